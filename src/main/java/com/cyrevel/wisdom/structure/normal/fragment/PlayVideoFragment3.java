/*
 * Hosts a VideoPlayerView, a back button and a collect button, and reports user actions to a
 * PlayMicroVideoListener. Playback resumes from a position stored in VideoSharePreferences under
 * the user id joined with productUrl, which cacheProgress writes. For this reason
 * setFilePathWithKey should run before startVideo. A full wake lock is held while the player
 * reports prepared or playing, and it is released on pause, error, completion, release and
 * destroy. Pausing the fragment pauses the player and posts a second pause one second later, which
 * onResume cancels. Play time, start time and recorded actions are read through getters and
 * cleared by resetState.
 */
package com.cyrevel.wisdom.structure.normal.fragment;

import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornevik.utils.FileUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.UserMircoVideoActionBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.preferences.VideoSharePreferences;
import com.cyrevel.wisdom.widget.video.VideoPlayerView;
import com.cyrevel.wisdom.widget.video.listener.OnButtonDismissListener;
import com.cyrevel.wisdom.widget.video.listener.OnClickMaxWindowListener;
import com.cyrevel.wisdom.widget.video.listener.OnMediaPlayListener;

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

public class PlayVideoFragment3 extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.video)
    VideoPlayerView mVideoView;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.resource_sub_collect_image)
    ImageView collectImage;

    private boolean mDragging = false;
    private boolean isFullScreen = false;
    private String filePath = "";
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    private boolean listClickPlay = false;
    /**
     * Accumulated play time in milliseconds. getVideoPlayDuration turns it into whole seconds.
     */
    private long secondMills = 0;
    /**
     * playTime, pauseTime and startVideoTime use -1 to mean unset. caculatePlayDuration adds time
     * only when playTime is set.
     */
    private long playTime = -1;
    private long pauseTime = -1;
    private long startVideoTime = -1;
    /**
     * Actions read by getUserActionContent. Here only the back button adds one, with the action
     * "over".
     */
    private List<UserMircoVideoActionBean> actionList = new ArrayList<>();
    private boolean showCollect = true;

    private PlayMicroVideoListener listener;
    /**
     * Created in onCreateView only if a PowerManager is returned. wakeLock(boolean) treats null as
     * nothing to do.
     */
    private PowerManager.WakeLock wakeLock;
    private String productUrl;

    public static PlayVideoFragment3 newInstance() {
        PlayVideoFragment3 playVideoFragment = new PlayVideoFragment3();
        Bundle bundle = new Bundle();
        playVideoFragment.setArguments(bundle);
        return playVideoFragment;
    }

    public void setListener(PlayMicroVideoListener listener) {
        this.listener = listener;
    }

    public void setListClickPlay(boolean listClickPlay) {
        this.listClickPlay = listClickPlay;
    }

    /**
     * collectImage is bound in onCreateView, so this must not be called before the view exists.
     */
    public void setCollectState(boolean isCollected) {
        if (isCollected)
            collectImage.setImageResource(R.drawable.resource_sub_collect_full_image);
        else
            collectImage.setImageResource(R.drawable.resource_sub_collect_empty_image);
    }

    public void setCollectShow(boolean showCollect) {
        this.showCollect = showCollect;
    }


    /**
     * Saves the player's current position and duration under the same key that startVideo reads.
     * The next startVideo for this user and productUrl then resumes from there.
     */
    public void cacheProgress() {
        VideoSharePreferences.cachePosition(getUserModule().getUserId() + productUrl, mVideoView.getCurrentPosition(), mVideoView.getDuration());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_teacher_play_video_layout_3, container, false);
        // Binding must come before initView and the listener setup, because both use the bound
        // views.
        ButterKnife.bind(this, view);
        initView();
        mDragging = false;
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        initVideoViewListener();
        PowerManager powerManager = ((PowerManager) getActivity().getSystemService(Context.POWER_SERVICE));
        if (powerManager != null) {
            // FULL_WAKE_LOCK keeps the screen on at full brightness. It is acquired and released
            // only through wakeLock(boolean).
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "myApp:WakeLock");
        }
        return view;
    }

    private void initView() {
        mVideoView.initCache(FileUtils.getCache(3, 2), "cache");
        titleBack.setVisibility(View.VISIBLE);
        titleBack.setOnClickListener(this);
        collectImage.setOnClickListener(this);
    }

    /**
     * An empty path is ignored and the previous filePath is kept. Otherwise the path is stored for
     * showPermissionDialog, but playback starts only when isListClickPlay is true.
     */
    public void setFilePath(String filePath, boolean isListClickPlay) {
        if (TextUtils.isEmpty(filePath)) return;
        this.filePath = filePath;
        if (isListClickPlay) {
            startVideo(filePath);
        }
    }

    public void startVideo(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mVideoView.setPath(path);
        // The path is set before the seek time. The saved position is looked up with the same
        // user-id plus productUrl key that cacheProgress uses.
        mVideoView.initSeekTime(VideoSharePreferences.getCurrentPos(getUserModule().getUserId() + productUrl));
    }

    private void initVideoViewListener() {
        mVideoView.setOnButtonDismissListener(new OnButtonDismissListener() {
            @Override
            public void onButtonDismiss(int visible) {
                // Mirrors the player's control visibility onto the back button. visible is a View
                // visibility constant.
                titleBack.setVisibility(visible);
            }
        });
        mVideoView.setOnMaxWindowClickListener(new OnClickMaxWindowListener() {
            @Override
            public void onMaxWindowClick(boolean isToMax) {
                // Records the requested state. The listener learns that a switch happened but not
                // which way.
                isFullScreen = isToMax;
                if (listener != null) {
                    listener.onFullScreen();
                }
            }
        });
        mVideoView.setOnPlayListener(new OnMediaPlayListener() {
            @Override
            public void onMediaError(int video_playing_error) {
                wakeLock(false);
                ToastUtils.show("播放失败,请稍候再试!");
            }

            @Override
            public void onMediaPrepared() {
                wakeLock(true);
            }

            @Override
            public void onMediaPlayComplete() {
                wakeLock(false);
                if (listener != null) {
                    listener.onPlayFinish();
                }
            }

            @Override
            public void onMediaPause() {
                wakeLock(false);
            }

            @Override
            public void onMediaPlay() {
                wakeLock(true);
            }

            @Override
            public void onMediaRelease() {
                wakeLock(false);
            }
        });
    }

    /**
     * Tracks whether the lock is held so that acquire and release stay paired. For example,
     * prepared followed by play acquires once, and pause followed by release releases once.
     */
    boolean isWakeLock;

    private void wakeLock(boolean isLock) {
        if (wakeLock != null) {
            if (isLock) {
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


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                if (getActivity() == null) return;
                // Orientation 0 is SCREEN_ORIENTATION_LANDSCAPE. In landscape, back calls
                // onFullScreen instead of closing. Otherwise it records "over", notifies
                // onCloseVideo and finishes the activity.
                if (getActivity().getRequestedOrientation() == 0) {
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
            case R.id.resource_sub_collect_image:
                if (listener != null) {
                    listener.onCollectResourceSub();
                }
                break;
        }
    }

    private void StopVideoView() {
        mVideoView.release();
    }

    @Override
    public void onDestroy() {
        LogUtil.v(getClass().getSimpleName() + " onDestroy() invoked!!");
        // Drops any pending delayed pause before the player is released, so handleMessage does not
        // run against a released player.
        handler.removeMessages(0);
        StopVideoView();
        super.onDestroy();
        // Releases the lock even if no pause or release event was reported before destruction.
        wakeLock(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels the pause posted by onPause, so returning within one second skips the second
        // pause.
        handler.removeMessages(0);
        mVideoView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("test", "state_: onPause");
        mVideoView.onPause();
        // Posts message 0 with a one-second delay. handleMessage then pauses the player again.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Uses the looper of the thread that constructs the fragment. Every message is handled the
     * same way, by pausing the player.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mVideoView.onPause();
            Log.i("test", "playErr: " + "state 1");
        }
    };

    /**
     * Stores only productUrl, the suffix of the position key used by startVideo and cacheProgress.
     * filePath is left unchanged.
     */
    public void setFilePathWithKey(String productUrl) {
        this.productUrl = productUrl;
    }

    /**
     * Confirm plays the stored filePath through setPath without restoring a saved position. Cancel
     * finishes the hosting activity.
     */
    public void showPermissionDialog(Context context, String msg) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage(msg);
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaterialDialog.dismiss();
                mVideoView.setPath(filePath);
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

    public int getVideoPlayDuration() {
        // Integer division drops the remainder, so a secondMills of 2999 gives 2.
        return (int) (secondMills / 1000);
    }


    public String getVideoPlayStartTime() {
        // While startVideoTime is -1, this formats one millisecond before the epoch in the
        // device's time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date(startVideoTime));
    }

    /**
     * Builds one object per recorded action, keyed "action", in recording order. With no actions
     * it returns an empty string rather than an empty JSON array.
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
        if (jsonArray.length() == 0)
            return "";
        return jsonArray.toString();
    }

    /**
     * Clears the counters and the action list for a new video. The collect state, path and
     * productUrl are kept.
     */
    public void resetState() {
        secondMills = 0;
        playTime = -1;
        pauseTime = -1;
        startVideoTime = -1;
        actionList.clear();
    }

    /**
     * Adds the time since playTime to secondMills and resets both markers to -1. For example,
     * playTime 10000 and a current time of 13500 adds 3500 ms. Nothing is added if the clock is
     * not later than playTime, and nothing happens at all while playTime is -1.
     */
    public void caculatePlayDuration() {
        if (playTime != -1) {
            pauseTime = System.currentTimeMillis();
            if (pauseTime > playTime) {
                long playDuration = (pauseTime - playTime) / 1000;
                secondMills = secondMills + pauseTime - playTime;
            }
            playTime = -1;
            pauseTime = -1;
        }
    }

    /**
     * Callbacks into the host. onFullScreen serves both the full-screen button and the back button
     * in landscape.
     */
    public interface PlayMicroVideoListener {
        void onFullScreen();


        void onCollectResourceSub();

        void onCloseVideo();

        void onPlayFinish();

        void onAudioPlay(boolean isAudio);
    }
}
