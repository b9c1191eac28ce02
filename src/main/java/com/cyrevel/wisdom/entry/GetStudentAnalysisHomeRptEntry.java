/*
 * Fetches a student's analysis report for a class and a time window as an AnalysisReportHomeBean.
 * getStudyAnalysisReport posts the user, class, year, month, day, week and season with version
 * "1.0" via the inherited postUrl. praseResoneString decodes the data object when resultCode is
 * "0" and gives the code, message and bean to the listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.AnalysisReportHomeBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 学情报告--分析报告
 * hyun/homework/getStudentAnalysisHomeRpt
 */
public class GetStudentAnalysisHomeRptEntry extends BaseEntry {

    private GetStudentAnalysisHomeRptListener listener;

    public GetStudentAnalysisHomeRptEntry(Activity activity, GetStudentAnalysisHomeRptListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * All seven parameters are Strings, so a caller that swaps two of them still compiles and
     * sends the wrong values under each key.
     */
    public void getStudyAnalysisReport(String userId, String classId, String year, String month, String day, String week,
                                       String season) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("classId", classId);
        params.put("year", year);
        params.put("month", month);
        params.put("day", day);
        params.put("week", week);
        params.put("season", season);
        params.put("version", "1.0");
        postUrl("https://m.edu-service.example/", "hyun/homework/getStudentAnalysisHomeRpt", params, "data");
    }

    @Override
    public void praseResoneString(String string) {
        String resultCode = "";
        String message = "";
        // Null for any non-"0" code, for a "0" reply that lacks data (Gson returns null for ""),
        // and after any exception.
        AnalysisReportHomeBean bean = null;
        try {
            JSONObject obj = new JSONObject(string);
            resultCode = obj.optString("resultCode");
            message = obj.optString("message");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = obj.optString("data");
                bean = gson.fromJson(data, AnalysisReportHomeBean.class);
            }
        } catch (Exception e) {
            // Parse failures and data that Gson cannot map to the bean both end here, reported as
            // "-1" with the fixed timeout message.
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        // Without a listener, the decoded report is dropped.
        if (listener != null) {
            listener.onGetRptFinish(resultCode, message, bean);
        }
    }

    public interface GetStudentAnalysisHomeRptListener {
        void onGetRptFinish(String resultCode, String message, AnalysisReportHomeBean bean);
    }
}
