/*
 * Builds a video player in code from a platform VideoView, with a control bar drawn over its
 * bottom edge. setPath loads a source and requests playback; onPrepared sets the seek bar range,
 * applies a stored start position and starts progressRunnable, which polls the position every 500
 * ms while playing. Button taps, the lifecycle hooks and the completion and error callbacks all
 * update the shared flags prepared and playWhenReady and report to the optional listeners. One
 * main-thread Handler drives both the auto-hide and the progress runnables, and each path that
 * restarts or stops polling removes the pending callback first, so only one chain runs.
 */
package com.cyrevel.wisdom.widget.video;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.cyrevel.http.OkHttp3Utils;
import com.cyrevel.wisdom.widget.video.listener.OnButtonDismissListener;
import com.cyrevel.wisdom.widget.video.listener.OnClickMaxWindowListener;
import com.cyrevel.wisdom.widget.video.listener.OnMediaPlayListener;

import java.io.File;
import java.util.Locale;

/**
 * 带控制栏的视频播放view：系统VideoView加底部的播放/暂停、进度条、时间和全屏按钮。
 * 点击画面显示控制栏，3秒后自动隐藏。
 */
public class VideoPlayerView extends FrameLayout implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, View.OnClickListener {

    /**
     * Milliseconds the control bar stays up after its last show before hideRunnable hides it, and
     * it hides only while the video is playing.
     */
    private static final int HIDE_DELAY = 3000;
    /**
     * Milliseconds between refreshes of the seek bar and the current-time label.
     */
    private static final int PROGRESS_INTERVAL = 500;

    private VideoView videoView;
    private LinearLayout controlBar;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView currentTimeText;
    private TextView totalTimeText;
    private TextView maxWindowButton;

    private OnButtonDismissListener onButtonDismissListener;
    private OnClickMaxWindowListener onClickMaxWindowListener;
    private OnMediaPlayListener onMediaPlayListener;

    /**
     * Bound to the main looper, so both runnables run on the UI thread and may touch the views
     * directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pending start position in ms, applied once in onPrepared and then reset to 0.
     */
    private int seekTime = 0;
    /**
     * True from onPrepared until release, an error or a new setPath; position, duration, seeking
     * and the play button depend on it.
     */
    private boolean prepared = false;
    private boolean isMaxWindow = false;
    /**
     * Set only when onPause actually paused playback, so onResume restarts only what the lifecycle
     * stopped, never a video the user paused.
     */
    private boolean pausedByLifecycle = false;
    /**
     * 要求播放(包括还在准备中)且没有暂停
     */
    private boolean playWhenReady = false;

    public VideoPlayerView(Context context) {
        this(context, null);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);

        int padding = dp(8);
        controlBar = new LinearLayout(context);
        controlBar.setOrientation(LinearLayout.HORIZONTAL);
        controlBar.setGravity(Gravity.CENTER_VERTICAL);
        controlBar.setBackgroundColor(0x99000000);
        controlBar.setPadding(padding, padding, padding, padding);
        // Frame children overlap, and the bar is added after the video so it draws on top of the
        // picture.
        addView(controlBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        playButton = new ImageView(context);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        playButton.setOnClickListener(this);
        controlBar.addView(playButton, new LinearLayout.LayoutParams(dp(36), dp(36)));

        currentTimeText = createTimeText(context);
        controlBar.addView(currentTimeText);

        seekBar = new SeekBar(context);
        // Zero width with weight 1 lets the seek bar take whatever width the button and labels
        // leave.
        controlBar.addView(seekBar, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only a drag updates the label here; progressRunnable sets the label itself when
                // it moves the thumb.
                if (fromUser) {
                    currentTimeText.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                // Stops auto-hide and position polling during the drag so the bar stays visible
                // and the thumb is not pulled back to the playing position.
                handler.removeCallbacks(hideRunnable);
                handler.removeCallbacks(progressRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Before preparation the drop is not applied; the thumb stays where it was left
                // until polling starts.
                if (prepared) {
                    videoView.seekTo(bar.getProgress());
                    // Removing first keeps a single polling chain, since posting while one is
                    // queued would run two chains at once.
                    handler.removeCallbacks(progressRunnable);
                    handler.post(progressRunnable);
                }
                scheduleHide();
            }
        });

        totalTimeText = createTimeText(context);
        controlBar.addView(totalTimeText);

        maxWindowButton = new TextView(context);
        maxWindowButton.setText("全屏");
        maxWindowButton.setTextColor(Color.WHITE);
        maxWindowButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        maxWindowButton.setPadding(padding, 0, 0, 0);
        maxWindowButton.setOnClickListener(this);
        controlBar.addView(maxWindowButton);

        // Taps on the picture itself arrive in onClick with v == this and toggle the bar.
        setOnClickListener(this);
    }

