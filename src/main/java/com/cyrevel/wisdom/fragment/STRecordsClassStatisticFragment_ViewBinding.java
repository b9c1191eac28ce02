/*
 * Binds STRecordsClassStatisticFragment's back arrow, topic grid and placeholder view by id in the
 * constructor, and nulls the same three fields in unbind. findRequiredViewAsType fails if an id is
 * missing or has the wrong view class.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.cloud.R;

public class STRecordsClassStatisticFragment_ViewBinding<T extends STRecordsClassStatisticFragment> implements Unbinder {
  protected T target;

  @UiThread
  public STRecordsClassStatisticFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.topic_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works once; a second call finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.recyclerView = null;
    target.emptyView = null;

    // Clearing the reference lets the fragment be collected and marks this binding as used.
    this.target = null;
  }
}
