/*
 * A view for choosing a fixed-size part of an image. It scales the drawable to fit the view,
 * centres it, and lays a movable frame over it whose size comes from dp values. initRects
 * recomputes the image and frame rectangles whenever the size or drawable changes. onTouchEvent
 * moves the frame while keeping it inside the image. getCropImage maps the frame back to source
 * pixels and cuts that region out. The drawable is locked during drawing, so onDraw and
 * getCropImage do not interfere when getCropImage runs on another thread.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 图片裁剪：图片按比例居中显示，其上有一个可拖动的裁剪框（宽高为 cropWidth x cropHeight dp，
 * 不超过图片显示区域）。getCropImage 返回裁剪框下的原图区域。
 */
public class CropImageView extends View {

    private Drawable mDrawable;
    /**
     * Requested frame size in dp; it may be scaled down in initRects but keeps its aspect ratio.
     */
    private int cropWidth;
    private int cropHeight;
    /**
     * 图片在 View 中的显示区域
     */
    private final RectF imageRect = new RectF();
    /**
     * 裁剪框，View 坐标
     */
    private final RectF cropRect = new RectF();
    private final Paint shadowPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Touch position of the previous event, so each move applies only the change since then.
     */
    private float lastX, lastY;
    /**
     * True only while a gesture that began inside the frame is running.
     */
    private boolean dragging;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadowPaint.setColor(Color.parseColor("#99000000"));
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setDrawable(Drawable drawable, int cropWidth, int cropHeight) {
        this.mDrawable = drawable;
        this.cropWidth = cropWidth;
        this.cropHeight = cropHeight;
        // Before layout the width is 0, and initRects would compute with zero; onSizeChanged does
        // it once the view is sized.
        if (getWidth() > 0) {
            initRects();
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initRects();
    }

    private void initRects() {
        // Drawables without an intrinsic size, which report -1, are skipped and leave the
        // rectangles as they were.
        if (mDrawable == null || mDrawable.getIntrinsicWidth() <= 0 || mDrawable.getIntrinsicHeight() <= 0) {
            return;
        }
        float dw = mDrawable.getIntrinsicWidth();
        float dh = mDrawable.getIntrinsicHeight();
        // Fit-centre. A 2000x1000 image in a 1080x1920 view gives scale min(0.54, 1.92) = 0.54,
        // shown at 1080x540 with top (1920-540)/2 = 690.
        float scale = Math.min(getWidth() / dw, getHeight() / dh);
        float left = (getWidth() - dw * scale) / 2;
        float top = (getHeight() - dh * scale) / 2;
        imageRect.set(left, top, left + dw * scale, top + dh * scale);

        float density = getResources().getDisplayMetrics().density;
        float cw = cropWidth * density;
        float ch = cropHeight * density;
        // 保持宽高比缩小到图片显示区域内
        float fit = Math.min(1f, Math.min(imageRect.width() / cw, imageRect.height() / ch));
        cw *= fit;
        ch *= fit;
        cropRect.set(imageRect.centerX() - cw / 2, imageRect.centerY() - ch / 2,
                imageRect.centerX() + cw / 2, imageRect.centerY() + ch / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDrawable == null) {
            return;
        }
        // Locks against getCropImage, which temporarily moves the drawable's bounds while
        // rendering it on another thread.
        synchronized (mDrawable) {
            mDrawable.setBounds(Math.round(imageRect.left), Math.round(imageRect.top),
                    Math.round(imageRect.right), Math.round(imageRect.bottom));
            mDrawable.draw(canvas);
        }
        // 框外变暗
        canvas.drawRect(0, 0, getWidth(), cropRect.top, shadowPaint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), shadowPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, shadowPaint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, shadowPaint);
        canvas.drawRect(cropRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false for a touch outside the frame means the rest of that gesture is
                // not delivered to this view.
                dragging = cropRect.contains(event.getX(), event.getY());
                lastX = event.getX();
                lastY = event.getY();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    // 裁剪框不移出图片
                    dx = Math.max(imageRect.left - cropRect.left, Math.min(imageRect.right - cropRect.right, dx));
                    dy = Math.max(imageRect.top - cropRect.top, Math.min(imageRect.bottom - cropRect.bottom, dy));
                    cropRect.offset(dx, dy);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return true;
            default:
                // Up, cancel and any other action end the drag.
                dragging = false;
                return true;
        }
    }

    /**
     * 可在工作线程调用。未设置图片时返回 null。
     */
    public Bitmap getCropImage() {
        // Also null before layout, when imageRect is still empty.
        if (mDrawable == null || imageRect.width() <= 0) {
            return null;
        }
        Bitmap source;
        if (mDrawable instanceof BitmapDrawable && ((BitmapDrawable) mDrawable).getBitmap() != null) {
            source = ((BitmapDrawable) mDrawable).getBitmap();
        } else {
            // A drawable that is not backed by a bitmap is rendered at its intrinsic size so the
            // crop works in source pixels.
            source = Bitmap.createBitmap(mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(source);
            synchronized (mDrawable) {
                // The on-screen bounds are restored afterwards so the next onDraw is not affected.
                Rect old = mDrawable.copyBounds();
                mDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                mDrawable.draw(canvas);
                mDrawable.setBounds(old);
            }
        }
        // View-to-source factor, for example 2000 / 1080 ≈ 1.85 for the image above.
        float scale = source.getWidth() / imageRect.width();
        int x = Math.max(0, Math.round((cropRect.left - imageRect.left) * scale));
        int y = Math.max(0, Math.round((cropRect.top - imageRect.top) * scale));
        // Width and height are clamped so rounding cannot reach past the source's right or bottom
        // edge.
        int w = Math.min(source.getWidth() - x, Math.round(cropRect.width() * scale));
        int h = Math.min(source.getHeight() - y, Math.round(cropRect.height() * scale));
        // Bitmap.createBitmap rejects a width or height of 0, so each is at least 1.
        return Bitmap.createBitmap(source, x, y, Math.max(1, w), Math.max(1, h));
    }
}
