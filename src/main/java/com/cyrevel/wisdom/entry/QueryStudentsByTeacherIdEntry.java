/*
 * Loads the list of classes for a teacher, filtered by grade and a dicCode value.
 * getTeacherQueryStudentsList posts these values. praseResoneString reads resultCode and message,
 * and when the code is "0" it converts the "data" array into ClassInfoBean objects. It then calls
 * the listener once with all three values.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.ClassInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class QueryStudentsByTeacherIdEntry extends BaseEntry {

    public interface TeacherQueryStudentsListener{
        void onGetListFinish(String responeCode, String errorMessage, List<ClassInfoBean> classInfoList);
    }

    private TeacherQueryStudentsListener listener;
    public QueryStudentsByTeacherIdEntry(Activity activity, TeacherQueryStudentsListener listener){
        super(activity);
        this.listener=listener;
    }







    public void getTeacherQueryStudentsList(String teacherUserId, String grade,String dicCode) {

        HashMap<String, String> paramMap = new HashMap<>();

        // The teacher's id is sent under the key userId, not teacherId.
        paramMap.put("userId", teacherUserId);
        paramMap.put("grade", grade);
        paramMap.put("dicCode",dicCode);
        paramMap.put("version", "1.0");

        postUrl("https://m.learning-app.example/", "hyun/user/queryStudentsByTeacherId", paramMap, "");
    }

    @Override
    public void praseResoneString(String responseString) {

        String responeCode = "-1";
        String errorMessage = "无法获取数据,网络连接超时";
        // An empty default, so the listener gets a list object on the non-zero and exception
        // paths.
        List<ClassInfoBean> result = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            responeCode = jsonObject.optString("resultCode");
            errorMessage = jsonObject.optString("message");
            // Only the exact text "0" counts as success; for example,
            // {"resultCode":"1","message":"..."} passes on the server message with an empty list.
            if (responeCode.equals("0")) {

                Gson gson = new Gson();
                // optString hands Gson the "data" value as JSON text, which is parsed as an array;
                // the anonymous TypeToken keeps the ClassInfoBean element type.
                result = gson.fromJson(jsonObject.optString("data"), new TypeToken<List<ClassInfoBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // After a parse failure, the code and message read earlier are dropped, so a malformed
            // "data" array reports "-1" even when resultCode was "0".
            responeCode = "-1";
            errorMessage = "无法获取数据,网络连接超时";
        }
        if (listener != null)
            listener.onGetListFinish(responeCode, errorMessage, result);


    }
}
