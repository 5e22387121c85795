/*
 * Drives the home screen: attaching a view shows a loading dialog and asks a HomeInteractor for
 * the home data, passing itself as the listener. The interactor then calls back succeed, failed or
 * connectFailed, and each of these ends by dismissing the dialog. Detaching cancels outstanding
 * requests and drops both the view and the interactor, so attachView must run again before another
 * load.
 */
package com.valmevio.esell.modules.home.presenter;

import android.content.Context;

import com.valmevio.esell.app.Account;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.modules.home.model.HomeInfos;
import com.valmevio.esell.modules.home.model.HomeInteractor;
import com.valmevio.esell.modules.home.model.HomeInteractorImpl;
import com.valmevio.esell.modules.home.view.HomeView;
import com.valmevio.esell.net.VolleyUtils;

import java.util.Map;

public class HomePresenterImpl implements HomePresenter, HomeInteractor.HomeInteractorListener {
    private Context mContext;
    private HomeView mView;
    private HomeInteractor mInteractor;

    public HomePresenterImpl(Context context) {
        mContext = context;
    }

    @Override
    public void attachView(HomeView view) {
        mView = view;
        // A fresh interactor is built on every attach, because detachView nulls it.
        mInteractor = new HomeInteractorImpl(mContext);
        mView.showLoadingDialog();
        Map<String, String> params = VolleyUtils.getDefaultParams();
        Account.getAccount(mContext);
        mInteractor.getHomeMessage(mContext, params, Constants.TAG_GET_HOME_MESSAGE, this);
    }

    @Override
    public void detachView() {
        // Pending requests are cancelled before the view reference is cleared.
        mInteractor.cancelAllRequest();
        mView = null;
        mInteractor = null;
    }

    @Override
    public void succeed(HomeInfos data) {
        if (data != null) {
            mView.showSellStory(data.getStories());
            mView.showAdvertisement(data.getBanners());
        }
        mView.dismissDialog();
    }

    @Override
    public void failed(String message) {
        // The interactor's message is ignored, and the user always sees the same fixed notice
        // text.
        mView.showNotice("网络异常，请稍后重试");
        mView.dismissDialog();
    }

    @Override
    public void connectFailed(String message) {
        failed(message);
    }
}
