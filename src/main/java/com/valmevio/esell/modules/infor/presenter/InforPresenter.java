/*
 * Presenter contract that asks the server whether the installed app version needs updating.
 */
package com.valmevio.esell.modules.infor.presenter;

import com.valmevio.esell.modules.infor.view.InforView;
import com.valmevio.library.mvp.MvpPresenter;

public interface InforPresenter extends MvpPresenter<InforView> {
    void checkVersion();
}
