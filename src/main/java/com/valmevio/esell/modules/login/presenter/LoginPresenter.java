/*
 * Login presenter contract: ask for a code for a mobile number, then log in with both; the
 * constants are request parameter keys.
 */
package com.valmevio.esell.modules.login.presenter;

import com.valmevio.esell.modules.login.view.LoginView;
import com.valmevio.library.mvp.MvpPresenter;

public interface LoginPresenter extends MvpPresenter<LoginView> {
    String MOBILE_PARAM = "mobile";
    String VERCODE_PARAM = "validateCode";
    String TOKEN = "token";
    String CARID_PARAM = "carId";
    void getVerificationCode(String mobile);
    void login(String mobile, String verCode);
}
