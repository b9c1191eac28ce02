package com.cyrevel.wisdom.entry;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevel.wisdom.bean.AchievementLevelBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Fetches a user's achievement levels and returns them as AchievementLevelBean objects through
 * GetUserAchievementListListener. getUserAchievementList posts the user id and a fixed version.
 * The parse override keeps resultCode and message and decodes the "data" array with Gson only when
 * the code is "0". Parse exceptions fall back to code "-1" and the timeout message.
 */
public class GetUserAchievementListEntry extends BaseEntry {
    private GetUserAchievementListListener listener;

    public GetUserAchievementListEntry(Activity activity, GetUserAchievementListListener listener) {
        super(activity);
        this.listener = listener;
    }

    public void getUserAchievementList(String userId) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("userId", userId);
        paramMap.put("version", "1.0");
        String api = "hyun/user/getUserAchievementList";

        postUrl("https://m.learning.example/", api, paramMap, "");
    }

    @Override
    public void praseResoneString(String resultString) {
        String resultCode = "-1";
        String message = "无法获取数据,网络连接超时";
        // An empty list is the default result, delivered when the code is anything but "0" or when
        // the response cannot be parsed.
        List<AchievementLevelBean> achievementLevelBeans = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(resultString);
            resultCode = jsonObject.optString("resultCode");
            message = jsonObject.optString("message");
            if (resultCode.equals("0")) {
                Gson gson = new Gson();
                String dataString = jsonObject.optString("data");
                // The anonymous TypeToken subclass preserves List<AchievementLevelBean> at runtime
                // so Gson can build typed elements from the "data" array.
                achievementLevelBeans = gson.fromJson(dataString, new TypeToken<List<AchievementLevelBean>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            resultCode = "-1";
            message = "无法获取数据,网络连接超时";
        }

        if (listener != null) {
            listener.onGetAchievementFinish(resultCode, message, achievementLevelBeans);
        }

    }

    public interface GetUserAchievementListListener {
        void onGetAchievementFinish(String resultCode, String message, List<AchievementLevelBean> achievements);
    }
}
