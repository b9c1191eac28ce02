package com.cyrevel.ui.autolayout;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕适配配置：保存设计稿尺寸（竖屏 1080x1920）和当前屏幕尺寸，
 * 布局中以 px 书写的尺寸按 屏幕宽度 / 设计稿宽度 缩放。
 */
public class AutoLayoutConifg {

    private static final AutoLayoutConifg sInstance = new AutoLayoutConifg();

    private int mDesignWidth = 1080;
    private int mDesignHeight = 1920;
    private int mScreenWidth;
    private int mScreenHeight;

    private AutoLayoutConifg() {
    }

    public static AutoLayoutConifg getInstance() {
        return sInstance;
    }

    /**
     * 在 Application 中调用一次，读取屏幕尺寸（按竖屏取短边为宽）。
     */
    public void init(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScreenWidth = Math.min(dm.widthPixels, dm.heightPixels);
        mScreenHeight = Math.max(dm.widthPixels, dm.heightPixels);
    }

    public int getDesignWidth() {
        return mDesignWidth;
    }

    /**
     * Before init the screen is taken as the design size, so values pass unscaled.
     */
    public int getScreenWidth() {
        return mScreenWidth > 0 ? mScreenWidth : mDesignWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight > 0 ? mScreenHeight : mDesignHeight;
    }

    /**
     * 屏幕长边与短边之比，例如 1920x1080 为 1.78，2048x1536 为 1.33。
     */
    public float getAspectRatio() {
        return getScreenHeight() * 1.0f / getScreenWidth();
    }
}
