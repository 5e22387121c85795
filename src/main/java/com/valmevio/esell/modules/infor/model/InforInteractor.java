/*
 * Declares the contract for asking the server about an app update, with tag-based cancellation.
 * Its listener separates a parsed update, a failure message, a connection failure and a newVersion
 * signal.
 */
package com.valmevio.esell.modules.infor.model;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.valmevio.esell.modules.main.model.Update;

import java.util.Map;

public interface InforInteractor {

    void upadateApk(Context context, Map<String, String> param, String tag,
                    InforInteractorListener inforInteractorListener);

    void cancelRequest(Object requestTag);

    void cancelAllRequest();

    interface InforInteractorListener {

        void succeed(Update version, String tag);

        void failed(String message, String tag);

        void connectFailed(NetworkResponse message, String tag);

        void newVersion();

        void requestFinish(String tag);
    }
}
