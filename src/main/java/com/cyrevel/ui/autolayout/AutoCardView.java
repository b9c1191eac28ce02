/*
 * Lets a CardView take part in the px-based screen scaling. Children inflated from xml get
 * AutoFrameLayout params, which read their AutoInfo from the attributes. Each measure pass first
 * calls AutoUtils.autoChildren on this card, then lets CardView measure.
 */
package com.cyrevel.ui.autolayout;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.cyrevel.ui.utils.AutoUtils;

/**
 * CardView，子 View 在 xml 中以 px 书写的尺寸按设计稿宽度缩放（见 AutoUtils）。
 */
public class AutoCardView extends CardView {

    public AutoCardView(Context context) {
        super(context);
    }

    public AutoCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public AutoFrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reuses AutoFrameLayout's params because CardView is a FrameLayout and accepts
        // FrameLayout params.
        return new AutoFrameLayout.LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Skipped in the layout editor preview. It runs before super so measuring sees whatever
        // autoChildren changed.
        if (!isInEditMode()) {
            AutoUtils.autoChildren(this);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
