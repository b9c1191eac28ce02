/*
 * Records for each student ID whether a mobile number is bound, stored as booleans in the
 * bindMobile preferences file.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class StudentBindMobilePreferences {
    public static final String BindMobile = "bindMobile";

    // 按学生ID记录绑定标志，未记录时默认为true
    public static void catchStudentId(Context context, String studentID, boolean isBindMobile) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(BindMobile, Context.MODE_PRIVATE).edit();
            editor.putBoolean(studentID, isBindMobile);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike an unsaved ID, which reads as true, a failed read returns false, so callers can see
     * two different fallbacks.
     */
    public static Boolean getBindByStudentId(Context context, String studentID) {
        try {
            return context.getSharedPreferences(BindMobile, Context.MODE_PRIVATE).getBoolean(studentID, true);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
