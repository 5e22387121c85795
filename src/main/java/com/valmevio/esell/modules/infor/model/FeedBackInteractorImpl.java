/*
 * Posts feedback parameters to the feedback endpoint through the shared VolleyUtils helper and
 * turns its three outcomes into listener calls. Each outcome calls exactly one of succeed, failed
 * or connectFailed, then requestFinish. Every call carries the tag that came back from the
 * request, converted to a string. Cancelling works on the same tags, so a caller must submit with
 * Constants.TAG_FEED_BACK for cancelAllRequest to reach the request.
 */
package com.valmevio.esell.modules.infor.model;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.valmevio.esell.base.BaseInfo;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.configs.Urls;
import com.valmevio.esell.net.RequestResultListener;
import com.valmevio.esell.net.VolleyUtils;

import java.util.Map;

public class FeedBackInteractorImpl implements FeedBackInteractor {

    private VolleyUtils mVolleyUtils;

    public FeedBackInteractorImpl(Context context) {
        this.mVolleyUtils = VolleyUtils.getVolleyReqBase(context);
    }

    @Override
    public void subFeedBack(Context context, Map<String, String> param, String tag,
                            final FeedBackInteractorListener feedBackInteractorListener) {
        mVolleyUtils.volleyPost(Urls.FEED_BACK, param, tag, new RequestResultListener() {
            @Override
            public void onSuccess(BaseInfo response, Object tag) {
                feedBackInteractorListener.succeed("", tag.toString());
                feedBackInteractorListener.requestFinish(tag.toString());
            }

            @Override
            public void onFail(String message, Object tag) {
                // The server's message is not passed on; the listener gets an empty string, as in
                // the success case.
                feedBackInteractorListener.failed("", tag.toString());
                feedBackInteractorListener.requestFinish(tag.toString());
            }

            @Override
            public void connectFail(NetworkResponse message, Object tag) {
                feedBackInteractorListener.connectFailed(message, tag.toString());
                feedBackInteractorListener.requestFinish(tag.toString());
            }
        });
    }

    @Override
    public void cancelRequest(Object requestTag) {
        mVolleyUtils.cancleRequest(requestTag);
    }

    @Override
    public void cancelAllRequest() {
        // Cancels only requests tagged Constants.TAG_FEED_BACK, not every request queued through
        // VolleyUtils.
        mVolleyUtils.cancleRequest(Constants.TAG_FEED_BACK);
    }
}
