/*
 * Queries device info for a device identifier and reports only the outcome, a result code and
 * message, through GetUserDeviceInfoListener. It takes a Context rather than an Activity, and its
 * parse override reads no data payload.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class GetUserDeviceInfoEntry extends BaseEntry {
    private GetUserDeviceInfoListener listener;

    public GetUserDeviceInfoEntry(Context context, GetUserDeviceInfoListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getUserDeviceInfo(String deviceIndentifyCode) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("deviceId", deviceIndentifyCode);
        paramMap.put("version", "1.0");
        String api = "hyun/user/getUserDeviceInfo";

        postUrl("https://m.learning.example/", api, paramMap, "");
    }

    @Override
    public void praseResoneString(String resultString) {
        // Code and message start at "-1" and the fallback text. They are replaced from the
        // response when it parses, where optString gives "" for a missing key. Any exception
        // resets them to those defaults.
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        try {
            JSONObject jsonObject = new JSONObject(resultString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onGetInfoFinish(resultCode, message);
        }

    }

    public interface GetUserDeviceInfoListener {
        void onGetInfoFinish(String resultCode, String message);
    }
}
