/*
 * Builds a seven-key form from the book, object, user and exam source plus a fixed version, and
 * posts it through postUrl. praseResoneString later reduces the reply text to a result code, a
 * message and an exam id, and hands them to the listener if there is one.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Posts a self-test exam record for a book and object, and passes the server's examId back through
 * the listener.
 */
public class SaveExaminationSelfInfoEntry extends BaseEntry {

    private SaveExaminationSelfInfoListener listener;

    public SaveExaminationSelfInfoEntry(Activity activity, SaveExaminationSelfInfoListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * Every argument is sent as given under the server's key names, so uid travels as userId.
     */
    public void saveExaminationSelfInfo(String bookId, String bookName, String objectId, String objectName, String uid, String examSource) {
        HashMap<String, String> map = new HashMap<>();
        map.put("bookId", bookId);
        map.put("bookName", bookName);
        map.put("objectId", objectId);
        map.put("objectName", objectName);
        map.put("userId", uid);
        map.put("examSource", examSource);
        map.put("version", "1.0");
        postUrl("https://m.api-host.example/", "hyun/selftest/saveExaminationSelfInfo", map, "data");
    }

    @Override
    public void praseResoneString(String data) {

        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        // Stays -1 unless the reply parses and resultCode is exactly "0". In that case optInt
        // supplies examId, or 0 if the key is missing or not a number.
        int examId = -1;

        try {
            JSONObject jsonObject = new JSONObject(data);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (resultCode.equals("0")) {
                examId = jsonObject.optInt("examId");
            }
        } catch (Exception e) {
            // Reply text that is not valid JSON leaves the defaults in place, so the listener sees
            // "-1" and the timeout message.
            e.printStackTrace();
        }
        // The callback fires on failure as well as success, so callers must check resultCode
        // before using examId.
        if (listener != null) {
            listener.onGetExamIdFinish(resultCode, message, examId);

        }
    }

    public interface SaveExaminationSelfInfoListener {
        void onGetExamIdFinish(String resultCode, String message, int examId);
    }
}
