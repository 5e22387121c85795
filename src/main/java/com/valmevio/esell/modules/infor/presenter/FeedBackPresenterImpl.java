/*
 * Connects the feedback screen to FeedBackInteractorImpl. It builds the request parameters,
 * submits them tagged Constants.TAG_FEED_BACK with itself as listener, and maps each result to a
 * fixed string resource on the view. attachView creates the interactor, so it must run before
 * subFeedBackMessage or detachView.
 */
package com.valmevio.esell.modules.infor.presenter;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.valmevio.esell.R;
import com.valmevio.esell.configs.Constants;
import com.valmevio.esell.modules.infor.model.FeedBackInteractor;
import com.valmevio.esell.modules.infor.model.FeedBackInteractorImpl;
import com.valmevio.esell.modules.infor.view.FeedBackView;
import com.valmevio.esell.net.VolleyUtils;

import java.util.Map;

public class FeedBackPresenterImpl implements FeedBackPresenter, FeedBackInteractor.FeedBackInteractorListener {

    private Context mContext;
    private FeedBackView mFeedBack;
    private FeedBackInteractor mFeedBackIneractor;

    public FeedBackPresenterImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void attachView(FeedBackView view) {
        this.mFeedBack = view;
        this.mFeedBackIneractor = new FeedBackInteractorImpl(mContext);
    }

    @Override
    public void detachView() {
        // Cancels by the same tag used in subFeedBackMessage, so a pending submission is dropped
        // when the view detaches.
        this.mFeedBackIneractor.cancelAllRequest();
    }

    @Override
    public void succeed(String message, String tag) {
        mFeedBack.succeedSub(mContext.getString(R.string.sub_succeed));
    }

    @Override
    public void failed(String message, String tag) {
        mFeedBack.showNotice(mContext.getString(R.string.sub_fail));
    }

    @Override
    public void connectFailed(NetworkResponse message, String tag) {
        // Connection failures show the same text as server failures.
        mFeedBack.showNotice(mContext.getString(R.string.sub_fail));
    }

    @Override
    public void requestFinish(String tag) {

    }

    @Override
    public void subFeedBackMessage(String message) {
        Map<String, String> params = VolleyUtils.getDefaultParams();
        // The text goes under the "feed" key, added to the default parameters.
        params.put("feed", message);
        mFeedBackIneractor.subFeedBack(mContext, params, Constants.TAG_FEED_BACK, this);
    }
}
