/*
 * Posts a reply to a class event and reports the server's code and message. saveClassDynamicReply
 * sends the user id, the event id, the reply text and an attachment URL. praseResoneString passes
 * resultCode and message to the listener and reads no data field.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveClassBigEventReplyEntry extends BaseEntry {

    public interface ClassBigEventReplyListener {
        void onReplyFinish(String responeCode, String errorMessage);
    }

    private ClassBigEventReplyListener listener;

    public SaveClassBigEventReplyEntry(Activity activity, ClassBigEventReplyListener listener) {
        super(activity);
        this.listener = listener;
    }


    public void saveClassDynamicReply(String userId, String eventId, String topic, String attachUrl) {
        HashMap<String, String> paramMap = new HashMap<>();

        paramMap.put("userId", userId);
        paramMap.put("eventId", eventId);
        paramMap.put("topic", topic);
        // HashMap accepts null values, so an absent attachment is put into the map exactly as it
        // was given.
        paramMap.put("attachUrl", attachUrl);
        paramMap.put("version", "1.0");
        postUrl("https://m.learning-app.example/", "hyun/event/saveClassBigEventTopic", paramMap, "data");
    }

    @Override
    public void praseResoneString(String responseString) {

        // These defaults are used only when the reply is not valid JSON; otherwise both values
        // come from the reply.
        String responeCode = "-1";
        String errorMessage = "无法获取数据,网络连接超时";
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            responeCode = jsonObject.optString("resultCode");
            errorMessage = jsonObject.optString("message");

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null)
            listener.onReplyFinish(responeCode, errorMessage);

    }
}
