/*
 * Uploads a record for a homework task and reports the server's result code and message to a
 * listener. saveOralModelRecordInfo packs the five caller values plus version 1.0 into a form map
 * for postUrl. praseResoneString reads only resultCode and message from the reply, and nothing
 * else in it is kept.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveOralModelRecordInfoEntry extends BaseEntry {

    private SaveOralModelRecordInfoListener listener;

    public SaveOralModelRecordInfoEntry(Activity activity, SaveOralModelRecordInfoListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void saveOralModelRecordInfo(String userId, String recordId, String taskId, String items, String userDuration) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("recordId", recordId);
        map.put("taskId", taskId);
        // items and userDuration pass through untouched, so any JSON or number formatting must be
        // done by the caller.
        map.put("items", items);
        map.put("userDuration", userDuration);
        map.put("version", "1.0");
        postUrl("https://m.api-host.example/", "hyun/homework/saveOralModelRecordInfo", map, "data");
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
            // On unparsable text the defaults remain: "-1" and the timeout message.
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onSaveOralObjectFinish(resultCode, message);

        }
    }

    public interface SaveOralModelRecordInfoListener {
        void onSaveOralObjectFinish(String resultCode, String message);
    }
}
