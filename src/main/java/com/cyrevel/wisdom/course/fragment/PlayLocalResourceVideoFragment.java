/*
 * Plays a local .mp4 file in a VideoView under a custom overlay (play/pause button, seek bar
 * scaled to 0–1000, time labels, back, collect and full-screen icons), and records the user's
 * actions and total watched time for the host. onCreate reads the path and product URL from the
 * arguments. onCreateView binds the views, installs the listeners and, if the path is accepted,
 * starts preparing the video; onPrepared then hands off to doPauseResume, which starts playback
 * and seeks to the cached progress. A handler loop refreshes the seek bar every second while the
 * state is PLAYING, and hides the overlay on DISMISS_BAR. Each pause, completion or lifecycle
 * pause closes a timing span into secondMills and caches the position under user id plus product
 * URL; the host reads the totals through the getters and hears events through
 * PlayMicroVideoListener.
 */
package com.cyrevel.wisdom.course.fragment;

import android.content.Context;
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

public class PlayLocalResourceVideoFragment extends BaseFragment implements View.OnClickListener, Handler.Callback {
    /**
     * Handler message codes: UPDATE_PROGRESS refreshes the seek bar and labels once a second while
     * playing; DISMISS_BAR hides the overlay controls.
     */
    private static final int UPDATE_PROGRESS = 0;
    private static final int DISMISS_BAR = 1;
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
    @BindView(R.id.resource_sub_collect_image)
    ImageView collectImage;
    @BindView(R.id.video_current_time)
    TextView currentTime;
    @BindView(R.id.video_total_time)
    TextView totalTime;
    @BindView(R.id.video_full_screen)
    ImageView videoFullScreen;
    @BindView(R.id.video_control)
    RelativeLayout videoController;
    private String productUrl;
    /**
     * Set by checkVideoCanPlay; it is true only for a non-empty path ending in ".mp4", and it
     * gates both the initial start and play-button clicks.
     */
    private Boolean canPlayVideo = false;
    private boolean isFullScreen = false;
    /**
     * Lets onResume skip its first call, so the player is started by onPrepared and not resumed a
     * second time.
     */
    private boolean isFirstCreate = true;
    private SeekBarProgressChangeEvent mSeekBarProgressChangeEvent;
    private String filePath = "";
    /**
     * While true, setProgress leaves the seek bar and labels alone, so the periodic refresh does
     * not fight the user's drag.
     */
    private boolean mDragging = false;//是否正在拖动进度条
    /**
     * Reused buffer for stringForTime; it is cleared before each format so results don't pile up.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    private static final int STATE_ERROR = -1;
    private static final int STATE_INIT = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAY_FINISH = 5;
    /**
     * Chooses the branch doPauseResume takes and whether UPDATE_PROGRESS reschedules; it moves
     * INIT → PREPARING (startVideo) → PREPARED (onPrepared) → PLAYING ↔ PAUSED, to PLAY_FINISH on
     * completion, or to ERROR.
     */
    private int mCurrentState = STATE_INIT;
    /**
     * Bound to this fragment's handleMessage; all of its messages are removed in onDestroy.
     */
    private Handler mHandler = new Handler(this);
    private PlayMicroVideoListener listener;
    /**
     * Tracks whether onAudioPlay(true) was last reported, so the "play" action and a new timer
     * start are recorded once per start and not once per call.
     */
    private boolean isPlaying = false;

    /**
     * Running sum of milliseconds between each playTime and the next caculatePlayDuration;
     * getVideoPlayDuration reads it in whole seconds.
     */
    private long secondMills = 0;
    private long playTime = -1;//开始播放时的当前时间毫秒数
    private long pauseTime = -1;//停止播放时的当前时间毫秒数
    private long startVideoTime = -1;//开始播放时的时间毫秒数

