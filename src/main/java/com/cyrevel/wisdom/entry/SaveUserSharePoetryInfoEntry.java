/*
 * Posts userId, poetryId and puid with version 1.0 to the saveUserSharePoetryInfo endpoint, and
 * reports the server's result code and message to a listener. praseResoneString parses the reply
 * text and forwards the two fields, or the defaults on a parse failure.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveUserSharePoetryInfoEntry extends BaseEntry {

    private SaveUserSharePoetryInfoListener listener;

    public SaveUserSharePoetryInfoEntry(Context context, SaveUserSharePoetryInfoListener listener) {
        super(context);
        this.listener = listener;
    }

    public void saveUserSharePoetryInfo(String userId, String poetryId, String puid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("poetryId", poetryId);
        map.put("puid", puid);
        map.put("version", "1.0");
        postUrl("https://m.api-host.example/", "hyun/poetry/saveUserSharePoetryInfo", map, "");
    }

    @Override
    public void praseResoneString(String data) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";

        try {
            JSONObject jsonObject = new JSONObject(data);
            resultCode = jsonObject.optString("resultCode");
            // Missing keys become empty strings; only a parse failure leaves the "-1" and
            // timeout-message defaults.
            message = jsonObject.optString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            // Invoked on every parsed or failed reply when a listener exists, so callers must test
            // resultCode themselves.
            listener.onSaveFinish(resultCode, message);

        }
    }


    public interface SaveUserSharePoetryInfoListener {
        void onSaveFinish(String resultCode, String message);
    }
}
