// Stand-in for the SmartRefreshLayout library (not served here): a header that bulges as a curve while pulled and shows a sweeping dot while refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * A 100dp band whose curve dips to 1.1 of its height when released, 0.85 otherwise; while
 * refreshing, a white dot circles 20dp out once per 1200 ms, redrawn every 30 ms.
 */
public class BezierRadarHeader extends View implements RefreshHeader {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float density;
    private int state = STATE_NONE;

    public BezierRadarHeader(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), (int) (100 * density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        canvas.drawColor(Color.rgb(0x3F, 0x9C, 0xF5));
        paint.setColor(Color.rgb(0x2E, 0x7D, 0xD8));
        path.reset();
        path.moveTo(0, h * 0.7f);
        path.quadTo(w / 2f, state == STATE_RELEASE ? h * 1.1f : h * 0.85f, w, h * 0.7f);
        path.lineTo(w, h);
        path.lineTo(0, h);
        path.close();
        canvas.drawPath(path, paint);
        if (state == STATE_REFRESHING) {
            double angle = (System.currentTimeMillis() % 1200) / 1200.0 * 2 * Math.PI;
            paint.setColor(Color.WHITE);
            canvas.drawCircle((float) (w / 2f + Math.cos(angle) * 20 * density),
                    (float) (h / 2f + Math.sin(angle) * 20 * density), 5 * density, paint);
            postInvalidateDelayed(30);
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
