/*
 * Abstract fragment base that inflates its layout once, keeps the root view across view recreation
 * and binds ButterKnife views to it. Subclasses supply a page name and a layout ID; the name is
 * read once in onCreate and drives MobclickAgent page start and end in onResume and onPause. The
 * host activity is cast to MainActivity in onCreate, so this base works only inside that activity.
 * Title bar helpers search mView, so they work only after onCreateView, and EventBus registration
 * is opt-in and must precede unregisterEventBus.
 */
package com.valmevio.esell.base;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valmevio.esell.R;
import com.valmevio.esell.modules.main.view.MainActivity;
import com.valmevio.esell.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

/**
 *
 * 基准的Fragment类，完成Fragment中的相同操作
 *
 */
public abstract class BaseFragment extends Fragment {

    /** Fragment的根View对象 */
    protected View mView;
    /**
     * 与BaseFragment相关联的Activity对象
     */
    protected MainActivity mActivity;
    /**
     * Resources对象
     */
    protected Resources mRes;
    /**
     * 页面标题栏文本框对象
     */
    private TextView mTitle;
    /**
     * 页面标题栏左侧按钮对象
     */
    protected TextView mLeftView;
    /**
     * 页面标题栏右侧按钮对象
     */
    protected TextView mRightView;

    /** Event总线对象 */
    protected EventBus mEventBus;
    /** 当前Fragemnt页面名称 */
    private String mPageName;

    /**
     * Inner non-static class, created from this fragment's own instance when the layout ID is
     * invalid.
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

    /** Fragment需要返回它的页面名称，作为统计使用 */
    protected abstract String getFragmentPageName();

    /**
     * 必须返回一个代表这个Fragment的布局文件ID
     */
    protected abstract int getLayoutRes();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageName = getFragmentPageName();
        // Any other host activity makes this cast throw ClassCastException.
        mActivity = (MainActivity) getActivity();
        mRes = mActivity.getResources();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view kept from an earlier onCreateView is reused rather than inflated again; it is
        // rebound because onDestroyView unbinds ButterKnife.
        if (mView != null) {
            ButterKnife.bind(this, mView);
            return mView;
        }
        int layoutRes = getLayoutRes();
        // A layout ID of 0 or below throws IllegalLayoutException.
        if (layoutRes > 0) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            mView = inflater.inflate(layoutRes, container, false);
        } else {
            throw new IllegalLayoutException("Error Layout: Layout Resources ID MUST be great than or equal to 0");
        }
        ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void registerEventBus() {
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
    }

    /**
     * Throws IllegalStateException if registerEventBus was not called first.
     */
    public void unregisterEventBus() {
        if (mEventBus != null) {
            mEventBus.unregister(this);
        } else {
            throw new IllegalStateException("You should call registerEventBus method before call this method.");
        }
    }



    /**
     * IDs may mix drawables and strings; null or empty input does nothing.
     */
    protected void setLeftButton(int... resIds) {
        if (resIds != null && resIds.length > 0) {
            if (mLeftView == null) {
                mLeftView = (TextView) mView.findViewById(R.id.title_left_btn);
            }

            setTitleButtonView(mLeftView, resIds);
        }
    }

    protected void setRightButton(int... resIds) {
        if (resIds != null && resIds.length > 0) {
            if (mRightView == null) {
                mRightView = (TextView) mView.findViewById(R.id.title_right_btn);
            }
            setTitleButtonView(mRightView, resIds);
        }
    }

    /**
     * Unlike the string branch, the drawable branch shows title_image and leaves title_text as it
     * was.
     */
    protected void setTabTitle(int resId) {
        if (resId > 0) {
            if (Utils.findResourceClass(resId, R.string.class)) {
                String title = mActivity.getString(resId);
                setTabTitle(title);
            } else if (Utils.findResourceClass(resId, R.drawable.class)) {
                ImageView title = (ImageView) mView.findViewById(R.id.title_image);
                title.setImageResource(resId);
                title.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The text view is looked up once and cached in mTitle.
     */
    protected void setTabTitle(String res) {
        if (mTitle == null) {
            mTitle = (TextView) mView.findViewById(R.id.title_text);
        }
        mTitle.setText(res);
        mTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Same rules as the activity version: a drawable at index 1 goes right, a drawable at other
     * indexes goes left with the last one winning, and string IDs set the text; for (ic_back,
     * ic_more), ic_back shows left and ic_more right.
     */
    private void setTitleButtonView(TextView view, int... resIds) {
        Drawable leftDrawable = null;
        Drawable rightDrawable = null;
        for (int i = 0; i < resIds.length; i++) {
            int resId = resIds[i];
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
                // Fragment.getString needs the fragment attached, which holds while its view is
                // alive.
                view.setText(getString(resId));
            }
        }
        view.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 页面统计开始
     */
    @Override
    public void onResume() {
        super.onResume();
        // An empty page name skips stats, keeping page start and end calls paired.
        if (!TextUtils.isEmpty(mPageName)) {
            MobclickAgent.onPageStart(mPageName);
        }
    }

    /**
     * 页面统计结束
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(mPageName)) {
            MobclickAgent.onPageEnd(mPageName);
        }
    }
}
