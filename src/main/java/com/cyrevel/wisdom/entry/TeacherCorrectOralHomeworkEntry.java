/*
 * Sends a teacher's correction of an oral homework record, with comment content, attachment, score
 * and status, to hyun/homework/saveCorrectInfo. It reports the server's code and message to a
 * listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class TeacherCorrectOralHomeworkEntry extends BaseEntry {
    private CorrectOralHomeworkListener listener;
    
    public TeacherCorrectOralHomeworkEntry(Activity context, CorrectOralHomeworkListener listener) {
        super(context);
        this.listener = listener;
    }
    
    public void saveCorrectInfo(String id, String recordId, String userId, String userName, String content,
            String attachUrl, String score, String recordStatus, String taskId) {
        HashMap<String, String> params = new HashMap<String, String>();
        // id and recordId are separate fields, and both are forwarded as given.
        params.put("id", id);
        params.put("recordId", recordId);
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("content", content);
        params.put("userId", userId);
        params.put("attachUrl", attachUrl);
        // score goes out as a string exactly as passed; no range check is made here.
        params.put("score", score);
        params.put("recordStatus", recordStatus);
        params.put("taskId", taskId);
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/homework/saveCorrectInfo", params, "");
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
            // A reply that cannot be parsed becomes code -1 with the fixed timeout message.
            e.printStackTrace();
            reCode = "-1";
            meString = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            // Called on every parsed reply whether or not the code is "0", so the listener must
            // check the code itself.
            listener.onCorrectOralFinish(reCode, meString);
        }
    }
    
    public interface CorrectOralHomeworkListener {
        public void onCorrectOralFinish(String result, String message);
    }
}
