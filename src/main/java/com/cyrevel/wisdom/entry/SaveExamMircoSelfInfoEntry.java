/*
 * Sends a micro self-test record made of a source id and a user id, and reports the result code,
 * the message and, on success, an exam id to a listener. saveExamMircoSelfInfo builds the form map
 * and hands it to postUrl. praseResoneString turns the reply text into the three values and calls
 * the listener whenever one was given.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveExamMircoSelfInfoEntry extends BaseEntry {

    private SaveExamMircoSelfInfoListener listener;

    public SaveExamMircoSelfInfoEntry(Activity activity, SaveExamMircoSelfInfoListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void saveExamMircoSelfInfo(String sourceId, String uid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sourceId", sourceId);
        map.put("userId", uid);
        map.put("version", "1.0");
        postUrl("https://m.api-host.example/", "hyun/selftest/saveExamMircoSelfInfo", map, "data");
    }

    @Override
    public void praseResoneString(String data) {

        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        // -1 means there is no exam id. It survives a parse failure or any resultCode other than
        // "0". A success reply without a numeric examId gets 0 from optInt instead.
        int examId = -1;

        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString gives an empty string for a missing key, so a reply without resultCode
            // reports "" rather than "-1".
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (resultCode.equals("0")) {
                examId = jsonObject.optInt("examId");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onGetExamIdFinish(resultCode, message, examId);

        }
    }

    public interface SaveExamMircoSelfInfoListener {
        void onGetExamIdFinish(String resultCode, String message, int examId);
    }
}
