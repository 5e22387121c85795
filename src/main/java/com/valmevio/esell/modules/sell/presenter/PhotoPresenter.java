package com.valmevio.esell.modules.sell.presenter;

import com.valmevio.esell.modules.sell.view.PhotoView;
import com.valmevio.library.mvp.MvpPresenter;

/**
 * Presenter for the photo screen: it loads the photo list into the view and uploads a photo file
 * by its path.
 */
public interface PhotoPresenter extends MvpPresenter<PhotoView> {

	void loadPhotoInfo();

	void uploadPhotos(String path);
}
