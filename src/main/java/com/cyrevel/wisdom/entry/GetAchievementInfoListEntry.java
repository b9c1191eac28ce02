/*
 * Fetches the achievement list for a code and hands it to a listener as AchievementInfoBean
 * objects. getAchievementInfoList posts the code through BaseEntry.postUrl. praseResoneString,
 * overridden from BaseEntry, reads resultCode and message, and decodes the data field with Gson
 * only when the code is "0".
 */
package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.AchievementInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class GetAchievementInfoListEntry extends BaseEntry {
    private GetAchievementInfoListListener listener;

    public interface GetAchievementInfoListListener {
        void onGetAchievementInfoFinish(String resultCode, String message, List<AchievementInfoBean> infoList);
    }

    public GetAchievementInfoListEntry(Activity activity, GetAchievementInfoListListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getAchievementInfoList(String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("code", code);

        params.put("version", "1.0");
        postUrl("https://m.study-portal.example/", "hyun/user/getAchievementInfoList", params, "");

    }

    @Override
    public void praseResoneString(String result) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        // The list starts empty, so the listener receives an empty list when resultCode is not "0"
        // or when parsing fails before the Gson step.
        List<AchievementInfoBean> infoList = new ArrayList<>();

        try {
            JSONObject object = new JSONObject(result);
            resultCode = object.optString("resultCode");
            message = object.optString("message");

            // Only "0" counts as success. optString yields an empty string for a missing key, so a
            // reply without resultCode skips decoding and forwards that empty code as it is.
            if (resultCode.equals("0")) {
                String data = object.optString("data");
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic List<AchievementInfoBean>
                // type at run time. With a plain List.class, Gson would build maps instead of
                // beans.
                infoList = gson.fromJson(data, new TypeToken<List<AchievementInfoBean>>() {
                }.getType());
            }

        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }
        if (listener != null) {
            listener.onGetAchievementInfoFinish(resultCode, message, infoList);
        }
    }
}
