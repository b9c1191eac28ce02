/*
 * Fetches the hot word list, which needs no input beyond a fixed version parameter, and passes the
 * decoded HotWordBean items to the listener. getHotWordlList posts the request and
 * praseResoneString unwraps data, then its records array.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.HotWordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取热词列表
 */
public class GetHotWordListEntry extends BaseEntry{

    private GetHotWordListListener listener;


    /*
     * 初始化方法
     */
    public GetHotWordListEntry(Activity activity, GetHotWordListListener listener) {
        super(activity);
        this.listener = listener;
    }

    public interface GetHotWordListListener{
        void onGetListFinish(String resultCode, String message, List<HotWordBean> hotWordBeans);
    }

    public void getHotWordlList() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("version", "1.0");

        postUrl("https://m.study-service.example/", "hyun/user/getHotWordList", params, "data");
    }


    @Override
    public void praseResoneString(String response) {
        String code = "0";
        String message = "";
        // The empty list reaches the listener when resultCode is not "0"; it also stays when an
        // exception is thrown before records is decoded.
        List<HotWordBean> HotWordBeans = new ArrayList<HotWordBean>();
        try {
            JSONObject jsonObject = new JSONObject(response);
            code = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (code.equals("0")) {
                Gson gson = new Gson();
                String data = jsonObject.optString("data");
                // data must itself be a JSON object; a missing or non-object data makes this
                // throw, which the catch reports as -1 with the timeout text.
                JSONObject json = new JSONObject(data);
                String records = json.optString("records");
                HotWordBeans = gson.fromJson(records, new TypeToken<List<HotWordBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetListFinish(code, message, HotWordBeans);
        }
    }
}
