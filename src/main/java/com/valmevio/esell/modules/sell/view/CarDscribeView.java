/*
 * Callbacks a presenter uses to fill the car description screen, show or hide progress, and open
 * the next screens.
 */
package com.valmevio.esell.modules.sell.view;

import com.valmevio.esell.modules.sell.entity.CarDescribeInfo;
import com.valmevio.library.mvp.MvpView;

public interface CarDscribeView extends MvpView{

    void bindCarDsc(CarDescribeInfo info);

    void startCarTypeActivity();

    void startLoginActivity();

    void startSubmitActivity();

    void showProgress();

    void dismissProgress();

}
