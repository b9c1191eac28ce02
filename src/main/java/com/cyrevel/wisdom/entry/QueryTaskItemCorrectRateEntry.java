/*
 * Fetches the correct rate for each item of a task in a class. queryTaskItemCorrectRate posts the
 * task id and the class id. praseResoneString checks resultCode, and when it is "0" it maps the
 * whole reply onto a TaskStatisticBean. It then calls the listener with the code, the message and
 * the bean.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.TaskStatisticBean;

import java.util.HashMap;

import org.json.JSONObject;

public class QueryTaskItemCorrectRateEntry extends BaseEntry {

    public interface QueryTaskItemCorrectRateListener {
        void onQueryCorrectFinish(String responeCode, String errorMessage, TaskStatisticBean taskStatisticBean);
    }

    private QueryTaskItemCorrectRateListener listener;

    public QueryTaskItemCorrectRateEntry(Activity activity, QueryTaskItemCorrectRateListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void queryTaskItemCorrectRate(String taskId, String classId) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("taskId", taskId);
        paramMap.put("classId", classId);
        paramMap.put("version", "1.0");
        postUrl("https://m.learning-app.example/", "hyun/homework/queryTaskItemCorrectRate", paramMap, "data");
    }

    @Override
    public void praseResoneString(String responseString) {
        String responeCode = "-1";
        String errorMessage = "无法获取数据,网络连接超时";
        // The listener gets this empty bean when the code is not "0" or when parsing throws.
        TaskStatisticBean taskStatisticBean = new TaskStatisticBean();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            responeCode = jsonObject.optString("resultCode");
            errorMessage = jsonObject.optString("message");
            // A numeric 0 also passes this check, because optString turns it into "0".
            if (responeCode.equals("0")) {

                Gson gson = new Gson();
                // Gson reads responseString as a whole rather than a single field, so
                // TaskStatisticBean has to follow the top-level shape of the reply.
                taskStatisticBean = gson.fromJson(responseString, TaskStatisticBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Resets the code and message so that a Gson failure after a "0" code still reports
            // "-1".
            responeCode = "-1";
            errorMessage = "无法获取数据,网络连接超时";
        }
        if (listener != null)
            listener.onQueryCorrectFinish(responeCode, errorMessage, taskStatisticBean);


    }
}
