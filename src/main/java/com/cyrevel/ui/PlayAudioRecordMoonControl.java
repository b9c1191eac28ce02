/*
 * Drives one audio item's playback UI: a circular progress bar, a rotating moon image and a
 * play/pause button, all injected from a host layout in onCreateView, which has to run before
 * playback or events since those paths use the bound views. Playback goes through the
 * PlayAudioManager held by the application: onPlayButtonClick either toggles it by state or loads
 * this URL into it. Message 0 on mUpdateHandler then polls progress every 300 ms while the manager
 * reports state 2. Manager callbacks and EventBus AudioPauseEventMessage events switch the button
 * icon and the animation, and onDetachedFromWindow drops the handler messages, player, animator,
 * registration and bindings.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.audiorecord.PlayAudioManager;
import com.cyrevel.wisdom.event.AudioPauseEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音播放器自定义View
 */
public class PlayAudioRecordMoonControl extends View implements Handler.Callback, PlayAudioManager.AudioPlayListener {

    @BindView(R.id.circle_progress_bar)
    CircleProgressBar circleProgressBar;
    @BindView(R.id.moon_image)
    ImageView moonImage;
    @BindView(R.id.play_bt_image)
    ImageView mAudioPlay;

    /**
     * Compared with the manager's record path and with event URLs to decide whether playback and
     * pause events concern this item.
     */
    private String mAudioFileUrl = "";
    /**
     * Null until onPlayButtonClick fetches the application's manager or message 1 builds a new
     * one, which is why most uses check it first.
     */
    private PlayAudioManager mPlayRecord;
    /**
     * Set when a what=2 event starts this URL and cleared in onCompletion, so repeated play events
     * are ignored until the track ends.
     */
    private boolean isPlaying = false;//初始没有播放音频
    /**
     * Built with this view as its callback, so its messages run in handleMessage on the thread
     * that created the view; what 0 is the progress poll and what 1 creates a fresh manager.
     */
    private Handler mUpdateHandler = new Handler(this);
    private ObjectAnimator moonAnim;
    private Unbinder unbinder;
    private Context context;

    public PlayAudioRecordMoonControl(Context context, String audioFileUrl) {
        super(context);
        this.context = context;
        this.mAudioFileUrl = audioFileUrl;
    }

    /**
     *    注解声明
     * @param v
     *      v 为调用此view界面的容器view 容器里的控件作为自定义类参数完成注入到该类中
     */
    public void onCreateView(View v) {
        // Fills the three bound fields through the generated binding class; the returned Unbinder
        // is released in onDetachedFromWindow.
        unbinder = ButterKnife.bind(this, v);
        // Lets upDateEventBus receive pause and play events; greenrobot EventBus throws if the
        // same object registers twice without unregistering.
        EventBus.getDefault().register(this);
    }

    //播放本条音频文件
    public void startAudioFileUrl() {
        // Without a URL nothing is loaded, and the stop service is not contacted either.
        if (TextUtils.isEmpty(mAudioFileUrl)) {
            return;
        }
        //停止APP正在播放的音频
        startAudioStopService();

        if (mAudioFileUrl != null && mAudioFileUrl.equals(mAudioFileUrl)) {
            onPlayButtonClick();
        } else {
            //如果当前音频播放器正在播放其他的音频文件，就停止播放
            resetAudioViews();
            this.mAudioFileUrl = mAudioFileUrl;
            onPlayButtonClick();
        }
    }

    //停止APP正在播放的音频
    public void startAudioStopService() {
        Log.v("test", "startAudioStopService");
        // The stop action goes to a service in this app's own package because setPackage makes the
        // intent explicit; the application's current MP3 bean is cleared afterwards.
        Intent intent = new Intent();
        intent.setAction("com.cyrevel.audiorecord.action.STOP");
        intent.setPackage(context.getPackageName());
        context.startService(intent);
        WisDomApplication.getInstance().setMP3FileBean(null);
    }

    //发送广播暂停音频
    public void sendPauseAudioBroadcast(String audioFileUrl) {
        // Code 0 makes each registered control whose URL differs from audioFileUrl pause, this
        // class's upDateEventBus included.
        AudioPauseEventMessage audioPauseEventMessage = new AudioPauseEventMessage(audioFileUrl, 0);
        EventBus.getDefault().post(audioPauseEventMessage);
    }

    //停止播放音频
    public void stopPlayAudio() {
        // Clearing the reference makes the next onPlayButtonClick fetch the manager from the
        // application again.
        if (mPlayRecord != null) {
            mPlayRecord.stop();
            mPlayRecord = null;
        }
    }

    //重置播放器状态
    public void resetAudioViews() {
        // Only the visuals are reset; the player itself is left untouched.
        mAudioPlay.setImageResource(R.drawable.audio_play_play_bt);
        circleProgressBar.setProgress(0);
    }

