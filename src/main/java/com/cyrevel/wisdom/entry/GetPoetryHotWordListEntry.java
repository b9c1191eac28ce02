/*
 * Fetches the list of popular search words and decodes it into HotWordBean objects for a listener.
 * getPoetryHotWordList posts only the version field through postUrl. Unlike the flat list replies,
 * praseResoneString expects "data" to be an object whose "records" field holds the array. It makes
 * one listener call after parsing.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.HotWordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 获取诗词的热门搜索词列表
 */
public class GetPoetryHotWordListEntry extends BaseEntry {
    private GetPoetryHotWordListListener listener;

    public interface GetPoetryHotWordListListener {
        void onGetHotWordListFinish(String resultCode, String message, List<HotWordBean> hotWordList);
    }

    public GetPoetryHotWordListEntry(Activity context, GetPoetryHotWordListListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getPoetryHotWordList() {
        Map<String, String> params = new HashMap<>();
        params.put("version", "1.0");
        postUrl("https://api.example/", "hyun/poetry/getPoetryHotWordList", params, "data");
    }

    @Override
    public void praseResoneString(String resoneString) {
        String resultCode = "-1";
        String message = "";
        // Default empty list for every non-"0" code.
        List<HotWordBean> hotWordList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(resoneString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");

            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = jsonObject.optString("data");
                // "data" is read back as text and re-parsed. If the key is missing, optString
                // gives "" and new JSONObject("") throws, sending control to the catch with code
                // "-1".
                JSONObject dataObj = new JSONObject(data);
                String records = dataObj.optString("records");
                // A missing "records" key reads as "", which Gson turns into null.
                hotWordList = gson.fromJson(records, new TypeToken<List<HotWordBean>>() {
                }.getType());
            }

        } catch (Exception e) {
            // All failures collapse into resultCode "-1" plus the fixed message, discarding the
            // server's own code and message.
            e.printStackTrace();
            resultCode = "-1";
            message = "\u65e0\u6cd5\u83b7\u53d6\u6570\u636e,\u7f51\u7edc\u8fde\u63a5\u8d85\u65f6";
        }

        if (listener != null) {
            listener.onGetHotWordListFinish(resultCode, message, hotWordList);
        }
    }

}
