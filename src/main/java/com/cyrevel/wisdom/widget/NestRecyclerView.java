/*
 * A vertical list meant to sit inside another scrolling container, measured to the full height of
 * its content.
 */
package com.cyrevel.wisdom.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class NestRecyclerView extends RecyclerView {
    public NestRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is turned off here so that the outer container handles the scrolling.
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Passing an UNSPECIFIED height makes RecyclerView measure every item, so the view is as
        // tall as its content and the parent has to do the scrolling.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }
}
