/*
 * Changes a user's password. The old and new passwords are hashed with MD5Util before posting, and
 * the server's resultCode and message go to AlterPasswordListener. The context-only constructor
 * leaves BaseEntry in raw-string mode, so praseResoneString handles the reply.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.cyrevel.utils.MD5Util;

import java.util.HashMap;

import org.json.JSONObject;

public class AlterPasswordEntry extends BaseEntry {
    private AlterPasswordListener listener;

    public AlterPasswordEntry(Activity activity, AlterPasswordListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void alterPassword(String userId,String lastpwd,String newpwd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // The request map holds only the MD5 digests of the old and new passwords, never the plain
        // text.
        map.put("oldpwd", MD5Util.getMD5Code(lastpwd));
        map.put("newpwd", MD5Util.getMD5Code(newpwd));
        map.put("version","1.0");

        postUrl("https://m.learning-portal.example/", "hyun/user/resetPwdByUserId", map,"");
    }

    @Override
    public void praseResoneString(String string) {
        String code = "", msg = "";
        try {
            JSONObject jsonObject = new JSONObject(string);
            code = jsonObject.optString("resultCode");
            msg = jsonObject.optString("message");
        } catch (Exception e) {
            e.printStackTrace();
            // A reply that cannot be parsed becomes code -1 with the fixed timeout message, and
            // the listener is still called.
            code = "-1";
            msg = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onAlterPasswordFinish(code, msg);
        }
    }

    public interface AlterPasswordListener {
        void onAlterPasswordFinish(String resultCode, String resultMsg);
    }
}
