/*
 * Fetches the list of TopicErrorTypeBean objects from the server and passes the outcome to a
 * listener. getErrorCorrectingType posts only a version parameter to the type-list endpoint. The
 * praseResoneString override turns the JSON reply into beans and reports the result code, message
 * and list through GetErrorCorrectingTypeListener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.TopicErrorTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetErrorCorrectingTypeListEntry extends BaseEntry {

    private GetErrorCorrectingTypeListener listener;

    public GetErrorCorrectingTypeListEntry(Activity context, GetErrorCorrectingTypeListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getErrorCorrectingType() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("version", "1.0");
        postUrl("https://m.service.example/", "hyun/product/getExerciseCorrectingTypeList", params, "");
    }

    @Override
    public void praseResoneString(String resoneString) {
        // Starts as an empty list, so a non-zero result code still hands the listener a list
        // rather than null.
        List<TopicErrorTypeBean> data = new ArrayList<>();
        String resultCode;
        String message = "";
        try {
            JSONObject resultObj = new JSONObject(resoneString);
            resultCode = resultObj.optString("resultCode");
            message = resultObj.optString("message");
            // optString returns an empty string for a missing key, so an absent resultCode counts
            // as failure. Only the exact string "0" leads to parsing.
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String jsonData = resultObj.optString("data");
                data = gson.fromJson(jsonData, new TypeToken<List<TopicErrorTypeBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any parse failure is reported as code "-1" with a fixed network-timeout message,
            // replacing what the server sent.
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        // The result is dropped when no listener was supplied.
        if (listener != null) {
            listener.onGetTypeFinish(resultCode, message, data);
        }
    }


    public interface GetErrorCorrectingTypeListener {
        void onGetTypeFinish(String resultCode, String message, List<TopicErrorTypeBean> data);
    }

}
