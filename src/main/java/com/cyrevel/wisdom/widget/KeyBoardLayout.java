/*
 * Infers whether the soft keyboard is shown from changes in this layout's own height and passes
 * that guess to one listener. The measure and layout overrides only log.
 */
package com.cyrevel.wisdom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

public class KeyBoardLayout extends RelativeLayout {

    /**
     * Holds the most recent guess; true means the height shrank.
     */
    private boolean mShowKeyboard = false;
    private static final String TAG = "KeyboardLayoutTAG";

    private onSizeChangedListener mChangedListener;

    public KeyBoardLayout(Context context) {
        super(context);
    }

    public KeyBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(TAG, "onMeasure-----------");
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Log.d(TAG, "onLayout-------------------");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "--------------------------------------------------------------");
        Log.d(TAG, "w----" + w + "\nh-----" + h + "\noldW-----" + oldw + "\noldh----" + oldh);
        if (mChangedListener != null) {
            // The first sizing has old dimensions of 0, so it is skipped because there is nothing
            // to compare against.
            if (oldw != 0 && oldh != 0) {
                // A shrink from 1920 to 1000 gives true. A grow or an equal height gives false, so
                // a change in width alone reports false.
                mShowKeyboard = h < oldh;
                mChangedListener.onChanged(mShowKeyboard);
                Log.d(TAG, "mShowKeyboard-----      " + mShowKeyboard);
            }
        }
    }

    public interface onSizeChangedListener {
        void onChanged(boolean isShow);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setOnSizeChangedListener(onSizeChangedListener listener) {
        mChangedListener = listener;
    }

}
