/*
 * Builds Fresco's pipeline config once and hands back that one object on every later call. Bitmaps
 * use RGB_565, two bytes a pixel with no alpha. Downsampling and network resize or rotate are on.
 * The disk cache is capped at 100 MB in the cache directory of the first caller's app.
 */
package com.cyrevel.fresco;

import android.content.Context;
import android.graphics.Bitmap;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.imagepipeline.core.ImagePipelineConfig;

/**
 * Fresco's pipeline for the app: RGB_565 bitmaps, downsampling, and a 100 MB disk cache in the
 * app's cache folder.
 */
public class ImageLoaderConfig {
    /**
     * 100*1024*1024 = 104,857,600 bytes, computed in int, which fits, then widened.
     */
    private static final long MAX_DISK_CACHE_SIZE = 100 * 1024 * 1024;

    private static ImagePipelineConfig imagePipelineConfig;

    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
        // Not synchronized; the context given on the first call fixes the cache location for the
        // life of the process.
        if (imagePipelineConfig == null) {
            DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                    .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                    .setBaseDirectoryName("image_cache")
                    .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                    .build();
            imagePipelineConfig = ImagePipelineConfig.newBuilder(context)
                    .setBitmapsConfig(Bitmap.Config.RGB_565)
                    .setDownsampleEnabled(true)
                    .setResizeAndRotateEnabledForNetwork(true)
                    .setMainDiskCacheConfig(diskCacheConfig)
                    .build();
        }
        return imagePipelineConfig;
    }
}
