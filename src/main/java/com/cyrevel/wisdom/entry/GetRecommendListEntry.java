/*
 * Requests one page of recommended resources and delivers the JSON reply as a list of
 * ResourceBean. getRecommendList puts the five filter and paging values and a fixed version "1.0"
 * into a map for the inherited postUrl. praseResoneString reads resultCode, message and
 * data.records and passes all three to the listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.ResourceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 推荐资源列表
 * hyun/product/getRecommendList
 */
public class GetRecommendListEntry extends BaseEntry {
    private GetRecommendListListener listener;

    public GetRecommendListEntry(Activity activity, GetRecommendListListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getRecommendList(String modelType, String disciplineCode, String userType, String pageNo, String pageSize) {
        HashMap<String, String> params = new HashMap<>();
        params.put("modelType", modelType);
        params.put("disciplineCode", disciplineCode);
        params.put("userType", userType);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        params.put("version", "1.0");
        postUrl("https://m.edu-service.example/", "hyun/product/getRecommendList", params, "data");
    }

    @Override
    public void praseResoneString(String string) {
        String resultCode = "";
        String message = "";
        List<ResourceBean> dataList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(string);
            resultCode = obj.optString("resultCode");
            message = obj.optString("message");
            // optString gives "" for a missing key, so a reply without resultCode skips decoding
            // and the listener gets the empty list.
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = obj.optString("data");
                JSONObject dataObj = new JSONObject(data);
                String records = dataObj.optString("records");
                // If records is missing, optString returns "" and Gson returns null for it, so the
                // listener then receives null, not an empty list.
                dataList = gson.fromJson(records, new TypeToken<List<ResourceBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Any failure, such as malformed JSON in the reply or in data, is reported as code
            // "-1" with a fixed timeout message, whatever the real cause.
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetListFinish(resultCode, message, dataList);
        }
    }

    public interface GetRecommendListListener {
        void onGetListFinish(String resultCode, String message, List<ResourceBean> dataList);
    }
}
