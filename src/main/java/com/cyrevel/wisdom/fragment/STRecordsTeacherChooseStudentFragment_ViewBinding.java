/*
 * Attaches the eight view fields of STRecordsTeacherChooseStudentFragment to the views in an
 * inflated layout and detaches them later. The constructor looks up each id in source with
 * Utils.findRequiredViewAsType, which fails if a view is missing or of the wrong type, and assigns
 * the result to the matching field on target. unbind sets those same fields and the stored target
 * to null, so a second call to unbind throws IllegalStateException.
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
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.wisdom.cloud.R;

public class STRecordsTeacherChooseStudentFragment_ViewBinding<T extends STRecordsTeacherChooseStudentFragment> implements Unbinder {
  /**
   * Null once unbind has run; unbind uses that null to detect a repeated call.
   */
  protected T target;

  @UiThread
  public STRecordsTeacherChooseStudentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.classRecyclerView = Utils.findRequiredViewAsType(source, R.id.class_recycler_view, "field 'classRecyclerView'", RecyclerView.class);
    target.studentRecyclerView = Utils.findRequiredViewAsType(source, R.id.student_recycler_view, "field 'studentRecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
    target.topicPreviewButton = Utils.findRequiredViewAsType(source, R.id.topic_preview_button, "field 'topicPreviewButton'", TextView.class);
    target.checkStatisticButton = Utils.findRequiredViewAsType(source, R.id.check_statistic_button, "field 'checkStatisticButton'", TextView.class);
    target.microPracticeView = Utils.findRequiredViewAsType(source, R.id.micro_practice_view, "field 'microPracticeView'", AutoLinearLayout.class);
    // The title is looked up by the lottie library's R id, matching the @BindView on that field.
    target.title = Utils.findRequiredViewAsType(source, com.airbnb.lottie.R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Reaching here with a null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.classRecyclerView = null;
    target.studentRecyclerView = null;
    target.emptyView = null;
    target.topicPreviewButton = null;
    target.checkStatisticButton = null;
    target.microPracticeView = null;
    target.title = null;

    this.target = null;
  }
}
