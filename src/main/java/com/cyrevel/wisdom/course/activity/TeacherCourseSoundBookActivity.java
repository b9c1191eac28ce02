/*
 * Plays the audio tracks of one product and shows its introduction, play list and remarks as tabs,
 * with an overlay player for the current track. On each resume the product details are fetched
 * again, and the catalogs are flattened into soundList, which feeds both the play-list fragment
 * and the audio service. Playback runs in AudioService, bound through the application. The
 * activity keeps the binder and registers a listener that copies play, pause and progress events
 * into the header and the overlay. The binder may connect before or after the detail request
 * returns, so the flags loadingFinish, needInitMP3File and needPlay hold back work until both are
 * ready. canVideoPlay checks purchase and VIP status before any track is handed to the service.
 */
package com.cyrevel.wisdom.course.activity;

import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.CircleProgressBar;
import com.cyrevel.ui.PaidResourceDialog;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.bean.ResourceDownloadBean;
import com.cyrevel.wisdom.bean.TimingPlayBean;
import com.cyrevel.wisdom.circle.ShareToCircleActivity;
import com.cyrevel.wisdom.cloud.MemberCenterActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.TimingPlayActivity;
import com.cyrevel.wisdom.cloud.audiorecord.AudioService;
import com.cyrevel.wisdom.cloud.audiorecord.MP3FileBean;
import com.cyrevel.wisdom.cloud.audiorecord.OnPlaybackStateChangeListener;
import com.cyrevel.wisdom.course.fragment.ResourceIntroductionWebFragment;
import com.cyrevel.wisdom.course.fragment.ResourceRemarkFragment;
import com.cyrevel.wisdom.course.fragment.SoundPlayListFragment;
import com.cyrevel.wisdom.course.fragment.TeacherCourseSoundBookFragment;
import com.cyrevel.wisdom.entry.GetResourceDetailEntry;
import com.cyrevel.wisdom.entry.SaveProductLoverEntry;
import com.cyrevel.wisdom.presenter.ResourcePurchasePresenter;

import java.util.ArrayList;
import java.util.List;

/*
 * 有声课本页面
 */

