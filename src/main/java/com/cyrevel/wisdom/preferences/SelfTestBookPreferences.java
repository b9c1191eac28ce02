/*
 * Saves the resource package a user chose for self-testing as one Gson JSON object per user id in
 * the SelfTestBookPreferences file. A new choice overwrites the previous one.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.cyrevel.wisdom.bean.ResourcePackageBean;

public class SelfTestBookPreferences {
    public static final String preferencesName = "SelfTestBookPreferences";

    public static void catchChosenBook(Context context, String userId, ResourcePackageBean bean) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                preferencesName, Context.MODE_PRIVATE).edit();
        Gson gson = new Gson();
        String Json = gson.toJson(bean);
        editor.putString(userId, Json);
        editor.commit();
    }

    /**
     * Returns null when the user has no saved choice or when the stored JSON fails to parse, so
     * callers must check for null.
     */
    public static synchronized ResourcePackageBean getChosenBook(Context context, String userId) {
        String Json = context.getSharedPreferences(
                preferencesName, Context.MODE_PRIVATE).getString(userId, "");
        if (Json.equals("")) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.fromJson(Json, ResourcePackageBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
