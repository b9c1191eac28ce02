/*
 * Makes a FrameLayout part of the px-based screen scaling. Each child inflated from xml gets
 * params holding the AutoInfo read from its attributes. On every measure pass the layout calls
 * AutoUtils.autoChildren on itself before FrameLayout measures, so the children are measured after
 * that call.
 */
package com.cyrevel.ui.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cyrevel.ui.utils.AutoUtils;

/**
 * FrameLayout，子 View 在 xml 中以 px 书写的尺寸按设计稿宽度缩放（见 AutoUtils）。
 */
public class AutoFrameLayout extends FrameLayout {

    public AutoFrameLayout(Context context) {
        super(context);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Called while children are inflated from xml, so each such child gets this params type
        // together with its AutoInfo.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Skipped in the layout editor preview; it must come before super so measuring sees the
        // result.
        if (!isInEditMode()) {
            AutoUtils.autoChildren(this);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Holds the AutoInfo read once at inflation and exposes it through AutoUtils.AutoLayoutParams,
     * so code that knows only that interface can read it from any of these layouts.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams implements AutoUtils.AutoLayoutParams {
        private AutoUtils.AutoInfo autoInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Attributes are read after super has parsed the standard layout attributes from the
            // same set.
            autoInfo = AutoUtils.getAutoInfo(c, attrs);
        }

        @Override
        public AutoUtils.AutoInfo getAutoInfo() {
            return autoInfo;
        }
    }
}
