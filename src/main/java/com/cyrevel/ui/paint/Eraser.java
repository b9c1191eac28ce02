package com.cyrevel.ui.paint;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 橡皮擦：沿路径把位图擦成透明。
 */
public class Eraser extends PenAbstract {

    public Eraser(int penSize) {
        super(penSize, Color.TRANSPARENT, Paint.Style.STROKE);
        mPenPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }
}
