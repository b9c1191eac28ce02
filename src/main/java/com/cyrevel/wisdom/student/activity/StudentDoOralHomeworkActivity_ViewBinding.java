/*
 * Connects the oral-homework activity's view fields to views found in a given root and routes
 * share-icon clicks to the activity's onClick. The constructor looks each view up by resource id
 * and stores it in the target's field. unbind reverses that work, so it must come after the
 * constructor and run only once.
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
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.cloud.R;

public class StudentDoOralHomeworkActivity_ViewBinding<T extends StudentDoOralHomeworkActivity> implements Unbinder {
  /**
   * Holds the activity while bound. unbind sets it to null, and that null is what marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * Kept apart from target.mIVShare so that unbind can remove the listener from the same view it
   * was set on, even after the field is nulled.
   */
  private View shareClickView;

  /**
   * Each findRequired call throws if the id is absent from source, so the layout must contain
   * every one of these views. The AsType variants also cast to the given class. The quoted text
   * only names the field in that error message.
   */
  @UiThread
  public StudentDoOralHomeworkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.recordView = Utils.findRequiredViewAsType(source, R.id.record_view, "field 'recordView'", FrameLayout.class);
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submitButton'", TextView.class);
    target.homeworkContentContainer = Utils.findRequiredViewAsType(source, R.id.homework_content_container, "field 'homeworkContentContainer'", FrameLayout.class);
    target.homeworkTeacherCorrectContainer = Utils.findRequiredViewAsType(source, R.id.homework_teacher_correct_container, "field 'homeworkTeacherCorrectContainer'", FrameLayout.class);
    target.studentHomeworkContainer = Utils.findRequiredViewAsType(source, R.id.student_homework_container, "field 'studentHomeworkContainer'", FrameLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
    target.separateLine1 = Utils.findRequiredView(source, R.id.separate_line1, "field 'separateLine1'");
    target.separateLine2 = Utils.findRequiredView(source, R.id.separate_line2, "field 'separateLine2'");
    target.audioView = Utils.findRequiredViewAsType(source, R.id.bottom_audio_view, "field 'audioView'", PlayAudioRecordBottomControl.class);
    View view;
    // One lookup serves both the mIVShare field and the click listener, which is why the message
    // names both.
    view = Utils.findRequiredView(source, R.id.img_share, "field 'mIVShare' and method 'onClick'");
    target.mIVShare = Utils.castView(view, R.id.img_share, "field 'mIVShare'", ImageView.class);
    shareClickView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on share reaches
    // target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local because this.target is cleared at the end. A second call finds null and
    // throws instead of touching released views.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field drops the activity's references to its views.
    target.rootView = null;
    target.recordView = null;
    target.backArrow = null;
    target.submitButton = null;
    target.homeworkContentContainer = null;
    target.homeworkTeacherCorrectContainer = null;
    target.studentHomeworkContainer = null;
    target.emptyView = null;
    target.separateLine1 = null;
    target.separateLine2 = null;
    target.audioView = null;
    target.mIVShare = null;

    // Removing the listener lets the anonymous listener, which captures target, be released
    // together with the view.
    shareClickView.setOnClickListener(null);
    shareClickView = null;

    this.target = null;
  }
}
