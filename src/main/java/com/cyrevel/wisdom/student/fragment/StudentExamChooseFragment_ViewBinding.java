/*
 * Connects StudentExamChooseFragment's six view fields to views found by id in an inflated layout,
 * and clears them again. The constructor looks up each view in source, checks its type and assigns
 * the matching field; the quoted field name is used in the error raised when a required view is
 * missing. unbind sets those fields and target to null, so it may run only once.
 */
package com.cyrevel.wisdom.student.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class StudentExamChooseFragment_ViewBinding<T extends StudentExamChooseFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StudentExamChooseFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.gradeName = Utils.findRequiredViewAsType(source, R.id.grade_name, "field 'gradeName'", TextView.class);
    target.gradeChooseView = Utils.findRequiredViewAsType(source, R.id.grade_choose_view, "field 'gradeChooseView'", AutoRelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.resource_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind already ran, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.gradeName = null;
    target.gradeChooseView = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;

    this.target = null;
  }
}
