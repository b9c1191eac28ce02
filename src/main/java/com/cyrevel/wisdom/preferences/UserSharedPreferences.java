/*
 * Holds the logged-in user's account as JSON under the "json" key of the "user" preferences file,
 * and keeps WisDomApplication's in-memory UserModule in step with it. Both catchUserBean overloads
 * commit the JSON, then re-read and parse it through getUserModule. The application therefore
 * receives the copy parsed from storage, not the caller's object. The same file also serves
 * generic key-value access through getShare and put, which use the application context rather than
 * a passed one.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;

public class UserSharedPreferences {
    public static final String AccountJson = "json";
    public static final String preferencesName = "user";
    public static final String SELECT_WRONG_DISCIPLINE = "select_wrong_discipline";
    public static final String LANGUAGE = "language";

    /**
     * The string is stored without validation. If it does not parse, getUserModule logs the error
     * and the application receives an empty UserModule.
     */
    public static void catchUserBean(Context context, String jsonString) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName,
                    Context.MODE_PRIVATE).edit();
            editor.putString(AccountJson, jsonString);
            editor.commit();
            WisDomApplication.getInstance().setUserModule(getUserModule(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void catchUserBean(Context context, UserModule userModule) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName,
                    Context.MODE_PRIVATE).edit();
            Gson gson = new Gson();
            String jsonString = gson.toJson(userModule);
            editor.putString(AccountJson, jsonString);
            editor.commit();
            WisDomApplication.getInstance().setUserModule(getUserModule(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new, empty UserModule rather than null in three cases: no account is stored,
     * clearUserPreferences has run, or parsing fails.
     */
    public static synchronized UserModule getUserModule(Context context) {
        UserModule userModule = new UserModule();
        try {
            String jsonString = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                    .getString(AccountJson, "");
            if (jsonString.equals("")) {
                return userModule;
            }
            Gson gson = new Gson();
            userModule = gson.fromJson(jsonString, UserModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userModule;

    }

    public static SharedPreferences getShare() {
        return WisDomApplication.getInstance().getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    /**
     * Only String, Boolean, Integer and Float values are written. Any other type, or null, matches
     * no branch, and apply then commits an empty edit.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getShare().edit();
        if (value instanceof String)
            editor.putString(key, (String) value);
        else if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer)
            editor.putInt(key, (Integer) value);
        else if (value instanceof Float)
            editor.putFloat(key, (Float) value);
        editor.apply();
    }

    /**
     * Overwrites the account JSON with an empty string rather than removing it, and getUserModule
     * treats that as no account. The in-memory module in WisDomApplication is not changed here.
     */
    public static void clearUserPreferences(Context context) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(preferencesName,
                    Context.MODE_PRIVATE).edit();
            editor.putString(AccountJson, "");
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the raw JSON, or an empty string when none is stored or the read fails.
     */
    public static synchronized String getUserModuleJsonStr(Context context) {
        try {
            return context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                    .getString(AccountJson, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
