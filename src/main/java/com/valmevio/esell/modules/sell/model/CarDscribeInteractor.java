package com.valmevio.esell.modules.sell.model;

import com.valmevio.esell.modules.sell.entity.CarDescribeInfo;

import java.util.Map;

/**
 * Defines the data work for the description screen: posting the description with results reported
 * through CarDscInteractorListener, cancelling requests, and keeping a cached copy and a sent
 * flag.
 */
public interface CarDscribeInteractor {
	void saveCarDsc(Map<String, String> params, CarDscInteractorListener carDscInteractorListener);


	public interface CarDscInteractorListener {
		void succeed(int repCode);

		void failed(String rep);

		void connectFailed(String rep);
	}

	public void cancelRequest(Object tag);

	public void cancelAllRequest();

	public CarDescribeInfo loadDescribeData();

	public void saveSendCache(CarDescribeInfo data);

	public boolean getSendFlag();

	public void clearSendCache();
}
