/*
 * Connects StudentDisciplineResourceListFragment to its layout: the constructor looks up eight
 * views in the inflated source and assigns them to the target's fields. unbind nulls those fields
 * and the stored target, so views aren't held after the layout is gone.
 */
package com.cyrevel.wisdom.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.cloud.R;

public class StudentDisciplineResourceListFragment_ViewBinding<T extends StudentDisciplineResourceListFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, and it serves as the flag that makes a second unbind
   * fail.
   */
  protected T target;

  @UiThread
  public StudentDisciplineResourceListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view, or one of a different type, fails here; the quoted field name is used in
    // that error message.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.resource_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.disciplineName = Utils.findRequiredViewAsType(source, R.id.discipline_name, "field 'disciplineName'", TextView.class);
    target.courseClass = Utils.findRequiredViewAsType(source, R.id.course_class, "field 'courseClass'", TextView.class);
    target.courseExtras = Utils.findRequiredViewAsType(source, R.id.course_extras, "field 'courseExtras'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenient_banner, "field 'convenientBanner'", ConvenientBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of silently nulling already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.recyclerView = null;
    target.disciplineName = null;
    target.courseClass = null;
    target.courseExtras = null;
    target.emptyView = null;
    target.swipeRefreshLayout = null;
    target.convenientBanner = null;

    // Dropping the target both releases the fragment and marks the binding as cleared.
    this.target = null;
  }
}
