/*
 * Records for each phone number whether a newly registered student still needs to choose a school.
 * The values are booleans in the ChooseSchool preferences file, the same file the video progress
 * classes write to.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class StudentRegisterPreferences {
    public static final String ChooseSchool = "ChooseSchool";

    /**
     * apply returns before the value reaches disk, but reads through the same preferences file see
     * it at once.
     */
    public static void catchNewStudentRegister(Context context, String phoneNumber, boolean chooseSchoolNeed) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences( ChooseSchool ,  Context.MODE_PRIVATE).edit();
            editor.putBoolean(phoneNumber, chooseSchoolNeed);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults to false both for an unrecorded number and when the read fails.
     */
    public static Boolean getNewStudentRegister(Context context, String phoneNumber) {
        try {
            return context.getSharedPreferences( ChooseSchool, Context.MODE_PRIVATE).getBoolean(phoneNumber, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
