/*
 * Retrieves the practice types offered under one subject and delivers them as HomeIconBean items.
 * getSelfTestModel posts the subject code with version "1.0" via the inherited postUrl.
 * praseResoneString turns the reply's data array into a list when resultCode is "0" and hands the
 * code, message and list to the listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.HomeIconBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取科目下的练习类型列表
 * hyun/selftest/getSelfTestModelTypeList
 */
public class GetSelfTestModelTypeListEntry extends BaseEntry {
    /**
     * Set once in the constructor and may be null, in which case results are not delivered.
     */
    private GetSelfTestModelListener listener;

    public GetSelfTestModelTypeListEntry(Activity activity, GetSelfTestModelListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getSelfTestModel(String disciplineCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("disciplineCode", disciplineCode);
        params.put("version", "1.0");
        postUrl("https://m.edu-service.example/", "hyun/selftest/getSelfTestModelTypeList", params, "data");
    }

    @Override
    public void praseResoneString(String string) {
        String resultCode = "";
        String message = "";
        // Remains empty unless the code is "0". A successful reply with no data key makes Gson
        // return null, so the listener may see either an empty list or null.
        List<HomeIconBean> modelList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(string);
            resultCode = obj.optString("resultCode");
            message = obj.optString("message");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = obj.optString("data");
                modelList = gson.fromJson(data, new TypeToken<List<HomeIconBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Every parsing exception, whatever its cause, is reported as code "-1" with the same
            // timeout message.
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onSelfTestModelFinish(resultCode, message, modelList);
        }
    }

    public interface GetSelfTestModelListener {
        void onSelfTestModelFinish(String resultCode, String message, List<HomeIconBean> dataList);
    }
}
