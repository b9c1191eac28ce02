/*
 * Connects HkRptStarChartFragment to its layout by looking up five ProgressBars and five TextViews
 * by id and assigning each to the matching fragment field. ButterKnife's findRequiredViewAsType
 * throws when an id is not found in the inflated view, which is why each call carries a
 * description naming the field. unbind sets all ten fields back to null and then clears target.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class HkRptStarChartFragment_ViewBinding<T extends HkRptStarChartFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses it to detect a repeated call.
   */
  protected T target;

  @UiThread
  public HkRptStarChartFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The bar and its count text are bound in pairs, row by row. Their order does not matter,
    // because each one is looked up independently under the same source view.
    target.progress1 = Utils.findRequiredViewAsType(source, R.id.progress1, "field 'progress1'", ProgressBar.class);
    target.completeTimes1 = Utils.findRequiredViewAsType(source, R.id.complete_times1, "field 'completeTimes1'", TextView.class);
    target.progress2 = Utils.findRequiredViewAsType(source, R.id.progress2, "field 'progress2'", ProgressBar.class);
    target.completeTimes2 = Utils.findRequiredViewAsType(source, R.id.complete_times2, "field 'completeTimes2'", TextView.class);
    target.progress3 = Utils.findRequiredViewAsType(source, R.id.progress3, "field 'progress3'", ProgressBar.class);
    target.completeTimes3 = Utils.findRequiredViewAsType(source, R.id.complete_times3, "field 'completeTimes3'", TextView.class);
    target.progress4 = Utils.findRequiredViewAsType(source, R.id.progress4, "field 'progress4'", ProgressBar.class);
    target.completeTimes4 = Utils.findRequiredViewAsType(source, R.id.complete_times4, "field 'completeTimes4'", TextView.class);
    target.progress5 = Utils.findRequiredViewAsType(source, R.id.progress5, "field 'progress5'", ProgressBar.class);
    target.completeTimes5 = Utils.findRequiredViewAsType(source, R.id.complete_times5, "field 'completeTimes5'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments, calling generateData on the fragment would hit null views.
    target.progress1 = null;
    target.completeTimes1 = null;
    target.progress2 = null;
    target.completeTimes2 = null;
    target.progress3 = null;
    target.completeTimes3 = null;
    target.progress4 = null;
    target.completeTimes4 = null;
    target.progress5 = null;
    target.completeTimes5 = null;

    // Clearing target marks these bindings as already released.
    this.target = null;
  }
}
