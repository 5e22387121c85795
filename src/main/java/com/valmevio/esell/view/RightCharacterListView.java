/*
 * A vertical index bar. setLetters stores the labels and redraws; onDraw gives each letter an
 * equal slice of the height; onTouchEvent maps the touch Y onto the same slices and calls the
 * listener when the finger enters a new one. mChoose remembers the last reported index, so
 * dragging within one slice reports once, and it resets when the finger lifts or the gesture is
 * cancelled.
 */
package com.valmevio.esell.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The letter bar beside the manufacturer list: draws the letters of setLetters top to bottom and
 * reports the letter under the finger.
 */
public class RightCharacterListView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * Starts as an empty array, so onDraw and onTouchEvent can read its length before setLetters
     * is called.
     */
    private String[] mLetters = new String[0];
    /**
     * -1 means no letter is held. It differs from every real index, so the first touch of a
     * gesture always reports.
     */
    private int mChoose = -1;
    private OnTouchingLetterChangedListener mListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RightCharacterListView(Context context) {
        this(context, null);
    }

    public RightCharacterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp converted to pixels through scaledDensity, so the letters follow the user's
        // font-size setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setLetters(String[] letters) {
        mLetters = letters;
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLetters.length == 0) {
            return;
        }
        // A height of 520 with 26 letters gives 20 px per cell.
        float cell = (float) getHeight() / mLetters.length;
        for (int i = 0; i < mLetters.length; i++) {
            // Each baseline is the cell centre minus half of ascent plus descent, which puts the
            // middle of the glyphs on the centre. x is the view's middle because the paint is
            // centre-aligned.
            canvas.drawText(mLetters[i], getWidth() / 2f, cell * i + cell / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Clearing the selection on lift means touching the same letter in a later gesture reports
        // it again.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            return true;
        }
        if (mLetters.length > 0 && getHeight() > 0) {
            // y 250 in a 520 px view with 26 letters gives 12 (12.5 truncated). Below the view the
            // index passes the end and is skipped, while a point just above the top truncates to
            // 0.
            int index = (int) (event.getY() / getHeight() * mLetters.length);
            if (index >= 0 && index < mLetters.length && index != mChoose) {
                mChoose = index;
                if (mListener != null) {
                    mListener.onTouchingLetterChanged(mLetters[index]);
                }
            }
        }
        // Every event is consumed, including DOWN, so the view keeps getting the MOVE events of
        // the gesture.
        return true;
    }
}
