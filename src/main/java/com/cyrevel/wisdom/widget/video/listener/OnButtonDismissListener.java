/*
 * Called by VideoPlayerView each time it shows or hides its control bar.
 */
package com.cyrevel.wisdom.widget.video.listener;

/**
 * 播放控制栏显示或隐藏时回调，visible为View.VISIBLE或View.GONE
 */
public interface OnButtonDismissListener {
    void onButtonDismiss(int visible);
}
