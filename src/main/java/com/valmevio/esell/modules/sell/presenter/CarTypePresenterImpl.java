package com.valmevio.esell.modules.sell.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valmevio.esell.base.BaseInfo;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.modules.sell.entity.ManuFacturerSeriesInfo;
import com.valmevio.esell.modules.sell.entity.ManufacturerInfo;
import com.valmevio.esell.modules.sell.entity.ModelInfo;
import com.valmevio.esell.modules.sell.model.CarTypeInteractor;
import com.valmevio.esell.modules.sell.model.CarTypeInteractorImpl;
import com.valmevio.esell.modules.sell.view.CarTypeView;
import com.valmevio.esell.net.VolleyUtils;

import java.util.List;
import java.util.Map;

/**
 * Loads the vehicle catalogue for the car type screen in three steps. Each step builds the default
 * params, adds an optional code and posts under its own tag. The interactor sends the tag back,
 * and succeed uses it to pick the Gson target type and the view method to bind. Every callback
 * hides the progress shown when the request starts, and failures bind nothing. A view must be
 * attached before any load call, and detach cancels all three tags.
 */
public class CarTypePresenterImpl implements CarTypePresenter, CarTypeInteractor.CarTypeInteractorListener {

	private CarTypeView mView;
	private CarTypeInteractor mInteractor;


	public CarTypePresenterImpl(Context context) {
		mInteractor = new CarTypeInteractorImpl(context);
	}

	@Override
	public void loadManufacturers() {
		mView.showProgress();
		Map<String, String> params = VolleyUtils.getDefaultParams();
		mInteractor.loadVechileInfo(params, Constants.TAG_GET_MANUFACTURERINFO,this);
	}

	@Override
	public void loadSeries(String manufacturersCode) {
		mView.showProgress();
		Map<String, String> params = VolleyUtils.getDefaultParams();
		// The manufacturer code is sent under the key manufacturersCode.
		params.put("manufacturersCode", manufacturersCode);
		mInteractor.loadVechileInfo(params, Constants.TAG_GET_SERIESINFO,this);
	}

	@Override
	public void loadModel(String seriesCode) {
		mView.showProgress();
		Map<String, String> params = VolleyUtils.getDefaultParams();
		// The series code is sent under the key seriesCode.
		params.put("seriesCode", seriesCode);
		mInteractor.loadVechileInfo(params, Constants.TAG_GET_MODEL,this);
	}

	@Override
	public void attachView(CarTypeView view) {
		mView = view;
	}

	@Override
	public void detachView() {
		mInteractor.cancelAllRequest();
		mView = null;
		mInteractor = null;
	}

	@Override
	public void succeed(BaseInfo data,Object tag) {
		mView.dismissProgress();
		// A new Gson is made for each reply. The reply's data is parsed as a list of the tag's
		// type; for example, a series reply becomes a List<ManuFacturerSeriesInfo>.
		Gson gson = new Gson();
		// A tag that matches none of the three leaves the view unchanged apart from the progress
		// being dismissed.
		if(Constants.TAG_GET_MANUFACTURERINFO.equals(tag)){
			List<ManufacturerInfo> list = gson.fromJson(data.getData(), new TypeToken<List<ManufacturerInfo>>() {
			}.getType());
			mView.bindManufacturers(list);
		}else if(Constants.TAG_GET_SERIESINFO.equals(tag)){
			List<ManuFacturerSeriesInfo> list = gson.fromJson(data.getData(), new TypeToken<List<ManuFacturerSeriesInfo>>() {
			}.getType());
			mView.bindSeries(list);
		}else if(Constants.TAG_GET_MODEL.equals(tag)){
			List<ModelInfo> list = gson.fromJson(data.getData(), new TypeToken<List<ModelInfo>>() {
			}.getType());
			mView.bindModels(list);
		}
	}

	@Override
	public void failed(String rep,Object tag) {
		// The failure text is not shown; only the progress indicator is dismissed.
		mView.dismissProgress();
	}

	@Override
	public void connectFailed(String rep,Object tag) {
		mView.dismissProgress();
	}
}
