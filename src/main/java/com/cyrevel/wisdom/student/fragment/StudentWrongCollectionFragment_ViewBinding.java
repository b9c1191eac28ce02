/*
 * Connects StudentWrongCollectionFragment's six bound fields to the views in its layout and clears
 * them again. The constructor finds each required id in source, checks it against the field's type
 * and assigns it to target. unbind nulls those fields and the stored target, so a repeated unbind
 * throws IllegalStateException.
 */
package com.cyrevel.wisdom.student.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class StudentWrongCollectionFragment_ViewBinding<T extends StudentWrongCollectionFragment> implements Unbinder {
  /**
   * Kept until unbind; null afterwards signals that the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public StudentWrongCollectionFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.chooseModuleText = Utils.findRequiredViewAsType(source, R.id.choose_grade_and_discipline_text, "field 'chooseModuleText'", TextView.class);
    // The module and book rows must be AutoRelativeLayout instances in the layout; a missing id or
    // another class for either fails this lookup.
    target.chooseModuleView = Utils.findRequiredViewAsType(source, R.id.choose_grade_and_discipline_view, "field 'chooseModuleView'", AutoRelativeLayout.class);
    target.chooseBookText = Utils.findRequiredViewAsType(source, R.id.choose_book_text, "field 'chooseBookText'", TextView.class);
    target.chooseBookView = Utils.findRequiredViewAsType(source, R.id.choose_book_view, "field 'chooseBookView'", AutoRelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.catalog_recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Reads the target into a local once, so the check and the clearing below act on the same
    // object.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.chooseModuleText = null;
    target.chooseModuleView = null;
    target.chooseBookText = null;
    target.chooseBookView = null;
    target.recyclerView = null;

    // Clearing the target makes any later unbind fail at the check above.
    this.target = null;
  }
}