    //播放按钮点击事件
    public void onPlayButtonClick() {
        // Taking the manager from the application each time means all controls share one player,
        // and setting the listener routes its callbacks to this view alone.
        mPlayRecord = WisDomApplication.getInstance().getAudioManager();
        mPlayRecord.setAudioPlayListener(this);
        // A matching path means this item is already loaded, so the click acts on the current
        // state; otherwise the player is stopped and reloaded with this URL.
        if (mPlayRecord.getRecordPath().equals(mAudioFileUrl)) {//此audio资源为 设置放的资源
            if (mPlayRecord != null && (mPlayRecord.getState() == 2)) {
                mAudioPlay.setImageResource(R.drawable.audio_play_play_bt);
                mPlayRecord.pause();
                // Removing message 0 ends the progress poll while paused.
                mUpdateHandler.removeMessages(0);
            } else if (mPlayRecord != null && (mPlayRecord.getState() == 3)) {
                mAudioPlay.setImageResource(R.drawable.audio_play_pause_bt);
                mPlayRecord.play();
                // An immediate message 0 restarts the poll chain after resuming.
                mUpdateHandler.sendEmptyMessage(0);
            } else if (mPlayRecord != null && (mPlayRecord.getState() == 0)) {
                mAudioPlay.setImageResource(R.drawable.audio_play_play_bt);
                mPlayRecord.play();
                mUpdateHandler.sendEmptyMessage(0);
            }
        } else {
            mPlayRecord.stop();
            mPlayRecord.setAudioPath(mAudioFileUrl);
            mPlayRecord.initPlay();
            // The poll starts at once; handleMessage keeps it going only while the manager reports
            // state 2.
            mUpdateHandler.sendEmptyMessage(0);
        }
    }

    //更新播放进度条
    public void sendUpdateProgressMessage() {

        // Unlike handleMessage, this path reschedules itself every time and restarts the animation
        // if it has stopped.
        this.setProgress();

        if (moonAnim == null || !moonAnim.isRunning()) {
            startMoonRotateAnim();
        }
        // 每300毫秒更新一次位置
        mUpdateHandler.sendEmptyMessageDelayed(0, 300);
    }

