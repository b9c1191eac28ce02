/*
 * Connects TeacherCorrectOralObjectHomeworkActivity's annotated fields to views in its layout. The
 * constructor looks up each view by id in the source view and assigns it to the matching field,
 * cast to that field's type. unbind later sets every one of those fields back to null and drops
 * the stored target, which makes a second unbind fail.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class TeacherCorrectOralObjectHomeworkActivity_ViewBinding<T extends TeacherCorrectOralObjectHomeworkActivity> implements Unbinder {
  /**
   * Holds the bound activity; it is cleared by unbind.
   */
  protected T target;

  @UiThread
  public TeacherCorrectOralObjectHomeworkActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", AutoFrameLayout.class);
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.studentName = Utils.findRequiredViewAsType(source, R.id.title, "field 'studentName'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
    target.evaluateText = Utils.findRequiredViewAsType(source, R.id.click_to_evaluation, "field 'evaluateText'", TextView.class);
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", ImageView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", ImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", ImageView.class);
    target.star4 = Utils.findRequiredViewAsType(source, R.id.star4, "field 'star4'", ImageView.class);
    target.star5 = Utils.findRequiredViewAsType(source, R.id.star5, "field 'star5'", ImageView.class);
    // The separator fields are declared as plain View, so they are looked up without a type cast.
    target.separateLine1 = Utils.findRequiredView(source, R.id.separate_line1, "field 'separateLine1'");
    target.audioView = Utils.findRequiredViewAsType(source, R.id.bottom_audio_view, "field 'audioView'", PlayAudioRecordBottomControl.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submitButton'", TextView.class);
    target.separateLine2 = Utils.findRequiredView(source, R.id.separate_line2, "field 'separateLine2'");
    target.starView = Utils.findRequiredViewAsType(source, R.id.star_view, "field 'starView'", AutoRelativeLayout.class);
    target.previousArrow = Utils.findRequiredViewAsType(source, R.id.previous_arrow_image, "field 'previousArrow'", ImageView.class);
    target.topicPosition = Utils.findRequiredViewAsType(source, R.id.topic_position, "field 'topicPosition'", TextView.class);
    target.nextArrow = Utils.findRequiredViewAsType(source, R.id.next_arrow_image, "field 'nextArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Calling unbind a second time throws IllegalStateException, because target is already null.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.backArrow = null;
    target.studentName = null;
    target.emptyView = null;
    target.evaluateText = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
    target.separateLine1 = null;
    target.audioView = null;
    target.submitButton = null;
    target.separateLine2 = null;
    target.starView = null;
    target.previousArrow = null;
    target.topicPosition = null;
    target.nextArrow = null;

    // Clearing target is what makes the check at the top reject a repeated unbind.
    this.target = null;
  }
}
