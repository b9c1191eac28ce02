/*
 * Loads one class event by its id and hands it to a listener as an EventBriefBean.
 * getClassBigEventById posts the eventId through BaseEntry.postUrl. praseResoneString, overridden
 * from BaseEntry, decodes data as a single object when resultCode is "0".
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.EventBriefBean;

import java.util.HashMap;

import org.json.JSONObject;

public class GetClassBigEventByIdEntry extends BaseEntry {
    private GetClassBigEventByIdListener listener;

    public interface GetClassBigEventByIdListener{
        void onGetEventFinish(String resultCode, String message, EventBriefBean eventBriefBean);
    }

    public GetClassBigEventByIdEntry(Activity activity, GetClassBigEventByIdListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getClassBigEventById(String eventId){
        HashMap<String, String> params = new HashMap<>();
        params.put("eventId", eventId);

        params.put("version", "1.0");
        postUrl("https://m.study-portal.example/", "hyun/event/getClassBigEventById", params, "data");

    }

    @Override
    public void praseResoneString(String result) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        // A fresh EventBriefBean is the default, so on a non-"0" code, or when parsing fails
        // before decoding, the listener gets an empty bean instead of null.
        EventBriefBean eventBriefBean = new EventBriefBean();

        try {
            JSONObject object = new JSONObject(result);
            resultCode = object.optString("resultCode");
            message = object.optString("message");

            if (resultCode.equals("0")) {
                String data = object.optString("data");
                Gson gson = new Gson();
                // data is decoded as one JSON object rather than a list, so the plain class
                // literal is enough and no TypeToken is needed.
                eventBriefBean = gson.fromJson(data, EventBriefBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetEventFinish(resultCode, message, eventBriefBean);
        }
    }
}
