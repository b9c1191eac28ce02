// Stand-in for the ArcMenu library (not served here): a "+" control in the bottom left corner with its items on a quarter circle around it, shown and hidden by the control.
package com.capricorn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ArcMenu extends ExpandMenu {

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The circle is wide enough for the items to sit side by side on it. */
    private int radius() {
        return Math.max(itemSize * 2, (int) (itemSize * 1.2 * itemCount() / (Math.PI / 2)));
    }

    @Override
    protected int wantedWidth() {
        return radius() + itemSize + getPaddingLeft() + getPaddingRight();
    }

    @Override
    protected int wantedHeight() {
        return radius() + itemSize + getPaddingTop() + getPaddingBottom();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = getPaddingLeft(), cy = b - t - getPaddingBottom() - itemSize;
        control.layout(cx, cy, cx + itemSize, cy + itemSize);
        int radius = Math.min(radius(), Math.min(r - l - getPaddingLeft() - getPaddingRight(), b - t - getPaddingTop() - getPaddingBottom()) - itemSize);
        int count = itemCount();
        for (int i = 0, n = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == control) {
                continue;
            }
            double angle = count == 1 ? Math.PI / 4 : Math.PI / 2 * n / (count - 1);
            int x = cx + (int) (radius * Math.cos(angle));
            int y = cy - (int) (radius * Math.sin(angle));
            child.layout(x, y, x + itemSize, y + itemSize);
            n++;
        }
    }
}
