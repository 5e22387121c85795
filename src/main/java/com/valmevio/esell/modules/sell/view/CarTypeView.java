/*
 * View contract CarTypeActivity implements: three bind methods deliver manufacturers, series and
 * models for its three successive lists, and showProgress and dismissProgress bracket loading.
 */
package com.valmevio.esell.modules.sell.view;

import com.valmevio.esell.modules.sell.entity.ManuFacturerSeriesInfo;
import com.valmevio.esell.modules.sell.entity.ManufacturerInfo;
import com.valmevio.esell.modules.sell.entity.ModelInfo;
import com.valmevio.library.mvp.MvpView;

import java.util.List;

public interface CarTypeView extends MvpView{

    void bindManufacturers(List<ManufacturerInfo> manufacturerInfos);

    void bindSeries(List<ManuFacturerSeriesInfo> seriesInfos);

    void bindModels(List<ModelInfo> modelInfos);

    void showProgress();

    void dismissProgress();

}
