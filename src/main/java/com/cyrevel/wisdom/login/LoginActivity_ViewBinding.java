/*
 * Binds LoginActivity's ten annotated views: the constructor looks each one up by id in source and
 * assigns it to the activity's field, and unbind sets those same fields back to null. target is
 * the shared state, and it also records whether the bindings have already been cleared.
 */
package com.cyrevel.wisdom.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

/**
 * The type parameter lets the binding be used for subclasses of LoginActivity.
 */
public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.loginAccount = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'loginAccount'", EditText.class);
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    target.registerButton = Utils.findRequiredViewAsType(source, R.id.login_register, "field 'registerButton'", TextView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_login, "field 'loginButton'", TextView.class);
    target.loginQQButton = Utils.findRequiredViewAsType(source, R.id.login_qq_button, "field 'loginQQButton'", ImageView.class);
    target.loginWeChatButton = Utils.findRequiredViewAsType(source, R.id.login_wechat_button, "field 'loginWeChatButton'", ImageView.class);
    target.forgetPasswordButton = Utils.findRequiredViewAsType(source, R.id.forget_password, "field 'forgetPasswordButton'", TextView.class);
    target.clearLoginName = Utils.findRequiredViewAsType(source, R.id.clear_login_name, "field 'clearLoginName'", ImageView.class);
    target.showPassword = Utils.findRequiredViewAsType(source, R.id.show_password, "field 'showPassword'", ImageView.class);
    target.mSavePassword = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mSavePassword'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginAccount = null;
    target.loginPassword = null;
    target.registerButton = null;
    target.loginButton = null;
    target.loginQQButton = null;
    target.loginWeChatButton = null;
    target.forgetPasswordButton = null;
    target.clearLoginName = null;
    target.showPassword = null;
    target.mSavePassword = null;

    this.target = null;
  }
}
