/*
 * Posts a class event like PostClassBigEventEntry, to its own saveClassBigEventNew path, with four
 * extra fields: start and end dates, a mark and a level. The reply is reduced to a code and
 * message for the listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class PostClassBigEventNewEntry extends BaseEntry {
    private PostClassBigEventListener listener;

    public PostClassBigEventNewEntry(Activity context, PostClassBigEventListener postClassBigEventListener) {
        super(context);
        this.listener = postClassBigEventListener;
    }

    /**
     * The dates, mark and level are passed as strings exactly as the caller formats them; no
     * conversion or check happens here.
     */
    public void saveClassBigEvent(String userId, String userName, String classId, String grade, String schoolId,
                                  String topic, String content, String eventType, String attachUrl,
                                  String startDate, String endDate,String eventMark,String eventLevel) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", userId);
        param.put("userName", userName);
        param.put("classId", classId);
        param.put("grade", grade);
        param.put("schoolId", schoolId);
        param.put("topic", topic);
        param.put("content", content);
        param.put("eventType", eventType);
        param.put("attachUrl", attachUrl);
        param.put("startDate", startDate);
        param.put("endDate", endDate);
        param.put("eventMark", eventMark);
        param.put("eventLevel", eventLevel);
        // version is put last, so a caller cannot change it through the other arguments.
        param.put("version", "1.0");
        postUrl("https://m.learnapp.example/", "hyun/event/saveClassBigEventNew", param, "data");
    }

    @Override
    public void praseResoneString(String response) {
        // Both stay empty when the reply lacks the keys, because optString returns "" rather than
        // null.
        String resultCode = "";
        String message = "";

        try {
            JSONObject jsonObject = new JSONObject(response);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
        } catch (Exception e) {
            // Any parse failure replaces the values read so far with "-1" and the fixed message.
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onPostFinish(resultCode, message);
        }
    }

    /**
     * The callback has the same shape as the older event entry's, so the two listener types are
     * distinct but interchangeable in body.
     */
    public interface PostClassBigEventListener {
        void onPostFinish(String resultCode, String message);
    }
}
