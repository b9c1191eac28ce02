/*
 * Plays a list of catalog audio entries in the background through one MediaPlayer, and reports
 * each playback change to registered listeners. Control reaches the service from three places: the
 * MusicPlaybackLocalBinder handed out in onBind, intents handled in onStartCommand, and
 * notification buttons caught by ButtonBroadcastReceiver. These lead into processPlayRequest,
 * processPauseRequest, processStopRequest, processNextRequest and processPreviousRequest, which
 * move mState between Stopped, Preparing, Playing and Paused. playSong prepares the player
 * asynchronously, and onPrepared hands over to configAndStartMediaPlayer, which checks the audio
 * focus level before starting. While playing, ServiceIncomingHandler sends progress every 500 ms,
 * and playing time is summed and reported to SaveOptLogInfoService once it exceeds 20 seconds.
 */
package com.cyrevel.wisdom.cloud.audiorecord;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.cyrevel.utils.LogUtil;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.service.SaveOptLogInfoService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;
import java.util.Stack;

/**
 * Music service基本的播放功能
 */
public class AudioService extends Service implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener,
        AudioFocusHelper.MusicFocusable {

    /**
     * Serves as the log tag and also as the notification channel id, both in onCreate and in the
     * builder in setUpAsForeground.
     */
    static final String TAG = AudioService.class.getSimpleName();

    // 定义MediaPlayer的状态，也可以认为是MP3播放器的状态
    public class State {
        // 表示当前没有可以播放的MP3
        public static final int Stopped = 0;

        // 表示当前的MP3正在进行准备工作
        public static final int Preparing = 1;

        // 表示当前MP3处于播放状态
        public static final int Playing = 2;

        // 表示当前MP3处于暂停状态
        public static final int Paused = 3;
    }

    /**
     * The values run 0 to 2 in this order, so changePlayMode's (mode + 1) % 3 cycles
     * REPEAT_SINGLE, REPEAT, SHUFFLE and back to REPEAT_SINGLE.
     */
    public class PlayMode {
        // 单曲循环
        public static final int REPEAT_SINGLE = 0;

        // 顺序播放
        public static final int REPEAT = 1;

        // 随机播放
        public static final int SHUFFLE = 2;
    }

    /**
     * History of positions that shuffle "next" pushes before jumping; shuffle "previous" pops from
     * it.
     */
    private Stack<Integer> mPlayQueue = new Stack();

    // 用于本地绑定的Binder对象，继承至Binder类
    public class MusicPlaybackLocalBinder extends Binder {
        // 注册回调接口
        public void registerOnPlaybackStateChangeListener(
                OnPlaybackStateChangeListener listener) {
            // Logs the listener count before the add.
            LogUtil.v(TAG, "registerOnPlaybackStateChangeListener"+mOnPlaybackStateChangeListeners.size());
            // ArrayList accepts duplicates, so a listener registered twice receives every callback
            // twice.
            mOnPlaybackStateChangeListeners.add(listener);
        }

        // 注销回调接口
        public void unregisterOnPlaybackStateChangeListener(
                OnPlaybackStateChangeListener listener) {
            LogUtil.v(TAG, "unregisterOnPlaybackStateChangeListener"+mOnPlaybackStateChangeListeners.size());
            // ArrayList.remove(Object) takes out only the first matching registration.
            mOnPlaybackStateChangeListeners.remove(listener);
        }

        public void seekToSpecifiedPosition(int second) {

            // Once stopped, the player has been released and set to null by relaxResources(true),
            // so seeking is skipped. The value is passed unchanged to MediaPlayer.seekTo, which
            // reads it as milliseconds.
            if (mState == State.Stopped) {
                return;
            }
            mMediaPlayer.seekTo(second);
        }

        /**
         * @param mp3FileBean 将要播放的Mp3文件对象
         * @param position    将要播放的Mp3文件列表中的第几个，如果没有播放列表的话，该参数不起作用
         */
        public void appendToCurrentPlayList(MP3FileBean mp3FileBean, int position) {
            // A null bean is ignored. In every other path position must be a valid index into
            // mPlayList, or mPlayList.get throws.
            if (mp3FileBean == null) {
                return;
            }
            // Stored first because playSong reads mRequestPlayPos, not the argument, to pick the
            // entry to load.
            mRequestPlayPos = position;

            // First request: builds the service's shared bean from the list entry and the
            // argument's product. Later requests keep reusing that bean and only swap its catalog
            // entry.
            if (mMP3FileBean == null) {
                // 第一次播放
                ResourceCatalogSubBean resourceCatalogSubBean = mPlayList.get(position);
                mMP3FileBean = new MP3FileBean(resourceCatalogSubBean, mp3FileBean.getProductResourceBean());
                mMP3FileBean.setResourceCatalogSubBean(resourceCatalogSubBean);
                processPlayRequest(mMP3FileBean);
                return;
            }

            // Same URL as the current track: a request while Playing is ignored. While Paused,
            // Preparing or Stopped, the request is re-issued at the new position.
            if (mMP3FileBean.getMp3PlayUrl().equals(
                    mp3FileBean.getMp3PlayUrl())) {
                // 要播放的Mp3文件与当前的Mp3文件相同
                if (mState == State.Playing) {
                    // 当前正在播放该MP3，忽略此次请求
                    return;
                }
                ResourceCatalogSubBean resourceCatalogSubBean = mPlayList.get(position);
                mMP3FileBean.setResourceCatalogSubBean(resourceCatalogSubBean);
                mRequestPlayPos = position;
                processPlayRequest(mMP3FileBean);
                return;
            }

            // A different track while Playing or Paused is stopped first. The stop releases the
            // player and sets mState to Stopped, so processPlayRequest takes its fresh-load
            // branch.
            if (mState == State.Playing || mState == State.Paused) {
                processStopRequest();
                ResourceCatalogSubBean resourceCatalogSubBean = mPlayList.get(position);
                mMP3FileBean.setResourceCatalogSubBean(resourceCatalogSubBean);
                mRequestPlayPos = position;

                processPlayRequest(mMP3FileBean);
            } else {
                ResourceCatalogSubBean resourceCatalogSubBean = mPlayList.get(position);
                mMP3FileBean.setResourceCatalogSubBean(resourceCatalogSubBean);
                mRequestPlayPos = position;
                processPlayRequest(mMP3FileBean);
            }
        }

        /**
         * Wraps the live list under the "PlayList" key.
         */
        public Bundle getPlayList() {
            Bundle data = new Bundle();
            data.putSerializable(TextBookChapterPlayList, mPlayList);
            return data;
        }

        /**
         * Returns an empty Bundle until a track has been chosen. Otherwise it holds the keys
         * "playMode" and "MP3FileBean".
         */
        public Bundle getCurrentPlayMP3FileBean() {
            Bundle data = new Bundle();
            if (mMP3FileBean != null) {
                MP3FileBean mp3FileBean = mMP3FileBean;
                data.putInt("playMode", mPlayMode);
                data.putParcelable("MP3FileBean", mp3FileBean);
            }
            return data;
        }

        /**
         * @param resourceCatalogSubBeans 播放列表
         * @param mp3FileBean             MP3FileBean实现了Parcelable
         * @param position                将要播放的Mp3文件在列表中的位置
         */
        public void setCurrentPlayList(ArrayList<ResourceCatalogSubBean> resourceCatalogSubBeans, MP3FileBean mp3FileBean, int position) {
            // The list is cleared before the comparison below. A listener told about the change
            // therefore receives an empty list at that moment.
            mPlayList.clear();
            if (mMP3FileBean != null) {
                // Requires mp3FileBean and its catalog entry to be non-null. When the audio path
                // differs from the current one, the product is switched and current playback is
                // stopped before the new list is loaded.
                if (!mp3FileBean.getResourceCatalogSubBean().getPlayAudioPath().equals(mMP3FileBean.getResourceCatalogSubBean().getPlayAudioPath())) {
                    mMP3FileBean.setProductResourceBean(mp3FileBean.getProductResourceBean());
                    processStopRequest();
                    for (int i = 0; i < mOnPlaybackStateChangeListeners.size(); i++) {
                        mOnPlaybackStateChangeListeners.get(i).onChangePlayAudioList(mp3FileBean, mPlayList);
                    }
                }
            }
            // mHasPlayList becomes true only if the new list is non-empty, and mRequestPlayPos
            // then starts at 0. appendToCurrentPlayList overwrites it with position right after.
            mHasPlayList = false;
            mRequestPlayPos = -1;
            mPlayList.addAll(resourceCatalogSubBeans);
            if (AudioService.this.mPlayList != null && AudioService.this.mPlayList.size() > 0) {
                AudioService.this.mHasPlayList = true;
                AudioService.this.mRequestPlayPos = 0;
            }
            appendToCurrentPlayList(mp3FileBean, position);
        }

        public int getCurrentPlayMP3FileState() {
            return mState;
        }

        public int getCurrentPlayMode() {
            return mPlayMode;
        }

        public void changePlayMode() {
            // Example: REPEAT (1) becomes SHUFFLE (2), then REPEAT_SINGLE (0), then REPEAT (1)
            // again.
            mPlayMode = (mPlayMode + 1) % 3;
            if (mMediaPlayer != null) {
                // Looping is on only in single-repeat mode. A looping MediaPlayer restarts the
                // track itself instead of reporting completion.
                if (mPlayMode != PlayMode.REPEAT_SINGLE) {
                    mMediaPlayer.setLooping(false);
                } else {
                    mMediaPlayer.setLooping(true);
                }
            }
            for (int i = 0; i < mOnPlaybackStateChangeListeners.size(); i++) {
                mOnPlaybackStateChangeListeners.get(i).onPlayModeChanged(
                        mPlayMode);
            }
        }

        /**
         * Read by relaxResources: the next timed span that closes with positive length reports the
         * total, then clears this flag.
         */
        public void setUserActionState(boolean needSave) {
            needSaveUserAction = needSave;
        }

        public void saveUserAction() {
            // Whole seconds from the accumulated milliseconds. Only 21 to 86399 seconds are
            // reported: 25400 ms gives 25 and is sent, 20000 ms gives 20 and is not. The counter
            // resets to 0 either way. Reporting needs mMP3FileBean to be non-null.
            int second = (int) (secondMills / 1000);
            Log.v("test", "AudioService:onDestroy,second:" + second);
            if (20 < second && second < 86400) {
                saveUserActionInfo("openBook",
                        mMP3FileBean.getProductResourceBean().getId() + "", mMP3FileBean
                                .getProductResourceBean().getProductType(), second + "");
            }
            Log.v("test", "secondMills重制为0");
            secondMills = 0;
        }

        /**
         * First confirms a matching id exists. Then indexOf, which depends on the bean's equals,
         * finds the slot. When indexOf finds nothing, index stays -1 and the list is unchanged.
         */
        public void removeMP3FileFromList(ResourceCatalogSubBean resourceCatalogSubBean) {
            boolean containsCur = false;
            for (ResourceCatalogSubBean mp3FileBean : mPlayList) {
                if (mp3FileBean.getId() == resourceCatalogSubBean.getId()) {
                    containsCur = true;
                    break;
                }
            }
            int index = -1;
            if (containsCur) {
                index = mPlayList.indexOf(resourceCatalogSubBean);
            }
            if (index != -1) {
                mPlayList.remove(index);
            }
        }

        /**
         * When false, onCompletion leaves the service Stopped instead of moving to the next track.
         */
        public void setAutoPlayNext(boolean autoPlayNext) {
            needAutoPlayNext = autoPlayNext;
        }
    }

    /**
     * Playing time in milliseconds, summed over timed spans until saveUserAction reports it and
     * resets it. A startTime of -1 means no span is open.
     */
    private long secondMills = 0;
    private long startTime = -1;
    private long stopTime = -1;
    /*
     * 是否在释放资源时保存用户行为
     */
    private boolean needSaveUserAction = false;
    private boolean needAutoPlayNext = true;

    // 即时消息播放进度更新的Handler
    private ServiceIncomingHandler mServiceHandler = new ServiceIncomingHandler(
            this);

    /**
     * 定义常量
     */
    // 即时进行Handler消息更新播放进度的消息
    public static final int MESSAGE_UPDATE_PLAYING_SONG_PROGRESS = 1;

    // 即时更新播放进度的Handler剔除消息
    public static final int REMOVE_MESSAGE_UPDATE_PLAYING_SONG_PROGRESS = 2;


    /**
     * Intent actions dispatched by onStartCommand.
     */
    public static final String ACTION_PLAY = "com.cyrevel.audiorecord.action.PLAY";
    public static final String ACTION_PAUSE = "com.cyrevel.audiorecord.action.PAUSE";
    public static final String ACTION_STOP = "com.cyrevel.audiorecord.action.STOP";
    public static final String ACTION_PREVIOUS = "com.cyrevel.audiorecord.action.PREVIOUS";
    public static final String ACTION_NEXT = "com.cyrevel.audiorecord.action.NEXT";


    // notification的ID是常量
    public static final int NOTIFICATION_ID = R.color.black_de;

    /**
     * Bundle and extra keys used by clients of this service.
     */
    public static final String TextBookBean = "ProductResourceBean";

    public static final String TextBookChapterBean = "TextBookChapterBean";

    // 传递播放列表时使用的key
    public static final String TextBookChapterPlayList = "PlayList";

    /**
     * Volume for both channels while the focus level allows only ducked playback.
     */
    private static final float DUCK_VOLUME = 0.1f;

    // 当前播放的MP3文件
    private static MP3FileBean mMP3FileBean = null;

    // 当MeidaPlayer的状态发生变化时
    private ArrayList<OnPlaybackStateChangeListener> mOnPlaybackStateChangeListeners = new ArrayList<OnPlaybackStateChangeListener>();

    /**
     * Entries of the current play list. Every position field below indexes into this list.
     */
    private ArrayList<ResourceCatalogSubBean> mPlayList = new ArrayList<ResourceCatalogSubBean>();

    /**
     * Position that the last fresh load started from. REPEAT next and previous step from here, and
     * a stop resets it to 0.
     */
    private int mPlayingSongPos = 0;

    /**
     * Position playSong will load next; -1 means none is set.
     */
    private int mRequestPlayPos = -1;

    // 初始化随机数对象
    private Random mRandom = new Random();

    // 定义当前MediaPlayer的状态
    private int mState = State.Stopped;

    // 是否因为失去AudioFocus而暂停
    private boolean mPausedForFocus = false;

    /**
     * Starts in REPEAT mode; changePlayMode cycles it.
     */
    private int mPlayMode = PlayMode.REPEAT;

    // 负责音乐播放的核心类！
    private MediaPlayer mMediaPlayer = null;

    /**
     * Reports focus changes back through onGainedAudioFocus and onLostAudioFocus, and gives the
     * current level to configAndStartMediaPlayer.
     */
    private AudioFocusHelper mAudioFocusHelper = null;

    // onBind时返回的Binder对象
    private MusicPlaybackLocalBinder mBinder = new MusicPlaybackLocalBinder();

    // 是否有播放列表
    private boolean mHasPlayList = false;

    /**
     * Held only while a track streams from a URL, never for a local file. relaxResources releases
     * it.
     */
    private WifiManager.WifiLock mWifiLock;

    /**
     * Extra key carrying which notification button was pressed.
     */
    public static final String INTENT_BUTTONID_TAG = "ButtonId";
    /**
     * 上一首 按钮点击 ID
     */
    public static final int BUTTON_PREV_ID = 1;
    /**
     * 播放/暂停 按钮点击 ID
     */
    public static final int BUTTON_PALY_ID = 2;
    /**
     * 下一首 按钮点击 ID
     */
    public static final int BUTTON_NEXT_ID = 3;
    /**
     * 详情
     */
    public static final int BUTTON_SONG_DETAIL_ID = 4;
    /**
     * 停止
     */
    public static final int BUTTON_STOP_ID = 5;

    /**
     * Broadcast action fired by the notification buttons. The receiver for it is registered in
     * onCreate and unregistered in onDestroy.
     */
    public static final String ACTION_BUTTON = "com.notifications.intent.action.ButtonClick";
    public ButtonBroadcastReceiver bReceiver;

    @Override
    public void onCreate() {
        Log.i(TAG, "debug: Creating AudioService");
        // The lock is created here but acquired only when streaming starts.
        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        mWifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL,
                "mylock");
        // 使用MediaPlayer播放Mp3的时候需要注意的一个问题就是：Service与MediaPlayer是在同一个线程执行的
        // 因此在我们的Service里面有Thread.Sleep的话,MediaPlayer也会被阻止的！
        mAudioFocusHelper = new AudioFocusHelper(getApplicationContext(), this);

        initButtonReceiver();
        // Android 8起前台通知需要通知渠道
        if (Build.VERSION.SDK_INT >= 26) {
            ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(new NotificationChannel(TAG, "音频播放", NotificationManager.IMPORTANCE_LOW));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent must be non-null and carry an action, because switching on a null string
        // throws.
        String action = intent.getAction();
        MP3FileBean mp3FileBean = null;
        if (intent.hasExtra("MP3FileBean")) {
            mp3FileBean = intent.getParcelableExtra("MP3FileBean");
        }
        switch (action) {
            case ACTION_PLAY:
                // With a play list and a bean in the intent, its position is looked up by URL (0
                // when absent) and played directly.
                if (mHasPlayList) {
                    if (mp3FileBean != null) {
                        mRequestPlayPos = getRequestPlayPos(mp3FileBean);
                        processPlayRequest(mp3FileBean);
                        // 非粘性服务
                        return Service.START_NOT_STICKY;
                    }
                    // Without a bean, the stored request position is replayed on the shared bean.
                    if (mRequestPlayPos != -1) {
                        ResourceCatalogSubBean resourceCatalogSubBean = mPlayList.get(mRequestPlayPos);
                        mMP3FileBean.setResourceCatalogSubBean(resourceCatalogSubBean);
                        processPlayRequest(mMP3FileBean);
                    }
                } else {
                    // Without a play list, the current bean is passed on. playSong then stops
                    // playback, because mHasPlayList is false.
                    processPlayRequest(mMP3FileBean);
                }
                break;
            case ACTION_PAUSE:
                LogUtil.v(TAG, "ACTION_PAUSE");
                processPauseRequest();
                break;
            case ACTION_STOP:
                LogUtil.v(TAG, "ACTION_STOP");
                processStopRequest();
                break;
            case ACTION_PREVIOUS:
                if (mHasPlayList) {
                    processPreviousRequest(true);
                }
                break;
            case ACTION_NEXT:
                if (mHasPlayList) {
                    processNextRequest(true);
                }
                break;
        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated unless new
        // intents arrive.
        return Service.START_NOT_STICKY;
    }

    /**
     * @param mp3FileBean 如果mp3FileBean不为空，表示Activity/Fragment将通过Intent将要播放的Mp3信息传递过来
     */
    private void processPlayRequest(MP3FileBean mp3FileBean) {
        /**
         * 播放指定的MP3文件
         */
        // 当请求播放时，首先判断是否可以获得AudioFocus
        mAudioFocusHelper.tryToGetAudioFocus();

        // Becomes true only when playSong ran and returned true. Only then does timing start and
        // listeners get onMP3Played.
        boolean isPlaySong = false;

        // 当前状态不是Stopped而且mMP3FileBean为null时，从头开始播放
        if (mState != State.Stopped && mMP3FileBean == null) {
            // Player active but no current bean: load fresh from the requested position.
            mPlayingSongPos = mRequestPlayPos;
            isPlaySong = playSong();
        } else if (mState != State.Stopped
                && (mState == State.Stopped || mMP3FileBean
                .getResourceCatalogSubBean().getCatalogId() == mp3FileBean
                .getResourceCatalogSubBean().getCatalogId())) {
            // Player active and the request names the current catalog id. A pause resumes where it
            // stopped without re-preparing. Playing or Preparing restarts only when looping.
            if (mState == State.Paused) {
                // 从播放停止的位置开始播放
                mState = State.Playing;
                // Opens a new timed span for the resumed playback.
                startTime = System.currentTimeMillis();
                // The pause released the Wi-Fi lock, so a streamed track takes it again.
                if (mMP3FileBean.getResourceFilePath().equals("") && !mWifiLock.isHeld()) {
                    mWifiLock.acquire();
                }
                // mState is already Playing here, so the rebuilt notification shows the pause
                // icon.
                setUpAsForeground(mMP3FileBean);
                configAndStartMediaPlayer();
            } else {
                // 播放停止的位置不变，继续播放
                if (mMediaPlayer.isLooping()) {
                    mMediaPlayer.start();
                }
            }
        } else {
            // Stopped, or a different catalog id: load the entry at mRequestPlayPos from scratch.
            mPlayingSongPos = mRequestPlayPos;
            isPlaySong = playSong();
        }
        if (isPlaySong) {
            LogUtil.v(TAG, "音乐开始播放");
            // The span starts when prepareAsync is issued, so preparing time counts toward the
            // total.
            startTime = System.currentTimeMillis();
            Log.v("test", "startTime:" + startTime);
            for (int i = 0; i < mOnPlaybackStateChangeListeners.size(); i++) {
                mOnPlaybackStateChangeListeners.get(i).onMP3Played(mMP3FileBean, mMP3FileBean.getMp3PlayUrl());
            }
            // Each progress message reposts itself every 500 ms. A second one queued now would
            // double the update rate.
            if (!mServiceHandler.hasMessages(MESSAGE_UPDATE_PLAYING_SONG_PROGRESS)) {
                mServiceHandler
                        .sendEmptyMessage(MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);
            }
        }
    }

    /**
     * 处理停止请求
     */
    private void processStopRequest() {
        processStopRequest(false);
    }

    /**
     * 在准备播放和播放中使用configAndStartMediaPlayer()来进行播放和保存播放位置
     * 当失去AudioFucos时，保存播放进度，调用Pause()方法
     */
    private void configAndStartMediaPlayer() {
        // Level 0 pauses and sets mPausedForFocus, so onGainedAudioFocus can resume later. Level 1
        // ducks the volume, and any other level plays at full volume.
        if (mAudioFocusHelper.getAudioFocus() == 0) {
            if (mMediaPlayer.isPlaying()) {
                LogUtil.v(TAG, "MediaPlayer暂停");
            }
            // 需要保存播放的状态
            mMediaPlayer.pause();
            // 设置MediaPlayer的状态
            mState = State.Paused;
            mPausedForFocus = true;
            for (int i = 0; i < mOnPlaybackStateChangeListeners.size(); i++) {
                mOnPlaybackStateChangeListeners.get(i).onMP3Paused(mMP3FileBean, mMP3FileBean.getMp3PlayUrl());
            }
            // Ends the progress loop while paused.
            mServiceHandler
                    .sendEmptyMessage(REMOVE_MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);
            return;
        }

        if (mAudioFocusHelper.getAudioFocus() == 1) {
            // 表示audio focus丢失但可以降低声音继续播放
            mMediaPlayer.setVolume(DUCK_VOLUME, DUCK_VOLUME);
        } else {
            // 恢复声音大小
            mMediaPlayer.setVolume(1.0f, 1.0f);
        }

        // Log only; start() below runs in every case.
        if (!mMediaPlayer.isPlaying()) {
            LogUtil.v(TAG, "MediaPlayer播放");
        }
        mMediaPlayer.start();

        // 设置MediaPlayer的状态
        mState = State.Playing;
        // Playback now runs with focus, so a later focus gain must not treat it as a focus pause.
        mPausedForFocus = false;
        for (int i = 0; i < mOnPlaybackStateChangeListeners.size(); i++) {
            mOnPlaybackStateChangeListeners.get(i).onMP3Played(mMP3FileBean, mMP3FileBean.getMp3PlayUrl());
        }
        if (!mServiceHandler
                .hasMessages(MESSAGE_UPDATE_PLAYING_SONG_PROGRESS)) {
            mServiceHandler
                    .sendEmptyMessage(MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);
        }
    }

    /**
     * 对于开始播放的操作，首先创建MediaPlayer对象，然后对其进行初始化，包括设置AudioStreamType和调用prepare等函数，最后在OnPrepared里执行start函数
     */
    private boolean playSong() {
        // 播放 mRequestPlayPos相对应的mp3
        ResourceCatalogSubBean resourceCatalogSubBean = mPlayList.get(mRequestPlayPos);
        // mRequestPlayPos must be a valid index. The shared bean's catalog entry is swapped rather
        // than a new bean created.
        mMP3FileBean.setResourceCatalogSubBean(resourceCatalogSubBean);
        Log.v("test", "AudioService播放音频，Application设置MP3FileBean");
        // Publishes the track to the application object. Pause and stop set it back to null.
        WisDomApplication.getInstance().setMP3FileBean(mMP3FileBean);
        // Marks Stopped and closes the timed span before loading. It also removes the notification
        // and drops the Wi-Fi lock, but keeps the player for reuse.
        mState = State.Stopped;
        relaxResources(false);
        try {
            // Loading needs a play list; otherwise playback is fully stopped below.
            if (mHasPlayList) {
                // Reuses the existing player after reset, or creates one with its callbacks.
                createMediaPlayerIfNeeded();
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                // A non-empty local file path takes precedence over the URL.
                if (!mMP3FileBean.getResourceFilePath().equals("")) {
                    mMediaPlayer.setDataSource(mMP3FileBean.getResourceFilePath());
                } else {
                    Uri mp3PlayUri = Uri.parse(mMP3FileBean
                            .getMp3PlayUrl());
                    mMediaPlayer.setDataSource(getApplicationContext(), mp3PlayUri);
                }
                // Set before the notification is built. The notification then shows neither the
                // play nor the pause icon, leaving the layout's default.
                mState = State.Preparing;
                setUpAsForeground(mMP3FileBean);
                // MediaPlayer进入到Prepared状态，调用OnPrepared函数
                mMediaPlayer.prepareAsync();
                // Only streamed tracks take the Wi-Fi lock, and a held lock is not acquired twice.
                if (mMP3FileBean.getResourceFilePath().equals("") && !mWifiLock.isHeld()) {
                    mWifiLock.acquire();
                }
                // Sent before preparing finishes; onPrepared sends the later callbacks.
                for (int i = 0; i < mOnPlaybackStateChangeListeners.size(); i++) {
                    mOnPlaybackStateChangeListeners.get(i).onPlayNewMP3(mMP3FileBean);
                }
            } else {
                // Returns true, so the caller still opens a timed span and sends onMP3Played.
                processStopRequest(true);
                return true;
            }
        } catch (Exception ex) {
            // Any exception from setDataSource or prepareAsync lands here.
            Log.e("MusicService", "IOException playing  mp3: " + ex.getMessage());
            ex.printStackTrace();
            // Forced stop regardless of state, then onError. Returning false keeps the caller from
            // timing or announcing playback.
            processStopRequest(true);
            for (int i = 0; i < mOnPlaybackStateChangeListeners.size(); i++) {
                mOnPlaybackStateChangeListeners.get(i).onError(mMP3FileBean, mMP3FileBean.getMp3PlayUrl(), "播放失败");
            }
            return false;
        }
        return true;
    }

    private void createMediaPlayerIfNeeded() {
        // The first call creates the player and wires this service as its prepared, completion and
        // error listener. The partial wake lock keeps the CPU running during playback, which needs
        // the WAKE_LOCK permission.
        if (mMediaPlayer == null) {
            // 得到一个MediaPlayer对象
            mMediaPlayer = new MediaPlayer();

            mMediaPlayer.setWakeMode(getApplicationContext(),
                    PowerManager.PARTIAL_WAKE_LOCK);
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            mMediaPlayer.setOnErrorListener(this);
        } else {
            // 调用MediaPlayer的reset，可以让MediaPlayer重新回到原始状态
            mMediaPlayer.reset();
        }
    }

    private void processPauseRequest() {
        // Only a Playing track pauses; any other state ignores the request.
        if (mState == State.Playing) {
            // Pause media player and cancel the 'foreground service' state.
            mState = State.Paused;
            mMediaPlayer.pause();
            WisDomApplication.getInstance().setMP3FileBean(null);
            // Closes the timed span, removes the notification and releases the Wi-Fi lock, while
            // keeping the player so it can resume.
            relaxResources(false);

            for (int i = 0; i < mOnPlaybackStateChangeListeners.size(); i++) {
                mOnPlaybackStateChangeListeners.get(i).onMP3Paused(mMP3FileBean, mMP3FileBean.getMp3PlayUrl());
            }
            LogUtil.v(TAG, "MediaPlayer暂停");

            // Re-posts the notification through startForeground, now showing the play icon.
            setUpAsForeground(mMP3FileBean);
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.v(TAG, "onDestroy:AudioService");
        // Service is being killed, so make sure we release our resources
        mState = State.Stopped;
        // Releases the player for good and closes the timed span, which may report usage if
        // requested.
        relaxResources(true);
        mAudioFocusHelper.giveUpAudioFocus();

        if (mState != State.Stopped) {
            processStopRequest();
        }
        // Listener list and play list are emptied and set to null after the player is gone.
        mOnPlaybackStateChangeListeners.clear();
        mOnPlaybackStateChangeListeners = null;
        mPlayList.clear();
        mPlayList = null;
        // Matches the registration in onCreate.
        if (bReceiver != null) {
            unregisterReceiver(bReceiver);
        }

    }

    /**
     * 停止播放，放弃AudioFucos
     *
     * @param stopPlaybackAnyCase 是否无论当前处于什么状态都停止播放
     */
    private void processStopRequest(boolean stopPlaybackAnyCase) {

        // A plain stop when already Stopped does nothing; passing true forces the stop.
        if (mState == State.Paused || mState == State.Playing
                || mState == State.Preparing || stopPlaybackAnyCase) {
            mState = State.Stopped;
            // 重制当前的播放位置为零
            mPlayingSongPos = 0;
            // Full release: the next play has to create a new player in createMediaPlayerIfNeeded.
            relaxResources(true);

            mAudioFocusHelper.giveUpAudioFocus();

            WisDomApplication.getInstance().setMP3FileBean(null);

            // Skips queueing another removal message when one is already pending.
            if (!mServiceHandler
                    .hasMessages(REMOVE_MESSAGE_UPDATE_PLAYING_SONG_PROGRESS)) {
                mServiceHandler
                        .sendEmptyMessage(REMOVE_MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);
            }
            for (int i = 0; i < mOnPlaybackStateChangeListeners.size(); i++) {
                // Listeners are given the current bean, so mMP3FileBean must be non-null here.
                mOnPlaybackStateChangeListeners.get(i).onMP3Stopped(mMP3FileBean, mMP3FileBean.getMp3PlayUrl());
            }
        }
    }

    /**
     * 当失去Audiofucos或者当Activity/Fragment被销毁时，需要进行一些relax操作
     *
     * @param releaseMediaPlayer
     */
    private void relaxResources(boolean releaseMediaPlayer) {
        //计算使用时间
        if (startTime != -1) {
            // Closes the open span. Example: start 1000 and stop 61000 add 60000 ms to
            // secondMills.
            stopTime = System.currentTimeMillis();
            Log.v("test", "stopTime:" + stopTime);
            // Only positive spans count, so a clock moved backwards adds nothing.
            if (stopTime > startTime) {//防止手机应用时间修改
                Log.v("test", "本次音频播放时间:" + (int) ((stopTime - startTime) / 1000) + "秒");
                secondMills += (stopTime - startTime);
                Log.v("test", "secondMills总时间:" + (int) (secondMills / 1000) + "秒");
                // One-shot: the report is sent at most once per setUserActionState(true).
                if (needSaveUserAction) {
                    saveUserAction();
                    needSaveUserAction = false;
                }
            }

            // Resetting both marks prevents a second relax from counting the same span again.
            startTime = -1;
            stopTime = -1;
        }
        LogUtil.v(TAG, "释放音乐服务");
        // Ends the progress loop whenever resources are relaxed.
        mServiceHandler
                .sendEmptyMessage(REMOVE_MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);

        // 移除前台通知
        stopForeground(true);

        // The player is released only when asked. A pause keeps it so playback can resume.
        if (releaseMediaPlayer && mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        // Releases the lock only if it is held.
        if (mWifiLock.isHeld()) {
            mWifiLock.release();
        }
    }

    @SuppressLint("NewApi")
    private void setUpAsForeground(MP3FileBean mp3FileBean) {

        //RemoteViews
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, TAG);
        // Custom layout; the bean must have both a catalog entry and a product for the two labels.
        RemoteViews rv=new RemoteViews(getPackageName(), R.layout.play_audio_notification_layout);
        rv.setTextViewText(R.id.custom_song_chapter,mp3FileBean.getResourceCatalogSubBean().getCatalogName());
        rv.setTextViewText(R.id.custom_song_title, mp3FileBean.getProductResourceBean().getProductName());
        // 兼容低版本
        if (Build.VERSION.SDK_INT <= 9) {
            // Hides the button row on API level 9 and below, and shows it on newer devices.
            rv.setViewVisibility(R.id.custom_button_control, View.GONE);
        } else {
            rv.setViewVisibility(R.id.custom_button_control, View.VISIBLE);
        }
        rv.setImageViewResource(R.id.song_icon,R.mipmap.ic_launcher);

        // Playing shows the pause icon and Paused shows the play icon. Other states leave the
        // layout's default image.
        if (mState == State.Playing) {
            rv.setImageViewResource(R.id.btn_custom_play,R.drawable.music_player_pause);
        } else if(mState == State.Paused){
            rv.setImageViewResource(R.id.btn_custom_play,R.drawable.music_player_play);
        }

        // One Intent is reused, and each putExtra overwrites ButtonId. PendingIntent matching
        // ignores extras, so the distinct request codes keep four separate intents, and
        // FLAG_UPDATE_CURRENT refreshes their extras.
        Intent intent = new Intent(ACTION_BUTTON);
        /* 上一首按钮 */
        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_PREV_ID);
        PendingIntent intent_prev = PendingIntent.getBroadcast(this, BUTTON_PREV_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.btn_custom_prev, intent_prev);
        /* 播放/暂停  按钮 */
        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_PALY_ID);
        PendingIntent intent_paly = PendingIntent.getBroadcast(this, BUTTON_PALY_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.btn_custom_play, intent_paly);
        /* 下一首 按钮  */
        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_NEXT_ID);
        PendingIntent intent_next = PendingIntent.getBroadcast(this, BUTTON_NEXT_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.btn_custom_next, intent_next);
        /* playing的按钮  */
        intent.putExtra(INTENT_BUTTONID_TAG, BUTTON_SONG_DETAIL_ID);
        PendingIntent intent_song = PendingIntent.getBroadcast(this, BUTTON_SONG_DETAIL_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        rv.setOnClickPendingIntent(R.id.song_icon, intent_song);

        builder.setContent(rv);

        // Tapping the notification body launches the empty Intent built by getDefalutIntent.
        builder.setContentIntent(getDefalutIntent(Notification.FLAG_ONGOING_EVENT))
                .setWhen(System.currentTimeMillis()).
                setTicker("正在播放").
                setPriority(Notification.PRIORITY_DEFAULT).
                setOngoing(true).setSmallIcon(R.mipmap.ic_launcher);
        Notification notification = builder.build();
        // Replaces every flag the builder set with ongoing only, so the notification cannot be
        // swiped away.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // Promotes the service to the foreground with this fixed id, replacing any earlier
        // notification.
        startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * MediaPlayer进行decode出现错误时调用。返回true表示错误已处理，MediaPlayer不会再回调
     * {@link MediaPlayer.OnCompletionListener}
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {

        // Each case only logs; the handling below is the same for every error code.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                Log.e(TAG, "Error: MEDIA_ERROR_UNKNOWN, extra="
                        + String.valueOf(extra));
                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                Log.e(TAG,
                        "Error: MEDIA_ERROR_SERVER_DIED, extra="
                                + String.valueOf(extra));
                break;
            case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
                Log.e(TAG,
                        "Error: MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK, extra="
                                + String.valueOf(extra));
                break;
            case -38:
                Log.e(TAG, "Error: what" + what + ", extra=" + extra);
                break;
            default:
                Log.e(TAG, "Error: what" + what + ", extra=" + extra);
                break;
        }

        // Stops only if a track was active, then tells listeners the playback failed.
        processStopRequest(false);
        mServiceHandler
                .sendEmptyMessage(REMOVE_MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);
        for (int i = 0; i < mOnPlaybackStateChangeListeners.size(); i++) {
            mOnPlaybackStateChangeListeners.get(i).onError(mMP3FileBean, mMP3FileBean.getMp3PlayUrl(), "播放失败");
        }
        return true;
    }

    /**
     * Called when media player is done preparing.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        LogUtil.v(TAG, "MediaPlayer完成了准备");

        for (int i = 0; i < mOnPlaybackStateChangeListeners.size(); i++) {
            mOnPlaybackStateChangeListeners.get(i).onPrepared(mMP3FileBean, mMP3FileBean.getMp3PlayUrl());
        }

        // The media player is done preparing. That means we can start playing if
        // we have audio focus.
        mState = State.Playing;
        // Duration is stored on the shared bean for clients reading it through the binder.
        mMP3FileBean.setDuration(player.getDuration());
        // May still pause at once if the focus level is 0.
        configAndStartMediaPlayer();
        if (!mServiceHandler
                .hasMessages(MESSAGE_UPDATE_PLAYING_SONG_PROGRESS)) {
            mServiceHandler
                    .sendEmptyMessage(MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);
        }
    }

    /**
     * Called when media player is done playing current song.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        LogUtil.v(TAG, "MediaPlayer完成了MP3的播放");
        // Stopped lets the next request pass the state checks, and processPlayRequest then loads
        // fresh.
        mState = State.Stopped;

        for (int i = 0; i < mOnPlaybackStateChangeListeners.size(); i++) {
            mOnPlaybackStateChangeListeners.get(i).onCompletion(mMP3FileBean, mMP3FileBean.getMp3PlayUrl());
        }
        if (needAutoPlayNext) {
            // Not a user request: in single-repeat mode this replays the same position with
            // looping enabled.
            processNextRequest(false);
        }
    }

    /**
     * Called by Service
     */
    @Override
    public IBinder onBind(Intent intent) {
        // Clients talk to the service only through this local binder.
        return mBinder;
    }

    @Override
    public void onGainedAudioFocus() {
        Log.i(TAG, "gained audio focus.");
        // Restores full volume, resumes a pause caused by focus loss, or pauses again, according
        // to the current focus level.
        if (mState == State.Playing || (mState == State.Paused && mPausedForFocus)) {
            configAndStartMediaPlayer();
        }
    }

    @Override
    public void onLostAudioFocus() {
        Log.i(TAG, "lost audio focus.");
        // configAndStartMediaPlayer reads the new level and either pauses or ducks.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            configAndStartMediaPlayer();
        }
    }

    private void processPreviousRequest(boolean userRequest) {

        // Any state except Preparing is accepted; a request while preparing is dropped.
        if (mState == State.Playing || mState == State.Paused
                || mState == State.Stopped) {
            switch (mPlayMode) {
                case PlayMode.REPEAT_SINGLE:
                    if (userRequest) {
                        // User-requested single-repeat steps back from mRequestPlayPos: 0 wraps to
                        // size - 1.
                        --mRequestPlayPos;
                        if (mRequestPlayPos < 0) {
                            mRequestPlayPos = mPlayList.size() - 1;
                        }
                    } else {
                        // Automatic step in single-repeat: the position stays and looping is
                        // enabled.
                        mMediaPlayer.setLooping(true);
                    }
                    break;
                case PlayMode.REPEAT:
                    // Example: size 5 with 0 playing gives (0 - 1 + 5) % 5 = 4.
                    mRequestPlayPos = (mPlayingSongPos - 1 + mPlayList.size()) % mPlayList.size();
                    break;
                case PlayMode.SHUFFLE:
                    // Shuffle mode steps back through positions pushed by shuffle "next". When
                    // that history is empty, a random position is chosen.
                    if (mPlayQueue.size() != 0) {
                        mRequestPlayPos = mPlayQueue.pop();
                    } else {
                        // nextInt needs a non-empty list.
                        mRequestPlayPos = mRandom.nextInt(mPlayList.size());
                    }
                    break;

            }
            // Only the new bean's catalog id is read, in processPlayRequest's same-track branch.
            // Stepping onto the same entry while paused resumes instead of restarting. Otherwise
            // playSong loads mRequestPlayPos into the shared bean.
            ResourceCatalogSubBean resourceCatalogSubBean = mPlayList.get(mRequestPlayPos);
            processPlayRequest(new MP3FileBean(resourceCatalogSubBean, mMP3FileBean.getProductResourceBean()));
        }
    }

    private void processNextRequest(boolean userRequest) {
        if (mState == State.Playing || mState == State.Paused
                || mState == State.Stopped) {
            switch (mPlayMode) {
                case PlayMode.REPEAT_SINGLE:
                    // 手动下一首
                    if (userRequest) {
                        // Example: size 3 with 2 playing gives (2 + 1) % 3 = 0.
                        mRequestPlayPos = (mPlayingSongPos + 1) % mPlayList.size();
                    } else {
                        mMediaPlayer.setLooping(true);
                    }
                    break;
                case PlayMode.REPEAT:
                    mRequestPlayPos = (mPlayingSongPos + 1) % mPlayList.size();
                    break;
                case PlayMode.SHUFFLE:
                    // Remembers the current position for shuffle "previous". The random pick may
                    // land on that same position.
                    mPlayQueue.push(mPlayingSongPos);
                    // 随机产生将要播放的Mp3的序号
                    mRequestPlayPos = mRandom.nextInt(mPlayList.size());
                    break;
            }
            // Same hand-off as in processPreviousRequest: the position is what gets played.
            ResourceCatalogSubBean resourceCatalogSubBean = mPlayList.get(mRequestPlayPos);
            processPlayRequest(new MP3FileBean(resourceCatalogSubBean, mMP3FileBean.getProductResourceBean()));
        }
    }

    /**
     * Linear search of play-audio paths against the bean's URL, returning the first match. With
     * [a, b, c], URL b gives 1 and an absent URL gives 0.
     */
    private int getRequestPlayPos(MP3FileBean mp3FileBean) {
        int index = 0;
        boolean hasMp3 = false;
        for (ResourceCatalogSubBean catalogBean : mPlayList) {
            if (catalogBean.getPlayAudioPath().equals(mp3FileBean.getMp3PlayUrl())) {
                hasMp3 = true;
                break;
            }
            index++;
        }
        if (hasMp3) {
            return index;
        }
        return 0;
    }

    /**
     * 当Mp3的播放状态发生变化时需要更新播放进度时，向UI线程发送消息，UI线程则通过handleMessage函数进行UI更新
     * 并且不需要UI更新时通过removeMessage()把消息清除掉
     */
    private static class ServiceIncomingHandler extends Handler {
        /**
         * The weak reference means queued messages do not keep a destroyed service alive. Once it
         * is collected, messages are ignored.
         */
        WeakReference<AudioService> mServiceWeakReference = null;
        AudioService mService = null;

        /**
         * The no-argument Handler binds to the creating thread's looper, which is the service's
         * main thread.
         */
        public ServiceIncomingHandler(AudioService mAudioService) {
            mServiceWeakReference = new WeakReference<AudioService>(
                    mAudioService);
        }

        @Override
        public void handleMessage(Message msg) {
            AudioService mService = mServiceWeakReference.get();
            if (mService == null) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_UPDATE_PLAYING_SONG_PROGRESS:
                    LogUtil.v(TAG, "更新进度条消息");
                    // The loop continues only while Playing. Any other state ends it, because
                    // nothing is reposted.
                    if (mService.mState == State.Playing) {
                        int currentPosition = mService.mMediaPlayer
                                .getCurrentPosition();
                        int maxPosition = mService.mMediaPlayer.getDuration();
                        for (int i = 0; i < mService.mOnPlaybackStateChangeListeners
                                .size(); i++) {
                            mService.mOnPlaybackStateChangeListeners.get(i)
                                    .onPlayProgressUpdate(
                                            mMP3FileBean.getMp3PlayUrl(),
                                            currentPosition, maxPosition);
                        }
                        // Schedules the next update in 500 ms, so listeners get about two updates
                        // a second.
                        mService.mServiceHandler.sendEmptyMessageDelayed(
                                MESSAGE_UPDATE_PLAYING_SONG_PROGRESS,
                                500);
                    }
                    break;
                case REMOVE_MESSAGE_UPDATE_PLAYING_SONG_PROGRESS:
                    LogUtil.v(TAG, "取消更新进度条消息");
                    // Removes pending progress messages, which ends the loop.
                    mService.mServiceHandler
                            .removeMessages(MESSAGE_UPDATE_PLAYING_SONG_PROGRESS);
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * 注册通知栏按钮点击的广播接收器
     */
    public void initButtonReceiver() {
        // Registered dynamically in onCreate; onDestroy unregisters it.
        bReceiver = new ButtonBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_BUTTON);
        registerReceiver(bReceiver, intentFilter);
    }

    /**
     * Request code 1 with an empty Intent. The flags argument is used as the PendingIntent flags.
     */
    public PendingIntent getDefalutIntent(int flags) {
        return PendingIntent.getActivity(this, 1,
                new Intent(), flags);
    }

    public class ButtonBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION_BUTTON)) {
                // 通过传递过来的ID判断按钮点击属性
                int buttonId = intent.getIntExtra(INTENT_BUTTONID_TAG, 0);
                switch (buttonId) {
                    case BUTTON_PREV_ID:
                        Log.d(TAG, "上一首");
                        if (mHasPlayList) {
                            processPreviousRequest(true);
                        }
                        break;
                    // Pauses when Playing and resumes when Paused; other states only rebuild the
                    // notification.
                    case BUTTON_PALY_ID:
                        String notify_status = "";
                        if (mState == AudioService.State.Playing) {
                            processPauseRequest();
                            notify_status = "开始播放";
                        } else if (mState == AudioService.State.Paused) {
                            processPlayRequest(mMP3FileBean);
                            notify_status = "已暂停";
                        }
                        Log.d(TAG, notify_status);
                        // Rebuilds the notification after the toggle. This needs mMP3FileBean to
                        // be non-null.
                        setUpAsForeground(mMP3FileBean);
                        break;
                    case BUTTON_NEXT_ID:
                        Log.d(TAG, "下一首");
                        if (mHasPlayList) {
                            processNextRequest(true);
                        }
                        break;
                    // Only logs.
                    case BUTTON_SONG_DETAIL_ID:
                        Log.d(TAG, "详情");
                        break;
                }
            }
        }

    }

    /**
     * Same rule as the binder's version: 21 to 86399 seconds are reported, and the counter always
     * resets. relaxResources calls this one.
     */
    public void saveUserAction() {
        int second = (int) (secondMills / 1000);
        Log.v("test", "AudioService:onDestroy,second:" + second);
        if (20 < second && second < 86400) {
            saveUserActionInfo("openBook",
                    mMP3FileBean.getProductResourceBean().getId() + "", mMP3FileBean
                            .getProductResourceBean().getProductType(), second + "");
        }
        Log.v("test", "secondMills重制为0");
        secondMills = 0;
    }

    /**
     * Null or empty optional values are left out of the Bundle; actionCode is always included.
     */
    public void saveUserActionInfo(final String actionCode, final String objectId,
                                   final String objectType, final String duration) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putString("actionCode", actionCode);
        if (!TextUtils.isEmpty(objectId)) {
            bundle.putString("objectId", objectId);
        }
        if (!TextUtils.isEmpty(objectType)) {
            bundle.putString("objectType", objectType);
        }
        if (!TextUtils.isEmpty(duration)) {
            bundle.putString("duration", duration);

        }
        intent.putExtras(bundle);
        intent.setClass(this, SaveOptLogInfoService.class);
        // SaveOptLogInfoService receives the action record as intent extras.
        startService(intent);
    }

}
