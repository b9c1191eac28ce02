/*
 * Registers a new account by mobile number through hyun/auth/mobileRegister, passing the password
 * through MD5Util.getMD5Code before it is sent. It reports code and message to the listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.cyrevel.utils.MD5Util;

import java.util.HashMap;

import org.json.JSONObject;

public class UserRegisterEntry extends BaseEntry {
    private UserRegisterListener listener;
    
    public UserRegisterEntry(Activity context, UserRegisterListener listener) {
        super(context);
        this.listener = listener;
    }
    
    public void register(String name, String mobile, String passWord, String userType, String randCode, String smsId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userName", name);
        params.put("mobile", mobile);
        // The plain password is not put in the form; only the MD5Util.getMD5Code result is.
        params.put("pwd", MD5Util.getMD5Code(passWord));
        params.put("userType", userType);
        params.put("randCode", randCode);
        // smsId is sent under the key identifier, together with randCode.
        params.put("identifier", smsId);
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/auth/mobileRegister", params, "");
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
                object.optString("userId");
            }
        } catch (Exception e) {
            // Malformed JSON gives code -1 and the fixed timeout message.
            e.printStackTrace();
            code = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            // Called once per parsed reply, success or not, so the caller must test the code.
            listener.onRegisterFinish(code, message);
        }
    }
    
    public interface UserRegisterListener {
        public void onRegisterFinish(String code, String message);
    }
}
