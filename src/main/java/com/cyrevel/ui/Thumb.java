/*
 * Holds the position, radius and pressed state of a round slider handle and draws it. Only x can
 * change after construction; y stays fixed. The caller moves the handle with setX, toggles press
 * and release, and uses isInTargetZone to hit-test touches.
 */
package com.cyrevel.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * FontSliderBar 的圆形滑块，按下和松开时颜色不同。
 */
public class Thumb {

    private final float mRadius;
    private final float mY;
    private float mX;
    /**
     * Chooses which of the two fill paints draw uses; it does not change the border.
     */
    private boolean mIsPressed = false;
    private final Paint mPaintNormal;
    private final Paint mPaintPressed;
    private final Paint mBorderPaint;

    public Thumb(float x, float y, int colorNormal, int colorPressed, float radius) {
        mX = x;
        mY = y;
        mRadius = radius;
        mPaintNormal = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintNormal.setColor(colorNormal);
        mPaintPressed = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintPressed.setColor(colorPressed);
        // 细边框，使白色滑块在浅色背景上可见
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.parseColor("#cccccc"));
        mBorderPaint.setStrokeWidth(2);
    }

    public float getX() {
        return mX;
    }

    public void setX(float x) {
        mX = x;
    }

    public boolean isPressed() {
        return mIsPressed;
    }

    public void press() {
        mIsPressed = true;
    }

    public void release() {
        mIsPressed = false;
    }

    /**
     * 触点是否落在滑块上（判定范围为半径的 1.5 倍）。
     */
    public boolean isInTargetZone(float x, float y) {
        // The hit area is a square, not a circle, and is larger than the drawn handle. Radius 20
        // accepts any touch within 30 px of the centre on both axes, corners included.
        float r = mRadius * 1.5f;
        return Math.abs(x - mX) <= r && Math.abs(y - mY) <= r;
    }

    public void draw(Canvas canvas) {
        canvas.drawCircle(mX, mY, mRadius, mIsPressed ? mPaintPressed : mPaintNormal);
        // The border is drawn after the fill so the stroke stays on top of it. Half of the 2 px
        // stroke falls outside the radius.
        canvas.drawCircle(mX, mY, mRadius, mBorderPaint);
    }
}
