/*
 * Requests an oral ranking for a catalog within a user's school, grade and class, limited by
 * rowNum, and flattens the reply into a single EvaluationRankBean list. The data field is an
 * object holding three arrays, meOral, f3list and f96list. praseResoneString parses each of them
 * with Gson and appends them in a fixed order. The listener receives the combined list with the
 * server's code and message, or "-1" when anything fails.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.EvaluationRankBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetOralRankingListEntry extends BaseEntry {
    private GetOralRankingListListener listener;

    public GetOralRankingListEntry(Activity activity, GetOralRankingListListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * hyun/homework/getOralRankingList
     * *@param userId  	用户ID
     * *@param catalogId   		目录ID
     * *@param schoolId 	学校ID
     * *@param grade   	年级
     * *@param classId  	班级ID
     * *@param rowNum 	显示行数
     */
    public void getOralRankingList(String userId, String catalogId, String schoolId, String grade, String classId, String rowNum) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("catalogId", catalogId);
        params.put("schoolId", schoolId);
        params.put("grade", grade);
        params.put("classId", classId);
        // rowNum is already a string and goes out unchanged.
        params.put("rowNum", rowNum);
        params.put("version", "1.0");
        postUrl("https://m.studyhub.example/", "hyun/homework/getOralRankingList", params, "data");
    }

    @Override
    public void praseResoneString(String result) {
        String resultCode;
        String resultMessage;
        List<EvaluationRankBean> datas = new ArrayList<>();

        try {
            JSONObject jsons = new JSONObject(result);
            resultCode = jsons.optString("resultCode");
            resultMessage = jsons.optString("message");
            // Only code "0" leads to parsing; other codes reach the listener with an empty list.
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String jsonData = jsons.optString("data");
                // data must be a JSON object here. If it is missing, optString gives "" and this
                // constructor throws, so the listener gets "-1".
                JSONObject data = new JSONObject(jsonData);

                // Each of the three arrays is parsed on its own. A missing key gives "", Gson then
                // yields null, and the checks below skip that part.
                List<EvaluationRankBean> meOralList = gson.fromJson(data.optString("meOral"), new TypeToken<List<EvaluationRankBean>>() {
                }.getType());
                List<EvaluationRankBean> f3List = gson.fromJson(data.optString("f3list"), new TypeToken<List<EvaluationRankBean>>() {
                }.getType());
                List<EvaluationRankBean> f96List = gson.fromJson(data.optString("f96list"), new TypeToken<List<EvaluationRankBean>>() {
                }.getType());
                // merged in the order f3list, meOral, f96list
                if (f3List != null && (f3List.size() != 0))
                    datas.addAll(f3List);
                // Null or empty parts are skipped. For example, f3list with 3 rows, meOral with
                // none and f96list with 5 give 8 entries, with the f3list rows first.
                if (meOralList != null && (meOralList.size() != 0))
                    datas.addAll(meOralList);
                if (f96List != null && (f96List.size() != 0))
                    datas.addAll(f96List);
            }
        } catch (Exception e) {
            // Every parse happens before anything is added, so on any exception the listener gets
            // an empty list with "-1" and the fixed timeout message.
            e.printStackTrace();
            resultCode = "-1";
            resultMessage = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onGetListFinish(resultCode, resultMessage, datas);
        }
    }


    /**
     * Receives the merged ranking rows in their final order.
     */
    public interface GetOralRankingListListener {
        void onGetListFinish(String resultCode, String resultMessage, List<EvaluationRankBean> datas);
    }
}
