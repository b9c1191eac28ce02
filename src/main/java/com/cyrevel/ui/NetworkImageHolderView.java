/*
 * Holder for one banner page. createView builds a center-cropped ImageView, and UpdateUI loads the
 * item's product icon into it as a bitmap with Glide. When a listener is set, once the bitmap has
 * been placed it reports the average color with a matching text color, then the bitmap's size.
 * createView has to run before UpdateUI, because UpdateUI targets the ImageView that createView
 * stores.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyrevel.wisdom.bean.ResourceBean;

/**
 * 轮播图的一页：加载资源的图标网络图。设置了 OnGetImgListener 时，图片加载后回调
 * 图片的平均色、在该色上可读的文字颜色，以及图片的宽高。
 */
public class NetworkImageHolderView implements Holder<ResourceBean> {

    private ImageView imageView;
    private OnGetImgListener listener;

    public interface OnGetImgListener {
        void onGetBannerImgColor(int position, int color, int textColor);

        void onGetBannerImgSize(int width, int height);
    }

    public NetworkImageHolderView() {
    }

    public NetworkImageHolderView(OnGetImgListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, final int position, ResourceBean data) {
        Glide.with(context).asBitmap().load(data.getProductIcon()).into(new BitmapImageViewTarget(imageView) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // The superclass call puts the bitmap into the ImageView before the color work
                // runs.
                super.onResourceReady(resource, transition);
                // A zero width is skipped because averageColor divides by width times height.
                if (listener == null || resource.getWidth() <= 0) {
                    return;
                }
                // 逐像素求整图的平均色
                int color = averageColor(resource);
                // Luminance runs from 0 to 1. An average above 0.5 gets the parsed text color, and
                // darker averages get white.
                int textColor = ColorUtils.calculateLuminance(color) > 0.5 ? Color.parseColor("#333333") : Color.WHITE;
                listener.onGetBannerImgColor(position, color, textColor);
                listener.onGetBannerImgSize(resource.getWidth(), resource.getHeight());
            }
        });
    }

    /**
     * Reads one row at a time into a reused buffer and sums each channel in longs, ignoring alpha.
     * For example, a 2x1 bitmap of pure red and pure blue averages to rgb(127, 0, 127) by integer
     * division.
     */
    private static int averageColor(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] row = new int[width];
        long r = 0, g = 0, b = 0;
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(row, 0, width, 0, y, width, 1);
            for (int pixel : row) {
                r += Color.red(pixel);
                g += Color.green(pixel);
                b += Color.blue(pixel);
            }
        }
        // The count is computed as a long so that width times height cannot overflow an int.
        long count = (long) width * height;
        return Color.rgb((int) (r / count), (int) (g / count), (int) (b / count));
    }
}
