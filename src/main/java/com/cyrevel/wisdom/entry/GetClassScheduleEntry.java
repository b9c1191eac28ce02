/*
 * Loads a user's class schedule and hands it to a listener as a ScheduleBean. getClassSchedule
 * posts the userId through BaseEntry.postUrl. praseResoneString, overridden from BaseEntry,
 * decodes data as a single object and calls initCourseListBean on it when resultCode is "0".
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.ScheduleBean;

import java.util.HashMap;

import org.json.JSONObject;

public class GetClassScheduleEntry extends BaseEntry {

    public interface GetClassScheduleListener {
        void onGetScheduleFinish(String resultCode, String message, ScheduleBean scheduleBean);
    }

    private GetClassScheduleListener listener;

    public GetClassScheduleEntry(Activity activity, GetClassScheduleListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getClassSchedule(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);

        params.put("version", "1.0");
        postUrl("https://m.study-portal.example/", "hyun/user/getClassSchedule", params, "data");

    }

    @Override
    public void praseResoneString(String result) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        // A fresh ScheduleBean is the default, so a non-"0" code, or a parse error before
        // decoding, gives the listener an empty bean rather than null.
        ScheduleBean scheduleBean = new ScheduleBean();
        try {
            JSONObject object = new JSONObject(result);
            resultCode = object.optString("resultCode");
            message = object.optString("message");

            if (resultCode.equals("0")) {
                String data = object.optString("data");
                Gson gson = new Gson();
                scheduleBean = gson.fromJson(data, ScheduleBean.class);
                // This step runs right after decoding and only on success. If it throws, the catch
                // reports "-1", yet the decoded bean is still passed on to the listener.
                scheduleBean.initCourseListBean();
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetScheduleFinish(resultCode, message, scheduleBean);
        }

    }
}
