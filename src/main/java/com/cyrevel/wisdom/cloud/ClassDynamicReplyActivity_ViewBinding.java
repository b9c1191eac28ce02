/*
 * Wires the views of the class dynamic reply layout into the matching fields of a
 * ClassDynamicReplyActivity, then clears them again. The constructor looks up each view by id
 * under the source view, casts it to the field's type and assigns it. unbind nulls every bound
 * field and the stored target, so it can run only once.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;

public class ClassDynamicReplyActivity_ViewBinding<T extends ClassDynamicReplyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClassDynamicReplyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name is used only in that error message.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.classDynamicTitle = Utils.findRequiredViewAsType(source, R.id.class_dynamic_title, "field 'classDynamicTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.comment_edit_text, "field 'commentEditText'", EditText.class);
    target.commentView = Utils.findRequiredViewAsType(source, R.id.comment_edit_view, "field 'commentView'", AutoRelativeLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
    target.audioView = Utils.findRequiredViewAsType(source, R.id.bottom_audio_view, "field 'audioView'", PlayAudioRecordBottomControl.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.classDynamicTitle = null;
    target.recyclerView = null;
    target.commentEditText = null;
    target.commentView = null;
    target.emptyView = null;
    target.audioView = null;

    // Clearing the target is what makes the check above fire on any later call.
    this.target = null;
  }
}
