package com.lornevik.utils;

import android.graphics.Color;

public class ColorUtils {

    /**
     * The colour fraction of the way from startColor to endColor, each channel alpha included
     * mixed linearly (0 gives startColor, 1 endColor).
     */
    public static int getCurrentColor(float fraction, int startColor, int endColor) {
        fraction = Math.max(0f, Math.min(1f, fraction));
        int a = mix(Color.alpha(startColor), Color.alpha(endColor), fraction);
        int r = mix(Color.red(startColor), Color.red(endColor), fraction);
        int g = mix(Color.green(startColor), Color.green(endColor), fraction);
        int b = mix(Color.blue(startColor), Color.blue(endColor), fraction);
        return Color.argb(a, r, g, b);
    }

    private static int mix(int start, int end, float fraction) {
        return Math.round(start + (end - start) * fraction);
    }
}
