/*
 * Base for drag-drawn shapes: draw reads the stroke's first and current points and the shared path
 * from the action tool, then stores in mRectF the box between them. Subclasses call super.draw
 * first and then paint into mRectF or mPath, because nothing is painted here.
 */
package com.cyrevel.ui.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.cyrevel.ui.paint.PenAbstract;

public class ShapeAbstract implements ShapesDrawInterface {

    protected ShapeActionInterface penActionTool = null;
    protected Path mPath;//画笔路径

    ShapeAbstract(ShapeActionInterface sai){
        penActionTool = sai;
    }

    protected PenAbstract.PathPosition firstCurrentPos;
    protected RectF mRectF;
    protected float x1 = 0;
    protected float y1 =  0;
    protected float x2 =  0;
    protected float y2 =  0;
    protected float left = 0 ;
    protected float top =  0 ;
    protected float right =0 ;
    protected float bottom =0;
    protected float angle = 0;

    @Override
    public void draw(Canvas canvas, Paint mPaint) {
        firstCurrentPos = penActionTool.getFirstLastPoint();
        mPath = penActionTool.getPath();

        x1 = firstCurrentPos.firstX;
        y1 = firstCurrentPos.firstY;
        x2 = firstCurrentPos.currentX;
        y2 = firstCurrentPos.currentY;


        // Ordering each axis keeps left ≤ right and top ≤ bottom whichever way the drag went; e.g.
        // first (50,80) and current (20,100) give left 20, top 80, right 50, bottom 100.
        if (x2 - x1 > 0) {
            left = x1;
            right = x2;
        } else {
            left = x2;
            right = x1;
        }
        if (y2 - y1 > 0) {
            top = y1;
            bottom = y2;

        } else {
            top = y2;
            bottom = y1;
        }

        mRectF = new RectF(left, top, right, bottom);

    }
}
