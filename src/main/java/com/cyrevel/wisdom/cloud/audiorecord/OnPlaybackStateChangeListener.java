/*
 * Callbacks for the playback of an MP3FileBean: preparation, play, pause, stop, seek, completion,
 * errors, track and list changes, progress and play mode.
 */
package com.cyrevel.wisdom.cloud.audiorecord;

import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;

import java.util.ArrayList;

/**
 * AudioService播放状态的回调，通过MusicPlaybackLocalBinder注册
 */
public interface OnPlaybackStateChangeListener {

    void onStartPrepared(MP3FileBean mp3FileBean, String url);

    void onPrepared(MP3FileBean mp3FileBean, String url);

    void onMP3Played(MP3FileBean mp3FileBean, String url);

    void onMP3Paused(MP3FileBean mp3FileBean, String url);

    void onMP3Stopped(MP3FileBean mp3FileBean, String url);

    void onSeekComplete(MP3FileBean mp3FileBean, String url);

    void onCompletion(MP3FileBean mp3FileBean, String url);

    /**
     * msg carries the error text alongside the bean and url.
     */
    void onError(MP3FileBean mp3FileBean, String url, String msg);

    void onPlayNewMP3(MP3FileBean mp3FileBean);

    /**
     * Receives a new play list of ResourceCatalogSubBean items along with an MP3FileBean.
     */
    void onChangePlayAudioList(MP3FileBean mp3FileBean, ArrayList<ResourceCatalogSubBean> playList);

    /**
     * currentProgress和totalDuration均为毫秒
     */
    void onPlayProgressUpdate(String url, int currentProgress, int totalDuration);

    void onPlayModeChanged(int playMode);
}
