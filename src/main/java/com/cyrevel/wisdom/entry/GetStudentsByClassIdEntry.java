/*
 * Fetches the students of one class and returns them as an HKStudentBean list through
 * GetStudentsByClassIdListener. getStudentsByClassId posts the class id and a fixed version. The
 * parse override keeps resultCode and message and decodes the "data" array only when the code is
 * "0". Failures collapse to code "-1" with the fallback message.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.HKStudentBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetStudentsByClassIdEntry extends BaseEntry{
    private GetStudentsByClassIdListener listener;

    public GetStudentsByClassIdEntry(Activity activity, GetStudentsByClassIdListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getStudentsByClassId(String classId) {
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
        // Starts empty, so the listener receives an empty list when the code is not "0" (including
        // a missing code, which optString turns into "") or when parsing fails first.
        List<HKStudentBean> studentBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(resultString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String dataListString = jsonObject.optString("data");
                // The TypeToken carries List<HKStudentBean> as the target type, so Gson fills
                // HKStudentBean objects rather than untyped maps.
                studentBeans = gson.fromJson(dataListString, new TypeToken<List<HKStudentBean>>() {
                }.getType());

            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onGetStudentsFinish(resultCode, message, studentBeans);
        }

    }

    public interface GetStudentsByClassIdListener {
        void onGetStudentsFinish(String resultCode, String message, List<HKStudentBean> studentList);
    }
}
