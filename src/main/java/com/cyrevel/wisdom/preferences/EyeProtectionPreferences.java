/*
 * Stores one on/off flag per user in a private preferences file, keyed by the user id as a string,
 * such as "42" for user 42. A user with no saved value reads false.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class EyeProtectionPreferences {
    //护眼开关
    public static final String preferencesName = "EyeProtectionPreferences";

    public static void catchEyeProtection(Context context, int userId, boolean openSwitch) {
        SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("" + userId, openSwitch);
        editor.commit();
    }

    public static synchronized boolean getEyeProtection(Context context, int userId) {
        SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        return sp.getBoolean("" + userId, false);
    }
}
