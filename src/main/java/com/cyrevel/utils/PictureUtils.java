/*
 * Decodes image files into bitmaps shrunk to a size limit, and saves bitmaps to files through
 * ImageUtils.
 */
package com.cyrevel.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lornevik.utils.ImageUtils;

public class PictureUtils {

    /**
     * Decodes the image file scaled down by powers of two until it fits maxWidth x maxHeight.
     */
    public static Bitmap getBitmapFromFile(String filePath, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only the width and height into options, without allocating pixels.
        BitmapFactory.decodeFile(filePath, options);
        int sampleSize = 1;
        // Example: a 4000x3000 image with limits 1000x1000 doubles the sample size to 4, giving
        // 1000x750; a zero or negative limit keeps the full size.
        while (maxWidth > 0 && maxHeight > 0
                && (options.outWidth / sampleSize > maxWidth || options.outHeight / sampleSize > maxHeight)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static boolean bitmapToFile(Bitmap bitmap, String filePath) {
        return ImageUtils.saveBitmap(filePath, bitmap, false);
    }
}
