/*
 * Blurs bitmaps in place by repeated box averaging, and wraps that in a Fresco postprocessor that
 * uses radius 12. blur copies the pixels out once, runs three passes over every row and then every
 * column, and writes the result back. Each row or column is blurred by boxBlur with a running sum.
 */
package com.cyrevel.fresco;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.Postprocessor;

/**
 * Blurs images loaded by Fresco (for example the head photo behind a profile): three box-blur
 * passes over the rows and columns, which come close to a Gaussian blur.
 */
public class BitmapBlurHelper {
    /**
     * Pixels on each side of the centre that fall in the box; 12 gives a box up to 25 pixels wide.
     */
    private static final int RADIUS = 12;
    private static final int PASSES = 3;

    public Postprocessor getBlurPostprocessor() {
        return new BasePostprocessor() {
            @Override
            public String getName() {
                return "BitmapBlurPostprocessor";
            }

            @Override
            public void process(Bitmap bitmap) {
                blur(bitmap, RADIUS);
            }
        };
    }

    /**
     * Blurs the (mutable) bitmap in place.
     */
    public static void blur(Bitmap bitmap, int radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Nothing to do for an empty bitmap or a radius under 1.
        if (width == 0 || height == 0 || radius < 1) {
            return;
        }
        int[] pixels = new int[width * height];
        // One scratch buffer, long enough for either a row or a column, is shared by every boxBlur
        // call.
        int[] buffer = new int[Math.max(width, height)];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < PASSES; pass++) {
            for (int y = 0; y < height; y++) {
                // Rows: start at y*width with step 1. Columns: start at x with step width.
                boxBlur(pixels, y * width, 1, width, radius, buffer);
            }
            for (int x = 0; x < width; x++) {
                boxBlur(pixels, x, width, height, radius, buffer);
            }
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    }

    /**
     * Averages each of count pixels (start, start + step, ...) with its neighbours within radius.
     */
    private static void boxBlur(int[] pixels, int start, int step, int count, int radius, int[] buffer) {
        for (int i = 0; i < count; i++) {
            // The line is copied first because pixels is overwritten as the loop runs, and later
            // averages must still read the original values.
            buffer[i] = pixels[start + i * step];
        }
        long a = 0, r = 0, g = 0, b = 0;
        int window = 0;
        // Seeds the sums with the window for index 0, which is indices 0..radius clipped to the
        // line. window counts only the in-range pixels, so edges average fewer pixels instead of
        // padding.
        for (int i = -radius; i <= radius; i++) {
            if (i >= 0 && i < count) {
                int c = buffer[i];
                // Unsigned shift keeps alpha 0..255; a signed shift would make alpha above 127
                // negative.
                a += c >>> 24;
                r += (c >> 16) & 0xFF;
                g += (c >> 8) & 0xFF;
                b += c & 0xFF;
                window++;
            }
        }
        for (int i = 0; i < count; i++) {
            // Integer division truncates. Example, radius 1, one channel 0,30,60: outputs 15, 30,
            // 45.
            pixels[start + i * step] = (int) ((a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window));
            // After writing i, drop i-radius and add i+radius+1, so the sums hold the window for
            // i+1.
            int out = i - radius;
            if (out >= 0) {
                int c = buffer[out];
                a -= c >>> 24;
                r -= (c >> 16) & 0xFF;
                g -= (c >> 8) & 0xFF;
                b -= c & 0xFF;
                window--;
            }
            int in = i + radius + 1;
            if (in < count) {
                int c = buffer[in];
                a += c >>> 24;
                r += (c >> 16) & 0xFF;
                g += (c >> 8) & 0xFF;
                b += c & 0xFF;
                window++;
            }
        }
    }
}
