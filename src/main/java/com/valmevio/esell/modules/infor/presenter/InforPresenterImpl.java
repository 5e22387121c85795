/*
 * Runs the version check for the personal center screen. checkVersion sends the installed version
 * name through InforInteractorImpl, tagged Constants.TAG_UPDATE_APK. The listener callbacks route
 * the outcome to the InforView: an Update goes to upDateApk, while failures and the newVersion
 * case go to showNotice. attachView builds the interactor, so it has to come before checkVersion
 * or detachView.
 */
package com.valmevio.esell.modules.infor.presenter;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.valmevio.esell.R;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.modules.infor.model.InforInteractor;
import com.valmevio.esell.modules.infor.model.InforInteractorImpl;
import com.valmevio.esell.modules.infor.view.InforView;
import com.valmevio.esell.modules.main.model.Update;
import com.valmevio.esell.net.VolleyUtils;
import com.valmevio.esell.utils.AppPkgUtils;

import java.util.Map;

public class InforPresenterImpl implements InforPresenter, InforInteractor.InforInteractorListener {

    private Context mContext;
    private InforView inforView;
    private InforInteractor inforInteractor;

    public InforPresenterImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void attachView(InforView view) {
        this.inforView = view;
        this.inforInteractor = new InforInteractorImpl(mContext);
    }

    @Override
    public void detachView() {
        // Cancels any pending check by the same tag checkVersion uses.
        this.inforInteractor.cancelAllRequest();
    }

    @Override
    public void succeed(Update version, String tag) {
        inforView.upDateApk(version);
    }

    @Override
    public void failed(String message, String tag) {
        inforView.showNotice(message);
    }

    @Override
    public void connectFailed(NetworkResponse message, String tag) {
        // Shows the NetworkResponse's own string form rather than a resource message.
        inforView.showNotice(message.toString());
    }

    @Override
    public void newVersion() {
        inforView.showNotice(mContext.getString(R.string.have_new_version));
    }

    @Override
    public void requestFinish(String tag) {

    }

    @Override
    public void checkVersion() {
        Map<String, String> params = VolleyUtils.getDefaultParams();
        String versionName = AppPkgUtils.getVersionName(mContext);
        // The server receives the installed version name under the "versionNo" key.
        params.put("versionNo", versionName);
        inforInteractor.upadateApk(mContext, params, Constants.TAG_UPDATE_APK, this);
    }
}
