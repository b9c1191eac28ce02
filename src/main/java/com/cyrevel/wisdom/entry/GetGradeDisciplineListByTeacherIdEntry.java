/*
 * Fetches the ClassInfoBean list for one teacher id. getGradeDisciplineListByTeacherId posts the
 * teacher id and version. praseResoneString turns the "data" array into beans and passes code,
 * message and list to GetGradeDisciplineListByTeacherIdListener.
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

public class GetGradeDisciplineListByTeacherIdEntry extends BaseEntry {

    private GetGradeDisciplineListByTeacherIdListener listener;

    public GetGradeDisciplineListByTeacherIdEntry(Activity context, GetGradeDisciplineListByTeacherIdListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getGradeDisciplineListByTeacherId(String teacherId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("teacherId", teacherId);
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/user/getGradeDisciplineListByTeacherId", params, "data");
    }

    @Override
    public void praseResoneString(String resoneString) {
        // An empty list is the default, so a non-zero result code yields an empty list, not null.
        List<ClassInfoBean> data = new ArrayList<>();
        String message = "";
        String resultCode;
        try {
            JSONObject resultObj = new JSONObject(resoneString);
            resultCode = resultObj.optString("resultCode");
            message = resultObj.optString("message");
            // Only "0" counts as success. A missing resultCode reads as an empty string and falls
            // through with the server's message.
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String jsonData = resultObj.optString("data");
                data = gson.fromJson(jsonData, new TypeToken<List<ClassInfoBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Any exception replaces the code with "-1" and the message with a fixed timeout text.
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        // The outcome is discarded if no listener was provided.
        if (listener != null) {
            listener.onGetGradeDisciplineFinish(resultCode, message, data);
        }
    }


    public interface GetGradeDisciplineListByTeacherIdListener {
        void onGetGradeDisciplineFinish(String resultCode, String message, List<ClassInfoBean> data);
    }
}
