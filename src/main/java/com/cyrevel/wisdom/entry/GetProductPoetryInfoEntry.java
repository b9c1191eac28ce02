/*
 * Fetches the full detail record for one poem and decodes it into a single PoemInfoBean for a
 * listener. getProductPoetryInfo posts poetryId and version through postUrl. praseResoneString
 * decodes "data" as one object only when resultCode is "0".
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.PoemInfoBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取诗词的详细信息
 */
public class GetProductPoetryInfoEntry extends BaseEntry {
    private ProductPoetryInfoListener listener;

    public interface ProductPoetryInfoListener {
        void onGetInfoFinish(String resultCode, String message, PoemInfoBean poetryInfo);
    }

    public GetProductPoetryInfoEntry(Activity context, ProductPoetryInfoListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getProductPoetryInfo(String poetryId) {
        Map<String, String> params = new HashMap<>();
        params.put("poetryId", poetryId);
        params.put("version", "1.0");
        postUrl("https://api.example/", "hyun/poetry/getProductPoetryInfo", params, "data");
    }

    @Override
    public void praseResoneString(String resoneString) {
        String resultCode = "-1";
        String message = "";
        // Starts null and stays null for any non-"0" code or any failure, so the listener must
        // accept null.
        PoemInfoBean poetryInfo = null;
        try {
            JSONObject jsonObject = new JSONObject(resoneString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");

            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = jsonObject.optString("data");
                // "data" maps to one bean rather than a list; an empty "data" string also yields
                // null.
                poetryInfo = gson.fromJson(data, PoemInfoBean.class);
            }

        } catch (Exception e) {
            // Errors replace the code with "-1" and set the fixed message.
            e.printStackTrace();
            resultCode = "-1";
            message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
        }

        if (listener != null) {
            listener.onGetInfoFinish(resultCode, message, poetryInfo);
        }
    }

}
