/*
 * Fills HkRptColumnChartFragment's columnChart field with the column_chart view found in the
 * source view, checked as a ColumnChartView. unbind nulls that field and the stored target, so a
 * second call throws IllegalStateException.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

import lecho.lib.hellocharts.view.ColumnChartView;

public class HkRptColumnChartFragment_ViewBinding<T extends HkRptColumnChartFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HkRptColumnChartFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.columnChart = Utils.findRequiredViewAsType(source, R.id.column_chart, "field 'columnChart'", ColumnChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.columnChart = null;
  }
}