    //设置进度条
    public int setProgress() {
        // Without a player there is no position, so 0 is returned and the views are left
        // unchanged.
        if (mPlayRecord == null) {
            return 0;
        }
        int position = mPlayRecord.getCurrentduration();
        int duration = mPlayRecord.getDuration();
        // Progress is scaled to 1000: position 45000 of duration 180000 gives 45000 / 180000 *
        // 1000 = 250; a duration of 0 or less skips the bar update.
        if (circleProgressBar != null && duration > 0) {
            // 计算进度（获取进度条最大刻度 * 当前音频的播放进度）

            circleProgressBar.setProgress((int) (position * 1.0f / duration * 1000));
        }
        // Each refresh shows the pause icon whatever the player state is.
        mAudioPlay.setImageResource(R.drawable.audio_play_pause_bt);
        Log.v("test", "setProgress：" + position + "/" + duration);
        return position;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1) {
            mPlayRecord = new PlayAudioManager(this.context);
            mPlayRecord.setAudioPlayListener(this);
            mPlayRecord.setAudioPath(mAudioFileUrl);
            mAudioPlay.performClick();
        }
        // The chain ends once the state is no longer 2, and a later message 0 starts it again.
        if (msg.what == 0 && mPlayRecord != null) {
            if (mPlayRecord.getState() == 2) {
                setProgress();
                mUpdateHandler.sendEmptyMessageDelayed(0, 300);
            }
        }
        // Returning false lets the Handler's own handleMessage run as well, which does nothing
        // because the Handler is not subclassed.
        return false;
    }

    @Override
    public void onCompletion(String audifileUrl) {
        Log.v("test", "onCompletion：" + audifileUrl);
        isPlaying = false;
        mAudioPlay.setImageResource(R.drawable.audio_play_play_bt);
        circleProgressBar.setProgress(0);

        stopMoonRotateAnim();
    }

    @Override
    public void onStartPrepared(String audioFileUrl) {
        Log.v("test", "onStartPrepared：" + audioFileUrl);
        //更新播放进度条和按钮状态
        startMoonRotateAnim();
        // Publishing the player to the application lets any control's later onPlayButtonClick find
        // it, including one built by message 1.
        WisDomApplication.getInstance().setAudioManager(mPlayRecord);
        // The loading icon stays until onPrepared switches to the pause icon.
        mAudioPlay.setImageResource(R.drawable.audio_play_loading);
    }

    @Override
    public void onPrepared(String audioFileUrl, int duration, int max) {
        Log.v("test", "onPrepared：" + audioFileUrl);
        mAudioPlay.setImageResource(R.drawable.audio_play_pause_bt);
        mUpdateHandler.sendEmptyMessage(0);
    }

    @Override
    public void onSeekComplete(String audioFileUrl) {
        Log.v("test", "onSeekComplete：" + audioFileUrl);
        // Delayed message 0 resumes polling after the seek finishes.
        mUpdateHandler.sendEmptyMessageDelayed(0, 300);
    }

    @Override
    public void onError(String audioFileUrl, String errorMsg) {
        Log.v("test", "onError：" + audioFileUrl);
        mAudioPlay.setImageResource(R.drawable.audio_play_play_bt);
        CommonUtils.showShortToast(context, errorMsg);
    }

    @Override
    public void onMediaPause(String audioFileUrl) {
        Log.v("test", "onMediaPause：" + audioFileUrl);

        stopMoonRotateAnim();
    }

    @Override
    public void onMediaPlay(String audioFileUrl) {
        Log.v("test", "onMediaPlay：" + audioFileUrl);

        // The check avoids rebuilding a running animation, which would snap the moon back to 0
        // degrees.
        if (moonAnim == null || !moonAnim.isRunning()) {
            startMoonRotateAnim();
        }

    }

    //接收音频暂停广播事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateEventBus(AudioPauseEventMessage model) {

        switch (model.getWhat()) {
            case 0://暂停其他音频
                String audifileUrl = model.getAudioUrl();
                Log.v("test", "当前要播放音频地址：" + audifileUrl);
                Log.v("test", "PlayAudioRecordMoonControl中对应地址：" + mAudioFileUrl);
                // Only a non-empty URL different from this item's pauses it, and clearing every
                // handler message stops the poll.
                if (!TextUtils.isEmpty(audifileUrl) && !audifileUrl.equals(mAudioFileUrl)) {//不是我正在播放的音频
                    Log.v("test", "当前播放音频地址：" + audifileUrl);
                    mUpdateHandler.removeCallbacksAndMessages(null);
                    if (mPlayRecord != null) {
                        mPlayRecord.pause();
                        mAudioPlay.setImageResource(R.drawable.audio_play_play_bt);
                        Log.v("test", "what:0,停止播放音频");
                    }
                }
                break;
            case 1://任意音频
                // Pauses whatever track the player holds, whatever URL the event carries.
                mUpdateHandler.removeCallbacksAndMessages(null);
                if (mPlayRecord != null) {
                    mPlayRecord.pause();
                    mAudioPlay.setImageResource(R.drawable.audio_play_play_bt);
                    Log.v("test", "AudioPauseEventMessage:1,停止播放音频");
                    Log.v("test", "mAudioFileUrl:" + mAudioFileUrl);
                }
                break;
            case 2://播放音频
                // Starts playback only for this item's own URL, and isPlaying filters out
                // duplicate events.
                if (!TextUtils.isEmpty(model.getAudioUrl()) && model.getAudioUrl().equals(mAudioFileUrl)) {//是我自己的音频
                    if (isPlaying) {
                        return;
                    }
                    Log.v("test", "AudioPauseEventMessage:2,mAudioFileUrl:" + mAudioFileUrl);
                    isPlaying = true;
                    startAudioFileUrl();
                }
                break;
            default:
        }
    }

    //开始旋转月亮动画
    public void startMoonRotateAnim() {
        // Cancelling the previous animator keeps two animators from driving the same rotation.
        if (moonAnim != null) {
            moonAnim.cancel();
        }
        moonAnim = ObjectAnimator.ofFloat(moonImage, "rotation", 0F, 360F);
        moonAnim.setRepeatCount(ValueAnimator.INFINITE);
        moonAnim.setRepeatMode(ValueAnimator.INFINITE);
        // One full turn every 6000 ms at constant speed, repeating without end.
        moonAnim.setDuration(6000);
        moonAnim.setInterpolator(new LinearInterpolator());
        moonAnim.start();
    }

    //停止旋转月亮动画
    public void stopMoonRotateAnim() {
        if (moonAnim != null) {
            // end() stops the animator and sets its final value, 360 degrees, so the moon rests
            // upright.
            moonAnim.end();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Pending polls are dropped first so none runs after the player reference is cleared.
        mUpdateHandler.removeCallbacksAndMessages(null);
        if (mPlayRecord != null) {
            // The shared player is stopped only if it still holds this item's URL, so another
            // control's track keeps playing.
            if (TextUtils.equals(mPlayRecord.getRecordPath(), mAudioFileUrl)) {
                mPlayRecord.stop();
            }
            mPlayRecord = null;
        }
        if (moonAnim != null) {
            moonAnim.removeAllListeners();
            moonAnim.cancel();
            moonAnim = null;
        }

        EventBus.getDefault().unregister(this);
        // After unbinding, the view fields are null, so methods that touch them would throw.
        unbinder.unbind();

        Log.v("test", "注销PlayAudioRecordMoonControlReceiver");

    }

}
