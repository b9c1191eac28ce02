/*
 * Fetches the exercise items for one micro-lesson source and decodes the data array into TopicBean
 * objects for the listener. After decoding, each item's exerciseId is set from its id, so code
 * reading exerciseId sees a value for these items. getMicroItemDetailList posts sourceId with a
 * fixed version.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.TopicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取微课辅练详情
 */
public class GetMicroItemDetailListEntry extends BaseEntry{

    private GetMicroItemDetailListListener listener;


    /*
     * 初始化方法
     */
    public GetMicroItemDetailListEntry(Activity activity, GetMicroItemDetailListListener listener) {
        super(activity);
        this.listener = listener;
    }

    public interface GetMicroItemDetailListListener{
        void onGetListFinish(String resultCode, String message, List<TopicBean> topicBeans);
    }

    public void getMicroItemDetailList(String sourceId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sourceId", sourceId);
        params.put("version", "1.0");
        postUrl("https://m.study-service.example/", "hyun/selftest/getMicroItemDetailList", params, "data");
    }


    @Override
    public void praseResoneString(String response) {
        String code = "0";
        String message = "";
        List<TopicBean> topicBeans = new ArrayList<TopicBean>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            code = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (code.equals("0")) {
                Gson gson = new Gson();
                String data = jsonObject.optString("data");
                // data must be a JSON array here; an object or malformed text makes Gson throw,
                // and the catch reports -1.
                topicBeans = gson.fromJson(data, new TypeToken<List<TopicBean>>() {
                }.getType());
                // Converts each id to text by string concatenation, e.g. id 17 becomes "17"; a
                // missing data key leaves topicBeans null, so this loop throws and the response is
                // reported as -1.
                for(TopicBean item:topicBeans){
                    item.setExerciseId(""+item.getId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetListFinish(code, message, topicBeans);
        }
    }
}
