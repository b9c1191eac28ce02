/*
 * Draws one caller-supplied bitmap at the view's top-left corner with no scaling; setBitmaps
 * replaces it and asks for a redraw.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * 显示 BookPageFactory 画好的一页（整屏大小的位图）。
 */
public class TxtView extends View {

    private Bitmap mBitmap;

    public TxtView(Context context) {
        super(context);
    }

    public TxtView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmaps(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A recycled bitmap cannot be drawn, so it is skipped and only the view's background
        // shows.
        if (mBitmap != null && !mBitmap.isRecycled()) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
    }
}
