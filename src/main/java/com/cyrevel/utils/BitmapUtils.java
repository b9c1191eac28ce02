package com.cyrevel.utils;

import android.graphics.Bitmap;

import com.lornevik.utils.ImageUtils;

import java.io.File;

public class BitmapUtils {

    /**
     * Writes the bitmap as fileName in folder and returns the file's path, or null on failure.
     */
    public static String saveBitmap(Bitmap bitmap, String folder, String fileName) {
        String path = folder + File.separator + fileName;
        return ImageUtils.saveBitmap(path, bitmap, false) ? path : null;
    }
}
