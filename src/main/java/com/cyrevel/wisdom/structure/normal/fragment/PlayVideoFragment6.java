/*
 * Plays one video file in a PLVideoView behind a custom control bar with a seek bar, time labels,
 * play/pause, full-screen, back and collect buttons. The fragment is its own Handler callback:
 * UPDATE_PROGRESS re-posts itself every second while mCurrentState is STATE_PLAYING, mapping
 * player position onto a 0–1000 seek bar, and DISMISS_BAR hides the controls. Playback starts
 * through setFilePath or startVideo, then toggles through doPauseResume, which taps, onResume and
 * onPause all share. While playing, it adds watched milliseconds to secondMills and records play,
 * pause, forward, back and over actions, which the host reads back, clears with resetState and
 * hears about through PlayMicroVideoListener.
 */
package com.cyrevel.wisdom.structure.normal.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.pili.pldroid.player.widget.PLVideoView;
import com.lornevik.utils.FileUtils;
import com.lornevik.utils.ToastUtils;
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

/**
 * Views come from ButterKnife in onCreateView, so every method touching a bound view
 * (setCollectState, startVideo, setFilePath with autoPlay) needs onCreateView to have run first.
 */
public class PlayVideoFragment6 extends BaseFragment implements View.OnClickListener, Handler.Callback {
    @BindView(R.id.video)
    PLVideoView mVideoView;
    @BindView(R.id.video_seekbar)
    SeekBar videoSeekbar;
    @BindView(R.id.video_current_time)
    TextView currentTime;
    @BindView(R.id.video_total_time)
    TextView totalTime;
    @BindView(R.id.video_play)
    ImageView videoPlay;
    @BindView(R.id.video_full_screen)
    ImageView videoFullScreen;
    @BindView(R.id.video_control)
    RelativeLayout videoController;
    //是否 暂停/播放 事件(是否正在拖动进度条)
    private boolean mDragging = false;
    // all possible internal states 播放的几种状态
    private static final int STATE_ERROR = -1;
    /**
     * Playback states kept in mCurrentState; handleMessage keeps the one-second tick alive only in
     * STATE_PLAYING, and doPauseResume picks how to resume from this value.
     */
    private static final int STATE_INIT = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAY_FINISH = 5;
    private int mCurrentState = STATE_INIT;//播放状态
    /**
     * Values for Message.what handled in handleMessage.
     */
    private static final int UPDATE_PROGRESS = 0;//seekbar刷新
    private static final int DISMISS_BAR = 1;//隐藏标题等
    /**
     * Built with this fragment as callback, so messages are delivered to handleMessage on the
     * thread that created the fragment.
     */
    private Handler mHandler = new Handler(this);//handle
    //进度改变事件
    private SeekBarProgressChangeEvent mSeekBarProgressChangeEvent;
    //时间格式化
    private StringBuilder mFormatBuilder;
    /**
     * Writes into mFormatBuilder; stringForTime clears that builder before each format, so the two
     * are only used as a pair.
     */
    private Formatter mFormatter;
    @BindView(R.id.recycle_empty_view)
    RecycleEmptyView emptyView;

    // 是否是可以播放的视频
    private Boolean canPlayVideo = false;
    // 是否全屏
    private boolean isFullScreen = false;
    @BindView(R.id.resource_sub_collect_image)
    ImageView collectImage;
    @BindView(R.id.title_back)
    ImageView titleBack;
    /**
     * Lets onResume skip its first call, since initial playback is started by setFilePath or
     * startVideo rather than by resuming.
     */
    private boolean isFirstCreate = true;//第一个打开
    private boolean isFirstCheckNetWork = true;//第一次检测网络

    //视频文件路径
    private String filePath = "";
    /**
     * Optional; every call on it is null-checked, and without it doPauseResume does not open a new
     * timed segment.
     */
    private PlayMicroVideoListener listener;//播放页面/列表监听--》用于部分中间操作
    /**
     * When false, taps on the root view are ignored and the control bar is never shown or hidden
     * by tapping.
     */
    private boolean listClickPlay = false;//点击页面时是否显示/隐藏控制栏
    private boolean isPlaying = false;//是否正在播放
    /**
     * Sum of finished play segments in milliseconds, each measured from playTime to the moment of
     * pause or caculatePlayDuration.
     */
    private long secondMills = 0;//总计播放时间

