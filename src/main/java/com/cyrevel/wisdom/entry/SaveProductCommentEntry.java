/*
 * Posts a user's star rating and comment text for a product, and forwards the server's result code
 * and message to a listener. saveProductComment builds the map and calls postUrl with an empty
 * final argument. praseResoneString extracts the two fields and hands them on.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveProductCommentEntry extends BaseEntry {

    private SaveProductCommentListener listener;

    public SaveProductCommentEntry(Context context, SaveProductCommentListener listener) {
        super(context);
        this.listener = listener;
    }

    public void saveProductComment(String userId, String productId, String starLevel, String comments) {
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("productId", productId);
        // starLevel is a string and no range check happens here, so the value sent is whatever the
        // caller supplies.
        map.put("starLevel", starLevel);
        map.put("comments", comments);
        map.put("version", "1.0");
        postUrl("https://m.api-host.example/", "hyun/product2/saveProductComment", map, "");
    }

    @Override
    public void praseResoneString(String data) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";

        try {
            JSONObject jsonObject = new JSONObject(data);
            // A reply lacking resultCode or message yields empty strings from optString, not the
            // defaults.
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onSaveCommentFinish(resultCode, message);

        }
    }


    public interface SaveProductCommentListener {
        void onSaveCommentFinish(String resultCode, String message);
    }
}
