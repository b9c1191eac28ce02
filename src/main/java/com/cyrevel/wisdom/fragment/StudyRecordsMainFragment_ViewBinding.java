/*
 * Connects StudyRecordsMainFragment's fields and click handler to the views of its layout, and
 * undoes that on unbind. The constructor looks up each of the ten text views by id, and fails with
 * an exception naming the field if one is missing or of the wrong type. It then wires the three
 * report panels to the fragment's onClick through debouncing listeners and keeps those panels so
 * unbind can detach them. unbind may run only once; it nulls the fragment's view fields, clears
 * the panel listeners and drops the target.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class StudyRecordsMainFragment_ViewBinding<T extends StudyRecordsMainFragment> implements Unbinder {
  /**
   * Cleared by unbind, and a null target marks the bindings as already released.
   */
  protected T target;

  /**
   * The panel views are kept only so unbind can remove their click listeners.
   */
  private View view2131297616;

  private View view2131297617;

  private View view2131297618;

  @UiThread
  public StudyRecordsMainFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException carrying the quoted description when the id is
    // absent or the view is not a TextView.
    target.reportStatisticText11 = Utils.findRequiredViewAsType(source, R.id.report_statistic_text11, "field 'reportStatisticText11'", TextView.class);
    target.reportStatisticText111 = Utils.findRequiredViewAsType(source, R.id.report_statistic_text111, "field 'reportStatisticText111'", TextView.class);
    target.reportStatisticText12 = Utils.findRequiredViewAsType(source, R.id.report_statistic_text12, "field 'reportStatisticText12'", TextView.class);
    target.reportStatisticText13 = Utils.findRequiredViewAsType(source, R.id.report_statistic_text13, "field 'reportStatisticText13'", TextView.class);
    target.reportStatisticText21 = Utils.findRequiredViewAsType(source, R.id.report_statistic_text21, "field 'reportStatisticText21'", TextView.class);
    target.reportStatisticText22 = Utils.findRequiredViewAsType(source, R.id.report_statistic_text22, "field 'reportStatisticText22'", TextView.class);
    target.reportStatisticText23 = Utils.findRequiredViewAsType(source, R.id.report_statistic_text23, "field 'reportStatisticText23'", TextView.class);
    target.reportStatisticText31 = Utils.findRequiredViewAsType(source, R.id.report_statistic_text31, "field 'reportStatisticText31'", TextView.class);
    target.reportStatisticText32 = Utils.findRequiredViewAsType(source, R.id.report_statistic_text32, "field 'reportStatisticText32'", TextView.class);
    target.reportStatisticText33 = Utils.findRequiredViewAsType(source, R.id.report_statistic_text33, "field 'reportStatisticText33'", TextView.class);
    view = Utils.findRequiredView(source, R.id.report_view1, "method 'onClick'");
    view2131297616 = view;
    // The debouncing listener drops a click that arrives before clicks are re-enabled on the main
    // loop, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the tapped panel, so the fragment can tell the three panels apart by id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_view2, "method 'onClick'");
    view2131297617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.report_view3, "method 'onClick'");
    view2131297618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the fragment from holding on to views after its view is gone.
    target.reportStatisticText11 = null;
    target.reportStatisticText111 = null;
    target.reportStatisticText12 = null;
    target.reportStatisticText13 = null;
    target.reportStatisticText21 = null;
    target.reportStatisticText22 = null;
    target.reportStatisticText23 = null;
    target.reportStatisticText31 = null;
    target.reportStatisticText32 = null;
    target.reportStatisticText33 = null;

    // Clearing the listeners removes the link from each panel back to the fragment.
    view2131297616.setOnClickListener(null);
    view2131297616 = null;
    view2131297617.setOnClickListener(null);
    view2131297617 = null;
    view2131297618.setOnClickListener(null);
    view2131297618 = null;

    this.target = null;
  }
}
