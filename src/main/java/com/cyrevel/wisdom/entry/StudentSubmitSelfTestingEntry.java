/*
 * Saves one self-test answer set for an exam and catalog through
 * hyun/selftest/saveSelfItemUserInfo and gives the listener the server's code, message and star
 * count.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class StudentSubmitSelfTestingEntry extends BaseEntry {
    private StudentSubmitSelfTestingListener listener;
    
    public StudentSubmitSelfTestingEntry(Context context, StudentSubmitSelfTestingListener listener) {
        super(context);
        this.listener = listener;
    }
    
    public void submitSelfTesting(String examId, String catalogId, String userId, String answer, String sourceId,
            String examSource) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("examId", examId);
        params.put("catalogId", catalogId);
        params.put("userId", userId);
        params.put("answer", answer);
        params.put("sourceId", sourceId);
        // examSource and sourceId are forwarded untouched alongside the ids.
        params.put("examSource", examSource);
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/selftest/saveSelfItemUserInfo", params, "");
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
            // star is read regardless of resultCode; optInt yields 0 when it is missing or not
            // numeric, so 0 can mean either no stars or no field.
            starNum = object.optInt("star");
        } catch (Exception e) {
            // On a parse failure the code becomes -1, the message the fixed timeout text, and
            // starNum keeps its initial 0.
            e.printStackTrace();
            reCode = "-1";
            meString = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onSubmitFinish(reCode, meString, starNum);
        }
    }
    
    public interface StudentSubmitSelfTestingListener {
        public void onSubmitFinish(String result, String message, int starNum);
    }
}
