package com.lornevik.utils;

import android.content.Context;

import com.cyrevel.wisdom.application.WisDomApplication;

import java.io.File;

/**
 * The app's file helpers plus the cache folders by kind.
 */
public class FileUtils extends com.cyrevel.utils.FileUtils {
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_VIDEO = 3;

    public static final int STORAGE_EXTERNAL = 2;

    /**
     * The cache folder for a kind of file (1 files, 2 images, 3 videos) in the internal (1) or
     * external (2) cache; external falls back to internal when there is no external storage. The
     * folder is created when absent.
     */
    public static String getCache(int type, int storage) {
        Context context = WisDomApplication.getInstance();
        File base = storage == STORAGE_EXTERNAL ? context.getExternalCacheDir() : null;
        if (base == null) {
            base = context.getCacheDir();
        }
        String folder = type == TYPE_IMAGE ? "img" : type == TYPE_VIDEO ? "video" : "file";
        File file = new File(base, folder);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }
}
