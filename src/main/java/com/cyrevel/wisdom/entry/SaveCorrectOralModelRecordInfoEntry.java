/*
 * Saves the correction results for a record within a task and reports the outcome.
 * saveCorrectOralModelRecordInfo posts the record, user, user name, task and items values.
 * praseResoneString forwards resultCode and message to the listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveCorrectOralModelRecordInfoEntry extends BaseEntry {

    public interface SaveCorrectOralModelRecordInfoListener {
        void onSaveCorrectRecordsFinish(String responeCode, String errorMessage);
    }

    private SaveCorrectOralModelRecordInfoListener listener;

    public SaveCorrectOralModelRecordInfoEntry(Activity activity, SaveCorrectOralModelRecordInfoListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void saveCorrectOralModelRecordInfo(String recordId, String userId, String userName, String taskId, String items) {
        HashMap<String, String> paramMap = new HashMap<>();

        paramMap.put("recordId", recordId);
        paramMap.put("userId", userId);
        paramMap.put("userName", userName);
        paramMap.put("taskId", taskId);
        // items is passed on as one string, and this method neither builds nor checks it, so its
        // format is up to the caller.
        paramMap.put("items", items);
        // The map holds only these five keys; no version entry is added here.
        postUrl("https://m.learning-app.example/", "hyun/homework/saveCorrectOralModelRecordInfo", paramMap, "");
    }


    @Override
    public void praseResoneString(String responeString) {
        // These defaults are kept only if the reply is not valid JSON, because both values are
        // assigned right after the constructor.
        String responeCode = "-1";
        String errorMessage = "无法获取数据,网络连接超时";
        try {
            JSONObject jsonObject = new JSONObject(responeString);
            responeCode = jsonObject.optString("resultCode");
            errorMessage = jsonObject.optString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null)
            listener.onSaveCorrectRecordsFinish(responeCode, errorMessage);
    }
}
