package com.cyrevel.ui.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 叉号：拖动框的两条对角线。
 */
public class Cross extends ShapeAbstract {

    public Cross(ShapeActionInterface sai) {
        super(sai);
    }

    @Override
    public void draw(Canvas canvas, Paint mPaint) {
        super.draw(canvas, mPaint);
        canvas.drawLine(mRectF.left, mRectF.top, mRectF.right, mRectF.bottom, mPaint);
        canvas.drawLine(mRectF.right, mRectF.top, mRectF.left, mRectF.bottom, mPaint);
    }
}
