/*
 * Draws one divider per item for a vertical or horizontal RecyclerView list. getItemOffsets
 * reserves the divider's thickness after each item along the list axis, and onDraw fills that gap
 * across the parent's padded cross extent. The orientation given to the constructor has to match
 * the layout manager's, because only mOrientation is consulted, never the RecyclerView.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表分割线：竖直列表在每项下方、水平列表在每项右侧画出 drawable，粗细取其固有高/宽。
 */
public class DividerListDecoration extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;
    /**
     * 分割线粗细，drawable 无固有尺寸时为 1px
     */
    private final int mWidth;
    private final int mHeight;
    private final int mOrientation;

    public DividerListDecoration(Context context, int orientation, int drawableId) {
        mDivider = ContextCompat.getDrawable(context, drawableId);
        mWidth = Math.max(1, mDivider.getIntrinsicWidth());
        mHeight = Math.max(1, mDivider.getIntrinsicHeight());
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Any orientation value other than VERTICAL is drawn and offset as horizontal.
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Adding the rounded translation makes the divider follow items while they
                // animate. For example, a child slid down by 10.4px moves its line down by 10px.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                mDivider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + mHeight);
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                mDivider.setBounds(left, parent.getPaddingTop(), left + mWidth,
                        parent.getHeight() - parent.getPaddingBottom());
            }
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Every item gets the offset, the last one too, so a divider also follows the final
            // item.
            outRect.set(0, 0, 0, mHeight);
        } else {
            outRect.set(0, 0, mWidth, 0);
        }
    }
}
