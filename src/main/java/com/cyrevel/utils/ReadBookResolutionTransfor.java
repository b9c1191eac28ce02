/*
 * Scales rectangles from a fixed 768x1024 design bitmap onto a target screen size given at
 * construction. The RectF and Rect versions do the same math with different output types, and
 * getDesginRectF builds an unscaled design-space rectangle.
 */
package com.cyrevel.utils;

import android.graphics.Rect;
import android.graphics.RectF;

public class ReadBookResolutionTransfor {
    private  int targetScreenWidth =0;
    private  int targetScreenHeight =0;
    private final int bitmapWidth =768;
    private final int bitmapHeight =1024;

    public ReadBookResolutionTransfor(int targetScreenWidth,int targetScreenHeight) {
        this.targetScreenWidth = targetScreenWidth;
        this.targetScreenHeight = targetScreenHeight;
    }
    public RectF getTargetRectF(RectF sourceRect)
    {
        // The scale is design size divided by screen size, so dividing a coordinate by it maps it
        // onto the screen. For example, a 1536x2048 screen gives a scale of 0.5, so left 100
        // becomes 200 and width 50 becomes 100. Left, top, width and height are each rounded on
        // their own, and the right edge is rounded left plus rounded width. A zero screen size
        // makes the scale infinite, so every output becomes 0.
        double scaleX = bitmapWidth*1.0f/(targetScreenWidth*1.0f);
        double scaleY = bitmapHeight*1.0f/(targetScreenHeight*1.0f);
        float targetTop = Math.round(sourceRect.top/scaleY);
        float targetLeft = Math. round(sourceRect.left/scaleX);
        float targetWith = Math.round(sourceRect.width()/scaleX);
        float targetHeight = Math. round(sourceRect.height()/scaleY);
        return new RectF(targetLeft,targetTop,targetLeft+targetWith,targetTop+targetHeight);
    }


    /**
     * Same mapping as getTargetRectF, but computed in float and returned as an integer Rect.
     */
    public  Rect getTargetRect(RectF sourceRect)
    {
        float scaleX = bitmapWidth*1.0f/(targetScreenWidth*1.0f);
        float scaleY = bitmapHeight*1.0f/(targetScreenHeight*1.0f);
        int targetTop = Math.round(sourceRect.top/scaleY);
        int targetLeft = Math.round(sourceRect.left/scaleX);
        int targetWith = Math.round(sourceRect.width()/scaleX);
        int targetHeight = Math. round(sourceRect.height()/scaleY);
        return new Rect(targetLeft,targetTop,targetLeft+targetWith,targetTop+targetHeight);
    }


    //以资源设计的截取区域为基准转换成RectF
    public RectF getDesginRectF(float left,float top,float w,float h)
    {

        return new RectF(left,top,left+w,top+h);
    }

}
