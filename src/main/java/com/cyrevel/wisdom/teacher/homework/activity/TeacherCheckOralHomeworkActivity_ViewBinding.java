/*
 * Connects each annotated view field of TeacherCheckOralHomeworkActivity to its view in the
 * inflated layout, and clears those fields later. The constructor looks up every view by resource
 * id, and unbind sets the same fields back to null. It implements ButterKnife's Unbinder.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.wisdom.cloud.R;

public class TeacherCheckOralHomeworkActivity_ViewBinding<T extends TeacherCheckOralHomeworkActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value here means the bindings are already
   * cleared.
   */
  protected T target;

  @UiThread
  public TeacherCheckOralHomeworkActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required and type-checked, so a missing id or a mismatched view class fails
    // at bind time and names the field in the message. The activity's fields must therefore match
    // these ids and types exactly.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", AutoFrameLayout.class);
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.title, "field 'studentName'", TextView.class);
    target.studentHomeworkContainer = Utils.findRequiredViewAsType(source, R.id.student_homework_container, "field 'studentHomeworkContainer'", FrameLayout.class);
    target.teacherCorrectContainer = Utils.findRequiredViewAsType(source, R.id.teacher_correct_container, "field 'teacherCorrectContainer'", FrameLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
    target.evaluateText = Utils.findRequiredViewAsType(source, R.id.click_to_evaluation, "field 'evaluateText'", TextView.class);
    target.revise = Utils.findRequiredViewAsType(source, R.id.revise, "field 'revise'", TextView.class);
    target.pass = Utils.findRequiredViewAsType(source, R.id.pass, "field 'pass'", TextView.class);
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", ImageView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", ImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", ImageView.class);
    target.star4 = Utils.findRequiredViewAsType(source, R.id.star4, "field 'star4'", ImageView.class);
    target.star5 = Utils.findRequiredViewAsType(source, R.id.star5, "field 'star5'", ImageView.class);
    // Bound as a plain View without a type cast, because the field is declared as View.
    target.separateLine1 = Utils.findRequiredView(source, R.id.separate_line1, "field 'separateLine1'");
    target.audioView = Utils.findRequiredViewAsType(source, R.id.bottom_audio_view, "field 'audioView'", PlayAudioRecordBottomControl.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is set back to null here, so the activity no longer holds
    // on to the views.
    target.rootView = null;
    target.backArrow = null;
    target.studentName = null;
    target.studentHomeworkContainer = null;
    target.teacherCorrectContainer = null;
    target.emptyView = null;
    target.evaluateText = null;
    target.revise = null;
    target.pass = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
    target.separateLine1 = null;
    target.audioView = null;

    // Clearing the reference last makes any later unbind call hit the check above.
    this.target = null;
  }
}
