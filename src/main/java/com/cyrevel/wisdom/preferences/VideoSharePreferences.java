/*
 * Caches video playback state keyed by URL in the ChooseSchool preferences file: the current
 * position, the total length, and a progress value in thousandths. getShare fetches the
 * SharedPreferences handle from the application the first time and reuses it after that.
 */
package com.cyrevel.wisdom.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyrevel.wisdom.application.WisDomApplication;

public class VideoSharePreferences {
    private static SharedPreferences sharedPreferences;

    //缓存进度
    static public void cachePosition(String url, int currentPosition, int totalPositon) {
        // A zero total would mean dividing by zero, so nothing is saved.
        if (totalPositon == 0) return;

        // Progress is in thousandths: a position of 30000 out of 600000 gives 0.05 * 1000 = 50.
        final int progress = (int) ((float) currentPosition / totalPositon * 1000f);

        // A tiny non-zero position, such as 100 out of 600000, rounds down to 0, so it is stored
        // as 1 and still reads as non-zero. All three values are written in one apply.
        getShare().edit().putInt(url + "currentPos", currentPosition)
                .putInt(url + "totalPos", totalPositon)
                .putInt(url, progress == 0 && currentPosition != 0 ? 1 : progress).apply();
    }

    private static SharedPreferences getShare() {
        if (sharedPreferences == null)
            sharedPreferences = WisDomApplication.getInstance().getSharedPreferences("ChooseSchool", Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    public static int getCurrentPos(String url) {
        return getShare().getInt(url + "currentPos", 0);
    }

    public static int getTotalPos(String url) {
        return getShare().getInt(url + "totalPos", 0);
    }

    public static int getProgress(String url) {
        return getShare().getInt(url, 0);
    }
}
