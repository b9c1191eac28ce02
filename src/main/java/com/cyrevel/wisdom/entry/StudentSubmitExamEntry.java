/*
 * Submits a finished exam's answers and duration to hyun/selftest/examSubmit and reports the
 * server's code, message and a whole-number percentage correct rate to a listener.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;

import java.math.BigDecimal;
import java.util.HashMap;

import org.json.JSONObject;

public class StudentSubmitExamEntry extends BaseEntry {
    private StudentSubmitExamListener listener;
    
    public StudentSubmitExamEntry(Context context, StudentSubmitExamListener listener) {
        super(context);
        this.listener = listener;
    }
    
    public void submitExam(String userId, String examId, String answers, String duration) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("examId", examId);
        // The answers string is sent under the key topicArray.
        params.put("topicArray", answers);
        params.put("duration", duration);
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/selftest/examSubmit", params, "");
    }
    
    @Override
    public void praseResoneString(String result) {
        String reCode;
        String meString;
        int correctRate = 0;
        try {
            JSONObject object = new JSONObject(result);
            reCode = object.optString("resultCode");
            meString = object.optString("message");
            // correctRate arrives as a fraction and becomes a percent by shifting the decimal
            // point two places and truncating: 0.856 becomes 85.6, then 85. A missing field gives
            // 0, and the rate is read whatever the result code.
            correctRate = BigDecimal.valueOf(object.optDouble("correctRate", 0)).movePointRight(2).intValue();
        } catch (Exception e) {
            // On a parse failure the code becomes -1, the message a fixed timeout text, and the
            // rate stays 0.
            e.printStackTrace();
            reCode = "-1";
            meString = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onSubmitFinish(reCode, meString, correctRate);
        }
    }
    
    public interface StudentSubmitExamListener {
        public void onSubmitFinish(String result, String message, int correctRate);
    }
}
