/*
 * Fetches a user's list of mistake books for a given source and decodes the data array into
 * WCBookBean items for the listener. getMistakeBookList posts userId and source with a fixed
 * version; praseResoneString decodes only when resultCode is "0".
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.WCBookBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取错题本列表
 */
public class GetMistakeBookListEntry extends BaseEntry{

    private GetMistakeBookListListener listener;


    /*
     * 初始化方法
     */
    public GetMistakeBookListEntry(Activity activity, GetMistakeBookListListener listener) {
        super(activity);
        this.listener = listener;
    }

    public interface GetMistakeBookListListener{
        void onGetMistakeListFinish(String resultCode, String message, List<WCBookBean> bookBeans);
    }

    public void getMistakeBookList(String userId, String source) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);
        params.put("source", source);
        params.put("version", "1.0");
        postUrl("https://m.study-service.example/", "hyun/selftest/getMistakeBookList", params, "data");
    }


    @Override
    public void praseResoneString(String response) {
        String code = "0";
        String message = "";
        // The empty list is kept for a non-zero code or an exception before decoding; on success
        // with no data key Gson returns null, which reaches the listener as is.
        List<WCBookBean> MistakeBookBeans = new ArrayList<WCBookBean>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            code = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (code.equals("0")) {
                Gson gson = new Gson();
                String data = jsonObject.optString("data");
                MistakeBookBeans = gson.fromJson(data, new TypeToken<List<WCBookBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Malformed JSON, or data that is not an array of books, ends here as -1 with the
            // fixed timeout text.
            code = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetMistakeListFinish(code, message, MistakeBookBeans);
        }
    }
}
