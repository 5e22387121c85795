/*
 * Validates input from the login screen, builds request maps from the VolleyUtils defaults plus
 * Account values, and hands them to LoginInteractorImpl with itself as the listener. Replies
 * switch the view between notices, moving to the next screen, and a 60-second countdown that keeps
 * the code button disabled. attachView must come first, because the error notices and reply
 * handlers call mLoginView directly.
 */
package com.valmevio.esell.modules.login.presenter;

import android.content.Context;
import android.os.CountDownTimer;

import com.android.volley.NetworkResponse;
import com.valmevio.esell.R;
import com.valmevio.esell.app.Account;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.modules.login.model.LoginInteractor;
import com.valmevio.esell.modules.login.model.LoginInteractorImpl;
import com.valmevio.esell.modules.login.view.LoginView;
import com.valmevio.esell.net.VolleyUtils;
import com.valmevio.esell.utils.StringUtils;

import java.util.Map;

/**
 * Sits between LoginView and LoginInteractor. Replies are routed by the tags Constants.TAG_LOGIN
 * and TAG_GET_VERCODE, the tags sent in the requests.
 */
public class LoginPresenterImpl implements LoginPresenter, LoginInteractor.LoginInteractorListener {

    private LoginInteractor mLoginInteractor;
    private LoginView mLoginView;
    private Context mContext;
    private Account mAccount;
    /**
     * Only one countdown exists at a time: startTimer replaces it, while login success, a failed
     * code request and detachView cancel it.
     */
    private CountDownTimer mCountDownTimer;
    /**
     * Countdown length in milliseconds: 60 × 1000 = 60,000, one minute.
     */
    private static final int TIME = 60*1000;
    public LoginPresenterImpl(Context context){
        mContext = context;
        mAccount = Account.getAccount(context);
        mLoginInteractor = new LoginInteractorImpl(context);
    }

    @Override
    public void attachView(LoginView view) {
        mLoginView = view;
    }

    @Override
    public void detachView() {
        // Requests are cancelled and the countdown stopped when the view is dropped, because reply
        // handlers and ticks call mLoginView.
        mLoginInteractor.cancelAllRequest();
        mLoginView=null;
        if(mCountDownTimer!=null)mCountDownTimer.cancel();
    }

    @Override
    public void getVerificationCode(String mobile) {
        // A non-numeric mobile number never reaches the network; the user gets a notice instead.
        if(StringUtils.isNumeric(mobile)){
            Map<String, String> params = VolleyUtils.getDefaultParams();
            params.put(LoginPresenter.MOBILE_PARAM,mobile);
            mLoginInteractor.getVerificationCode(mContext, params, Constants.TAG_GET_VERCODE, this);
        }else{
            mLoginView.showNotice(mContext.getString(R.string.mobile_error));
        }
    }

    @Override
    public void login(String mobile, String verCode) {
        if (StringUtils.isNumeric(mobile) && StringUtils.isNumeric(verCode)) {
            Map<String, String> params = VolleyUtils.getDefaultParams();
            params.put(MOBILE_PARAM, mobile);
            params.put(VERCODE_PARAM, verCode);
            // pushId and carId come from the stored Account, so login sends whatever values it
            // holds at that moment.
            System.out.println("mAccount.getPushId():"+mAccount.getPushId());
            params.put("pushId", mAccount.getPushId());
            params.put(CARID_PARAM, mAccount.getCarId());
            mLoginInteractor.login(mContext, params, Constants.TAG_LOGIN, this);
        }else{
            mLoginView.showNotice(mContext.getString(R.string.login_error));
        }
    }

    @Override
    public void succeed(String data, String tag) {
        switch (tag){
            case Constants.TAG_LOGIN:
                // Stops the countdown and re-enables the code button before moving on, so the view
                // is left in its idle state.
                if(mCountDownTimer!=null)mCountDownTimer.cancel();
                mLoginView.showButtonMessage(mContext.getString(R.string.get_ver_code), true);
                mLoginView.nextActivity();
                break;
            case Constants.TAG_GET_VERCODE:
                mLoginView.showNotice(mContext.getString(R.string.send_ver_code_succeed));
                // The resend lock starts only after the server confirms the code was sent.
                startTimer(TIME);
                break;
        }

    }

    @Override
    public void failed(String message, String tag) {
        switch (tag) {
            case Constants.TAG_LOGIN:
                mLoginView.showNotice(mContext.getString(R.string.login_failed));
                break;
            case Constants.TAG_GET_VERCODE:
                mLoginView.showNotice(mContext.getString(R.string.send_ver_code_failed));
                // The button is re-enabled only when a countdown object exists; with none, its
                // state is left as it was.
                if(mCountDownTimer!=null){
                    mCountDownTimer.cancel();
                    mLoginView.showButtonMessage(mContext.getString(R.string.get_ver_code),true);
                }
                break;
        }
    }

    @Override
    public void connectFailed(NetworkResponse error, String tag) {
        // The notice is just the HTTP status code, so 404 shows as "404"; the tag is not used.
        mLoginView.showNotice(error.statusCode + "");
    }

    @Override
    public void requestFinish(String tag) {
        switch (tag) {
            case Constants.TAG_LOGIN:
                break;
            case Constants.TAG_GET_VERCODE:
                break;
        }
    }

    private void startTimer(long time){
        // A countdown still running from an earlier send stops here.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds left, so 42,300 ms shows as 42, and the
                // button stays disabled.
                mLoginView.showButtonMessage(mContext.getString(R.string.formatter_left_time, millisUntilFinished / 1000), false);
            }

            @Override
            public void onFinish() {
                // After the full minute the button returns to its get-code text and is enabled.
                mLoginView.showButtonMessage(mContext.getString(R.string.get_ver_code), true);
                mCountDownTimer.cancel();
            }
        };
        mCountDownTimer.start();

    }
}
