/*
 * Fetches one poetry record by its id and hands it to a listener. getUserPoetryDetail posts the id
 * and a fixed version through BaseEntry.postUrl. The reply text reaches praseResoneString, which
 * reads the resultCode/message envelope, maps the data object with Gson and reports all three
 * values through the listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.PoetryRecordsBean;

import java.util.HashMap;

import org.json.JSONObject;

public class GetUserPoetryDetailEntry extends BaseEntry {

    private GetUserPoetryDetailListener listener;

    public GetUserPoetryDetailEntry(Activity context, GetUserPoetryDetailListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getUserPoetryDetail(String id) {
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("id", id);
        param.put("version", "1.0");
        postUrl("https://m.learnapp.example/", "hyun/poetry/getUserPoetryDetail", param, "data");
    }

    @Override
    public void praseResoneString(String response) {
        // Both start empty; optString returns "" for a missing key, so the equals check below
        // never meets null.
        String resultCode = "";
        String message = "";
        PoetryRecordsBean poetryContentBean = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (resultCode.equals("0")) {
                Gson gson=new Gson();
                // optString returns a nested JSON object as its text, which Gson then maps; if
                // data is absent Gson receives "" and returns null, so a "0" reply can still
                // deliver a null record.
                String dataContentStr = jsonObject.optString("data");
                poetryContentBean = gson.fromJson(dataContentStr,PoetryRecordsBean.class);
            }
        } catch (Exception e) {
            // A failure overrides whatever was already read, so the listener sees "-1" with the
            // fixed message and a null record.
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onPoetryDetailFinish(resultCode, message, poetryContentBean);
        }
    }

    public interface GetUserPoetryDetailListener {
        void onPoetryDetailFinish(String resultCode, String message, PoetryRecordsBean poetryContentBean);
    }
}
