/*
 * Callback for a network request: server success, server-reported failure or connection failure,
 * each with its tag.
 */
package com.valmevio.esell.net;

import com.android.volley.NetworkResponse;
import com.valmevio.esell.base.BaseInfo;

public interface RequestResultListener {
    void onSuccess(BaseInfo info, Object tag);

    void onFail(String msg, Object tag);

    void connectFail(NetworkResponse response, Object tag);
}
