/*
 * Posts the version parameters to the update endpoint and converts the reply into listener calls.
 * On success the response data is parsed with Gson into an Update, and its renew field picks
 * between newVersion and succeed. Failures are forwarded unchanged. requestFinish follows succeed,
 * failed and connectFailed, but not newVersion or an unparseable reply, so callers can't rely on
 * it to mark the end of every request.
 */
package com.valmevio.esell.modules.infor.model;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.valmevio.esell.base.BaseInfo;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.configs.Urls;
import com.valmevio.esell.modules.main.model.Update;
import com.valmevio.esell.net.RequestResultListener;
import com.valmevio.esell.net.VolleyUtils;
import com.valmevio.esell.utils.ParseJson;

import java.util.Map;

public class InforInteractorImpl implements InforInteractor {

    private VolleyUtils mVolleyUtils;

    public InforInteractorImpl(Context context) {
        this.mVolleyUtils = VolleyUtils.getVolleyReqBase(context);
    }

    @Override
    public void upadateApk(Context context, Map<String, String> param, String tag,
                           final InforInteractorListener inforInteractorListener) {
        mVolleyUtils.volleyPost(Urls.UPDATE_APK, param, tag, new RequestResultListener() {
            @Override
            public void onSuccess(BaseInfo response, Object tag) {
                Update update = ParseJson.parseJsonByGson(response.getData(), Update.class);
                // A reply whose data doesn't parse yields null here, and then no listener method
                // is called at all.
                if (update != null) {
                    int renew = update.getRenew();
                    // For example, renew 0 calls only newVersion; renew 1, or any other nonzero
                    // value, hands the whole Update to succeed.
                    switch (renew) {
                        case 0:
                            inforInteractorListener.newVersion();
                            break;

                        default:
                            inforInteractorListener.succeed(update, tag.toString());
                            inforInteractorListener.requestFinish(tag.toString());
                    }
                }
            }

            @Override
            public void onFail(String message, Object tag) {
                inforInteractorListener.failed(message, tag.toString());
                inforInteractorListener.requestFinish(tag.toString());
            }

            @Override
            public void connectFail(NetworkResponse message, Object tag) {
                inforInteractorListener.connectFailed(message, tag.toString());
                inforInteractorListener.requestFinish(tag.toString());
            }
        });
    }

    @Override
    public void cancelRequest(Object requestTag) {
        mVolleyUtils.cancleRequest(requestTag);
    }

    @Override
    public void cancelAllRequest() {
        // Only requests tagged Constants.TAG_UPDATE_APK are cancelled.
        mVolleyUtils.cancleRequest(Constants.TAG_UPDATE_APK);
    }
}
