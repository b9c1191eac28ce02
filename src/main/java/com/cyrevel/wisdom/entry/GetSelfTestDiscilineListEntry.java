/*
 * Fetches, for one user, the list of subjects available for self-testing as STGradeDisciplineBean
 * items. getSelfTestDiscilineList posts the user id with version "1.0" through the inherited
 * postUrl. praseResoneString reads resultCode and message, decodes the data array only when the
 * code is "0", and reports all three to the listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.STGradeDisciplineBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取自测科目列表
 * hyun/selftest/getSelfTestDiscilineList
 */
public class GetSelfTestDiscilineListEntry extends BaseEntry {
    private GetSelfTestDiscilineListListener listener;

    public GetSelfTestDiscilineListEntry(Activity activity, GetSelfTestDiscilineListListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getSelfTestDiscilineList(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("version", "1.0");
        postUrl("https://m.edu-service.example/", "hyun/selftest/getSelfTestDiscilineList", params, "data");
    }

    @Override
    public void praseResoneString(String string) {
        String resultCode = "";
        String message = "";
        // The listener gets this empty list for any non-"0" code; a "0" reply that lacks data
        // makes Gson return null instead.
        List<STGradeDisciplineBean> dataList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(string);
            resultCode = obj.optString("resultCode");
            message = obj.optString("message");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = obj.optString("data");
                dataList = gson.fromJson(data, new TypeToken<List<STGradeDisciplineBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Malformed JSON, or a data shape that doesn't match the bean list, lands here and
            // replaces the server's code and message with "-1" and a fixed timeout text.
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        // With no listener, the parsed list is discarded.
        if (listener != null) {
            listener.onGetSelfTestDiscilineListFinish(resultCode, message, dataList);
        }
    }

    public interface GetSelfTestDiscilineListListener {
        void onGetSelfTestDiscilineListFinish(String resultCode, String message, List<STGradeDisciplineBean> dataList);
    }
}
