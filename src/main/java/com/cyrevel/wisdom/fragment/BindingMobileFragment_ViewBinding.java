/*
 * Wires the six view fields of BindingMobileFragment to views looked up by id in the given root,
 * including the title and the send-code button its countdown updates. Each lookup is required and
 * cast to the declared type. unbind nulls every field and the stored target, so it can run only
 * once: a second call finds target null and throws IllegalStateException.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class BindingMobileFragment_ViewBinding<T extends BindingMobileFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BindingMobileFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view or one of another type stops binding with an error naming the quoted field.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.identifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.identify_code_edit_text, "field 'identifyCodeEditText'", EditText.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
    target.sendIdentifyCode = Utils.findRequiredViewAsType(source, R.id.send_identify_code, "field 'sendIdentifyCode'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.mobileEditText = Utils.findRequiredViewAsType(source, R.id.mobile_edit_text, "field 'mobileEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.identifyCodeEditText = null;
    target.confirmButton = null;
    target.sendIdentifyCode = null;
    target.title = null;
    target.mobileEditText = null;

    // Clearing target last is what marks these bindings as released for the null check at the top
    // of unbind.
    this.target = null;
  }
}
