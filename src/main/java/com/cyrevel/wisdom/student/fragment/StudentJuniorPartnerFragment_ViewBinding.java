/*
 * Connects StudentJuniorPartnerFragment's recyclerView and emptyView fields to views found by id
 * in an inflated layout, and fails with the quoted field name if either view is missing. unbind
 * nulls both fields and target; because target is then null, a second call throws
 * IllegalStateException.
 */
package com.cyrevel.wisdom.student.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.cloud.R;

public class StudentJuniorPartnerFragment_ViewBinding<T extends StudentJuniorPartnerFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StudentJuniorPartnerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.junior_partner_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.emptyView = null;

    this.target = null;
  }
}
