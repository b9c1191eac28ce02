/*
 * Plays the locally downloaded sounds of one resource: it rebuilds a grouped and flattened
 * playlist from the download table on each resume, shows it in a list, and drives playback through
 * a bound audio service and its action intents. The activity keeps the service binder, the flat
 * soundList, currentSoundBean and a lazily created rotation animator as shared state that clicks,
 * the detail fragment's callbacks and service events all read and update. The service is bound in
 * onCreate, and play requests made before the binder arrives are held in a flag and replayed on
 * connect. Playback events flow back through a registered listener that updates the play button,
 * progress ring, list highlight and the detail fragment. Long-pressing an item offers to delete
 * its file and database row, and deleting the last item removes the resource and closes the
 * screen.
 */
package com.cyrevel.wisdom.course.activity;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.CircleProgressBar;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.adapter.SoundPlayListAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.bean.ResourceDownloadBean;
import com.cyrevel.wisdom.bean.TimingPlayBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.audiorecord.AudioService;
import com.cyrevel.wisdom.cloud.audiorecord.MP3FileBean;
import com.cyrevel.wisdom.cloud.audiorecord.OnPlaybackStateChangeListener;
import com.cyrevel.wisdom.course.fragment.TeacherCourseSoundBookFragment;
import com.cyrevel.wisdom.entry.GetResourceDetailEntry;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class LocalSoundBookActivity extends BaseActivity implements View.OnClickListener,
        TeacherCourseSoundBookFragment.SoundBookFragmentListener {
    @BindView(R.id.resource_circle_icon)
    SimpleDraweeView resourceCircleIcon;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.resource_icon)
    SimpleDraweeView resourceIcon;
    @BindView(R.id.resource_icon_view)
    AutoRelativeLayout iconView;
    @BindView(R.id.resource_name)
    TextView resourceName;
    @BindView(R.id.song_name)
    TextView songName;
    @BindView(R.id.play_song)
    ImageView playSong;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.audio_seekbar)
    CircleProgressBar audioSeekbar;
    @BindView(R.id.current_audio_view)
    AutoRelativeLayout currentAudioView;
    @BindView(R.id.download_more_button)
    TextView downloadMoreButton;
    private ResourceBean resourceBean;
    private boolean isLocal = false;


    private AudioService.MusicPlaybackLocalBinder mMP3ServiceBinder;
    private SoundPlayListAdapter soundPlayListAdapter;
    /**
     * Catalog groups rebuilt from the database by getResourceDeatilFromDatabase, in the order each
     * catalog id first appears in the query result.
     */
    private List<ResourceCatalogBean> localCatalogList = new ArrayList<>();
    private DbUtils dbUtils;
    private SDFileManager sdFileManager;
    private ObjectAnimator rotateAnim;
    /**
     * Play-mode setting passed in the extras; onSoundPlay applies it to the service on the first
     * play only and then sets it to null.
     */
    private TimingPlayBean timingPlaySetting;
    private GetResourceDetailEntry getResourceDetailEntry;
    /**
     * Flat playlist made by concatenating every group's items; the adapter, the service playlist
     * and all index lookups use this same list instance.
     */
    private ArrayList<ResourceCatalogSubBean> soundList = new ArrayList<>();
    private TeacherCourseSoundBookFragment teacherCourseSoundBookFragment;

    /**
     * Sound last chosen or synced from the service; previous/next, the detail fragment and the
     * delete guard all start from it.
     */
    private ResourceCatalogSubBean currentSoundBean;
    /**
     * Set when a play is requested before the service connects, so onServiceConnected can replay
     * currentSoundBean once the binder exists.
     */
    private boolean needPlay = false;
    /**
     * Kept so onDestroy can re-enable the keyguard that wakeUpAndUnlock disabled.
     */
    private KeyguardManager.KeyguardLock keyguardLock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.v("test", "onCreate");
        super.onCreate(savedInstanceState);
        // The window flags let this screen show over the lock screen and keep the display on while
        // it is in front.
        setContentView(R.layout.activity_local_sound_book_layout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        wakeUpAndUnlock();
        // Views must be bound and the extras read before initView, because setResourceBeanData
        // writes resourceBean's name and icon into the bound views.
        ButterKnife.bind(this);
        getBundleExtras();
        initView(savedInstanceState);
        bindClicks();
        // Binding is asynchronous, so the binder may still be null during the first onResume; code
        // that needs it checks for null or sets needPlay.
        startService();

    }

    @Override
    protected void onResume() {
        Log.v("test", "onResume");
        super.onResume();
        // Reloading on every resume lets items added on the download screen show up on return.
        getResourceDeatilFromDatabase();
    }

    private void initView(Bundle savedInstanceState) {
        // Relies on the ResourceBean extra having been read; without it resourceBean is null here.
        setResourceBeanData();
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // A tap starts that item playing; a long press asks for confirmation before deleting it.
        soundPlayListAdapter = new SoundPlayListAdapter(this, new SoundPlayListAdapter.SoundBookPlayListener() {
            @Override
            public void onItemClick(ResourceCatalogSubBean resourceCatalogSubBean) {
                onSoundPlay(resourceCatalogSubBean);
            }

            @Override
            public void onItemLongClick(ResourceCatalogSubBean resourceCatalogSubBean) {
                showPermissionDialog(LocalSoundBookActivity.this, resourceCatalogSubBean);
            }
        });
        recyclerView.setAdapter(soundPlayListAdapter);

    }

    private void setResourceBeanData() {
        resourceName.setText(resourceBean.getProductName());
        ImageLoader.loadImage(resourceIcon, resourceBean.getProductIcon());
        ImageLoader.loadImage(resourceCircleIcon, resourceBean.getProductIcon());
    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
        iconView.setOnClickListener(this);
        playSong.setOnClickListener(this);
        resourceCircleIcon.setOnClickListener(this);
        downloadMoreButton.setOnClickListener(this);
    }


    /**
     * Disables the keyguard and lights the screen; the wake lock is released right after
     * acquiring, so it only wakes the display and does not hold it on.
     */
    public void wakeUpAndUnlock() {
        //解锁
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");
        kl.disableKeyguard();
        keyguardLock = kl;
        //获取电源管理器对象
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        //点亮屏幕
        wl.acquire();
        //释放
        wl.release();
    }

    /**
     * Queries the download rows of this resource by pid, newest id first, and groups them by
     * catalog id; for rows with catalog ids 5, 7, 5 this builds two groups, 5 holding two items
     * and 7 holding one.
     */
    private void getResourceDeatilFromDatabase() {
        localCatalogList.clear();
        dbUtils = WisDomApplication.getInstance().getDbUtils();
        List<ResourceDownloadBean> list = new ArrayList<>();
        try {
            Selector selector = Selector.from(ResourceDownloadBean.class);
            selector.where("pid", "=", resourceBean.getId());
            selector.orderBy("id", false);
            list = dbUtils.findAll(selector);
            for (int i = 0; i < list.size(); i++) {
                ResourceDownloadBean db = list.get(i);

                ResourceCatalogSubBean catalogSubBean = new ResourceCatalogSubBean();
                catalogSubBean.setId(db.getId());
                catalogSubBean.setSourceName(db.getResourceName());
                catalogSubBean.setDuration(db.getDuration());
                catalogSubBean.setMpUrl(db.getResourceUrl());
                catalogSubBean.setTextch(db.getTextch());
                catalogSubBean.setTexten(db.getTexten());

                // A linear search in localCatalogList; -1 means this catalog has no group yet, so
                // a new group is created with this item as its first entry.
                int index = hasSameCatagory(db.getCatalogId());

                if (-1 != index) {
                    localCatalogList.get(index).getMicroList().add(catalogSubBean);
                } else {
                    ResourceCatalogBean catalogBean = new ResourceCatalogBean();
                    catalogBean.setCatalogId(db.getCatalogId());
                    catalogBean.setCatalogName(db.getCatalogName());
                    catalogBean.getMicroList().add(catalogSubBean);
                    localCatalogList.add(catalogBean);
                }
            }

        } catch (Exception e) {
            // Any query or mapping failure leaves an empty list, so the block below skips the UI
            // update and the adapter keeps what it showed before.
            localCatalogList = new ArrayList<>();
        }
        if (localCatalogList != null && localCatalogList.size() != 0) {
            // The grouped list replaces the resource's catalogs so that initCatalogSongList
            // flattens exactly the downloaded items.
            resourceBean.setCatalogList(localCatalogList);
            initCatalogSongList();
            soundPlayListAdapter.setDataList(soundList);
            // Shows the first item of the first group as the title until playback reports a
            // different sound.
            songName.setText(localCatalogList.get(0).getMicroList().get(0).getSourceName());
        }
    }

    /**
     * Returns the position of the first group whose catalog id matches, or -1 when the list is
     * empty or nothing matches.
     */
    public int hasSameCatagory(int id) {
        if (localCatalogList != null && localCatalogList.size() != 0) {
            for (int i = 0; i < localCatalogList.size(); i++) {
                ResourceCatalogBean bean = localCatalogList.get(i);
                if (bean.getCatalogId() == id) {
                    return i;
                }
            }
            return -1;
        } else {
            return -1;
        }
    }

    /**
     * Each extra is read only when its key is present, so a missing key leaves the field at its
     * default.
     */
    public void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("ResourceBean")) {
            resourceBean = bundle.getParcelable("ResourceBean");
        }
        if (bundle != null && bundle.containsKey("IsLocal")) {
            isLocal = bundle.getBoolean("IsLocal");
        }
        if (bundle != null && bundle.containsKey("TimingPlayBean")) {
            timingPlaySetting = bundle.getParcelable("TimingPlayBean");
        }
    }


    @Override
    public void onClick(View v) {
        // Hands the view to the base class; the actions for each view id are in onViewClick.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                // Stops and unbinds the service only when it is in state 0 or 3; otherwise
                // playback keeps running after the screen closes.
                releaseMP3ServiceBinder();
                finish();
                break;
            case R.id.play_song:
                if (mMP3ServiceBinder != null) {
                    int state = mMP3ServiceBinder.getCurrentPlayMP3FileState();
                    // State 0 with a playlist hands the whole list to the service, starting at
                    // index 0.
                    if (state == 0
                            && soundList != null && soundList.size() != 0) {
                        currentSoundBean = soundList.get(0);
                        MP3FileBean mp3FileBean = new MP3FileBean(currentSoundBean, resourceBean);
                        if (mMP3ServiceBinder != null) {
                            mMP3ServiceBinder.setCurrentPlayList(soundList, mp3FileBean, 0);
                        }
                        startCircleRotateAnim();
                    } else if (state == 3
                            && soundList != null && soundList.size() != 0) {
                        if (currentSoundBean == null) {
                            currentSoundBean = soundList.get(0);
                        }
                        MP3FileBean mp3FileBean = new MP3FileBean(currentSoundBean, resourceBean);
                        Intent intent = new Intent();
                        intent.setAction("com.cyrevel.audiorecord.action.PLAY");
                        intent.setPackage(getPackageName());
                        intent.putExtra("MP3FileBean", mp3FileBean);
                        startService(intent);
                        startCircleRotateAnim();
                    } else if (state == 2) {
                        startAudioPauseService();
                        stopCircleRotateAnim();
                    }
                }
                break;
            case R.id.resource_icon_view:
                ProductOperationUtils.openProductResource(this, resourceBean, false, false);
                break;
            case R.id.resource_circle_icon:
                // The detail view opens only after a sound has been chosen or synced from the
                // service.
                if (currentSoundBean != null) {
                    showSoundBookFragment(currentSoundBean);
                }
                break;
            case R.id.download_more_button:
                Bundle bundle = new Bundle();
                bundle.putParcelable("ResourceBean", resourceBean);
                openActivity(TeacherCourseDownLoadActivity.class, bundle);
                break;
        }
    }

    /**
     * Matches by id rather than by equals and returns -1 when absent; it reads currentSoundBean,
     * which must be non-null.
     */
    private int getCurrentIndexInPlayList(ArrayList<ResourceCatalogSubBean> catalogSubBeanList) {
        int index = -1;
        for (ResourceCatalogSubBean catalogSubBean : catalogSubBeanList) {
            if (currentSoundBean.getId() == catalogSubBean.getId()) {
                index = catalogSubBeanList.indexOf(catalogSubBean);
                break;
            }
        }
        return index;
    }

    /**
     * Concatenates groups in order, so for groups of 2 and 1 items the indexes run 0 and 1 for the
     * first group and 2 for the second.
     */
    private void initCatalogSongList() {
        soundList.clear();
        for (ResourceCatalogBean catalogBean : resourceBean.getCatalogList()) {
            soundList.addAll(catalogBean.getMicroList());
        }
    }

    /**
     * The fragment is created once and reused. Creating it reads the play mode from the binder when
     * the service is connected. Later calls pass the sound only when the
     * fragment is hidden.
     */
    private void showSoundBookFragment(ResourceCatalogSubBean catalogSubBean) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (teacherCourseSoundBookFragment == null) {
            // The sound passed here is the fragment's initial one; later calls update it through
            // setResourceSoundBean.
            teacherCourseSoundBookFragment = TeacherCourseSoundBookFragment.newInstance(resourceBean, catalogSubBean, false);
            if (mMP3ServiceBinder != null) {
                teacherCourseSoundBookFragment.setPlaySongMode(mMP3ServiceBinder.getCurrentPlayMode());
            }
            teacherCourseSoundBookFragment.setListener(this);
        }
        if (!teacherCourseSoundBookFragment.isAdded()) {
            // Adding only when not yet added keeps a reused fragment from being added twice to the
            // container.
            ft.add(R.id.sound_fragment_container, teacherCourseSoundBookFragment);
        }
        if (teacherCourseSoundBookFragment.isHidden()) {
            ft.show(teacherCourseSoundBookFragment);
            teacherCourseSoundBookFragment.setResourceSoundBean(catalogSubBean);
        }
        // Allows the commit even after the activity's state has been saved, at the cost of the
        // change possibly being lost on restore.
        ft.commitAllowingStateLoss();
    }


    /**
     * Syncs the screen with what the service already holds; called only from onServiceConnected,
     * after the binder is set.
     */
    private void initMP3FileBean(MP3FileBean mp3FileBean) {
        // Resources are compared by id; a sound belonging to another resource is stopped instead
        // of shown.
        if (resourceBean.getId() == mp3FileBean.getProductResourceBean().getId()) {
            if (mMP3ServiceBinder.getCurrentPlayMP3FileState() == 2) {
                startCircleRotateAnim();
                songName.setText(mp3FileBean.getResourceCatalogSubBean().getSourceName());
                resourceBean = mp3FileBean.getProductResourceBean();
                String mp3PlayUrl = mp3FileBean.getResourceCatalogSubBean().getMpUrl();
                if (!TextUtils.isEmpty(mp3PlayUrl)) {
                    // The list item is found by URL, so the highlight and currentSoundBean point
                    // at this screen's own instance rather than the one from the service.
                    ResourceCatalogSubBean subBean = getResourceSoundBeanFromList(mp3PlayUrl);
                    if (subBean != null) {
                        soundPlayListAdapter.setPlayingPosition(subBean);
                        currentSoundBean = subBean;
                    }
                }
                if (teacherCourseSoundBookFragment != null) {
                    teacherCourseSoundBookFragment.setResourceSoundBean(mp3FileBean.getResourceCatalogSubBean());
                }
            }
            // The circle icon is refreshed for any sound of this resource, whatever its state.
            ImageLoader.loadImage(resourceCircleIcon, mp3FileBean.getProductResourceBean().getProductIcon());
        } else {
            if (mMP3ServiceBinder != null) {
                // Marks the stop as a user action before the STOP intent is sent.
                mMP3ServiceBinder.setUserActionState(true);
            }
            startAudioStopService();
        }
    }


    /**
     * 启动后台控制播放声音的服务
     */
    public void startService() {
        Log.v("test", "startService");
        // Binds through the application context, so stopService must unbind with that same
        // context.
        WisDomApplication.getInstance().bindService(new Intent(WisDomApplication.getInstance(), AudioService.class), mServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            Log.v("test", "onServiceConnected");
            mMP3ServiceBinder = (AudioService.MusicPlaybackLocalBinder) service;
            Log.v("test", "判断mMP3ServiceBinder中是否有MP3对象");
            // Syncing needs both the application's stored file and the binder's current bundle to
            // be non-null.
            if (WisDomApplication.getInstance().getMP3FileBean() != null && mMP3ServiceBinder.getCurrentPlayMP3FileBean() != null) {
                MP3FileBean mp3FileBean = (MP3FileBean) mMP3ServiceBinder.getCurrentPlayMP3FileBean().getParcelable("MP3FileBean");
                if (mp3FileBean != null) {
                    initMP3FileBean(mp3FileBean);
                    Log.v("test", "MP3对象地址：" + mp3FileBean.getMp3PlayUrl());
                } else {
                    Log.v("test", "MP3对象为空");
                }
            }
            if (mOnPlaybackStateChangeListener != null) {
                // Registering here means playback events reach this screen only after the
                // connection is made.
                mMP3ServiceBinder.registerOnPlaybackStateChangeListener(mOnPlaybackStateChangeListener);
            }
            // Clears the flag before replaying so a later reconnect does not start the same sound
            // again.
            if (needPlay) {
                needPlay = false;
                if (currentSoundBean != null) {
                    onSoundPlay(currentSoundBean);
                }
            }
        }

        public void onServiceDisconnected(ComponentName className) {
            Log.v("test", "onServiceDisconnected");
            // The listener is unregistered only if the binder field is still set.
            if (mMP3ServiceBinder != null && mOnPlaybackStateChangeListener != null) {
                mMP3ServiceBinder.unregisterOnPlaybackStateChangeListener(mOnPlaybackStateChangeListener);
            }
        }
    };


    /**
     * Returns the first list item whose URL equals the given one, or null when none matches.
     */
    public ResourceCatalogSubBean getResourceSoundBeanFromList(String mp3PlayUrl) {
        for (ResourceCatalogSubBean bean : soundList) {
            if (bean.getMpUrl().equals(mp3PlayUrl)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Every callback writes to views and the fragment field; the empty callbacks leave the screen
     * unchanged for those events.
     */
    private OnPlaybackStateChangeListener mOnPlaybackStateChangeListener = new OnPlaybackStateChangeListener() {

        @Override
        public void onStartPrepared(MP3FileBean mp3FileBean, String url) {

        }

        @Override
        public void onMP3Played(MP3FileBean mp3FileBean, String url) {
            // Playing shows the pause image, and the fragment's button is told the same state.
            playSong.setImageResource(R.drawable.resource_sound_pause_image);
            if (teacherCourseSoundBookFragment != null) {
                teacherCourseSoundBookFragment.controlPlayButton(true);
            }
        }

        @Override
        public void onMP3Paused(MP3FileBean mp3FileBean, String url) {
            playSong.setImageResource(R.drawable.resource_sound_play_image);
            if (teacherCourseSoundBookFragment != null) {
                teacherCourseSoundBookFragment.controlPlayButton(false);
            }
        }

        @Override
        public void onMP3Stopped(MP3FileBean mp3FileBean, String url) {
            playSong.setImageResource(R.drawable.resource_sound_play_image);
            if (teacherCourseSoundBookFragment != null) {
                teacherCourseSoundBookFragment.controlPlayButton(false);
            }
        }

        @Override
        public void onChangePlayAudioList(MP3FileBean mp3FileBean,
                                          ArrayList<ResourceCatalogSubBean> catalogSubBeanList) {

        }

        @Override
        public void onSeekComplete(MP3FileBean mp3FileBean, String url) {

        }

        @Override
        public void onError(MP3FileBean mp3FileBean, String url, String msg) {

        }

        @Override
        public void onCompletion(MP3FileBean mp3FileBean, String url) {
            playSong.setImageResource(R.drawable.resource_sound_play_image);
            if (teacherCourseSoundBookFragment != null) {
                teacherCourseSoundBookFragment.controlPlayButton(false);
                // Passes fixed values to the fragment while the main ring is set to 1000, its full
                // scale.
                teacherCourseSoundBookFragment.updateAudioSeekBar(1000, 10000);
            }
            audioSeekbar.setProgress(1000);
        }

        @Override
        public void onPrepared(MP3FileBean mp3FileBean, String url) {
            // The title follows the prepared sound, which may differ from currentSoundBean when
            // the service advances on its own.
            String sourceName = mp3FileBean.getResourceCatalogSubBean().getSourceName();
            songName.setText(sourceName);
        }

        // Highlights the matching list row by URL and updates the fragment; currentSoundBean is
        // left as it was.
        @Override
        public void onPlayNewMP3(MP3FileBean mp3FileBean) {
            String mp3PlayUrl = mp3FileBean.getResourceCatalogSubBean().getMpUrl();
            if (!TextUtils.isEmpty(mp3PlayUrl)) {
                ResourceCatalogSubBean subBean = getResourceSoundBeanFromList(mp3PlayUrl);
                if (subBean != null) {
                    soundPlayListAdapter.setPlayingPosition(subBean);
                }
            }
            if (teacherCourseSoundBookFragment != null) {
                teacherCourseSoundBookFragment.setResourceSoundBean(mp3FileBean.getResourceCatalogSubBean());
            }
        }

        @Override
        public void onPlayProgressUpdate(String url, int currentProgress, int totalDuration) {
            Log.v("test", "onPlayProgressUpdate");
            Log.v("test", "url：" + url);
            if (!TextUtils.isEmpty(url)) {
                if (audioSeekbar != null && totalDuration > 0) {
                    // Scales to a range of 0 to 1000; 30000 of 120000 gives 250, and a total of
                    // zero skips the update to avoid dividing by zero.
                    double progress = 1000 * (currentProgress * 1.0f / totalDuration);
                    audioSeekbar.setProgress((int) progress);
                }
                audioSeekbar.setEnabled(true);
                // Any non-empty progress URL switches the button to the pause image, so the icon
                // follows actual playback.
                playSong.setImageResource(R.drawable.resource_sound_pause_image);
            }
            if (teacherCourseSoundBookFragment != null) {
                teacherCourseSoundBookFragment.controlPlayButton(true);
                teacherCourseSoundBookFragment.updateAudioSeekBar(currentProgress, totalDuration);
            }
        }

        @Override
        public void onPlayModeChanged(int playMode) {
            if (teacherCourseSoundBookFragment != null) {
                teacherCourseSoundBookFragment.controlMusicPlayMode(playMode);
            }
        }
    };


    @Override
    public void onPlayButtonClick() {

        // Routes through the play button so the fragment and the main screen share the same state
        // handling.
        playSong.performClick();
    }

    @Override
    public void onPreSongClick() {
        // Uses indexOf, which compares by equals; when the current sound is first or not found,
        // the index stays at 0, and for three items index 2 goes to 1.
        int currentIndex;
        if (currentSoundBean != null) {
            currentIndex = soundList.indexOf(currentSoundBean);
            if (currentIndex > 0 && currentIndex <= soundList.size() - 1) {
                currentIndex = currentIndex - 1;
            } else {
                currentIndex = 0;
            }
            currentSoundBean = soundList.get(currentIndex);
        } else {
            currentIndex = 0;
            // Relies on soundList holding at least one item.
            currentSoundBean = soundList.get(currentIndex);
        }
        MP3FileBean mp3FileBean = new MP3FileBean(currentSoundBean, resourceBean);
        if (mMP3ServiceBinder != null) {
            mMP3ServiceBinder.setCurrentPlayList(soundList, mp3FileBean, currentIndex);
        }
    }

    @Override
    public void onNextSongClick() {
        // Finds the current sound by id and wraps to the start; for three items index 2 goes to 0,
        // and a missing sound also starts at 0.
        int currentIndex;
        if (currentSoundBean != null) {
            currentIndex = getCurrentIndexInPlayList(soundList);
            if (currentIndex >= 0 && currentIndex < soundList.size() - 1) {
                currentIndex = currentIndex + 1;
            } else {
                currentIndex = 0;
            }
            currentSoundBean = soundList.get(currentIndex);
        } else {
            currentIndex = 0;
            currentSoundBean = soundList.get(currentIndex);
        }
        // The whole list goes to the service with the start index, so the service can keep
        // advancing on its own from there.
        MP3FileBean mp3FileBean = new MP3FileBean(currentSoundBean, resourceBean);
        if (mMP3ServiceBinder != null) {
            mMP3ServiceBinder.setCurrentPlayList(soundList, mp3FileBean, currentIndex);
        }
    }

    @Override
    public void onPlayModeChange() {
        if (mMP3ServiceBinder != null) {
            mMP3ServiceBinder.changePlayMode();
        }
    }

    @Override
    public void onHideSoundBookFragment() {
        // Hides only a fragment that is visible, keeping it attached for reuse by
        // showSoundBookFragment.
        if (teacherCourseSoundBookFragment != null && teacherCourseSoundBookFragment.isVisible()) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.hide(teacherCourseSoundBookFragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onSeekToSpecifiedPosition(SeekBar seekBar) {
        if (mMP3ServiceBinder != null) {
            // Seeking needs a current file with a non-empty URL; otherwise the bar change is
            // ignored.
            Bundle bundle = mMP3ServiceBinder.getCurrentPlayMP3FileBean();
            MP3FileBean mp3FileBean = (MP3FileBean) bundle.getParcelable("MP3FileBean");
            if (mp3FileBean == null) {
                return;
            }
            String url = mp3FileBean.getMp3PlayUrl();
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (mMP3ServiceBinder != null && mp3FileBean != null) {
                // Maps the bar position back to a playback position; for example a duration of
                // 200000 with progress 250 of max 1000 seeks to 50000. The multiply is done in
                // long arithmetic so long files do not overflow.
                int currentProgress = (int) ((long) mp3FileBean.getMP3Duration() * seekBar.getProgress() / seekBar.getMax());
                mMP3ServiceBinder.seekToSpecifiedPosition(currentProgress);
            }
        }

    }

    /**
     * Ignores null items and items without a URL; the index passed to the service comes from an id
     * match against soundList.
     */
    public void onSoundPlay(ResourceCatalogSubBean catalogSubBean) {
        if (catalogSubBean != null && !TextUtils.isEmpty(catalogSubBean.getMpUrl())) {
            currentSoundBean = catalogSubBean;
            int currentIndex = getCurrentIndexInPlayList(soundList);
            MP3FileBean mp3FileBean = new MP3FileBean(catalogSubBean, resourceBean);
            // Sets the chosen item on the file bean explicitly after construction.
            mp3FileBean.setResourceCatalogSubBean(catalogSubBean);
            if (mMP3ServiceBinder != null) {
                mMP3ServiceBinder.setCurrentPlayList(soundList, mp3FileBean, currentIndex);
                // With setting mode 1 the service mode is changed once if it is not 0; with any
                // other setting it is changed once if it is 0.
                if (timingPlaySetting != null) {
                    if (timingPlaySetting.getPlayMode() == 1) {
                        if (mMP3ServiceBinder.getCurrentPlayMode() != 0) {
                            mMP3ServiceBinder.changePlayMode();
                        }
                    } else {
                        if (mMP3ServiceBinder.getCurrentPlayMode() == 0) {
                            mMP3ServiceBinder.changePlayMode();
                        }
                    }
                    // Clearing it means the setting shapes only the first play of this screen.
                    timingPlaySetting = null;
                }
                startCircleRotateAnim();
            } else {
                // With no binder yet, the chosen sound is kept in currentSoundBean and played from
                // onServiceConnected.
                needPlay = true;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v("test", "onDestroy");
        // Cancels any pending detail request before the screen goes away.
        if (getResourceDetailEntry != null) {
            getResourceDetailEntry.cancelEntry();
            getResourceDetailEntry = null;
        }
        releaseMP3ServiceBinder();
        // A sound still playing goes on after this screen closes, so the service stays bound and
        // only this screen's listener is removed.
        if (mMP3ServiceBinder != null) {
            mMP3ServiceBinder.unregisterOnPlaybackStateChangeListener(mOnPlaybackStateChangeListener);
        }
        // Restores the keyguard that wakeUpAndUnlock disabled, and clears the field so it is not
        // restored twice.
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
        if (rotateAnim != null) {
            // Removing listeners before cancel keeps the animator from touching the view after the
            // activity is gone.
            rotateAnim.removeAllListeners();
            rotateAnim.cancel();
            rotateAnim = null;
        }
    }

    /**
     * Only states 0 and 3 tear the service down; in any other state the binder and its listener
     * are left in place.
     */
    public void releaseMP3ServiceBinder() {
        if (mMP3ServiceBinder != null) {
            int state = mMP3ServiceBinder.getCurrentPlayMP3FileState();
            if (state == 0 || state == 3) {
                Log.v("test", "释放mMP3ServiceBinder");
                // Saves the user action before the STOP intent and before unbinding.
                mMP3ServiceBinder.saveUserAction();
                startAudioStopService();
                stopService();
                WisDomApplication.getInstance().setMP3FileBean(null);
                mMP3ServiceBinder.unregisterOnPlaybackStateChangeListener(mOnPlaybackStateChangeListener);
                // Nulling the binder makes later play, seek and mode calls on this screen do
                // nothing until the service is bound again.
                mMP3ServiceBinder = null;
            }
        }
    }


    /**
     * setPackage limits the implicit PAUSE intent to this app's own service.
     */
    public void startAudioPauseService() {
        Log.v("test", "startAudioPauseService");
        Intent intent = new Intent();
        intent.setAction("com.cyrevel.audiorecord.action.PAUSE");
        intent.setPackage(getPackageName());
        startService(intent);
    }

    @Override
    public void startAudioStopService() {
        Log.v("test", "startAudioStopService");
        Intent intent = new Intent();
        intent.setAction("com.cyrevel.audiorecord.action.STOP");
        intent.setPackage(getPackageName());
        startService(intent);
    }

    /**
     * 关闭控制播放声音的后台服务
     */
    public void stopService() {
        Log.v("test", "stopService");
        // Unbinds first, then stops, both through the application context used for binding.
        WisDomApplication.getInstance().getApplicationContext().unbindService(mServiceConnection);
        WisDomApplication.getInstance().getApplicationContext().stopService(new Intent(LocalSoundBookActivity.this, AudioService.class));
    }

    /**
     * Creates the animator once: one linear turn every 12 seconds, repeating without end; a second
     * call while it runs does nothing.
     */
    public void startCircleRotateAnim() {
        if (rotateAnim == null) {
            rotateAnim = ObjectAnimator.ofFloat(resourceCircleIcon, "rotation", new float[]{0.0F, 360.0F});
            rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnim.setRepeatMode(ValueAnimator.INFINITE);
            rotateAnim.setDuration(12 * 1000);
            rotateAnim.setInterpolator(new LinearInterpolator());
        }
        if (!rotateAnim.isRunning()) {
            rotateAnim.start();
        }
    }

    public void stopCircleRotateAnim() {
        if (rotateAnim != null) {
            // end jumps the animation to its final value, which for a full turn looks the same as
            // the start angle.
            rotateAnim.end();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and drops the animator; startCircleRotateAnim
        // rebuilds it on the next play.
        startAudioPauseService();
        stopCircleRotateAnim();
        if (rotateAnim != null) {
            rotateAnim.removeAllListeners();
            rotateAnim.cancel();
            rotateAnim = null;
        }
    }

    /**
     * Positive button deletes the item and dismisses the dialog; negative only dismisses it.
     */
    public void showPermissionDialog(Context context, ResourceCatalogSubBean resourceCatalogSubBean) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("是否要删除该资源");
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteResourceSubBean(resourceCatalogSubBean);
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }

    public void deleteResourceSubBean(ResourceCatalogSubBean resourceCatalogSubBean) {
        // The current sound is refused with a toast, so the item the service is using is never
        // removed here.
        if (currentSoundBean != null && currentSoundBean.getId() == resourceCatalogSubBean.getId()) {
            CommonUtils.showShortToast(LocalSoundBookActivity.this, "当前音频正在播放，无法删除");
            return;
        }
        // The file path is built from the resource id and the item URL; deletion is skipped when
        // no file exists there.
        String resourcePath = sdFileManager.getResourceFilePath(resourceBean.getId() + "", resourceCatalogSubBean.getMpUrl());
        if (FileUtils.fileExists(resourcePath)) {
            CommonUtils.deleteCacheFile(resourcePath);
        }

        try {
            WhereBuilder whereBuilder = WhereBuilder.b("id", "=",
                    resourceCatalogSubBean.getId())
                    .and("pid", "=", resourceBean.getId());
            // Deletes the row matching both item id and resource id; a database error is ignored
            // and the list is still updated.
            dbUtils.delete(ResourceDownloadBean.class, whereBuilder);
        } catch (Exception e) {

        }
        soundList.remove(resourceCatalogSubBean);
        soundPlayListAdapter.setDataList(soundList);
        if (mMP3ServiceBinder != null) {
            // The item is also taken out of the service playlist so next and previous do not reach
            // it.
            mMP3ServiceBinder.removeMP3FileFromList(resourceCatalogSubBean);
        }
        try {
            // Once the last item is gone, the resource row is deleted, RESULT_OK is set for the
            // caller and the screen closes.
            if (soundList.size() == 0) {
                dbUtils.delete(resourceBean);
                setResult(RESULT_OK);
                LocalSoundBookActivity.this.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
