/*
 * Binds the sixteen views of the forum post form onto a PostForumActivity and later clears them.
 * The constructor looks up each view by id in the given root view and assigns it to the matching
 * activity field. unbind nulls the same fields and then the target, so it must follow construction
 * and may run only once. No click handlers are attached, so unbind has no listeners to remove.
 */
package com.cyrevel.wisdom.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.AddAttachView;
import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.wisdom.cloud.R;

public class PostForumActivity_ViewBinding<T extends PostForumActivity> implements Unbinder {
  /**
   * The activity receiving the views. unbind clears it last and relies on that null to reject a
   * repeated call.
   */
  protected T target;

  @UiThread
  public PostForumActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups throw IllegalStateException when an id is missing or the view is not of the
    // requested class. The layout must therefore contain every id below, including the date
    // fields, the tag counter and the audio control.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.titleEditText = Utils.findRequiredViewAsType(source, R.id.enter_title_edit_text, "field 'titleEditText'", EditText.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.start_date, "field 'startDate'", TextView.class);
    target.endDate = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDate'", TextView.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.enter_content_edit_text, "field 'contentEditText'", EditText.class);
    target.attachRecyclerView = Utils.findRequiredViewAsType(source, R.id.attach_recycler_view, "field 'attachRecyclerView'", RecyclerView.class);
    target.tagEditText = Utils.findRequiredViewAsType(source, R.id.enter_tag_edit_text, "field 'tagEditText'", EditText.class);
    target.classRecyclerView = Utils.findRequiredViewAsType(source, R.id.class_recycler_view, "field 'classRecyclerView'", RecyclerView.class);
    target.mLLClassSelect = Utils.findRequiredViewAsType(source, R.id.class_lin, "field 'mLLClassSelect'", LinearLayout.class);
    target.mTVSelectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'mTVSelectAll'", TextView.class);
    target.addAttachView = Utils.findRequiredViewAsType(source, R.id.add_attach_view, "field 'addAttachView'", AddAttachView.class);
    target.postButton = Utils.findRequiredViewAsType(source, R.id.post_button, "field 'postButton'", TextView.class);
    target.addAttachText = Utils.findRequiredViewAsType(source, R.id.add_attach_text, "field 'addAttachText'", TextView.class);
    target.selectTargetText = Utils.findRequiredViewAsType(source, R.id.select_target_text, "field 'selectTargetText'", TextView.class);
    target.mTVTagInputNum = Utils.findRequiredViewAsType(source, R.id.intput_text_num, "field 'mTVTagInputNum'", TextView.class);
    target.audioView = Utils.findRequiredViewAsType(source, R.id.bottom_audio_view, "field 'audioView'", PlayAudioRecordBottomControl.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind finds target null and throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.titleEditText = null;
    target.startDate = null;
    target.endDate = null;
    target.contentEditText = null;
    target.attachRecyclerView = null;
    target.tagEditText = null;
    target.classRecyclerView = null;
    target.mLLClassSelect = null;
    target.mTVSelectAll = null;
    target.addAttachView = null;
    target.postButton = null;
    target.addAttachText = null;
    target.selectTargetText = null;
    target.mTVTagInputNum = null;
    target.audioView = null;

    // Nulling the target after its fields makes the guard above reject later calls.
    this.target = null;
  }
}
