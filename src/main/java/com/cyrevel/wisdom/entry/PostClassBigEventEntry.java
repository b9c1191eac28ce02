/*
 * Posts a new class event with its author, class, grade, school, topic, content, type and
 * attachment address. The reply is reduced to a code and message, which go to the listener.
 * Nothing from the reply body is kept.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class PostClassBigEventEntry extends BaseEntry {
    private ClassBigEventListener listener;

    public PostClassBigEventEntry(Activity context, ClassBigEventListener classBigEventListener) {
        super(context);
        this.listener = classBigEventListener;
    }

    /**
     * Every argument is put under its own name; HashMap accepts null values, so a null argument
     * still occupies its key.
     */
    public void saveClassBigEvent(String userId, String userName, String classId, String grade, String schoolId,
                                  String topic, String content, String eventType, String attachUrl) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", userId);
        param.put("userName", userName);
        param.put("classId", classId);
        param.put("grade", grade);
        param.put("schoolId", schoolId);
        param.put("topic", topic);
        param.put("content", content);
        param.put("eventType", eventType);
        param.put("attachUrl", attachUrl);
        param.put("version", "1.0");
        postUrl("https://m.learnapp.example/", "hyun/event/saveClassBigEvent", param, "data");
    }

    @Override
    public void praseResoneString(String response) {
        // Stay empty when the reply lacks those keys, since optString returns "" for a missing
        // key.
        String resultCode = "";
        String message = "";

        try {
            JSONObject jsonObject = new JSONObject(response);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
        } catch (Exception e) {
            // Only a reply that is not a JSON object reaches here, and it is reported as "-1" with
            // the fixed message.
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onPostFinish(resultCode, message);
        }
    }

    /**
     * Called once per handled reply, on both success and failure.
     */
    public interface ClassBigEventListener {
        void onPostFinish(String resultCode, String message);
    }
}
