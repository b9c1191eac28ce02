package com.cyrevel.utils;

import android.graphics.Bitmap;

import com.lornevik.utils.ImageUtils;

public class BitMapUtil {

    /**
     * Writes the bitmap to filePath (JPEG, PNG for a .png path); the bitmap stays usable.
     */
    public static boolean savePic(Bitmap bitmap, String filePath) {
        return ImageUtils.saveBitmap(filePath, bitmap, false);
    }
}
