/*
 * Posts a recharge card's number and password, then reports the server's result code and message
 * to a listener. saveUserRechargeCard sends cardNo, cardPwd and version 1.0 with no user id.
 * praseResoneString extracts the two reply fields and keeps "-1" and the timeout message when the
 * reply text is not valid JSON.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveUserRechargeCardEntry extends BaseEntry {

    private SaveUserRechargeCardListener listener;

    public SaveUserRechargeCardEntry(Activity activity, SaveUserRechargeCardListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void saveUserRechargeCard(String cardNo, String cardPwd) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cardNo", cardNo);
        map.put("cardPwd", cardPwd);
        map.put("version", "1.0");
        postUrl("https://m.api-host.example/", "hyun/user/saveUserRechargeCard", map, "data");
    }

    @Override
    public void praseResoneString(String data) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";

        try {
            JSONObject jsonObject = new JSONObject(data);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            // The listener gets only the code and the message; no other reply field is passed on.
            listener.onRechargeFinish(resultCode, message);

        }
    }


    public interface SaveUserRechargeCardListener {
        void onRechargeFinish(String resultCode, String message);
    }
}
