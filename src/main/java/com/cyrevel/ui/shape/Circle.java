/*
 * Draws the oval that fills the box the base draw builds from the gesture's first and current
 * points.
 */
package com.cyrevel.ui.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Circle extends ShapeAbstract {

    public Circle(ShapeActionInterface sai){
        super(sai);
    }

    @Override
    public void draw(Canvas canvas, Paint mPaint) {
        super.draw(canvas, mPaint);
        canvas.drawOval(mRectF,mPaint);

    }
}
