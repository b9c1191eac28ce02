/*
 * Generated ButterKnife binder: the constructor finds the download screen's list and three buttons
 * by id and stores them in the activity's fields. unbind nulls those fields and the target, so a
 * second unbind throws IllegalStateException.
 */
package com.cyrevel.wisdom.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class TeacherCourseDownLoadActivity_ViewBinding<T extends TeacherCourseDownLoadActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TeacherCourseDownLoadActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // requested class; the quoted field name appears in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.download_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", TextView.class);
    target.multiSelectButton = Utils.findRequiredViewAsType(source, R.id.multi_select_button, "field 'multiSelectButton'", TextView.class);
    target.downloadFileButton = Utils.findRequiredViewAsType(source, R.id.download_file_button, "field 'downloadFileButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.closeButton = null;
    target.multiSelectButton = null;
    target.downloadFileButton = null;

    this.target = null;
  }
}
