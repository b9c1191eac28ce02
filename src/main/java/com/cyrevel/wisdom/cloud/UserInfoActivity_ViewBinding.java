/*
 * Connects each view field of a UserInfoActivity to the view with the matching ID under a given
 * root, checking its type, and later clears those fields again. The constructor fills all 28
 * fields in one pass. unbind sets the same fields to null and drops the target, so a binding can
 * be released only once.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  /**
   * Activity whose fields this binding fills; it becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Looks up each ID under source. findRequiredViewAsType throws if a view is missing or is not of
   * the given class, so the layout must hold all 28 views before the activity can use them.
   */
  @UiThread
  public UserInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when that view cannot be found or
    // cast.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.accountText = Utils.findRequiredViewAsType(source, R.id.account_text, "field 'accountText'", TextView.class);
    target.accountView = Utils.findRequiredViewAsType(source, R.id.account_view, "field 'accountView'", AutoRelativeLayout.class);
    target.nicknameText = Utils.findRequiredViewAsType(source, R.id.nickname_text, "field 'nicknameText'", TextView.class);
    target.nicknameView = Utils.findRequiredViewAsType(source, R.id.nickname_view, "field 'nicknameView'", AutoRelativeLayout.class);
    target.trueNameText = Utils.findRequiredViewAsType(source, R.id.true_name_text, "field 'trueNameText'", TextView.class);
    target.trueNameView = Utils.findRequiredViewAsType(source, R.id.true_name_view, "field 'trueNameView'", AutoRelativeLayout.class);
    target.sexText = Utils.findRequiredViewAsType(source, R.id.sex_text, "field 'sexText'", TextView.class);
    target.sexView = Utils.findRequiredViewAsType(source, R.id.sex_view, "field 'sexView'", AutoRelativeLayout.class);
    target.signatureText = Utils.findRequiredViewAsType(source, R.id.signature_text, "field 'signatureText'", TextView.class);
    target.signatureView = Utils.findRequiredViewAsType(source, R.id.signature_view, "field 'signatureView'", AutoRelativeLayout.class);
    target.schoolText = Utils.findRequiredViewAsType(source, R.id.school_text, "field 'schoolText'", TextView.class);
    target.schoolView = Utils.findRequiredViewAsType(source, R.id.school_view, "field 'schoolView'", AutoRelativeLayout.class);
    target.classText = Utils.findRequiredViewAsType(source, R.id.class_text, "field 'classText'", TextView.class);
    target.classView = Utils.findRequiredViewAsType(source, R.id.class_view, "field 'classView'", AutoRelativeLayout.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.phone_text, "field 'phoneText'", TextView.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.phone_view, "field 'phoneView'", AutoRelativeLayout.class);
    target.identifyCodeText = Utils.findRequiredViewAsType(source, R.id.identify_code_text, "field 'identifyCodeText'", TextView.class);
    target.identifyCodeView = Utils.findRequiredViewAsType(source, R.id.identify_code_view, "field 'identifyCodeView'", AutoRelativeLayout.class);
    target.xjhText = Utils.findRequiredViewAsType(source, R.id.xjh_text, "field 'xjhText'", TextView.class);
    target.xjhTitleName = Utils.findRequiredViewAsType(source, R.id.xjh_title_name, "field 'xjhTitleName'", TextView.class);
    target.xjhView = Utils.findRequiredViewAsType(source, R.id.xjh_view, "field 'xjhView'", AutoRelativeLayout.class);
    // The photo field must be a Fresco SimpleDraweeView, since UserInfoActivity loads images into
    // it through ImageLoader.
    target.userPhoto = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'userPhoto'", SimpleDraweeView.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.upload_progress, "field 'uploadProgress'", ProgressBar.class);
    target.uploadError = Utils.findRequiredViewAsType(source, R.id.upload_error, "field 'uploadError'", ImageView.class);
    target.nameArrow = Utils.findRequiredViewAsType(source, R.id.true_name_arrow, "field 'nameArrow'", ImageView.class);
    target.schoolArrow = Utils.findRequiredViewAsType(source, R.id.school_arrow, "field 'schoolArrow'", ImageView.class);
  }

  /**
   * Subclasses that override this must call it. It nulls every bound field so the activity no
   * longer holds references to its views.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.accountText = null;
    target.accountView = null;
    target.nicknameText = null;
    target.nicknameView = null;
    target.trueNameText = null;
    target.trueNameView = null;
    target.sexText = null;
    target.sexView = null;
    target.signatureText = null;
    target.signatureView = null;
    target.schoolText = null;
    target.schoolView = null;
    target.classText = null;
    target.classView = null;
    target.phoneText = null;
    target.phoneView = null;
    target.identifyCodeText = null;
    target.identifyCodeView = null;
    target.xjhText = null;
    target.xjhTitleName = null;
    target.xjhView = null;
    target.userPhoto = null;
    target.fragmentContainer = null;
    target.uploadProgress = null;
    target.uploadError = null;
    target.nameArrow = null;
    target.schoolArrow = null;

    // Clearing target last lets the null check above catch any later unbind.
    this.target = null;
  }
}
