/*
 * Sends a request for a user's mistake exercises, filtered by source, book and catalog, then turns
 * the JSON reply into TopicBean objects for the listener. getMistakeExerciseList sends the request
 * through the inherited postUrl, and praseResoneString reads the reply's resultCode, message and
 * data fields. Data is parsed only when resultCode is "0"; any other code gives the listener an
 * empty list with the server's code and message.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.TopicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetMistakeExerciseListEntry extends BaseEntry {
    /**
     * Receives the outcome of every parse; when it is null, the parsed results are dropped.
     */
    private GetMistakeExerciseListListener listener;

    public GetMistakeExerciseListEntry(Activity activity, GetMistakeExerciseListListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * hyun/selftest/getMistakeExerciseList
     */
    public void getMistakeExerciseList(String userId, String source, String bookId, String catalogId) {
        // All four arguments are sent as given, nulls included, together with the fixed version
        // "1.0".
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("source", source);
        params.put("bookId", bookId);
        params.put("catalogId", catalogId);
        params.put("version", "1.0");
        postUrl("https://m.studyhub.example/", "hyun/selftest/getMistakeExerciseList", params, "data");
    }

    /**
     * optString yields "" rather than null for a missing key, so the equals check cannot throw,
     * and a reply without resultCode falls through with an empty list.
     */
    @Override
    public void praseResoneString(String result) {
        String resultCode;
        String resultMessage;
        List<TopicBean> datas = new ArrayList<>();

        try {
            JSONObject jsons = new JSONObject(result);
            resultCode = jsons.optString("resultCode");
            resultMessage = jsons.optString("message");
            if (resultCode.equals("0")) {
                String jsonData = jsons.optString("data");
                Gson gson = new Gson();
                datas = gson.fromJson(jsonData, new TypeToken<List<TopicBean>>() {
                }.getType());
                // Gson returns null when data is missing, because optString then gives "", so this
                // keeps the listener from receiving null.
                if (datas == null) {
                    datas = new ArrayList<>();
                }

                // Copies each topic's id into its exercise id as text, e.g. id 57 becomes "57".
                for (TopicBean topicBean : datas) {
                    topicBean.setExerciseId(topicBean.getId() + "");
                }
            }
        } catch (Exception e) {
            // Any exception, including a reply that is not valid JSON, replaces the code and
            // message with "-1" and a fixed timeout text, while datas keeps whatever it held at
            // that point.
            e.printStackTrace();
            resultCode = "-1";
            resultMessage = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onGetMistakeExerciseListFinish(resultCode, resultMessage, datas);
        }
    }


    public interface GetMistakeExerciseListListener {
        void onGetMistakeExerciseListFinish(String resultCode, String resultMessage, List<TopicBean> datas);
    }


}
