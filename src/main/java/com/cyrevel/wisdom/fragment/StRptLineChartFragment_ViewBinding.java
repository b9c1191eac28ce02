/*
 * Assigns the line chart view of a StRptLineChartFragment from its layout and nulls it on unbind.
 * The lookup throws if the view is missing or is not a LineChartView, and a second unbind throws
 * IllegalStateException.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

import lecho.lib.hellocharts.view.LineChartView;

public class StRptLineChartFragment_ViewBinding<T extends StRptLineChartFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StRptLineChartFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lineChart = null;

    this.target = null;
  }
}
