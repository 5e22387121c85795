/*
 * Contract for the login network calls. Login and verification-code requests take a parameter map
 * and a tag, report back through LoginInteractorListener, and can be cancelled by tag.
 */
package com.valmevio.esell.modules.login.model;

import android.content.Context;

import com.android.volley.NetworkResponse;

import java.util.Map;

public interface LoginInteractor {
    /**
     * Each reply carries the request's tag, so one listener can serve both calls.
     */
    interface LoginInteractorListener {
        void succeed(String data, String tag);
        void failed(String message, String tag);
        void connectFailed(NetworkResponse error, String tag);
        void requestFinish(String tag);
    }
    void login(Context context, Map<String, String> param, String tag, LoginInteractorListener loginInteractorListener);

    void getVerificationCode(Context context, Map<String, String> param, String tag, LoginInteractorListener loginInteractorListener);

    void cancelRequest(Object requestTag);

    void cancelAllRequest();
}
