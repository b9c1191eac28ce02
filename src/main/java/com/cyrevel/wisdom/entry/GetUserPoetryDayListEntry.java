package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.SignDayBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Fetches a user's per-day poetry sign records for one activity and returns them as SignDayBean
 * objects through GetUserPoetryDayListListener. getUserPoetryDayList posts the user id, activity
 * id and a fixed version. The parse override keeps resultCode and message and decodes the "data"
 * array only when the code is "0". Any exception resets them to "-1" and the fallback message.
 */
public class GetUserPoetryDayListEntry extends BaseEntry {
    private GetUserPoetryDayListListener listener;

    public GetUserPoetryDayListEntry(Activity activity, GetUserPoetryDayListListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getUserPoetryDayList(String userId,String activeId) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("activeId", activeId);
        paramMap.put("version", "1.0");
        String api = "hyun/poetry/getUserPoetryDayList";

        postUrl("https://m.learning.example/", api, paramMap, "data");
    }

    @Override
    public void praseResoneString(String resultString) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        // Defaults to an empty list, which the listener receives for any non-"0" code, a missing
        // code, or a parse failure before decoding.
        List<SignDayBean> signDayBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(resultString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String dataListString = jsonObject.optString("data");
                // The TypeToken's captured List<SignDayBean> type tells Gson to build SignDayBean
                // elements; without it Gson would only see a raw List.
                signDayBeans = gson.fromJson(dataListString, new TypeToken<List<SignDayBean>>() {
                }.getType());

            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onGetPoetryDayListFinish(resultCode, message, signDayBeans);
        }

    }

    public interface GetUserPoetryDayListListener {
        void onGetPoetryDayListFinish(String resultCode, String message, List<SignDayBean> signDayBeans);
    }
}
