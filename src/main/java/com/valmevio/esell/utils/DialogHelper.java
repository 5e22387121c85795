package com.valmevio.esell.utils;

import android.app.Activity;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmevio.esell.R;

/**
 * Keeps one overlay view for the whole process. While it is held, a call from another activity
 * reuses the view already added to the first activity, unless that activity's window is gone.
 */
public class DialogHelper {

    private static View mDialogView;

    public static synchronized void showLoading(Activity app, int visiable) {
        if (app != null) {
            initDialog(app);
            // Any value other than VISIBLE, INVISIBLE included, hides the view and drops it, so
            // the next call inflates a fresh one.
            mDialogView.setVisibility(visiable);
            if (visiable != View.VISIBLE) {
                destroyDialog();
            }
        }
    }

    public static synchronized void showLoading(Activity app, int visiable, String content) {
        if (app != null) {
            // The content text is set only when a new view is inflated. While one is held, new
            // text is ignored.
            initDialog(app, content);
            mDialogView.setVisibility(visiable);
            if (visiable != View.VISIBLE) {
                destroyDialog();
            }
        }
    }

    /** No view is held, or the one held sits in another activity's content that has left the screen. */
    private static boolean isFree(Activity app) {
        return mDialogView == null || (!ViewCompat.isAttachedToWindow(mDialogView)
                && mDialogView.getRootView() != app.getWindow().getDecorView());
    }

    private static void initDialog(Activity app) {
        if (isFree(app)) {
            mDialogView = LayoutInflater.from(app.getApplicationContext()).inflate(R.layout.dialog_progressdialog_def, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            app.addContentView(mDialogView, params);
        }
    }

    private static void initDialog(Activity app, String content) {
        if (isFree(app)) {
            mDialogView = LayoutInflater.from(app.getApplicationContext()).inflate(R.layout.dialog_progressdialog_def, null);
            TextView msgText = (TextView) mDialogView.findViewById(R.id.progressMessageText);
            // A null content shows as "null...".
            msgText.setText(content + "...");
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            app.addContentView(mDialogView, params);
        }
    }

    /**
     * Only hides the view. It stays in the activity's content.
     */
    public static void destroyDialog() {
        if (mDialogView != null) {
            mDialogView.setVisibility(View.GONE);
            mDialogView = null;
        }
    }
}
