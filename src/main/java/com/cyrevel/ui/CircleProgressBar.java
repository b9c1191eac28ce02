/*
 * A view that draws a circular progress ring, sized to the largest square inside its padding and
 * centred. A grey full ring is drawn first, then a coloured arc clockwise from 12 o'clock covering
 * progress/max of the circle. When a symbol is set, the number and symbol are also drawn in the
 * middle. The setters store a value and call invalidate, so onDraw redraws from the fields.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度条：灰色底环上从 12 点方向顺时针画出进度。设置了单位（setSymbol）时，
 * 中间显示进度值和单位，如 "85分"。最大值取布局的 android:max，未设置时为 100。
 */
public class CircleProgressBar extends View {

    private int max = 100;
    private int progress = 0;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private String symbol;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.max});
            // max is read only from XML and clamped to at least 1, so the sweep division in onDraw
            // never divides by zero.
            max = Math.max(1, ta.getInt(0, max));
            ta.recycle();
        }
        // Ring width is 4 dp in pixels, for example 8 px at density 2.
        float ringWidth = 4 * getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ringWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#44ACF0"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.parseColor("#44ACF0"));
    }

    /**
     * 超出 0..max 的值按边界显示。
     */
    public void setProgress(int progress) {
        // Clamped against the current max, for example 150 with max 100 stores 100, and -5 stores
        // 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public void setRingProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * 进度值后的单位，如 "分"、"%"。
     */
    public void setSymbol(String symbol) {
        this.symbol = symbol;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting the rect by half the stroke keeps the whole stroke inside the square instead
        // of clipping its outer half.
        float half = ringPaint.getStrokeWidth() / 2;
        // Square side is the smaller padded dimension. For 200x100 with no padding, size is 100,
        // left is 50 and top is 0.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        ringRect.set(left + half, top + half, left + size - half, top + size - half);
        canvas.drawArc(ringRect, 0, 360, false, ringPaint);
        if (progress > 0) {
            // Starts at -90 degrees (top) and sweeps clockwise; progress 85 of 100 sweeps 306
            // degrees.
            canvas.drawArc(ringRect, -90, 360f * progress / max, false, progressPaint);
        }
        if (symbol != null) {
            // Text height scales with the ring, for example 22 px for a 100 px square.
            textPaint.setTextSize(size * 0.22f);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // Shifting the baseline by -(ascent+descent)/2 puts the middle of the glyphs on the
            // ring's centre.
            canvas.drawText(progress + symbol, ringRect.centerX(), ringRect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }
}
