/*
 * Saves a student's homework item answers for a record and task through
 * hyun/homework/saveRecordItemInfo and passes the server's result code and message to a listener.
 * Nothing beyond code and message is read back from the reply.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class StudentSubmitHomeworkEntry extends BaseEntry {
    private StudentSubmitHomeworkListener listener;
    
    public StudentSubmitHomeworkEntry(Context context, StudentSubmitHomeworkListener listener) {
        super(context);
        this.listener = listener;
    }
    
    public void submitHomework(String userId, String recordId, String taskId, String items) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("recordId", recordId);
        params.put("taskId", taskId);
        // items is sent exactly as given; any structure it carries is built by the caller.
        params.put("items", items);
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/homework/saveRecordItemInfo", params, "");
    }
    
    @Override
    public void praseResoneString(String result) {
        String reCode;
        String meString;
        try {
            JSONObject object = new JSONObject(result);
            reCode = object.optString("resultCode");
            meString = object.optString("message");
        } catch (Exception e) {
            // If the reply is not a valid JSON object, the listener gets code -1 and a fixed
            // timeout message instead of the server's values.
            e.printStackTrace();
            reCode = "-1";
            meString = "无法获取数据,网络连接超时";
        }
        // With no listener the outcome is silently dropped.
        if (listener != null) {
            listener.onSubmitFinish(reCode, meString);
        }
    }
    
    public interface StudentSubmitHomeworkListener {
        public void onSubmitFinish(String result, String message);
    }
}
