/*
 * Loads a study report for a student in a class, narrowed by year, season, month and week, and
 * returns it as one StudyRptDetailBean through GetStudyReportListener. getStudyReport posts those
 * six values with a fixed version. On code "0" the parse override decodes the report's sections
 * one by one into the bean. It then has the bean run initStudyRptPieChartBean.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.StudyRptBean;
import com.cyrevel.wisdom.bean.StudyRptDetailBean;
import com.cyrevel.wisdom.bean.StudyRptLineChartBean;
import com.cyrevel.wisdom.bean.StudyRptTimesChartBean;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetStudyReportEntry extends BaseEntry {
    private GetStudyReportListener listener;

    public GetStudyReportEntry(Activity activity, GetStudyReportListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getStudyReport(String classId, String userId, String year, String season, String month, String week) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("classId", classId);
        paramMap.put("userId", userId);
        paramMap.put("year", year);
        paramMap.put("season", season);
        paramMap.put("month", month);
        paramMap.put("week", week);
        paramMap.put("version", "1.0");
        String api = "hyun/homework/getStudyDetailRpt";

        postUrl("https://m.learning.example/", api, paramMap, "data");
    }

    @Override
    public void praseResoneString(String resultString) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        // Created before the try, so the listener receives a bean in every outcome. The bean is
        // empty when the code is not "0". If a later step throws, it may hold only the sections
        // set before the failure.
        StudyRptDetailBean studyRptDetailBean = new StudyRptDetailBean();
        try {
            JSONObject jsonObject = new JSONObject(resultString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String dataString = jsonObject.optString("data");

                // The "data" text is parsed again as an object. getString, unlike optString,
                // throws when totalStat, countStat, timeStat or ratioStat is missing. That lands
                // in the catch and turns the result into code "-1".
                JSONObject detailJsonObj = new JSONObject(dataString);
                studyRptDetailBean.setTotalStat(gson.fromJson(detailJsonObj.getString("totalStat"), StudyRptBean.class));
                // countStat is a JSON array, so it needs a TypeToken for
                // List<StudyRptLineChartBean>. totalStat and timeStat are single objects and use
                // plain classes.
                studyRptDetailBean.setCountStat(gson.fromJson(detailJsonObj.getString("countStat"), new TypeToken<List<StudyRptLineChartBean>>() {
                }.getType()));
                studyRptDetailBean.setTimeStat(gson.fromJson(detailJsonObj.getString("timeStat"), StudyRptTimesChartBean.class));
                // ratioStat is stored as raw text. initStudyRptPieChartBean runs only after all
                // four sections have been set on the bean.
                studyRptDetailBean.setRatioStat(detailJsonObj.getString("ratioStat"));
                studyRptDetailBean.initStudyRptPieChartBean();

            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onGetReportFinish(resultCode, message, studyRptDetailBean);
        }

    }

    public interface GetStudyReportListener {
        void onGetReportFinish(String resultCode, String message, StudyRptDetailBean reportBean);
    }
}
