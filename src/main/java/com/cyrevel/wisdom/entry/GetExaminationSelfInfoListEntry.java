/*
 * Loads one page of StudentSTRecordBean records together with a STRecordsStatBean summary.
 * getExaminationSelfInfoList records the page number and posts user, object, source, discipline
 * and paging parameters. praseResoneString skips replies once the call has been cleared. Otherwise
 * it reads "statData" and the "records" array nested inside "data". It stamps each record with the
 * page and reports both results to ExaminationSelfInfoListListener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.STRecordsStatBean;
import com.cyrevel.wisdom.bean.StudentSTRecordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetExaminationSelfInfoListEntry extends BaseEntry {

    private ExaminationSelfInfoListListener listener;
    /**
     * Page of the most recent request, copied onto each record; it is -1 until the first call. An
     * overlapping newer call changes which page an earlier reply is tagged with.
     */
    private int pageNo = -1;

    public GetExaminationSelfInfoListEntry(Activity context, ExaminationSelfInfoListListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getExaminationSelfInfoList(String userId, String objectId, String examSource, String disciplineCode, int pageNo, int pageSize) {
        this.pageNo = pageNo;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("objectId", objectId);
        params.put("examSource", examSource);
        params.put("disciplineCode", disciplineCode);
        params.put("pageNo", pageNo + "");
        params.put("pageSize", pageSize + "");
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/selftest/getExaminationSelfInfoList", params, "data");
    }

    @Override
    public void praseResoneString(String resoneString) {
        // cancelEntry clears call, and the cancelled request still answers with an error; the
        // listener has moved on to a newer request, so it is not told.
        if (call == null) {
            return;
        }
        // Records default to an empty list, but the summary defaults to null.
        List<StudentSTRecordBean> data = new ArrayList<>();
        STRecordsStatBean statData = null;
        String message = "";
        String resultCode;
        try {
            JSONObject resultObj = new JSONObject(resoneString);
            resultCode = resultObj.optString("resultCode");
            message = resultObj.optString("message");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                // The summary is a top-level sibling of "data", parsed before the records.
                String dataStatData = resultObj.optString("statData");
                statData = gson.fromJson(dataStatData, STRecordsStatBean.class);
                Gson gsonStData = new Gson();

                String jsonData = resultObj.optString("data");
                // Here "data" must be a JSON object holding "records"; anything else throws into
                // the catch.
                JSONObject dataJson = new JSONObject(jsonData);

                String records = dataJson.optString("records");
                data = gsonStData.fromJson(records, new TypeToken<List<StudentSTRecordBean>>() {
                }.getType());
                // Every record on this reply gets the same page number, for example 3 when page 3
                // was last requested.
                for (StudentSTRecordBean studentSTRecordBean : data) {
                    studentSTRecordBean.setPageNo(pageNo);
                }
            }
        } catch (Exception e) {
            // If the records fail after the summary parsed, the listener gets that summary
            // alongside code "-1".
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetListFinish(resultCode, message, data, statData);
        }
    }


    public interface ExaminationSelfInfoListListener {
        void onGetListFinish(String resultCode, String message, List<StudentSTRecordBean> data, STRecordsStatBean statData);
    }
}
