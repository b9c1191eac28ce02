/*
 * Fetches per-topic statistics for a class and micro-lesson source and decodes the data array into
 * TopicStatisticBean items for the listener. getMicroItemStatList posts classId and sourceId with
 * a fixed version; praseResoneString decodes only when resultCode is "0".
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.TopicStatisticBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取微课辅练统计结果
 */
public class GetMicroItemStatListEntry extends BaseEntry{

    private GetMicroItemStatListListener listener;


    /*
     * 初始化方法
     */
    public GetMicroItemStatListEntry(Activity activity, GetMicroItemStatListListener listener) {
        super(activity);
        this.listener = listener;
    }

    public interface GetMicroItemStatListListener{
        void onGetListFinish(String resultCode, String message, List<TopicStatisticBean> statisticBeans);
    }

    public void getMicroItemStatList(String classId, String sourceId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("classId", classId);
        params.put("sourceId", sourceId);
        params.put("version", "1.0");
        postUrl("https://m.study-service.example/", "hyun/selftest/getMicroItemStatList", params, "data");
    }


    @Override
    public void praseResoneString(String response) {
        String code = "0";
        String message = "";
        // The empty list is what the listener gets for a non-zero code or for an exception thrown
        // before decoding; a missing data key on success instead gives null, since Gson returns
        // null for empty input.
        List<TopicStatisticBean> statisticBeans = new ArrayList<TopicStatisticBean>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            code = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (code.equals("0")) {
                Gson gson = new Gson();
                String data = jsonObject.optString("data");
                statisticBeans = gson.fromJson(data, new TypeToken<List<TopicStatisticBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Malformed JSON or a data value that is not an array of statistics ends here with -1
            // and the fixed timeout text.
            e.printStackTrace();
            code = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetListFinish(code, message, statisticBeans);
        }
    }
}
