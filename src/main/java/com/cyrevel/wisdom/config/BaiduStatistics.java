/*
 * Turns on debug output in Baidu's StatService; the method does nothing else.
 */
package com.cyrevel.wisdom.config;

import android.app.Activity;

import com.baidu.mobstat.StatService;

public class BaiduStatistics {

    public static void startStatisticsService(Activity activity){
        StatService.setDebugOn(true);
    }

}
