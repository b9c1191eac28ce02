/*
 * Records a praise for a resource package by one user. saveProductPraise posts the user id and
 * package id. praseResoneString returns the code, message and praise count to the listener.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class PraiseResourcePackageEntry extends BaseEntry {
    private SaveProductPraiseListener listener;

    /**
     * Unlike the other entries here, it accepts any Context rather than an Activity.
     */
    public PraiseResourcePackageEntry(Context context, SaveProductPraiseListener saveProductPraiseListener) {
        super(context);
        listener = saveProductPraiseListener;
    }

    public void saveProductPraise(String userId, String packageId) {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("userId", userId);
        param.put("packageId", packageId);
        param.put("version", "1.0");
        postUrl("https://m.learnapp.example/", "hyun/product/saveProductPraise", param, "");
    }

    @Override
    public void praseResoneString(String response) {
        String resultCode = "";
        String message = "";
        // Stays 0 on parse failure, so callers get 0 rather than no value.
        int praiseNum=0;

        try {
            JSONObject jsonObject = new JSONObject(response);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            // Read whatever the code is; optInt yields 0 when praiseNum is absent or not numeric,
            // and a numeric string such as "12" is converted to 12.
            praiseNum=jsonObject.optInt("praiseNum");
        } catch (Exception e) {
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
            e.printStackTrace();
        }

        if (listener != null) {
            // The count is delivered even when resultCode is not "0", so callers should check the
            // code before trusting it.
            listener.onSavePraiseFinish(resultCode, message,praiseNum);
        }
    }

    public interface SaveProductPraiseListener {
        void onSavePraiseFinish(String resultCode, String message,int praiseNum);
    }
}
