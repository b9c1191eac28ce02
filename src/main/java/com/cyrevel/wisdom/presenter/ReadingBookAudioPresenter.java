/*
 * Plays a reading page's audio through PlayAudioManager and turns player events into
 * ReadingBookEventMessage posts. Start-prepare and play post tag 1; completion, pause and error
 * post tag 2. While auto-flip is on, a Handler ticks once a second and posts tag 3 whenever the
 * player is absent or its state is not 2. needAudio gates playback, but the last path is always
 * kept, so turning audio back on replays the current page.
 */
package com.cyrevel.wisdom.presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BasePresenter;
import com.cyrevel.wisdom.cloud.audiorecord.PlayAudioManager;
import com.cyrevel.wisdom.event.ReadingBookEventMessage;

import org.greenrobot.eventbus.EventBus;

public class ReadingBookAudioPresenter extends BasePresenter implements PlayAudioManager.AudioPlayListener {

    private PlayAudioManager playAudioManager;
    private boolean needAudio = true;
    /**
     * Last path passed to playAudio. It is kept even while audio is off, so setNeedAudio(true) can
     * replay it.
     */
    private String audioPath = "";
    private boolean needAutoFlip = false;

    public ReadingBookAudioPresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed first, so no flip is posted after teardown.
        autoHandler.removeCallbacksAndMessages(null);

        pause();
        if (playAudioManager != null) {
            playAudioManager = null;
        }
    }

    public void playAudio(String audioPath) {
        // Stored before the needAudio check, so a page opened while audio is off can still be
        // played later.
        this.audioPath = audioPath;

        if (!needAudio) {
            return;
        }

        if (playAudioManager == null) {
            playAudioManager = new PlayAudioManager(activity);
            playAudioManager.setAudioPlayListener(this);
        }
        // Any state other than 0 is stopped before new audio is set up.
        if (playAudioManager.getState() != 0) {
            playAudioManager.stop();
        }

        // An empty path stops the previous page's audio but starts nothing, so a page with no
        // audio is silent.
        if (TextUtils.isEmpty(audioPath)) {
            return;
        }

        playAudioManager.setAudioPath(audioPath);
        playAudioManager.initPlay();

    }

    public void pause() {
        if (playAudioManager != null) {
            playAudioManager.pause();
        }
    }

    @Override
    public void onPrepared(String localpath, int duration, int id) {

    }

    @Override
    public void onSeekComplete(String localpath) {

    }

    @Override
    public void onCompletion(String localPath) {
        EventBus.getDefault().post(new ReadingBookEventMessage("", 2));
    }

    @Override
    public void onStartPrepared(String localPath) {
        EventBus.getDefault().post(new ReadingBookEventMessage("", 1));
    }

    @Override
    public void onError(String localPath, String error) {
        EventBus.getDefault().post(new ReadingBookEventMessage("", 2));
    }

    @Override
    public void onMediaPause(String localPath) {
        EventBus.getDefault().post(new ReadingBookEventMessage("", 2));
    }

    @Override
    public void onMediaPlay(String localPath) {
        EventBus.getDefault().post(new ReadingBookEventMessage("", 1));
    }

    /**
     * Turning audio off pauses playback. Turning it on restarts the stored path from the
     * beginning.
     */
    public void setNeedAudio(boolean needAudio) {
        this.needAudio = needAudio;
        if (!needAudio) {
            pause();
        } else {
            playAudio(audioPath);
        }
    }

    /**
     * Old ticks are removed before scheduling, so only one tick is ever pending and a second call
     * does not double the rate.
     */
    public void setNeedAutoFlip(boolean needAutoFlip) {
        this.needAutoFlip = needAutoFlip;
        if (needAutoFlip) {
            autoHandler.removeCallbacksAndMessages(null);
            autoHandler.sendEmptyMessageDelayed(0, 1000);
        } else {
            autoHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Built on the thread that creates the presenter and uses that thread's looper. Each tick
     * schedules the next one, giving a one-second loop until auto-flip is turned off.
     */
    private final Handler autoHandler = new Handler(msg -> {
        if (msg.what == 0 && needAutoFlip) {
            // No flip is posted while the player reports state 2; with no player at all, every
            // tick flips.
            if (playAudioManager == null || playAudioManager.getState() != 2) {
                EventBus.getDefault().post(new ReadingBookEventMessage("", 3));
            }
            recycleHandlerMessage();
        }
        return false;
    });

    private void recycleHandlerMessage() {
        autoHandler.removeCallbacksAndMessages(null);
        if (needAutoFlip) {
            autoHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    private void stopRecycleHandlerMessage() {
        autoHandler.removeCallbacksAndMessages(null);
    }

}
