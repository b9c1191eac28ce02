/*
 * Connects the dialog's five TextView fields to views found inside a source view and clears them
 * again on unbind. The constructor assigns each field from source and fails when a required view
 * with that id is missing or is not a TextView. The quoted field name is used in that error.
 */
package com.cyrevel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.R;

public class StudentHomeConfirmDialog_ViewBinding<T extends StudentHomeConfirmDialog> implements Unbinder {
  protected T target;

  @UiThread
  public StudentHomeConfirmDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.welcomeText = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.cloud.R.id.welcome_text, "field 'welcomeText'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.cloud.R.id.phone_text, "field 'phoneText'", TextView.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.cloud.R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.agreeButton = Utils.findRequiredViewAsType(source, com.cyrevel.wisdom.cloud.R.id.agree_button, "field 'agreeButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected, since target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.welcomeText = null;
    target.phoneText = null;
    target.cancelButton = null;
    target.agreeButton = null;

    this.target = null;
  }
}
