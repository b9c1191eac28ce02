/*
 * Runs QQ login through the Tencent SDK, then hands the access token and openid to
 * ThirdPlatformLoginEntry for the app's own login. doQQLogin opens the SDK login, and the host
 * activity must forward its results through onActivityResult to loginListener. onComplete then
 * stores the token and openid in mTencent and calls qqPlatformLogin, which shows a progress dialog
 * and sends them to the server. onThirdLoginFinish closes the dialog and tells the listener on
 * success.
 */
package com.cyrevel.wisdom.presenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.config.ApplicationConfig;
import com.cyrevel.wisdom.entry.ThirdPlatformLoginEntry;
import com.cyrevel.wisdom.im.ThirdPlatformLoginListener;

import org.json.JSONObject;

public class QQLoginPresenter extends BasePresenter implements ThirdPlatformLoginEntry.ThirdPlatformLoginListener {

    private Tencent mTencent;
    private ThirdPlatformLoginEntry thirdPlatformLoginEntry;
    private ThirdPlatformLoginListener listener;

    public QQLoginPresenter(BaseActivity activity, ThirdPlatformLoginListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        initViews();
    }

    public void doQQLogin() {

        if (mTencent == null) {
            // The SDK instance is created on the first login and reused for later attempts.
            mTencent = Tencent.createInstance(ApplicationConfig.QQPlatformAppId, activity.getApplicationContext());
        }

        // The result comes back through loginListener, either directly or by way of
        // onActivityResult.
        mTencent.login(activity, "all", loginListener);
    }

    /**
     * A missing field throws, and the catch swallows it. mTencent is updated only when all three
     * values are present and non-empty; otherwise it keeps whatever it held before.
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request codes used by the QQ login and app bar flows
        if (requestCode == 11101 || requestCode == 10102) {
            // Passes the SDK's activity result to the same loginListener that doQQLogin used.
            Tencent.onActivityResultData(requestCode, resultCode, data, loginListener);
        }
    }

    @Override
    public void onDestroy() {
        // Frees the SDK's resources and cancels any server login still in flight.
        if (mTencent != null) {
            mTencent.releaseResource();
        }
        if (thirdPlatformLoginEntry != null) {
            thirdPlatformLoginEntry.cancelEntry();
            thirdPlatformLoginEntry = null;
        }
    }

    IUiListener loginListener = new IUiListener() {
        @Override
        public void onComplete(Object arg0) {
            if (arg0 == null) {
                CommonUtils.showShortToast(activity, "返回为空，登录失败");
                return;
            }
            // The SDK result is cast to a JSONObject. An empty object is rejected the same way as
            // null.
            JSONObject object = (JSONObject) arg0;
            if (object != null && object.length() == 0) {
                CommonUtils.showShortToast(activity, "返回为空，登录失败");
                return;
            }
            CommonUtils.showShortToast(activity, "登录成功");
            // Must run before qqPlatformLogin, which reads the token and openid back from
            // mTencent.
            initOpenidAndToken(object);
            qqPlatformLogin();
        }

        @Override
        public void onError(UiError arg0) {
            CommonUtils.showShortToast(activity, "登录错误" + arg0.errorMessage);
        }

        @Override
        public void onCancel() {
            CommonUtils.showShortToast(activity, "登录取消");
        }
    };


    private void initViews() {

    }

    private void qqPlatformLogin() {
        if (thirdPlatformLoginEntry == null) {
            thirdPlatformLoginEntry = new ThirdPlatformLoginEntry(activity, this);
        }
        String accessToken = mTencent.getAccessToken();
        String openId = mTencent.getOpenId();
        Log.i("test", "qqPlatformLogin: " + openId);
        showProgressDialog(activity, "正在初始化用户数据，请稍后...");
        thirdPlatformLoginEntry.thirdPlatformLogin("qq", accessToken, openId);
    }


    @Override
    public void onThirdLoginFinish(String code, String message) {
        dismissProgressDialog();
        // Code "0" means success. Any other code shows the server's message. The progress dialog
        // is closed in both cases.
        if (code.equals("0")) {
            if (listener != null) {
                listener.onLoginSuccess();
            }
        } else {
            CommonUtils.showShortToast(activity, message);
        }
    }
}
