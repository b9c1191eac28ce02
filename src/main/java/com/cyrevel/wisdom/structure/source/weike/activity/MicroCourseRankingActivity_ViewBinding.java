/*
 * Connects MicroCourseRankingActivity's annotated view fields and its back-button handler to views
 * in the given layout, and undoes that in unbind. The constructor looks up each view by id and
 * fails if one is missing or has the wrong type. Back-button clicks go through a debouncing
 * listener to target.onClick. unbind nulls the fields and detaches the listener, and it may only
 * be called once.
 */
package com.cyrevel.wisdom.structure.source.weike.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.cloud.R;

public class MicroCourseRankingActivity_ViewBinding<T extends MicroCourseRankingActivity> implements Unbinder {
  protected T target;

  private View imgBackView;

  @UiThread
  public MicroCourseRankingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_action_bar_title, "field 'mTVTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", RecycleEmptyView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    // Kept in a field so unbind can detach the click listener later.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTVTitle = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mRadioGroup = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;

    this.target = null;
  }
}
