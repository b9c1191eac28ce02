/*
 * Saves a user's class schedule content and reports the outcome. saveClassSchedule posts the user
 * id, the content and a version. praseResoneString forwards resultCode and message to the
 * listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveClassScheduleEntry extends BaseEntry {

    public interface SaveClassScheduleListener {
        void onSaveScheduleFinish(String responeCode, String errorMessage);
    }

    private SaveClassScheduleListener listener;

    public SaveClassScheduleEntry(Activity activity, SaveClassScheduleListener listener) {
        super(activity);
        this.listener = listener;

    }

    public void saveClassSchedule(String userId, String content) {
        HashMap<String, String> paramMap = new HashMap<>();

        paramMap.put("userId", userId);
        // The content is sent as a single parameter value, and this method neither builds nor
        // checks its format.
        paramMap.put("content", content);
        paramMap.put("version", "1.0");
        postUrl("https://m.learning-app.example/", "hyun/user/saveClassSchedule", paramMap, "data");
    }

    @Override
    public void praseResoneString(String responseString) {

        // These defaults are used only when the JSONObject constructor throws; a parsed reply
        // supplies both values, or "" for a missing key.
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
            listener.onSaveScheduleFinish(responeCode, errorMessage);

    }
}
