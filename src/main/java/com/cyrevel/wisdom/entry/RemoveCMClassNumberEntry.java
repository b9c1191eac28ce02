/*
 * Removes a student from a class for a teacher and reports the server's code and message.
 * removeActiveClassUser posts the teacher id, the student id, the class id and a version.
 * praseResoneString passes resultCode and message straight to the listener.
 */
package com.cyrevel.wisdom.entry;

import android.content.Context;

import java.util.HashMap;

import org.json.JSONObject;

public class RemoveCMClassNumberEntry extends BaseEntry {

    public interface RemoveClassNumberListener{
        void onRemoveFinish(String responeCode, String errorMessage);
    }

    private RemoveClassNumberListener listener;
    /**
     * Accepts any Context, not only an Activity, and passes it on to BaseEntry.
     */
    public RemoveCMClassNumberEntry(Context context, RemoveClassNumberListener listener){
        super(context);
        this.listener=listener;

    }

    public void removeActiveClassUser(String teacherUserId, String studentUserId,String classId) {
        HashMap<String, String> paramMap = new HashMap<>();

        paramMap.put("teacherId", teacherUserId);
        // The student goes under the key userId, while the teacher goes under teacherId.
        paramMap.put("userId", studentUserId);
        paramMap.put("classId", classId);
        paramMap.put("version", "1.0");
        postUrl("https://m.learning-app.example/", "hyun/school/removeActiveClassUser", paramMap, "");
    }

    @Override
    public void praseResoneString(String responseString) {

        // If the reply is not valid JSON, the constructor throws before either assignment, so
        // these defaults are what the listener gets.
        String responeCode="-1";
        String errorMessage="无法获取数据,网络连接超时";
        try{
            JSONObject jsonObject=new JSONObject(responseString);
            responeCode=jsonObject.optString("resultCode");
            errorMessage=jsonObject.optString("message");

        }catch (Exception e){
            e.printStackTrace();
        }
        if(listener!=null)
            listener.onRemoveFinish(responeCode,errorMessage);

    }
}
