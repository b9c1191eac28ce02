/*
 * Saves a student's oral homework record, with text content, attachment URL, status and
 * discipline, through hyun/homework/saveRecordInfo. It then reports the code and message to a
 * listener, and only resultCode and message are read from the reply.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class StudentSubmitOralHomeworkEntry extends BaseEntry {
    private StudentSubmitOralHomeworkListener listener;
    
    public StudentSubmitOralHomeworkEntry(Context context, StudentSubmitOralHomeworkListener listener) {
        super(context);
        this.listener = listener;
    }
    
    public void submitOralHomework(String recordId, String userId, String taskId, String content, String attachUrl,
            String recordStatus, String disciplineCode, String disciplineName) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The record id goes out under the plain key id, not recordId.
        params.put("id", recordId);
        params.put("userId", userId);
        params.put("taskId", taskId);
        params.put("content", content);
        params.put("attachUrl", attachUrl);
        // recordStatus is passed through unchanged; this class gives it no meaning.
        params.put("recordStatus", recordStatus);
        params.put("disciplineCode", disciplineCode);
        params.put("disciplineName", disciplineName);
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/homework/saveRecordInfo", params, "");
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
            // Unparseable replies become code -1 with a fixed timeout message, so the listener
            // sees the same values for a network fault and a bad body.
            e.printStackTrace();
            reCode = "-1";
            meString = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            // The callback here is onOralSubmitFinish, distinct from the onSubmitFinish used by
            // the other submit entries.
            listener.onOralSubmitFinish(reCode, meString);
        }
    }
    
    public interface StudentSubmitOralHomeworkListener {
        public void onOralSubmitFinish(String result, String message);
    }
}
