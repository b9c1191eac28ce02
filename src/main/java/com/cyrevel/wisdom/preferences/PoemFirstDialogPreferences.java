/*
 * Remembers, for each caller-supplied key, whether the poem introduction dialog still needs to be
 * shown, stored as booleans in the PoemIntroduction preferences file.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PoemFirstDialogPreferences {
    public static final String NeedIntroduction = "PoemIntroduction";

    public static void catchPoemFirstIntroduction(Context context, String key, boolean IfNeed) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(NeedIntroduction, Context.MODE_PRIVATE).edit();
            editor.putBoolean(key, IfNeed);
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An unsaved key returns true, so the introduction shows until a caller stores false. A failed
     * read returns false instead.
     */
    public static Boolean getPoemFirstIntroduction(Context context, String key) {
        try {
            return context.getSharedPreferences( NeedIntroduction, Context.MODE_PRIVATE).getBoolean(key,true);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
