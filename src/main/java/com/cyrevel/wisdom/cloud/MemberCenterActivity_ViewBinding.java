/*
 * Connects MemberCenterActivity's annotated view fields to the views in a given layout and
 * releases them again. The constructor looks up each id in source and casts it to the field's
 * type. unbind() sets every field, and its own target reference, back to null.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class MemberCenterActivity_ViewBinding<T extends MemberCenterActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws an error naming the field if an id is missing or of another
   * type, so a layout change shows up here rather than as a later null view.
   */
  @UiThread
  public MemberCenterActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.leftText = Utils.findRequiredViewAsType(source, R.id.lefttext, "field 'leftText'", TextView.class);
    target.leftView = Utils.findRequiredViewAsType(source, R.id.lefttext_view, "field 'leftView'", LinearLayout.class);
    target.leftClose = Utils.findRequiredViewAsType(source, R.id.leftclose, "field 'leftClose'", TextView.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.titlename, "field 'titleName'", TextView.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.webview_progress_load, "field 'mProgressBar'", ProgressBar.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
    target.userPhoto = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'userPhoto'", SimpleDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.validTime = Utils.findRequiredViewAsType(source, R.id.valid_time, "field 'validTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind() call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.leftText = null;
    target.leftView = null;
    target.leftClose = null;
    target.titleName = null;
    target.webview = null;
    target.mProgressBar = null;
    target.rootView = null;
    target.userPhoto = null;
    target.userName = null;
    target.validTime = null;

    this.target = null;
  }
}
