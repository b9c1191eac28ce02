/*
 * Writes verbose Android log lines, under the fixed WisDom tag or under a tag the caller gives.
 */
package com.cyrevel.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "WisDom";

    public static void v(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void v(String tag, String message) {
        Log.v(tag, String.valueOf(message));
    }
}
