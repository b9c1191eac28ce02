/*
 * Posts a reply to a topic, naming both the author and the user being replied to, and returns the
 * saved comment to a listener. saveTopicReply fills the form map and calls postUrl.
 * praseResoneString reads resultCode and message, and only when resultCode is "0" uses Gson to
 * turn the reply's result field into an EventCommentBean. On any other outcome the listener
 * receives null for the bean.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.EventCommentBean;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveTopicReplyEntry extends BaseEntry {

    private SaveTopicReplyListener listener;

    public SaveTopicReplyEntry(Context context, SaveTopicReplyListener listener) {
        super(context);
        this.listener = listener;
    }

    public void saveTopicReply(String topicId, String userId, String userName, String replyUserId, String replyUserName, String content) {
        HashMap<String, String> map = new HashMap<>();
        map.put("topicId", topicId);
        map.put("userId", userId);
        map.put("userName", userName);
        map.put("replyUserId", replyUserId);
        map.put("replyUserName", replyUserName);
        map.put("content", content);
        map.put("version", "1.0");
        postUrl("https://m.api-host.example/", "hyun/event/saveTopicReply", map, "");
    }

    @Override
    public void praseResoneString(String data) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        EventCommentBean bean = null;

        try {
            JSONObject jsonObject = new JSONObject(data);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (resultCode.equals("0")) {
                // optString gives the result object as JSON text, which Gson then maps. A missing
                // result yields an empty string, for which Gson returns null, so a success can
                // still arrive with a null bean.
                bean = new Gson().fromJson(jsonObject.optString("result"), EventCommentBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The reset matters because resultCode may already be "0" when Gson throws; without it
            // the listener would see success with a null bean.
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onSaveReplyFinish(resultCode, message, bean);

        }
    }


    public interface SaveTopicReplyListener {
        void onSaveReplyFinish(String resultCode, String message, EventCommentBean bean);
    }
}
