/*
 * Shows the feedback form and hands its text to a presenter. onCreate builds and attaches the
 * presenter, and onDestroy detaches it. A submit tap passes the box's text on, and the presenter
 * answers through succeedSub or showNotice.
 */
package com.valmevio.esell.modules.infor.view;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.valmevio.esell.R;
import com.valmevio.esell.base.BaseActivity;
import com.valmevio.esell.modules.infor.presenter.FeedBackPresenter;
import com.valmevio.esell.modules.infor.presenter.FeedBackPresenterImpl;

/**
 * 意见反馈页面
 */
public class FeedBackActivity extends BaseActivity implements FeedBackView {

    @Bind(R.id.feedback_edit)
    EditText mFeedBackEdit;

    private FeedBackPresenter mPresenter;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_feedback_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTabTitle(R.string.feedback_title);
        setLeftViewAsBackButton();
        mPresenter = new FeedBackPresenterImpl(this);
        mPresenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @OnClick(R.id.feedback_submit)
    public void onClick() {
        // The text goes on exactly as typed, an empty string included; this screen does no
        // checking of its own.
        mPresenter.subFeedBackMessage(mFeedBackEdit.getText().toString());
    }

    @Override
    public void succeedSub(String tip) {
        showNotice(tip);
        // A toast stays on screen after the activity finishes, so the tip is still seen after the
        // screen closes.
        finish();
    }

    @Override
    public void showNotice(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }
}
