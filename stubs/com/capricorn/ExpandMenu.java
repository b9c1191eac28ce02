// Stand-in for the ArcMenu library (not served here): a view group with a round "+" control that shows and hides the added items; a tap on an item runs its listener and folds the menu.
package com.capricorn;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

abstract class ExpandMenu extends ViewGroup {
    protected final int itemSize;
    protected final TextView control;
    private boolean expanded;

    ExpandMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemSize = (int) (48 * context.getResources().getDisplayMetrics().density);
        control = new TextView(context);
        control.setText("+");
        control.setTextSize(24);
        control.setTextColor(Color.WHITE);
        control.setGravity(Gravity.CENTER);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.rgb(0xF5, 0x7C, 0x00));
        control.setBackground(circle);
        control.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(!expanded);
            }
        });
        addView(control);
    }

    public void addItem(View item, final OnClickListener listener) {
        item.setVisibility(expanded ? VISIBLE : GONE);
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setExpanded(false);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        addView(item);
    }

    private void setExpanded(boolean expanded) {
        this.expanded = expanded;
        control.setText(expanded ? "×" : "+");
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != control) {
                getChildAt(i).setVisibility(expanded ? VISIBLE : GONE);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int spec = MeasureSpec.makeMeasureSpec(itemSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(resolveSize(wantedWidth(), widthMeasureSpec), resolveSize(wantedHeight(), heightMeasureSpec));
    }

    protected int itemCount() {
        return getChildCount() - 1;
    }

    protected abstract int wantedWidth();

    protected abstract int wantedHeight();
}
