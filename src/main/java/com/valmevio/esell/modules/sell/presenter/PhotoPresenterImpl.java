package com.valmevio.esell.modules.sell.presenter;

import android.content.Context;

import com.valmevio.esell.app.Account;
import com.valmevio.esell.modules.sell.entity.PhotoInfo;
import com.valmevio.esell.modules.sell.model.PhotoInteractor;
import com.valmevio.esell.modules.sell.model.PhotoInteractorImpl;
import com.valmevio.esell.modules.sell.view.PhotoView;

import java.util.List;

/**
 * Links the photo view to PhotoInteractorImpl. loadPhotoInfo passes the interactor's list straight
 * to the view. uploadPhotos queues the file path for upload with the current account's car id as
 * the path code. attachView must come before loadPhotoInfo, since view is used directly.
 */
public class PhotoPresenterImpl implements PhotoPresenter{
	private PhotoView view;
	private Context context;
	private PhotoInteractor photoInteractor;

	public PhotoPresenterImpl(Context context){
		this.context = context;
		photoInteractor = new PhotoInteractorImpl();
	}

	@Override
	public void loadPhotoInfo() {
		List<PhotoInfo> photoList = photoInteractor.loadPhotos();
		// The view receives exactly what loadPhotos returns, null included.
		view.bindPhoto(photoList);
	}

	@Override
	public void uploadPhotos(String path) {
		// The account is looked up on each call, so a car id set after this presenter was built is
		// still used.
		photoInteractor.uploadPhotos(path, Account.getAccount(context).getCarId());
	}

	@Override
	public void attachView(PhotoView view) {
		this.view=view;
	}

	@Override
	public void detachView() {
		view=null;
		photoInteractor=null;
	}
}
