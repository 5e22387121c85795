/*
 * Contract for the main screen's network calls. An update check reports a parsed Update through
 * MainInteractorListener, a car-id request reports through RequestCarIdListener, and both can be
 * cancelled.
 */
package com.valmevio.esell.modules.main.model;

import com.android.volley.NetworkResponse;

import java.util.Map;

public interface MainInteractor {
    interface MainInteractorListener{
        void succeed(Update update, String tag);
        void failed(String message, String tag);
        void connectFailed(NetworkResponse error, String tag);
        void requestFinish(String tag);
    };
    /**
     * Car-id results carry no tag, since that request always uses one fixed tag.
     */
    interface RequestCarIdListener{
        void requestCaridSuccess(String carId);
        void requestCaridFailed(String message);
        void requestCaridFinish();
    };
    void updateApk(Map<String, String> param, MainInteractorListener mainInteractorListener);
    void cancelRequest(Object requestTag);
    void cancelAllRequest();
    void requestCarId(Map<String, String> params, RequestCarIdListener listener);
}
