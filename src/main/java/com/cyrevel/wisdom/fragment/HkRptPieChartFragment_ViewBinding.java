/*
 * Sets the fragment's pieChart field to the R.id.pie_chart view in the inflated layout and clears
 * it again on unbind.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

import lecho.lib.hellocharts.view.PieChartView;

public class HkRptPieChartFragment_ViewBinding<T extends HkRptPieChartFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HkRptPieChartFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChartView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Only one unbind is allowed; a second call throws because target is set to null at the end of
    // the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the field releases the fragment's reference to the view.
    target.pieChart = null;

    this.target = null;
  }
}
