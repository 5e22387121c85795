/*
 * Serves the description screen from two stores, Volley requests through VolleyUtils and a
 * SharePreferenceUtils instance. saveCarDsc posts the params under Constants.TAG_SAVE_CARDSC and
 * passes each outcome to the listener. loadDescribeData and saveSendCache read and write the
 * cached CarDescribeInfo under TAG_CAR_DESCRIBE. getSendFlag and clearSendCache work on a separate
 * boolean under TAG_DATA_SENT.
 */
package com.valmevio.esell.modules.sell.model;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.valmevio.esell.base.BaseInfo;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.configs.Urls;
import com.valmevio.esell.modules.sell.entity.CarDescribeInfo;
import com.valmevio.esell.net.RequestResultListener;
import com.valmevio.esell.net.VolleyUtils;
import com.valmevio.esell.utils.SharePreferenceUtils;

import java.util.Map;

public class CarDscribeInteractorImpl implements CarDscribeInteractor {

	private Context mContext;
	private VolleyUtils mVolleyUtils;

	private SharePreferenceUtils mSharePreference;

	public CarDscribeInteractorImpl(Context context) {
		mContext = context;
		mVolleyUtils = VolleyUtils.getVolleyReqBase(mContext);

		mSharePreference = SharePreferenceUtils.getInstance(context);
	}


	@Override
	public CarDescribeInfo loadDescribeData() {
		return mSharePreference.getObject(Constants.TAG_CAR_DESCRIBE, CarDescribeInfo.class);
	}

	@Override
	public void saveCarDsc(Map<String, String> params, final CarDscInteractorListener listener) {
		mVolleyUtils.volleyPost(Urls.SAVE_CAR, params, Constants.TAG_SAVE_CARDSC, new RequestResultListener() {
			@Override
			public void onSuccess(BaseInfo data, Object tag) {
				// Only the server's result code is passed on; the reply's data payload is not.
				listener.succeed(data.getResCode());
			}

			@Override
			public void onFail(String rep, Object tag) {
				listener.failed(rep);
			}

			@Override
			public void connectFail(NetworkResponse rep, Object tag) {
				// The HTTP status code is passed on as text, so 500 becomes "500".
				listener.connectFailed(rep.statusCode + "");
			}
		});
	}

	@Override
	public void saveSendCache(CarDescribeInfo data) {
		mSharePreference.putObject(Constants.TAG_CAR_DESCRIBE, data);
	}

	@Override
	public boolean getSendFlag() {
		// Defaults to false when the key has never been written, so a fresh install reports the
		// description as not yet sent.
		return (boolean) mSharePreference.get(Constants.TAG_DATA_SENT, false);
	}

	// Marks the description as already sent
	@Override
	public void clearSendCache() {
		// The cached description under TAG_CAR_DESCRIBE stays in place. Only the flag changes, and
		// from then on getSendFlag returns true.
		mSharePreference.put(Constants.TAG_DATA_SENT, true);
	}

	@Override
	public void cancelRequest(Object tag) {
		mVolleyUtils.cancleRequest(tag);
	}

	@Override
	public void cancelAllRequest() {
		// Cancels the save tag, which is the only tag this class posts under.
		mVolleyUtils.cancleRequest(Constants.TAG_SAVE_CARDSC);
	}

}
