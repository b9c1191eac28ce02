/*
 * Activates a user card by posting its id to the auth endpoint, then reports the outcome to
 * ActiveUserCardListener. The constructor passes only a context, so BaseEntry hands the raw reply
 * to praseResoneString, which reads resultCode and message.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class ActiveUserCardEntry extends BaseEntry {
    private ActiveUserCardListener listener;

    public ActiveUserCardEntry(Activity activity, ActiveUserCardListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * Sends cardId and version 1.0. BaseEntry adds the device fields and the signed token before
     * posting.
     */
    public void activeUserCard(String userCardId){
        HashMap<String, String> map = new HashMap<>();
        map.put("cardId", userCardId);
        map.put("version","1.0");
        postUrl("https://m.learning-portal.example/", "hyun/auth/activeUserCardInfo", map,"data");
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
            // A reply that is not valid JSON still reaches the listener, with code -1 and the
            // fixed timeout message.
            code = "-1";
            msg = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onActiveFinish(code, msg);
        }
    }

    public interface ActiveUserCardListener {
        void onActiveFinish(String resultCode, String resultMsg);
    }
}
