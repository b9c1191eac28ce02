/*
 * Shares an object, given by type, id, name, icon, description and address, into a class event
 * identified by eventId. shareToClassBigEvent posts the fourteen fields with version to
 * saveClassBigEventTopic, and praseResoneString reduces the reply to a code and message for the
 * listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class PostClassBigEventTopicEntry extends BaseEntry {
    private PostClassBigEventTopicListener listener;

    public PostClassBigEventTopicEntry(Activity context, PostClassBigEventTopicListener postClassBigEventTopicListener) {
        super(context);
        this.listener = postClassBigEventTopicListener;
    }

    /**
     * Each argument is put under its own parameter name, and a null argument is still put under
     * its key since HashMap allows null values.
     */
    public void shareToClassBigEvent(String userId,String eventId,String topic,String attachUrl,
                                     String modelType, String objectType,String objectId,String otherId,
                                     String objectName, String objectIcon,String objectDesc,String objectUrl,
                                     String schoolId, String classId) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", userId);
        param.put("eventId", eventId);
        param.put("topic", topic);
        param.put("attachUrl", attachUrl);
        param.put("modelType", modelType);
        param.put("objectType", objectType);
        param.put("objectId", objectId);
        param.put("otherId", otherId);
        param.put("objectName", objectName);
        param.put("objectIcon", objectIcon);
        param.put("objectDesc", objectDesc);
        param.put("objectUrl", objectUrl);
        param.put("schoolId", schoolId);
        param.put("classId", classId);
        param.put("version", "1.0");
        postUrl("https://m.learnapp.example/", "hyun/event/saveClassBigEventTopic", param, "data");
    }

    @Override
    public void praseResoneString(String response) {
        // Stay empty when the keys are missing, because optString returns "" for an absent key.
        String resultCode = "";
        String message = "";

        try {
            JSONObject jsonObject = new JSONObject(response);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
        } catch (Exception e) {
            // Only a reply that is not a JSON object lands here; it is reported as "-1" with the
            // fixed message.
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
            e.printStackTrace();
        }

        // The listener is optional; with none set, the parsed result is dropped.
        if (listener != null) {
            listener.onPostFinish(resultCode, message);
        }
    }

    public interface PostClassBigEventTopicListener {
        void onPostFinish(String resultCode, String message);
    }
}
