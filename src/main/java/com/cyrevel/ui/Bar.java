/*
 * Draws a horizontal slider track with evenly spaced ticks and end labels, and turns x positions
 * into the nearest tick. The constructor fixes the geometry and the paints, draw renders the line
 * and the ticks, and the nearest-tick methods snap a Thumb to a tick.
 */
package com.cyrevel.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

public class Bar {

    private final float mLeftX;
    private final float mRightX;
    private final float mY;
    private final float mTickStartY;
    private final float mTickEndY;
    private final float mTickHeight;
    private final float mPadding;

    private int mSegments;
    private float mTickDistance;

    private Paint mBarPaint;
    private Paint mTextPaint;

    public Bar(float barLeftX, float barY, float barLength, int tickCount, float tickHeightDP, float barWeight,
               int barColor, int textColor, int textSize, int padding) {

        mLeftX = barLeftX;
        mRightX = barLeftX + barLength;
        mY = barY;
        mPadding = padding;
        // tickCount needs to be at least 2. Ticks sit at mLeftX + i * mTickDistance for i from 0
        // to mSegments, so the first is at the left end and the last at the right end.
        mSegments = tickCount - 1;
        mTickDistance = barLength / mSegments;

        mTickHeight = tickHeightDP;
        // Each tick is centered on the bar's y, with half its height above and half below.
        mTickStartY = mY - mTickHeight / 2;
        mTickEndY = mY + mTickHeight / 2;

        mBarPaint = new Paint();
        mBarPaint.setColor(barColor);
        mBarPaint.setStrokeWidth(barWeight);
        mBarPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setColor(textColor);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setAntiAlias(true);
    }

    public void draw(Canvas canvas) {

        drawLine(canvas);

        drawTicks(canvas);
    }

    public float getLeftX() {
        return mLeftX;
    }

    public float getRightX() {
        return mRightX;
    }

    /**
     * 获取离拖动条最近的刻度X坐标
     *
     * @param thumb :拖动条
     * @return coordinate:X坐标值
     */
    public float getNearestTickCoordinate(Thumb thumb) {

        float coordinate;
        int nearestTickIndex = getNearestTickIndex(thumb);
        coordinate = mLeftX + nearestTickIndex * mTickDistance;

        return coordinate;
    }

    public int getNearestTickIndex(Thumb thumb) {
        return getNearestTickIndex(thumb.getX());
    }

    public int getNearestTickIndex(float touchX) {
        // Adding half a spacing before truncating rounds to the nearest tick. With left 0, length
        // 300 and 4 ticks the spacing is 100, so x 149 gives 1 and x 150 gives 2. The result is
        // not clamped, so an x far outside the bar can give an index below 0 or above mSegments.
        return (int) ((touchX - mLeftX + (mTickDistance / 2)) / mTickDistance);

    }

    private void drawLine(Canvas canvas) {
        canvas.drawLine(mLeftX, mY, mRightX, mY, mBarPaint);
    }

    private void drawTicks(Canvas canvas) {
        for (int i = 0; i <= mSegments; i++) {
            float x = mLeftX + i * mTickDistance;
            canvas.drawLine(x, mTickStartY, x, mTickEndY, mBarPaint);
            String edge = "";
            if (i == 0) {
                edge = "小";
            } else if (mSegments == i) {
                edge = "大";
            } else {
                edge = "";
            }

            if (!TextUtils.isEmpty(edge)) {
                // Only the first and last ticks get a label, centered on the tick and drawn
                // mPadding above its top.
                canvas.drawText(edge, x - getTextWidth(edge) / 2, mTickStartY - mPadding, mTextPaint);
            }
        }
    }


    float getTextWidth(String text) {
        return mTextPaint.measureText(text);
    }

    /**
     * After this, draw and getTextWidth can no longer be used.
     */
    public void destroyResources() {
        if (mBarPaint != null)
            mBarPaint = null;
        if (mTextPaint != null)
            mTextPaint = null;
    }
}
