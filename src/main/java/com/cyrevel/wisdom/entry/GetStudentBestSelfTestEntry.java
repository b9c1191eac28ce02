/*
 * Requests a student's best self-test score for one catalog and returns it through
 * GetBestTestListener. getBestTest posts the exam source, user id, catalog id and a fixed version
 * to the self-test endpoint. The parse override turns the response into a result code, a message
 * and an integer score.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class GetStudentBestSelfTestEntry extends BaseEntry{
    private GetBestTestListener listener;

    public GetStudentBestSelfTestEntry(Activity activity, GetBestTestListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getBestTest(String examSource, String userId, String catalogId) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("examSource", examSource);
        paramMap.put("userId", userId);
        paramMap.put("catalogId", catalogId);
        paramMap.put("version", "1.0");
        String api = "hyun/selftest/getBestTest";

        postUrl("https://m.learning.example/", api, paramMap, "");
    }

    /**
     * The score stays -1 unless resultCode is exactly "0". optString gives "" for a missing
     * resultCode, so that case also keeps -1. A code of "0" with no "data" gives optInt's 0. Any
     * parse exception resets the code to "-1" and restores the fallback message.
     */
    @Override
    public void praseResoneString(String resultString) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        int bestScore = -1;
        try {
            JSONObject jsonObject = new JSONObject(resultString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (resultCode.equals("0")) {
                bestScore = jsonObject.optInt("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onGetBestFinish(resultCode, message, bestScore);
        }
    }
    
    public interface GetBestTestListener{
        void onGetBestFinish(String resultCode, String message, int data);
    }
}
