/*
 * Plays a video whose path ends in .mp4 through a VideoView with its own controller bar: a seek
 * bar scaled to 0–1000, elapsed and total time labels, play/pause, a full-screen toggle and a
 * collect button. User actions are passed to a PlayMicroVideoListener owned by the host.
 * setFilePath or startVideo loads a path, and the prepared callback calls doPauseResume, which
 * moves playback between prepared, playing, paused and finished and starts or stops the one-second
 * UPDATE_PROGRESS loop run by handleMessage. Alongside playback it adds up watched milliseconds
 * and records play, pause, forward, back and over actions, which the host reads through the
 * getters before calling resetState. The resume position is stored per user and productUrl through
 * VideoSharePreferences.
 */
package com.cyrevel.wisdom.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.UserMircoVideoActionBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.preferences.VideoSharePreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

import me.drakeet.materialdialog.MaterialDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayVideoFragment extends BaseFragment implements View.OnClickListener, Handler.Callback {
    /**
     * Message codes for mHandler. UPDATE_PROGRESS repaints the seek bar and time labels and
     * reschedules itself every second while playing. DISMISS_BAR hides the controller, the back
     * button and the collect button.
     */
    private final static int UPDATE_PROGRESS = 0;
    private static final int DISMISS_BAR = 1;
    /**
     * Playback states held in mCurrentState. doPauseResume branches on them to decide whether
     * start() may be called or the path must be loaded first.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_INIT = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAY_FINISH = 5;

    @BindView(R.id.video)
    VideoView mVideoView;

    @BindView(R.id.recycle_empty_view)
    RecycleEmptyView emptyView;

    @BindView(R.id.title_back)
    ImageView titleBack;

    @BindView(R.id.video_play)
    ImageView videoPlay;

    @BindView(R.id.video_seekbar)
    SeekBar videoSeekbar;

    @BindView(R.id.video_current_time)
    TextView currentTime;

    @BindView(R.id.video_total_time)
    TextView totalTime;

    @BindView(R.id.video_full_screen)
    ImageView videoFullScreen;

    @BindView(R.id.video_control)
    RelativeLayout videoController;

    @BindView(R.id.resource_sub_collect_image)
    ImageView collectImage;

    /**
     * True while the user's finger is on the seek bar, so setProgress leaves the bar where the
     * user is dragging it.
     */
    private boolean mDragging = false;
    private int mCurrentState = STATE_INIT;
    private Handler mHandler = new Handler(this);
    /**
     * Set by checkVideoCanPlay from the path suffix. It gates the play button and reloading in
     * doPauseResume.
     */
    private Boolean canPlayVideo = false;
    private SeekBarProgressChangeEvent mSeekBarProgressChangeEvent;
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    private boolean isFullScreen = false;
    private boolean isFirstCreate = true;
    private boolean isFirstCheckNetWork = true;
    private String filePath = "";
    private Bitmap videoThumbnail;
    private String productUrl;
    /**
     * While false, taps on the fragment's root view do not show or hide the controller bar.
     */
    private boolean listClickPlay = false;
    private PlayMicroVideoListener listener;

    /**
     * Whether the current run has been reported to the listener as playing. It keeps a resume from
     * logging a second "play" action or restarting the playTime clock.
     */
    private boolean isPlaying = false;
    /**
     * Watched time summed in ms. playTime is the wall-clock start of the current run, and -1 means
     * no run is open. pauseTime is only set while an interval is being closed.
     */
    private long secondMills = 0;
    private long playTime = -1;
    private long pauseTime = -1;
    /**
     * Wall-clock time at which startVideo last loaded a path. getVideoPlayStartTime formats it.
     */
    private long startVideoTime = -1;
    private List<UserMircoVideoActionBean> actionList = new ArrayList<>();

    private boolean onCreateViewDone = false;
    private boolean showCollect = true;


    public static PlayVideoFragment newInstance() {
        PlayVideoFragment fragment = new PlayVideoFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(PlayMicroVideoListener listener) {
        this.listener = listener;
    }

    public void setListClickPlay(boolean listClickPlay) {
        this.listClickPlay = listClickPlay;
    }

    /**
     * Needs the views bound by onCreateView first, because collectImage is null before that.
     */
    public void setCollectState(boolean state) {
        if (state) {
            collectImage.setImageResource(R.drawable.resource_sub_collect_full_image);

        } else {
            collectImage.setImageResource(R.drawable.resource_sub_collect_empty_image);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Views must be bound before initView, which uses the bound fields. The formatter created here
     * is reused by every stringForTime call.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_play_video_layout, container, false);
        ButterKnife.bind(this, view);
        onCreateViewDone = true;
        initView(view);
        mDragging = false;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        this.initVideoViewListener();
        // Tapping the frame toggles the bar. Showing it sends an immediate refresh and then the
        // one-second loop; hiding it stops the loop and hides the views 500 ms later through
        // DISMISS_BAR.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!listClickPlay) {
                    return;
                }
                if (videoController.getVisibility() == View.GONE) {
                    mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                    videoController.setVisibility(View.VISIBLE);
                    titleBack.setVisibility(View.VISIBLE);
                    if (showCollect) {
                        collectImage.setVisibility(View.VISIBLE);
                    }
                    mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                } else if (videoController.getVisibility() == View.VISIBLE) {
                    mHandler.removeMessages(UPDATE_PROGRESS);
                    mHandler.sendEmptyMessageDelayed(DISMISS_BAR, 500);
                }
            }
        });

        return view;
    }

    private void initView(View view) {
        titleBack.setOnClickListener(this);
        // The seek bar works in thousandths of the duration, so 500 is halfway whatever the
        // length. It stays disabled until onPrepared.
        videoSeekbar.setMax(1000);
        mSeekBarProgressChangeEvent = new SeekBarProgressChangeEvent();
        videoSeekbar.setOnSeekBarChangeListener(mSeekBarProgressChangeEvent);
        videoSeekbar.setEnabled(false);
        videoPlay = (ImageView) view.findViewById(R.id.video_play);
        videoPlay.setOnClickListener(this);
        videoFullScreen.setOnClickListener(this);

        collectImage.setOnClickListener(this);
    }

    /**
     * Accepts only a non-empty path ending in ".mp4" or ".MP4", so a path ending in ".Mp4" is
     * rejected. The outcome goes into canPlayVideo, not into the return value.
     */
    private boolean checkVideoCanPlay() {
        if (!TextUtils.isEmpty(filePath) && !TextUtils.isEmpty(filePath)
                && (filePath.endsWith(".mp4") || filePath.endsWith(".MP4"))) {
            canPlayVideo = true;

        } else {
            canPlayVideo = false;

        }
        return false;
    }

    /**
     * An empty path is ignored and the previous filePath is kept. Playback starts only when the
     * suffix check passes and startPlay is true; otherwise the path is stored for a later tap on
     * play.
     */
    public void setFilePath(String filePath, boolean startPlay) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        this.filePath = filePath;
        checkVideoCanPlay();
        if (canPlayVideo && startPlay) {
            this.onCreateViewDone = true;
            startVideo(filePath);
        }
    }

    /**
     * Shows the loading state and starts asynchronous preparation. Actual playback begins in
     * onPrepared, which calls doPauseResume. Both startVideoTime and the playTime clock restart
     * here.
     */
    public void startVideo(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        mVideoView.setVideoPath(filePath);
        mVideoView.requestFocus();
        mCurrentState = STATE_PREPARING;
        startVideoTime = System.currentTimeMillis();
        playTime = System.currentTimeMillis();
    }


    public void setCollectShow(boolean showCollect) {
        this.showCollect = showCollect;
    }

    /**
     * The key is the user id joined with productUrl, so setFilePathWithKey must be called first. A
     * null productUrl becomes the text "null" in the key.
     */
    public void cacheProgress() {
        VideoSharePreferences.cachePosition(getUserModule().getUserId() + productUrl, mVideoView.getCurrentPosition(), mVideoView.getDuration());
    }

    public void setFilePathWithKey(String productUrl) {
        this.productUrl = productUrl;
    }

    /**
     * For example, 3 725 000 ms is 3725 s and formats as 1:02:05, while 65 000 ms formats as
     * 01:05. The shared builder is cleared by setLength(0), so each returned string must be used
     * before the next call.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() : mFormatter.format(
                "%02d:%02d", minutes, seconds).toString();
    }

    private void initVideoViewListener() {
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

                // Preparation done: hide the loader, enable seeking, and let doPauseResume start
                // playback, because the state is PREPARED and the player is not yet playing.
                emptyView.setVisibility(View.GONE);
                mCurrentState = STATE_PREPARED;
                videoSeekbar.setEnabled(true);
                doPauseResume();
            }
        });
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Closes the open watched interval before telling the listener that playback
                // finished.
                mCurrentState = STATE_PLAY_FINISH;
                caculatePlayDuration();
                isPlaying = false;
                updatePausePlayButton();
                if (listener != null) {
                    listener.onPlayFinish();
                }


            }
        });

        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                updatePausePlayButton();
                emptyView.setVisibility(View.GONE);
                mCurrentState = STATE_ERROR;
                // Returning false leaves the error unhandled here, so VideoView's default error
                // handling also runs.
                return false;
            }
        });
    }

    /**
     * Skipped while dragging so the bar does not jump back under the finger. Returns the position
     * in ms, or 0 when skipped.
     */
    private int setProgress() {
        if (mVideoView == null || mDragging) {
            return 0;
        }
        int position = mVideoView.getCurrentPosition();
        int duration = mVideoView.getDuration();
        if (videoSeekbar != null) {
            if (duration > 0) {
                if (position != duration) {
                    // Multiplying in long keeps long videos from overflowing int. For example, 30
                    // 000 ms of 120 000 ms gives 250.
                    long pos = 1000L * position / duration;
                    videoSeekbar.setProgress((int) pos);
                } else {
                    videoSeekbar.setProgress(1000);
                }
            }
            int percent = mVideoView.getBufferPercentage();
            if (position != duration) {
                // Buffer percentage (0–100) is multiplied by 10 to match the bar's 0–1000 range.
                videoSeekbar.setSecondaryProgress(percent * 10);
            } else {
                videoSeekbar.setSecondaryProgress(1000);
            }
        }

        if (position != duration) {
            if (currentTime != null) {
                currentTime.setText(stringForTime(position));
            }
            if (totalTime != null) {
                totalTime.setText(stringForTime(duration));
            }
        } else {
            // At the end of the video the pending refresh is dropped, so the one-second loop
            // stops.
            mHandler.removeMessages(UPDATE_PROGRESS);
            if (currentTime != null) {
                currentTime.setText(stringForTime(duration));
            }
            if (totalTime != null) {
                totalTime.setText(stringForTime(duration));
            }
        }

        return position;
    }

    private void updatePausePlayButton() {
        // The icon follows the player's real state, not mCurrentState.
        if (mVideoView.isPlaying()) {
            videoPlay.setImageResource(R.drawable.product_pause);
        } else {
            videoPlay.setImageResource(R.drawable.product_play);
        }
    }


    /**
     * progress anchors the bar value at the first user move of a drag, and -1 means no anchor.
     * progressState is 0 when the latest move is ahead of the anchor and 1 when it is behind, so
     * one action is logged per drag on release.
     */
    class SeekBarProgressChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress = -1;
        int progressState = -1;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                return;
            }

            if (this.progress == -1) {
                this.progress = progress;
                Log.v("test", "当前进度progress:" + progress);
            }

            if (progress > this.progress) {//说明快进
                progressState = 0;
            } else if (progress < this.progress) {//说明后退
                progressState = 1;
            }
            long duration = mVideoView.getDuration();
            // For example, a 200 000 ms video at progress 250 seeks to 50 000 ms. The product is
            // computed in long.
            long newPosition = (duration * progress) / 1000L;
            mVideoView.seekTo((int) newPosition);
            if (currentTime != null) {
                currentTime.setText(stringForTime((int) newPosition));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mDragging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Resumes automatic updates, then records the drag direction once and clears the
            // anchor for the next drag.
            mDragging = false;
            setProgress();
            if (progressState != -1) {
                if (progressState == 0) {
                    actionList.add(new UserMircoVideoActionBean("forward"));
                    Log.v("test", "快进");
                } else if (progressState == 1) {
                    actionList.add(new UserMircoVideoActionBean("back"));
                    Log.v("test", "后退:");
                }
                progressState = -1;
                progress = -1;
            }
            updatePausePlayButton();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The progress loop keeps going only while the state is PLAYING. In any other state it
        // lapses until doPauseResume schedules it again. Returning false leaves no further
        // handling to the Handler.
        switch (msg.what) {
            case DISMISS_BAR:
                videoController.setVisibility(View.GONE);
                titleBack.setVisibility(View.GONE);
                collectImage.setVisibility(View.GONE);
                mHandler.removeMessages(DISMISS_BAR);
                break;
            case UPDATE_PROGRESS:
                if (mCurrentState == STATE_PLAYING) {
                    setProgress();
                    mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                // In full screen the back button only leaves full screen. Otherwise it logs
                // "over", notifies the listener and finishes the host activity.
                if (isFullScreen) {
                    isFullScreen = false;
                    videoFullScreen.setImageResource(R.drawable.product_full_screen);
                    if (listener != null) {
                        listener.onFullScreen();
                    }
                } else {
                    actionList.add(new UserMircoVideoActionBean("over"));
                    if (listener != null) {
                        listener.onCloseVideo();
                    }
                    getActivity().finish();
                }
                break;
            case R.id.video_full_screen:
                // Only the flag and the icon change here; the listener does the actual layout
                // change.
                if (isFullScreen) {
                    isFullScreen = false;
                    videoFullScreen.setImageResource(R.drawable.product_full_screen);
                } else {
                    isFullScreen = true;
                    videoFullScreen.setImageResource(R.drawable.product_cancel_full_screen);
                }
                if (listener != null) {
                    listener.onFullScreen();
                }
                break;
            case R.id.video_play:
                // Ignored until checkVideoCanPlay has accepted the path.
                if (canPlayVideo) {
                    doPauseResume();
                }
                break;
            case R.id.resource_sub_collect_image:
                if (listener != null) {
                    listener.onCollectResourceSub();
                }
                break;
            default:
                break;
        }
    }

    private void StopVideoView() {
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
    }

    /**
     * Toggles playback. The pause branch closes the watched interval; for example, playTime 10 000
     * and a pause at 25 000 add 15 000 ms. Resuming from PREPARED also seeks to the cached
     * position, read as thousandths of the duration, so 400 with a 90 000 ms video seeks to 36 000
     * ms. In any other non-playing state the path is loaded again, and onPrepared calls back here.
     */
    private void doPauseResume() {
        if (mVideoView == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mCurrentState = STATE_PAUSED;
            mHandler.removeMessages(UPDATE_PROGRESS);
            isPlaying = false;
            if (listener != null) {
                listener.onAudioPlay(false);
            }
            if (playTime != -1) {
                pauseTime = System.currentTimeMillis();
                Log.v("test", "pauseTime:" + pauseTime);
                if (pauseTime > playTime) {
                    Log.v("test", "本次播放时间:" + (int) ((pauseTime - playTime) / 1000) + "秒");
                    secondMills = secondMills + (pauseTime - playTime);
                    Log.v("test", "secondMills总时间:" + (int) (secondMills / 1000) + "秒");
                }
                playTime = -1;
                pauseTime = -1;
            }
            actionList.add(new UserMircoVideoActionBean("pause"));
            Log.v("test", "停止播放");

        } else {
            if (mCurrentState == STATE_PREPARED) {
                mVideoView.start();
                setProgress();
                mCurrentState = STATE_PLAYING;
                mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                int cacheProgress = VideoSharePreferences.getProgress(getUserModule().getUserId() + productUrl);
                if (cacheProgress != 0) {
                    int duration = mVideoView.getDuration();
                    long goToCache = ((long) duration * cacheProgress) / 1000L;
                    mVideoView.seekTo((int) goToCache);
                }
            } else if (mCurrentState == STATE_PLAY_FINISH) {
                mVideoView.start();
                setProgress();
                mCurrentState = STATE_PLAYING;
                mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
            } else if (mCurrentState == STATE_PAUSED) {
                mVideoView.start();
                setProgress();
                mCurrentState = STATE_PLAYING;
                mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
            } else {
                if (canPlayVideo) {
                    startVideo(filePath);
                }
            }
            // This happens only when a listener is set. Without one, isPlaying stays false, no
            // "play" action is logged and playTime is not restarted here.
            if (!isPlaying) {
                if (listener != null) {
                    listener.onAudioPlay(true);
                    isPlaying = true;
                    playTime = System.currentTimeMillis();
                    actionList.add(new UserMircoVideoActionBean("play"));
                    Log.v("test", "开始播放");
                }
            }
        }

        updatePausePlayButton();
    }

    @Override
    public void onDestroy() {
        LogUtil.v(getClass().getSimpleName() + " onDestroy() invoked!!");
        StopVideoView();
        // Drops every pending DISMISS_BAR and UPDATE_PROGRESS message so none reaches the views
        // after destroy.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after creation is skipped, since startup goes through setFilePath and
        // onPrepared. Later resumes restart playback through doPauseResume.
        boolean firstResume = isFirstCreate;
        isFirstCreate = false;
        if (mVideoView == null || TextUtils.isEmpty(filePath)) {
            return;
        }
        if (!firstResume) {
            if (!mVideoView.isPlaying()) {
                doPauseResume();
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView == null) {
            return;
        }
        // Pauses through doPauseResume so the watched time and a "pause" action are recorded.
        if (mVideoView.isPlaying()) {
            doPauseResume();
        }
    }

    /**
     * Confirm loads filePath the same way startVideo does, but leaves the timing fields untouched.
     * Cancel finishes the host activity.
     */
    public void showPermissionDialog(Context context, String msg) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage(msg);
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaterialDialog.dismiss();
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
                mVideoView.setVideoPath(filePath);
                mVideoView.requestFocus();
                mCurrentState = STATE_PREPARING;
            }
        });

        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaterialDialog.dismiss();
                getActivity().finish();
            }
        });
        mMaterialDialog.show();
    }

    public int getVideoPlayDuration() {
        // Whole seconds, truncated: 15 999 ms gives 15.
        return (int) (secondMills / 1000);
    }

    public String getVideoPlayStartTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If no video was ever started, -1 formats as the instant 1 ms before the epoch, in local
        // time.
        return sdf.format(new Date(startVideoTime));
    }

    /**
     * Each action becomes {"action": ...}. An empty list gives "" rather than "[]".
     */
    public String getUserActionContent() {
        JSONArray jsonArray = new JSONArray();
        try {
            for (UserMircoVideoActionBean actionBean : actionList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", actionBean.getAction());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonArray.length() == 0 ? "" : jsonArray.toString();
    }

    /**
     * Clears only the statistics between videos. Playback state and isPlaying are not touched.
     */
    public void resetState() {
        secondMills = 0;
        playTime = -1;
        pauseTime = -1;
        startVideoTime = -1;
        actionList.clear();
    }

    /**
     * Same interval-closing step as the pause branch of doPauseResume. A second call adds nothing,
     * because playTime is already -1.
     */
    public void caculatePlayDuration() {
        if (playTime != -1) {
            pauseTime = System.currentTimeMillis();
            Log.v("test", "pauseTime:" + pauseTime);
            if (pauseTime > playTime) {
                Log.v("test", "本次播放时间:" + (int) ((pauseTime - playTime) / 1000) + "秒");
                secondMills = secondMills + (pauseTime - playTime);
                Log.v("test", "secondMills总时间:" + (int) (secondMills / 1000) + "秒");
            }
            playTime = -1;
            pauseTime = -1;
        }
    }

    /**
     * Thousandths of the duration (0–1000), or 0 when the views are not bound.
     */
    public int getVideoCurrentProgress() {
        if (videoSeekbar == null) {
            return 0;
        }
        return videoSeekbar.getProgress();
    }

    /**
     * Callbacks the host implements. onFullScreen fires after each full-screen toggle and after
     * the back button leaves full screen, and the host does the layout change.
     */
    public interface PlayMicroVideoListener {
        void onCloseVideo();

        void onFullScreen();

        void onAudioPlay(boolean isPlay);

        void onCollectResourceSub();

        void onPlayFinish();
    }
}
