/*
 * Connects SelfTestRecordsDetailActivity's view fields to the views in its layout and clears them
 * again. The constructor fills all six fields by id, and unbind sets them back to null and can run
 * only once.
 */
package com.cyrevel.wisdom.cloud;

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

public class SelfTestRecordsDetailActivity_ViewBinding<T extends SelfTestRecordsDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelfTestRecordsDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another type, naming the field in
    // the message.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.homework_detail_list_recycler_view, "field 'recycleView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.homeworkCorrectRate = Utils.findRequiredViewAsType(source, R.id.homework_correct_rate, "field 'homeworkCorrectRate'", TextView.class);
    target.studentPhoto = Utils.findRequiredViewAsType(source, R.id.student_photo, "field 'studentPhoto'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.recycleView = null;
    target.emptyView = null;
    target.title = null;
    target.homeworkCorrectRate = null;
    target.studentPhoto = null;

    // Clearing target means this object no longer holds the activity after unbinding.
    this.target = null;
  }
}
