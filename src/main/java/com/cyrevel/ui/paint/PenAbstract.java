package com.cyrevel.ui.paint;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.cyrevel.ui.shape.ShapeActionInterface;
import com.cyrevel.ui.shape.ShapesDrawInterface;

/**
 * 画笔基类：记录一笔的路径和起止点，由设置的形状（PathLine、Circle 等）决定画成什么。
 */
public abstract class PenAbstract implements PenActionInterface, ShapeActionInterface {

    /**
     * 小于此距离的移动不加入路径。
     */
    private static final float TOUCH_TOLERANCE = 4;

    protected Path mPath;
    protected Paint mPenPaint;
    protected ShapesDrawInterface mCurrentShape;
    protected PathPosition mPathPosition = new PathPosition();
    private float mLastX, mLastY;

    public PenAbstract(int penSize, int penColor, Paint.Style style) {
        mPath = new Path();
        mPenPaint = new Paint(Paint.DITHER_FLAG);
        mPenPaint.setAntiAlias(true);
        mPenPaint.setStyle(style);
        mPenPaint.setStrokeWidth(penSize);
        mPenPaint.setColor(penColor);
        mPenPaint.setStrokeJoin(Paint.Join.ROUND);
        mPenPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void touchDown(float x, float y) {
        mPath.reset();
        mPath.moveTo(x, y);
        mPathPosition.firstX = x;
        mPathPosition.firstY = y;
        savePoint(x, y);
    }

    @Override
    public void touchMove(float x, float y) {
        if (Math.abs(x - mLastX) >= TOUCH_TOLERANCE || Math.abs(y - mLastY) >= TOUCH_TOLERANCE) {
            // 以上一点为控制点画二次曲线，使笔迹平滑
            mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
            savePoint(x, y);
        }
    }

    @Override
    public void touchUp(float x, float y) {
        mPath.lineTo(x, y);
        savePoint(x, y);
    }

    private void savePoint(float x, float y) {
        mLastX = x;
        mLastY = y;
        mPathPosition.currentX = x;
        mPathPosition.currentY = y;
    }

    @Override
    public void draw(Canvas canvas) {
        if (canvas != null && mCurrentShape != null) {
            mCurrentShape.draw(canvas, mPenPaint);
        }
    }

    @Override
    public void setShap(ShapesDrawInterface shape) {
        mCurrentShape = shape;
    }

    @Override
    public Path getPath() {
        return mPath;
    }

    @Override
    public PathPosition getFirstLastPoint() {
        return mPathPosition;
    }

    /**
     * 一笔的起点和当前点。
     */
    public static class PathPosition {
        public float firstX;
        public float firstY;
        public float currentX;
        public float currentY;
    }
}
