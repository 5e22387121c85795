/*
 * Empty marker type that views implement to pair with MvpPresenter.
 */
package com.valmevio.library.mvp;

public interface MvpView {
}
