/*
 * Binds seven views of KbReadingListActivity from the root view into its fields and clears them
 * again on unbind. The constructor looks up each view by id with Utils.findRequiredViewAsType and
 * casts it to the field's type. unbind sets every bound field and the target to null.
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

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class KbReadingListActivity_ViewBinding<T extends KbReadingListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public KbReadingListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error reported when a view with that id is missing or
    // has a different type.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.tab1Text = Utils.findRequiredViewAsType(source, R.id.tab1_text, "field 'tab1Text'", TextView.class);
    target.tab2Text = Utils.findRequiredViewAsType(source, R.id.tab2_text, "field 'tab2Text'", TextView.class);
    target.selectGrade = Utils.findRequiredViewAsType(source, R.id.select_grade, "field 'selectGrade'", TextView.class);
    target.selectGradeView = Utils.findRequiredViewAsType(source, R.id.select_grade_view, "field 'selectGradeView'", AutoRelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.resource_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RecycleEmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Once target has been cleared, a second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.tab1Text = null;
    target.tab2Text = null;
    target.selectGrade = null;
    target.selectGradeView = null;
    target.recyclerView = null;
    target.emptyView = null;

    // Dropping the reference lets the activity be collected and makes any later unbind call hit
    // the guard above.
    this.target = null;
  }
}
