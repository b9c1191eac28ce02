/*
 * Binds the back arrow, the package list, its empty view and the swipe refresh layout onto the
 * fragment's fields, and clears them in unbind. Each lookup fails with an exception naming the
 * field if its id is missing from the layout. unbind nulls the fields and the target, so a second
 * call throws IllegalStateException.
 */
package com.cyrevel.wisdom.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.cloud.R;

public class LittleToolsFragment_ViewBinding<T extends LittleToolsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public LittleToolsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.resource_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already cleared and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.swipeRefreshLayout = null;

    this.target = null;
  }
}
