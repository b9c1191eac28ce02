/*
 * Fetches the ClassInfoBean list tied to a teacher, an object id and an exam source.
 * getExamSelfStudentList posts those three values plus a version. praseResoneString parses the
 * "data" array and reports code, message and list to GetExamSelfStudentsListener.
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

public class GetExamSelfStudentListEntry extends BaseEntry {

    private GetExamSelfStudentsListener listener;

    public GetExamSelfStudentListEntry(Activity context, GetExamSelfStudentsListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getExamSelfStudentList(String teacherId, String objectId, String examSource) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("teacherId", teacherId);
        params.put("objectId", objectId);
        params.put("examSource", examSource);
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/selftest/getExamSelfStudentList", params, "data");
    }

    @Override
    public void praseResoneString(String resoneString) {
        // An empty list is the default result, so failures and non-zero codes never give the
        // listener a null from this line.
        List<ClassInfoBean> data = new ArrayList<>();
        String message = "";
        String resultCode;
        try {
            JSONObject resultObj = new JSONObject(resoneString);
            resultCode = resultObj.optString("resultCode");
            message = resultObj.optString("message");
            // A server message is passed through unchanged when the code is anything other than
            // "0", and the list stays empty.
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String jsonData = resultObj.optString("data");

                data = gson.fromJson(jsonData, new TypeToken<List<ClassInfoBean>>() {
                }.getType());

            }
        } catch (Exception e) {
            // JSON or Gson errors both land here. They become code "-1" with a fixed timeout
            // message.
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        // Without a listener the parsed result is discarded.
        if (listener != null) {
            listener.onGetStudentsFinish(resultCode, message, data);
        }
    }


    public interface GetExamSelfStudentsListener {
        void onGetStudentsFinish(String resultCode, String message, List<ClassInfoBean> studentList);
    }
}
