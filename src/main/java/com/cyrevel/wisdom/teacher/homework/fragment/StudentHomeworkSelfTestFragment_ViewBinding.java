/*
 * Binds StudentHomeworkSelfTestFragment's recycler and empty views from the inflated layout,
 * failing if either id is missing, and clears them on unbind.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.cloud.R;

public class StudentHomeworkSelfTestFragment_ViewBinding<T extends StudentHomeworkSelfTestFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StudentHomeworkSelfTestFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields stops the fragment from holding on to the views.
    target.recyclerView = null;
    target.emptyView = null;

    this.target = null;
  }
}
