/*
 * Custom dialog whose Builder gathers a title, a message or custom content view, and up to two
 * button labels with listeners, then create() inflates a single layout and wires them in. The
 * title, message and content views are held in static fields, so they are shared by every instance
 * and always point at the views of the most recently created dialog. setTitle and setMessage on an
 * instance act on those shared views and need create() to have run at least once. A button without
 * a label is hidden; one with a label but no listener just dismisses.
 */
package com.valmevio.esell.widegt;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmevio.esell.R;

/**
 * 自定义对话框
 * CommonAlertDialog
 */
public class CommonAlertDialog extends Dialog {

    /**
     * Assigned in Builder.create; they stay null until the first create() call.
     */
    private static TextView mTitleView;
    private static TextView mMessageView;
    /**
     * Set only by Builder.setContentView, and it stays set for later builders too, so a builder
     * that never sets content still sees the last view stored here.
     */
    private static View mContentView;

    public CommonAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public CommonAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is attached by Builder.create, not here.
        super.onCreate(savedInstanceState);
    }

    public void setMessage(CharSequence message){
        // A null message leaves the current text unchanged; setTitle below follows the same rule.
        if(message != null){
            mMessageView.setText(message);
        }
    }

    public void setTitle(CharSequence title){
        if(title != null){
            mTitleView.setText(title);
        }
        
    }

    public View getContentView() {
        return mContentView;
}

    public static class Builder {
        private Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence mPosBtnText;
        private CharSequence mNegBtnText;
        private android.content.DialogInterface.OnClickListener mPosBtnClick;
        private android.content.DialogInterface.OnClickListener mNegBtnClick;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setMessage(CharSequence message) {
            mMessage = message;
            return this;
        }

        public Builder setMessage(int resId) {
            mMessage = mContext.getString(resId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        public Builder setTitle(int resId) {
            mTitle = mContext.getString(resId);
            return this;
        }

        /**
         * The view is stored in the static field of the dialog class, not in this builder.
         */
        public Builder setContentView(View view) {
            CommonAlertDialog.mContentView = view;
            return this;
        }

        public Builder setContentView(int resource) {
            // The resource is inflated right away with no parent, using the builder's context.
            CommonAlertDialog.mContentView = View.inflate(mContext, resource, null);
            return this;
        }

        public Builder setPositiveButton(CharSequence text,
                DialogInterface.OnClickListener listener) {
            mPosBtnText = text;
            // A null listener keeps any listener set earlier, while the label is still replaced;
            // setNegativeButton follows the same rule.
            if (listener != null) {
                mPosBtnClick = listener;
            }
            return this;
        }

        public Builder setPositiveButton(int resId,
                DialogInterface.OnClickListener listener) {
            // The resource id is resolved to text and then handled by the CharSequence overload.
            String text = mContext.getString(resId);

            return setPositiveButton(text, listener);
        }

        public Builder setNegativeButton(CharSequence text,
                DialogInterface.OnClickListener listener) {
            mNegBtnText = text;
            if (listener != null) {
                mNegBtnClick = listener;
            }
            return this;
        }

        public Builder setNegativeButton(int resId,
                DialogInterface.OnClickListener listener) {
            String text = mContext.getString(resId);

            return setNegativeButton(text, listener);
        }

        public CommonAlertDialog create(){
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // The dialog uses the CommonDialog style; the layout is the one inflated just below.
            final CommonAlertDialog dialog = new CommonAlertDialog(mContext,R.style.CommonDialog);

            View layout = inflater.inflate(R.layout.dialog_promise_title, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // set the dialog title
            mTitleView = ( TextView) layout.findViewById(R.id.alertTitle);
            // A null title sets empty text rather than hiding the title view.
            mTitleView.setText(mTitle);
            // set the positive button
            Button positiveButton = (Button) layout.findViewById(R.id.button2);
            // The label decides whether the button is shown at all; a listener without a label has
            // no effect.
            if (mPosBtnText != null) {
                positiveButton.setText(mPosBtnText);
                android.view.View.OnClickListener onClick;
                if (mPosBtnClick != null) {
                    onClick = new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            // The listener gets the dialog and BUTTON_POSITIVE; the dialog is not
                            // dismissed here, so the listener must dismiss it if needed.
                            mPosBtnClick.onClick(dialog,DialogInterface.BUTTON_POSITIVE);
                        }
                    };
                } else {
                    onClick = new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    };
                }
                positiveButton.setOnClickListener(onClick);
            } else {
                // if no confirm button just set the visibility to GONE
                positiveButton.setVisibility(View.GONE);
            }
            // set the negative button
            Button negativeButton = (Button) layout.findViewById(R.id.button1);
            if (mNegBtnText != null) {
                negativeButton.setText(mNegBtnText);
                android.view.View.OnClickListener  onClick;
                if (mNegBtnClick != null) {
                    onClick = new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            mNegBtnClick.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                    };
                } else {
                    onClick = new android.view.View.OnClickListener() {
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    };
                }
                negativeButton.setOnClickListener(onClick);
            } else {
                // if no cancel button just set the visibility to GONE
                negativeButton.setVisibility(View.GONE);
            }

            // set the content message
            mMessageView = ( TextView) layout.findViewById(R.id.message);
            // The message takes priority: the custom content view is placed only when no message
            // was set.
            if (mMessage != null) {
                mMessageView.setText(mMessage);
            } else if (mContentView != null) {
                // if no message set
                // add the contentView to the dialog body
                LinearLayout contentView = (LinearLayout) layout.findViewById(R.id.content);
                // Clears whatever the layout's content container held so that only the custom view
                // remains.
                contentView.removeAllViews();
                // The static view may still sit in an earlier dialog's body; it moves to this one.
                if (mContentView.getParent() != null) {
                    ((ViewGroup) mContentView.getParent()).removeView(mContentView);
                }
                contentView.addView(mContentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
            }
            dialog.setContentView(layout);
            return dialog;
        }

        public View getContentView() {
                return mContentView;
        }

        
        /**
         * Builds the dialog with create() and shows it at once, returning it so the caller can
         * dismiss it later.
         */
        public CommonAlertDialog show() {
            CommonAlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

}
