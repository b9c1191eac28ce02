/*
 * Changes a class's join status through hyun/school/updateJoinStatus and passes the server's
 * result code and message to the listener.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class UpdateJoinStatusEntry extends BaseEntry {
    private JoinClassStatusListener listener;
    
    public UpdateJoinStatusEntry(Context context, JoinClassStatusListener listener) {
        super(context);
        this.listener = listener;
    }
    
    public void updateJoinStatus(String classId, String joinStatus) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("classId", classId);
        // joinStatus is sent as a string, and its value is not checked here.
        params.put("joinStatus", joinStatus);
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/school/updateJoinStatus", params, "");
    }
    
    @Override
    public void praseResoneString(String result) {
        String resultCode;
        String message;
        try {
            JSONObject object = new JSONObject(result);
            // Only resultCode and message are read; a missing key yields an empty string.
            resultCode = object.optString("resultCode");
            message = object.optString("message");
        } catch (Exception e) {
            // A reply that is not a JSON object gives code -1 and the fixed timeout message.
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onUpdateFinish(resultCode, message);
        }
    }
    
    public interface JoinClassStatusListener {
        public void onUpdateFinish(String code, String message);
    }
}
