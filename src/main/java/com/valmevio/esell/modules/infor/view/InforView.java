/*
 * Version-check screen callbacks: start an update from an Update, or show a notice message.
 */
package com.valmevio.esell.modules.infor.view;

import com.valmevio.esell.modules.main.model.Update;
import com.valmevio.library.mvp.MvpView;

public interface InforView extends MvpView {

    void upDateApk(Update update);

    void showNotice(String message);
}
