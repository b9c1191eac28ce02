/*
 * Sends a batch of wrong-answer records, held in one answers string, to
 * hyun/selftest/saveExamUserMistake and reports code, message and a star count to a listener.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class StudentSubmitWrongCollectionEntry extends BaseEntry {
    private StudentSubmitWrongCollectionListener listener;
    
    public StudentSubmitWrongCollectionEntry(Context context, StudentSubmitWrongCollectionListener listener) {
        super(context);
        this.listener = listener;
    }
    
    public void submitWrongCollection(String answers) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Only answer and version are sent; no user or exam id is added here.
        params.put("answer", answers);
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/selftest/saveExamUserMistake", params, "");
    }
    
    @Override
    public void praseResoneString(String result) {
        String reCode;
        String meString;
        int starNum = 0;
        try {
            JSONObject object = new JSONObject(result);
            reCode = object.optString("resultCode");
            meString = object.optString("message");
            // Reads star the same way the self-test submit does, regardless of the code; a missing
            // value gives 0.
            starNum = object.optInt("star");
        } catch (Exception e) {
            // Malformed JSON gives code -1 and the fixed timeout message, with starNum left at 0.
            e.printStackTrace();
            reCode = "-1";
            meString = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onSubmitFinish(reCode, meString, starNum);
        }
    }
    
    public interface StudentSubmitWrongCollectionListener {
        public void onSubmitFinish(String result, String message, int starNum);
    }
}
