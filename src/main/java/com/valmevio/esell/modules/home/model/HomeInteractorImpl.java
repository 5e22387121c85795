/*
 * Fetches home data by posting the given parameters to the home endpoint through VolleyUtils,
 * parsing the payload into HomeInfos and forwarding the outcome to the listener. Every request
 * carries TAG_GET_HOME_MESSAGE, which is what the cancel methods match on.
 */
package com.valmevio.esell.modules.home.model;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.valmevio.esell.app.Account;
import com.valmevio.esell.base.BaseInfo;
import com.valmevio.esell.configs.Urls;
import com.valmevio.esell.net.RequestResultListener;
import com.valmevio.esell.net.VolleyUtils;
import com.valmevio.esell.utils.ParseJson;

import java.util.Map;

import static com.valmevio.esell.configs.Constants.TAG_GET_HOME_MESSAGE;

public class HomeInteractorImpl implements HomeInteractor {

    private VolleyUtils mVolleyUtils;

    private Account mAccount;

    public HomeInteractorImpl(Context context) {
        mVolleyUtils = VolleyUtils.getVolleyReqBase(context);
        mAccount = Account.getAccount(context);
    }

    @Override
    public void getHomeMessage(Context context, Map<String, String> param, String tag,
                               final HomeInteractorListener homeInteractorListener) {
        // The tag argument is not used here; the request always carries TAG_GET_HOME_MESSAGE, so
        // cancelAllRequest reaches it.
        VolleyUtils.getVolleyReqBase(context).volleyPost(Urls.HOME_URL, param, TAG_GET_HOME_MESSAGE, new RequestResultListener() {
            @Override
            public void onSuccess(BaseInfo data, Object tag) {
                // The payload from getData goes through the Gson-based parser and the resulting
                // HomeInfos is handed on.
                HomeInfos homeInfos = ParseJson.parseJsonByGson(data.getData(), HomeInfos.class);
                homeInteractorListener.succeed(homeInfos);
            }

            @Override
            public void onFail(String code, Object tag) {
                homeInteractorListener.failed(code);
            }

            @Override
            public void connectFail(NetworkResponse code, Object tag) {
                // The HTTP status code is turned into a string, e.g. 404 becomes "404".
                homeInteractorListener.connectFailed(code.statusCode + "");
            }
        });
    }

    @Override
    public void cancelRequest(Object requestTag) {
        mVolleyUtils.cancleRequest(requestTag);
    }

    @Override
    public void cancelAllRequest() {
        // Cancels only requests tagged for the home message, which covers every request this class
        // starts.
        mVolleyUtils.cancleRequest(TAG_GET_HOME_MESSAGE);
    }

}
