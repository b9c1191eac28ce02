/*
 * Holds one boolean flag per value of CommonUtils.getPackageVersionCode, stored under that value
 * as a string. The getter defaults to true, so whenever that value changes the earlier setting no
 * longer applies. The flag then reads true again until catchClearDataBaseSwitch stores a value for
 * the new key.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrevel.utils.CommonUtils;

public class ClearDataBasePreferences {
    //清除数据库开关
    public static final String preferencesName = "ClearDataBasePreferences";

    public static void catchClearDataBaseSwitch(Context context, boolean openSwitch) {
        SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("" + CommonUtils.getPackageVersionCode(context), openSwitch);
        editor.commit();
    }

    public static synchronized boolean getClearDataBaseSwitch(Context context) {
        SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        return sp.getBoolean("" + CommonUtils.getPackageVersionCode(context), true);
    }
}
