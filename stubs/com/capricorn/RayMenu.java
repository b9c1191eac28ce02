// Stand-in for the ArcMenu library (not served here): a "+" control at the left with its items in a row to the right, shown and hidden by the control.
package com.capricorn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class RayMenu extends ExpandMenu {

    public RayMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int wantedWidth() {
        return itemSize * (itemCount() + 1) + getPaddingLeft() + getPaddingRight();
    }

    @Override
    protected int wantedHeight() {
        return itemSize + getPaddingTop() + getPaddingBottom();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft(), top = getPaddingTop();
        control.layout(x, top, x + itemSize, top + itemSize);
        int free = Math.max(itemSize, (r - l - getPaddingRight() - x - itemSize) / Math.max(1, itemCount()));
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != control) {
                int left = x + itemSize + (i - 1) * free + (free - itemSize) / 2;
                child.layout(left, top, left + itemSize, top + itemSize);
            }
        }
    }
}
