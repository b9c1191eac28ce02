/*
 * Links the activity's nine annotated view fields to the views of the inflated layout and releases
 * them again. The constructor looks up each view by id in the source view and writes it into the
 * matching field of target. unbind nulls the same fields and the target reference, so it can run
 * only once per binding.
 */
package com.cyrevel.wisdom.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

/**
 * Generic over subclasses of the activity, so the same binding serves them through the target
 * field.
 */
public class ResourceTypeFilterActivity_ViewBinding<T extends ResourceTypeFilterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ResourceTypeFilterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or has another view type.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.gradeName = Utils.findRequiredViewAsType(source, R.id.grade_name, "field 'gradeName'", TextView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", AutoRelativeLayout.class);
    target.resourceRecyclerView = Utils.findRequiredViewAsType(source, R.id.resource_recycler_view, "field 'resourceRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.disciplineRecyclerView = Utils.findRequiredViewAsType(source, R.id.discipline_recycler_view, "field 'disciplineRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
    // disciplineLine is declared as a plain View, so only its presence is checked, not its type.
    target.disciplineLine = Utils.findRequiredView(source, R.id.discipline_line, "field 'disciplineLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.titleName = null;
    target.gradeName = null;
    target.titleBar = null;
    target.resourceRecyclerView = null;
    target.refreshLayout = null;
    target.disciplineRecyclerView = null;
    target.emptyView = null;
    target.disciplineLine = null;

    // Dropping the target last releases the activity reference held by this binding.
    this.target = null;
  }
}
