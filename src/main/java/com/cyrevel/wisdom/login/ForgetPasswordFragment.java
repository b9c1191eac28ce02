/*
 * Password-reset form with phone, SMS code and new password fields. Text watchers on all three
 * fields switch the confirm button's styling to active only while every field is non-blank. The
 * send-code button checks the phone number and requests a reset SMS through GetSmsCodeEntry. On
 * success it stores the returned identifier and starts a 60-second countdown driven by Handler
 * messages with what 0x01. Confirm validates the input and passes phone, password, code and
 * identifier to ResetPasswordEntry, then navigates back on success. onDestroy stops the countdown
 * and cancels both entries.
 */
package com.cyrevel.wisdom.login;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetSmsCodeEntry;
import com.cyrevel.wisdom.entry.ResetPasswordEntry;

public class ForgetPasswordFragment extends BaseFragment implements Handler.Callback, GetSmsCodeEntry.GetSMSCodeListener, View.OnClickListener, ResetPasswordEntry.ResetPasswordListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.account_edit_text)
    EditText accountEditText;
    @BindView(R.id.identify_code_edit_text)
    EditText identifyCodeEditText;
    @BindView(R.id.password_text)
    EditText passwordEditText;
    @BindView(R.id.confirm_button)
    TextView confirmButton;
    @BindView(R.id.send_identify_code)
    TextView sendIdentifyCode;
    @BindView(R.id.clear_login_name)
    ImageView clearLoginName;
    @BindView(R.id.show_password)
    ImageView showPassword;

    /**
     * The three watched inputs; filled in initViews, so initClick must run after it or the watcher
     * loop would hit a null array.
     */
    private EditText[] editTexts;

    private GetSmsCodeEntry getSmsCodeEntry;
    private ResetPasswordEntry resetPasswordEntry;

    /**
     * Handler(Callback) binds to the looper of the thread creating the fragment and routes
     * messages to this class's handleMessage.
     */
    private Handler mHandler = new Handler(this);
    /**
     * False while the countdown runs, blocking a new SMS request.
     */
    private boolean canGetSmsCode = true;
    /**
     * Seconds left in the countdown, counted down from 60 to 0.
     */
    private int seconds = 60;
    /**
     * Server token from the last successful SMS request; it is cleared before each new request, so
     * a reset only ever uses the latest one.
     */
    private String identifier = "";
    private boolean psdVisible = false;
    /**
     * Mirrors the confirm button's styling; it does not block clicks, since resetPassword does its
     * own validation.
     */
    private boolean clickable = false;


    public static ForgetPasswordFragment newInstance() {
        return new ForgetPasswordFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_forget_password_layout, container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        initClick();
        return rootView;
    }

    private void initViews() {
        // The password starts out masked.
        passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editTexts = new EditText[]{accountEditText, identifyCodeEditText, passwordEditText};
    }

    public void initClick() {
        sendIdentifyCode.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        clearLoginName.setOnClickListener(this);
        showPassword.setOnClickListener(this);
        // Each watcher checks all three fields, so editing any one of them re-evaluates the button
        // state.
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (!TextUtils.isEmpty(CommonUtils.nullToString(accountEditText.getText().toString()).trim()) && !TextUtils.isEmpty(CommonUtils.nullToString(identifyCodeEditText.getText().toString()).trim())
                            && !TextUtils.isEmpty(CommonUtils.nullToString(passwordEditText.getText().toString()).trim())) {
                        setRegisterButtonClickable(true);
                    } else {
                        setRegisterButtonClickable(false);
                    }
                }
            });
        }
    }


    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The soft keyboard is hidden before leaving, so it does not stay open over the
                // previous screen.
                imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                getActivity().onBackPressed();
                break;
            case R.id.send_identify_code:
                // While the countdown runs, a tap only shows the once-per-minute toast.
                if (canGetSmsCode) {
                    String phone = accountEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        CommonUtils.showShortToast(getActivity(), "手机号码不可为空");
                        return;
                    }
                    // A number must pass CommonUtils.isChinaPhoneLegal before any SMS is
                    // requested.
                    if (CommonUtils.isChinaPhoneLegal(phone)) {
                        getSMSCode(phone);
                    } else {
                        CommonUtils.showShortToast(getActivity(), "请输入正确的手机号");
                    }
                } else {
                    CommonUtils.showShortToast(getActivity(), "每分钟只能获取一次验证码");
                }
                break;
            case R.id.confirm_button:
                resetPassword();
                break;
            case R.id.clear_login_name:
                if (!TextUtils.isEmpty(accountEditText.getText().toString())) {
                    accountEditText.setText("");
                }
                break;
            case R.id.show_password:
                if (psdVisible) {
                    psdVisible = false;
                    showPassword.setImageResource(R.drawable.password_invisible);
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Moves the cursor to the end of the text after the masking changes.
                    passwordEditText.setSelection(passwordEditText.getText().toString().length());
                } else {
                    psdVisible = true;
                    showPassword.setImageResource(R.drawable.password_visible);
                    // HideReturnsTransformationMethod shows the password as plain text.
                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEditText.setSelection(passwordEditText.getText().toString().length());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
        onClickViewAnimal(v);
    }

    protected void resetPassword() {
        String phone = accountEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        String identifyCode = identifyCodeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CommonUtils.showShortToast(getActivity(), "手机号码不可为空");
            return;
        }
        if (TextUtils.isEmpty(identifyCode)) {
            CommonUtils.showShortToast(getActivity(), "验证码不能为空");
            return;
        }
        // Length is checked after trimming: a 5-character password is rejected, while 6 and 20 are
        // accepted. The trimmed value is also what gets sent.
        if (TextUtils.isEmpty(password) || password.length() > 20 || password.length() < 6) {
            CommonUtils.showShortToast(getActivity(), "密码长度必须在6-20之间");
            return;
        }
        // identifier is still empty if no SMS request has succeeded yet.
        resetPassword(phone, password, identifyCode, identifier);
    }

    private void resetPassword(String phone, String password, String smsCode, String identifier) {
        // Created on the first reset and reused after that.
        if (resetPasswordEntry == null) {
            resetPasswordEntry = new ResetPasswordEntry(getActivity(), this);
        }
        showProgressDialog("正在重置密码，请稍后...");
        resetPasswordEntry.resetPassword(phone, password, smsCode, identifier);
    }

    @Override
    public void onResetPasswordFinish(String code, String message) {
        dismissProgressDialog();
        if (code.equals("0")) {
            CommonUtils.showShortToast(getActivity(), "重置密码成功");
            // On success the user is sent back to the previous screen.
            getActivity().onBackPressed();
        } else {
            CommonUtils.showShortToast(getActivity(), message);

        }
    }

    /**
     * Countdown step: onGetCodeFinish sets seconds to 60 and sends 0x01 at once. The first message
     * shows 59, and each later message comes 1000 ms after the previous one. The message that
     * shows 0 arrives at about 59 s, and the next one, with seconds at 0, resets the button, about
     * 60 s after the SMS was sent.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0x01) {
            if (seconds == 0) {
                seconds = 60;
                canGetSmsCode = true;
                sendIdentifyCode.setBackgroundResource(R.drawable.login_get_identify_code_bg);
                sendIdentifyCode.setText(R.string.login_get_identifying_code);
                // Clears any 0x01 still queued, so the countdown cannot keep running after the
                // reset.
                mHandler.removeMessages(0x01);
            } else {
                seconds--;
                sendIdentifyCode.setBackgroundResource(R.drawable.login_get_identify_code_checked_bg);
                sendIdentifyCode.setText(seconds + "秒后重试");
                canGetSmsCode = false;
                mHandler.sendEmptyMessageDelayed(0x01, 1000);
            }
        }
        // Returning false lets the Handler's own handleMessage run too; a plain Handler leaves
        // that empty.
        return false;
    }


    /**
     * The background only changes when the state actually flips, which avoids resetting the
     * drawable on every keystroke.
     */
    public void setRegisterButtonClickable(boolean clickable) {
        if (clickable) {
            if (!this.clickable) {
                this.clickable = true;
                confirmButton.setBackgroundResource(R.drawable.blue_rectangle_bg);
            }
        } else {
            if (this.clickable) {
                this.clickable = false;
                confirmButton.setBackgroundResource(R.drawable.login_grey_rectangle_bg);
            }
        }
    }


    private void getSMSCode(String phone) {
        showProgressDialog("正在获取验证码...");
        if (getSmsCodeEntry == null) {
            getSmsCodeEntry = new GetSmsCodeEntry(getActivity(), this);
        }
        // Cleared before the request, so a failed request leaves no stale identifier for
        // resetPassword.
        identifier = "";
        getSmsCodeEntry.getResetSmsCode(phone);
    }


    @Override
    public void onGetCodeFinish(String code, String message, String identifier) {
        dismissProgressDialog();
        if (code.equals("0")) {
            // The countdown restarts from 60 after each successful send.
            seconds = 60;
            canGetSmsCode = false;
            mHandler.sendEmptyMessage(0x01);
            this.identifier = identifier;
            CommonUtils.showShortToast(getActivity(), "短信发送成功，请注意查收");
        } else {
            CommonUtils.showShortToast(getActivity(), message);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed so handleMessage cannot update views after the fragment is
        // destroyed.
        mHandler.removeMessages(0x01);
        if (getSmsCodeEntry != null) {
            // Each entry that was created is cancelled and its reference dropped.
            getSmsCodeEntry.cancelEntry();
            getSmsCodeEntry = null;
        }
        if (resetPasswordEntry != null) {
            resetPasswordEntry.cancelEntry();
            resetPasswordEntry = null;
        }

    }
}
