/*
 * Connects the pie chart and title fields of a StRptPieChartFragment to views in its layout. The
 * constructor looks both up in source, and unbind nulls them together with the stored target.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * Binds the view fields of StRptPieChartFragment to the views of its layout and clears them in unbind.
 */
public class StRptPieChartFragment_ViewBinding<T extends StRptPieChartFragment> implements Unbinder {
    protected T target;

    @UiThread
    public StRptPieChartFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChartView.class);
        // The title id is taken from the com.airbnb.lottie R class rather than the app's own R
        // class.
        target.title = Utils.findRequiredViewAsType(source, com.airbnb.lottie.R.id.title, "field 'title'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Any call to unbind after the first ends here with an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pieChart = null;
        target.title = null;

        this.target = null;
    }
}
