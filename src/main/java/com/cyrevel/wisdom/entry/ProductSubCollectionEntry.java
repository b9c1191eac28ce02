/*
 * Adds a product collection entry on the server or removes one, then reports the outcome.
 * saveProductSubCollection uses its isCollect flag to pick the save or the delete endpoint, stores
 * that flag in a field, and posts the request with postUrl. praseResoneString reads resultCode and
 * message from the reply text and hands them to the listener along with the stored flag. Because
 * the flag lives in a shared field, the callback reports the value from the most recent save call.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class ProductSubCollectionEntry extends BaseEntry {

    /**
     * Set by each saveProductSubCollection call and read back in praseResoneString, so the
     * listener can tell whether the finished request was a save or a delete.
     */
    private boolean isCollect = false;

    public interface ProductSubCollectionListener {
        void onSaveFinish(String responeCode, String errorMessage, boolean isCollect);
    }

    private ProductSubCollectionListener listener;

    public ProductSubCollectionEntry(Activity activity, ProductSubCollectionListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void saveProductSubCollection(String subIds, String userId, String productType, boolean isCollect) {
        this.isCollect = isCollect;
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("id", subIds);
        paramMap.put("userId", userId);
        paramMap.put("productType", productType);
        paramMap.put("version", "1.0");
        // When isCollect is true the request goes to saveProductCollection, and when it is false
        // it goes to deleteProductCollection; the four parameters are the same either way.
        if (isCollect)
            postUrl("https://m.learning-app.example/", "hyun/product2/saveProductCollection", paramMap, "");
        else
            postUrl("https://m.learning-app.example/", "hyun/product2/deleteProductCollection", paramMap, "");
    }


    @Override
    public void praseResoneString(String responseString) {
        // These defaults survive only if the JSONObject constructor throws, because both values
        // are assigned right after it; a reply that lacks a key yields "" from optString instead.
        String responeCode = "-1";
        String errorMessage = "无法获取数据,网络连接超时";
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            responeCode = jsonObject.optString("resultCode");
            errorMessage = jsonObject.optString("message");

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null)
            listener.onSaveFinish(responeCode, errorMessage, isCollect);
    }
}
