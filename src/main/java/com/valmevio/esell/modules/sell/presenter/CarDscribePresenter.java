package com.valmevio.esell.modules.sell.presenter;

import com.valmevio.esell.modules.sell.entity.CarDescribeInfo;
import com.valmevio.esell.modules.sell.view.CarDscribeView;
import com.valmevio.library.mvp.MvpPresenter;

/**
 * Presenter for the car description screen. It loads existing info and submits an edited
 * CarDescribeInfo, and gets view attachment from MvpPresenter.
 */
public interface CarDscribePresenter extends MvpPresenter<CarDscribeView> {

	void loadCarDscInfo();

	void saveCarDsc(CarDescribeInfo info);
}
