/*
 * Abstract screen base that inflates the subclass's layout, binds ButterKnife views and records
 * the decor view used by the title bar helpers. Subclasses supply getLayoutRes; the title helpers
 * look up title_text, title_left_btn, title_right_btn and title_image under mDecorView, so they
 * work only after onCreate. EventBus registration is opt-in and must precede unregisterEventBus.
 * Resume and pause are reported to MobclickAgent, and every startActivity call is routed through
 * startActivityForResult.
 */
package com.valmevio.esell.base;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmevio.esell.R;
import com.valmevio.esell.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 *
 * BaseActivity作为基类主要完成通用功能.
 *
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** 页面标题栏文本框对象 */
    private TextView mTitle;
    /** 页面标题栏左侧按钮对象 */
    private TextView mLeftView;
    /** 页面标题栏右侧按钮对象 */
    private TextView mRightView;
    /** 当前页面根View对象 */
    protected View mDecorView;
    /** Resources对象 */
    protected Resources mRes;
    /** 事件总线对象 */
    protected EventBus mEventBus;

    protected abstract int getLayoutRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout ID of 0 or below throws IllegalLayoutException before any view exists.
        int layoutRes = getLayoutRes();
        if (layoutRes > 0) {
            setContentView(layoutRes);
        } else {
            throw new IllegalLayoutException("Error Layout: Layout Resources ID MUST be great than or equal to 0");
        }

        // Binding must follow setContentView so the annotated views can be found.
        ButterKnife.bind(this);
        mRes = getResources();
        mDecorView = getWindow().getDecorView();
    }

    protected void registerEventBus() {
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
    }

    /**
     * Throws IllegalStateException if registerEventBus was never called on this screen.
     */
    protected void unregisterEventBus() {
        if (mEventBus != null) {
            mEventBus.unregister(this);
        } else {
            throw new IllegalStateException("You should call registerEventBus method before call this method.");
        }
    }

    /**
     * 设置Title的按钮为返回按钮
     */
    protected void setLeftViewAsBackButton() {
        // Called first so mLeftView is looked up before the listener is attached to it.
        setLeftButton(R.drawable.ic_back);
        mLeftView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Each ID may be a drawable or a string; a null or empty array leaves the button untouched.
     */
    protected void setLeftButton(int... resIds) {
        if (resIds != null && resIds.length > 0) {
            if (mLeftView == null) {
                mLeftView = (TextView) mDecorView.findViewById(R.id.title_left_btn);
            }

            setTitleButtonView(mLeftView, resIds);
        }
    }

    protected void setRightButton(int... resIds) {
        if (resIds != null && resIds.length > 0) {
            if (mRightView == null) {
                mRightView = (TextView) mDecorView.findViewById(R.id.title_right_btn);
            }
            setTitleButtonView(mRightView, resIds);
        }
    }

    /**
     * IDs of 0 or below are ignored, and an ID matched in neither R.string nor R.drawable changes
     * nothing.
     */
    protected void setTabTitle(int resId) {
        if (resId > 0) {
            if (Utils.findResourceClass(resId, R.string.class)) {
                String title = getString(resId);
                setTabTitle(title);
            } else if (Utils.findResourceClass(resId, R.drawable.class)) {
                ImageView title = (ImageView) mDecorView.findViewById(R.id.title_image);
                title.setImageResource(resId);
            }
        }
    }

    protected void setTabTitle(String res) {
        if (mTitle == null) {
            mTitle = (TextView) mDecorView.findViewById(R.id.title_text);
        }
        mTitle.setText(res);
        mTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the button from the IDs in order: a drawable at index 1 goes on the right, a drawable
     * at any other index goes on the left with the last one winning, and a string sets the text.
     * For example, (ic_back, ic_more) shows ic_back left and ic_more right, while (ic_back, a
     * string) shows ic_back with that text.
     */
    private void setTitleButtonView(TextView view, int... resIds) {
        Drawable leftDrawable = null;
        Drawable rightDrawable = null;
        int resId = 0;
        for (int i = 0; i < resIds.length; i++) {
            resId = resIds[i];
            if (resId != 0) {
                if (Utils.findResourceClass(resId, R.drawable.class)) {

                    if (i == 1) {
                        rightDrawable = mRes.getDrawable(resId);
                    } else {
                        leftDrawable = mRes.getDrawable(resId);
                    }
                }
            }

            if (Utils.findResourceClass(resId, R.string.class)) {
                view.setText(getString(resId));
            }
        }
        // Replaces both drawables on every call, so a side not given in this call is cleared.
        view.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void startActivity(Intent intent) {
        // A request code of -1 asks for no result, so plain starts and result starts share one
        // override point.
        startActivityForResult(intent, -1);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    /**
     * Inner non-static class, so it can only be created from an instance of this screen, as
     * onCreate does.
     */
    public class IllegalLayoutException extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public IllegalLayoutException() {
            super();
        }

        public IllegalLayoutException(String detailMessage, Throwable throwable) {
            super(detailMessage, throwable);
        }

        public IllegalLayoutException(String detailMessage) {
            super(detailMessage);
        }

        public IllegalLayoutException(Throwable throwable) {
            super(throwable);
        }
    }
}
