/*
 * Draws a vertical letter index with each letter given an equal slice of the padded height, and
 * reports the letter under the finger. setLetterList replaces the letters and clears the
 * selection. Touch events map the finger's y to a slice index, store it in choose, and call the
 * listener only when the index changes. onDraw reads choose and touching to pick the highlight
 * colour and the background tint.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向字母索引条：字母均匀排列，手指按下或滑过某个字母时回调该字母。
 */
public class SlideBar extends View {

    private final List<String> letterList = new ArrayList<>();
    private OnTouchingLetterChangedListener listener;
    /**
     * Index of the highlighted letter, or -1 when none. The listener fires only when this value
     * changes, so sliding within one letter's slice reports it once.
     */
    private int choose = -1;
    /**
     * True from the first touch until up or cancel; while true the whole bar is drawn with a
     * translucent tint.
     */
    private boolean touching = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SlideBar(Context context) {
        this(context, null);
    }

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public void setLetterList(List<String> letters) {
        letterList.clear();
        if (letters != null) {
            letterList.addAll(letters);
        }
        // The old index may not exist in the new list, so the selection is cleared.
        choose = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touching) {
            canvas.drawColor(Color.parseColor("#22000000"));
        }
        if (letterList.isEmpty()) {
            return;
        }
        // Example: height 540, no padding, 27 letters gives 20 px per letter.
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1f / letterList.size();
        // Letters are sized to fit both the slice and the bar's width: slice 20, width 40 gives
        // min(16, 24) = 16.
        paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.6f));
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letterList.size(); i++) {
            paint.setColor(i == choose ? Color.parseColor("#44ACF0") : Color.parseColor("#666666"));
            float centerY = getPaddingTop() + itemHeight * i + itemHeight / 2;
            // Since ascent is negative, subtracting half of ascent plus descent moves the baseline
            // so each glyph is centred on its slice's middle.
            canvas.drawText(letterList.get(i), getWidth() / 2f, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letterList.isEmpty()) {
            return false;
        }
        int action = event.getAction();
        // Lifting or cancelling clears the highlight but does not call the listener.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            touching = false;
            invalidate();
            return true;
        }
        touching = true;
        float itemHeight = (getHeight() - getPaddingTop() - getPaddingBottom()) * 1f / letterList.size();
        // Example: slice 20, y 105 gives index 5. A y slightly above the top, such as -10, gives
        // -0.5, which truncates to 0.
        int index = (int) ((event.getY() - getPaddingTop()) / itemHeight);
        // Clamp so drags above or below the bar keep reporting the first or last letter instead of
        // going out of range.
        index = Math.max(0, Math.min(letterList.size() - 1, index));
        if (index != choose) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(letterList.get(index));
            }
            invalidate();
        }
        return true;
    }
}
