/*
 * Updates user profile fields by posting to one endpoint. The update is either one caller-named
 * key-value pair or a caller-built map. The reply yields only a code and message for the listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class ModifyUserInfoEntry extends BaseEntry {

    private ModifyUserInfoListener listener;

    public ModifyUserInfoEntry(Activity context, ModifyUserInfoListener modifyUserInfoListener) {
        super(context);
        this.listener = modifyUserInfoListener;
    }

    public void modifyUserInfo(String userId, String key, String value) {
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("userId", userId);
        // The caller chooses the key; if it is "userId" it replaces the id just put, and if it is
        // "version" the next line overwrites its value with "1.0".
        param.put(key, value);
        param.put("version", "1.0");
        postUrl("https://m.learnapp.example/", "hyun/user/modifyUserInfo", param, "");
    }

    public void modifyUserInfo(HashMap<String,String> param) {
        // This writes into the caller's own map, so the map still holds version afterwards and any
        // version it had is replaced.
        param.put("version", "1.0");
        postUrl("https://m.learnapp.example/", "hyun/user/modifyUserInfo", param, "");
    }

    @Override
    public void praseResoneString(String response) {
        String resultCode = "";
        String message = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (resultCode.equals("0")) {
                jsonObject.optString("userId");
            }
        } catch (Exception e) {
            // A reply that is not a JSON object is reported as "-1", whatever the server meant.
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
            e.printStackTrace();
        }

        if (listener != null) {
            // Only the code and message are forwarded; no updated field values come back to the
            // caller.
            listener.onModifyFinish(resultCode, message);
        }
    }

    public interface ModifyUserInfoListener {
        void onModifyFinish(String resultCode, String message);
    }
}
