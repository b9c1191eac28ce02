/*
 * Records a search keyword on the server and reports the result code and message to a listener.
 * saveSearchKeyword sends only the keyword and version 1.0, with no user id in the map.
 * praseResoneString reads resultCode and message from the reply and passes them on, keeping the
 * timeout defaults if the text is not valid JSON.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveSearchKeywordEntry extends BaseEntry {

    private SaveSearchKeywordListener listener;

    public SaveSearchKeywordEntry(Context context, SaveSearchKeywordListener listener) {
        super(context);
        this.listener = listener;
    }

    public void saveSearchKeyword(String keyword) {
        HashMap<String, String> map = new HashMap<>();
        map.put("keyword", keyword);
        map.put("version", "1.0");
        postUrl("https://m.api-host.example/", "hyun/user/saveSearchKeyword", map, "");
    }

    @Override
    public void praseResoneString(String data) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";

        try {
            JSONObject jsonObject = new JSONObject(data);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no listener was given the request still goes out, but its outcome is dropped.
        if (listener != null) {
            listener.onSaveKeywordFinish(resultCode, message);

        }
    }


    public interface SaveSearchKeywordListener {
        void onSaveKeywordFinish(String resultCode, String message);
    }
}
