/*
 * Fetches a self-test report for one class member over a time window and hands it to a listener as
 * an STRptDetailBean. getSelfTestReport posts the class, user, year, season, month and week with
 * version "1.0" through the inherited postUrl. praseResoneString decodes the data object only when
 * resultCode is "0".
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.STRptDetailBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取自测报告
 * hyun/homework/getSelfInfoDetailRpt
 */
public class GetSelfTestReportEntry extends BaseEntry {
    private GetHomeworkReportListener listener;

    public GetSelfTestReportEntry(Activity activity, GetHomeworkReportListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * All six values are put into the map as given, whether null or empty, and none of them is
     * checked here.
     */
    public void getSelfTestReport(String classId, String userId, String year, String season, String month, String week) {
        HashMap<String, String> params = new HashMap<>();
        params.put("classId", classId);
        params.put("userId", userId);
        params.put("year", year);
        params.put("season", season);
        params.put("month", month);
        params.put("week", week);
        params.put("version", "1.0");
        postUrl("https://m.edu-service.example/", "hyun/homework/getSelfInfoDetailRpt", params, "data");
    }

    @Override
    public void praseResoneString(String string) {
        String resultCode = "";
        String message = "";
        // Null for any non-"0" code, for a missing data key (Gson returns null for ""), and after
        // any exception.
        STRptDetailBean bean = null;
        try {
            JSONObject obj = new JSONObject(string);
            resultCode = obj.optString("resultCode");
            message = obj.optString("message");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String data = obj.optString("data");
                bean = gson.fromJson(data, STRptDetailBean.class);
            }
        } catch (Exception e) {
            // Malformed JSON, or a data value that does not match STRptDetailBean, ends here with
            // code "-1" and a fixed timeout message.
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetReportFinish(resultCode, message, bean);
        }
    }

    public interface GetHomeworkReportListener {
        void onGetReportFinish(String resultCode, String message, STRptDetailBean bean);
    }
}
