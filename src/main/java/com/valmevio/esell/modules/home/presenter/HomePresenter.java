/*
 * Presenter contract for the home screen, bound to a HomeView through MvpPresenter.
 */
package com.valmevio.esell.modules.home.presenter;

import com.valmevio.esell.modules.home.view.HomeView;
import com.valmevio.library.mvp.MvpPresenter;

public interface HomePresenter extends MvpPresenter<HomeView> {
}
