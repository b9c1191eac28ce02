/*
 * Requests the circle home page data for a user and decodes it into a single CircleHomeBean for
 * the listener. getIndexEventList posts userId with a fixed version and praseResoneString decodes
 * the data object.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.CircleHomeBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取圈子首页
 */
public class GetIndexEventListEntry extends BaseEntry{

    private GetIndexEventListListener listener;


    /*
     * 初始化方法
     */
    public GetIndexEventListEntry(Activity activity, GetIndexEventListListener listener) {
        super(activity);
        this.listener = listener;
    }

    public interface GetIndexEventListListener{
        void onGetIndexEventFinish(String resultCode, String message, CircleHomeBean circleHomeBean);
    }

    public void getIndexEventList(String userId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("version", "1.0");

        postUrl("https://m.study-service.example/", "hyun/event/getIndexEventList", params, "data");
    }


    @Override
    public void praseResoneString(String response) {
        String code = "0";
        String message = "";
        CircleHomeBean circleHomeBean = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            code = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            // Only resultCode "0" leads to decoding; otherwise the listener gets the server code
            // and message with a null bean.
            if (code.equals("0")) {
                Gson gson = new Gson();
                String data = jsonObject.optString("data");
                circleHomeBean = gson.fromJson(data, CircleHomeBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed JSON, or data that Gson cannot map to CircleHomeBean, ends here with code
            // -1, a fixed timeout message and a null bean.
            code = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetIndexEventFinish(code, message, circleHomeBean);
        }
    }
}
