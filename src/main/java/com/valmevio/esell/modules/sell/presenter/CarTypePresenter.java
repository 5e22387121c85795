package com.valmevio.esell.modules.sell.presenter;

import com.valmevio.esell.modules.sell.view.CarTypeView;
import com.valmevio.library.mvp.MvpPresenter;

/**
 * Presenter for choosing a vehicle step by step: first the manufacturers, then the series for a
 * manufacturer code, then the models for a series code.
 */
public interface CarTypePresenter extends MvpPresenter<CarTypeView> {
	public void loadManufacturers();

	public void loadSeries(String manufacturersCode);

	public void loadModel(String seriesCode);
}
