/*
 * Draws a rectangle with corner radius 5 on both axes over the box that the base draw computes
 * from the gesture.
 */
package com.cyrevel.ui.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

public class RoundRect  extends ShapeAbstract {

    public RoundRect(ShapeActionInterface sai){
        super(sai);
    }

    @Override
    public void draw(Canvas canvas, Paint mPaint) {
        super.draw(canvas, mPaint);
        canvas.drawRoundRect(mRectF,5,5,mPaint);
    }
}
