/*
 * Logs in, or refreshes the cached user, with a third-party account through
 * hyun/auth/thirdRegister. Both public methods send the same request, and entryState, set before
 * sending, decides what praseResoneString does with a successful reply's data. In login mode the
 * data and the stored credentials go to UserAccountManage.otherPlatformLogin. In update mode the
 * data is cached in preferences, an empty user identity is filled in, and an
 * UpdateUserInfoEventMessage is posted on the default EventBus. The listener, if set, gets code
 * and message afterwards.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;
import android.text.TextUtils;

import com.cyrevel.wisdom.application.UserAccountManage;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.event.UpdateUserInfoEventMessage;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ThirdPlatformLoginEntry extends BaseEntry {
    private ThirdPlatformLoginListener listener;
    private Context activity;
    /**
     * Credentials from the latest request, kept so the login path can pass them on when the reply
     * arrives.
     */
    private String userSource = "";
    private String accessToken = "";
    private String openId = "";
    /**
     * Once thirdPlatformUpdateInfo sets 1, the value stays 1 for this instance, since no method
     * here resets it.
     */
    private int entryState = 0;// 0登录   1更新用户信息
    
    public ThirdPlatformLoginEntry(Context context, ThirdPlatformLoginListener listener) {
        super(context);
        this.listener = listener;
        activity = context;
    }
    
    public void thirdPlatformUpdateInfo(String userSource, String accessToken, String openId) {
        // Must be set before the request goes out, because the reply handler reads it.
        entryState = 1;
        thirdPlatformLogin(userSource, accessToken, openId);
    }
    
    public void thirdPlatformLogin(String userSource, String accessToken, String openId) {
        this.userSource = userSource;
        this.accessToken = accessToken;
        this.openId = openId;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userSource", userSource);
        params.put("accessToken", accessToken);
        params.put("openid", openId);
        // userType is always sent empty.
        params.put("userType", "");
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/auth/thirdRegister", params, "");
    }
    
    @Override
    public void praseResoneString(String result) {
        String code;
        String message;
        try {
            JSONObject object = new JSONObject(result);
            code = object.optString("resultCode");
            message = object.optString("message");
            if (code.equals("0")) {
                String userinfoStr = object.optString("data");
                if (entryState == 0) {
                    // Login path: the reply data is handed over as a raw string together with the
                    // saved credentials.
                    UserAccountManage.otherPlatformLogin(activity, userSource, accessToken, openId, userinfoStr);
                } else if (entryState == 1) {
                    UserSharedPreferences.catchUserBean(activity, userinfoStr);
                    UserModule module = WisDomApplication.getInstance().getUserModule();
                    // If the application's user module has no identity after caching, it is set to
                    // "2C" and cached again.
                    if (TextUtils.isEmpty(module.getUserIdentify())) {
                        module.setUserIdentify("2C");
                        UserSharedPreferences.catchUserBean(activity, module);
                    }
                    UpdateUserInfoEventMessage eventMessage = new UpdateUserInfoEventMessage(0);
                    // Posted with argument 0 on the default EventBus; only the update path posts
                    // it.
                    EventBus.getDefault().post(eventMessage);
                }
            }
        } catch (Exception e) {
            // Any failure, including one thrown inside the caching or login calls, becomes code -1
            // and the fixed timeout message.
            e.printStackTrace();
            code = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onThirdLoginFinish(code, message);
        }
    }
    
    public interface ThirdPlatformLoginListener {
        public void onThirdLoginFinish(String code, String message);
    }
}
