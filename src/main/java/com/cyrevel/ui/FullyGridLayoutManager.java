/*
 * Sizes a vertical grid RecyclerView to its full content when its height is not exact, by
 * measuring every adapter item. Items are measured one at a time through
 * FullyLinearLayoutManager.measureItem at a fixed column width. They are grouped in adapter order
 * into rows of getSpanCount() items, and the tallest item of each row is added to the height.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 测量全部条目的竖直 GridLayoutManager：高度不是固定值时，RecyclerView 的高度为各行最高条目之和，
 * 用于嵌在 ScrollView 中完整显示网格。
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    private final Rect mDecorInsets = new Rect();

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Auto-measure is turned off so that RecyclerView calls this onMeasure instead of
        // measuring through a layout pass.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int span = getSpanCount();
        // 每列宽度固定为可用宽度的 1/span
        int columnWidth = Math.max(0, widthSize - getPaddingLeft() - getPaddingRight()) / span;
        int height = 0;
        int rowWidth = 0;
        int maxRowWidth = 0;
        int rowHeight = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            // measureItem subtracts the padding again, so adding it here leaves exactly
            // columnWidth for the item. The mode is forced to EXACTLY unless the parent width is
            // UNSPECIFIED.
            int[] size = FullyLinearLayoutManager.measureItem(this, recycler, i, columnWidth + getPaddingLeft() + getPaddingRight(),
                    widthMode == View.MeasureSpec.UNSPECIFIED ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY,
                    heightSize, heightMode, mDecorInsets);
            rowHeight = Math.max(rowHeight, size[1]);
            rowWidth += size[0];
            // A row closes after every span-th item or at the last item, so a partial last row
            // still counts. For example, 7 items in 3 spans form rows of 3, 3 and 1.
            if (i % span == span - 1 || i == state.getItemCount() - 1) {
                height += rowHeight;
                maxRowWidth = Math.max(maxRowWidth, rowWidth);
                rowHeight = 0;
                rowWidth = 0;
            }
        }
        int width = maxRowWidth + getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // An EXACTLY spec is used as given. Otherwise chooseSize fits the content size to the spec
        // and the minimum size.
        setMeasuredDimension(widthMode == View.MeasureSpec.EXACTLY ? widthSize : chooseSize(widthSpec, width, getMinimumWidth()),
                heightMode == View.MeasureSpec.EXACTLY ? heightSize : chooseSize(heightSpec, height, getMinimumHeight()));
    }
}
