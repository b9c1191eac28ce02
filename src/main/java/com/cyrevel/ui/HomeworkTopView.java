/*
 * Fills the view with the theme color and cuts its bottom as a single quadratic curve from the
 * right edge to the left. The control point lies as far below the bottom as the sides lie above
 * it, which puts the curve's midpoint on the bottom edge. With h = 100 the sides are at 80 and the
 * control point at 120, so the midpoint is (80 + 2 × 120 + 80) / 4 = 100.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.cyrevel.wisdom.cloud.R;

/**
 * 作业页顶部的背景：主题色填充，底边为向下凸出的弧线。
 */
public class HomeworkTopView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public HomeworkTopView(Context context) {
        this(context, null);
    }

    public HomeworkTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.theme));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // 两侧边缘在 80% 高度处，弧线最低点在底边中央
        float sideY = h * 0.8f;
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, sideY);
        path.quadTo(w / 2f, h + (h - sideY), 0, sideY);
        path.close();
        canvas.drawPath(path, paint);
    }
}
