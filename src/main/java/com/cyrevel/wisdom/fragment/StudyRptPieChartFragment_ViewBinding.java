/*
 * Connects StudyRptPieChartFragment to its layout for ButterKnife.bind: the constructor looks up
 * the pie chart and the three tab views by id and stores each in the matching fragment field, and
 * unbind clears all four fields and drops the target.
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

public class StudyRptPieChartFragment_ViewBinding<T extends StudyRptPieChartFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StudyRptPieChartFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the view is missing or of
    // another type.
    target.pieChart = Utils.findRequiredViewAsType(source, R.id.pie_chart, "field 'pieChart'", PieChartView.class);
    target.totalTab = Utils.findRequiredViewAsType(source, R.id.total_tab, "field 'totalTab'", TextView.class);
    target.kbTab = Utils.findRequiredViewAsType(source, R.id.kb_tab, "field 'kbTab'", TextView.class);
    target.kwTab = Utils.findRequiredViewAsType(source, R.id.kw_tab, "field 'kwTab'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pieChart = null;
    target.totalTab = null;
    target.kbTab = null;
    target.kwTab = null;

    this.target = null;
  }
}
