/*
 * Declares the contract for submitting feedback: a caller passes request parameters and a tag, and
 * gets the outcome back through the nested listener. Pending requests can be cancelled by tag.
 */
package com.valmevio.esell.modules.infor.model;

import android.content.Context;

import com.android.volley.NetworkResponse;

import java.util.Map;

public interface FeedBackInteractor {

    void subFeedBack(Context context, Map<String, String> param, String tag,
                     FeedBackInteractorListener feedBackInteractorListener);

    void cancelRequest(Object requestTag);

    void cancelAllRequest();

    interface FeedBackInteractorListener {

        void succeed(String message, String tag);

        void failed(String message, String tag);

        void connectFailed(NetworkResponse message, String tag);

        void requestFinish(String tag);
    }
}
