/*
 * Connects twenty-four views of the post-homework layout to fields of a PostHomeworkFragment, and
 * clears them again when the fragment lets go of its view. The constructor resolves every view by
 * id under the supplied root and casts it to the field's declared type. That type can be a
 * platform widget (EditText, TextView, ImageView, RecyclerView) or one of the app's own views,
 * such as AddAttachView, PlayAudioRecordBottomControl or the auto-layout containers. unbind()
 * reverses this field by field and then forgets the target, so the pair must be called once each,
 * in that order.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.AddAttachView;
import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class PostHomeworkFragment_ViewBinding<T extends PostHomeworkFragment> implements Unbinder {
  /**
   * Holds the fragment whose fields are filled; it stays set from construction until unbind()
   * clears it.
   */
  protected T target;

  @UiThread
  public PostHomeworkFragment_ViewBinding(T target, View source) {
    // The target is stored before any lookup, so unbind() can later reach the same instance even
    // though the constructor writes the fields directly.
    this.target = target;

    // Every lookup below is required: a missing id or a view of another class throws, and the
    // message uses the quoted field name, so one bad id stops the whole binding.
    target.addAttachView = Utils.findRequiredViewAsType(source, R.id.add_attach_view, "field 'addAttachView'", AddAttachView.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.enter_content_edit_text, "field 'contentEditText'", EditText.class);
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.postHomeworkTitle = Utils.findRequiredViewAsType(source, R.id.post_homework_title, "field 'postHomeworkTitle'", TextView.class);
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.enter_title_edit_text, "field 'titleEditText'", EditText.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", AutoFrameLayout.class);
    target.chosenTopic = Utils.findRequiredViewAsType(source, R.id.chosen_topic, "field 'chosenTopic'", TextView.class);
    target.chooseDateTitle = Utils.findRequiredViewAsType(source, R.id.choose_date_title, "field 'chooseDateTitle'", TextView.class);
    target.chooseExamTimeView = Utils.findRequiredViewAsType(source, R.id.choose_exam_time_view, "field 'chooseExamTimeView'", AutoLinearLayout.class);
    target.chooseTopicView = Utils.findRequiredViewAsType(source, R.id.choose_topic_view, "field 'chooseTopicView'", AutoFrameLayout.class);
    target.attachView = Utils.findRequiredViewAsType(source, R.id.attach_view, "field 'attachView'", AutoRelativeLayout.class);
    target.gradeAndSubject = Utils.findRequiredViewAsType(source, R.id.grade_and_subject, "field 'gradeAndSubject'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
    target.postHomeworkButton = Utils.findRequiredViewAsType(source, R.id.post_homework_button, "field 'postHomeworkButton'", TextView.class);
    // Three separate RecyclerViews are bound (attachments, classes, students); each needs its own
    // adapter set by the fragment after binding.
    target.attachRecyclerView = Utils.findRequiredViewAsType(source, R.id.attach_recycler_view, "field 'attachRecyclerView'", RecyclerView.class);
    target.classRecyclerView = Utils.findRequiredViewAsType(source, R.id.class_recycler_view, "field 'classRecyclerView'", RecyclerView.class);
    target.studentRecyclerView = Utils.findRequiredViewAsType(source, R.id.student_recycler_view, "field 'studentRecyclerView'", RecyclerView.class);
    target.addAttachText = Utils.findRequiredViewAsType(source, R.id.add_attach_text, "field 'addAttachText'", TextView.class);
    // The field name differs from the id (bottom_audio_view), so renaming either one means editing
    // this line by hand.
    target.audioView = Utils.findRequiredViewAsType(source, R.id.bottom_audio_view, "field 'audioView'", PlayAudioRecordBottomControl.class);
    target.chooseStartTime = Utils.findRequiredViewAsType(source, R.id.choose_start_time, "field 'chooseStartTime'", TextView.class);
    target.chooseEndTime = Utils.findRequiredViewAsType(source, R.id.choose_end_time, "field 'chooseEndTime'", TextView.class);
    target.tabView = Utils.findRequiredViewAsType(source, R.id.tab_view, "field 'tabView'", AutoLinearLayout.class);
    // tab1_text and tab2_text are looked up under the same source as the rest, so both tabs must
    // live in this one inflated layout.
    target.tab1Text = Utils.findRequiredViewAsType(source, R.id.tab1_text, "field 'tab1Text'", TextView.class);
    target.tab2Text = Utils.findRequiredViewAsType(source, R.id.tab2_text, "field 'tab2Text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws rather than
    // passing unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here; a field added above but left out here
    // would keep its view alive after unbind.
    target.addAttachView = null;
    target.contentEditText = null;
    target.backArrow = null;
    target.postHomeworkTitle = null;
    target.titleEditText = null;
    target.contentView = null;
    target.chosenTopic = null;
    target.chooseDateTitle = null;
    target.chooseExamTimeView = null;
    target.chooseTopicView = null;
    target.attachView = null;
    target.gradeAndSubject = null;
    target.endDate = null;
    target.postHomeworkButton = null;
    target.attachRecyclerView = null;
    target.classRecyclerView = null;
    target.studentRecyclerView = null;
    target.addAttachText = null;
    target.audioView = null;
    target.chooseStartTime = null;
    target.chooseEndTime = null;
    target.tabView = null;
    target.tab1Text = null;
    target.tab2Text = null;

    // Clearing the target last is what makes a repeated unbind reach the exception above.
    this.target = null;
  }
}
