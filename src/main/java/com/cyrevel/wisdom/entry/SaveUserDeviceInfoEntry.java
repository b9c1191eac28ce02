/*
 * Sends a device id to the server and reports the result code and message to a listener.
 * saveUserDeviceInfo posts only deviceId, with no version key and no user id in the map.
 * praseResoneString reads resultCode and message from the reply text and hands them on, keeping
 * "-1" and the timeout message if the text cannot be parsed as JSON.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class SaveUserDeviceInfoEntry extends BaseEntry {

    private SaveUserDeviceInfoListener listener;

    public SaveUserDeviceInfoEntry(Activity activity, SaveUserDeviceInfoListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void saveUserDeviceInfo(String deviceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", deviceId);
        postUrl("https://m.api-host.example/", "hyun/user/saveUserDeviceInfo", map, "");
    }

    @Override
    public void praseResoneString(String data) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";

        try {
            JSONObject jsonObject = new JSONObject(data);
            resultCode = jsonObject.optString("resultCode");
            // optString returns an empty string for an absent message, so a bare
            // {"resultCode":"0"} reply passes "" to the listener.
            message = jsonObject.optString("message");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) {
            listener.onSaveFinish(resultCode, message);

        }
    }


    public interface SaveUserDeviceInfoListener {
        void onSaveFinish(String resultCode, String message);
    }
}
