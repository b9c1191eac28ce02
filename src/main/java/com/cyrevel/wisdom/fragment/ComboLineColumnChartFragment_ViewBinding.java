/*
 * Fills ComboLineColumnChartFragment's comboChart field with the combo_chart view found in the
 * source view, checked as a ComboLineColumnChartView. unbind nulls that field and the stored
 * target, so calling unbind a second time throws IllegalStateException.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

import lecho.lib.hellocharts.view.ComboLineColumnChartView;

public class ComboLineColumnChartFragment_ViewBinding<T extends ComboLineColumnChartFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ComboLineColumnChartFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.comboChart = Utils.findRequiredViewAsType(source, R.id.combo_chart, "field 'comboChart'", ComboLineColumnChartView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail the check above rather than run twice.
    this.target = null;

    target.comboChart = null;
  }
}
