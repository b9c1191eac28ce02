/*
 * Records, per product and tip type, whether a tip is still to be shown. The key joins the id and
 * the type, so product 12 with TYPE_MATCH uses "12match". A key that was never written reads true,
 * and catchNeedMatchTips can only set it to false, so once cleared it stays false in this class.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class DoMatchTipsPreferences {
    //操作连线提示
    public static final String preferencesName = "DoMatchTipsPreferences";
    public static final String TYPE_MATCH = "match";
    public static final String TYPE_DRAG = "drag";

    public static void catchNeedMatchTips(Context context, int productId, String type) {
        SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(productId + type, false);
        editor.commit();
    }

    public static synchronized boolean getNeedMatchTips(Context context, int productId, String type) {
        SharedPreferences sp = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
        return sp.getBoolean(productId + type, true);
    }
}
