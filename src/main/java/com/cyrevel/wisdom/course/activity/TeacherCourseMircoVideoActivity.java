/*
 * Drives a detail and playback screen for a paid or free set of micro-lecture videos grouped into
 * catalogs, with a video player fragment on top and three switchable tabs (introduction, play
 * list, remarks) below. On every resume the resource detail is fetched from the server, and the
 * callback refreshes the header, the price bar and the play list, then may start a video named by
 * the launching intent. Playback requests from the list, from timing settings or from the intent
 * all pass through onVideoPlay, which first saves the progress and watch log of the video being
 * left and then checks whether the new one may be played. Separate request chains handle shelf
 * collection of the whole resource or of one video, purchase, sharing, and creating and loading a
 * self-test exam. The resource bean, the currently playing video and tabState are shared across
 * these paths, so their order of updates matters.
 */
package com.cyrevel.wisdom.course.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lornevik.http.request.RetrofitRequest;
import com.lornevik.http.response.BaseCallback;
import com.lornevik.http.response.BaseResponse;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.PaidResourceDialog;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.adapter.MicroClassPlayListAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.bean.ResourceDownloadBean;
import com.cyrevel.wisdom.bean.SelfTestingBean;
import com.cyrevel.wisdom.bean.TimingPlayBean;
import com.cyrevel.wisdom.circle.ShareBean;
import com.cyrevel.wisdom.circle.ShareToCircleActivity;
import com.cyrevel.wisdom.cloud.MemberCenterActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.SelfTestRecordsActivity;
import com.cyrevel.wisdom.course.fragment.MicroClassPlayListFragment;
import com.cyrevel.wisdom.course.fragment.ResourceIntroductionWebFragment;
import com.cyrevel.wisdom.course.fragment.ResourceRemarkFragment;
import com.cyrevel.wisdom.entry.GetExaminationSelfInfoByIdEntry;
import com.cyrevel.wisdom.entry.GetResourceDetailEntry;
import com.cyrevel.wisdom.entry.ProductSubCollectionEntry;
import com.cyrevel.wisdom.entry.SaveExaminationSelfInfoEntry;
import com.cyrevel.wisdom.entry.SaveProductLoverEntry;
import com.cyrevel.wisdom.presenter.ResourcePurchasePresenter;
import com.cyrevel.wisdom.service.SaveMicroLogService;
import com.cyrevel.wisdom.structure.normal.fragment.PlayVideoFragment3;
import com.cyrevel.wisdom.structure.source.weike.activity.MicroCourseEvalListActivity;
import com.cyrevel.wisdom.structure.source.weike.activity.MicroCourseRankingActivity;
import com.cyrevel.wisdom.student.activity.DoSelfTestingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener for the server callbacks of its request entries, for the play list fragment and its
 * item menu, and for the player fragment; it also receives view clicks.
 */
