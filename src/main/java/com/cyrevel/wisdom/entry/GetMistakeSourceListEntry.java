/*
 * Asks the server for the list of mistake sources that belong to one user and converts the JSON
 * reply into WCSourceBean objects. getMistakeSourceList posts only userId and the fixed version.
 * praseResoneString decodes the reply and calls the listener with its code, message and list,
 * reading data only when resultCode is "0".
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.WCSourceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetMistakeSourceListEntry extends BaseEntry {
    private GetMistakeSourceListListener listener;

    public GetMistakeSourceListEntry(Activity activity, GetMistakeSourceListListener listener) {
        super(activity);
        this.listener = listener;
    }

    /**
     * hyun/selftest/getMistakeSourceList
     */
    public void getMistakeSourceList(String userId) {
        HashMap<String, String> params = new HashMap<String, String>();
        // userId is the only variable input to this endpoint.
        params.put("userId", userId);
        params.put("version", "1.0");
        postUrl("https://m.studyhub.example/", "hyun/selftest/getMistakeSourceList", params, "data");
    }

    /**
     * The list starts empty, so a non-"0" code still hands the listener a list object.
     */
    @Override
    public void praseResoneString(String result) {
        String resultCode;
        String resultMessage;
        List<WCSourceBean> datas = new ArrayList<>();

        try {
            JSONObject jsons = new JSONObject(result);
            resultCode = jsons.optString("resultCode");
            resultMessage = jsons.optString("message");
            if (resultCode.equals("0")) {
                String jsonData = jsons.optString("data");
                Gson gson = new Gson();
                datas = gson.fromJson(jsonData, new TypeToken<List<WCSourceBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            // Any exception becomes code "-1" with the fixed timeout message, which overrides
            // whatever the server sent.
            e.printStackTrace();
            resultCode = "-1";
            resultMessage = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onGetMistakeSourceListFinish(resultCode, resultMessage, datas);
        }
    }


    /**
     * Implemented by the caller to receive each result; the entry stores it in the constructor and
     * never replaces it.
     */
    public interface GetMistakeSourceListListener {
        void onGetMistakeSourceListFinish(String resultCode, String resultMessage, List<WCSourceBean> datas);
    }


}
