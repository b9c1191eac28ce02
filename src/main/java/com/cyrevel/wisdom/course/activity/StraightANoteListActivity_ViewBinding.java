/*
 * Binds the eight views of the note list screen to the activity's fields by id, and clears them
 * again in unbind. Every lookup is required, so a missing id or a view of the wrong type throws
 * while the constructor runs. No click listeners are attached here. unbind may run only once: it
 * nulls target, and a second call throws IllegalStateException.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.wisdom.cloud.R;

public class StraightANoteListActivity_ViewBinding<T extends StraightANoteListActivity> implements Unbinder {
  /**
   * Null after unbind; the check at the start of unbind relies on it.
   */
  protected T target;

  @UiThread
  public StraightANoteListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message if the lookup fails.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.tab1Text = Utils.findRequiredViewAsType(source, R.id.tab1_text, "field 'tab1Text'", TextView.class);
    target.tab2Text = Utils.findRequiredViewAsType(source, R.id.tab2_text, "field 'tab2Text'", TextView.class);
    target.tab3Text = Utils.findRequiredViewAsType(source, R.id.tab3_text, "field 'tab3Text'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.resource_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", RecycleEmptyView.class);
    target.recommendView = Utils.findRequiredViewAsType(source, R.id.recommend_view, "field 'recommendView'", AutoLinearLayout.class);
    target.activeImage = Utils.findRequiredViewAsType(source, R.id.active_image, "field 'activeImage'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.tab1Text = null;
    target.tab2Text = null;
    target.tab3Text = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.recommendView = null;
    target.activeImage = null;

    // Releasing the activity reference lets the activity be collected even if this binder is still
    // held.
    this.target = null;
  }
}
