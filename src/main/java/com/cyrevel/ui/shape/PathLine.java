package com.cyrevel.ui.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 手绘线：画出画笔记录的整条路径。
 */
public class PathLine extends ShapeAbstract {

    public PathLine(ShapeActionInterface sai) {
        super(sai);
    }

    @Override
    public void draw(Canvas canvas, Paint mPaint) {
        super.draw(canvas, mPaint);
        canvas.drawPath(mPath, mPaint);
    }
}
