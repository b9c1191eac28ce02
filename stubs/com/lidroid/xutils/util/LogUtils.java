// Stand-in for the xUtils library (not served here): logs under the calling class's name.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

    public static void v(String content) {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String name = caller.getClassName();
        Log.v(name.substring(name.lastIndexOf('.') + 1), content);
    }
}
