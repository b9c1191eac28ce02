/*
 * Sends a request to delete one task for a user and reports the server's reply to a listener.
 * deleteTaskInfo builds the form parameters and hands them to BaseEntry.postUrl.
 * praseResoneString, overridden from BaseEntry, reads resultCode and message from a JSON response
 * string and forwards both to the listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class DeleteTaskInfoEntry extends BaseEntry {

    public interface DeleteTaskInfoListener{
        void onDeleteFinish(String resultCode, String message);
    }

    private DeleteTaskInfoListener listener;

    public DeleteTaskInfoEntry(Activity activity, DeleteTaskInfoListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void deleteTaskInfo(String taskId, String userId){
        HashMap<String, String> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("userId", userId);

        params.put("version","1.0");
        postUrl("https://m.study-portal.example/", "hyun/homework/deleteTaskInfo", params, "");
    }

    @Override
    public void praseResoneString(String result) {
        // These defaults stand for failure. If the text is not a JSON object, the catch resets
        // both to "-1" and the fixed network-timeout message before the listener is called.
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        try {
            JSONObject object = new JSONObject(result);
            resultCode = object.optString("resultCode");
            message = object.optString("message");

        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onDeleteFinish(resultCode, message);
        }
    }
}
