/*
 * Asks hyun/school/createActiveCode to create an activation code for a school and the given class
 * details, and reports only the result code and message to the listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class TeacherCreateActiveCodeEntry extends BaseEntry {
    private CreateActiveCodeListener listener;
    
    public TeacherCreateActiveCodeEntry(Activity context, CreateActiveCodeListener listener) {
        super(context);
        this.listener = listener;
    }
    
    public void createActiveCode(String userId, String schoolId, String classInfo) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("schoolId", schoolId);
        // The class details go out under the key params.
        params.put("params", classInfo);
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/school/createActiveCode", params, "");
    }
    
    @Override
    public void praseResoneString(String result) {
        String reCode;
        String meString;
        try {
            JSONObject object = new JSONObject(result);
            reCode = object.optString("resultCode");
            // Nothing else is read from the reply, so any generated code it contains is not passed
            // on.
            meString = object.optString("message");
        } catch (Exception e) {
            // A parse failure gives code -1 and the fixed timeout message.
            e.printStackTrace();
            reCode = "-1";
            meString = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.createActiveCodeFinish(reCode, meString);
        }
    }
    
    public interface CreateActiveCodeListener {
        public void createActiveCodeFinish(String code, String message);
    }
}
