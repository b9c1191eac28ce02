package com.lornevik.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

public class ImageUtils {

    /**
     * Draws the view at its current size on a white background.
     */
    public static Bitmap getBitmapFromView2(View view) {
        return getBitmapFromView2(view, view.getWidth(), view.getHeight());
    }

    /**
     * Measures and lays the view out at width x height, then draws it on a white background.
     */
    public static Bitmap getBitmapFromView2(View view, int width, int height) {
        width = Math.max(1, width);
        height = Math.max(1, height);
        if (view.getWidth() != width || view.getHeight() != height) {
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, width, height);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as JPEG (PNG for a .png path), creating the folder; recycles it after
     * when asked. Returns whether the file was written.
     */
    public static boolean saveBitmap(String filePath, Bitmap bitmap, boolean recycle) {
        if (bitmap == null || filePath == null) {
            return false;
        }
        File file = new File(filePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            Bitmap.CompressFormat format = filePath.toLowerCase().endsWith(".png")
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            boolean ok = bitmap.compress(format, 90, out);
            out.flush();
            return ok;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
            if (recycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }
}
