/*
 * Sizes a RecyclerView to all of its items rather than only the visible ones, by measuring each
 * adapter position in onMeasure. For a vertical list the item heights add up and the widest item
 * sets the width; a horizontal list does the reverse. measureItem is also used by
 * FullyGridLayoutManager, and the mDecorInsets Rect is reused as scratch space for each item's
 * decoration insets.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 测量全部条目的 LinearLayoutManager：宽或高不是固定值时，RecyclerView 的尺寸为所有条目之和，
 * 用于嵌在 ScrollView 中完整显示列表。
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    private final Rect mDecorInsets = new Rect();

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Returning false makes RecyclerView call this onMeasure instead of measuring through a
        // layout pass.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        // An empty adapter leaves width and height at 0, so the result is only the padding unless
        // the spec or the minimum size asks for more.
        for (int i = 0; i < state.getItemCount(); i++) {
            int[] size = measureItem(this, recycler, i, widthSize, widthMode, heightSize, heightMode, mDecorInsets);
            if (getOrientation() == VERTICAL) {
                height += size[1];
                width = Math.max(width, size[0]);
            } else {
                width += size[0];
                height = Math.max(height, size[1]);
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // An EXACTLY spec keeps its size. Otherwise chooseSize caps the result at an AT_MOST size
        // and respects the minimum. For example, 10 items of 50px with no padding under AT_MOST
        // 300 give 300.
        setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : chooseSize(widthSpec, width, getMinimumWidth()),
                heightMode == View.MeasureSpec.EXACTLY ? heightSize : chooseSize(heightSpec, height, getMinimumHeight()));
    }

    /**
     * 按 RecyclerView 的规则测量第 position 项，返回含边距和分割线的 {宽, 高}。
     */
    static int[] measureItem(RecyclerView.LayoutManager lm, RecyclerView.Recycler recycler, int position,
                             int widthSize, int widthMode, int heightSize, int heightMode, Rect decorInsets) {
        // Takes a view for this position from the recycler and hands it back with recycleView once
        // measured, so measuring every item does not keep every view.
        View view = recycler.getViewForPosition(position);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Fills decorInsets with the offsets that the ItemDecorations reserve, so they count both
        // in the child spec and in the returned size.
        lm.calculateItemDecorationsForChild(view, decorInsets);
        int horizontal = lm.getPaddingLeft() + lm.getPaddingRight() + lp.leftMargin + lp.rightMargin
                + decorInsets.left + decorInsets.right;
        int vertical = lm.getPaddingTop() + lm.getPaddingBottom() + lp.topMargin + lp.bottomMargin
                + decorInsets.top + decorInsets.bottom;
        // canScroll is passed for each axis so the item is specced the way RecyclerView treats a
        // scrolling axis versus a fixed one.
        int childWidthSpec = getChildMeasureSpec(widthSize, widthMode, horizontal, lp.width, lm.canScrollHorizontally());
        int childHeightSpec = getChildMeasureSpec(heightSize, heightMode, vertical, lp.height, lm.canScrollVertically());
        view.measure(childWidthSpec, childHeightSpec);
        // The size returned adds margins and decoration insets to the measured size. For example,
        // a view 100px tall with 8px margins top and bottom and a 2px divider inset gives 118.
        int[] size = new int[]{
                view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin + decorInsets.left + decorInsets.right,
                view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + decorInsets.top + decorInsets.bottom};
        recycler.recycleView(view);
        return size;
    }
}
