/*
 * Runs WeChat login in three stages. `doWeChatLogin` asks the WeChat app for an auth code. The
 * caller then passes that code to `getWeChatAccessToken`, which exchanges it through
 * GetWeChatAccessTokenEntry. The JSON reply goes to `initOpenidAndToken`, whose token and openid
 * are sent to the server as a "weixin" third-party login. `onThirdLoginFinish` either notifies
 * `listener` of success or shows the server message. A progress dialog is shown before each
 * request and dismissed in its callback, and `onDestroy` cancels both request objects.
 */
package com.cyrevel.wisdom.presenter;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.config.ApplicationConfig;
import com.cyrevel.wisdom.entry.GetWeChatAccessTokenEntry;
import com.cyrevel.wisdom.entry.ThirdPlatformLoginEntry;
import com.cyrevel.wisdom.im.ThirdPlatformLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录
 */
public class WeChatLoginPresenter extends BasePresenter implements ThirdPlatformLoginEntry.ThirdPlatformLoginListener {

    /**
     * Both request objects are created on first use, reused for later calls, and cancelled and
     * nulled in `onDestroy`.
     */
    private GetWeChatAccessTokenEntry getWeChatAccessTokenEntry;
    private ThirdPlatformLoginEntry thirdPlatformLoginEntry;

    private String weChatCode = "";

    private IWXAPI iWXApi;
    private ThirdPlatformLoginListener listener;

    /**
     * The WeChat API is created and registered during construction, so `doWeChatLogin` can be
     * called immediately.
     */
    public WeChatLoginPresenter(BaseActivity context, ThirdPlatformLoginListener listener) {
        super(context);
        this.activity = context;
        this.listener = listener;
        initViews();

    }

    private void initViews() {
        iWXApi = null;
        String WXAppID = ApplicationConfig.WXPlatformAppId;
        iWXApi = WXAPIFactory.createWXAPI(activity, WXAppID);
        iWXApi.registerApp(WXAppID);
    }

    /**
     * 微信登录
     */
    public void doWeChatLogin() {
        if (!iWXApi.isWXAppInstalled()) {
            CommonUtils.showShortToast(activity, "您还未安装微信客户端");
            return;
        }
        // Nothing in this class receives the resulting auth code. The caller must obtain it from
        // the WeChat callback and pass it to `getWeChatAccessToken`.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        iWXApi.sendReq(req);
    }

    /**
     * 获取微信token请求信息
     */
    public void getWeChatAccessToken(final String code) {
        this.weChatCode = code;
        // The callback is built only once, so later codes reuse the same entry and listener.
        if (getWeChatAccessTokenEntry == null) {
            getWeChatAccessTokenEntry = new GetWeChatAccessTokenEntry(activity, new GetWeChatAccessTokenEntry.GetWeChatAccessTokenListener() {
                @Override
                public void onGetAccessTokenFinish(String isSuccess, String message, String result) {
                    dismissProgressDialog();
                    // If result does not parse, json stays null. initOpenidAndToken then throws
                    // inside its own try and shows a failure toast.
                    JSONObject json = null;
                    try {
                        json = new JSONObject(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Only an empty object such as "{}" gets the empty-result toast. Any non-empty
                    // object goes to the parser, where missing keys become a failure toast.
                    if (json != null && json.length() == 0) {
                        CommonUtils.showShortToast(activity, "返回为空，登录失败");
                    } else {
                        initOpenidAndToken(json);// 解析微信请求回来的数据
                    }
                }
            });
        }
        String WXAppID = ApplicationConfig.WXPlatformAppId;
        String WXAppSecret = ApplicationConfig.WXPlatformSecret;
        // The dialog opened here is dismissed first thing in the callback above.
        showProgressDialog(activity, "正在初始化用户数据，请稍后...");
        getWeChatAccessTokenEntry.getWeChatAccessToken(WXAppID, WXAppSecret, code);
    }

    /**
     * All three fields must be present and non-empty before the server login runs. A missing key
     * throws JSONException, which is caught and shown as a failure toast. expires is checked but not
     * passed on.
     */
    public void initOpenidAndToken(JSONObject json) {
        try {
            String token = null;
            String expires = null;
            String openId = null;
            token = json.getString("access_token");
            expires = json.getString("expires_in");
            openId = json.getString("openid");
            // If any of the three values is empty, nothing further happens: no toast and no server
            // login, with the dialog already dismissed.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                thirdPlatformLogin(token, openId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showShortToast(activity, "登录失败");
        }
    }

    /**
     * 微信登录后再次请求服务器第三方登录
     */
    private void thirdPlatformLogin(String accessToken, String openId) {
        // This presenter is passed as the entry's listener, so the server's answer arrives in
        // `onThirdLoginFinish`.
        if (thirdPlatformLoginEntry == null) {
            thirdPlatformLoginEntry = new ThirdPlatformLoginEntry(activity, this);
        }
        showProgressDialog(activity, "正在初始化用户数据，请稍后...");
        thirdPlatformLoginEntry.thirdPlatformLogin("weixin", accessToken, openId);
    }

    @Override
    public void onThirdLoginFinish(String resultCode, String message) {
        dismissProgressDialog();
        // Only the result code "0" counts as success; any other code shows the server's message as
        // a toast.
        if (resultCode.equals("0")) {
            if (listener != null) {
                listener.onLoginSuccess();
            }
        } else {
            CommonUtils.showShortToast(activity, message);
        }
    }

    @Override
    public void onDestroy() {
        // Cancels any pending request and drops the entry, so a later call would build a new one.
        if (getWeChatAccessTokenEntry != null) {
            getWeChatAccessTokenEntry.cancelEntry();
            getWeChatAccessTokenEntry = null;
        }
        if (thirdPlatformLoginEntry != null) {
            thirdPlatformLoginEntry.cancelEntry();
            thirdPlatformLoginEntry = null;
        }
    }
}
