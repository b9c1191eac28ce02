/*
 * A Glide transformation that first crops with Glide's centre-crop helper, then paints the result
 * through a bitmap shader into a pooled ARGB bitmap of the same size as a rounded rectangle.
 * equals, hashCode and updateDiskCacheKey all depend on the same ID and radius, so instances with
 * equal radius share memory and disk cache entries.
 */
package com.lornevik.glide.transformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * Centre-crops the image to the target size and rounds its corners by radius pixels.
 */
public class BitmapCircleAutoTransformation extends BitmapTransformation {
    private static final String ID = "com.lornevik.glide.transformation.BitmapCircleAutoTransformation";
    /**
     * Corner radius in pixels of the output bitmap, used for both the x and the y radius.
     */
    private final float radius;

    public BitmapCircleAutoTransformation(Context context, float radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // A bitmap from the pool may be marked opaque; forcing alpha keeps the cut-off corners
        // transparent.
        result.setHasAlpha(true);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The rectangle matches the source size exactly, so the shader maps source pixels one to
        // one.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BitmapCircleAutoTransformation && ((BitmapCircleAutoTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(CHARSET));
        // The radius adds its four float bytes, so images with different radii get separate disk
        // cache entries.
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array());
    }
}
