/*
 * Stores one TimingPlayBean per user id as Gson JSON in the TimingPlayCachePreferences file. A new
 * setting overwrites the earlier one for that user, and reads parse it back.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.TimingPlayBean;

//类似闹钟的定时设置缓存
public class TimingPlayCachePreferences {
    public static final String preferencesName = "TimingPlayCachePreferences";

    public static void catchTimingPlaySetting(Context context, String userId, TimingPlayBean bean) {
        SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName,
                Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String Json = gson.toJson(bean);

        editor.putString(userId, Json);
        editor.commit();
    }

    /**
     * Returns null when the user has no setting or the stored JSON cannot be parsed, so callers
     * need a fallback for both cases.
     */
    public static synchronized TimingPlayBean getTimingPlaySetting(Context context, String userId) {
        String Json = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).getString(userId, "");
        if (Json.equals("")) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(Json, TimingPlayBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
