/*
 * Requests and abandons music-stream audio focus, keeps the current focus level in mAudioFocus and
 * forwards system focus changes to a MusicFocusable. Callers request focus before playing, give it
 * up when done, and can read getAudioFocus to choose between pausing and lowering volume.
 */
package com.cyrevel.wisdom.cloud.audiorecord;

import android.content.Context;
import android.media.AudioManager;

/**
 * 管理音乐流的audio focus。getAudioFocus：0 没有焦点且不能降低音量播放，1 没有焦点但可以降低音量播放，2 有焦点
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {

    public static final int NO_FOCUS_NO_DUCK = 0;
    public static final int NO_FOCUS_CAN_DUCK = 1;
    public static final int FOCUSED = 2;

    private AudioManager mAudioManager;
    private MusicFocusable mFocusable;
    /**
     * Stays at no focus until a request is granted or a gain callback arrives.
     */
    private int mAudioFocus = NO_FOCUS_NO_DUCK;

    public AudioFocusHelper(Context context, MusicFocusable focusable) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mFocusable = focusable;
    }

    public int getAudioFocus() {
        return mAudioFocus;
    }

    public void tryToGetAudioFocus() {
        // Skips the request when focus is already held; the level changes only when the system
        // grants it.
        if (mAudioFocus != FOCUSED && mAudioManager != null
                && AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.requestAudioFocus(this,
                AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)) {
            mAudioFocus = FOCUSED;
        }
    }

    public void giveUpAudioFocus() {
        // The level is reset only if abandoning succeeds.
        if (mAudioManager != null
                && AudioManager.AUDIOFOCUS_REQUEST_GRANTED == mAudioManager.abandonAudioFocus(this)) {
            mAudioFocus = NO_FOCUS_NO_DUCK;
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Without a listener, focus changes are ignored entirely and the stored level is not
        // updated either.
        if (mFocusable == null) {
            return;
        }
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                mAudioFocus = FOCUSED;
                mFocusable.onGainedAudioFocus();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            // A transient loss is treated like a permanent one.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                mAudioFocus = NO_FOCUS_NO_DUCK;
                mFocusable.onLostAudioFocus();
                break;
            // Ducking still reports a loss to the listener, which can check getAudioFocus for
            // NO_FOCUS_CAN_DUCK.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                mAudioFocus = NO_FOCUS_CAN_DUCK;
                mFocusable.onLostAudioFocus();
                break;
        }
    }

    public interface MusicFocusable {
        void onGainedAudioFocus();

        void onLostAudioFocus();
    }
}
