/*
 * Called by VideoPlayerView's fullscreen button with the newly toggled state.
 */
package com.cyrevel.wisdom.widget.video.listener;

/**
 * 点击全屏按钮，isToMax为true表示要切换到全屏
 */
public interface OnClickMaxWindowListener {
    void onMaxWindowClick(boolean isToMax);
}
