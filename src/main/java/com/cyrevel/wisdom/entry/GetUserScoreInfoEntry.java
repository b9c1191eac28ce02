/*
 * Fetches a user's score summary for a given user type. getUserScoreInfo posts userId, userType
 * and version. praseResoneString maps the top-level userScoreInfo object with Gson and passes it,
 * with the code and message, to the listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.UserScoreInfoBean;

import java.util.HashMap;

import org.json.JSONObject;

public class GetUserScoreInfoEntry extends BaseEntry {

    private GetUserScoreInfoListener listener;

    public GetUserScoreInfoEntry(Activity context, GetUserScoreInfoListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getUserScoreInfo(String userId, String userType) {
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("userId", userId);
        param.put("userType", userType);
        param.put("version", "1.0");
        postUrl("https://m.learnapp.example/", "hyun/user/getUserScoreInfo", param, "");
    }

    @Override
    public void praseResoneString(String response) {
        String resultCode = "";
        String message = "";


        // A fresh empty bean is the default, so a non-"0" code or a parse failure still delivers a
        // non-null object.
        UserScoreInfoBean userScoreInfoBean = new UserScoreInfoBean();
        try {
            JSONObject jsonObject = new JSONObject(response);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (resultCode.equals("0")) {
                Gson gson=new Gson();
                // Here the score object is read from the top level of the reply rather than from
                // under data; if it is absent, Gson returns null and that null replaces the
                // default bean.
                String scoreContentStr = jsonObject.optString("userScoreInfo");
                userScoreInfoBean = gson.fromJson(scoreContentStr, UserScoreInfoBean.class);
            }
        } catch (Exception e) {
            // Gson throws before the assignment above, so on this path the listener still gets the
            // empty default bean.
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onGetUserScoreFinish(resultCode, message, userScoreInfoBean);
        }
    }

    public interface GetUserScoreInfoListener {
        void onGetUserScoreFinish(String resultCode, String message, UserScoreInfoBean userScoreInfoBean);
    }
}
