/*
 * Posts the chosen school, user and user type to the role-selection endpoint. It passes the
 * server's resultCode and message to ChooseRoleListener. Because it is built with only a context,
 * the entry gets the raw reply in praseResoneString.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class ChooseRoleEntry extends BaseEntry {
    private ChooseRoleListener listener;

    public ChooseRoleEntry(Activity activity, ChooseRoleListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void chooseRole(String schoolId,String userId,String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("schoolId", schoolId);
        map.put("userId", userId);
        // The type argument is sent under the key userType.
        map.put("userType", type);
        map.put("version","1.0");
        postUrl("https://m.learning-portal.example/", "hyun/auth/chooseRole", map,"data");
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
            // If the reply is not JSON, the listener still runs, with code -1 and the fixed
            // timeout message.
            code = "-1";
            msg = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onChooseFinish(code, msg);
        }
    }

    public interface ChooseRoleListener {
        void onChooseFinish(String resultCode, String resultMsg);
    }
}
