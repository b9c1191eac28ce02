/*
 * Receives VideoPlayerView's playback events; onMediaError gets the what code passed to the
 * player's error callback.
 */
package com.cyrevel.wisdom.widget.video.listener;

/**
 * 视频播放状态回调
 */
public interface OnMediaPlayListener {
    void onMediaError(int video_playing_error);

    void onMediaPrepared();

    void onMediaPlayComplete();

    void onMediaPause();

    void onMediaPlay();

    void onMediaRelease();
}
