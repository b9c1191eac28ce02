/*
 * Binds StudentHomeworkStateListFragment's two text views, recycler and notification row from the
 * inflated layout, throwing if any id is missing. Clicks on the row are routed to the fragment's
 * onClick. unbind clears every bound field and detaches the row's listener, and it may be called
 * only once.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class StudentHomeworkStateListFragment_ViewBinding<T extends StudentHomeworkStateListFragment> implements Unbinder {
  protected T target;

  private View relNotiView;

  @UiThread
  public StudentHomeworkStateListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.completeState = Utils.findRequiredViewAsType(source, R.id.complete_state, "field 'completeState'", TextView.class);
    target.stateText = Utils.findRequiredViewAsType(source, R.id.state_text, "field 'stateText'", TextView.class);
    target.studentRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'studentRecyclerView'", RecyclerView.class);
    // The row is looked up once and kept both as the fragment field and in relNotiView, so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.rel_noti, "field 'mRLNoti' and method 'onClick'");
    target.mRLNoti = Utils.castView(view, R.id.rel_noti, "field 'mRLNoti'", RelativeLayout.class);
    relNotiView = view;
    // The debouncing listener ignores clicks that follow too closely on an earlier one before
    // passing them to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.completeState = null;
    target.stateText = null;
    target.studentRecyclerView = null;
    target.mRLNoti = null;

    // Detaching the listener stops the row from keeping the fragment reachable through the
    // captured target.
    relNotiView.setOnClickListener(null);
    relNotiView = null;

    this.target = null;
  }
}
