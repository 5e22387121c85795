/*
 * Presenter for the main screen. It checks for an app update when a view attaches, routes the user
 * by login state, and starts the selling flow. attachView must run first, because it creates the
 * interactor that oneKeyToSell and detachView use. Update results come back through the interactor
 * listener callbacks, which pass them to the view. The car id is read from, and cached into, the
 * shared Account.
 */
package com.valmevio.esell.modules.main.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.valmevio.esell.app.Account;
import com.valmevio.esell.modules.main.model.MainInteractor;
import com.valmevio.esell.modules.main.model.MainInteractorImpl;
import com.valmevio.esell.modules.main.model.Update;
import com.valmevio.esell.modules.main.view.MainView;
import com.valmevio.esell.net.VolleyUtils;
import com.valmevio.esell.utils.AppPkgUtils;

import java.util.Map;

public class MainPresenterImpl implements MainPresenter, MainInteractor.MainInteractorListener {

    private MainInteractor mInteractor;
    private Context mContext;
    private MainView mView;
    private Account mAccount;

    public MainPresenterImpl(Context context) {
        this.mContext = context;
        this.mAccount = Account.getAccount(context);
    }

    @Override
    public void attachView(MainView view) {
        this.mView = view;
        // The interactor is built here rather than in the constructor, so oneKeyToSell and
        // detachView both need attachView to have run first.
        mInteractor = new MainInteractorImpl(mContext);
        Map<String, String> params = VolleyUtils.getDefaultParams();
        String versionNo = AppPkgUtils.getVersionName(mContext);
        // The installed version name is added to the default params before the update request is
        // sent.
        params.put("versionNo", versionNo);

        mInteractor.updateApk(params, this);
    }

    @Override
    public void detachView() {
        mInteractor.cancelAllRequest();
    }

    @Override
    public void succeed(Update update, String tag) {
        mView.updateApk(update);
    }

    @Override
    public void failed(String message, String tag) {
        mView.showNotice(message);
    }

    @Override
    public void connectFailed(NetworkResponse message, String tag) {
        mView.showNotice(message.toString());
    }

    @Override
    public void requestFinish(String tag) {

    }

    /**
     * 如果已登录，通向订单视图，否则向登录视图
     */
    @Override
    public void validate() {
        // TextUtils.isEmpty treats a null token and an empty token alike, so either one sends the
        // user to login.
        if (TextUtils.isEmpty(mAccount.getToken())) {
            mView.navigateToLoginView();
        } else {
            mView.navigateToOrderView();
        }
    }

    /**
     * 如果检测到carId已存在，则直接进行拍照。否则，请求carId时，进对话框交互，
     * 告知用户。
     */
    @Override
    public void oneKeyToSell() {
        String carId = mAccount.getCarId();
        if (TextUtils.isEmpty(carId)) {
            mView.showLoadingDialog("");
            Map<String, String> params = VolleyUtils.getDefaultParams();
            mInteractor.requestCarId(params, new MainInteractor.RequestCarIdListener() {
                @Override
                public void requestCaridSuccess(String carId) {
                    // Storing the id in the Account means later calls take the else branch and
                    // skip this request.
                    mAccount.setCarId(carId);
                    mView.navigateToTakePhotoView();
                }

                @Override
                public void requestCaridFailed(String message) {
                    mView.showNotice(message);
                }

                @Override
                public void requestCaridFinish() {
                    // Closes the loading dialog opened before the request; it sits in the finish
                    // callback rather than in both success and failure.
                    mView.dismissDialog();
                }
            });
        } else {
            mView.navigateToTakePhotoView();
        }

    }
}
