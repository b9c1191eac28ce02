/*
 * Connects UserScoreListFragment's annotated fields to views inside its inflated layout. The
 * constructor looks up six views by id and assigns each one to the matching field on the target.
 * unbind later sets those fields and the target reference back to null, and it may be called only
 * once.
 */
package com.cyrevel.wisdom.student.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.cloud.R;

public class UserScoreListFragment_ViewBinding<T extends UserScoreListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UserScoreListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type, so the layout and the fields must stay in step.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.achievement_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
    target.achievementLevel = Utils.findRequiredViewAsType(source, R.id.achievement_level, "field 'achievementLevel'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.achievement_level_seek_bar, "field 'progressBar'", ProgressBar.class);
    target.progressBarText = Utils.findRequiredViewAsType(source, R.id.progress_bar_text, "field 'progressBarText'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.achievementLevel = null;
    target.progressBar = null;
    target.progressBarText = null;

    // Dropping the reference keeps this object from holding on to the fragment.
    this.target = null;
  }
}
