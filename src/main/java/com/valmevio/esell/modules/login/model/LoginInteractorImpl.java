/*
 * Sends the login and verification-code POSTs through VolleyUtils and turns each
 * RequestResultListener callback into the matching LoginInteractorListener call, followed by
 * requestFinish with the same tag. A successful login also writes the mobile number and the parsed
 * token into the shared Account. Cancellation works by tag, so cancelAllRequest reaches only
 * requests sent with the two login tags.
 */
package com.valmevio.esell.modules.login.model;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.valmevio.esell.app.Account;
import com.valmevio.esell.base.BaseInfo;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.configs.Urls;
import com.valmevio.esell.modules.login.presenter.LoginPresenter;
import com.valmevio.esell.net.RequestResultListener;
import com.valmevio.esell.net.VolleyUtils;
import com.valmevio.esell.utils.ParseJson;

import java.util.Map;

public class LoginInteractorImpl implements LoginInteractor {

    /**
     * Used for cancelling requests; the two request methods fetch their own helper from the
     * context they are given.
     */
    private VolleyUtils mVolleyUtils;
    private Account mAccount;
    public LoginInteractorImpl(Context context) {
        mVolleyUtils = VolleyUtils.getVolleyReqBase(context);
        mAccount = Account.getAccount(context);
    }
    @Override
    public void getVerificationCode(Context context, final Map<String, String> param, String tag, final LoginInteractorListener loginInteractorListener) {
        VolleyUtils.getVolleyReqBase(context).volleyPost(Urls.GET_VERIFICATION_CODE, param, tag, new RequestResultListener() {
            @Override
            public void onSuccess(BaseInfo data, Object tag) {
                // A code request forwards no payload; the listener gets an empty string.
                loginInteractorListener.succeed("", tag.toString());
                loginInteractorListener.requestFinish(tag.toString());
            }

            @Override
            public void onFail(String message, Object tag) {
                loginInteractorListener.failed(message, tag.toString());
                loginInteractorListener.requestFinish(tag.toString());
            }

            @Override
            public void connectFail(NetworkResponse error, Object tag) {
                loginInteractorListener.connectFailed(error, tag.toString());
                loginInteractorListener.requestFinish(tag.toString());
            }
        });
    }

    @Override
    public void login(final Context context, final Map<String, String> param, String tag, final LoginInteractorListener loginInteractorListener) {
        System.out.println(Urls.LOGIN_URL);
        VolleyUtils.getVolleyReqBase(context).volleyPost(Urls.LOGIN_URL, param, tag, new RequestResultListener() {
            @Override
            public void onSuccess(BaseInfo data, Object tag) {
                // The mobile number is saved before the response body is checked, so it is stored
                // even when data is null.
                mAccount.setMobile(param.get(LoginPresenter.MOBILE_PARAM));
                // With null data, succeed is skipped and the listener only hears requestFinish.
                if(data!=null){
                    // The token is stored only when the data parses into a Token; the raw data
                    // string goes to succeed either way.
                    Token token = ParseJson.parseJsonByGson(data.getData(), Token.class);
                    if(token !=null) {
                        mAccount.setToken(token.getToken());
                    }
                    loginInteractorListener.succeed(data.getData(), tag.toString());
                }
                loginInteractorListener.requestFinish(tag.toString());
            }

            @Override
            public void onFail(String message, Object tag) {
                loginInteractorListener.failed(message, tag.toString());
                loginInteractorListener.requestFinish(tag.toString());
            }

            @Override
            public void connectFail(NetworkResponse error, Object tag) {
                loginInteractorListener.connectFailed(error, tag.toString());
                loginInteractorListener.requestFinish(tag.toString());

            }
        });
    }

    @Override
    public void cancelRequest(Object requestTag) {
        mVolleyUtils.cancleRequest(requestTag);
    }

    @Override
    public void cancelAllRequest() {
        // These are the tags LoginPresenterImpl passes, so its pending requests are the ones
        // stopped.
        mVolleyUtils.cancleRequest(Constants.TAG_LOGIN);
        mVolleyUtils.cancleRequest(Constants.TAG_GET_VERCODE);
    }
}
