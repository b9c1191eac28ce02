/*
 * Draws grid dividers for a RecyclerView. getItemOffsets reserves mWidth pixels to the right of
 * each item and mHeight below it. onDraw then paints the single drawable into both of those strips
 * around every visible child, setting new bounds on the drawable before each draw.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每项的右侧和下方画出 drawable，粗细取其固有宽/高。
 */
public class DividerGridDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    /**
     * 分割线粗细，drawable 无固有尺寸时为 1px
     */
    private final int mWidth;
    private final int mHeight;

    public DividerGridDecoration(Context context, int drawableId) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
        // Math.max keeps each strip at least 1px when the drawable reports no intrinsic size,
        // which getIntrinsicWidth and getIntrinsicHeight signal with -1.
        mWidth = Math.max(1, mDivider.getIntrinsicWidth());
        mHeight = Math.max(1, mDivider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // 下方横线，延伸到右侧竖线之下
            int left = child.getLeft() - params.leftMargin;
            // Adding mWidth lets the horizontal strip run under the corner where the vertical
            // strip ends, so no gap is left where two lines cross.
            int right = child.getRight() + params.rightMargin + mWidth;
            int top = child.getBottom() + params.bottomMargin;
            mDivider.setBounds(left, top, right, top + mHeight);
            mDivider.draw(c);
            // 右侧竖线
            int vLeft = child.getRight() + params.rightMargin;
            mDivider.setBounds(vLeft, child.getTop() - params.topMargin, vLeft + mWidth,
                    child.getBottom() + params.bottomMargin);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same insets, including the last column and row, so the outer right
        // and bottom edges also get a divider that onDraw fills.
        outRect.set(0, 0, mWidth, mHeight);
    }
}
