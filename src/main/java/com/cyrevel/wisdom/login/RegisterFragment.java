/*
 * Drives the phone-number sign-up screen: it collects phone, SMS code, password and nickname,
 * requests a verification code, registers the account, then logs straight in and opens the next
 * screen. View clicks land in onViewClick, which starts an SMS request through GetSmsCodeEntry,
 * starts a registration through UserRegisterEntry, or changes local UI state. The SMS callback
 * stores the returned identifier and starts a one-second Handler countdown that blocks new
 * requests. Registration sends that identifier along, and on success the cached phone and password
 * feed LoginEntry. The login result picks HomeActivity or ChooseRoleActivity from the user type
 * and finishes the host activity.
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
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.HomeActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.WebViewActivity;
import com.cyrevel.wisdom.entry.GetSmsCodeEntry;
import com.cyrevel.wisdom.entry.LoginEntry;
import com.cyrevel.wisdom.entry.UserRegisterEntry;

/**
 * 用户注册的Fragment
 */

public class RegisterFragment extends BaseFragment implements Handler.Callback, GetSmsCodeEntry.GetSMSCodeListener, View.OnClickListener, UserRegisterEntry.UserRegisterListener, LoginEntry.UserLoginListener {

    public static int ResultCode = 19;
    /**
     * Created with this fragment as its callback, so countdown ticks arrive in handleMessage on
     * the thread that built the fragment.
     */
    private Handler mHandler = new Handler(this);
    /**
     * False while a countdown runs; checked before any new SMS request is allowed.
     */
    private boolean canGetSmsCode = true;

    /**
     * Remaining countdown seconds; reset to 60 both when a code is sent and when the countdown
     * ends.
     */
    private int seconds = 60;

    /**
     * Token returned with a sent SMS code and passed to register; cleared before each new code
     * request so a token from an earlier request is not reused.
     */
    private String identifier = "";

    /**
     * Cached by registUser so that userLogin can sign in with the same phone and password once
     * registration succeeds.
     */
    private String userName = "";
    private String password = "";
    private String phone = "";

