/*
 * ButterKnife binding for ChooseRoleActivity. The constructor looks up six views in source by id
 * and assigns them to the activity's fields, and unbind sets those fields back to null. The
 * lookups are required ones, so a layout missing any of these ids fails when binding rather than
 * later.
 */
package com.cyrevel.wisdom.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class ChooseRoleActivity_ViewBinding<T extends ChooseRoleActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; becoming null marks this binding as cleared.
   */
  protected T target;

  @UiThread
  public ChooseRoleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.chooseStudentView = Utils.findRequiredViewAsType(source, R.id.choose_student_view, "field 'chooseStudentView'", AutoRelativeLayout.class);
    target.chooseTeacherView = Utils.findRequiredViewAsType(source, R.id.choose_teacher_view, "field 'chooseTeacherView'", AutoRelativeLayout.class);
    target.studentChooseSign = Utils.findRequiredViewAsType(source, R.id.student_choose_sign, "field 'studentChooseSign'", ImageView.class);
    target.teacherChooseSign = Utils.findRequiredViewAsType(source, R.id.teacher_choose_sign, "field 'teacherChooseSign'", ImageView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.chooseStudentView = null;
    target.chooseTeacherView = null;
    target.studentChooseSign = null;
    target.teacherChooseSign = null;
    target.confirmButton = null;

    // Dropping the reference means the binding no longer keeps the activity reachable.
    this.target = null;
  }
}
