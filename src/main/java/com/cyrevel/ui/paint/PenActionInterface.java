package com.cyrevel.ui.paint;

import android.graphics.Canvas;

/**
 * 画笔工具：接收一次触摸的按下、移动、抬起，并把这一笔画到给定的画布上。
 */
public interface PenActionInterface {

    void touchDown(float x, float y);

    void touchMove(float x, float y);

    void touchUp(float x, float y);

    void draw(Canvas canvas);
}
