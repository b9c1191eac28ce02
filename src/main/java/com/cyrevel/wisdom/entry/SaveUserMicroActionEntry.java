/*
 * Logs an action record for an object, made of its id, a duration, a start time and content, and
 * reports the server's result code and message to a listener. saveMicroLog sends those four
 * strings with no version key. praseResoneString reads the two reply fields and passes them on.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveUserMicroActionEntry extends BaseEntry {

    private SaveUserMicroActionListener listener;

    public SaveUserMicroActionEntry(Activity activity, SaveUserMicroActionListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void saveMicroLog(String objectId, String duration, String startTime, String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("objectId", objectId);
        // duration and startTime are strings taken as given; their units and format are set by the
        // caller and not checked here.
        map.put("duration", duration);
        map.put("startTime", startTime);
        map.put("content", content);
        postUrl("https://m.api-host.example/", "hyun/log/saveMicroLog", map, "");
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
            // Fires on failure as well, with "-1" and the timeout message when the reply is not
            // valid JSON.
            listener.onSaveActionFinish(resultCode, message);

        }
    }


    public interface SaveUserMicroActionListener {
        void onSaveActionFinish(String resultCode, String message);
    }
}
