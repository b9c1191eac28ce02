/*
 * Connects TeacherHomeFragment's annotated fields to views in the inflated layout and clears them
 * again on unbind; the constructor fills every field, and unbind nulls the same seven fields plus
 * its own target.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class TeacherHomeFragment_ViewBinding<T extends TeacherHomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TeacherHomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given type; the quoted text names the
    // field in the error raised when a view is missing or has another type.
    target.teacherHomeHomeworkView = Utils.findRequiredViewAsType(source, R.id.teacher_home_homework_view, "field 'teacherHomeHomeworkView'", AutoRelativeLayout.class);
    target.teacherHomeCourseView = Utils.findRequiredViewAsType(source, R.id.teacher_home_course_view, "field 'teacherHomeCourseView'", AutoRelativeLayout.class);
    target.scheduleView = Utils.findRequiredViewAsType(source, R.id.teacher_home_schedule_view, "field 'scheduleView'", AutoRelativeLayout.class);
    target.studyRecordsView = Utils.findRequiredViewAsType(source, R.id.study_record_view, "field 'studyRecordsView'", AutoRelativeLayout.class);
    target.activityView = Utils.findRequiredViewAsType(source, R.id.teacher_home_activity_view, "field 'activityView'", AutoRelativeLayout.class);
    target.prizeView = Utils.findRequiredViewAsType(source, R.id.teacher_home_prize_view, "field 'prizeView'", AutoRelativeLayout.class);
    target.activeTip = Utils.findRequiredViewAsType(source, R.id.new_active_tip, "field 'activeTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.teacherHomeHomeworkView = null;
    target.teacherHomeCourseView = null;
    target.scheduleView = null;
    target.studyRecordsView = null;
    target.activityView = null;
    target.prizeView = null;
    target.activeTip = null;

    // Dropping the target keeps this binder from holding the fragment after unbinding.
    this.target = null;
  }
}
