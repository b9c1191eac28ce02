/*
 * Asks the server to delete the record for one device and reports the outcome to a listener.
 * deleteUserDeviceInfo posts only the deviceId and a version through BaseEntry.postUrl.
 * praseResoneString, overridden from BaseEntry, pulls resultCode and message out of the JSON
 * response string.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class DeleteUserDeviceInfoEntry extends BaseEntry {
    private DeleteUserDeviceInfoListener listener;

    public interface DeleteUserDeviceInfoListener{
        void onDeleteFinish(String resultCode, String message);
    }

    public DeleteUserDeviceInfoEntry(Activity activity, DeleteUserDeviceInfoListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void deleteUserDeviceInfo(String deviceId){
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);

        params.put("version", "1.0");
        postUrl("https://m.study-portal.example/", "hyun/user/deleteUserDeviceInfo", params, "");

    }

    @Override
    public void praseResoneString(String result) {
        // Failure defaults. They survive only if parsing throws, in which case the catch sets them
        // again.
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        try {
            JSONObject object = new JSONObject(result);
            resultCode = object.optString("resultCode");
            message = object.optString("message");

        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        // The listener may be null. The response is still parsed, but the result is dropped.
        if (listener != null) {
            listener.onDeleteFinish(resultCode, message);
        }
    }
}
