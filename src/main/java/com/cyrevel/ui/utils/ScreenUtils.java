package com.cyrevel.ui.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.cyrevel.ui.autolayout.AutoLayoutConifg;

public class ScreenUtils {

    /**
     * 状态栏高度，取系统 dimen status_bar_height，取不到时为 0。
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * 返回 {宽, 高}。useDeviceSize 为 true 时取含导航栏的整屏尺寸，否则取应用可用区域。
     */
    public static int[] getScreenSize(Context context, boolean useDeviceSize) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
            dm = context.getResources().getDisplayMetrics();
        } else if (useDeviceSize) {
            wm.getDefaultDisplay().getRealMetrics(dm);
        } else {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 是否为接近 4:3 的屏幕（长短边之比小于 1.5）。
     */
    public static boolean is43() {
        return AutoLayoutConifg.getInstance().getAspectRatio() < 1.5f;
    }
}