    /**
     * Ordered log of user actions ("play", "pause", "forward", "back", "over");
     * getUserActionContent serialises it and resetState clears it.
     */
    private List<UserMircoVideoActionBean> actionList = new ArrayList<>();

    /**
     * The path and URL go into the arguments Bundle, which survives fragment re-creation; onCreate
     * reads them back.
     */
    public static PlayLocalResourceVideoFragment newInstance(String filePath, String productUrl) {

        PlayLocalResourceVideoFragment playMicroVideoFragment = new PlayLocalResourceVideoFragment();
        Bundle args = new Bundle();
        args.putString("filePath", filePath);
        args.putString("productUrl", productUrl);
        playMicroVideoFragment.setArguments(args);
        return playMicroVideoFragment;
    }

    public void setListener(PlayMicroVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called after onCreateView has bound the views, since collectImage is null before
     * that.
     */
    public void setCollectState(boolean isCollect) {
        if (isCollect)
            collectImage.setImageResource(R.drawable.resource_sub_collect_full_image);
        else
            collectImage.setImageResource(R.drawable.resource_sub_collect_empty_image);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without a "filePath" key, filePath stays "" and productUrl stays null, so
        // checkVideoCanPlay rejects playback.
        if (bundle != null && bundle.containsKey("filePath")) {
            filePath = bundle.getString("filePath");
            productUrl = bundle.getString("productUrl");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_teacher_play_video_layout, container, false);
        ButterKnife.bind(this, rootView);
        initView(rootView);


        mDragging = false;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());

        initVideoViewListener();

        // A tap anywhere toggles the overlay. Showing it refreshes progress at once and again
        // after one second; hiding it stops the refresh and hides it after 500 ms through
        // DISMISS_BAR.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (videoController.getVisibility() == View.GONE) {
                    mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                    videoController.setVisibility(View.VISIBLE);
                    titleBack.setVisibility(View.VISIBLE);
                    collectImage.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                } else if (videoController.getVisibility() == View.VISIBLE) {
                    mHandler.removeMessages(UPDATE_PROGRESS);
                    mHandler.sendEmptyMessageDelayed(DISMISS_BAR, 500);
                }
            }
        });

        // The outcome is read from the canPlayVideo field, not from the method's return value.
        checkVideoCanPlay();
        if (canPlayVideo) {
            startVideo(filePath);
        }
        return rootView;
    }

    private void initView(View rootView) {
        videoFullScreen.setVisibility(View.INVISIBLE);
        titleBack.setOnClickListener(this);
        // The seek bar counts in thousandths of the duration, so progress 500 means halfway;
        // setProgress and onProgressChanged both scale by 1000.
        videoSeekbar.setMax(1000);
        mSeekBarProgressChangeEvent = new SeekBarProgressChangeEvent();
        videoSeekbar.setOnSeekBarChangeListener(mSeekBarProgressChangeEvent);
        // Enabled only once onPrepared fires, when the duration is known.
        videoSeekbar.setEnabled(false);
        videoPlay = (ImageView) rootView.findViewById(R.id.video_play);
        videoPlay.setOnClickListener(this);
        videoFullScreen.setOnClickListener(this);
        collectImage.setOnClickListener(this);
    }

    /**
     * Example: "a/b.mp4" allows playback, while "a/b.MP4" or "a/b.avi" do not, because endsWith is
     * case-sensitive.
     */
    private boolean checkVideoCanPlay() {
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(filePath) || !filePath.endsWith(".mp4"))
            canPlayVideo = false;
        else
            canPlayVideo = true;

        return false;
    }

    /**
     * Only starts preparing and shows the loading view; onPrepared later calls doPauseResume,
     * whose PREPARED branch actually starts playback.
     */
    public void startVideo(String videoPath) {
        if (TextUtils.isEmpty(videoPath))
            return;
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        mVideoView.setVideoPath(videoPath);
        mVideoView.requestFocus();
        mCurrentState = STATE_PREPARING;

        startVideoTime = System.currentTimeMillis();
        playTime = System.currentTimeMillis();
    }

    /**
     * Skips caching while position or duration is 0, so a saved position is not replaced by zero
     * before preparation or at the very start.
     */
    private void cacheProgress() {
        if (mVideoView.getDuration() > 0 && mVideoView.getCurrentPosition() > 0) {
            VideoSharePreferences.cachePosition(getUserModule().getUserId() + productUrl, mVideoView.getCurrentPosition(), mVideoView.getDuration());
        }
    }

    /**
     * Example: 3 725 000 ms → 3725 s → "1:02:05"; 65 000 ms → "01:05". The hours field appears
     * only when it is above zero.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // Formatter appends to mFormatBuilder, so clearing it first leaves only this result.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }


    private void initVideoViewListener() {
        // Hides the loading view, enables seeking and calls doPauseResume, whose PREPARED branch
        // starts playback and restores the cached position.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                emptyView.setVisibility(View.GONE);
                mCurrentState = STATE_PREPARED;
                videoSeekbar.setEnabled(true);
                doPauseResume();
            }
        });

        // Closes the current timing span and shows the play icon; PLAY_FINISH lets the next click
        // restart from the start.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mCurrentState = STATE_PLAY_FINISH;
                isPlaying = false;
                caculatePlayDuration();
                updatePausePlayButton();
                if (listener != null) {
                    listener.onPlayFinish();
                }
            }
        });

        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                updatePausePlayButton();
                emptyView.setVisibility(View.GONE);
                mCurrentState = STATE_ERROR;
                // Returning false reports the error as not handled, so VideoView goes on with its
                // own error handling.
                return false;
            }
        });

    }


    /**
     * Returns the current position in ms, or 0 while dragging so the drag is not overwritten.
     * Example: position 30 000 of 120 000 → progress 250.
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
                    // Long arithmetic avoids int overflow: 1000 * position would pass
                    // Integer.MAX_VALUE once position exceeds about 2 147 483 ms.
                    long pos = 1000L * position / duration;
                    videoSeekbar.setProgress((int) pos);
                } else {
                    videoSeekbar.setProgress(1000);
                }

            }
            // Buffer percentage 0–100 becomes secondary progress 0–1000 by multiplying by 10.
            int percent = mVideoView.getBufferPercentage();
            if (position != duration) {
                videoSeekbar.setSecondaryProgress(percent * 10);
            } else {
                videoSeekbar.setSecondaryProgress(1000);
            }

        }

        if (position != duration) {
            if (currentTime != null)
                currentTime.setText(stringForTime(position));
            if (totalTime != null)
                totalTime.setText(stringForTime(duration));
        } else {
            // At the end of the video the refresh loop stops, and both labels show the full
            // length.
            mHandler.removeMessages(UPDATE_PROGRESS);
            if (currentTime != null)
                currentTime.setText(stringForTime(duration));
            if (totalTime != null)
                totalTime.setText(stringForTime(duration));
        }
        return position;
    }


    /**
     * 设置播放暂停按钮的状态
     */
    private void updatePausePlayButton() {
        // Reads the player's actual state rather than mCurrentState, so the icon follows the
        // player even after an error.
        if (mVideoView.isPlaying()) {
            videoPlay.setImageResource(R.drawable.product_pause);
        } else {
            videoPlay.setImageResource(R.drawable.product_play);
        }
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE_PROGRESS:
                // Rescheduling only while PLAYING means the loop ends by itself once the state
                // leaves PLAYING.
                if (mCurrentState == STATE_PLAYING) {
                    setProgress();
                    mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                }
                break;
            case DISMISS_BAR:
                videoController.setVisibility(View.GONE);
                titleBack.setVisibility(View.GONE);
                collectImage.setVisibility(View.GONE);
                mHandler.removeMessages(DISMISS_BAR);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.video_play:
                if (canPlayVideo)
                    doPauseResume();
                break;
            case R.id.video_full_screen:
                // Only flips the flag and the icon here, then notifies onFullScreen.
                if (isFullScreen) {
                    isFullScreen = false;
                    videoFullScreen.setImageResource(R.drawable.product_full_screen);
                } else {
                    isFullScreen = true;
                    videoFullScreen.setImageResource(R.drawable.product_cancel_full_screen);
                }
                if (listener != null)
                    listener.onFullScreen();
                break;
            case R.id.title_back:
                // Back first leaves full-screen; only in normal mode does it log "over", notify
                // onCloseVideo and finish the activity.
                if (isFullScreen) {
                    isFullScreen = false;
                    videoFullScreen.setImageResource(R.drawable.product_full_screen);
                    if (listener != null)
                        listener.onFullScreen();
                } else {
                    actionList.add(new UserMircoVideoActionBean("over"));
                    if (listener != null) {
                        listener.onCloseVideo();
                    }
                    getActivity().finish();
                }
                break;
            case R.id.resource_sub_collect_image:
                if (listener != null) {
                    listener.onCollectResourceSub();
                }
                break;
        }
    }

    /**
     * Stops only when playing; nulling mVideoView makes the null checks in onPause, onResume and
     * doPauseResume return early afterwards.
     */
    private void StopVideoView() {
        if (mVideoView != null && mVideoView.isPlaying()) {
            // 停止并释放资源
            mVideoView.stopPlayback();
            mVideoView = null;
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.v(getClass().getSimpleName() + " onDestroy() invoked!!");
        StopVideoView();
        // Drops pending UPDATE_PROGRESS and DISMISS_BAR messages so none runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView == null || TextUtils.isEmpty(filePath))
            return;
        // The first resume is skipped because onPrepared starts playback; later resumes restart
        // what onPause paused.
        if (!isFirstCreate) {
            if (!mVideoView.isPlaying()) {
                doPauseResume();
            }
        }
        isFirstCreate = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Saves the position each time the fragment leaves the foreground, before the null check
        // on mVideoView.
        cacheProgress();
        if (mVideoView == null) {
            return;
        }
        if (mVideoView.isPlaying()) {
            doPauseResume();
        }
    }

    /**
     * Toggles playback. If playing, it pauses, stops the refresh, closes the timing span and logs
     * "pause". Otherwise the start depends on the state: PREPARED also seeks to the cached
     * progress, PLAY_FINISH and PAUSED just start, and any other state with canPlayVideo begins
     * preparation again through startVideo.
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
            if (listener != null)
                listener.onAudioPlay(false);

            caculatePlayDuration();

            actionList.add(new UserMircoVideoActionBean("pause"));
            Log.v("test", "停止播放");
        } else {
            if (mCurrentState == STATE_PREPARED) {//第一次播放
                mVideoView.start();
                setProgress();
                mCurrentState = STATE_PLAYING;
                mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                // Cached progress is read as thousandths: 250 with a 200 000 ms duration seeks to
                // 50 000 ms. Zero means nothing is cached, so no seek happens.
                int position = VideoSharePreferences.getProgress(getUserModule().getUserId() + productUrl);
                if (position != 0) {
                    long pos = (long) mVideoView.getDuration() * position / 1000L;
                    mVideoView.seekTo((int) pos);
                }
            } else if (mCurrentState == STATE_PLAY_FINISH) {//播放完成
                mVideoView.start();
                setProgress();
                mCurrentState = STATE_PLAYING;
                mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);

            } else if (mCurrentState == STATE_PAUSED) {//播放暂停后再次开始播放
                mVideoView.start();
                setProgress();
                mCurrentState = STATE_PLAYING;
                mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
            } else if (canPlayVideo) {
                startVideo(filePath);
            }
            // The flag, the new playTime and the "play" action change only when a listener is
            // registered; without one none of them is updated.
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

    /**
     * Records the seek direction. The first user change of a drag fixes the reference progress;
     * later changes compared with it set forward (0) or back (1), which onStopTrackingTouch logs
     * once.
     */
    class SeekBarProgressChangeEvent implements SeekBar.OnSeekBarChangeListener {

        int progress = -1;
        int progressState = -1;//0代表快进，1代表后退


        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            if (this.progress == -1) {
                this.progress = progress;
                Log.v("test", "当前进度progress:" + progress);
            }

            if (progress > this.progress) {
                progressState = 0;
            } else if (progress < this.progress) {
                progressState = 1;
            }


            // Seeks live during the drag; with duration 200 000 and progress 400 this gives 80 000
            // ms. Long arithmetic avoids overflow.
            long duration = mVideoView.getDuration();
            long newposition = (duration * progress) / 1000L;

            mVideoView.seekTo((int) newposition);
            if (currentTime != null)
                currentTime.setText(stringForTime((int) newposition));
        }

        public void onStartTrackingTouch(SeekBar bar) {
            mDragging = true;
        }

        /**
         * Re-syncs the UI, logs the direction, resets the reference to -1 for the next drag and
         * caches the new position.
         */
        public void onStopTrackingTouch(SeekBar bar) {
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
            cacheProgress();
        }
    }


    /**
     * Confirm prepares filePath again the same way startVideo does, but without resetting the
     * timing stamps; cancel finishes the host activity.
     */
    public void showPermissionDialog(Context mContext, String message) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage(message);
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                getActivity().finish();
            }
        });
        mMaterialDialog.show();
    }

    /**
     * Whole seconds, truncated: 2 999 ms counts as 2.
     */
    public int getVideoPlayDuration() {
        return (int) (secondMills / 1000);
    }

    public String getVideoPlayStartTime() {
        // Before the first startVideo or after resetState, startVideoTime is -1, which formats as
        // a moment just before the epoch in the local time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(startVideoTime));
    }


    /**
     * Example output: [{"action":"play"},{"action":"pause"}]; an empty log gives "" and not "[]".
     */
    public String getUserActionContent() {
        JSONArray jsonArray = new JSONArray();
        try {
            for (UserMircoVideoActionBean bean : actionList) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("action", bean.getAction());
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonArray.length() == 0) {
            return "";
        } else {
            return jsonArray.toString();
        }
    }

    /**
     * Clears the timing counters and the action log; playback state and cached progress are left
     * as they are.
     */
    public void resetState() {
        secondMills = 0;
        playTime = -1;//开始播放时的当前时间毫秒数
        pauseTime = -1;//停止播放时的当前时间毫秒数
        startVideoTime = -1;//开始播放时的时间毫秒数
        actionList.clear();
    }

    /**
     * Closes the open span: it adds now − playTime to secondMills when positive and marks no span
     * open with -1, so repeated calls without a new start add nothing. Example: play at 10 000,
     * call at 25 000 → +15 000.
     */
    public void caculatePlayDuration() {
        if (playTime != -1) {
            pauseTime = System.currentTimeMillis();

            Log.v("test", "pauseTime:" + pauseTime);
            if (pauseTime > playTime) {
                Log.v("test", "本次播放时间:" + (int) ((pauseTime - playTime) / 1000) + "秒");
                secondMills += (pauseTime - playTime);
                Log.v("test", "secondMills总时间:" + (int) (secondMills / 1000) + "秒");
            }
            playTime = -1;
            pauseTime = -1;
        }
    }

    /**
     * Host callbacks for play-state changes, close, full-screen toggle, completion and collect
     * taps; each call site checks the listener for null first.
     */
    public interface PlayMicroVideoListener {
        void onAudioPlay(boolean isPlay);

        void onCloseVideo();

        void onFullScreen();

        void onPlayFinish();

        void onCollectResourceSub();
    }

}
