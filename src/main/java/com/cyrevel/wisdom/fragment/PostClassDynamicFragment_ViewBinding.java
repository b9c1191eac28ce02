/*
 * Looks up twelve views of a PostClassDynamicFragment by id and stores them in the fragment's
 * fields, then clears them again. The constructor fills every field from the given source view.
 * unbind nulls the same fields and drops the target, so a binding can be unbound only once.
 */
package com.cyrevel.wisdom.fragment;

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
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class PostClassDynamicFragment_ViewBinding<T extends PostClassDynamicFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs; null marks a binding that is already cleared,
   * which the check in unbind relies on.
   */
  protected T target;

  @UiThread
  public PostClassDynamicFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the source view or the view is not of
    // the given class; the quoted text names the field in that error.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.enterContentEditText = Utils.findRequiredViewAsType(source, R.id.enter_content_edit_text, "field 'enterContentEditText'", EditText.class);
    target.postButton = Utils.findRequiredViewAsType(source, R.id.post_button, "field 'postButton'", TextView.class);
    target.attachRecyclerView = Utils.findRequiredViewAsType(source, R.id.attach_recycler_view, "field 'attachRecyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.enterTitleEditText = Utils.findRequiredViewAsType(source, R.id.enter_title_edit_text, "field 'enterTitleEditText'", EditText.class);
    target.classRecyclerView = Utils.findRequiredViewAsType(source, R.id.class_recycler_view, "field 'classRecyclerView'", RecyclerView.class);
    target.addAttachView = Utils.findRequiredViewAsType(source, R.id.add_attach_view, "field 'addAttachView'", AddAttachView.class);
    target.addAttachText = Utils.findRequiredViewAsType(source, R.id.add_attach_text, "field 'addAttachText'", TextView.class);
    target.notificationView = Utils.findRequiredViewAsType(source, R.id.notification_view, "field 'notificationView'", AutoRelativeLayout.class);
    target.activityView = Utils.findRequiredViewAsType(source, R.id.activity_view, "field 'activityView'", AutoRelativeLayout.class);
    // The field name does not follow the id here: bottom_audio_view is bound to audioView.
    target.audioView = Utils.findRequiredViewAsType(source, R.id.bottom_audio_view, "field 'audioView'", PlayAudioRecordBottomControl.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this line with a null target and throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.enterContentEditText = null;
    target.postButton = null;
    target.attachRecyclerView = null;
    target.title = null;
    target.enterTitleEditText = null;
    target.classRecyclerView = null;
    target.addAttachView = null;
    target.addAttachText = null;
    target.notificationView = null;
    target.activityView = null;
    target.audioView = null;

    // Dropping the reference lets the fragment be collected and makes any later unbind call throw.
    this.target = null;
  }
}
