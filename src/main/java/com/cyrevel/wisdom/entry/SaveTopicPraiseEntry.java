/*
 * Sends a praise for a topic on behalf of a user and passes the server's result code and message
 * to a listener. saveTopicPraise posts topicId, userId and version 1.0. praseResoneString pulls
 * resultCode and message out of the reply text, falling back to "-1" and the timeout message when
 * the text is not valid JSON.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveTopicPraiseEntry extends BaseEntry {

    private SaveTopicPraiseListener listener;

    public SaveTopicPraiseEntry(Context context, SaveTopicPraiseListener listener) {
        super(context);
        this.listener = listener;
    }

    public void saveTopicPraise(String topicId, String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("topicId", topicId);
        map.put("userId", userId);
        map.put("version", "1.0");
        postUrl("https://m.api-host.example/", "hyun/event/saveTopicPraise", map, "");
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
            // Called whether or not the request succeeded, so the listener must test resultCode.
            listener.onSavePraiseFinish(resultCode, message);

        }
    }


    public interface SaveTopicPraiseListener {
        void onSavePraiseFinish(String resultCode, String message);
    }
}
