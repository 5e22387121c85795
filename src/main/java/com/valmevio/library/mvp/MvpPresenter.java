/*
 * Presenter contract bound to one MvpView type, attached then detached.
 */
package com.valmevio.library.mvp;

public interface MvpPresenter<T extends MvpView> {
	void attachView(T view);

	void detachView();
}
