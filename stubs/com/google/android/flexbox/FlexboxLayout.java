// Stand-in for the flexbox library (served only for AndroidX, which is not on this class path): lays its children out in rows (or columns), starting a new line where one is full when wrapping is on.
package com.google.android.flexbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Only direction and wrap are honoured in this stub: unlike the library, children keep their
 * measured size with no flex grow or shrink, and there is no justify or align setting, so each
 * child starts at the leading edge of its line.
 */
public class FlexboxLayout extends ViewGroup {
    private int flexDirection = FlexDirection.ROW;
    private int flexWrap = FlexWrap.NOWRAP;

    public FlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlexDirection(int flexDirection) {
        this.flexDirection = flexDirection;
        requestLayout();
    }

    public void setFlexWrap(int flexWrap) {
        this.flexWrap = flexWrap;
        requestLayout();
    }

    private boolean row() {
        // Any value other than COLUMN counts as a row, so the library's reversed directions are
        // not reversed here, and its column-reverse direction is laid out as a row.
        return flexDirection != FlexDirection.COLUMN;
    }

    /**
     * Places the children along the main axis (x for rows, y for columns) and returns the size
     * used {main, cross}; with layout true it also lays them out.
     */
    private int[] arrange(int mainLimit, boolean layout) {
        boolean row = row();
        int start = row ? getPaddingLeft() : getPaddingTop();
        int crossStart = row ? getPaddingTop() : getPaddingLeft();
        int main = start, cross = crossStart, lineCross = 0, maxMain = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            int mainSize = row ? lp.leftMargin + w + lp.rightMargin : lp.topMargin + h + lp.bottomMargin;
            int crossSize = row ? lp.topMargin + h + lp.bottomMargin : lp.leftMargin + w + lp.rightMargin;
            if (flexWrap == FlexWrap.WRAP && main > start && main + mainSize > mainLimit) {
                cross += lineCross;
                main = start;
                lineCross = 0;
            }
            if (layout) {
                int left = row ? main + lp.leftMargin : cross + lp.leftMargin;
                int top = row ? cross + lp.topMargin : main + lp.topMargin;
                child.layout(left, top, left + w, top + h);
            }
            main += mainSize;
            maxMain = Math.max(maxMain, main);
            lineCross = Math.max(lineCross, crossSize);
        }
        return new int[]{maxMain - start, cross + lineCross - crossStart};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildrenWithMargins(widthMeasureSpec, heightMeasureSpec);
        boolean row = row();
        int spec = row ? widthMeasureSpec : heightMeasureSpec;
        int padMain = row ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom();
        int padCross = row ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight();
        int limit = MeasureSpec.getMode(spec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : MeasureSpec.getSize(spec) - (row ? getPaddingRight() : getPaddingBottom());
        int[] used = arrange(limit, false);
        int w = (row ? used[0] : used[1]) + (row ? padMain : padCross);
        int h = (row ? used[1] : used[0]) + (row ? padCross : padMain);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    private void measureChildrenWithMargins(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange(row() ? r - l - getPaddingRight() : b - t - getPaddingBottom(), true);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
