package com.cyrevel.ui.completion;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 可显示 DraweeSpan 图片的 TextView。每次绘制后尺寸有变化时通知 OnViewSizeChangeListener，
 * 此时各 DraweeSpan 的位置已确定（见 BlankTextUtils.getBlankRectMap）。
 */
public class DraweeTextView extends TextView {

    private OnViewSizeChangeListener lisener;
    private int reportedWidth = -1;
    private int reportedHeight = -1;

    public interface OnViewSizeChangeListener {
        void onMeasuerSize(int measureWidth, int measureHeight);
    }

    public DraweeTextView(Context context) {
        super(context);
    }

    public DraweeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLisener(OnViewSizeChangeListener lisener) {
        this.lisener = lisener;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        CharSequence current = getText();
        if (current instanceof Spanned) {
            for (DraweeSpan span : ((Spanned) current).getSpans(0, current.length(), DraweeSpan.class)) {
                span.onAttach(this);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (lisener != null && (width != reportedWidth || height != reportedHeight)) {
            reportedWidth = width;
            reportedHeight = height;
            post(new Runnable() {
                @Override
                public void run() {
                    if (lisener != null) {
                        lisener.onMeasuerSize(width, height);
                    }
                }
            });
        }
    }
}
