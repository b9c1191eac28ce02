/*
 * Deletes a reply on an event topic by id for a user, then reports the server's resultCode and
 * message to DeleteBigEventTopicCommentListener. BaseEntry adds the device and token fields.
 * Because only a context is given, it delivers the raw reply to praseResoneString.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class DeleteBigEventTopicCommentEntry extends BaseEntry {
    private DeleteBigEventTopicCommentListener listener;

    public DeleteBigEventTopicCommentEntry(Activity activity, DeleteBigEventTopicCommentListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void deleteBigEventTopicComment(String id, String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("userId", userId);
        map.put("version","1.0");
        // An empty jsonObjectName works here because the raw-string path never reads a payload
        // field.
        postUrl("https://m.learning-portal.example/", "hyun/event/deleteTopicReply", map,"");
    }

    @Override
    public void praseResoneString(String string) {
        String code = "", msg = "";
        try {
            JSONObject jsonObject = new JSONObject(string);
            code = jsonObject.optString("resultCode");
            msg = jsonObject.optString("message");
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures give code -1 with the fixed timeout message.
            code = "-1";
            msg = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onDeleteCommentFinish(code, msg);
        }
    }

    public interface DeleteBigEventTopicCommentListener {
        void onDeleteCommentFinish(String resultCode, String resultMsg);
    }
}
