/*
 * Shows a row of star views, one inflated per star, for a whole or rounded count.
 */
package com.cyrevel.wisdom.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.cyrevel.wisdom.cloud.R;

public class StarView extends LinearLayout {
    public StarView(Context context) {
        this(context, null);
    }

    public StarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStar(int n) {
        // Clears the previous stars first. A value of 0 or less leaves the row empty.
        removeAllViews();
        for (int i = 0; i < n; i++) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View rootView = inflater.inflate(R.layout.view_star, this, false);
            addView(rootView);
        }
    }

    public void setStar(float n) {
        // Rounds half up: 3.4 gives 3, 3.5 gives 4 and 2.5 gives 3.
        setStar((int) Math.floor(n + 0.5));
    }
}
