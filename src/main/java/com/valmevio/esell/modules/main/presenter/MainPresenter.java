/*
 * Contract for the main screen's presenter, covering routing by login state and starting a sale.
 */
package com.valmevio.esell.modules.main.presenter;

import com.valmevio.esell.modules.main.view.MainView;
import com.valmevio.library.mvp.MvpPresenter;

public interface MainPresenter extends MvpPresenter<MainView> {
    void validate();

    void oneKeyToSell();

}
