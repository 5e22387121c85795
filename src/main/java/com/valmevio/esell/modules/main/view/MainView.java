/*
 * Operations the main screen offers its presenter: navigation to login, orders and photo taking,
 * update prompts, notices and a loading dialog.
 */
package com.valmevio.esell.modules.main.view;

import com.valmevio.esell.modules.main.model.Update;
import com.valmevio.library.mvp.MvpView;

public interface MainView extends MvpView {
    void navigateToLoginView();

    void navigateToOrderView();

    void updateApk(Update update);

    void showNotice(String message);

    void showLoadingDialog(CharSequence msg);

    void dismissDialog();

    void navigateToTakePhotoView();
}
