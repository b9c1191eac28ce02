package com.cyrevel.ui.paint;

import android.graphics.Paint;

/**
 * 普通画笔。
 */
public class PlainPen extends PenAbstract {

    public PlainPen(int penSize, int penColor, Paint.Style style) {
        super(penSize, penColor, style);
    }
}
