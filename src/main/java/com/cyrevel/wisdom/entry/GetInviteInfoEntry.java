/*
 * Posts a user code to the auth saveInviteInfo path and returns the data field as raw text to the
 * listener, without decoding it into a bean.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

/**
 *
 * 保存邀请信息
 */
public class GetInviteInfoEntry extends BaseEntry{

    private GetInviteInfoListener listener;


    /*
     * 初始化方法
     */
    public GetInviteInfoEntry(Activity activity, GetInviteInfoListener listener) {
        super(activity);
        this.listener = listener;
    }

    public interface GetInviteInfoListener{
        void onGetInfoFinish(String resultCode, String message, String info);
    }

    public void getInviteInfo(String userCode) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userCode", userCode);
        params.put("version", "1.0");
        postUrl("https://m.study-service.example/", "hyun/auth/saveInviteInfo", params, "data");
    }


    @Override
    public void praseResoneString(String response) {
        String code = "0";
        String message = "";
        // data starts empty, so a non-zero resultCode or an exception gives the listener an empty
        // string.
        String data = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            code = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (code.equals("0")) {
                // optString returns the text form of whatever data holds, so a nested object
                // arrives as its JSON text and a missing key as an empty string.
                data = jsonObject.optString("data");
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetInfoFinish(code, message, data);
        }
    }
}
