/*
 * Connects the seven @BindView fields of ActiveTeacherChooseStudentFragment to views in an
 * inflated layout and clears them again. The constructor looks up each id in the source view with
 * Utils.findRequiredViewAsType, which fails when a view is missing or has the wrong type. unbind
 * sets the same fields to null. A binding can be unbound once; a second call throws because target
 * has been cleared.
 */
package com.cyrevel.wisdom.fragment;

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

public class ActiveTeacherChooseStudentFragment_ViewBinding<T extends ActiveTeacherChooseStudentFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null as its "already cleared" marker.
   */
  protected T target;

  @UiThread
  public ActiveTeacherChooseStudentFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the failure message when the id is missing or the view has
    // the wrong type.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.classRecyclerView = Utils.findRequiredViewAsType(source, R.id.class_recycler_view, "field 'classRecyclerView'", RecyclerView.class);
    target.studentRecyclerView = Utils.findRequiredViewAsType(source, R.id.student_recycler_view, "field 'studentRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.chooseBookText = Utils.findRequiredViewAsType(source, R.id.choose_book_text, "field 'chooseBookText'", TextView.class);
    target.chooseBookView = Utils.findRequiredViewAsType(source, R.id.choose_book_view, "field 'chooseBookView'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.classRecyclerView = null;
    target.studentRecyclerView = null;
    target.emptyView = null;
    target.title = null;
    target.chooseBookText = null;
    target.chooseBookView = null;

    // Clearing target makes any repeat call hit the check above.
    this.target = null;
  }
}
