/*
 * Persists a single float text-size scale for practice screens under "TextSizeScale" in its own
 * preferences file. There is no user key, so all users share one value.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PracticeTextSizePreferences {
    public static final String preferencesName = "PracticeTextSizePreferences";

    public static void catchPracticeTextSize(Context context, float size) {
        SharedPreferences.Editor editor = context.getSharedPreferences( preferencesName ,
                Context.MODE_PRIVATE).edit();
        editor.putFloat("TextSizeScale", size);
        editor.commit();
    }

    /**
     * Defaults to 1 when no scale has been saved.
     */
    public static synchronized float getPracticeTextSize(Context context) {
        return context.getSharedPreferences( preferencesName ,
                Context.MODE_PRIVATE).getFloat("TextSizeScale", 1);
    }

}
