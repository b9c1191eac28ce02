/*
 * Shows a bottom audio bar with a play button, seek bar and time labels, and drives one
 * PlayAudioManager for one audio path at a time. Public calls such as startAudioFileUrl,
 * initAudioPlay and onPlayButtonClick create or reset the manager and branch on its numeric state.
 * The manager reports back through the AudioPlayListener callbacks, which update the button icon
 * and the labels. A Handler message 0 loop refreshes progress every 300 ms while the state is 2.
 * EventBus pause messages let several bars silence each other, and attaching and detaching
 * registers, rebinds, unbinds and releases the player.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.audiorecord.PlayAudioManager;
import com.cyrevel.wisdom.event.AudioPauseEventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayAudioRecordPoemControl extends FrameLayout implements Handler.Callback, PlayAudioManager.AudioPlayListener, View.OnClickListener {
    /**
     * Filled by the generated view binding when ButterKnife.bind runs, and set to null again by
     * unbind, so these views are unusable between detach and the next attach.
     */
    @BindView(R.id.root_view)
    AutoRelativeLayout rootView;
    @BindView(R.id.audio_seekbar)
    SeekBar seekBar;
    @BindView(R.id.audio_play_button)
    ImageView playButton;
    @BindView(R.id.current_time)
    TextView currentTime;
    @BindView(R.id.total_time)
    TextView totalTime;
    /**
     * Used to create the manager, convert dp to px, show toasts and start the stop service.
     */
    private Context context;

    /**
     * Null means no player exists; onPlayButtonClick and initAudioPlay create it lazily, and
     * resetAudioManager and onDetachedFromWindow stop it and drop it.
     */
    private PlayAudioManager mPlayRecord;
    private ObjectAnimator translationY;

    /**
     * Starts as empty rather than null, so the equals comparisons in startAudioFileUrl and
     * upDateEventBus work before any path is set.
     */
    private String mAudioFileUrl = "";
    private boolean isAniming = false;
    /**
     * Slide distance in pixels for the show and hide animations, set from 90 dp in initViews.
     */
    private int moveY = 0;

    /**
     * Each constructor inflates the layout into this frame, binds the views, keeps the Unbinder
     * and then wires the listeners; the three differ only in the super call.
     */
    public PlayAudioRecordPoemControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.audio_poem_layout, this);
        unbinder = ButterKnife.bind(PlayAudioRecordPoemControl.this, view);
        initViews();
    }

    public PlayAudioRecordPoemControl(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.audio_poem_layout, this);
        unbinder = ButterKnife.bind(PlayAudioRecordPoemControl.this, view);
        initViews();
    }

    public PlayAudioRecordPoemControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.audio_poem_layout, this);
        unbinder = ButterKnife.bind(PlayAudioRecordPoemControl.this, view);
        initViews();
    }

    /**
     * Field initializers run before any constructor body, so this handler already exists when
     * initViews runs even though it is declared below; it dispatches to handleMessage on the
     * thread that builds the view.
     */
    private Handler mUpdateHandler = new Handler(this);

    private void initViews() {
        moveY = CommonUtils.dip2px(context, 90f);
        // A listener on rootView makes the bar clickable, so taps on it are absorbed; onClick
        // matches no case for it.
        rootView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the time label, previewing the target position before
                // release; progress set by setProgress is ignored here.
                if (fromUser && mPlayRecord != null) {
                    // Maps progress to a playback position: with max 1000 and duration 200000,
                    // progress 250 gives 250 * 200000 / 1000 = 50000. The long cast keeps the
                    // product from overflowing int for long durations.
                    int position = (int) ((long) progress * mPlayRecord.getDuration() / seekBar.getMax());
                    currentTime.setText(CommonUtils.stringFormatterTime(position));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mPlayRecord != null) {
                    // Seeks only in state 2; in any other state the dragged position is shown but
                    // not applied.
                    if (mPlayRecord.getState() == 2) {
                        mPlayRecord.seekTo((int) ((long) seekBar.getProgress() * mPlayRecord.getDuration() / seekBar.getMax()));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.audio_play_button:
                onPlayButtonClick();
                break;
        }
    }

    /**
     * Resets the labels and drops the player without any hide animation.
     */
    public void closeAudioBottomView() {
        resetAudioViews();
        resetAudioManager();
    }

    //在一首诗的各个页面来回切换时候，如果要播放的录音和上一次播放的录音一致
    //则不改变当前的View状态。仅仅改变播放状态，如果要播放的录音和上一次的录音
    //不一致，则改变当前 View状态
    public void startAudioFileUrl(String audioFileFullPath) {
        // Runs before the empty check, so even an empty path stops the service and clears the
        // application's stored MP3 entry.
        startAudioStopService();
        if (TextUtils.isEmpty(audioFileFullPath)) {
            return;
        }
        // Same path: the existing player is stopped, and the play logic then branches on whatever
        // state stop leaves it in. New path: the old player is released and the views are cleared
        // before the path changes, so the click builds a fresh manager.
        if (mAudioFileUrl != null && mAudioFileUrl.equals(audioFileFullPath)) {
            stopAudio();
            onPlayButtonClick();
        } else {
            resetAudioManager();
            resetAudioViews();
            mAudioFileUrl = audioFileFullPath;
            onPlayButtonClick();
        }
    }

    /**
     * Prepares a player for the path without starting the refresh loop. After resetAudioManager
     * the manager is always null, so the branch always runs, and a later onPlayButtonClick finds a
     * non-null manager and acts on its state.
     */
    public void initAudioPlay(String audioFileFullPath) {
        mAudioFileUrl = audioFileFullPath;
        resetAudioManager();
        resetAudioViews();
        if (mPlayRecord == null) {
            mPlayRecord = new PlayAudioManager(context);
            mPlayRecord.setAudioPlayListener(PlayAudioRecordPoemControl.this);
            mPlayRecord.setAudioPath(audioFileFullPath);
            mPlayRecord.initPlay(false);
        }
    }

    public void sendPauseAudioBroadcast(String fileUrl) {
        // Posts a what-0 pause message: every subscribed bar holding a different path pauses,
        // while a bar holding fileUrl keeps playing.
        AudioPauseEventMessage message = new AudioPauseEventMessage(fileUrl, 0);
        EventBus.getDefault().post(message);
    }

    /**
     * Unlike stopAudio, this also drops the manager, so the next play click builds a new one.
     */
    public void resetAudioManager() {
        if (mPlayRecord != null) {
            mPlayRecord.stop();
            mPlayRecord = null;
        }
    }

    public void stopAudio() {
        if (mPlayRecord != null) {
            mPlayRecord.stop();
        }
    }

    public void pauseCurrentAudio() {
        if (mPlayRecord != null) {
            mPlayRecord.pause();
        }
    }

    public void resetAudioViews() {
        playButton.setImageResource(R.drawable.poem_audio_play_image);
        seekBar.setProgress(0);
        currentTime.setText("00:00");
        totalTime.setText("00:00");
    }

    /**
     * Works as a toggle keyed on the manager's state. No manager: one is created and started.
     * State 2: playback pauses and the refresh loop is cancelled. States 3 and 0: playback starts
     * and the loop restarts. Any other state: nothing happens.
     */
    public void onPlayButtonClick() {
        //第一次开始播放
        if (mPlayRecord == null) {
            mPlayRecord = new PlayAudioManager(context);
            mPlayRecord.setAudioPlayListener(PlayAudioRecordPoemControl.this);
            mPlayRecord.setAudioPath(mAudioFileUrl);
            mPlayRecord.initPlay();
            // Message 0 starts the refresh loop; handleMessage reschedules it only while the state
            // is 2.
            mUpdateHandler.sendEmptyMessage(0);
        } else if (mPlayRecord != null && mPlayRecord.getState() == 2) {
            //如果当前正在播放
            playButton.setImageResource(R.drawable.poem_audio_play_image);
            mPlayRecord.pause();
            mUpdateHandler.removeMessages(0);
        } else if (mPlayRecord != null && mPlayRecord.getState() == 3) {
            //如果当前已经预加载
            playButton.setImageResource(R.drawable.poem_audio_pause_image);
            mPlayRecord.play();
            mUpdateHandler.sendEmptyMessage(0);
        } else if (mPlayRecord != null && mPlayRecord.getState() == 0) {
            //如果当前是暂停状态，或者还没有预加载
            playButton.setImageResource(R.drawable.poem_audio_play_image);
            mPlayRecord.play();
            mUpdateHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Copies the manager's position to the seek bar, scaled to 0..1000, and to the time label;
     * e.g. position 30000 of 120000 gives 0.25 * 1000 = 250. A zero duration skips the bar update
     * to avoid dividing by zero, and the icon is set to pause on every tick.
     */
    private int setProgress() {
        if (mPlayRecord == null) {
            return 0;
        }
        int currentduration = mPlayRecord.getCurrentduration();
        int totalduration = mPlayRecord.getDuration();
        if (seekBar != null && totalduration > 0) {
            seekBar.setProgress((int) ((currentduration * 1f / totalduration) * 1000));
        }
        currentTime.setText(CommonUtils.stringFormatterTime(currentduration));
        playButton.setImageResource(R.drawable.poem_audio_pause_image);
        return currentduration;
    }

    @Override
    public boolean handleMessage(Message msg) {

        // Message 1 rebuilds the manager for the current path, then performClick routes through
        // onClick to onPlayButtonClick, which now sees a non-null manager and branches on its
        // state.
        if (msg.what == 1) {
            //重新创建播放器并触发播放
            mPlayRecord = new PlayAudioManager(context);
            mPlayRecord.setAudioPlayListener(PlayAudioRecordPoemControl.this);
            mPlayRecord.setAudioPath(mAudioFileUrl);
            playButton.performClick();
        }
        if (msg.what == 0) {//当信息是0的时候就是刷新进度条
            // The loop ends by itself: once the state is no longer 2, no further message is
            // queued, and a later play, onPrepared or onSeekComplete restarts it.
            if (mPlayRecord != null && mPlayRecord.getState() == 2) {
                setProgress();
                //300毫秒延时发送Message
                mUpdateHandler.sendEmptyMessageDelayed(0, 300);
            }
        }
        // Returning false lets the Handler fall back to its own handleMessage, which does nothing
        // by default.
        return false;
    }

    @Override
    public void onCompletion(String filePath) {
        // The total label is left unchanged, so the bar still shows the length of the finished
        // audio.
        playButton.setImageResource(R.drawable.poem_audio_play_image);
        seekBar.setProgress(0);
        currentTime.setText("00:00");
    }

    @Override
    public void onPrepared(String filePath, int currentPosition, int duration) {
        // Prepared playback starts the refresh loop, and the total label reads the duration from
        // the manager rather than from the callback's duration argument.
        mUpdateHandler.sendEmptyMessage(0);//开始播放之后，更新SeekBar
        currentTime.setText("00:00");
        totalTime.setText(CommonUtils.stringFormatterTime(mPlayRecord.getDuration()));

    }

    @Override
    public void onStartPrepared(String audioUrl) {

    }

    @Override
    public void onSeekComplete(String filePath) {
        // Resumes refreshing 300 ms after a seek lands; handleMessage continues only if the state
        // is 2.
        mUpdateHandler.sendEmptyMessageDelayed(0, 300);
    }

    @Override
    public void onError(String filePath, String errorMsg) {
        playButton.setImageResource(R.drawable.poem_audio_play_image);
        CommonUtils.showShortToast(context, errorMsg);
    }

    @Override
    public void onMediaPause(String filePath) {
        playButton.setImageResource(R.drawable.poem_audio_play_image);
    }

    @Override
    public void onMediaPlay(String filePath) {
        playButton.setImageResource(R.drawable.poem_audio_pause_image);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateEventBus(AudioPauseEventMessage message) {
        // Both cases cancel all pending handler work, including the refresh loop, before pausing.
        // Case 0 applies only when the message carries a non-empty path that differs from this
        // bar's path; case 1 always applies.
        switch (message.getWhat()) {
            case 0:
                String fileUrl = message.getAudioUrl();
                Log.v("test", "当前要播放音频地址：" + fileUrl);
                Log.v("test", "PlayAudioRecordMoonControl中对应地址：" + mAudioFileUrl);
                if (!TextUtils.isEmpty(fileUrl)) {
                    if (!fileUrl.equals(mAudioFileUrl)) {
                        Log.v("test", "当前播放音频地址：" + fileUrl);
                        mUpdateHandler.removeCallbacksAndMessages(null);
                        if (mPlayRecord != null) {
                            mPlayRecord.pause();
                            playButton.setImageResource(R.drawable.poem_audio_play_image);
                            Log.v("test", "what:0,停止播放音频");
                        }
                    }
                }
                break;
            case 1:
                //退出，或者切换页面的时候，自动停止Audio
                mUpdateHandler.removeCallbacksAndMessages(null);
                if (mPlayRecord != null) {
                    mPlayRecord.pause();
                    playButton.setImageResource(R.drawable.poem_audio_play_image);
                    Log.v("test", "停止播放音频");
                }
                break;
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The binding is dropped on detach, so a view attached again after detach binds its views
        // again here.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(PlayAudioRecordPoemControl.this, this);
        }
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(PlayAudioRecordPoemControl.this)) {
            EventBus.getDefault().register(PlayAudioRecordPoemControl.this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.v("test", "onDetachedFromWindow");
        // Cancels the refresh loop before the player is stopped and dropped, so no further ticks
        // run after detach.
        mUpdateHandler.removeCallbacksAndMessages(null);
        if (mPlayRecord != null) {
            mPlayRecord.stop();
            mPlayRecord = null;
        }
        Log.v("test", "注销PlayAudioRecordMoonControlReceiver");
        EventBus.getDefault().unregister(PlayAudioRecordPoemControl.this);
        // Nulls the bound views; onAttachedToWindow binds them again.
        unbinder.unbind();
        unbinder = null;
        super.onDetachedFromWindow();
    }

    public void showAudioBottomView() {
        // Runs only while the bar is not visible. It slides up from moveY below its place to 0
        // over 500 ms and becomes visible as the animation starts, so the whole slide can be seen.
        if (rootView.getVisibility() != View.VISIBLE) {
            Log.v("test", "执行显示动画，moveY：" + moveY);
            translationY = ObjectAnimator.ofFloat(rootView, "translationY", moveY, 0);
            translationY.setDuration(500);
            translationY.setInterpolator(new LinearInterpolator());
            translationY.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Log.v("test", "动画开始，rootView显示");
                    rootView.setVisibility(View.VISIBLE);
                    isAniming = true;

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAniming = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            translationY.start();
        }
    }

    public void hideAudioBottomView() {
        // Mirrors the show animation: the bar slides down by moveY and is set to GONE only when
        // the slide ends, so it stays visible while moving.
        if (rootView.getVisibility() != View.GONE) {
            Log.v("test", "执行影藏动画，moveY：" + moveY);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(rootView, "translationY", 0, moveY);
            translationY.setDuration(500);
            translationY.setInterpolator(new LinearInterpolator());
            translationY.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    isAniming = true;
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    isAniming = false;
                    Log.v("test", "影藏动画结束，rootView影藏");
                    rootView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            translationY.start();
        }
    }

    /**
     * Returns the empty string before any path is set.
     */
    public String getCurrentAudioUrl() {
        return mAudioFileUrl;
    }

    /**
     * Assigned by the constructors and onAttachedToWindow and cleared in onDetachedFromWindow;
     * null means the views are currently unbound.
     */
    private Unbinder unbinder;

    //停止之前可能启动的音频播放服务
    public void startAudioStopService() {
        Log.v("test", "startAudioStopService");
        // Sends the stop action to a service in this app's own package, then clears the
        // application's stored MP3 entry.
        Intent newIntent = new Intent();
        newIntent.setAction("com.cyrevel.audiorecord.action.STOP");
        newIntent.setPackage(context.getPackageName());
        context.startService(newIntent);
        WisDomApplication.getInstance().setMP3FileBean(null);
    }

}
