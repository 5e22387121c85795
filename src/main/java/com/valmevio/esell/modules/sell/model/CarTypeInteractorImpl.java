/*
 * Maps each of three catalogue tags to its URL, posts through VolleyUtils and relays the results
 * to the caller's listener with the tag unchanged. The same tag is the Volley request tag, which
 * is what cancelRequest and cancelAllRequest act on.
 */
package com.valmevio.esell.modules.sell.model;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.valmevio.esell.base.BaseInfo;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.configs.Urls;
import com.valmevio.esell.net.RequestResultListener;
import com.valmevio.esell.net.VolleyUtils;

import java.util.Map;

public class CarTypeInteractorImpl implements CarTypeInteractor {

	private Context mContext;

	private VolleyUtils volleyUtils;

	public CarTypeInteractorImpl(Context context) {
		mContext = context;
		volleyUtils = VolleyUtils.getVolleyReqBase(mContext);
	}

	@Override
	public void loadVechileInfo(Map<String, String> params, String tag, CarTypeInteractorListener listener) {
		// The constant is on the left of equals, so a null tag is handled without an exception. An
		// unknown or null tag matches no branch, so nothing is sent and the listener is never
		// called.
		if(Constants.TAG_GET_MANUFACTURERINFO.equals(tag)){
			loadVechile(Urls.GET_MANUFACTURERINFO, params, tag, listener);
		}else if(Constants.TAG_GET_SERIESINFO.equals(tag)){
			loadVechile(Urls.GET_SERIESINFO, params, tag, listener);
		}else if(Constants.TAG_GET_MODEL.equals(tag)){
			loadVechile(Urls.GET_MODEL, params, tag, listener);
		}
	}

	@Override
	public void cancelRequest(Object tag) {
		volleyUtils.cancleRequest(tag);
	}

	@Override
	public void cancelAllRequest() {
		// Cancels each of the three catalogue tags in turn, since any of them may be in flight.
		volleyUtils.cancleRequest(Constants.TAG_GET_MANUFACTURERINFO);
		volleyUtils.cancleRequest(Constants.TAG_GET_SERIESINFO);
		volleyUtils.cancleRequest(Constants.TAG_GET_MODEL);
	}

	/**
	 * A public helper shared by the three branches. It accepts any URL and tag, so a direct call
	 * skips the tag-to-URL mapping above.
	 */
	public void loadVechile(String url, Map<String, String> params, String tag, final CarTypeInteractorListener listener) {
		volleyUtils.volleyPost(url,params, tag, new RequestResultListener() {
			@Override
			public void onSuccess(BaseInfo data,Object tag) {
				listener.succeed(data,tag);
			}

			@Override
			public void onFail(String rep,Object tag) {
				listener.failed(rep, tag);
			}

			@Override
			public void connectFail(NetworkResponse rep,Object tag) {
				// The HTTP status code becomes text, so 404 is reported as "404" along with the
				// original tag.
				listener.connectFailed(rep.statusCode + "", tag);
			}
		});
	}
}
