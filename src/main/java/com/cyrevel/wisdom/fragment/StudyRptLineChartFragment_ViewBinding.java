/*
 * Connects StudyRptLineChartFragment to its layout for ButterKnife.bind: the constructor looks up
 * the required line_chart view and stores it in the fragment's lineChart field, and unbind clears
 * that field and drops the target.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

import lecho.lib.hellocharts.view.LineChartView;

public class StudyRptLineChartFragment_ViewBinding<T extends StudyRptLineChartFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StudyRptLineChartFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", LineChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.lineChart = null;

    this.target = null;
  }
}
