/*
 * Fetches the activation codes linked to a user and delivers them as ClassActiveCodeBean objects.
 * getClassActiveCode posts the userId through BaseEntry.postUrl. praseResoneString, overridden
 * from BaseEntry, decodes the data array with Gson when resultCode is "0" and always notifies a
 * non-null listener.
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.ClassActiveCodeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetClassActiveCodeListEntry extends BaseEntry {
    private ClassActiveCodeListener listener;

    public interface ClassActiveCodeListener {
        void onGetActiveCodeFinish(String resultCode, String message, List<ClassActiveCodeBean> ActiveCodeBeanList);
    }

    public GetClassActiveCodeListEntry(Activity activity, ClassActiveCodeListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getClassActiveCode(String userId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);

        params.put("version", "1.0");
        postUrl("https://m.study-portal.example/", "hyun/school/getActiveCode", params, "");

    }

    @Override
    public void praseResoneString(String result) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        // The list starts empty, so a reply whose code is not "0", or text that fails to parse
        // before decoding, gives the listener an empty list.
        List<ClassActiveCodeBean> activeCodeBeans = new ArrayList();
        try {
            JSONObject object = new JSONObject(result);
            resultCode = object.optString("resultCode");
            message = object.optString("message");

            // A missing resultCode reads as an empty string through optString, so it also skips
            // decoding.
            if (resultCode.equals("0")) {
                String data = object.optString("data");
                Gson gson = new Gson();
                // A TypeToken is needed so that Gson knows the element type of the list and
                // creates ClassActiveCodeBean objects.
                activeCodeBeans = gson.fromJson(data, new TypeToken<List<ClassActiveCodeBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetActiveCodeFinish(resultCode, message, activeCodeBeans);
        }
    }
}
