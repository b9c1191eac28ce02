/*
 * A RelativeLayout that reports each layout pass in which its bounds changed to one optional
 * listener, and logs the top and bottom of every pass.
 */
package com.cyrevel.wisdom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

public class SizeChangeView extends RelativeLayout {

    private static final String TAG = "sizeChangeView";

    public SizeChangeView(Context context) {
        super(context);
    }

    public SizeChangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Fires only when the bounds changed. l, t, r and b are relative to the parent.
        if (changed) {
            if (onViewSizeChangeListener != null) {
                onViewSizeChangeListener.onSizeChanged(changed, l, t, r, b);
            }
        }
        // Runs on every layout pass, including passes where nothing changed.
        Log.i(TAG, "onLayout: "+t +"  "+b);
    }

    private OnViewSizeChangeListener onViewSizeChangeListener;

    public OnViewSizeChangeListener getOnViewSizeChangeListener() {
        return onViewSizeChangeListener;
    }

    public void setOnViewSizeChangeListener(OnViewSizeChangeListener onViewSizeChangeListener) {
        this.onViewSizeChangeListener = onViewSizeChangeListener;
    }

    public interface OnViewSizeChangeListener {
        void onSizeChanged(boolean changed, int l, int t, int r, int b);
    }
}
