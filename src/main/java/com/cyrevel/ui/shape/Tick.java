/*
 * Draws a tick as one quadratic curve in the box, from its left middle, bending toward its bottom
 * centre, to its top right corner, reusing the tool's path after a reset.
 */
package com.cyrevel.ui.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Tick extends ShapeAbstract {
    public Tick(ShapeActionInterface sai){
        super(sai);
    }

    @Override
    public void draw(Canvas canvas, Paint mPaint) {
        super.draw(canvas, mPaint);

        mPath.reset();
        mPath.moveTo(mRectF.left,mRectF.centerY());
        mPath.quadTo(mRectF.centerX(),mRectF.bottom,mRectF.right,mRectF.top);
        canvas.drawPath(mPath,mPaint);

    }
}
