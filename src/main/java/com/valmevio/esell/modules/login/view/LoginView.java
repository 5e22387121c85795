/*
 * Screen actions the login presenter drives: navigation, notices, and the code button's text and
 * enabled state.
 */
package com.valmevio.esell.modules.login.view;

import com.valmevio.library.mvp.MvpView;

public interface LoginView extends MvpView {
    void nextActivity();
    void showNotice(String message);
    void showButtonMessage(String message, boolean enable);
}
