/*
 * Looks up one user's details by id. queryUserInfoById posts the id and a version.
 * praseResoneString reads resultCode and message, and when the code is "0" it converts the "data"
 * object into a UserModule. It then calls the listener once.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.UserModule;

import java.util.HashMap;

import org.json.JSONObject;

public class QueryUserInfoByIdEntry extends BaseEntry {

    public interface QueryUserInfoByIdListener {
        void onQueryUserInfoFinish(String responeCode, String errorMessage, UserModule userModule);
    }

    private QueryUserInfoByIdListener listener;

    public QueryUserInfoByIdEntry(Activity activity, QueryUserInfoByIdListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void queryUserInfoById(String userId) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("version", "1.0");
        postUrl("https://m.learning-app.example/", "hyun/user/getUserById", paramMap, "");
    }

    @Override
    public void praseResoneString(String responseString) {
        String responeCode = "-1";
        String errorMessage = "无法获取数据,网络连接超时";
        // A new UserModule is passed on a non-zero code or on failure, so the listener gets an
        // object rather than null on those paths.
        UserModule userModule = new UserModule();
        try {
            JSONObject jsonObject = new JSONObject(responseString);
            responeCode = jsonObject.optString("resultCode");
            errorMessage = jsonObject.optString("message");
            if (responeCode.equals("0")) {
                Gson gson = new Gson();
                // Only the "data" object is mapped; optString gives Gson its JSON text.
                userModule = gson.fromJson(jsonObject.optString("data"), UserModule.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Discards a "0" code read earlier if the data object fails to parse, so success is
            // never reported together with the empty default module.
            responeCode = "-1";
            errorMessage = "无法获取数据,网络连接超时";
        }
        if (listener != null)
            listener.onQueryUserInfoFinish(responeCode, errorMessage, userModule);


    }
}
