/*
 * Runs the login screen: it prefills the account and password from saved preferences and keeps the
 * login button enabled only while both trimmed fields are non-empty. Password login goes through
 * LoginEntry, while QQ and WeChat login go through presenters; the WeChat authorization code
 * arrives later as an EventBus message. Both onSuccess and onLoginSuccess call saveUserDeviceInfo,
 * which uploads a device UUID and, when that finishes, opens either the role chooser or the home
 * screen and closes this activity. Register and forgot-password screens are stacked as fragments
 * over the login layout, and onDestroy unregisters from EventBus and cancels any pending entries.
 */
package com.cyrevel.wisdom.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.DeviceUuidFactory;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.HomeActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.LoginEntry;
import com.cyrevel.wisdom.entry.SaveUserDeviceInfoEntry;
import com.cyrevel.wisdom.event.WeChatCodeEventMessage;
import com.cyrevel.wisdom.im.ThirdPlatformLoginListener;
import com.cyrevel.wisdom.preferences.AccountLoginPreferences;
import com.cyrevel.wisdom.presenter.QQLoginPresenter;
import com.cyrevel.wisdom.presenter.WeChatLoginPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginEntry.UserLoginListener, ThirdPlatformLoginListener {

    @BindView(R.id.login_account)
    EditText loginAccount;

    @BindView(R.id.login_password)
    EditText loginPassword;

    @BindView(R.id.login_register)
    TextView registerButton;

    @BindView(R.id.login_login)
    TextView loginButton;

    @BindView(R.id.login_qq_button)
    ImageView loginQQButton;

    @BindView(R.id.login_wechat_button)
    ImageView loginWeChatButton;

    @BindView(R.id.forget_password)
    TextView forgetPasswordButton;

    @BindView(R.id.clear_login_name)
    ImageView clearLoginName;

    @BindView(R.id.show_password)
    ImageView showPassword;

    @BindView(R.id.check_box)
    CheckBox mSavePassword;

    /**
     * Created lazily on the first login() call and reused for later attempts, then cancelled and
     * dropped in onDestroy.
     */
    private LoginEntry loginEntry;
    /**
     * Created once, on the first saveUserDeviceInfo call, so the completion listener captured then
     * serves every later save.
     */
    private SaveUserDeviceInfoEntry saveUserDeviceInfoEntry;
    private WeChatLoginPresenter weChatLoginPresenter;
    private QQLoginPresenter qqLoginPresenter;

    /**
     * Whether the password is currently shown as plain text; flipped only by the show_password
     * click.
     */
    private boolean psdVisible = false;

    /**
     * Tracks which background the login button shows. It starts false, so an empty form at startup
     * leaves the layout's own background untouched, and only a change to true swaps it.
     */
    private boolean clickable = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before initViews, because it fills the @BindView fields that
        // initViews reads. The EventBus registration lets weChatCodeEventBus receive messages and
        // is paired with the unregister in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initViews();
        initClick();
    }

    private void initViews() {
        loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        String account = AccountLoginPreferences.getAccount(this);
        if (!TextUtils.isEmpty(account.trim())) {
            loginAccount.setText(account);
            // The cursor goes to the trimmed length, so a saved "abc " of length 4 puts it after
            // the "c" at index 3.
            loginAccount.setSelection(account.trim().length());
        }
        String accountPW = AccountLoginPreferences.getPassword(this);
        // A saved password also ticks the save box, and login() passes that box's state on, so a
        // restored password stays saved on the next login.
        if (!TextUtils.isEmpty(accountPW.trim())) {
            loginPassword.setText(accountPW);
            mSavePassword.setChecked(true);
        }
        // Needed explicitly because the TextWatchers are only added later in initClick, so the
        // setText calls above never reach resetLoginButton.
        resetLoginButton();
        qqLoginPresenter = new QQLoginPresenter(this, this);
        weChatLoginPresenter = new WeChatLoginPresenter(this, this);
    }

    public void initClick() {
        loginAccount.setOnClickListener(this);
        loginPassword.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        loginQQButton.setOnClickListener(this);
        loginWeChatButton.setOnClickListener(this);
        forgetPasswordButton.setOnClickListener(this);

        clearLoginName.setOnClickListener(this);
        showPassword.setOnClickListener(this);

        // Each edit to either field re-evaluates the button through resetLoginButton.
        loginAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resetLoginButton();
            }
        });
        loginPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resetLoginButton();
            }
        });
    }

    /**
     * Whitespace-only input counts as empty: an account "bob" with a password of three spaces
     * leaves the button disabled.
     */
    public void resetLoginButton() {
        String name = CommonUtils.nullToString(loginAccount.getText().toString());
        String pwd = CommonUtils.nullToString(loginPassword.getText().toString());
        if (TextUtils.isEmpty(name.trim()) || TextUtils.isEmpty(pwd.trim())) {
            setLoginButtonClickable(false);
        } else {
            setLoginButtonClickable(true);
        }
    }

    /**
     * Only a change of state touches the background; repeated calls with the same value do nothing
     * because of the clickable flag.
     */
    public void setLoginButtonClickable(boolean clickable) {
        if (clickable) {
            if (!this.clickable) {
                this.clickable = true;
                loginButton.setBackgroundResource(R.drawable.blue_rectangle_bg);
            }
        } else {
            if (this.clickable) {
                this.clickable = false;
                loginButton.setBackgroundResource(R.drawable.login_grey_rectangle_bg);
            }
        }
    }

    /**
     * Dispatches by view id. The login button stays tappable while disabled, but its click is
     * ignored unless clickable is true.
     */
    @Override
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.clear_login_name:

                // Skipping an already empty field avoids a setText that would fire the watcher for
                // no change.
                if (!TextUtils.isEmpty(loginAccount.getText().toString())) {
                    loginAccount.setText("");
                }
                break;

            case R.id.login_register:
                hideSoftKeyBoard();
                showRegisterFragment();
                break;

            case R.id.forget_password:
                hideSoftKeyBoard();
                showForgetPasswordFragment();
                break;

            case R.id.login_login:
                if (clickable) {
                    hideSoftKeyBoard();
                    login();
                }
                break;

            case R.id.login_qq_button:
                qqLoginPresenter.doQQLogin();
                break;
            case R.id.login_wechat_button:
                weChatLoginPresenter.doWeChatLogin();
                break;

            case R.id.show_password:
                // After swapping the transformation method, setSelection moves the cursor back to
                // the end of the password.
                if (psdVisible) {
                    psdVisible = false;
                    showPassword.setImageResource(R.drawable.password_invisible);
                    loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    loginPassword.setSelection(loginPassword.getText().toString().length());
                } else {
                    psdVisible = true;
                    showPassword.setImageResource(R.drawable.password_visible);
                    loginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    loginPassword.setSelection(loginPassword.getText().toString().length());
                }
                break;

            default:
                break;
        }
    }

    /**
     * Using the decor view's window token hides the keyboard no matter which field has focus.
     */
    public void hideSoftKeyBoard() {
        ((InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
    }


    /**
     * The third argument to LoginEntry.login is the save-password checkbox state. The progress
     * dialog shown here is dismissed in onSuccess or onFault.
     */
    private void login() {
        String account = loginAccount.getText().toString();
        String password = loginPassword.getText().toString();

        if (TextUtils.isEmpty(account)) {
            CommonUtils.showShortToast(this, "账号不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            CommonUtils.showShortToast(this, "密码不能为空");
            return;
        }

        if (loginEntry == null) {
            loginEntry = new LoginEntry(this, this);
        }
        showProgressDialog(this, "正在验证用户信息,请稍后...");
        loginEntry.login(account, password, mSavePassword.isChecked());
    }


    /**
     * The fragment is added rather than replaced, so the login layout stays beneath it, and the
     * back-stack entry lets Back remove it. commitAllowingStateLoss does not throw if state is
     * already saved, but the transaction can then be lost on restore.
     */
    private void showRegisterFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        RegisterFragment registerFragment = RegisterFragment.newInstance();
        fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
        fragmentTransaction.add(R.id.login_fragment_container, registerFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }


    private void showForgetPasswordFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        ForgetPasswordFragment forgetPasswordFragment = ForgetPasswordFragment.newInstance();
        fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
        fragmentTransaction.add(R.id.login_fragment_container, forgetPasswordFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    public void onClick(View v) {
        // A click on the activity_login view finishes the activity; every other click goes to the
        // inherited onClickViewAnimal.
        if (v.getId() == R.id.activity_login) {
            finish();
        } else {
            onClickViewAnimal(v);
        }
    }

    /**
     * The ids and the user are not used here; the flow moves straight on to saving device info.
     */
    @Override
    public void onSuccess(String unionId, String openId, UserModule user) {
        dismissProgressDialog();
        saveUserDeviceInfo();
    }

    @Override
    public void onFault(String code, String msg) {
        dismissProgressDialog();
        CommonUtils.showShortToast(this, msg);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v("test", "调用LoginActivity的onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v("test", "调用LoginActivity的onResume");
    }

    @Override
    protected void onDestroy() {
        // Pending entries are cancelled and the fields cleared, so a later save would build fresh
        // ones.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (loginEntry != null) {
            loginEntry.cancelEntry();
            loginEntry = null;
        }
        if (saveUserDeviceInfoEntry != null) {
            saveUserDeviceInfoEntry.cancelEntry();
            saveUserDeviceInfoEntry = null;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the QQ presenter before super; the null check covers a result
        // arriving before initViews has built it.
        if (qqLoginPresenter != null) {
            qqLoginPresenter.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread. Only a message whose what is 0 and
     * whose code is non-empty starts the access-token exchange.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weChatCodeEventBus(WeChatCodeEventMessage eventMessage) {
        Log.v("test", "接受到EventMessage消息");
        if (eventMessage.getWhat() == 0) {
            String code = eventMessage.getCode();
            if (!TextUtils.isEmpty(code)) {
                weChatLoginPresenter.getWeChatAccessToken(code);
            }
        }
    }

    /**
     * On finish, the user type read from getUserModule chooses the next screen: empty or "unKnow"
     * opens ChooseRoleActivity, anything else opens HomeActivity. Both receive
     * FromLoginActivity=true, and this activity finishes so Back cannot return to it.
     */
    public void saveUserDeviceInfo() {
        if (saveUserDeviceInfoEntry == null) {
            saveUserDeviceInfoEntry = new SaveUserDeviceInfoEntry(this, new SaveUserDeviceInfoEntry.SaveUserDeviceInfoListener() {
                @Override
                public void onSaveFinish(String code, String msg) {
                    dismissProgressDialog();
                    String userType = getUserModule().getUserType();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("FromLoginActivity", true);
                    if (TextUtils.isEmpty(userType) || userType.equals("unKnow")) {
                        openActivity(ChooseRoleActivity.class, bundle);
                        LoginActivity.this.finish();
                    } else {
                        CommonUtils.showShortToast(LoginActivity.this, "登录成功");
                        openActivity(HomeActivity.class, bundle);
                        LoginActivity.this.finish();
                    }
                }
            });
        }
        showProgressDialog(this, "正在登录用户信息,请稍后...");
        // The device UUID from DeviceUuidFactory is sent in string form.
        String uuid = new DeviceUuidFactory(this).getDeviceUuid().toString();
        saveUserDeviceInfoEntry.saveUserDeviceInfo(uuid);
    }


    @Override
    public void onLoginSuccess() {
        saveUserDeviceInfo();
    }
}