    private TextView createTimeText(Context context) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setPadding(dp(4), 0, dp(4), 0);
        textView.setText("00:00");
        return textView;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: at density 2.75, dp(8) = 8 × 2.75 + 0.5 = 22.5, truncated
        // to 22.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnButtonDismissListener(OnButtonDismissListener onButtonDismissListener) {
        this.onButtonDismissListener = onButtonDismissListener;
    }

    public void setOnMaxWindowClickListener(OnClickMaxWindowListener onClickMaxWindowListener) {
        this.onClickMaxWindowListener = onClickMaxWindowListener;
    }

    public void setOnPlayListener(OnMediaPlayListener onMediaPlayListener) {
        this.onMediaPlayListener = onMediaPlayListener;
    }

    /**
     * 视频缓存目录，系统播放器边下边播，这里只保证目录存在
     */
    public void initCache(String cacheFolder, String name) {
        // An empty folder does nothing; a null name makes the folder itself the directory to
        // create.
        if (TextUtils.isEmpty(cacheFolder)) {
            return;
        }
        File dir = new File(cacheFolder, name == null ? "" : name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * 设置地址并开始播放
     */
    public void setPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Resets state left by a previous video, so position, duration and seeking stay disabled
        // until the new source reports onPrepared.
        prepared = false;
        pausedByLifecycle = false;
        videoView.setVideoPath(OkHttp3Utils.toServer(path));
        // Called before preparation finishes; VideoView keeps the request and starts once
        // prepared, which is why playWhenReady is already true and the pause icon shown.
        videoView.start();
        playWhenReady = true;
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        showControlBar();
    }

    /**
     * 准备完成后跳到该位置（毫秒）
     */
    public void initSeekTime(int seekTime) {
        this.seekTime = seekTime;
        // Before preparation the value is only stored for onPrepared; after it, a positive value
        // seeks at once and is cleared.
        if (prepared && seekTime > 0) {
            videoView.seekTo(seekTime);
            this.seekTime = 0;
        }
    }

    public int getCurrentPosition() {
        // Before preparation both getters report 0 instead of asking the VideoView.
        return prepared ? videoView.getCurrentPosition() : 0;
    }

    public int getDuration() {
        // Clamped to 0 because the player reports a negative duration when none is known.
        return prepared ? Math.max(0, videoView.getDuration()) : 0;
    }

    /**
     * 恢复被onPause暂停的播放
     */
    public void onResume() {
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            play();
        }
    }

    public void onPause() {
        // Only pauses when playback was requested, including during preparation, so a paused or
        // finished video is not marked for resuming.
        if (playWhenReady) {
            pausedByLifecycle = true;
            pause();
        }
    }

    public void release() {
        // Drops every pending hide and progress callback before stopping, so neither runs against
        // a stopped player.
        handler.removeCallbacksAndMessages(null);
        videoView.stopPlayback();
        prepared = false;
        playWhenReady = false;
        if (onMediaPlayListener != null) {
            onMediaPlayListener.onMediaRelease();
        }
    }

    private void play() {
        videoView.start();
        playWhenReady = true;
        playButton.setImageResource(android.R.drawable.ic_media_pause);
        // Polling was removed by pause or completion, so it is restarted here; removing first
        // keeps a single chain.
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
        if (onMediaPlayListener != null) {
            onMediaPlayListener.onMediaPlay();
        }
    }

    private void pause() {
        videoView.pause();
        playWhenReady = false;
        playButton.setImageResource(android.R.drawable.ic_media_play);
        handler.removeCallbacks(progressRunnable);
        if (onMediaPlayListener != null) {
            onMediaPlayListener.onMediaPause();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == playButton) {
            // A tap while not playing and not yet prepared changes nothing but showing the bar
            // again.
            if (videoView.isPlaying()) {
                pause();
            } else if (prepared) {
                play();
            }
            showControlBar();
        } else if (v == maxWindowButton) {
            // Only flips the flag and label and tells the listener; any resizing or rotation is
            // left to the listener's owner.
            isMaxWindow = !isMaxWindow;
            maxWindowButton.setText(isMaxWindow ? "退出全屏" : "全屏");
            if (onClickMaxWindowListener != null) {
                onClickMaxWindowListener.onMaxWindowClick(isMaxWindow);
            }
            showControlBar();
        } else if (v == this) {
            if (controlBar.getVisibility() == View.VISIBLE) {
                hideControlBar();
            } else {
                showControlBar();
            }
        }
    }

    private void showControlBar() {
        controlBar.setVisibility(View.VISIBLE);
        // The listener hears every show with View.VISIBLE, including repeats while the bar is
        // already visible.
        if (onButtonDismissListener != null) {
            onButtonDismissListener.onButtonDismiss(View.VISIBLE);
        }
        scheduleHide();
    }

    private void hideControlBar() {
        // Cancels a pending auto-hide so the next show starts a fresh 3-second timer.
        handler.removeCallbacks(hideRunnable);
        controlBar.setVisibility(View.GONE);
        if (onButtonDismissListener != null) {
            onButtonDismissListener.onButtonDismiss(View.GONE);
        }
    }

    private void scheduleHide() {
        // Removing before posting makes repeated shows restart the 3-second countdown instead of
        // stacking hides.
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, HIDE_DELAY);
    }

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // A paused, finished or failed video keeps its bar visible until the user taps the
            // picture.
            if (videoView.isPlaying()) {
                hideControlBar();
            }
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // After an error or release cleared prepared, the chain stops here.
            if (!prepared) {
                return;
            }
            int position = videoView.getCurrentPosition();
            seekBar.setProgress(position);
            currentTimeText.setText(formatTime(position));
            // The chain ends once playback stops; play, a dropped seek and onPrepared start it
            // again.
            if (videoView.isPlaying()) {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private String formatTime(int millis) {
        // Example: 3,725,000 ms gives 3725 s, so 1 hour, 62 % 60 = 2 minutes and 5 seconds, shown
        // as 1:02:05; 65,000 ms shows as 01:05 because a zero hour is left out.
        int totalSeconds = millis / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds / 60) % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // The seek bar range is in milliseconds, so its progress and seekTo share units.
        int duration = Math.max(0, mp.getDuration());
        seekBar.setMax(duration);
        totalTimeText.setText(formatTime(duration));
        // A stored position outside the video is dropped: 90000 with a 60000 ms video is ignored,
        // and seekTime is cleared either way.
        if (seekTime > 0 && seekTime < duration) {
            videoView.seekTo(seekTime);
        }
        seekTime = 0;
        if (onMediaPlayListener != null) {
            onMediaPlayListener.onMediaPrepared();
        }
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Completion clears the play request, so a later onPause does not mark the video for
        // resuming.
        playWhenReady = false;
        handler.removeCallbacks(progressRunnable);
        playButton.setImageResource(android.R.drawable.ic_media_play);
        // Forces the thumb to the end, since the last poll may have run up to 500 ms before the
        // finish.
        seekBar.setProgress(seekBar.getMax());
        showControlBar();
        if (onMediaPlayListener != null) {
            onMediaPlayListener.onMediaPlayComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        handler.removeCallbacks(progressRunnable);
        // Clearing prepared disables seeking and the play button until setPath loads a source
        // again.
        prepared = false;
        playWhenReady = false;
        playButton.setImageResource(android.R.drawable.ic_media_play);
        if (onMediaPlayListener != null) {
            onMediaPlayListener.onMediaError(what);
        }
        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and the completion callback is not called.
        return true;
    }

    /**
     * 横屏即全屏，保持全屏按钮与屏幕方向一致
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the flag from orientation instead of toggling it, so the label matches
        // landscape even when the rotation did not come from the button.
        isMaxWindow = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        maxWindowButton.setText(isMaxWindow ? "退出全屏" : "全屏");
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears pending runnables when the view leaves its window; playback itself stops only
        // through release.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
