/*
 * Fetches the students of one class and returns them as a StudentBean list through
 * GetStudentByClassIdListener. getStudentByClassId posts the class id and a fixed version. The
 * parse override reads resultCode and message and, only on code "0", decodes the "data" array with
 * Gson. GetStudentsByClassIdEntry posts to the same endpoint but decodes into HKStudentBean.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.StudentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetStudentByClassIdEntry extends BaseEntry {
    private GetStudentByClassIdListener listener;

    public GetStudentByClassIdEntry(Activity activity, GetStudentByClassIdListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getStudentByClassId(String classId) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("classId", classId);
        paramMap.put("version", "1.0");
        String api = "hyun/user/getStudentsByClassId";

        postUrl("https://m.learning.example/", api, paramMap, "data");
    }

    @Override
    public void praseResoneString(String resultString) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        // Starts as an empty list, so the listener gets an empty list when the code is not "0" or
        // when parsing throws before decoding.
        List<StudentBean> studentBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(resultString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String dataListString = jsonObject.optString("data");
                // The anonymous TypeToken subclass keeps the generic List<StudentBean> type at
                // runtime. Gson needs it to build StudentBean elements instead of generic maps.
                studentBeans = gson.fromJson(dataListString, new TypeToken<List<StudentBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onGetStudentFinish(resultCode, message, studentBeans);
        }

    }

    public interface GetStudentByClassIdListener {
        void onGetStudentFinish(String resultCode, String message, List<StudentBean> studentList);
    }
}
