/*
 * Fetches the detail of one wrong-answer record for a user and decodes it into a TopicBean for the
 * listener. getMistakeAnswerByMistakeId posts userId and mistakeId with a fixed version, and
 * praseResoneString decodes data only for resultCode "0".
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.TopicBean;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取错题详情
 */
public class GetMistakeAnswerByMistakeIdEntry extends BaseEntry{

    private GetMistakeAnswerByMistakeIdListener listener;


    /*
     * 初始化方法
     */
    public GetMistakeAnswerByMistakeIdEntry(Activity activity, GetMistakeAnswerByMistakeIdListener listener) {
        super(activity);
        this.listener = listener;
    }

    public interface GetMistakeAnswerByMistakeIdListener{
        void onMistakeDetailFinish(String resultCode, String message, TopicBean topicBean);
    }

    public void getMistakeAnswerByMistakeId(String userId, String mistakeId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("mistakeId", mistakeId);
        params.put("version", "1.0");
        postUrl("https://m.study-service.example/", "hyun/selftest/getMistakeAnswerByMistakeId", params, "data");
    }


    @Override
    public void praseResoneString(String response) {
        String code = "0";
        String message = "";
        TopicBean topicBean = null;
        try {
            JSONObject jsonObject = new JSONObject(response);
            code = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            // For any other code, e.g. "2", the listener gets that code and the server message
            // with a null bean.
            if (code.equals("0")) {
                Gson gson = new Gson();
                String data = jsonObject.optString("data");
                topicBean = gson.fromJson(data, TopicBean.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including Gson failing on the data shape, overrides the server code
            // with -1 and a fixed timeout text; topicBean stays null.
            code = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onMistakeDetailFinish(code, message, topicBean);
        }
    }
}
