/*
 * Fetches the latest push message and decodes it into a QQMessageBean for the listener.
 * getLatestPushInfo posts only a fixed version parameter, and praseResoneString reads the payload
 * from the result key, not the data key the other entries read.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.qq.xg.push.QQMessageBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取最新推送信息
 */
public class GetLatestPushInfo extends BaseEntry{

    private GetLatestPushInfoListener listener;


    /*
     * 初始化方法
     */
    public GetLatestPushInfo(Activity activity, GetLatestPushInfoListener listener) {
        super(activity);
        this.listener = listener;
    }

    public interface GetLatestPushInfoListener{
        void onGetPushInfoFinish(String resultCode, String message, QQMessageBean qqMessageBean);
    }

    public void getLatestPushInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("version", "1.0");

        postUrl("https://m.study-service.example/", "hyun/auth/getLatestPushInfo", params, "data");
    }


    @Override
    public void praseResoneString(String response) {
        String code = "0";
        String message = "";
        QQMessageBean qqMessageBean = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            code = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (code.equals("0")) {
                Gson gson = new Gson();
                // If result is absent, optString returns an empty string and Gson then returns
                // null, so the listener sees code "0" with a null bean.
                String data = jsonObject.optString("result");
                qqMessageBean = gson.fromJson(data, QQMessageBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure reports -1 and the fixed timeout text, with the bean left null.
            code = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetPushInfoFinish(code, message, qqMessageBean);
        }
    }
}
