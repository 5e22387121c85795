/*
 * Posts the update check and the car-id request through VolleyUtils, each under its own fixed tag,
 * and adapts the responses to the two listener interfaces. The update path parses the response
 * data into Update and filters on renew, while the car-id path passes the raw data through.
 * cancelAllRequest stops both by those tags.
 */
package com.valmevio.esell.modules.main.model;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.valmevio.esell.base.BaseInfo;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.configs.Urls;
import com.valmevio.esell.net.RequestResultListener;
import com.valmevio.esell.net.VolleyUtils;
import com.valmevio.esell.utils.ParseJson;

import java.util.Map;

public class MainInteractorImpl implements MainInteractor {
    private VolleyUtils mVolleyUtils;
    private Context mContext;
    public MainInteractorImpl(Context context){
        mContext = context;
        mVolleyUtils = VolleyUtils.getVolleyReqBase(context);
    }

    @Override
    public void updateApk(Map<String, String> param, final MainInteractorListener mainInteractorListener) {
        mVolleyUtils.volleyPost(Urls.UPDATE_APK, param, Constants.TAG_UPDATE_APK, new RequestResultListener() {
            @Override
            public void onSuccess(BaseInfo info, Object tag) {
                // A response that does not parse, or that has renew 0, produces no listener call
                // at all, not even requestFinish.
                Update update = ParseJson.parseJsonByGson(info.getData(), Update.class);
                if (update != null) {
                    int renew = update.getRenew();
                    if (renew != 0) {
                        mainInteractorListener.succeed(update, tag.toString());
                        mainInteractorListener.requestFinish(tag.toString());
                    }
                }
            }

            @Override
            public void onFail(String message, Object tag) {
                mainInteractorListener.failed(message, tag.toString());
                mainInteractorListener.requestFinish(tag.toString());
            }

            @Override
            public void connectFail(NetworkResponse error, Object tag) {
                mainInteractorListener.connectFailed(error, tag.toString());
                mainInteractorListener.requestFinish(tag.toString());
            }
        });
    }

    @Override
    public void requestCarId(Map<String, String> params, final RequestCarIdListener listener) {
        mVolleyUtils.volleyPost(Urls.CAR_ID_URL, params, Constants.TAG_CARD_ID, new RequestResultListener() {
            @Override
            public void onSuccess(BaseInfo info, Object tag) {
                // The raw data string is taken as the car id, with no parsing.
                String data = info.getData();
                listener.requestCaridSuccess(data);
                listener.requestCaridFinish();
            }

            @Override
            public void onFail(String message, Object tag) {
                // The server message is dropped; the listener always gets the same fixed text.
                listener.requestCaridFailed("获取车辆ID出错，请重新加载...");
                listener.requestCaridFinish();
            }

            @Override
            public void connectFail(NetworkResponse error, Object tag) {
                // Connection errors reuse the failure path, so the listener sees the same message
                // and a finish call.
                onFail("", tag);
            }
        });
    }

    @Override
    public void cancelRequest(Object requestTag) {
        mVolleyUtils.cancleRequest(requestTag);
    }

    @Override
    public void cancelAllRequest() {
        // The same two fixed tags used by updateApk and requestCarId.
        mVolleyUtils.cancleRequest(Constants.TAG_UPDATE_APK);
        mVolleyUtils.cancleRequest(Constants.TAG_CARD_ID);
    }
}
