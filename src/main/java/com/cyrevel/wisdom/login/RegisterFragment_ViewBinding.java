/*
 * Connects RegisterFragment's view fields to its inflated layout for Butter Knife and disconnects
 * them again. The constructor looks up each view by id in the source view and stores it, typed, in
 * the fragment's package-private fields, and unbind sets those same fields to null.
 * ButterKnife.bind in the fragment reaches this class, so every id listed here must exist in the
 * layout.
 */
package com.cyrevel.wisdom.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class RegisterFragment_ViewBinding<T extends RegisterFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled; nulled by unbind to mark the binding as cleared.
     */
    protected T target;

    @UiThread
    public RegisterFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not of the given
        // type, and the quoted field name appears in that error.
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.accountEditText = Utils.findRequiredViewAsType(source, R.id.account_edit_text, "field 'accountEditText'", EditText.class);
        target.identifyCodeEditText = Utils.findRequiredViewAsType(source, R.id.identify_code_edit_text, "field 'identifyCodeEditText'", EditText.class);
        target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.password_text, "field 'passwordEditText'", EditText.class);
        target.nicknameEditText = Utils.findRequiredViewAsType(source, R.id.nickname_edit_text, "field 'nicknameEditText'", EditText.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
        target.sendIdentifyCode = Utils.findRequiredViewAsType(source, R.id.send_identify_code, "field 'sendIdentifyCode'", TextView.class);
        target.clearLoginName = Utils.findRequiredViewAsType(source, R.id.clear_login_name, "field 'clearLoginName'", ImageView.class);
        target.showPassword = Utils.findRequiredViewAsType(source, R.id.show_password, "field 'showPassword'", ImageView.class);
        target.agreementButton = Utils.findRequiredViewAsType(source, R.id.agreement_button, "field 'agreementButton'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields leaves the fragment holding no references to the released views.
        target.backArrow = null;
        target.accountEditText = null;
        target.identifyCodeEditText = null;
        target.passwordEditText = null;
        target.nicknameEditText = null;
        target.confirmButton = null;
        target.sendIdentifyCode = null;
        target.clearLoginName = null;
        target.showPassword = null;
        target.agreementButton = null;

        // Marks this binding as used up.
        this.target = null;
    }
}