public class TeacherCourseMircoVideoActivity extends BaseActivity implements GetResourceDetailEntry.ResourceDetailListener, MicroClassPlayListFragment.MicroClassPlayListListener, PlayVideoFragment3.PlayMicroVideoListener, View.OnClickListener, GetExaminationSelfInfoByIdEntry.ExamSelfInfoByIdListener, SaveExaminationSelfInfoEntry.SaveExaminationSelfInfoListener, SaveProductLoverEntry.SaveProductLoveryListener, ProductSubCollectionEntry.ProductSubCollectionListener, MicroClassPlayListAdapter.OnClickMenuListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.micro_picture)
    SimpleDraweeView microPicture;
    @BindView(R.id.resource_name)
    TextView resourceName;
    @BindView(R.id.resource_price)
    TextView resourcePrice;
    @BindView(R.id.resource_description)
    TextView resourceDescription;
    @BindView(R.id.tab1_text)
    TextView tab1Text;
    @BindView(R.id.tab2_text)
    TextView tab2Text;
    @BindView(R.id.tab3_text)
    TextView tab3Text;
    @BindView(R.id.download_button)
    TextView downloadButton;
    @BindView(R.id.video_fragment_view)
    FrameLayout videoFragmentView;
    @BindView(R.id.detail_view)
    AutoFrameLayout detailView;
    @BindView(R.id.remark_button)
    TextView remarkButton;
    @BindView(R.id.copyright_text)
    TextView copyrightText;
    @BindView(R.id.purchase_button)
    TextView purchaseButton;
    @BindView(R.id.purchase_view)
    AutoRelativeLayout purchaseView;
    @BindView(R.id.top_tab1_text)
    TextView topTab1Text;
    @BindView(R.id.top_tab2_text)
    TextView topTab2Text;
    @BindView(R.id.top_tab3_text)
    TextView topTab3Text;
    @BindView(R.id.top_tab_view)
    AutoRelativeLayout topTabView;
    @BindView(R.id.collect_button)
    TextView collectButton;
    @BindView(R.id.img_rank)
    ImageView mIVRank;
    /**
     * Request entries are created lazily on first use and then reused for later requests.
     */
    private GetResourceDetailEntry getResourceDetailEntry;
    /**
     * Comes from the launching intent and is replaced by the server copy after each successful
     * detail load; most methods dereference it without a null check.
     */
    private ResourceBean resourceBean;
    private boolean isLocal = false;
    /**
     * Catalogs rebuilt from downloaded rows in the local database, grouped by catalog id.
     */
    private List<ResourceCatalogBean> localCatalogList = new ArrayList<>();
    private FragmentManager fm;
    private ResourceIntroductionWebFragment resourceIntroductionFragment;
    private PlayVideoFragment3 playVideoFragment;
    private MicroClassPlayListFragment microClassPlayListFragment;
    private SaveExaminationSelfInfoEntry saveExaminationSelfInfoEntry;
    private GetExaminationSelfInfoByIdEntry getExaminationSelfInfoByIdEntry;
    /**
     * Stays at -1 until the server returns the id of a newly created self-test exam.
     */
    private int examId = -1;
    /**
     * Id of the video a self-test was created for, kept so it can be passed on when the exam
     * opens.
     */
    private String sourceId = "";
    /**
     * Selected tab: 0 introduction, 1 play list, 2 remarks. It starts at 1 because the play list
     * fragment is the one added when the screen is first created.
     */
    private int tabState = 1;
    private ResourceRemarkFragment resourceRemarkFragment;
    private DbUtils dbUtils;
    private SDFileManager sdFileManager;
    /**
     * Both tab rows are indexed by tabState and styled together, so the two arrays must keep the
     * same order and length.
     */
    private TextView[] tabTexts;
    private ResourcePurchasePresenter resourcePurchasePresenter;
    private SaveProductLoverEntry saveProductLoverEntry;
    private ProductSubCollectionEntry productSubCollectionEntry;
    /**
     * The video whose shelf state is being changed from the list menu, kept apart from the playing
     * video so that a collect request does not alter which video is playing.
     */
    private ResourceCatalogSubBean currentClickPlayingMicro;
    /**
     * The video now in the player; watch logs and progress caching refer to it, and the self-test
     * callback reads its book id.
     */
    private ResourceCatalogSubBean currentPlayingMicro;
    private TimingPlayBean timingPlaySetting;
    /**
     * Id of a video to start once the detail has loaded; zero means none, and it is reset to zero
     * once that video is found.
     */
    private int otherId;
    private TextView[] topTabTexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before the extras are read and initView runs, because initView writes
        // into the bound views using the bean taken from the extras.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_course_mirco_video_layout);
        ButterKnife.bind(this);
        getBundleExtras();
        initView(savedInstanceState);
        bindClick();
    }

    /**
     * Every clickable header, tab, shelf, remark, purchase and ranking view reports to the same
     * onClick; the download button is wired separately at the end of initView.
     */
    private void bindClick() {
        collectButton.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        tab1Text.setOnClickListener(this);
        tab2Text.setOnClickListener(this);
        tab3Text.setOnClickListener(this);
        topTab1Text.setOnClickListener(this);
        topTab2Text.setOnClickListener(this);
        topTab3Text.setOnClickListener(this);
        remarkButton.setOnClickListener(this);
        purchaseButton.setOnClickListener(this);
        mIVRank.setOnClickListener(this);
    }

    /**
     * Requires that getBundleExtras has set resourceBean, since setResourceData reads it directly.
     */
    private void initView(Bundle savedInstanceState) {
        startAudioStopService();//停止后台服务
        // Bottom and top tab rows are grouped so controlTabText can restyle both with one index.
        tabTexts = new TextView[]{tab1Text, tab2Text, tab3Text};
        topTabTexts = new TextView[]{topTab1Text, topTab2Text, topTab3Text};
        resourcePurchasePresenter = new ResourcePurchasePresenter(this);
        setResourceData();
        // The ranking icon shows only when the bean says the resource is ranked (1); a missing
        // bean or 0 hides it, and other values leave it as laid out.
        if (resourceBean == null || resourceBean.getIsRanking() == 0) {
            mIVRank.setVisibility(View.GONE);
        } else if (resourceBean.getIsRanking() == 1) {
            mIVRank.setVisibility(View.VISIBLE);
        }
        // The player is set up before the tab fragments and before the file manager is fetched;
        // onVideoPlay later needs both the player and sdFileManager.
        showPlayVideoFragment();
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();
        fm = getSupportFragmentManager();
        // On recreation the fragment manager restores the tagged list fragment itself, so adding
        // it again would stack a second copy; the restored fragments are taken up instead, with the
        // play list shown, as tabState says.
        if (savedInstanceState == null) {
            // A fresh play list gets this activity as its play and item menu listener before it is
            // added under its tag, so later tag lookups can find it.
            if (null == microClassPlayListFragment) {
                microClassPlayListFragment = MicroClassPlayListFragment.newInstance();
                microClassPlayListFragment.setListener(this);
                microClassPlayListFragment.setOnItemMenuClickListener(this);
            }
            fm.beginTransaction().add(R.id.tab_fragment_container, microClassPlayListFragment, "MicroClassPlayListFragment").commitAllowingStateLoss();
        } else {
            // Fragment references held as fields are lost on recreation, so they are looked up
            // again by the tags used when they were added.
            resourceIntroductionFragment = (ResourceIntroductionWebFragment) fm.findFragmentByTag("ResourceIntroductionWebFragment");
            resourceRemarkFragment = (ResourceRemarkFragment) fm.findFragmentByTag("ResourceRemarkFragment");
            // This call also looks up the restored play list by tag and assigns the field, which
            // is why the listeners are set only after it.
            showSoundPlayListFragment();
            microClassPlayListFragment.setListener(this);
            microClassPlayListFragment.setOnItemMenuClickListener(this);
        }
        downloadButton.setOnClickListener(this);
    }


    private void setResourceData() {
        resourceName.setText(resourceBean.getProductName());
        resourceDescription.setText(resourceBean.getRemark());

        if (resourceBean.getCopyright() == 1) { //没有版权
            downloadButton.setText("无法下载");
            downloadButton.setBackgroundResource(R.drawable.micro_class_grey_bg);
            copyrightText.setVisibility(View.VISIBLE);
        } else {
            downloadButton.setText("立即下载");
            downloadButton.setBackgroundResource(R.drawable.micro_class_blue_bg);
            copyrightText.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the catalog list from rows saved for downloaded videos: rows with this resource id as
     * pid are read ordered by catalog_id, each becomes a video entry, and each is appended to the
     * catalog with the same id or to a new catalog created from the row. For rows with catalog ids
     * 3, 3, 5 the result is two catalogs, the first holding two videos.
     */
    private void getResourceDeatilFromDatabase() {
        dbUtils = WisDomApplication.getInstance().getDbUtils();
        List<ResourceDownloadBean> downloadDataList = new ArrayList<>();
        try {
            Selector selector = Selector.from(ResourceDownloadBean.class);
            selector.where("pid", "=", resourceBean.getId());
            selector.orderBy("catalog_id", false);
            // findAll may throw; any exception is caught below and the list is reset to empty.
            downloadDataList = dbUtils.findAll(selector);

            for (int i = 0; i < downloadDataList.size(); i++) {
                ResourceDownloadBean resourceDownloadBean = downloadDataList.get(i);
                ResourceCatalogSubBean microVideo = new ResourceCatalogSubBean();
                microVideo.setId(resourceDownloadBean.getId());
                microVideo.setSourceName(resourceDownloadBean.getResourceName());
                microVideo.setProductUrl(resourceDownloadBean.getResourceUrl());

                // Index of an existing catalog with this id, or -1 if none has been built yet.
                int containCatalog = hasSameCatagory(resourceDownloadBean.getCatalogId());
                if (-1 != containCatalog) {
                    localCatalogList.get(containCatalog).getMicroList().add(microVideo);
                } else {
                    ResourceCatalogBean catalog = new ResourceCatalogBean();
                    catalog.setCatalogId(resourceDownloadBean.getCatalogId());
                    catalog.setCatalogName(resourceDownloadBean.getCatalogName());
                    catalog.getMicroList().add(microVideo);
                    localCatalogList.add(catalog);
                }
            }

        } catch (Exception e) {
            // After a failure the list is reset to empty, so the size check below leaves the bean
            // and the play list unchanged.
            localCatalogList = new ArrayList<>();
        }
        if (null != localCatalogList && localCatalogList.size() != 0) {
            // The local catalogs replace the bean's list only when at least one row was found.
            resourceBean.setCatalogList(localCatalogList);
            if (microClassPlayListFragment != null) {
                microClassPlayListFragment.setDataList(localCatalogList);
            }
        }
    }

    /**
     * Linear search of localCatalogList that returns the index of the first catalog whose id
     * matches, or -1 for an empty list or no match.
     */
    public int hasSameCatagory(int id) {
        if (null != localCatalogList && localCatalogList.size() != 0) {
            for (int i = 0; i < localCatalogList.size(); i++) {
                if (localCatalogList.get(i).getCatalogId() == id) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Each extra is read only if its key is present, so missing keys keep the field defaults: a
     * null bean, isLocal false, no timing setting and otherId 0.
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
        if (bundle != null && bundle.containsKey("other_id")) {
            otherId = bundle.getInt("other_id");
        }
    }

    /**
     * Called from onResume, so the detail is fetched again each time the screen comes back to the
     * front, for example after purchase or download screens close. The result arrives in
     * onGetResourceDetailFinish.
     */
    public void getResourceDetail() {
        if (getResourceDetailEntry == null) {
            getResourceDetailEntry = new GetResourceDetailEntry(this, this);
        }
        int id = resourceBean.getId();
        String productType = resourceBean.getProductType();
        showProgressDialog(this, "正在加载数据，请稍后...");
        // The id is sent as a string together with the product type.
        getResourceDetailEntry.getResourceDetail("" + id, productType);
    }


    @Override
    public void onGetResourceDetailFinish(String code, String message, ResourceBean resourceBean) {
        dismissProgressDialog();
        if (code.equals("0")) {
            // The parameter shadows the field, so this assignment makes the server copy the one
            // that all later methods read.
            this.resourceBean = resourceBean;
            if (resourceBean.getIsRanking() == 1) {
                mIVRank.setVisibility(View.VISIBLE);
            } else {
                mIVRank.setVisibility(View.GONE);
            }
            setResourceData();
            // Mark status 1 means the resource is already on the shelf and sets the blue label;
            // any other value sets the yellow add label.
            if (resourceBean.getMarkStatus() == 1) {//已收藏
                collectButton.setText("已加书架");
                collectButton.setBackgroundResource(R.drawable.micro_class_blue_bg);
            } else {
                collectButton.setText("加入书架");
                collectButton.setBackgroundResource(R.drawable.model_type_yellow_bg);
            }
            // The cover comes from the first video of the first catalog, if there is one.
            if (resourceBean.getCatalogList().size() != 0 && resourceBean.getCatalogList().get(0).getMicroList() != null && resourceBean.getCatalogList().get(0).getMicroList().size() != 0) {
                String productPic = resourceBean.getCatalogList().get(0).getMicroList().get(0).getProductIcon();
                if (!TextUtils.isEmpty(productPic)) {
                    microPicture.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    ImageLoader.loadImage(microPicture, productPic);
                } else {
                    microPicture.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                    ImageLoader.loadDrawable(microPicture, R.drawable.default_micro_video_image);
                }
            }

            // The price bar is hidden when the resource is purchased (1) or costs nothing;
            // otherwise the price text is built, and the bar appears only while the play list tab
            // is selected.
            if (resourceBean.getPurchase() == 1) {
                purchaseView.setVisibility(View.GONE);
            } else {
                if (resourceBean.getSalePrice() == 0) {
                    purchaseView.setVisibility(View.GONE);
                } else {
                    resourcePrice.setText(getPriceBuilder(resourceBean));
                    if (tabState == 1) {
                        purchaseView.setVisibility(View.VISIBLE);
                    }
                }
            }

            // The play list receives the new bean and catalogs on each successful load.
            if (microClassPlayListFragment != null) {
                microClassPlayListFragment.setResourceBean(resourceBean);
                microClassPlayListFragment.setDataList(resourceBean.getCatalogList());
            }
            // A timing setting from the intent starts its video after each successful load while
            // the setting is present.
            if (timingPlaySetting != null) {
                playChosenCatalog();
            }
            //播放指定的微课
            if (otherId != 0) {
                List<ResourceCatalogBean> catalogList = resourceBean.getCatalogList();
                if (catalogList != null) {
                    for (int i = 0; i < catalogList.size(); i++) {
                        List<ResourceCatalogSubBean> microList = catalogList.get(i).getMicroList();
                        if (microList != null) {
                            for (int j = 0; j < microList.size(); j++) {
                                ResourceCatalogSubBean resourceCatalogSubBean = microList.get(j);
                                if (resourceCatalogSubBean.getId() == otherId) {
                                    otherId = 0;
                                    onVideoPlay(resourceCatalogSubBean);
                                    microClassPlayListFragment.notifyDataChange();
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        } else
            CommonUtils.showShortToast(this, message);
    }

    /**
     * Plays the video stored in the timing setting, first passing its mark status to the player's
     * collect state (1 means collected).
     */
    private void playChosenCatalog() {

        if (timingPlaySetting.getSoundCatalog() != null) {
            if (playVideoFragment != null) {
                if (timingPlaySetting.getSoundCatalog().getMarkStatus() == 1) {
                    playVideoFragment.setCollectState(true);
                } else {
                    playVideoFragment.setCollectState(false);
                }
            }
            // The video still goes through onVideoPlay, so the usual purchase and VIP checks
            // apply.
            onVideoPlay(timingPlaySetting.getSoundCatalog());
        }
    }

    /***
     * 微课自测
     */
    public void saveExamMircoSelfInfo(ResourceCatalogSubBean resourceCatalogSubBean) {
        // First step of the student self-test chain: create an exam on the server for this video,
        // then onGetExamIdFinish loads it and onGetExamSelfInfoFinish opens the test screen.
        if (saveExaminationSelfInfoEntry == null) {
            saveExaminationSelfInfoEntry = new SaveExaminationSelfInfoEntry(this, this);
        }
        showProgressDialog(this, "正在创建试卷，请稍后...");
        // Stored in the field because the exam screen opened in the final callback needs this
        // video id as SourceId.
        sourceId = "" + resourceCatalogSubBean.getId();
        String userId = "" + getUserModule().getUserId();
        int bookId = resourceBean.getBookId();
        String bookName = resourceBean.getProductName();
        String sourceName = resourceCatalogSubBean.getSourceName();
        saveExaminationSelfInfoEntry.saveExaminationSelfInfo("" + bookId, bookName, "" + sourceId, sourceName, userId, "microTest");
    }

    @Override
    public void onGetExamIdFinish(String code, String message, int examId) {
        dismissProgressDialog();
        //加入试题
        if (code.equals("0")) {
            this.examId = examId;
            getExaminationSelfInfoById();
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    /**
     * 获取试题信息
     */
    private void getExaminationSelfInfoById() {
        // Second request of the self-test chain; the exam is fetched by the id saved in examId.
        if (getExaminationSelfInfoByIdEntry == null) {
            getExaminationSelfInfoByIdEntry = new GetExaminationSelfInfoByIdEntry(this, this);
        }
        showProgressDialog(this, "正在加载习题，请稍后...");
        getExaminationSelfInfoByIdEntry.getExaminationSelfInfoById("" + examId);
    }

    @Override
    public void onGetExamSelfInfoFinish(String code, String message, SelfTestingBean selfTestingBean) {
        dismissProgressDialog();
        if (code.equals("0")) {
            if (selfTestingBean == null || selfTestingBean.getItemList() == null || selfTestingBean.getItemList().size() == 0) {
                CommonUtils.showShortToast(this, message);
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable("SelfTestingBean", selfTestingBean);
                bundle.putString("SourceId", sourceId);
                bundle.putString("examSource", "microTest");//微课测试
                // Reads the book id of currentPlayingMicro, which onPracticeClick sets before this
                // chain starts.
                bundle.putString("catalogId", "" + currentPlayingMicro.getBookId());
                openActivity(DoSelfTestingActivity.class, bundle);
            }
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }


    /**
     * Creates or reuses the player fragment and makes this activity its listener; the collect
     * control of the player is hidden on this screen.
     */
    private void showPlayVideoFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On recreation the fragment manager has restored the player, which is reused, not added
        // again.
        playVideoFragment = (PlayVideoFragment3) getSupportFragmentManager().findFragmentById(R.id.video_fragment_container);
        if (playVideoFragment == null) {
            // newInstance is reached through the typed reference and does not use the null value
            // held by it here.
            playVideoFragment = playVideoFragment.newInstance();
            transaction.add(R.id.video_fragment_container, playVideoFragment);
            transaction.commitAllowingStateLoss();
        }
        // The listener is set again on a restored player because a restored fragment does not keep
        // the callback from the old activity.
        playVideoFragment.setListener(this);
        playVideoFragment.setCollectShow(false);
    }

    @Override
    public void onFullScreen() {
        if (detailView.getVisibility() == View.GONE) {
            detailView.setVisibility(View.VISIBLE);
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//切换竖屏
            }
        } else if (detailView.getVisibility() == View.VISIBLE) {
            detailView.setVisibility(View.GONE);
            if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//切换横屏
            }
        }
    }

    @Override
    public void onPlayFinish() {
        saveUserMicroActionInfo();
    }


    @Override
    public void onAudioPlay(boolean isPlaying) {

    }

    @Override
    public void onCollectResourceSub() {

    }

    @Override
    public void onCloseVideo() {
        //在未播放结束的时候关闭视频，保存播放时长
        if (currentPlayingMicro != null) {
            catchVideoProgress();
            saveUserMicroActionInfo();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        //获取音频服务时使用Application的Context
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Only the detail and exam creation requests are cancelled here; responses from other
        // entries may still arrive after the screen is gone.
        super.onDestroy();
        if (getResourceDetailEntry != null) {
            getResourceDetailEntry.cancelEntry();
            getResourceDetailEntry = null;
        }
        if (saveExaminationSelfInfoEntry != null) {
            saveExaminationSelfInfoEntry.cancelEntry();
            saveExaminationSelfInfoEntry = null;
        }
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.back_arrow:
                // The back arrow closes the screen only in detail mode; in full screen it first
                // returns to detail mode.
                if (detailView.getVisibility() == View.VISIBLE) {
                    closeActivity();
                } else {
                    onFullScreen();
                }
                break;
            case R.id.download_button:
                if (resourceBean.getCopyright() == 1) {//没有版权
                    return;
                }
                // Access is refused only when the resource is VIP-only (1) and the user is not a
                // VIP; for example a VIP-only resource with a user whose flag is 0 opens the
                // member center instead of the download screen.
                boolean isVip = resourceBean.getIsVip() == 1 && getUserModule().getIsVip() != 1 ? false : true;
                if (!isVip) {
                    openActivity(MemberCenterActivity.class);
                    CommonUtils.showShortToast(this, "Vip内容，请先购买Vip使用");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putParcelable("ResourceBean", resourceBean);
                openActivity(TeacherCourseDownLoadActivity.class, bundle);
                break;
            case R.id.tab1_text:
            case R.id.top_tab1_text:
                // Each tab pair shares one case; tapping the tab already selected returns early so
                // its fragment is not shown again.
                if (tabState == 0) return;
                tabState = 0;
                controlTabText();
                showIntroductionFragment();
                scrollToTop();
                break;
            case R.id.tab2_text:
            case R.id.top_tab2_text:
                if (tabState == 1) return;
                tabState = 1;
                controlTabText();
                showSoundPlayListFragment();
                scrollToTop();
                break;
            case R.id.tab3_text:
            case R.id.top_tab3_text:
                if (tabState == 2) return;
                tabState = 2;
                controlTabText();
                showResourceRemarkFragment();
                scrollToTop();
                break;
            case R.id.collect_button:
                saveProductLover();
                break;
            case R.id.remark_button:
                Bundle bundle1 = new Bundle();
                bundle1.putParcelable("ResourceBean", resourceBean);
                // The remark screen's result comes back through onActivityResult, which hands it
                // to the remark fragment.
                openActivityForResult(RemarkingResourceActivity.class, bundle1, RemarkingResourceActivity.RemarkingResourceRequest);
                break;
            case R.id.purchase_button:
                purchaseResource();
                break;
            case R.id.img_rank:
                // No break follows, so control falls into default, which only breaks.
                MicroCourseRankingActivity.openActivity(this, resourceBean.getBookId(), "microclass");
            default:
                break;
        }
    }

    public void scrollToTop() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (detailView.getVisibility() == View.GONE) {
                onFullScreen();
            } else {
                closeActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Playback progress is cached before the screen finishes so it is not lost.
     */
    private void closeActivity() {
        catchVideoProgress();
        finish();
    }

    /**
     * Resets every tab in both rows to the dimmed style, then highlights the tab at tabState in
     * each. It also sets the bottom bar: the play list tab (1) shows the purchase bar if the
     * resource is unpaid and priced and hides the remark button, the remarks tab (2) shows only
     * the remark button, and the introduction tab (0) hides both.
     */
    public void controlTabText() {
        for (int i = 0; i < tabTexts.length; i++) {  //先将tab变暗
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
            if (resourceBean.getPurchase() == 1) {
                purchaseView.setVisibility(View.GONE);
            } else {
                if (resourceBean.getSalePrice() == 0) {
                    purchaseView.setVisibility(View.GONE);
                } else {
                    purchaseView.setVisibility(View.VISIBLE);
                }
            }
            remarkButton.setVisibility(View.GONE);
        } else if (tabState == 2) {
            purchaseView.setVisibility(View.GONE);
            remarkButton.setVisibility(View.VISIBLE);
        } else {
            remarkButton.setVisibility(View.GONE);
            purchaseView.setVisibility(View.GONE);
        }
    }

    private void showIntroductionFragment() {
        // Hides the other tabs rather than removing them, so the play list and remarks keep their
        // state.
        FragmentTransaction transaction = fm.beginTransaction();
        if (microClassPlayListFragment != null) {
            transaction.hide(microClassPlayListFragment);
        }
        if (resourceRemarkFragment != null) {
            transaction.hide(resourceRemarkFragment);
        }
        resourceIntroductionFragment = (ResourceIntroductionWebFragment) fm.findFragmentByTag("ResourceIntroductionWebFragment");
        if (resourceIntroductionFragment == null) {
            // newInstance is reached through the typed reference, which is null at this point.
            resourceIntroductionFragment = resourceIntroductionFragment.newInstance(resourceBean);
        }
        // A fragment not yet in the manager is added under its tag so later lookups find it; one
        // already added is just shown again.
        if (resourceIntroductionFragment.isAdded() == false) {
            transaction.add(R.id.tab_fragment_container, resourceIntroductionFragment, "ResourceIntroductionWebFragment");
        } else {
            transaction.show(resourceIntroductionFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * The introduction fragment is removed rather than hidden, so a later return to that tab
     * builds a new one, while the remarks fragment is only hidden.
     */
    private void showSoundPlayListFragment() {
        FragmentTransaction transaction = fm.beginTransaction();
        if (resourceIntroductionFragment != null) {
            transaction.remove(resourceIntroductionFragment);
        }
        if (resourceRemarkFragment != null) {
            transaction.hide(resourceRemarkFragment);
        }
        microClassPlayListFragment = (MicroClassPlayListFragment) fm.findFragmentByTag("MicroClassPlayListFragment");
        if (microClassPlayListFragment == null) {
            microClassPlayListFragment = microClassPlayListFragment.newInstance();
        }
        if (microClassPlayListFragment.isAdded() == false) {
            transaction.add(R.id.tab_fragment_container, microClassPlayListFragment, "MicroClassPlayListFragment");
        } else {
            transaction.show(microClassPlayListFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    //显示点评碎片
    private void showResourceRemarkFragment() {
        FragmentTransaction transaction = fm.beginTransaction();
        if (resourceIntroductionFragment != null) {
            transaction.remove(resourceIntroductionFragment);
        }
        if (microClassPlayListFragment != null) {
            transaction.hide(microClassPlayListFragment);
        }
        resourceRemarkFragment = (ResourceRemarkFragment) fm.findFragmentByTag("ResourceRemarkFragment");
        if (resourceRemarkFragment == null) {
            resourceRemarkFragment = resourceRemarkFragment.newInstance(resourceBean);
        }
        if (resourceRemarkFragment.isAdded() == false) {
            transaction.add(R.id.tab_fragment_container, resourceRemarkFragment, "ResourceRemarkFragment");
        } else {
            transaction.show(resourceRemarkFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 收藏
     */
    private void saveProductLover() {
        // Toggles the whole resource on the shelf: mark status 0 sends an add request, and any
        // other value sends a remove request.
        if (saveProductLoverEntry == null) {
            saveProductLoverEntry = new SaveProductLoverEntry(this, this);
        }
        boolean isCollect = resourceBean.getMarkStatus() == 0 ? true : false;
        String resourceId = "" + resourceBean.getId();
        showProgressDialog(this, "请稍后...");
        saveProductLoverEntry.saveProductLover(resourceId, "" + getUserModule().getUserId(), isCollect);
    }

    @Override
    public void onSaveProductLoveryFinish(String code, String message, boolean isCollect) {
        dismissProgressDialog();
        if (code.equals("0")) {
            if (isCollect) {
                resourceBean.setMarkStatus(1);
                collectButton.setText("已加书架");
                collectButton.setBackgroundResource(R.drawable.micro_class_blue_bg);
            } else {
                resourceBean.setMarkStatus(0);
                collectButton.setText("加入书架");
                collectButton.setBackgroundResource(R.drawable.model_type_yellow_bg);
            }
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    /**
     * Asks the player to work out the play duration, reads duration, start time and action
     * content, and sends the log only when the duration lies strictly between 30 and 60*60*24, so
     * 30 itself is dropped and 31 is kept. The player state is reset whether or not a log was
     * sent, so the next video starts counting from zero.
     */
    public void saveUserMicroActionInfo() {
        // currentPlayingMicro must be set before this is called; its id becomes the logged object
        // id.
        String objectId = "" + currentPlayingMicro.getId();
        if (playVideoFragment != null) {
            playVideoFragment.caculatePlayDuration();
            int duration = playVideoFragment.getVideoPlayDuration();
            String startTime = playVideoFragment.getVideoPlayStartTime();
            String content = playVideoFragment.getUserActionContent();
            Log.v("test", "duration:" + duration + ",startTime:" + startTime + ",content:" + content);

            if (30 < duration && duration < 60 * 60 * 24) {//播放时长在合理范围内才保存
                saveMicroLog(objectId, "" + duration, startTime, content);
            }
            playVideoFragment.resetState();
        }
    }

    /**
     * Passes the log values as string extras to SaveMicroLogService, which does the saving outside
     * this activity.
     */
    public void saveMicroLog(String objectId, String duration, String startTime, String content) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("objectId", objectId);
        bundle.putString("duration", duration);
        bundle.putString("startTime", startTime);
        bundle.putString("content", content);
        intent.putExtras(bundle);
        intent.setClass(this, SaveMicroLogService.class);
        startService(intent);
    }

    @Override
    public void onVideoPlay(ResourceCatalogSubBean currentPlayingMicro) {
        //媒体资源开始播放，停止播放资源，保存资源播放进度和播放时长
        if (this.currentPlayingMicro != null) {
            catchVideoProgress();
            saveUserMicroActionInfo();
        }
        if (!canVideoPlay(currentPlayingMicro)) {
            return;
        }
        this.currentPlayingMicro = currentPlayingMicro;
        // The cover image and back arrow are hidden once a video is accepted.
        microPicture.setVisibility(View.GONE);
        backArrow.setVisibility(View.GONE);
        // Nothing is loaded for a video without a URL, though it becomes the current video.
        if (currentPlayingMicro != null && !TextUtils.isEmpty(currentPlayingMicro.getProductUrl())) {
            // Records a click for the video on the server; both outcomes are ignored, so playback
            // does not wait on it.
            RetrofitRequest.getInstance().getNormalRetrofit()
                    .saveSourceEvalMap("click", currentPlayingMicro.getId())
                    .enqueue(new BaseCallback<BaseResponse>(false) {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {

                        }

                        @Override
                        public void onFailed(int code, String message) {

                        }
                    });
            if (playVideoFragment != null) {
                playVideoFragment.setListClickPlay(true);
                // Mark status 1 sets the player's collect state on, and any other value sets it
                // off.
                if (this.currentPlayingMicro.getMarkStatus() == 1) {
                    playVideoFragment.setCollectState(true);
                } else {
                    playVideoFragment.setCollectState(false);
                }
                int id = resourceBean.getId();
                // A downloaded copy stored under the resource id and this URL is played when it
                // exists; otherwise the remote URL is streamed. The URL is passed as the key in
                // both cases.
                String filePath = sdFileManager.getResourceFilePath("" + id, currentPlayingMicro.getProductUrl());
                if (!FileUtils.fileExists(filePath)) {
                    filePath = currentPlayingMicro.getProductUrl();
                }
                playVideoFragment.setFilePathWithKey(currentPlayingMicro.getProductUrl());
                playVideoFragment.setFilePath(filePath, true);
                if (microClassPlayListFragment != null) {
                    // The list highlights the video now playing.
                    microClassPlayListFragment.setPlayingPosition(currentPlayingMicro);
                }
            }
        }
    }

    @Override
    public void onPracticeClick(ResourceCatalogSubBean resourceCatalogSubBean) {
        currentPlayingMicro = resourceCatalogSubBean;
        if (!canVideoPlay(resourceCatalogSubBean)) {
            return;
        }
        // Teachers see the self-test records for this video, and every other user type starts
        // creating a new self-test exam.
        if (getUserModule().getUserType().equals("teacher")) {
            Bundle bundle = new Bundle();
            bundle.putString("examSource", "microTest");
            bundle.putString("objectId", "" + resourceCatalogSubBean.getId());
            openActivity(SelfTestRecordsActivity.class, bundle);
        } else {
            saveExamMircoSelfInfo(resourceCatalogSubBean);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resourceRemarkFragment != null) {
            resourceRemarkFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds the styled price text. For a promotion with special price 99 the text is the
     * promotion label of five characters, then 99/year, two spaces and the struck-out original
     * price: the blue span covers 0 to 9, the enlarged span covers the digits 5 to 7, and the
     * strike starts at 2+5+4 = 11, the first character after the two spaces.
     */
    public SpannableStringBuilder getPriceBuilder(ResourceBean bean) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A sale price of zero or less skips all pricing and shows the free label in blue.
        if (bean.getSalePrice() > 0) {
            String salePrice = "原价:¥" + bean.getSalePrice() + "/年";

            if (bean.getIsPromotion() == 1) {
                int price = bean.getSpecialPrice();
                builder.append("限时价:¥" + price + "/年  " + salePrice);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#6da7f0")), 0, (price +"").length()+7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new RelativeSizeSpan(1.5f), 5, (price+"").length()+5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StrikethroughSpan(), (price+"").length() + 5+4, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (getUserModule().getIsVip() == 1) {
                int price = bean.getVipPrice();
                builder.append("会员价:¥" + price + "/年  " + salePrice);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#6da7f0")), 0, (price +"").length()+7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new RelativeSizeSpan(1.5f), 5, (price+"").length()+5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new StrikethroughSpan(), (price+"").length() + 5+4, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Other users see the amount to pay followed by the member price in red. Every
                // span offset here is counted from the digit count of the member price, with four
                // characters of label before it.
                int price = bean.getVipPrice();
                builder.append("实付:¥" + bean.getSalePrice() + "/年  会员价:¥" + price + "/年");
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#6da7f0")), 0, (price +"").length()+6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new RelativeSizeSpan(1.5f), 4, (price+"").length()+4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#fe0000")), (price+"").length() + +4+4, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            builder.append("免费");
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#6da7f0")), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /**
     * Chooses the price in the same order as getPriceBuilder: the special price during a
     * promotion, else the VIP price for VIP users, else the sale price. The presenter turns it,
     * with the user code and resource id, into a purchase URL that opens in
     * ResourcePurchaseActivity.
     */
    public void purchaseResource() {
        String userCode = "" + getUserModule().getUserCode();
        String resourceId = "" + resourceBean.getId();
        // A single item is bought, with empty address type and licence.
        String productStyle = "single";
        String addressType = "";
        String productLicence = "";

        String price;

        if (resourceBean.getIsPromotion() == 1) {
            price = "" + resourceBean.getSpecialPrice();
        } else {
            price = getUserModule().getIsVip() == 1 ? "" + resourceBean.getVipPrice() : "" + resourceBean.getSalePrice();
        }

        String purchaseUrl = resourcePurchasePresenter.getResourcePurchaseUrl(userCode, resourceId, productStyle, addressType, productLicence, price);
        Bundle bundle = new Bundle();
        bundle.putString("PurchaseUrl", purchaseUrl);
        openActivity(ResourcePurchaseActivity.class, bundle);
    }

    /**
     * Returns false for a null video without any dialog. A priced resource plays when purchased or
     * when the video is the first of the first catalog; otherwise the paid dialog appears. A free
     * resource is blocked, with the VIP dialog, only when it is VIP-only, the video is not that
     * first one and the user is not a VIP. For example with sale price 30, no purchase and the
     * second video clicked, the dialog shows and false is returned.
     */
    public boolean canVideoPlay(ResourceCatalogSubBean currentPlayingMicro) {
        boolean canPlay = false;
        if (currentPlayingMicro != null) {
            if (resourceBean.getSalePrice() != 0) {
                if (resourceBean.getPurchase() == 1 || isVideoFirst(currentPlayingMicro)) {
                    canPlay = true;
                } else {
                    showPaidResourceDialog();
                }
            } else {
                if (resourceBean.getIsVip() == 1 && !isVideoFirst(currentPlayingMicro) && getUserModule().getIsVip() != 1) {
                    showVipDialog("该资源为VIP会员专属,请先开通VIP会员,是否要开通VIP会员？");
                } else {
                    canPlay = true;
                }
            }
        }
        return canPlay;
    }

    /**
     * True only when the first catalog has at least one video and that first video has the same id
     * as the one given; a null or empty catalog list gives false.
     */
    public boolean isVideoFirst(ResourceCatalogSubBean currentPlayingMicro) {
        List<ResourceCatalogBean> catalogs = resourceBean.getCatalogList();
        if (catalogs != null && catalogs.size() != 0
                && catalogs.get(0).getMicroList() != null && catalogs.get(0).getMicroList().size() != 0
                && catalogs.get(0).getMicroList().get(0).getId() == currentPlayingMicro.getId()) {
            return true;
        }
        return false;
    }

    /**
     * Toggles one video on the shelf: mark status 0 sends an add request, any other value a remove
     * request. The video is remembered so onSaveFinish can update it.
     */
    public void saveProductSubCollection(ResourceCatalogSubBean microVideo) {
        this.currentClickPlayingMicro = microVideo;
        if (productSubCollectionEntry == null) {
            productSubCollectionEntry = new ProductSubCollectionEntry(this, this);
        }
        int id = microVideo.getId();
        String userId = "" + getUserModule().getUserId();
        showProgressDialog(this, "正在提交数据，请稍后...");
        productSubCollectionEntry.saveProductSubCollection("" + id, userId, "microclass", microVideo.getMarkStatus() == 0);
    }

    @Override
    public void onSaveFinish(String code, String message, boolean isCollect) {
        dismissProgressDialog();
        if (code.equals("0")) {
            if (currentClickPlayingMicro != null) {
                if (isCollect) {
                    currentClickPlayingMicro.setMarkStatus(1);
                } else {
                    currentClickPlayingMicro.setMarkStatus(0);
                }
            }
            if (microClassPlayListFragment != null) {
                microClassPlayListFragment.notifyDataChange();
            }
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    /**
     * Caching is skipped when there is no player or no video has been started.
     */
    public void catchVideoProgress() {
        if (playVideoFragment != null && currentPlayingMicro != null) {
            playVideoFragment.cacheProgress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getResourceDetail();
    }

    /**
     * Shows a new dialog that cannot be dismissed with back; canVideoPlay calls it when a paid
     * video is blocked.
     */
    public void showPaidResourceDialog() {
        PaidResourceDialog dialog = new PaidResourceDialog(this);
        dialog.setCancelable(false);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    @Override
    public void onClickMenu(ResourceCatalogSubBean resourceCatalogSubBean, int position, int id) {
        if (canVideoPlay(resourceCatalogSubBean)) {
            if (id == 1) {
                saveProductSubCollection(resourceCatalogSubBean);
            } else if (id == 2) {
                MicroCourseEvalListActivity.openActivity(this, resourceBean.getId(), resourceCatalogSubBean.getId(), resourceCatalogSubBean.getSourceName());
                resourceCatalogSubBean.setShowMenu(false);
            } else if (id == 3) {
                resourceCatalogSubBean.setShowMenu(false);
                ShareBean share = new ShareBean();
                share.setIntroduce(resourceCatalogSubBean.getSourceName()).setTitle(resourceBean.getProductName())
                        .setType("microclass").setModeType("product")
                        .setLogo(resourceBean.getProductIcon()).setId(resourceBean.getId()).setResState(ShareBean.STATE_RES).setOtherId(resourceCatalogSubBean.getId());
                ShareToCircleActivity.jumpActivity(this, share);
            }
        }
    }
}
