/*
 * Fetches the catalog of mistake entries for a user, source and book, decoding the data array into
 * ResourceCatalogBean items for the listener. getMistakeCatalogList posts the three ids with a
 * fixed version; praseResoneString decodes data only for resultCode "0" and otherwise forwards the
 * server code and message.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取错题目录列表
 */
public class GetMistakeCatalogListEntry extends BaseEntry{

    private MistakeCatalogListListener listener;


    /*
     * 初始化方法
     */
    public GetMistakeCatalogListEntry(Activity activity, MistakeCatalogListListener listener) {
        super(activity);
        this.listener = listener;
    }

    public interface MistakeCatalogListListener{
        void onMistakeCatalogListFinish(String resultCode, String message, List<ResourceCatalogBean> catalogBeans);
    }

    /**
     * All three values are sent unchanged; this class does no checking of empty or null ids.
     */
    public void getMistakeCatalogList(String userId, String source, String bookId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("source", source);
        params.put("bookId", bookId);
        params.put("version", "1.0");
        postUrl("https://m.study-service.example/", "hyun/selftest/getMistakeCatalogList", params, "data");
    }


    @Override
    public void praseResoneString(String response) {
        String code = "0";
        String message = "";
        // Stays empty for a non-zero code or an exception before decoding; a success reply without
        // data yields null from Gson instead.
        List<ResourceCatalogBean> MistakeCatalogBeans = new ArrayList<ResourceCatalogBean>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            code = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (code.equals("0")) {
                Gson gson = new Gson();
                String data = jsonObject.optString("data");
                MistakeCatalogBeans = gson.fromJson(data, new TypeToken<List<ResourceCatalogBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception resets the code to -1 and uses the fixed timeout text, whatever the
            // server sent.
            code = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onMistakeCatalogListFinish(code, message, MistakeCatalogBeans);
        }
    }
}
