/*
 * Binds the views of ResourceRemarkFragment's layout to its fields and releases them again. The
 * constructor looks up one empty view, two RecyclerViews and two AutoLinearLayout containers by id
 * and assigns them to the target. unbind sets the same five fields to null and then drops the
 * target, so it can run only once.
 */
package com.cyrevel.wisdom.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.wisdom.cloud.R;

public class ResourceRemarkFragment_ViewBinding<T extends ResourceRemarkFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ResourceRemarkFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: ButterKnife's Utils throws when the layout lacks the id or the
    // view is of another type, and the quoted field name appears in that error.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
    target.fineRecyclerView = Utils.findRequiredViewAsType(source, R.id.fine_recycler_view, "field 'fineRecyclerView'", RecyclerView.class);
    target.fineRemarkView = Utils.findRequiredViewAsType(source, R.id.fine_remark_view, "field 'fineRemarkView'", AutoLinearLayout.class);
    target.newRecyclerView = Utils.findRequiredViewAsType(source, R.id.new_recycler_view, "field 'newRecyclerView'", RecyclerView.class);
    target.newRemarkView = Utils.findRequiredViewAsType(source, R.id.new_remark_view, "field 'newRemarkView'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target field doubles as the "still bound" flag, so a second unbind throws instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyView = null;
    target.fineRecyclerView = null;
    target.fineRemarkView = null;
    target.newRecyclerView = null;
    target.newRemarkView = null;

    this.target = null;
  }
}
