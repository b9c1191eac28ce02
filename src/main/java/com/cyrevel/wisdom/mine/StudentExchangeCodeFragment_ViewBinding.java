/*
 * Binds StudentExchangeCodeFragment's two input fields, exchange button and tips text to views
 * looked up by id in a root view, and releases them again in unbind.
 */
package com.cyrevel.wisdom.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class StudentExchangeCodeFragment_ViewBinding<T extends StudentExchangeCodeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StudentExchangeCodeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is not of the
    // requested type, so binding fails before initView touches these fields.
    target.enterCodeText = Utils.findRequiredViewAsType(source, R.id.enter_code_text, "field 'enterCodeText'", EditText.class);
    target.enterPasswordText = Utils.findRequiredViewAsType(source, R.id.enter_password_text, "field 'enterPasswordText'", EditText.class);
    target.exchangeButton = Utils.findRequiredViewAsType(source, R.id.exchange_button, "field 'exchangeButton'", TextView.class);
    target.exchangeTips = Utils.findRequiredViewAsType(source, R.id.exchange_tips, "field 'exchangeTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first call sets target to null after clearing the four
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.enterCodeText = null;
    target.enterPasswordText = null;
    target.exchangeButton = null;
    target.exchangeTips = null;

    this.target = null;
  }
}
