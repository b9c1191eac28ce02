/*
 * Requests a homework report for a class, user and time period, then parses the reply into an
 * HKRptDetailBean for the listener given to the constructor. getHomeworkReport sends the request
 * and praseResoneString handles a response string, invoking the listener at most once per
 * response.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.HKRptDetailBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 作业报告
 */
public class GetHomeworkReportEntry extends BaseEntry{

    private GetHomeworkReportListener listener;


    /*
     * 初始化方法
     */
    public GetHomeworkReportEntry(Activity activity, GetHomeworkReportListener listener) {
        super(activity);
        this.listener = listener;
    }

    public interface GetHomeworkReportListener{
        void onGetReportFinish(String resultCode, String message, HKRptDetailBean hkRptDetailBean);
    }

    /**
     * All six values go out unchanged with a fixed version of "1.0"; nothing here checks that the
     * period fields are consistent.
     */
    public void getHomeworkReport(String classId, String userId, String year, String season, String month, String week){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("classId", classId);
        params.put("userId", userId);
        params.put("year", year);
        params.put("season", season);
        params.put("month", month);
        params.put("week", week);
        params.put("version", "1.0");
        postUrl("https://m.study-service.example/", "hyun/homework/getTaskRpt", params, "data");
    }


    @Override
    public void praseResoneString(String response) {
        String code = "0";
        String message = "";
        HKRptDetailBean hkRptDetailBean = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            code = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            // The bean is only parsed for resultCode "0"; for any other code, e.g. "1", the
            // listener gets that code, the server message and a null bean.
            if (code.equals("0")) {
                Gson gson = new Gson();
                String data = jsonObject.optString("data");
                hkRptDetailBean = gson.fromJson(data, HKRptDetailBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, from bad JSON or from Gson, replaces the code with -1 and the message
            // with a fixed timeout text.
            code = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetReportFinish(code, message, hkRptDetailBean);
        }
    }
}
