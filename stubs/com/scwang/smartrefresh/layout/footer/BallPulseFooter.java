// Stand-in for the SmartRefreshLayout library (not served here): a footer of three dots that pulse while loading, or a "no more data" line.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * Three dots on a 60dp view; while refreshing, phase = time/150 picks the 5dp dot and a redraw
 * follows every 150 ms, so phase 7 enlarges the middle one.
 */
public class BallPulseFooter extends View implements RefreshFooter {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int state = STATE_NONE;

    public BallPulseFooter(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (60 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (state == STATE_NO_MORE) {
            paint.setColor(Color.GRAY);
            canvas.drawText("没有更多数据了", cx, cy + paint.getTextSize() / 3, paint);
            return;
        }
        paint.setColor(Color.rgb(0xEE, 0x66, 0x66));
        long phase = state == STATE_REFRESHING ? System.currentTimeMillis() / 150 : -1;
        for (int i = 0; i < 3; i++) {
            float r = (phase >= 0 && phase % 3 == i ? 5 : 3.5f) * density;
            canvas.drawCircle(cx + (i - 1) * 16 * density, cy, r, paint);
        }
        if (phase >= 0) {
            postInvalidateDelayed(150);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(int state) {
        this.state = state;
        invalidate();
    }
}
