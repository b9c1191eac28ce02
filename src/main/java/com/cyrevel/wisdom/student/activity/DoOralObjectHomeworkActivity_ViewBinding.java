/*
 * Binds the activity's views when the activity is bound: the constructor looks up each id in the
 * source view, requires that it exists and has the expected type, and stores it in the activity's
 * field. The share image also gets a debouncing click listener that forwards to the activity's
 * onClick. unbind undoes this by clearing every field and the listener, and it may run only once.
 */
package com.cyrevel.wisdom.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.wisdom.cloud.R;

public class DoOralObjectHomeworkActivity_ViewBinding<T extends DoOralObjectHomeworkActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View imgShareView;

  @UiThread
  public DoOralObjectHomeworkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submitButton'", ImageView.class);
    target.previousArrow = Utils.findRequiredViewAsType(source, R.id.previous_arrow_image, "field 'previousArrow'", ImageView.class);
    target.topicPosition = Utils.findRequiredViewAsType(source, R.id.topic_position, "field 'topicPosition'", TextView.class);
    target.nextArrow = Utils.findRequiredViewAsType(source, R.id.next_arrow_image, "field 'nextArrow'", ImageView.class);
    target.homeworkContentContainer = Utils.findRequiredViewAsType(source, R.id.homework_content_container, "field 'homeworkContentContainer'", FrameLayout.class);
    target.separateLine1 = Utils.findRequiredView(source, R.id.separate_line1, "field 'separateLine1'");
    target.homeworkTeacherCorrectContainer = Utils.findRequiredViewAsType(source, R.id.homework_teacher_correct_container, "field 'homeworkTeacherCorrectContainer'", FrameLayout.class);
    target.separateLine2 = Utils.findRequiredView(source, R.id.separate_line2, "field 'separateLine2'");
    target.studentHomeworkContainer = Utils.findRequiredViewAsType(source, R.id.student_homework_container, "field 'studentHomeworkContainer'", FrameLayout.class);
    target.audioView = Utils.findRequiredViewAsType(source, R.id.bottom_audio_view, "field 'audioView'", PlayAudioRecordBottomControl.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", AutoFrameLayout.class);
    // Looked up as a plain View first, so that the same reference can take the listener and then
    // be cast into the typed field.
    view = Utils.findRequiredView(source, R.id.img_share, "field 'mIVShare' and method 'onClick'");
    target.mIVShare = Utils.castView(view, R.id.img_share, "field 'mIVShare'", ImageView.class);
    imgShareView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that come in quick succession, until it
    // re-enables itself on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.submitButton = null;
    target.previousArrow = null;
    target.topicPosition = null;
    target.nextArrow = null;
    target.homeworkContentContainer = null;
    target.separateLine1 = null;
    target.homeworkTeacherCorrectContainer = null;
    target.separateLine2 = null;
    target.studentHomeworkContainer = null;
    target.audioView = null;
    target.rootView = null;
    target.mIVShare = null;

    imgShareView.setOnClickListener(null);
    imgShareView = null;

    // Clearing target is what marks the bindings as released, so a later unbind call fails.
    this.target = null;
  }
}
