package com.cyrevel.ui.completion;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * 文本中的图片：替换所覆盖的文字，显示占位图，附着到 DraweeTextView 后按 uri 加载网络图片。
 * setLayout 给定固定尺寸；未给定时按图片原尺寸，宽度超出文本区域时等比缩小。
 * 图片在文字行内垂直居中。
 */
public class DraweeSpan extends ReplacementSpan {

    private final String mUri;
    private Drawable mDrawable;
    private final int mLayoutWidth;
    private final int mLayoutHeight;
    private DraweeTextView mAttachedView;
    private boolean mLoadStarted;
    /**
     * 最近一次绘制的位置，DraweeTextView 的坐标；未绘制前为 null。
     */
    private RectF mDrawRect;

    private DraweeSpan(Builder builder) {
        mUri = builder.uri;
        mDrawable = builder.placeHolder;
        mLayoutWidth = builder.width;
        mLayoutHeight = builder.height;
    }

    void onAttach(DraweeTextView view) {
        mAttachedView = view;
        if (mLoadStarted || TextUtils.isEmpty(mUri)) {
            return;
        }
        mLoadStarted = true;
        Glide.with(view.getContext().getApplicationContext()).load(mUri).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                mDrawable = resource;
                if (mAttachedView != null) {
                    // 尺寸可能改变，重新排版文字
                    mAttachedView.setText(mAttachedView.getText());
                }
            }
        });
    }

    RectF getDrawRect() {
        return mDrawRect;
    }

    /**
     * {宽, 高}
     */
    private int[] getSpanSize() {
        if (mLayoutWidth > 0 && mLayoutHeight > 0) {
            return new int[]{mLayoutWidth, mLayoutHeight};
        }
        if (mDrawable == null || mDrawable.getIntrinsicWidth() <= 0 || mDrawable.getIntrinsicHeight() <= 0) {
            return new int[]{0, 0};
        }
        int w = mDrawable.getIntrinsicWidth();
        int h = mDrawable.getIntrinsicHeight();
        if (mAttachedView != null) {
            int maxWidth = mAttachedView.getWidth() - mAttachedView.getTotalPaddingLeft() - mAttachedView.getTotalPaddingRight();
            if (maxWidth > 0 && w > maxWidth) {
                h = h * maxWidth / w;
                w = maxWidth;
            }
        }
        return new int[]{w, h};
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        int[] size = getSpanSize();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int extra = Math.max(0, size[1] - (pfm.descent - pfm.ascent));
            fm.ascent = pfm.ascent - extra / 2;
            fm.descent = pfm.descent + extra - extra / 2;
            fm.top = Math.min(pfm.top, fm.ascent);
            fm.bottom = Math.max(pfm.bottom, fm.descent);
        }
        return size[0];
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int[] size = getSpanSize();
        Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
        float transY = y + (pfm.descent + pfm.ascent) / 2f - size[1] / 2f;
        float offsetX = 0, offsetY = 0;
        if (mAttachedView != null) {
            offsetX = mAttachedView.getTotalPaddingLeft() - mAttachedView.getScrollX();
            offsetY = mAttachedView.getTotalPaddingTop() - mAttachedView.getScrollY();
        }
        mDrawRect = new RectF(x + offsetX, transY + offsetY, x + offsetX + size[0], transY + offsetY + size[1]);
        if (mDrawable != null && size[0] > 0) {
            canvas.save();
            canvas.translate(x, transY);
            mDrawable.setBounds(0, 0, size[0], size[1]);
            mDrawable.draw(canvas);
            canvas.restore();
        }
    }

    public static class Builder {
        private final String uri;
        private Drawable placeHolder;
        private int width;
        private int height;

        public Builder(String uri) {
            this.uri = uri;
        }

        public Builder setPlaceHolderImage(Drawable placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        /**
         * 固定宽高（px）。
         */
        public Builder setLayout(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public DraweeSpan build() {
            return new DraweeSpan(this);
        }
    }
}
