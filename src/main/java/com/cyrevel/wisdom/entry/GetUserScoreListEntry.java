/*
 * Fetches all score records for a user. getUserScoreList posts the user id and version, and
 * praseResoneString unwraps data, then its records array, into a list of UserScoreRecordBean that
 * goes to the listener with the code and message.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.UserScoreRecordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetUserScoreListEntry extends BaseEntry {

    private GetUserScoreListListener listener;

    public GetUserScoreListEntry(Activity context, GetUserScoreListListener listener) {
        super(context);
        this.listener = listener;
    }

    public void getUserScoreList(String userId) {
        HashMap<String, String> param = new HashMap<String, String>();

        param.put("userId", userId);
        param.put("version", "1.0");
        postUrl("https://m.learnapp.example/", "hyun/user/getUserScoreList", param, "");
    }

    @Override
    public void praseResoneString(String response) {
        String resultCode = "";
        String message = "";

        // The default empty list is what the listener gets when the code is not "0" or parsing
        // fails before Gson runs.
        List<UserScoreRecordBean> userScoreRecordBeanList=new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (resultCode.equals("0")) {
                Gson gson=new Gson();
                String data = jsonObject.optString("data");
                // data arrives as text from optString; an empty or non-object value throws here
                // and is reported as "-1".
                JSONObject dataJson = new JSONObject(data);
                String records = dataJson.optString("records");
                // When records is missing, Gson returns null and, unlike the poetry list, nothing
                // loops over it afterwards, so the listener receives a null list together with
                // "0".
                userScoreRecordBeanList=gson.fromJson(records,new TypeToken<List<UserScoreRecordBean>>(){}.getType());
            }
        } catch (Exception e) {
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
            e.printStackTrace();
        }

        if (listener != null) {
            listener.onGetScoreFinish(resultCode, message, userScoreRecordBeanList);
        }
    }

    public interface GetUserScoreListListener {
        void onGetScoreFinish(String resultCode, String message, List<UserScoreRecordBean> userScoreRecordBeanList);
    }
}
