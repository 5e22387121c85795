/*
 * Contract for fetching home screen data asynchronously, with results delivered through a listener
 * that reports a server failure, a connection failure or the parsed HomeInfos.
 */
package com.valmevio.esell.modules.home.model;

import android.content.Context;

import java.util.Map;

public interface HomeInteractor {

    void getHomeMessage(Context context, Map<String, String> initParam, String tag,
                        HomeInteractorListener homeInteractorListener);

    void cancelRequest(Object requestTag);

    void cancelAllRequest();

    public interface HomeInteractorListener {
        void failed(String code);

        void connectFailed(String code);

        void succeed(HomeInfos homeInfos);
    }


    /**
     * As an interface field this is implicitly public, static and final.
     */
    String CAR_ID = "carId";

}
