/*
 * Switches the app's display language at runtime between English and Simplified Chinese by
 * rewriting the Activity's resource configuration.
 */
package com.cyrevel.wisdom.structure.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import java.util.Locale;

/**
 * 多语言工具类，手动切换英文/简体中文
 *
 */

public class LanguageUtil {

    /**
     * 设置语言
     *
     * @param  isEnglish 是否是英文
     */
    public static void setLanguage(Activity from,boolean isEnglish) {
        // A null Activity is ignored silently.
        if(from==null){
            return;
        }
        Configuration config = from.getResources().getConfiguration();
        DisplayMetrics dm = from.getResources().getDisplayMetrics();
        if(isEnglish){
            config.locale = Locale.ENGLISH;
        }else {
            config.locale= Locale.SIMPLIFIED_CHINESE;
        }

        if (Build.VERSION.SDK_INT>=17) {
            config.setLocale(config.locale);
        }
        // Later resource lookups use the new locale; text already set on views stays until it is
        // reloaded.
        from.getResources().updateConfiguration(config, dm);
    }

}
