/*
 * Removes one saved exam mistake by posting its id, then reports resultCode and message to
 * DeleteExamUserMistakeListener. The reply is read as a raw string because the entry is built with
 * only a context.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class DeleteExamUserMistakeEntry extends BaseEntry {
    private DeleteExamUserMistakeListener listener;

    public DeleteExamUserMistakeEntry(Activity activity, DeleteExamUserMistakeListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void deleteExamUserMistake(String errorId) {
        HashMap<String, String> map = new HashMap<>();
        // The errorId argument is sent under the key mistakeId.
        map.put("mistakeId", errorId);
        map.put("version","1.0");


        postUrl("https://m.learning-portal.example/", "hyun/selftest/deleteExamUserMistake", map,"");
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
            // A reply that fails to parse gives code -1 with the fixed timeout message.
            code = "-1";
            msg = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onDeleteFinish(code, msg);
        }
    }

    public interface DeleteExamUserMistakeListener {
        void onDeleteFinish(String resultCode, String resultMsg);
    }
}
