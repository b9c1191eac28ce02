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
    
    public void submitOralHomework(String userId, String taskId, String recordId, String resid, String dysl,
            String stuoralUrl, String subjectId, String subjectName) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", userId);
        params.put("userId", taskId);
        params.put("taskId", recordId);
        params.put("content", resid);
        params.put("attachUrl", dysl);
        params.put("recordStatus", stuoralUrl);
        params.put("disciplineCode", subjectId);
        params.put("disciplineName", subjectName);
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
            e.printStackTrace();
            reCode = "-1";
            meString = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onOralSubmitFinish(reCode, meString);
        }
    }
    
    public interface StudentSubmitOralHomeworkListener {
        public void onOralSubmitFinish(String result, String message);
    }
}
