/*
 * Wraps one MediaPlayer for a single path: initPlay creates it and prepares it asynchronously, and
 * onPrepared starts it when autoPlay is set. state and prepared together track the player;
 * prepared guards every call that needs a ready player, and releasePlayer resets both. MediaPlayer
 * callbacks arrive on this object and are forwarded as path-based events to one AudioPlayListener,
 * whose onError also covers an empty path and setup failures.
 */
package com.cyrevel.wisdom.cloud.audiorecord;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

/**
 * 用MediaPlayer播放一个音频（网络地址、本地文件或assets中的相对路径）。
 * 状态：0 未播放(停止或播放完成)，1 准备中，2 播放中，3 暂停。
 */
public class PlayAudioManager implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnSeekCompleteListener {

    private Context context;
    private MediaPlayer mediaPlayer;
    private String audioPath = "";
    /**
     * Goes back to 0 in onPrepared, so a prepared but not yet started player also reads 0.
     */
    private int state = 0;
    /**
     * True only between onPrepared and the next release; until then seekTo does nothing and
     * position and duration return 0.
     */
    private boolean prepared = false;
    /**
     * Read in onPrepared; pause during preparation clears it and play sets it again.
     */
    private boolean autoPlay = true;
    private AudioPlayListener audioPlayListener;

    public PlayAudioManager(Context context) {
        // The application context is kept so the player doesn't hold an activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setAudioPlayListener(AudioPlayListener audioPlayListener) {
        this.audioPlayListener = audioPlayListener;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath == null ? "" : audioPath;
    }

    public String getRecordPath() {
        return audioPath;
    }

    public int getState() {
        return state;
    }

    /**
     * 准备完成后自动播放
     */
    public void initPlay() {
        initPlay(true);
    }

    /**
     * 释放之前的播放器，异步准备audioPath；autoPlay为false时准备完成后等待play()
     */
    public void initPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        // Any earlier player is released first, so a second initPlay replaces the current audio
        // rather than adding another player.
        releasePlayer();
        if (TextUtils.isEmpty(audioPath)) {
            onError("音频地址为空");
            return;
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        try {
            // Paths without a leading slash or a scheme are opened from assets through a file
            // descriptor with offset and length.
            if (isAssetPath(audioPath)) {
                AssetFileDescriptor fd = context.getAssets().openFd(audioPath);
                mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                fd.close();
            } else {
                mediaPlayer.setDataSource(audioPath);
            }
            // State becomes preparing before onStartPrepared fires and before prepareAsync, so
            // listeners see 1.
            state = 1;
            if (audioPlayListener != null) {
                audioPlayListener.onStartPrepared(audioPath);
            }
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.v("test", "PlayAudioManager initPlay error:" + e.getMessage());
            releasePlayer();
            onError("音频播放失败");
        }
    }

    private boolean isAssetPath(String path) {
        // For example "sounds/tip.mp3" is an asset, "/sdcard/a.mp3" is a file, and any path
        // containing "://" is passed to setDataSource as is.
        return !path.startsWith("/") && !path.contains("://");
    }

    /**
     * 暂停或播放完成后继续播放；还未准备或已停止时重新准备并自动播放
     */
    public void play() {
        if (mediaPlayer == null) {
            initPlay(true);
            return;
        }
        // During preparation a play request only re-arms autoPlay; onPrepared then starts
        // playback.
        if (!prepared) {
            autoPlay = true;
            return;
        }
        // After completion state is 0 but prepared stays true, so this starts the same player
        // again.
        mediaPlayer.start();
        state = 2;
        if (audioPlayListener != null) {
            audioPlayListener.onMediaPlay(audioPath);
        }
    }

    public void pause() {
        if (mediaPlayer != null && state == 2) {
            mediaPlayer.pause();
            state = 3;
            if (audioPlayListener != null) {
                audioPlayListener.onMediaPause(audioPath);
            }
        } else if (state == 1) {
            autoPlay = false;
        }
    }

    /**
     * 停止并释放播放器，之后play()会重新准备
     */
    public void stop() {
        releasePlayer();
    }

    public void seekTo(int msec) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(msec);
        }
    }

    /**
     * 当前播放位置，毫秒
     */
    public int getCurrentduration() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 音频总时长，毫秒；准备完成前为0
     */
    public int getDuration() {
        if (mediaPlayer != null && prepared) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                // stop is only called on a prepared player; an IllegalStateException from it is
                // printed and release still runs.
                if (prepared) {
                    mediaPlayer.stop();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        state = 0;
    }

    private void onError(String msg) {
        state = 0;
        if (audioPlayListener != null) {
            audioPlayListener.onError(audioPath, msg);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // Reset to 0 here; it becomes 2 only if play runs below.
        state = 0;
        if (audioPlayListener != null) {
            audioPlayListener.onPrepared(audioPath, mp.getDuration(), mp.getCurrentPosition());
        }
        if (autoPlay) {
            play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        state = 0;
        if (audioPlayListener != null) {
            audioPlayListener.onCompletion(audioPath);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The failed player is released before the listener hears of the error, and returning true
        // keeps MediaPlayer from also calling onCompletion.
        releasePlayer();
        onError("音频播放失败");
        return true;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (audioPlayListener != null) {
            audioPlayListener.onSeekComplete(audioPath);
        }
    }

    public interface AudioPlayListener {

        void onStartPrepared(String path);

        /**
         * duration和currentPosition均为毫秒
         */
        void onPrepared(String path, int duration, int currentPosition);

        void onMediaPlay(String path);

        void onMediaPause(String path);

        void onSeekComplete(String path);

        void onCompletion(String path);

        void onError(String path, String msg);
    }
}
