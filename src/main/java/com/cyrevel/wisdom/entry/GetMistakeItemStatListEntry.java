/*
 * Sends a request for per-exercise mistake statistics for a user in a class, grade and school, and
 * converts the reply's data array into TopicWrongNumStatBean objects for the listener.
 * getMistakeItemStatList only sends the request. praseResoneString reads resultCode and message,
 * parses data when the code is "0", and reports once to the listener if one is set. Non-zero codes
 * pass through with an empty list.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.TopicWrongNumStatBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetMistakeItemStatListEntry extends BaseEntry {
    private GetMistakeItemStatListListener listener;

    public GetMistakeItemStatListEntry(Activity activity, GetMistakeItemStatListListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * hyun/homework/getMistakeItemStatList
     */
    public void getMistakeItemStatList(String userId, String classId, String grade, String schoolId, String exerciseIds) {
        // exerciseIds goes out exactly as the caller built it.
        HashMap<String, String> params = new HashMap<String, String>();
        // The parameters go out unchecked, alongside the fixed version "1.0".
        params.put("userId", userId);
        params.put("classId", classId);
        params.put("grade", grade);
        params.put("schoolId", schoolId);
        params.put("exerciseIds", exerciseIds);

        params.put("version", "1.0");
        postUrl("https://m.studyhub.example/", "hyun/homework/getMistakeItemStatList", params, "data");
    }

    /**
     * A missing resultCode reads as "", which counts as a non-zero code, so data is not parsed.
     */
    @Override
    public void praseResoneString(String result) {
        String resultCode;
        String resultMessage;
        List<TopicWrongNumStatBean> datas = new ArrayList<>();

        try {
            JSONObject jsons = new JSONObject(result);
            resultCode = jsons.optString("resultCode");
            resultMessage = jsons.optString("message");
            if (resultCode.equals("0")) {
                // optString hands back a data array as its JSON text, which Gson then reads as a
                // typed list.
                String jsonData = jsons.optString("data");
                Gson gson = new Gson();
                datas = gson.fromJson(jsonData, new TypeToken<List<TopicWrongNumStatBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Parse errors and any other exception are reported as code "-1" with the fixed
            // timeout message.
            e.printStackTrace();
            resultCode = "-1";
            resultMessage = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onGetItemStatFinish(resultCode, resultMessage, datas);
        }
    }


    /**
     * Implemented by the caller; each parse passes it the code, message and statistics list.
     */
    public interface GetMistakeItemStatListListener {
        void onGetItemStatFinish(String resultCode, String resultMessage, List<TopicWrongNumStatBean> datas);
    }


}
