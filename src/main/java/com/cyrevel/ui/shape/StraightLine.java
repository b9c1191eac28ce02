package com.cyrevel.ui.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 直线：从按下点到当前点。
 */
public class StraightLine extends ShapeAbstract {

    public StraightLine(ShapeActionInterface sai) {
        super(sai);
    }

    @Override
    public void draw(Canvas canvas, Paint mPaint) {
        super.draw(canvas, mPaint);
        canvas.drawLine(x1, y1, x2, y2, mPaint);
    }
}
