/*
 * Requests a study summary for a class and a user over a given year, season, month and week.
 * queryStudySummary posts these values. praseResoneString maps the entire reply onto a
 * ChartListBean with Gson and does not read resultCode or message itself.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.ChartListBean;

import java.util.HashMap;

public class QueryStudySummaryEntry extends BaseEntry {

    public interface QueryStudySummaryListener{
        void onQueryFinish(String responeCode, String errorMessage, ChartListBean chartListBean);
    }
    private QueryStudySummaryListener listener;

    public QueryStudySummaryEntry(Activity activity, QueryStudySummaryListener listener){
        super(activity);
        this.listener=listener;
    }

    public void queryStudySummary(String classId, String userId, String year,
                                  String season,String month,String week){
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("classId", classId);
        paramMap.put("userId",userId);
        paramMap.put("year", year);
        paramMap.put("season",season);
        paramMap.put("month", month);
        paramMap.put("week",week);
        paramMap.put("version", "1.0");

        postUrl("https://m.learning-app.example/", "hyun/homework/queryStudySummary", paramMap, "");
    }

    @Override
    public void praseResoneString(String responseString) {
        // Both values stay "" when parsing works; only a thrown exception sets "-1" and the
        // timeout text, so "-1" marks the failure path here.
        String responeCode="";
        String errorMessage="";
        // Replaced by the Gson result when parsing succeeds, and kept as an empty bean when it
        // throws.
        ChartListBean chartListBean=new ChartListBean();
        try{

            Gson gson=new Gson();
            // Gson maps the whole reply onto ChartListBean rather than a nested field, so any
            // result values must appear at the top level of the reply to land in the bean.
            chartListBean=gson.fromJson(responseString,ChartListBean.class);

        }catch (Exception e){
            e.printStackTrace();
            responeCode="-1";
            errorMessage="无法获取数据,网络连接超时";
        }
        if(listener!=null)
            listener.onQueryFinish(responeCode,errorMessage,chartListBean);
    }
}