    /**
     * 位置播放时间
     */
    private long playTime = -1;//点击播放时间
    /**
     * -1 means no open segment; playTime is set when playback starts and both are reset to -1 once
     * a segment is added to secondMills.
     */
    private long pauseTime = -1;//暂停时间
    private long startVideoTime = -1;//开始播放的开始时间

    /**
     * Actions in the order they happened; getUserActionContent serialises them and resetState
     * clears them.
     */
    private List<UserMircoVideoActionBean> actionList = new ArrayList<>();
    PowerManager.WakeLock wakeLock;

    private boolean onCreateViewDone = false;
    /**
     * Tracks whether this fragment holds wakeLock, so acquire and release stay paired however
     * often wakeLock(boolean) is called.
     */
    boolean isWakeLock;
    /**
     * Combined with the user id to form the preference key for the saved position.
     */
    private String productUrl;
    private Bitmap videoThumbnail;//缩略图

    /**
     * When false, showing the control bar by tap leaves the collect icon hidden.
     */
    private boolean showCollect = true;

    /**
     * Arguments bundle is empty; the file path and options are passed later through the setters.
     */
    public static PlayVideoFragment6 newInstance() {
        PlayVideoFragment6 fragment = new PlayVideoFragment6();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(PlayMicroVideoListener listener) {
        this.listener = listener;
    }

    public void setListClickPlay(boolean listClickPlay) {
        this.listClickPlay = listClickPlay;
    }

    /**
     * Touches a bound view, so it must be called after onCreateView.
     */
    public void setCollectState(boolean collected) {
        if (collected) {
            collectImage.setImageResource(R.drawable.resource_sub_collect_full_image);
        } else {
            collectImage.setImageResource(R.drawable.resource_sub_collect_empty_image);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_play_video_layout_6, container, false);
        // Binding has to come before initView, which sets listeners on the bound views.
        ButterKnife.bind(this, view);
        onCreateViewDone = true;
        initView(view);
        mDragging = false;
        //初始化seekbar文字的变化
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        initVideoViewListener();
        // Tapping toggles the control bar: a hidden bar is shown with an immediate progress
        // refresh, a visible one stops the tick and hides after 500 ms.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!listClickPlay) {
                    return;
                }

                //显示隐藏
                if (videoController.getVisibility() == View.GONE) {
                    // Refreshes at once so the labels are current when the bar appears; the
                    // delayed message at the end keeps the one-second loop running.
                    mHandler.sendEmptyMessage(UPDATE_PROGRESS);
                    videoController.setVisibility(View.VISIBLE);
                    titleBack.setVisibility(View.VISIBLE);
                    if (showCollect) {
                        collectImage.setVisibility(View.VISIBLE);
                    }
                    mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                } else if (videoController.getVisibility() == View.VISIBLE) {
                    // The tick stops while the bar is hidden and only restarts when a tap shows it
                    // again.
                    mHandler.removeMessages(UPDATE_PROGRESS);
                    mHandler.sendEmptyMessageDelayed(DISMISS_BAR, 500);
                }
            }
        });
        // FULL_WAKE_LOCK keeps the screen on; it is created here but only acquired once the player
        // is prepared.
        PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "myApp:WakeLock");
        }
        return view;
    }


    private void initView(View view) {
        titleBack.setOnClickListener(this);
        // Progress is per mille of duration: 0 is the start, 1000 the end.
        videoSeekbar.setMax(1000);//设置最大值
        mSeekBarProgressChangeEvent = new SeekBarProgressChangeEvent();
        videoSeekbar.setOnSeekBarChangeListener(mSeekBarProgressChangeEvent);//设置监听器
        // Stays disabled until onPrepared, so the user cannot seek before the duration is known.
        videoSeekbar.setEnabled(false);
        videoPlay = (ImageView) view.findViewById(R.id.video_play);
        videoPlay.setOnClickListener(this);
        videoFullScreen.setOnClickListener(this);
        collectImage.setOnClickListener(this);
    }


    /**
     * 检验是否是可播放的视频，结果写入 canPlayVideo
     *
     * @return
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
     * 设置文件地址
     *
     * @param filePath
     */
    public void setFilePath(String filePath, boolean autoPlay) {
        // An empty path leaves the previous path and canPlayVideo unchanged.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        this.filePath = filePath;
        checkVideoCanPlay();
        // Without autoPlay the path is only stored, and the play button later starts it through
        // doPauseResume.
        if (canPlayVideo && autoPlay) {
            onCreateViewDone = true;
            startVideo(filePath);
        }
    }

    /**
     * 开始播放视频
     *
     * @param path
     */
    public void startVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Loading view shows until onPrepared or onError hides it.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);

        AVOptions options = new AVOptions();

        // 设置缓存的目录, 开启 Cache
        options.setString("cache-dir", FileUtils.getCache(3, 2));
        options.setString("cache-ext", "cache");

        mVideoView.setAVOptions(options);

        mVideoView.setVideoPath(path);
        mHandler.removeMessages(UPDATE_PROGRESS);
        // Set to PLAYING before preparation finishes so the one-second tick starts at once; until
        // the duration is known, setProgress leaves the bar position alone.
        mCurrentState = STATE_PLAYING;
        mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);//1秒刷新一次
        mVideoView.start();
        // Both stamps are reset on every call, so getVideoPlayStartTime reports the latest start,
        // and a new timed segment opens here.
        startVideoTime = System.currentTimeMillis();
        //记录点击播放时间
        playTime = System.currentTimeMillis();
    }

    public void setCollectShow(boolean showCollect) {
        this.showCollect = showCollect;
    }


    /**
     * 缓存当前播放进度
     */
    public void cacheProgress() {
        //seekBar, videoView 为空或 duration 为0的时候 进度记为0
        int cachePosition = 0;
        // Converts bar progress to milliseconds: progress 250 on a 200000 ms video saves 50000.
        // The value is stored under the user id concatenated with productUrl, together with the
        // duration.
        if (videoSeekbar != null && mVideoView != null && mVideoView.getDuration() != 0) {
            cachePosition = (int) (videoSeekbar.getProgress() / 1000f * mVideoView.getDuration());

        }

        /**
         * 存在视频地址，当前播放的位置，视频总时间
         */
        VideoSharePreferences.cachePosition(getUserModule().getUserId() + productUrl, cachePosition, (int) mVideoView.getDuration());
    }

    public void setFilePathWithKey(String productUrl) {
        this.productUrl = productUrl;
    }


    /**
     * Splits milliseconds into fields: 3725000 gives 1:02:05, and 65000 gives 01:05 because the
     * hour field is dropped when zero.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }


    /**
     * Calls are idempotent thanks to isWakeLock, and do nothing when no wake lock could be
     * created.
     */
    private void wakeLock(boolean open) {
        if (wakeLock != null) {
            if (open) {
                if (!isWakeLock) {
                    wakeLock.acquire();
                    isWakeLock = true;
                }
            } else {
                if (isWakeLock) {
                    wakeLock.release();
                    isWakeLock = false;
                }
            }
        }
    }

    /**
     * 视频播放器初始化监听
     */
    private void initVideoViewListener() {

        // 准备结束监听
        mVideoView.setOnPreparedListener(new PLOnPreparedListener() {
            // Preparation done: hide loading, allow seeking, keep the screen on while the video
            // plays.
            @Override
            public void onPrepared(int preparedTime) {
                emptyView.setVisibility(View.GONE);
                videoSeekbar.setEnabled(true);
                wakeLock(true);
            }
        });

        // 播放完成监听
        mVideoView.setOnCompletionListener(new PLOnCompletionListener() {
            @Override
            public void onCompletion() {
                wakeLock(false);
                // Leaving STATE_PLAYING ends the tick loop in handleMessage; a later play tap
                // takes the STATE_PLAY_FINISH branch of doPauseResume.
                mCurrentState = STATE_PLAY_FINISH;
                updatePausePlayButton();
                if (listener != null) {
                    listener.onPlayFinish();
                }
            }
        });

        // 遇到错误监听
        mVideoView.setOnErrorListener(new PLOnErrorListener() {
            @Override
            public boolean onError(int errorCode) {
                ToastUtils.show("播放失败,请重新尝试!");
                // The button reflects the player's own isPlaying, not mCurrentState.
                updatePausePlayButton();
                emptyView.setVisibility(View.GONE);
                // In STATE_ERROR the tick stops, and the next play tap restarts from scratch
                // through startVideo when canPlayVideo holds.
                mCurrentState = STATE_ERROR;
                wakeLock(false);
                return false;
            }
        });
    }

    /**
     * seekbar刷新
     *
     * @return
     */
    private int setProgress() {
        // Returns 0 without touching the bar while the user drags, so the tick does not pull the
        // thumb away from the finger.
        if (mVideoView == null || mDragging) {
            return 0;
        }
        int position = (int) mVideoView.getCurrentPosition();//当前播放位置
        int duration = (int) mVideoView.getDuration();//总时长

        if (videoSeekbar != null) {
            if (duration > 0) {
                // use long to avoid overflow
                if (position != duration) {
                    // For example, position 30000 and duration 120000 give progress 250.
                    long posF = position * 1000L / duration;
                    videoSeekbar.setProgress((int) posF);
                } else {
                    videoSeekbar.setProgress(1000);
                }

            }

            //百分比的进度
            int percent = mVideoView.getBufferPercentage();
            //更新缓存进度

            if (position != duration) {
                // Buffer percentage is scaled to the 0–1000 range: 40 percent becomes 400.
                videoSeekbar.setSecondaryProgress(percent * 10);
            } else {
                videoSeekbar.setSecondaryProgress(1000);
            }
        }
        //更新当前 总时间和播放进度时间

        if (position != duration) {
            if (currentTime != null) {
                currentTime.setText(stringForTime(position));
            }
            if (totalTime != null) {
                totalTime.setText(stringForTime(duration));
            }
        } else {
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

    /**
     * 更新图标 播放和暂停
     */
    private void updatePausePlayButton() {
        // Reads the player directly, so it stays correct even when mCurrentState lags behind.
        if (mVideoView.isPlaying()) {
            videoPlay.setImageResource(R.drawable.product_pause);
        } else {
            videoPlay.setImageResource(R.drawable.product_play);
        }
    }

    /**
     * 执行动作（刷新进度 / 消失--》标题/控制栏）
     *
     * @param msg
     * @return
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler's own handleMessage also run.
        switch (msg.what) {
            case UPDATE_PROGRESS://1秒更新一次
                // Progress refreshes and the next tick is posted only in STATE_PLAYING, so any
                // other state ends the loop.
                if (mCurrentState == STATE_PLAYING) {
                    setProgress();
                    mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                }
                break;
            case DISMISS_BAR://媒体隐藏
                videoController.setVisibility(View.GONE);
                titleBack.setVisibility(View.GONE);
                collectImage.setVisibility(View.GONE);
                // Clears any duplicate DISMISS_BAR posted by repeated taps.
                mHandler.removeMessages(DISMISS_BAR);
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                // In full screen, back only leaves full screen and lets the listener restore the
                // layout; otherwise it records "over", notifies, and finishes the activity.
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
                // Only the flag and icon change here; the listener is responsible for resizing the
                // layout.
                if (isFullScreen) {
                    //全屏状态改为小屏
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
                // This path toggles playback through doPauseResume, which handles the listener
                // call, timing segment and recorded actions.
                if (canPlayVideo) {
                    doPauseResume();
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
     * Nulling mVideoView makes doPauseResume, onResume, onPause and setProgress return early after
     * destruction.
     */
    private void StopVideoView() {
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
    }

    /**
     * 视频暂停与播放的资源处理
     */
    private void doPauseResume() {
        // Pausing closes the timed segment and records "pause"; resuming picks a path from
        // mCurrentState and opens a new segment.
        if (mVideoView == null || TextUtils.isEmpty(filePath)) {
            return;
        }

        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            mCurrentState = STATE_PAUSED;
            mHandler.removeMessages(UPDATE_PROGRESS);
            isPlaying = false;
            if (listener != null) {
                listener.onAudioPlay(isPlaying);
            }

            //计算播放时间
            if (playTime != -1) {
                pauseTime = System.currentTimeMillis();
                Log.v("test", "pauseTime:" + pauseTime);
                // For example, playTime 10000 and a pause at 25000 add 15000 ms to secondMills.
                if (pauseTime > playTime) {
                    Log.v("test", "本次播放时间:" + (int) ((pauseTime - playTime) / 1000) + "秒");
                    secondMills += (pauseTime - playTime);
                    Log.v("test", "secondMills总时间:" + (int) (secondMills / 1000) + "秒");
                }
                playTime = -1;
                pauseTime = -1;
            }

            actionList.add(new UserMircoVideoActionBean("pause"));
            Log.v("test", "停止播放");

        } else {
            // Resuming from STATE_PREPARED also seeks to the position saved under the user and
            // productUrl key; a saved 0 means no seek.
            if (mCurrentState == STATE_PREPARED) {
                mVideoView.start();
                setProgress();
                mCurrentState = STATE_PLAYING;
                mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);//1秒刷新一次

                //获取上次保存的进度
                int position = VideoSharePreferences.getProgress(getUserModule().getUserId() + productUrl);
                if (position != 0) {//进度存在
                    long pos = mVideoView.getDuration() * position / 1000L;
                    mVideoView.seekTo((int) pos);
                }
            } else if (mCurrentState == STATE_PLAY_FINISH) {
                mVideoView.start();
                mCurrentState = STATE_PLAYING;
                mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);//1秒刷新一次
            } else if (mCurrentState == STATE_PAUSED) {//从暂停中恢复，重新刷新进度
                mVideoView.start();
                setProgress();
                mCurrentState = STATE_PLAYING;
                mHandler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);//1秒刷新一次
            } else if (canPlayVideo) {
                //其他状态下重新开始播放
                startVideo(filePath);
            }
            // The isPlaying flag stops a second open segment and a duplicate "play" action if
            // resume runs twice without a pause in between.
            if (!isPlaying && listener != null) {
                listener.onAudioPlay(true);
                isPlaying = true;//正在播放
                playTime = System.currentTimeMillis();
                actionList.add(new UserMircoVideoActionBean("play"));
                Log.v("test", "开始播放");
            }
        }
        // Runs on every path so the icon matches the player after the toggle.
        updatePausePlayButton();
    }


    /*
     * 进度条变化
     */
    class SeekBarProgressChangeEvent implements SeekBar.OnSeekBarChangeListener {

        int progress = -1;//拖动开始时的进度
        int progressState = -1;//progress状态（前进/后退）

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {//只处理用户拖动
                return;
            }

            // -1 means no drag yet; the first user change becomes the baseline. For example,
            // baseline 300 and then 450 give forward; a later move to 200 gives back, so the last
            // comparison wins.
            if (this.progress == -1) {
                this.progress = progress;
                Log.v("test", "当前进度progress:" + progress);
            }

            if (progress > this.progress) {
                progressState = 0;//前进
            } else if (progress < this.progress) {
                progressState = 1;//后退
            }

            // Labels only: progress 500 on a 90000 ms video shows 00:45, and the player is not
            // moved yet.
            long videoTime = mVideoView.getDuration();
            long progressTime = progress * videoTime / 1000;
            if (currentTime != null) {
                currentTime.setText(stringForTime((int) progressTime));
                totalTime.setText(stringForTime((int) videoTime));
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Makes setProgress skip updates for the rest of the drag.
            mDragging = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Runs before the seek and saves the position where the finger lifted.
            cacheProgress();
            mDragging = false;
            if (progressState != -1) {
                if (progressState == 0) {
                    actionList.add(new UserMircoVideoActionBean("forward"));
                    Log.v("test", "快进");
                } else if (progressState == 1) {
                    actionList.add(new UserMircoVideoActionBean("back"));
                    Log.v("test", "后退:");
                }
                // Resets the baseline so the next drag records its own direction.
                progressState = -1;
                progress = -1;
            }

            long videoTime = mVideoView.getDuration();
            long progressTime = seekBar.getProgress() * videoTime / 1000;
            // Converts the final bar value back to milliseconds with the same per-mille rule and
            // moves the player there.
            mVideoView.seekTo((int) progressTime);
            updatePausePlayButton();

            if (currentTime != null) {
                currentTime.setText(stringForTime((int) progressTime));
                totalTime.setText(stringForTime((int) videoTime));
            }
        }
    }

    /**
     * 页面销毁的停止视频播放并回收资源
     */
    @Override
    public void onDestroy() {
        // Stops the player first, then drops pending messages so no tick or dismiss reaches views
        // after destruction, then lets go of the screen lock.
        LogUtil.v(getClass().getSimpleName() + " onDestroy() invoked!!");
        StopVideoView();
        mHandler.removeCallbacksAndMessages(null);//释放handle所有任务
        wakeLock(false);
        super.onDestroy();
    }

    /**
     * 在页面出现的时候执行是否恢复播放
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView == null || TextUtils.isEmpty(filePath)) {
            return;
        }

        // After the first resume, a player that is not playing (usually paused by onPause) is
        // resumed through the shared toggle.
        if (!isFirstCreate && !mVideoView.isPlaying()) {
            doPauseResume();
        }

        isFirstCreate = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView == null) {
            return;
        }
        // Pausing through doPauseResume also closes the timed segment and records "pause".
        if (mVideoView.isPlaying()) {
            doPauseResume();
        }
    }


    /**
     * 3G或者网络时间提示对话框
     *
     * @param context
     * @param message
     */
    public void showPermissionDialog(Context context, String message) {

        // Confirm loads filePath and sets STATE_PREPARING, which keeps the tick loop from running;
        // cancel closes the hosting activity.
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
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
     * 获取视频播放时间
     *
     * @return
     */
    public int getVideoPlayDuration() {
        // Whole seconds, truncated: 15999 ms gives 15.
        return (int) (secondMills / 1000);
    }

    public String getVideoPlayStartTime() {
        // Uses the default locale and time zone; startVideoTime is -1 until startVideo runs.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(startVideoTime));
    }

    public String getUserActionContent() {
        // Builds an array with one {"action": ...} object per recorded action, in order; with no
        // actions it returns "" rather than "[]".
        JSONArray jsonArray = new JSONArray();
        try {
            for (UserMircoVideoActionBean actionBean : actionList) {
                JSONObject object = new JSONObject();
                object.put("action", actionBean.getAction());
                jsonArray.put(object);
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
     * Implemented by the host to react to play state, closing, full-screen toggles, collect taps
     * and completion.
     */
    public interface PlayMicroVideoListener {

        void onAudioPlay(boolean isPlay);

        void onCloseVideo();

        void onFullScreen();

        void onCollectResourceSub();

        void onPlayFinish();
    }

    /**
     * Clears only statistics and the action log; the player, mCurrentState and isPlaying keep
     * their values.
     */
    public void resetState() {
        secondMills = 0;
        playTime = -1;
        pauseTime = -1;
        startVideoTime = -1;
        actionList.clear();
    }

    /**
     * 统计暂停，切换list，切换fragment的时候使用
     */
    public void caculatePlayDuration() {
        // Uses the same accounting as the pause path in doPauseResume, closing the open segment
        // into secondMills without pausing the player; does nothing when no segment is open.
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
}
