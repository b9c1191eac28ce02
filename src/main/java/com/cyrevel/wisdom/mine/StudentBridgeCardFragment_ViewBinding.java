/*
 * Connects StudentBridgeCardFragment's recycleView and emptyView fields to views found by id in a
 * given root view, and clears them again in unbind.
 */
package com.cyrevel.wisdom.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.cloud.R;

public class StudentBridgeCardFragment_ViewBinding<T extends StudentBridgeCardFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StudentBridgeCardFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // a layout mismatch surfaces at bind time.
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycleView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws because target was set to null at the end of
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleView = null;
    target.emptyView = null;

    this.target = null;
  }
}
