/*
 * Bottom bar that plays one audio URL at a time through a PlayAudioManager, shows elapsed and
 * total time, and lets the user pause, resume and seek. Playback starts from startAudioFileUrl or
 * the play button. Once the audio is prepared, a Handler loop of message 0 refreshes the seek bar
 * every 300 ms while the manager reports state 2, which the code treats as playing. The control
 * registers with EventBus when built and pauses itself when another URL is announced or a general
 * pause is posted. The bar slides in and out by translating rootView 90dp. On detach it stops
 * playback, unregisters and clears its bound views.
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

public class PlayAudioRecordBottomControl extends FrameLayout implements Handler.Callback, PlayAudioManager.AudioPlayListener, View.OnClickListener {

    /**
     * Bound by ButterKnife in the constructor from audio_bottom_layout, and set back to null by
     * unbinder.unbind() on detach.
     */
    @BindView(R.id.audio_play_button)
    ImageView playButton;
    @BindView(R.id.audio_seekbar)
    SeekBar seekBar;
    @BindView(R.id.total_time)
    TextView totalTime;
    @BindView(R.id.current_time)
    TextView currentTime;
    @BindView(R.id.close_button)
    ImageView closeButton;
    @BindView(R.id.root_view)
    AutoRelativeLayout rootView;

    /**
     * Current player. It is null before the first play and after resetAudioManager or detach,
     * which tells onPlayButtonClick to build a new one.
     */
    private PlayAudioManager mPlayRecord;

    private Context context;
    /**
     * URL given to each new player. It is compared with incoming URLs to choose between restarting
     * and switching tracks, and to decide whether a pause event concerns this control.
     */
    private String mAudioFileUrl = "";

    /**
     * Handler that calls back into this view. Message 0 is the progress tick; message 1 rebuilds
     * the player and clicks play.
     */
    private Handler mUpdateHandler = new Handler(this);
    private AudioRecordBottomListener listener;

    private ObjectAnimator translationY;
    /**
     * True while a show or hide slide is running; the close button checks it.
     */
    private boolean isAniming = false;
    /**
     * Slide distance in pixels, 90dp, set in initViews.
     */
    private int moveY = 0;

    private Unbinder unbinder;

    public PlayAudioRecordBottomControl(Context context) {
        super(context);
        this.context = context;
        // Inflates the layout into this view and binds the fields. initViews must come after,
        // since it uses the bound views.
        unbinder = ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.audio_bottom_layout, this));
        initViews();
    }

    public PlayAudioRecordBottomControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        unbinder = ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.audio_bottom_layout, this));
        initViews();
    }

    public PlayAudioRecordBottomControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        unbinder = ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.audio_bottom_layout, this));
        initViews();
    }

    public void setListener(AudioRecordBottomListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        // Stays registered for the view's lifetime; onDetachedFromWindow unregisters it.
        EventBus.getDefault().register(this);
        moveY = CommonUtils.dip2px(context, 90);

        rootView.setOnClickListener(this);
        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Restores the normal thumb. A seek on release happens only in state 2, so
                // dragging while paused changes only the time label.
                seekBar.setThumbOffset(0);
                seekBar.setThumb(context.getResources().getDrawable(R.drawable.bottom_thumb_normal));
                if (mPlayRecord != null && mPlayRecord.getState() == 2) {
                    // Maps progress to a position: progress 250 of max 1000 with duration 200000
                    // gives 50000. The long cast keeps progress times duration from overflowing an
                    // int.
                    mPlayRecord.seekTo((int) ((long) seekBar.getProgress() * mPlayRecord.getDuration() / seekBar.getMax()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seekBar.setThumbOffset(15);
                seekBar.setThumb(context.getResources().getDrawable(R.drawable.bottom_thumb_pressed));
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the label here; the tick loop's own setProgress calls
                // pass fromUser false.
                if (fromUser && mPlayRecord != null) {
                    final int position = (int) ((long) progress * mPlayRecord.getDuration() / seekBar.getMax());
                    currentTime.setText(CommonUtils.stringFormatterTime(position));

                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_button:
                // Ignored during a slide, so a second close cannot start a competing animation.
                if (isAniming) {
                    return;
                } else {
                    closeAudioBottomView();
                }
                break;
            case R.id.audio_play_button:
                onPlayButtonClick();
                break;
        }
    }

    /**
     * Resets the labels, stops and drops the player, slides the bar away and tells the listener.
     * closeAudioBottomViewNoAnim does the same but hides the bar at once.
     */
    public void closeAudioBottomView() {
        resetAudioViews();
        resetAudioManager();
        hideAudioBottomView();
        if (listener != null) {
            listener.onAudioBottomClose();
        }
    }

    public void closeAudioBottomViewNoAnim() {
        resetAudioViews();
        resetAudioManager();
        rootView.setVisibility(View.GONE);
        if (listener != null) {
            listener.onAudioBottomClose();
        }
    }

    public void startAudioFileUrl(String fileUrl) {
        // Runs before the empty check, so even an empty URL stops the service and clears the
        // application's MP3 bean.
        startAudioStopService();
        if (TextUtils.isEmpty(fileUrl)) {
            return;
        }

        // Same URL: the player is kept and stopped, and onPlayButtonClick then acts on whatever
        // state that leaves.
        if (mAudioFileUrl != null && mAudioFileUrl.equals(fileUrl)) {
            stopAudio();
            onPlayButtonClick();
        } else {
            // New URL: the old player is dropped before mAudioFileUrl changes, so
            // onPlayButtonClick builds a fresh player with the new path.
            resetAudioManager();
            resetAudioViews();
            mAudioFileUrl = fileUrl;
            onPlayButtonClick();
        }

    }

    /**
     * Posts what 0 with this URL. Every registered control holding a different URL pauses, and
     * this control ignores it because the URL matches its own.
     */
    public void sendPauseAudioBroadcast(String audioFileUrl) {
        AudioPauseEventMessage message = new AudioPauseEventMessage(audioFileUrl, 0);
        EventBus.getDefault().post(message);
    }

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
        playButton.setImageResource(R.drawable.bottom_audio_play);
        seekBar.setProgress(0);
        currentTime.setText("00:00");
        totalTime.setText("00:00");
    }

    /**
     * Four cases. No player: build it, prepare it and post a tick. State 2: pause and stop
     * ticking. State 3: resume. State 0: play. Any other state does nothing.
     */
    public void onPlayButtonClick() {
        if (mPlayRecord == null) {
            mPlayRecord = new PlayAudioManager(context);
            mPlayRecord.setAudioPlayListener(this);
            mPlayRecord.setAudioPath(mAudioFileUrl);
            mPlayRecord.initPlay();
            // The tick keeps going only in state 2, so this early tick may end at once; onPrepared
            // posts another once the audio is ready.
            mUpdateHandler.sendEmptyMessage(0);
        } else if (mPlayRecord != null && mPlayRecord.getState() == 2) {
            playButton.setImageResource(R.drawable.bottom_audio_play);
            mPlayRecord.pause();
            mUpdateHandler.removeMessages(0);
        } else if (mPlayRecord != null && mPlayRecord.getState() == 3) {
            playButton.setImageResource(R.drawable.bottom_audio_pause);
            mPlayRecord.play();
            mUpdateHandler.sendEmptyMessage(0);
        } else if (mPlayRecord != null && mPlayRecord.getState() == 0) {
            playButton.setImageResource(R.drawable.bottom_audio_play);
            mPlayRecord.play();
            mUpdateHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Scales position to 0–1000 (30000 of 120000 gives 250), updates the label and shows the pause
     * icon. The bar is skipped when duration is 0, to avoid dividing by zero.
     */
    private int setProgress() {
        if (mPlayRecord == null) {
            return 0;
        }

        int position = mPlayRecord.getCurrentduration();
        int duration = mPlayRecord.getDuration();
        if (seekBar != null && duration > 0) {
            float pos = position * 1.0f / duration * 1000f;
            seekBar.setProgress((int) pos);
        }
        currentTime.setText(CommonUtils.stringFormatterTime(position));
        playButton.setImageResource(R.drawable.bottom_audio_pause);
        return position;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 builds a player without calling initPlay and then clicks the play button, so
        // onPlayButtonClick chooses its branch from that player's state.
        if (msg.what == 1) {
            mPlayRecord = new PlayAudioManager(context);
            mPlayRecord.setAudioPlayListener(this);
            mPlayRecord.setAudioPath(mAudioFileUrl);
            playButton.performClick();
        }
        // Reschedules itself every 300 ms only while in state 2, so pausing or removing messages
        // ends the loop.
        if (msg.what == 0 && mPlayRecord != null && mPlayRecord.getState() == 2) {
            setProgress();
            mUpdateHandler.sendEmptyMessageDelayed(0, 300);
        }
        // Returning false lets Handler run its own handleMessage as well.
        return false;
    }

    @Override
    public void onStartPrepared(String audPath) {
    }

    @Override
    public void onCompletion(String audPath) {
        // When a track ends, the bar returns to the start with the play icon.
        playButton.setImageResource(R.drawable.bottom_audio_play);
        seekBar.setProgress(0);
        currentTime.setText("00:00");
    }

    @Override
    public void onMediaPlay(String audPath) {
    }

    @Override
    public void onMediaPause(String audPath) {

    }

    @Override
    public void onPrepared(String audPath, int musicLength, int currentDuration) {
        // Once prepared, shows the pause icon, starts the tick loop and fills in the total
        // duration.
        playButton.setImageResource(R.drawable.bottom_audio_pause);
        mUpdateHandler.sendEmptyMessage(0);
        currentTime.setText("00:00");
        totalTime.setText(CommonUtils.stringFormatterTime(mPlayRecord.getDuration()));
    }

    @Override
    public void onSeekComplete(String audPath) {
        // Restarts the tick loop 300 ms after a seek.
        mUpdateHandler.sendEmptyMessageDelayed(0, 300);
    }

    @Override
    public void onError(String audPath, String err) {
        playButton.setImageResource(R.drawable.bottom_audio_play);
        CommonUtils.showShortToast(context, err);
    }

    /**
     * Delivered on the main thread, so the handler may update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateEventBus(AudioPauseEventMessage event) {
        switch (event.getWhat()) {
            case 0:
                String url = event.getAudioUrl();
                Log.v("test", "当前要播放音频地址：" + url);
                Log.v("test", "PlayAudioRecordMoonControl中对应地址：" + mAudioFileUrl);
                // what 0 pauses only if a different, non-empty URL is announced; the control
                // holding that URL keeps playing.
                if (!TextUtils.isEmpty(url) && !url.equals(mAudioFileUrl)) {
                    Log.v("test", "当前播放音频地址：" + url);
                    mUpdateHandler.removeCallbacksAndMessages(null);
                    if (mPlayRecord != null) {
                        mPlayRecord.pause();
                        playButton.setImageResource(R.drawable.bottom_audio_play);
                        Log.v("test", "what:0,停止播放音频");
                    }
                }

                break;
            case 1:
                // what 1 pauses no matter which URL is playing.
                mUpdateHandler.removeCallbacksAndMessages(null);
                if (mPlayRecord != null) {
                    mPlayRecord.pause();
                    playButton.setImageResource(R.drawable.bottom_audio_play);
                    Log.v("test", "停止播放音频");
                }
                break;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        Log.v("test", "onDetachedFromWindow");
        // Ticks are removed before the player is stopped and nulled, so no pending tick runs
        // afterwards. Bindings are cleared last because the steps above still use the views.
        mUpdateHandler.removeCallbacksAndMessages(null);
        if (mPlayRecord != null) {
            mPlayRecord.stop();
            mPlayRecord = null;
        }
        Log.v("test", "注销PlayAudioRecordMoonControlReceiver");
        EventBus.getDefault().unregister(this);
        // From here on every bound view field is null.
        unbinder.unbind();
        super.onDetachedFromWindow();
    }

    public void showAudioBottomView() {
        // Slides in only when not already visible. The bar becomes visible at animation start and
        // moves up from moveY to 0 over 500 ms.
        if (rootView.getVisibility() != View.VISIBLE) {
            Log.v("test", "执行显示动画，moveY：" + moveY);
            translationY = ObjectAnimator.ofFloat(rootView, "translationY", moveY, 0f);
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
        // Slides down to moveY and sets GONE at the end, so a later showAudioBottomView sees it
        // hidden.
        if (rootView.getVisibility() != View.GONE) {
            Log.v("test", "执行影藏动画，moveY：" + moveY);
            ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, "translationY", 0f, moveY);
            animator.setDuration(500);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    isAniming = true;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    isAniming = false;
                    Log.v("test", "影藏动画结束，rootView影藏");
                    // The bindings may already be cleared if the view was detached during the
                    // slide.
                    if (rootView != null) {
                        rootView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();
        }
    }

    public String getCurrentAudioUrl() {
        return mAudioFileUrl;
    }

    public void startAudioStopService() {
        Log.v("test", "startAudioStopService");
        Intent intent = new Intent();
        intent.setAction("com.cyrevel.audiorecord.action.STOP");
        // Restricting the intent to this app's package lets startService accept it, since recent
        // Android rejects implicit service intents.
        intent.setPackage(context.getPackageName());
        context.startService(intent);
        WisDomApplication.getInstance().setMP3FileBean(null);
    }

    /**
     * Called back on the host by both close methods once the bar has been closed.
     */
    public interface AudioRecordBottomListener {

        void onAudioBottomClose();
    }
}
