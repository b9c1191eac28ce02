/*
 * Adds or removes a product for a user, choosing the saveProductLover or the deleteProductLover
 * endpoint by the collect flag, and reports the result together with that same flag. The flag is
 * kept in a field between the request and praseResoneString, so the listener can tell which action
 * the reply belongs to.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveProductLoverEntry extends BaseEntry {

    private SaveProductLoveryListener listener;
    /**
     * Holds only the flag from the latest saveProductLover call. If a second call is made before
     * the first reply is parsed, both callbacks report the second flag.
     */
    private boolean collect = false;

    public SaveProductLoverEntry(Context context, SaveProductLoveryListener listener) {
        super(context);
        this.listener = listener;
    }

    public void saveProductLover(String productId, String userId, boolean collect) {
        this.collect = collect;
        HashMap<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("productId", productId);
        map.put("version", "1.0");
        // Both endpoints get the same map and only the path differs; for example, collect=false
        // posts to deleteProductLover.
        if (collect) {
            postUrl("https://m.api-host.example/", "hyun/product/saveProductLover", map, "");
        } else {
            postUrl("https://m.api-host.example/", "hyun/product/deleteProductLover", map, "");
        }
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
        if (listener != null) {
            listener.onSaveProductLoveryFinish(resultCode, message, collect);

        }
    }


    public interface SaveProductLoveryListener {
        void onSaveProductLoveryFinish(String resultCode, String message, boolean collect);
    }
}
