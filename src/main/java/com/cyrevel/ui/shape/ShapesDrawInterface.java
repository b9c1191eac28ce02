package com.cyrevel.ui.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 一种形状：按画笔记录的点，用画笔的 Paint 画到画布上。
 */
public interface ShapesDrawInterface {

    void draw(Canvas canvas, Paint mPaint);
}
