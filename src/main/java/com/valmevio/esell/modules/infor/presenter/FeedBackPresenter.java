/*
 * Presenter contract that submits the user's feedback text on behalf of an attached FeedBackView.
 */
package com.valmevio.esell.modules.infor.presenter;

import com.valmevio.esell.modules.infor.view.FeedBackView;
import com.valmevio.library.mvp.MvpPresenter;

public interface FeedBackPresenter extends MvpPresenter<FeedBackView> {
    void subFeedBackMessage(String message);
}
