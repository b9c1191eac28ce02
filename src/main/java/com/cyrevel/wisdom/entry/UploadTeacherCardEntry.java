/*
 * Uploads a teacher's card details (name, discipline code, ID number and image URL) to
 * hyun/user/uploadTeacherCard and reports code and message to a listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import java.util.HashMap;

import org.json.JSONObject;

public class UploadTeacherCardEntry extends BaseEntry {
    private UploadTeacherCardListener listener;
    
    public UploadTeacherCardEntry(Activity activity, UploadTeacherCardListener listener) {
        super(activity);
        this.listener = listener;
    }
    
    public void uploadTeacherCard(String userId, String userName, String disciplineCode, String idno, String teacherUrl) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("userName", userName);
        params.put("disciplineCode", disciplineCode);
        params.put("idno", idno);
        // The image is referenced only by teacherUrl; no file content is sent from this class.
        params.put("teacherUrl", teacherUrl);
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/user/uploadTeacherCard", params, "");
    }
    
    @Override
    public void praseResoneString(String result) {
        String code;
        String message;
        try {
            JSONObject object = new JSONObject(result);
            // Only resultCode and message are read; a missing key reads as an empty string.
            code = object.optString("resultCode");
            message = object.optString("message");
        } catch (Exception e) {
            // A parse failure gives code -1 and the fixed timeout message.
            e.printStackTrace();
            code = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            // A null listener drops the result.
            listener.onUploadFinish(code, message);
        }
    }
    
    public interface UploadTeacherCardListener {
        public void onUploadFinish(String code, String message);
    }
}