    @BindView(R.id.account_edit_text)
    EditText accountEditText;
    @BindView(R.id.identify_code_edit_text)
    EditText identifyCodeEditText;
    @BindView(R.id.password_text)
    EditText passwordEditText;
    @BindView(R.id.nickname_edit_text)
    EditText nicknameEditText;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.confirm_button)
    TextView confirmButton;
    @BindView(R.id.clear_login_name)
    ImageView clearLoginName;
    @BindView(R.id.send_identify_code)
    TextView sendIdentifyCode;
    @BindView(R.id.show_password)
    ImageView showPassword;
    @BindView(R.id.agreement_button)
    TextView agreementButton;


    /**
     * The four required inputs, each watched so that the confirm button's look follows whether all
     * of them are filled.
     */
    private EditText[] editTexts;
    private GetSmsCodeEntry getSmsCodeEntry;
    private UserRegisterEntry userRegisterEntry;
    private LoginEntry loginEntry;

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    /**
     * Tracks whether the password is currently shown as plain text.
     */
    private boolean psdVisible = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_layout, container, false);
        // Binding must come before initViews and initClick, because both dereference the bound
        // view fields.
        ButterKnife.bind(this, view);
        initViews();
        initClick();
        return view;
    }

    private void initViews() {
        // Start with the password masked, matching psdVisible being false.
        passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        editTexts = new EditText[]{accountEditText, identifyCodeEditText, passwordEditText, nicknameEditText};
    }

    public void initClick() {
        sendIdentifyCode.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        clearLoginName.setOnClickListener(this);
        showPassword.setOnClickListener(this);
        agreementButton.setOnClickListener(this);
        // Every field gets the same watcher, so a change in any one of them re-checks all four.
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
                    // All four trimmed values must be non-empty; for example, a nickname made only
                    // of spaces keeps the button grey.
                    if (!TextUtils.isEmpty(CommonUtils.nullToString(accountEditText.getText().toString()).trim()) && !TextUtils.isEmpty(CommonUtils.nullToString(identifyCodeEditText.getText().toString()).trim()) && !TextUtils.isEmpty(CommonUtils.nullToString(passwordEditText.getText().toString()).trim()) && !TextUtils.isEmpty(CommonUtils.nullToString(nicknameEditText.getText().toString()).trim())) {
                        setRegisterButtonClickable(true);
                    } else {
                        setRegisterButtonClickable(false);
                    }
                }
            });
        }
    }

    /**
     * Mirrors the confirm button's current background, so the background is only reset when the
     * state actually flips.
     */
    private boolean clickable = false;

    /**
     * Only the background is swapped; the click listener stays attached, so registUser repeats its
     * own checks on every press.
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

    @Override
    public void onViewClick(View view) {
        Bundle bundle;
        // Dispatch by view id; ids not listed fall to default and do nothing.
        switch (view.getId()) {
            case R.id.agreement_button:
                // Ignores a second tap in quick succession so the agreement page is not opened
                // twice.
                if (CommonUtils.isFastDoubleClick())
                    return;
                bundle = new Bundle();
                ResourceBean resourceBean = new ResourceBean();
                resourceBean.setLinkUrl("http://file.cloudapp.example/common/Agreement.html");
                resourceBean.setProductName("用户注册协议");
                bundle.putParcelable("ResourceBean", resourceBean);
                // The extras keyed "ResourceBean" and "LoadRequestUrl" are what WebViewActivity
                // receives in its bundle.
                bundle.putBoolean("LoadRequestUrl", false);
                openActivity(WebViewActivity.class, bundle);
                break;
            // Hide the soft keyboard first, then let the activity handle back navigation.
            case R.id.back_arrow:
                ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
                        hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
                getActivity().onBackPressed();
                break;
            case R.id.clear_login_name:
                if (!TextUtils.isEmpty(accountEditText.getText().toString())) {
                    accountEditText.setText("");
                }
                break;
            case R.id.confirm_button:
                registUser();
                break;
            case R.id.send_identify_code:
                // During the countdown a toast is shown instead of a request; otherwise the phone
                // must be non-empty and pass isChinaPhoneLegal before getSMSCode runs.
                if (canGetSmsCode) {
                    String phone = accountEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(phone)) {
                        CommonUtils.showShortToast(getActivity(), "手机号码不可为空");
                    } else if (CommonUtils.isChinaPhoneLegal(phone)) {
                        getSMSCode(phone);
                    } else {
                        CommonUtils.showShortToast(getActivity(), "请输入正确的手机号");
                    }
                } else {
                    CommonUtils.showShortToast(getActivity(), "每分钟只能获取一次验证码");
                }
                break;
            case R.id.show_password:
                if (psdVisible) {
                    psdVisible = false;
                    showPassword.setImageResource(R.drawable.password_invisible);
                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // Swapping the transformation method can move the cursor, so it is put back at
                    // the end of the text.
                    passwordEditText.setSelection(passwordEditText.getText().toString().length());
                } else {
                    psdVisible = true;
                    showPassword.setImageResource(R.drawable.password_visible);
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

        // Every click is also passed to onClickViewAnimal from BaseFragment; the switch above
        // handles no ids itself.
        onClickViewAnimal(v);
    }

    /**
     * Checks run in the order nickname, phone, code, password, so only the first failing field is
     * reported. After trimming, the password must be 6 to 20 characters long: 5 or 21 characters
     * both show the length toast, and an empty password shows the same text.
     */
    protected void registUser() {
        phone = accountEditText.getText().toString().trim();
        password = passwordEditText.getText().toString().trim();
        userName = nicknameEditText.getText().toString().trim();
        String identifyCode = identifyCodeEditText.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            CommonUtils.showShortToast(getActivity(), "昵称不可为空");
        } else if (TextUtils.isEmpty(phone)) {
            CommonUtils.showShortToast(getActivity(), "电话号码不可为空");
        } else if (TextUtils.isEmpty(identifyCode)) {
            CommonUtils.showShortToast(getActivity(), "验证码不能为空");
        } else if (TextUtils.isEmpty(password)) {
            CommonUtils.showShortToast(getActivity(), "密码长度必须在6-20之间");
        } else if (password.length() > 20 || password.length() < 6) {
            CommonUtils.showShortToast(getActivity(), "密码长度必须在6-20之间");
        } else {
            // Address is sent empty; the token is the identifier from the last successful SMS
            // request, or empty if none has succeeded.
            registUser(userName, phone, password, "", identifyCode, identifier);
        }
    }

    private void registUser(String userNickName, String userAccount, String userPwd, String address, String identifyingCode, String token) {
        // The entry is made once, reused for later attempts, and cancelled in onDestroy.
        if (userRegisterEntry == null) {
            userRegisterEntry = new UserRegisterEntry(getActivity(), this);
        }
        showProgressDialog("正在注册用户，请稍后...");
        userRegisterEntry.register(userNickName, userAccount, userPwd, address, identifyingCode, token);
    }

    @Override
    public void onRegisterFinish(String errorCode, String msg) {
        dismissProgressDialog();
        // Only errorCode "0" counts as success; any other code shows the server message and leaves
        // the form as it is.
        if (errorCode.equals("0")) {
            CommonUtils.showShortToast(getActivity(), "注册成功");
            // Logs in with the phone and password that registUser stored.
            userLogin();
        } else {
            CommonUtils.showShortToast(getActivity(), msg);
        }
    }

    /**
     * Countdown tick: with seconds at 60 the first tick shows 59, and each later tick one second
     * apart shows one less. A tick that finds 0 restores the button, resets seconds and allows a
     * new request, about sixty seconds after the code was sent.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            if (seconds == 0) {
                seconds = 60;
                canGetSmsCode = true;
                sendIdentifyCode.setBackgroundResource(R.drawable.login_get_identify_code_bg);
                sendIdentifyCode.setText(R.string.login_get_identifying_code);
                mHandler.removeMessages(1);
            } else {
                seconds--;
                sendIdentifyCode.setBackgroundResource(R.drawable.login_get_identify_code_checked_bg);
                sendIdentifyCode.setText(seconds + "秒后重试");
                canGetSmsCode = false;
                mHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    private void getSMSCode(String phone) {
        showProgressDialog("正在获取验证码...");
        if (getSmsCodeEntry == null) {
            getSmsCodeEntry = new GetSmsCodeEntry(getActivity(), this);
        }
        // Cleared before the request, so a failed request leaves no token for registration.
        identifier = "";
        getSmsCodeEntry.getRegistSmsCode(phone);
    }

    @Override
    public void onGetCodeFinish(String errorCode, String msg, String identifier) {
        dismissProgressDialog();
        if (errorCode.equals("0")) {
            // Restarts the countdown from 60 and sends the first tick immediately.
            seconds = 60;
            canGetSmsCode = false;
            mHandler.sendEmptyMessage(1);
            this.identifier = identifier;
            CommonUtils.showShortToast(getActivity(), "短信发送成功，请注意查收");
        } else {
            CommonUtils.showShortToast(getActivity(), msg);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending countdown ticks so none reach the views after destruction.
        mHandler.removeCallbacksAndMessages(null);
        // Each outstanding request is cancelled and its entry dropped.
        if (getSmsCodeEntry != null) {
            getSmsCodeEntry.cancelEntry();
            getSmsCodeEntry = null;
        }
        if (userRegisterEntry != null) {
            userRegisterEntry.cancelEntry();
            userRegisterEntry = null;
        }
        if (loginEntry != null) {
            loginEntry.cancelEntry();
            loginEntry = null;
        }
    }

    private void userLogin() {
        if (loginEntry == null) {
            loginEntry = new LoginEntry(getActivity(), this);
        }
        showProgressDialog("正在验证用户信息,请稍后...");
        loginEntry.login(phone, password, true);
    }

    @Override
    public void onSuccess(String error, String msg, UserModule userModule) {
        dismissProgressDialog();
        String usetType = userModule.getUserType();
        Bundle bundle = new Bundle();
        bundle.putBoolean("FromLoginActivity", true);
        // A non-empty type other than "unKnow" means the user already has a role and goes home;
        // otherwise the user is sent to choose a role. Both paths finish the host activity, so
        // back does not return to sign-up.
        if (!TextUtils.isEmpty(usetType) && !usetType.equals("unKnow")) {
            CommonUtils.showShortToast(getActivity(), "登录成功");
            openActivity(HomeActivity.class, bundle);
            getActivity().finish();
        } else {
            openActivity(ChooseRoleActivity.class, bundle);
            getActivity().finish();
        }
    }

    @Override
    public void onFault(String error, String msg) {
        // Closes the login progress dialog and shows the failure message.
        dismissProgressDialog();
        CommonUtils.showShortToast(getActivity(), msg);
    }
}