public class TeacherCourseSoundBookActivity extends BaseActivity implements GetResourceDetailEntry.ResourceDetailListener,
        SoundPlayListFragment.SoundPlayListListener, View.OnClickListener, TeacherCourseSoundBookFragment.SoundBookFragmentListener,
        SaveProductLoverEntry.SaveProductLoveryListener {


    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.download_view)
    AutoRelativeLayout downloadView;
    @BindView(R.id.bookshelf_add_view)
    AutoRelativeLayout bookshelfAddView;
    @BindView(R.id.resource_icon)
    SimpleDraweeView resourceIcon;
    @BindView(R.id.resource_circle_icon)
    SimpleDraweeView resourceCircleIcon;
    @BindView(R.id.resource_name)
    TextView resourceName;
    @BindView(R.id.song_name)
    TextView songName;
    @BindView(R.id.play_song)
    ImageView playSong;
    @BindView(R.id.current_audio_view)
    AutoRelativeLayout currentAudioView;
    @BindView(R.id.tab1_text)
    TextView tab1Text;
    @BindView(R.id.tab2_text)
    TextView tab2Text;
    @BindView(R.id.tab3_text)
    TextView tab3Text;
    @BindView(R.id.top_tab1_text)
    TextView topTab1Text;
    @BindView(R.id.top_tab2_text)
    TextView topTab2Text;
    @BindView(R.id.top_tab3_text)
    TextView topTab3Text;
    @BindView(R.id.remark_button)
    TextView remarkButton;
    @BindView(R.id.audio_seekbar)
    CircleProgressBar audioSeekbar;
    @BindView(R.id.bookshelf_add_image)
    ImageView bookshelfAddImage;
    @BindView(R.id.bookshelf_add_text)
    TextView bookshelfAddText;
    @BindView(R.id.purchase_view)
    AutoRelativeLayout purchaseView;
    @BindView(R.id.purchase_button)
    TextView purchaseButton;
    @BindView(R.id.resource_price)
    TextView resourcePrice;
    @BindView(R.id.timing_play_view)
    AutoRelativeLayout timingPlayView;
    @BindView(R.id.top_tab_view)
    AutoRelativeLayout topTabView;

    /**
     * Taken from the intent extras, then replaced by each successful detail response and by the
     * service's copy in initMP3FileBean. Most methods use it without a null check, so the
     * launching intent must supply it.
     */
    private ResourceBean resourceBean;

    //标记是否是从本地文件分析的目录数据
    private boolean isLocal = false;
    /**
     * Created on the first detail request and reused; onDestroy cancels it and clears the
     * reference.
     */
    private GetResourceDetailEntry getResourceDetailEntry;
    private FragmentManager fm;
    private SoundPlayListFragment soundPlayListFragment;
    /**
     * Filled only by getResourceDeatilFromDatabase, one entry per distinct catalog id.
     */
    private List<ResourceCatalogBean> localCatalogList = new ArrayList<>();
    /**
     * All catalog items flattened in catalog order. The same list object is handed to the
     * play-list fragment and to the binder, and list indexes passed to the binder refer to it.
     */
    private ArrayList<ResourceCatalogSubBean> soundList = new ArrayList<>();
    /**
     * Parallel arrays indexed by tabState: slot 0 is the introduction, 1 the play list and 2 the
     * remarks.
     */
    private TextView[] topTabTexts, tabTexts;
    private TeacherCourseSoundBookFragment teacherCourseSoundBookFragment;
    /**
     * The item selected for playback. It is matched against soundList by id in
     * getCurrentIndexInPlayList and by equals in onPreSongClick.
     */
    private ResourceCatalogSubBean currentSoundBean;
    /**
     * Null until onServiceConnected runs, and set back to null when releaseMP3ServiceBinder tears
     * down an idle service.
     */
    private AudioService.MusicPlaybackLocalBinder mMP3ServiceBinder;
    private ResourceIntroductionWebFragment resourceIntroductionFragment;
    private ObjectAnimator rotateAnim;
    /**
     * Set when onSoundPlay runs before the service is bound, so that onServiceConnected replays
     * currentSoundBean once the binder exists.
     */
    private boolean needPlay = false;
    private ResourceRemarkFragment resourceRemarkFragment;
    private SaveProductLoverEntry saveProductLoverEntry;
    /**
     * Starts at 1 because initView adds the play-list fragment first. It must stay in 0..2 because
     * controlTabText uses it as an array index.
     */
    private int tabState = 1;
    private ResourcePurchasePresenter resourcePurchasePresenter;
    /**
     * False while a detail request is pending. onServiceConnected reads it to decide whether it
     * may sync with the service now or must defer.
     */
    private boolean loadingFinish = true;
    /**
     * Set by onServiceConnected when the binder arrives during a detail request.
     * onGetResourceDetailFinish then runs the deferred initMP3FileBean.
     */
    private boolean needInitMP3File = false;
    /**
     * Optional extra. After the detail load it picks the catalog to play, and onSoundPlay applies
     * its play mode once and then clears it.
     */
    private TimingPlayBean timingPlaySetting;
    private DbUtils dbUtils;
    private SDFileManager sdFileManager;
    /**
     * Held so that onDestroy can re-enable the keyguard disabled in wakeUpAndUnlock.
     */
    private KeyguardManager.KeyguardLock keyguardLock;

    /**
     * Order matters here. The views must be bound before getBundleExtras and initView use
     * resourceBean and the views. The click listeners and the service binding come last, once the
     * fragments exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_course_sound_book_layout);
        // These window flags let the screen show over the lock screen and stay on while the
        // activity is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        wakeUpAndUnlock();
        ButterKnife.bind(this);
        getBundleExtras();
        initView(savedInstanceState);
        bindClicks();
        startService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only the first. The bookshelf state, the
        // purchase banner and the lists are therefore rebuilt from a fresh response each time.
        getResourceDetail();

    }

    /**
     * Builds the tab arrays and the presenter, fills the header from the intent's resourceBean,
     * and installs the play-list tab.
     */
    private void initView(Bundle savedInstanceState) {
        tabTexts = new TextView[]{tab1Text, tab2Text, tab3Text};
        topTabTexts = new TextView[]{topTab1Text, topTab2Text, topTab3Text};
        resourcePurchasePresenter = new ResourcePurchasePresenter(this);
        setResourceBeanData();
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();
        fm = getSupportFragmentManager();

        // On a fresh start the play-list fragment is added under its tag. After recreation the
        // fragment manager restores it, so only the lookup by tag and the listener need redoing.
        if (savedInstanceState == null) {
            if (soundPlayListFragment == null) {
                soundPlayListFragment = SoundPlayListFragment.newInstance();
                soundPlayListFragment.setListener(this);
            }
            fm.beginTransaction().add(R.id.tab_fragment_container, soundPlayListFragment, "SoundPlayListFragment")
                    .commitAllowingStateLoss();
        } else {
            soundPlayListFragment = (SoundPlayListFragment) fm.findFragmentByTag("SoundPlayListFragment");
            if (soundPlayListFragment != null)
                soundPlayListFragment.setListener(this);
        }
    }

    /**
     * Fills the header with the product name, and loads the same icon into both the banner image
     * and the rotating circle.
     */
    private void setResourceBeanData() {
        resourceName.setText(resourceBean.getProductName());
        ImageLoader.loadImage(resourceIcon, resourceBean.getProductIcon());
        ImageLoader.loadImage(resourceCircleIcon, resourceBean.getProductIcon());
    }

    private void bindClicks() {
        downloadView.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        bookshelfAddView.setOnClickListener(this);
        playSong.setOnClickListener(this);
        resourceCircleIcon.setOnClickListener(this);
        tab1Text.setOnClickListener(this);
        tab2Text.setOnClickListener(this);
        tab3Text.setOnClickListener(this);
        topTab1Text.setOnClickListener(this);
        topTab2Text.setOnClickListener(this);
        topTab3Text.setOnClickListener(this);
        remarkButton.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);
        timingPlayView.setOnClickListener(this);
    }

    /*
    * 从本地数据库查询已下载的courseBean
    * */
    private void getResourceDeatilFromDatabase() {
        // Rebuilds the catalog structure from downloaded rows that share this product's pid. Each
        // row becomes one item, and rows are grouped into catalogs by catalog id.
        dbUtils = WisDomApplication.getInstance().getDbUtils();

        try {
            Selector selector = Selector.from(ResourceDownloadBean.class);
            selector.where("pid", "=", resourceBean.getId());
            selector.orderBy("catalog_id", false);
            List<ResourceDownloadBean> resourceDownloadBeanList = dbUtils.findAll(selector);
            for (int i = 0; i < resourceDownloadBeanList.size(); i++) {
                ResourceDownloadBean bean = resourceDownloadBeanList.get(i);
                ResourceCatalogSubBean resourceCatalogSubBean = new ResourceCatalogSubBean();
                resourceCatalogSubBean.setId(bean.getId());
                resourceCatalogSubBean.setSourceName(bean.getResourceName());
                resourceCatalogSubBean.setMpUrl(bean.getResourceUrl());
                // Example: rows with catalog ids 5, 5, 8 give two catalogs. The second row finds
                // position 0 and is appended there, and the third row creates a new catalog.
                int sameCatalogPosition = hasSameCatagory(bean.getCatalogId());
                if (-1 != sameCatalogPosition)
                    localCatalogList.get(sameCatalogPosition).getMicroList().add(resourceCatalogSubBean);
                else {
                    ResourceCatalogBean resourceCatalogBean = new ResourceCatalogBean();
                    resourceCatalogBean.setCatalogId(bean.getCatalogId());
                    resourceCatalogBean.setCatalogName(bean.getCatalogName());
                    resourceCatalogBean.getMicroList().add(resourceCatalogSubBean);
                    localCatalogList.add(resourceCatalogBean);
                }
            }
        } catch (Exception e) {
            // Any exception discards rows already collected, so the early return below is taken.
            localCatalogList = new ArrayList<>();
        }
        if (localCatalogList == null || localCatalogList.size() == 0)
            return;
        resourceBean.setCatalogList(localCatalogList);
        if (soundPlayListFragment != null) {
            soundPlayListFragment.setSoundList(soundList, isNeedPay());
            soundPlayListFragment.setResId(resourceBean.getId());
        }
        // Every catalog is created with one item already added, so the first catalog always has an
        // item 0 here.
        songName.setText(localCatalogList.get(0).getMicroList().get(0).getSourceName());
    }

    /**
     * Linear scan of localCatalogList returning the first index whose catalog id matches, or -1.
     * Example: ids [3, 7] and catalogId 7 return 1; an empty or null list returns -1.
     */
    public int hasSameCatagory(int catalogId) {
        if (localCatalogList == null || localCatalogList.size() == 0)
            return -1;
        for (int i = 0; i < localCatalogList.size(); i++) {
            if (localCatalogList.get(i).getCatalogId() == catalogId)
                return i;
        }
        return -1;
    }

    /**
     * Each extra is read only if its key is present, so missing keys leave the field defaults:
     * resourceBean null, isLocal false, timingPlaySetting null.
     */
    public void getBundleExtras() {

        Bundle extras = getIntent().getExtras();

        if (extras != null && extras.containsKey("ResourceBean"))
            resourceBean = extras.getParcelable("ResourceBean");

        if (extras != null && extras.containsKey("IsLocal"))
            isLocal = extras.getBoolean("IsLocal");

        if (extras != null && extras.containsKey("TimingPlayBean"))
            timingPlaySetting = extras.getParcelable("TimingPlayBean");
    }

    /**
     * Shows a progress dialog and marks loading unfinished before the request, so a service
     * connection that arrives meanwhile defers its sync. The id is sent as a decimal string.
     */
    public void getResourceDetail() {

        if (getResourceDetailEntry == null) {
            getResourceDetailEntry = new GetResourceDetailEntry(this, this);
        }
        int resourceId = resourceBean.getId();
        String resourceType = resourceBean.getProductType();
        showProgressDialog(this, "正在加载数据，请稍后...");
        loadingFinish = false;
        getResourceDetailEntry.getResourceDetail(resourceId + "", resourceType);
    }

    /**
     * Code "0" counts as success. Any other code only shows the message, and the previous data
     * stays on screen.
     */
    @Override
    public void onGetResourceDetailFinish(String code, String message, ResourceBean resourceBean) {
        loadingFinish = true;
        dismissProgressDialog();
        if (code.equals("0")) {
            this.resourceBean = resourceBean;
            setResourceBeanData();
            // soundList must be rebuilt from the new catalogs before it is handed to the fragment
            // below.
            initCatalogSongList();
            if (resourceBean.getMarkStatus() == 1) {
                bookshelfAddImage.setImageResource(R.drawable.bookshelf_added);
                bookshelfAddText.setText("已加书架");
            } else {
                bookshelfAddImage.setImageResource(R.drawable.bookshelf_add);
                bookshelfAddText.setText("加入书架");
            }
            if (soundPlayListFragment != null) {
                soundPlayListFragment.setSoundList(soundList, isNeedPay());
                soundPlayListFragment.setResId(resourceBean.getId());
            }
            // The header shows the first item's name only when the first catalog exists and has
            // items.
            if (resourceBean.getCatalogList() != null && resourceBean.getCatalogList().size() != 0
                    && resourceBean.getCatalogList().get(0).getMicroList().size() != 0)
                songName.setText(resourceBean.getCatalogList().get(0).getMicroList().get(0).getSourceName());
            // The purchase banner appears only when the product is not purchased and has a
            // non-zero sale price. Example: purchase 0 and price 0 hide it, as does purchase 1
            // with any price.
            if (resourceBean.getPurchase() != 1) {
                if (resourceBean.getSalePrice() != 0) {
                    purchaseView.setVisibility(View.VISIBLE);
                } else {
                    purchaseView.setVisibility(View.GONE);
                }
            } else {
                purchaseView.setVisibility(View.GONE);
            }
            if (needInitMP3File) {
                needInitMP3File = false;
                // The binder is non-null here because needInitMP3File is only set inside
                // onServiceConnected after the binder is assigned.
                MP3FileBean mp3FileBean = mMP3ServiceBinder.getCurrentPlayMP3FileBean().getParcelable("MP3FileBean");
                initMP3FileBean(mp3FileBean);
            }

            // Playback from a timing setting starts only after soundList is ready, because
            // onSoundPlay looks up the item's index in it.
            if (timingPlaySetting != null) {
                playChosenCatalog();
            }
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    /**
     * Plays the catalog item stored in the timing setting, if it has one.
     */
    private void playChosenCatalog() {
        if (timingPlaySetting.getSoundCatalog() != null)
            onSoundPlay(timingPlaySetting.getSoundCatalog());
    }

    /**
     * Every view registered in bindClicks, and list_back_btn through ButterKnife, arrives here.
     */
    @OnClick(R.id.list_back_btn)
    @Override
    public void onClick(View view) {
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            // releaseMP3ServiceBinder tears down the service only when nothing is playing, so
            // leaving through the back arrow does not stop active playback.
            case R.id.back_arrow:
                releaseMP3ServiceBinder();
                finish();
                break;
            case R.id.bookshelf_add_view:
                saveProductLover();
                break;
            // Behaviour depends on the binder's play state. State 0 always starts from soundList
            // item 0. State 2 sends a pause. State 3 resumes currentSoundBean, or item 0 when none
            // is selected. Any other state does nothing.
            case R.id.play_song:
                if (mMP3ServiceBinder != null) {
                    int currentPlayState = mMP3ServiceBinder.getCurrentPlayMP3FileState();
                    if (currentPlayState == 0) {
                        if (soundList != null && soundList.size() > 0) {
                            currentSoundBean = soundList.get(0);
                        }
                        if (currentSoundBean == null)
                            return;
                        MP3FileBean mp3FileBean = new MP3FileBean(currentSoundBean, resourceBean);
                        if (mMP3ServiceBinder != null) {
                            // Passes index 0, which matches soundList item 0, the item selected
                            // just above.
                            mMP3ServiceBinder.setCurrentPlayList(soundList, mp3FileBean, 0);
                        }
                        startCircleRotateAnim();
                    } else if (currentPlayState == 2) {
                        startAudioPauseService();
                        stopCircleRotateAnim();
                    } else if (currentPlayState == 3) {
                        if (currentSoundBean == null && soundList != null && soundList.size() > 0) {
                            currentSoundBean = soundList.get(0);
                        }
                        if (currentSoundBean == null)
                            return;
                        MP3FileBean mp3FileBean = new MP3FileBean(currentSoundBean, resourceBean);
                        Intent intent = new Intent();
                        intent.setAction("com.cyrevel.audiorecord.action.PLAY");
                        intent.setPackage(this.getPackageName());
                        intent.putExtra("MP3FileBean", mp3FileBean);

                        // This is Context.startService(Intent), which delivers the PLAY action to
                        // the service, not this activity's no-argument startService that binds.
                        startService(intent);
                        startCircleRotateAnim();
                    }
                }
                break;
            case R.id.resource_circle_icon:
                if (currentSoundBean == null)
                    return;
                showSoundBookFragment(currentSoundBean);
                break;
            case R.id.tab1_text:
            case R.id.top_tab1_text:
                // A click on the tab already shown returns early, so no fragment transaction is
                // built. The same applies to the other two tabs.
                if (tabState == 0)
                    return;
                tabState = 0;
                controlTabText();
                showIntroductionFragment();
                scrollToTop();
                break;
            case R.id.tab2_text:
            case R.id.top_tab2_text:
                if (tabState == 1)
                    return;
                tabState = 1;
                controlTabText();
                showSoundPlayListFragment();
                scrollToTop();
                break;
            case R.id.tab3_text:
            case R.id.top_tab3_text:
                if (tabState == 2)
                    return;
                tabState = 2;
                controlTabText();
                showResourceRemarkFragment();
                scrollToTop();
                break;
            case R.id.img_share:
                ShareToCircleActivity.jumpActivity(this, resourceBean);
                break;
            case R.id.remark_button:
                Bundle bundle = new Bundle();
                bundle.putParcelable("ResourceBean", resourceBean);
                // The result comes back through onActivityResult, which forwards it to the remark
                // fragment.
                openActivityForResult(RemarkingResourceActivity.class, bundle, RemarkingResourceActivity.RemarkingResourceRequest);
                break;
            case R.id.purchase_button:
                purchaseResource();
                break;
            case R.id.timing_play_view:
                Bundle settingBundle = new Bundle();
                settingBundle.putParcelable("ResourceBean", resourceBean);
                openActivity(TimingPlayActivity.class, settingBundle);
                break;
            case R.id.download_view:
                // VIP products block download for non-VIP users and send them to the member center
                // instead.
                if (resourceBean.getIsVip() == 1 && getUserModule().getIsVip() != 1) {
                    openActivity(MemberCenterActivity.class);
                    CommonUtils.showShortToast(this, "Vip内容，请先购买Vip使用");
                    return;
                }
                Bundle downloadBundle = new Bundle();
                downloadBundle.putParcelable("ResourceBean", resourceBean);
                openActivity(TeacherCourseDownLoadActivity.class, downloadBundle);
                break;
        }
    }

    /**
     * Resets both tab rows to the inactive look, then highlights the entry at tabState in each
     * row. The purchase banner is shown only on the play-list tab and follows the same rule as the
     * detail callback. The remark button appears only on the remarks tab, and the current-audio
     * bar only on the play-list tab.
     */
    public void controlTabText() {
        for (int i = 0; i < tabTexts.length; i++) {
            // Fully transparent background for the inactive tabs.
            tabTexts[i].setBackgroundColor(Color.parseColor("#00000000"));
            tabTexts[i].setTextColor(Color.parseColor("#9B9B9B"));
            topTabTexts[i].setBackgroundColor(Color.parseColor("#00000000"));
            topTabTexts[i].setTextColor(Color.parseColor("#9B9B9B"));
        }
        tabTexts[tabState].setTextColor(Color.parseColor("#ffffff"));
        tabTexts[tabState].setBackgroundResource(R.drawable.tab_blue_bg);
        topTabTexts[tabState].setTextColor(Color.parseColor("#ffffff"));
        topTabTexts[tabState].setBackgroundResource(R.drawable.tab_blue_bg);
        if (tabState == 1) {
            if (resourceBean.getPurchase() != 1) {
                if (resourceBean.getSalePrice() != 0) {
                    purchaseView.setVisibility(View.VISIBLE);
                } else {
                    purchaseView.setVisibility(View.GONE);
                }
            } else {
                purchaseView.setVisibility(View.GONE);
            }
            remarkButton.setVisibility(View.GONE);
            currentAudioView.setVisibility(View.VISIBLE);
        } else if (tabState == 2) {
            remarkButton.setVisibility(View.VISIBLE);
            currentAudioView.setVisibility(View.GONE);
        } else {
            remarkButton.setVisibility(View.GONE);
            currentAudioView.setVisibility(View.GONE);
        }
    }

    public void scrollToTop() {
    }

    /**
     * Hides the other tabs, then reuses the introduction fragment found by tag or creates it. It
     * is added on first use and shown on later uses. The product passed to newInstance is the one
     * current when the fragment is first created.
     */
    private void showIntroductionFragment() {

        FragmentTransaction transaction = fm.beginTransaction();
        if (soundPlayListFragment != null)
            transaction.hide(soundPlayListFragment);
        if (resourceRemarkFragment != null)
            transaction.hide(resourceRemarkFragment);
        resourceIntroductionFragment = (ResourceIntroductionWebFragment) fm.findFragmentByTag("ResourceIntroductionWebFragment");

        if (resourceIntroductionFragment == null) {
            resourceIntroductionFragment = ResourceIntroductionWebFragment.newInstance(resourceBean);
        }

        if (!resourceIntroductionFragment.isAdded())
            transaction.add(R.id.tab_fragment_container, resourceIntroductionFragment, "ResourceIntroductionWebFragment");
        else
            transaction.show(resourceIntroductionFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same hide, look up, then add-or-show pattern as the introduction tab, keyed by the play
     * list's tag.
     */
    private void showSoundPlayListFragment() {

        FragmentTransaction transaction = fm.beginTransaction();
        if (resourceIntroductionFragment != null)
            transaction.hide(resourceIntroductionFragment);
        if (resourceRemarkFragment != null)
            transaction.hide(resourceRemarkFragment);
        soundPlayListFragment = (SoundPlayListFragment) fm.findFragmentByTag("SoundPlayListFragment");
        if (soundPlayListFragment == null) {
            soundPlayListFragment = SoundPlayListFragment.newInstance();
        }
        if (!soundPlayListFragment.isAdded())
            transaction.add(R.id.tab_fragment_container, soundPlayListFragment, "SoundPlayListFragment");
        else
            transaction.show(soundPlayListFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same pattern for the remarks tab. The fragment kept here is also the target of forwarded
     * activity results.
     */
    private void showResourceRemarkFragment() {
        FragmentTransaction transaction = fm.beginTransaction();
        if (resourceIntroductionFragment != null)
            transaction.hide(resourceIntroductionFragment);
        if (soundPlayListFragment != null)
            transaction.hide(soundPlayListFragment);
        resourceRemarkFragment = (ResourceRemarkFragment) fm.findFragmentByTag("ResourceRemarkFragment");
        if (resourceRemarkFragment == null) {
            resourceRemarkFragment = ResourceRemarkFragment.newInstance(resourceBean);
        }
        if (!resourceRemarkFragment.isAdded())
            transaction.add(R.id.tab_fragment_container, resourceRemarkFragment, "ResourceRemarkFragment");
        else
            transaction.show(resourceRemarkFragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Returns the position of the first item whose id equals currentSoundBean's id, or -1.
     * Example: ids [7, 9, 12] with a current id of 9 give 1. currentSoundBean must be non-null.
     */
    private int getCurrentIndexInPlayList(ArrayList<ResourceCatalogSubBean> playList) {
        for (ResourceCatalogSubBean catalogSubBean : playList) {
            if (currentSoundBean.getId() == catalogSubBean.getId()) {
                return playList.indexOf(catalogSubBean);
            }
        }
        return -1;
    }

    /**
     * Flattens in catalog order. Example: catalogs of 2 and 3 items give 5 entries, and entry 2 is
     * the first item of the second catalog. The product's catalog list must be non-null.
     */
    private void initCatalogSongList() {
        soundList.clear();
        for (ResourceCatalogBean catalog : resourceBean.getCatalogList()) {
            soundList.addAll(catalog.getMicroList());
        }
    }

    private void showSoundBookFragment(ResourceCatalogSubBean resourceSoundBean) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (teacherCourseSoundBookFragment == null) {
            teacherCourseSoundBookFragment = TeacherCourseSoundBookFragment.newInstance(resourceBean, resourceSoundBean, true);
            if (mMP3ServiceBinder != null) {
                teacherCourseSoundBookFragment.setPlaySongMode(mMP3ServiceBinder.getCurrentPlayMode());
            }
            teacherCourseSoundBookFragment.setListener(this);
        }

        // Created once and reused without a tag. The play mode is read from the binder on first
        // creation when the service is connected. The sound bean is pushed only when showing a hidden instance; a new
        // one gets it through newInstance.
        if (!teacherCourseSoundBookFragment.isAdded())
            transaction.add(R.id.sound_fragment_container, teacherCourseSoundBookFragment);
        if (teacherCourseSoundBookFragment.isHidden()) {
            transaction.show(teacherCourseSoundBookFragment);
            teacherCourseSoundBookFragment.setResourceSoundBean(resourceSoundBean);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Decides whether a paywall applies, which turns off auto-advance in the service. A free
     * product is gated only when it is VIP content and the user is not a VIP. A paid product is
     * gated until it is purchased. Example: price 0, isVip 1, user not VIP gives true.
     */
    private boolean isShowPayVip() {
        if (resourceBean != null) {
            if (resourceBean.getSalePrice() == 0) {
                return resourceBean.getIsVip() == 1 && getUserModule().getIsVip() != 1;
            }
            return resourceBean.getPurchase() != 1;
        }
        return false;
    }

    /**
     * Syncs the screen with what the service is already playing. If the service's item belongs to
     * this product and is in state 1 or 2, the circle spins, the track name is shown and the
     * matching soundList entry becomes current. If it belongs to a different product, that
     * playback is stopped.
     */
    private void initMP3FileBean(MP3FileBean mp3FileBean) {
        if (resourceBean.getId() == mp3FileBean.getProductResourceBean().getId()) {
            int currentPlayState = mMP3ServiceBinder.getCurrentPlayMP3FileState();
            if (currentPlayState == 2 || currentPlayState == 1) {
                startCircleRotateAnim();
                songName.setText(mp3FileBean.getResourceCatalogSubBean().getSourceName());
                // Replaces the screen's product with the copy carried by the service's file bean.
                resourceBean = mp3FileBean.getProductResourceBean();
                String catalogUrl = mp3FileBean.getResourceCatalogSubBean().getMpUrl();
                if (!TextUtils.isEmpty(catalogUrl)) {
                    // Items are matched by URL, since the service's bean may be a different object
                    // from the soundList entry.
                    ResourceCatalogSubBean sound = getResourceSoundBeanFromList(catalogUrl);
                    if (sound != null) {
                        if (soundPlayListFragment != null)
                            soundPlayListFragment.setPlayingPosition(sound);
                        currentSoundBean = sound;
                    }
                }

                if (teacherCourseSoundBookFragment != null)
                    teacherCourseSoundBookFragment.setResourceSoundBean(mp3FileBean.getResourceCatalogSubBean());
            }
            ImageLoader.loadImage(resourceCircleIcon, mp3FileBean.getProductResourceBean().getProductIcon());
        } else {
            // Marks the stop as a user action before sending STOP.
            if (mMP3ServiceBinder != null)
                mMP3ServiceBinder.setUserActionState(true);
            startAudioStopService();
        }
    }

    /**
     * Binds through the application object with BIND_AUTO_CREATE, so the service is created if it
     * is not running. The binding is undone only in stopService.
     */
    public void startService() {
        Log.v("test", "startService");
        WisDomApplication.getInstance().bindService(new Intent(WisDomApplication.getInstance(), AudioService.class), mServiceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Stores the binder, then syncs with any playback already in progress. The sync is deferred to
     * onGetResourceDetailFinish when the detail request is still pending. Then it registers the
     * state listener and replays any play request made before the binding existed.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.v("test", "onServiceConnected");
            mMP3ServiceBinder = (AudioService.MusicPlaybackLocalBinder) service;
            // Auto-advance to the next track is enabled only when no paywall applies.
            mMP3ServiceBinder.setAutoPlayNext(!isShowPayVip());
            MP3FileBean mp3FileBean;
            Log.v("test", "判断mMP3ServiceBinder中是否有MP3对象");
            // Syncing needs both the application's stored file bean and the service's current
            // bundle to be non-null.
            if (WisDomApplication.getInstance().getMP3FileBean() != null &&
                    mMP3ServiceBinder.getCurrentPlayMP3FileBean() != null) {
                mp3FileBean = mMP3ServiceBinder.getCurrentPlayMP3FileBean().getParcelable("MP3FileBean");
                if (mp3FileBean != null) {
                    if (loadingFinish)
                        initMP3FileBean(mp3FileBean);
                    else
                        needInitMP3File = true;
                    Log.v("test", "MP3对象地址：" + mp3FileBean.getMp3PlayUrl());
                } else {
                    Log.v("test", "MP3对象为空");
                }
            }

            if (mOnPlaybackStateChangeListener != null) {
                mMP3ServiceBinder.registerOnPlaybackStateChangeListener(mOnPlaybackStateChangeListener);
            }

            if (needPlay) {
                needPlay = false;
                if (currentSoundBean != null)
                    onSoundPlay(currentSoundBean);
            }
        }

        // Unregisters this screen's listener but keeps the binder reference.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.v("test", "onServiceDisconnected");
            if (mMP3ServiceBinder == null) {
                return;
            }

            if (mOnPlaybackStateChangeListener != null) {
                mMP3ServiceBinder.unregisterOnPlaybackStateChangeListener(mOnPlaybackStateChangeListener);
            }
        }
    };

    /**
     * Copies service events into the header play button, the progress ring and the overlay
     * fragment when it exists.
     */
    private OnPlaybackStateChangeListener mOnPlaybackStateChangeListener = new OnPlaybackStateChangeListener() {
        @Override
        public void onStartPrepared(MP3FileBean mp3FileBean, String title) {

        }

        @Override
        public void onMP3Played(MP3FileBean mp3FileBean, String catalogName) {
            playSong.setImageResource(R.drawable.resource_sound_pause_image);
            if (teacherCourseSoundBookFragment != null)
                teacherCourseSoundBookFragment.controlPlayButton(true);
        }

        @Override
        public void onMP3Paused(MP3FileBean mp3FileBean, String catalogName) {
            playSong.setImageResource(R.drawable.resource_sound_play_image);

            if (teacherCourseSoundBookFragment != null) {
                teacherCourseSoundBookFragment.controlPlayButton(false);
            }
        }

        @Override
        public void onMP3Stopped(MP3FileBean mp3FileBean, String catalogName) {
            playSong.setImageResource(R.drawable.resource_sound_play_image);

            if (teacherCourseSoundBookFragment != null) {
                teacherCourseSoundBookFragment.controlPlayButton(false);
            }
        }

        @Override
        public void onError(MP3FileBean mp3FileBean, String catalogName, String errorCode) {

        }

        // Fills the ring: 1000 of a 1000 scale. The overlay receives 1000 of 10000.
        @Override
        public void onCompletion(MP3FileBean mp3FileBean, String catalogName) {
            playSong.setImageResource(R.drawable.resource_sound_play_image);
            if (teacherCourseSoundBookFragment != null) {
                teacherCourseSoundBookFragment.controlPlayButton(false);
                teacherCourseSoundBookFragment.updateAudioSeekBar(1000, 10000);
            }
            audioSeekbar.setProgress(1000);
        }

        @Override
        public void onSeekComplete(MP3FileBean mp3FileBean, String resName) {

        }

        @Override
        public void onPrepared(MP3FileBean mp3FileBean, String resName) {
            String catalogName = mp3FileBean.getResourceCatalogSubBean().getSourceName();
            songName.setText(catalogName);
        }

        @Override
        public void onPlayNewMP3(MP3FileBean mp3FileBean) {
            String catalogUrl = mp3FileBean.getResourceCatalogSubBean().getMpUrl();
            if (!TextUtils.isEmpty(catalogUrl)) {
                ResourceCatalogSubBean sound = getResourceSoundBeanFromList(catalogUrl);
                if (sound != null && soundPlayListFragment != null) {
                    soundPlayListFragment.setPlayingPosition(sound);
                }
            }
            if (teacherCourseSoundBookFragment != null)
                teacherCourseSoundBookFragment.setResourceSoundBean(mp3FileBean.getResourceCatalogSubBean());
        }

        // The ring uses a 0..1000 scale. Example: position 30000 and duration 120000 give 250. The
        // update is skipped when the duration is zero or less.
        @Override
        public void onPlayProgressUpdate(String url, int position, int duration) {
            Log.v("test", "onPlayProgressUpdate");
            Log.v("test", "url：" + url);
            if (!TextUtils.isEmpty(url)) {
                if (audioSeekbar != null && duration > 0)
                    audioSeekbar.setProgress((int) (position * 1.0f / duration * 1000.0f));
                audioSeekbar.setEnabled(true);
                playSong.setImageResource(R.drawable.resource_sound_pause_image);
            }
            if (teacherCourseSoundBookFragment != null) {
                teacherCourseSoundBookFragment.controlPlayButton(true);
                teacherCourseSoundBookFragment.updateAudioSeekBar(position, duration);
            }
        }

        @Override
        public void onPlayModeChanged(int newMode) {
            if (teacherCourseSoundBookFragment != null) {
                teacherCourseSoundBookFragment.controlMusicPlayMode(newMode);
            }
        }

        @Override
        public void onChangePlayAudioList(MP3FileBean currentPlayerMP3Bean, ArrayList<ResourceCatalogSubBean> newPlayList) {

        }

    };

    /**
     * Reuses the header play button, so the overlay and the header go through the same state logic
     * in onViewClick.
     */
    @Override
    public void onPlayButtonClick() {
        playSong.performClick();
    }

    @Override
    public void onPreSongClick() {
        // At index 0, or when the item is not found (-1), the selection wraps to item 0 rather
        // than to the last item. Example: index 3 selects item 2.
        int currentIndex = 0;
        if (currentSoundBean != null) {
            currentIndex = soundList.indexOf(currentSoundBean);
            if (currentIndex > 0 && currentIndex <= soundList.size() - 1) {
                currentSoundBean = soundList.get(currentIndex - 1);
            } else {
                currentSoundBean = soundList.get(0);
            }
        } else {
            currentSoundBean = soundList.get(0);
        }
        MP3FileBean mp3FileBean = new MP3FileBean(currentSoundBean, resourceBean);
        if (mMP3ServiceBinder != null) {
            // The index is that of the chosen item: at index 3 this plays item 2 and passes 2.
            // This handler expects a non-empty soundList.
            mMP3ServiceBinder.setCurrentPlayList(soundList, mp3FileBean, getCurrentIndexInPlayList(soundList));
        }
    }

    @Override
    public void onNextSongClick() {
        int currentIndex = 0;
        if (currentSoundBean != null) {
            currentIndex = getCurrentIndexInPlayList(soundList);
            if (currentIndex >= 0 && currentIndex < soundList.size() - 1) {
                currentSoundBean = soundList.get(currentIndex + 1);
            } else {
                currentSoundBean = soundList.get(0);
            }
        } else {
            currentSoundBean = soundList.get(0);
        }
        // The gate runs after currentSoundBean has moved, so a refused item stays selected without
        // playing.
        if (!canVideoPlay())
            return;
        MP3FileBean mp3FileBean = new MP3FileBean(currentSoundBean, resourceBean);
        if (mMP3ServiceBinder != null) {
            // The index is that of the chosen item: at index 2 this plays item 3 and passes 3.
            // When the current item is last or not found, item 0 is chosen instead.
            mMP3ServiceBinder.setCurrentPlayList(soundList, mp3FileBean, getCurrentIndexInPlayList(soundList));
        }
    }

    @Override
    public void onPlayModeChange() {
        // The binder decides the next mode. The new mode comes back through onPlayModeChanged.
        if (mMP3ServiceBinder != null)
            mMP3ServiceBinder.changePlayMode();
    }

    /**
     * Does nothing when the overlay was never created or is not visible.
     */
    @Override
    public void onHideSoundBookFragment() {
        if (teacherCourseSoundBookFragment == null || !teacherCourseSoundBookFragment.isVisible())
            return;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.hide(teacherCourseSoundBookFragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Maps the bar position to milliseconds. Example: progress 250, max 1000 and duration 200000
     * seek to 50000. The long cast keeps the product from overflowing int: with a duration of
     * 3000000, 1000 × 3000000 exceeds the int range.
     */
    @Override
    public void onSeekToSpecifiedPosition(SeekBar seekBar) {
        if (mMP3ServiceBinder != null) {
            MP3FileBean mp3FileBean = mMP3ServiceBinder.getCurrentPlayMP3FileBean().getParcelable("MP3FileBean");
            if (mp3FileBean == null)
                return;
            if (TextUtils.isEmpty(mp3FileBean.getMp3PlayUrl()))
                return;
            if (mMP3ServiceBinder != null && mp3FileBean != null)
                mMP3ServiceBinder.seekToSpecifiedPosition((int) ((long) seekBar.getProgress() * mp3FileBean.getMP3Duration() / seekBar.getMax()));
        }
    }

    /**
     * Items without a URL are ignored. The item becomes current before the purchase gate runs, so
     * a refused item stays selected.
     */
    @Override
    public void onSoundPlay(ResourceCatalogSubBean currentSoundBean) {
        if (currentSoundBean == null || TextUtils.isEmpty(currentSoundBean.getMpUrl()))
            return;
        this.currentSoundBean = currentSoundBean;
        // The index must be taken after this.currentSoundBean is set, because
        // getCurrentIndexInPlayList reads that field.
        int index = getCurrentIndexInPlayList(soundList);
        if (!canVideoPlay())
            return;
        MP3FileBean mp3FileBean = new MP3FileBean(currentSoundBean, resourceBean);
        mp3FileBean.setResourceCatalogSubBean(currentSoundBean);
        if (mMP3ServiceBinder != null) {
            mMP3ServiceBinder.setCurrentPlayList(soundList, mp3FileBean, index);
            // A timing setting applies once. Play mode 1 moves the binder to mode 0 if it is
            // elsewhere, and any other value moves it off mode 0. changePlayMode is called at most
            // once either way. The setting is then cleared so later plays keep the user's mode.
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
                timingPlaySetting = null;
            }
            startCircleRotateAnim();
        } else {
            // Replayed by onServiceConnected with whatever currentSoundBean is at that time.
            needPlay = true;
        }
    }

    /**
     * Returns the first soundList entry whose URL equals the given one, or null. Example: "a.mp3"
     * in [b, a] returns the second entry.
     */
    public ResourceCatalogSubBean getResourceSoundBeanFromList(String url) {
        for (ResourceCatalogSubBean sound : soundList) {
            if (sound.getMpUrl().equals(url))
                return sound;
        }
        return null;
    }

    /**
     * Cancels any pending detail request so its callback does not reach a destroyed screen. It
     * re-enables the keyguard and stops the circle animation.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.v("test", "onDestroy");
        if (getResourceDetailEntry != null) {
            getResourceDetailEntry.cancelEntry();
            getResourceDetailEntry = null;
        }
        releaseMP3ServiceBinder();
        // A sound still playing goes on after this screen closes, so only this screen's listener
        // is removed.
        if (mMP3ServiceBinder != null) {
            mMP3ServiceBinder.unregisterOnPlaybackStateChangeListener(mOnPlaybackStateChangeListener);
        }
        if (keyguardLock != null) {
            keyguardLock.reenableKeyguard();
            keyguardLock = null;
        }
        if (rotateAnim != null) {
            rotateAnim.removeAllListeners();
            rotateAnim.cancel();
            rotateAnim = null;
        }
    }

    /**
     * Acts only in state 0 or 3. It records the user action, stops playback, unbinds and stops the
     * service, clears the application's stored file bean and drops the binder. In any other state
     * nothing is released and playback continues.
     */
    public void releaseMP3ServiceBinder() {
        if (mMP3ServiceBinder != null) {
            int currentState = mMP3ServiceBinder.getCurrentPlayMP3FileState();
            if (currentState == 0 || currentState == 3) {
                Log.v("test", "释放mMP3ServiceBinder");
                mMP3ServiceBinder.saveUserAction();
                startAudioStopService();
                stopService();
                WisDomApplication.getInstance().setMP3FileBean(null);
                mMP3ServiceBinder.unregisterOnPlaybackStateChangeListener(mOnPlaybackStateChangeListener);
                mMP3ServiceBinder = null;
            }
        }
    }

    /**
     * Sends the PAUSE action as an intent to the service in this app's package.
     */
    public void startAudioPauseService() {
        Log.v("test", "startAudioPauseService");
        Intent intent = new Intent();
        intent.setAction("com.cyrevel.audiorecord.action.PAUSE");
        intent.setPackage(this.getPackageName());
        startService(intent);
    }

    /**
     * Sends the STOP action the same way.
     */
    @Override
    public void startAudioStopService() {
        Log.v("test", "startAudioStopService");
        Intent intent = new Intent();
        intent.setAction("com.cyrevel.audiorecord.action.STOP");
        intent.setPackage(this.getPackageName());
        startService(intent);
    }

    /**
     * Unbinds before stopping. With only a bound connection left, the service could outlive the
     * stop request.
     */
    public void stopService() {
        Log.v("test", "stopService");
        WisDomApplication.getInstance().getApplicationContext().unbindService(mServiceConnection);
        WisDomApplication.getInstance().getApplicationContext().stopService(new Intent(this, AudioService.class));
    }

    /**
     * Toggles the bookshelf state: mark status 0 requests an add, and any other value requests a
     * removal.
     */
    private void saveProductLover() {
        if (saveProductLoverEntry == null) {
            saveProductLoverEntry = new SaveProductLoverEntry(this, this);
        }
        boolean addToBookShelf = resourceBean.getMarkStatus() == 0;
        String resourceId = "" + resourceBean.getId();
        showProgressDialog(this, "请稍后...");
        saveProductLoverEntry.saveProductLover(resourceId, getUserModule().getUserId() + "", addToBookShelf);
    }

    /**
     * The echoed flag selects the new state. On failure the mark status and the button are left as
     * they were.
     */
    @Override
    public void onSaveProductLoveryFinish(String code, String message, boolean addToBookShelf) {
        dismissProgressDialog();
        if (code.equals("0")) {
            if (addToBookShelf) {
                resourceBean.setMarkStatus(1);
                bookshelfAddImage.setImageResource(R.drawable.bookshelf_added);
                bookshelfAddText.setText("已加书架");
            } else {
                resourceBean.setMarkStatus(0);
                bookshelfAddImage.setImageResource(R.drawable.bookshelf_add);
                bookshelfAddText.setText("加入书架");
            }
        } else
            CommonUtils.showShortToast(this, message);
    }

    /**
     * Created once: a full 360-degree turn every 12 seconds, repeating without end at constant
     * speed. The isRunning check stops a second start from resetting the angle.
     */
    public void startCircleRotateAnim() {
        if (rotateAnim == null) {
            rotateAnim = ObjectAnimator.ofFloat(resourceCircleIcon, "rotation", 0f, 360f);
            rotateAnim.setRepeatCount(ValueAnimator.INFINITE);
            rotateAnim.setRepeatMode(ValueAnimator.INFINITE);
            rotateAnim.setDuration(12000);
            rotateAnim.setInterpolator(new LinearInterpolator());
        }
        if (!rotateAnim.isRunning())
            rotateAnim.start();
    }

    /**
     * The animator is kept, so startCircleRotateAnim can start it again later.
     */
    public void stopCircleRotateAnim() {
        if (rotateAnim != null)
            rotateAnim.end();
    }

    //唤醒屏幕并解除锁屏
    @SuppressWarnings("deprecation")
    public void wakeUpAndUnlock() {
        //屏锁管理器
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        // Disables the keyguard with the deprecated KeyguardLock API. onDestroy re-enables it.
        keyguardLock = km.newKeyguardLock("unLock");
        //解锁
        keyguardLock.disableKeyguard();
        //获取电源管理器对象
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is acquired. The lock is
        // released right after, and the window flags keep the screen on from then.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
                | PowerManager.SCREEN_DIM_WAKE_LOCK, "bright");
        //点亮屏幕
        wl.acquire();
        //释放
        wl.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwarded by hand so the remark fragment receives the result of
        // RemarkingResourceActivity.
        super.onActivityResult(requestCode, resultCode, data);
        if (resourceRemarkFragment != null) {
            resourceRemarkFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Picks the price in order of precedence. A promotion uses the special price. Otherwise a VIP
     * user pays the VIP price and anyone else the sale price. Example: not on promotion, user VIP,
     * VIP price 9 gives "9". The presenter builds the purchase URL, which opens in
     * ResourcePurchaseActivity.
     */
    public void purchaseResource() {
        String userId = "" + getUserModule().getUserCode();
        String productId = "" + resourceBean.getId();
        String resourceType = "single";
        String teacherId = "";
        String schoolId = "";
        String productPrice;
        if (resourceBean.getIsPromotion() == 1)
            productPrice = "" + resourceBean.getSpecialPrice();
        else
            productPrice = getUserModule().getIsVip() == 1 ? "" + resourceBean.getVipPrice() : "" + resourceBean.getSalePrice();
        String purchaseUrl = resourcePurchasePresenter.getResourcePurchaseUrl(userId, productId, resourceType, teacherId, schoolId, productPrice);
        Bundle bundle = new Bundle();
        bundle.putString("PurchaseUrl", purchaseUrl);
        openActivity(ResourcePurchaseActivity.class, bundle);
    }

    /**
     * True when the product has a sale price or is VIP content. The play-list fragment receives
     * this to mark items.
     */
    public boolean isNeedPay() {
        return (resourceBean.getSalePrice() != 0 || resourceBean.getIsVip() == 1);
    }

    /**
     * Checks run in order. A purchased product always plays. A paid product plays only its first
     * item and shows the paid dialog for any other. VIP content for a non-VIP user plays only the
     * first item and opens the member center otherwise. Everything else plays.
     */
    public boolean canVideoPlay() {
        if (currentSoundBean == null)
            return false;

        if (resourceBean.getPurchase() == 1)
            return true;
        if (resourceBean.getSalePrice() != 0) {
            if (isVideoFirst())
                return true;
            showPaidResourceDialog();
            return false;
        } else if (resourceBean.getIsVip() == 1 && getUserModule().getIsVip() != 1) {
            if (isVideoFirst())
                return true;
            openActivity(MemberCenterActivity.class);
            CommonUtils.showShortToast(this, "Vip内容，请先购买Vip使用");
            return false;
        } else
            return true;
    }

    /**
     * True when currentSoundBean has the same id as the first item of the first catalog.
     * currentSoundBean must be non-null; canVideoPlay checks this before calling.
     */
    public boolean isVideoFirst() {
        return resourceBean.getCatalogList() != null
                && resourceBean.getCatalogList().size() != 0
                && resourceBean.getCatalogList().get(0).getMicroList() != null
                && resourceBean.getCatalogList().get(0).getMicroList().size() != 0
                && resourceBean.getCatalogList().get(0).getMicroList().get(0).getId() == currentSoundBean.getId();
    }

    public void showPaidResourceDialog() {
        PaidResourceDialog paidResourceDialog = new PaidResourceDialog(this);
        // Not cancelable, so the back key does not dismiss it.
        paidResourceDialog.setCancelable(false);
        if (!paidResourceDialog.isShowing())
            paidResourceDialog.show();
    }
}
