/*
 * Shows a downloaded book page by page in a ViewPager and plays the audio of tapped page sections,
 * with continuous reading and repeat reading that can run across pages. The book is loaded from
 * preferences by the resource id passed in the intent. Pages are sorted and each section gets a
 * per-page index before the pager adapter is set. A tap or a function button goes through
 * onReadingPageSectionClick to playPageSection, which plays a local file or starts a download
 * whose success callback plays it; onCompletion then moves to the next section or flips the page.
 * The fields readingState, repeatReadPreparing, isNeedPlay and pageChangeFromUser tie these
 * callbacks together, and one Handler with message codes 1 to 4 times the bar animations and the
 * automatic skipping of pages.
 */
package com.cyrevel.wisdom.cloud;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.MyViewPager;
import com.cyrevel.ui.ReadIngBookAnimal;
import com.cyrevel.ui.ReadingBookBottomView;
import com.cyrevel.ui.ReadingBookFrameLayout;
import com.cyrevel.ui.utils.ScreenUtils;
import com.cyrevel.utils.BrightnessUtil;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.LogUtil;
import com.cyrevel.utils.ReadBookResolutionTransfor;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.adapter.ReadViewPageAdapter;
import com.cyrevel.wisdom.adapter.ReadingBookBriefListRecyclerAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ReadingBookBean;
import com.cyrevel.wisdom.bean.ReadingPageBean;
import com.cyrevel.wisdom.bean.ReadingPageSectionBean;
import com.cyrevel.wisdom.bean.ReadingRepeatPrepareBean;
import com.cyrevel.wisdom.bean.ReadingUnitBean;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.audiorecord.PlayAudioManager;
import com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager;
import com.cyrevel.wisdom.cloud.download.DownLoadFileBean;
import com.cyrevel.wisdom.cloud.download.DownLoadFileListener;
import com.cyrevel.wisdom.fragment.ReadingBookUnitFragment;
import com.cyrevel.wisdom.preferences.ReadingBookPreferences;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is itself the single callback target for the catalog fragment, the touch layer, the
 * pager, its own Handler, downloads, audio playback and the brief list, so all of them read and
 * write the same fields.
 */
public class ReadingBookActivity extends BaseActivity implements ReadingBookUnitFragment.OnClickReadingBookUnitListener, ReadingBookFrameLayout.OnTouchDownReadingPageSectionListener, ViewPager.OnPageChangeListener, Handler.Callback, View.OnClickListener, FragmentManager.OnBackStackChangedListener, DownLoadFileListener, PlayAudioManager.AudioPlayListener, RecycleCommonAdapter.OnItemClickListener {
    /**
     * 播放状态
     * -1 无状态
     * 0 连续播放
     * 1 复读
     */
    private int readingState = -1;
    @BindView(R.id.reading_light_layout)
    RelativeLayout readingLightLayout;
    @BindView(R.id.root_view)
    FrameLayout rootiew;
    @BindView(R.id.reading_top_layout)
    RelativeLayout readingTopLayout;
    @BindView(R.id.reading_bottom_layout)
    LinearLayout readingBottomLayout;
    @BindView(R.id.clickable_view)
    FrameLayout clickableView;
    @BindView(R.id.reading_book_catalog)
    FrameLayout readingBookCatalog;
    @BindView(R.id.touch_view)
    ReadingBookFrameLayout onTouchView;
    @BindView(R.id.reading_light_bar)
    SeekBar lightSeekBar;
    @BindView(R.id.page_view)
    MyViewPager switchPageView;
    @BindView(R.id.reading_content)
    TextView readingContent;
    @BindView(R.id.speaking_light)
    TextView speakingLight;
    @BindView(R.id.reading_back)
    TextView readingBack;
    @BindView(R.id.repeat_tip)
    TextView repeatTip;
    @BindView(R.id.activity_button_rect)
    ImageView activityImageView;
    @BindView(R.id.reading_function_button)
    ReadingBookBottomView readingFunction;
    @BindView(R.id.read_book_name)
    TextView readBookName;
    @BindView(R.id.page_brief_recycler_view)
    RecyclerView recyclerView;
    //true 开始播放录音
    //false 录音暂停状态
    private boolean isNeedPlay = true;
    /**
     * Placeholder 50x50 rect; getReadingBookResource replaces it with the design rect for the full
     * screen size once a page with sections is loaded.
     */
    private RectF desginRectF = new RectF(0, 0, 50, 50);
    /**
     * Created while the activity is constructed on the UI thread, so handleMessage runs there and
     * may touch views directly.
     */
    private Handler handler = new Handler(this);
    private ReadingPageBean readingPageBean;
    private int width = -1;
    private int height = -1;
    private int virtualHeight = -1;
    private ReadingBookBean readingBookBean;
    private ReadingPageSectionBean readingPageSectionBean;
    private PlayAudioManager playRecord;
    private ResourceBean resourceBean;
    private SDFileManager sdFileManager;
    /**
     * False marks a page change made by automatic reading, so that onPageSelected starts the first
     * section of the new page; it goes back to true once that playback has started.
     */
    private boolean pageChangeFromUser = true;
    /**
     * Page restored from preferences; getReadingBookResource resets it to 0 when it is out of
     * range.
     */
    private int startPage = 0;
    /**
     * True from the moment message 1 or 2 starts the bar animation until message 4 clears it 400
     * ms later; onPageClick ignores taps during that time.
     */
    private boolean animalPlaying = false;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Millisecond timestamp set in onResume; onPause uses it to measure how long the book was
     * open.
     */
    private double openTime = 0;
    /**
     * Last selected pager position; used to scroll the brief list when the bars are shown.
     */
    private int currentPage = 0;
    private ReadBookResolutionTransfor readBookResolutionTransfor;
    private ReadingBookBriefListRecyclerAdapter briefAdapter;
    private ReadViewPageAdapter readViewPageAdapter;
    //复读准备阶段: -1 未准备 0 等待选择起点 1 等待选择终点
    private int repeatReadPreparing = -1;
    /**
     * Holds the start and end page and section of a repeat range; it is only non-null between the
     * first repeat tap and stopReading.
     */
    private ReadingRepeatPrepareBean prepareBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.v("activity", "ReadingBookActivity，onCreate");
        // Screen size is read first because the resolution transformer and initScreenHeight both
        // depend on width and height.
        width = ScreenUtils.getScreenSize(this, false)[0];
        height = ScreenUtils.getScreenSize(this, false)[1];
        startAudioStopService();
        readBookResolutionTransfor = new ReadBookResolutionTransfor(width, height);
        playRecord = new PlayAudioManager(this);
        playRecord.setAudioPlayListener(this);
        // ButterKnife can only bind after the layout is set; every @BindView field is unusable
        // before this point.
        setContentView(R.layout.activity_reading_book);
        ButterKnife.bind(this);
        initScreenHeight();
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();
        // Paired with the unregisterListener call in onDestroy.
        ApplicationDownLoadManager.getInstance().registerListener(this);
        // initView must run before getBundleExtras, because loading the book relies on
        // briefAdapter and the pager listener that initView creates.
        initView();
        getBundleExtras();
        // Uses the same scale as the brightness seek bar, whose maximum is 255.
        int brightnessValue = 200;
        BrightnessUtil.changeActivityBrightness(this, brightnessValue);
    }

    private void initView() {
        lightSeekBar.setMax(255);
        readingContent.setOnClickListener(this);
        speakingLight.setOnClickListener(this);
        readingBack.setOnClickListener(this);
        readingLightLayout.setOnClickListener(this);
        readingBack.setText(getString(R.string.back));
        onTouchView.setOnTouchDownReadingPageSectionListener(this);
        switchPageView.setOnPageChangeListener(this);
        lightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Values below 50 are ignored, so the screen cannot be dimmed further; dragging to
                // 30 keeps the last brightness that was at or above 50.
                int currentProgress = lightSeekBar.getProgress();
                if (currentProgress >= 50) {
                    BrightnessUtil.changeActivityBrightness(ReadingBookActivity.this, currentProgress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        readingFunction.setListener(new ReadingBookBottomView.ReadingFunctionListener() {
            @Override
            public void continousReading() {
                readingState = 0;
                // Page swiping is turned off while reading runs; stopReading and a null section
                // tap turn it back on.
                switchPageView.setScrollble(false);
                if (readingPageBean != null && readingPageBean.getPageSectionList() != null && readingPageBean.getPageSectionList().size() > 0) {
                    // Resumes from the section that was last played, or else starts from the first
                    // section of the page.
                    if (readingPageSectionBean == null) {
                        onReadingPageSectionClick(readingPageBean.getPageSectionIndex(0));
                    } else {
                        onReadingPageSectionClick(readingPageSectionBean);
                    }
                } else {
                    // Page has no sections: move to the next page and send message 3 after 500 ms
                    // so that empty pages keep being skipped. On the last page nothing happens.
                    int targetPage = switchPageView.getCurrentItem() + 1;
                    if (targetPage <= readingBookBean.getPageList().size() - 1) {
                        // Tells onPageSelected that the flip was automatic, so it starts the first
                        // section of the new page.
                        pageChangeFromUser = false;
                        switchPageView.setCurrentItem(targetPage);
                        handler.sendEmptyMessageDelayed(3, 500);
                    }
                }
            }

            @Override
            public void repeatedReading() {
                readingState = 1;
                // Enters preparation stage 0. The next section tap records the start of the range
                // instead of playing it.
                repeatReadPreparing = 0;
                playRecord.stop();
                repeatTip.setText("第1步:请点击选择复读起始区域");
                repeatTip.setVisibility(View.VISIBLE);
                activityImageView.setVisibility(View.INVISIBLE);
                // The overlay draws a box over every section of the current page so the user can
                // see what can be picked.
                clickableView.setVisibility(View.VISIBLE);
                initClickableArea();
            }

            @Override
            public void stopReading() {
                playRecord.stop();
                isNeedPlay = false;
                readingState = -1;
                // Leaves repeat preparation as well, so later taps play sections normally again.
                repeatReadPreparing = -1;
                activityImageView.setVisibility(View.INVISIBLE);
                if (repeatTip.getVisibility() != View.GONE) {
                    repeatTip.setVisibility(View.GONE);
                }
                if (clickableView.getVisibility() != View.GONE) {
                    clickableView.removeAllViews();
                    clickableView.setVisibility(View.GONE);
                }
                switchPageView.setScrollble(true);
                prepareBean = null;
            }
        });

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//设置为横向排列
        recyclerView.setLayoutManager(linearLayoutManager);

        briefAdapter = new ReadingBookBriefListRecyclerAdapter(this);
        briefAdapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The brief list uses the same page list as the pager, so a list position is also a pager
        // position.
        recyclerView.setAdapter(briefAdapter);
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Without this extra nothing is loaded, and the pager stays empty.
            if (bundle.containsKey("ResourceBean")) {
                resourceBean = bundle.getParcelable("ResourceBean");
                readBookName.setText(CommonUtils.nullToString(resourceBean.getProductName()));
                // The saved page is read before the book is loaded, because getReadingBookResource
                // clamps it against the page count.
                startPage = ReadingBookPreferences.getReadPage(this, resourceBean.getId() + "");
                getReadingBookResource(resourceBean.getId() + "");
                // A null book means preferences held no record for this id. The user is told to
                // download it again and the activity closes.
                if (readingBookBean != null) {
                    briefAdapter.setBookParams(getDisplayMetrics(), readingBookBean.getBookId() + "");
                    briefAdapter.setData(readingBookBean.getPageList());
                } else {
                    ToastUtils.show("下载内容已经被清除,请重新下载!");
                    finish();
                }
            }
        }
    }

    private void getReadingBookResource(String id) {
        readingBookBean = ReadingBookPreferences.getReadingBookInfo(this, id);
        if (readingBookBean == null) {
            Log.v("test", "readingBookBean为空");
        } else {
            Log.v("test", "readingBookBean不为空");
            // With an empty page list no adapter is set and no page is selected.
            if (readingBookBean.getPageList().size() > 0) {
                //根据pageNumber排序
                readingBookBean.sortPageNumber();
                for (ReadingPageBean readingPageBean : readingBookBean.getPageList()) {
                    //每页内的点读块序号从0开始
                    int index = 0;
                    for (ReadingPageSectionBean readingPageSectionBean : readingPageBean.getPageSectionList()) {
                        readingPageSectionBean.setIndex(index);
                        index++;
                    }
                }
                readViewPageAdapter = new ReadViewPageAdapter(this, readingBookBean.getBookId() + "", readingBookBean.getPageList(), getDisplayMetrics());
                switchPageView.setAdapter(readViewPageAdapter);
                // Clamps a stale saved page. Saved page 12 in a 10-page book, or a negative value,
                // becomes 0.
                if (readingBookBean.getPageList().size() <= startPage || startPage < 0) {
                    startPage = 0;
                }
                switchPageView.setCurrentItem(startPage);
                // The current page is set here directly rather than left to onPageSelected, so it
                // is valid before any page-change callback.
                readingPageBean = readingBookBean.getPageList().get(startPage);
                onTouchView.setPageParams(readingPageBean, readBookResolutionTransfor);
                if (readingPageBean.getPageSectionList() != null && readingPageBean.getPageSectionList().size() > 0) {
                    //默认进页面 有点读点启动延时消失
                    handler.sendEmptyMessageDelayed(1, 3000);
                    //初始化活动块
                    desginRectF = readBookResolutionTransfor.getDesginRectF(0, 0, width, height);
                    setImageViewSpirit(desginRectF, activityImageView);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        openTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.v("activity", "ReadingBookActivity，onPause");
        // Elapsed time is converted to whole seconds.
        int userTime = (int) ((System.currentTimeMillis() - openTime) / 1000);
        // Only sessions longer than 60 seconds and shorter than a day (86400 s) are reported; a
        // 45-second visit is not.
        if ((60 < userTime) && (userTime < 86400)) {
            saveUserActionInfo("openBook", resourceBean.getId() + "", resourceBean.getProductType(), userTime + "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.v("activity", "ReadingBookActivity，onDestroy");
        // Stores the current page; the next launch reads it back as startPage.
        ReadingBookPreferences.catchReadPage(this, resourceBean.getId() + "", switchPageView.getCurrentItem());
        ApplicationDownLoadManager.getInstance().unregisterListener(this);
        playRecord.stop();
        // Pending delayed messages are dropped so they do not animate or flip pages after the
        // activity is destroyed.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
    }

    private void showUnitFragment(List<ReadingUnitBean> unitBeanList) {
        readingBookCatalog.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The cast only succeeds if getUnitList returns an ArrayList at runtime; any other List
        // type throws ClassCastException.
        ReadingBookUnitFragment readingBookUnitFragment = ReadingBookUnitFragment.newInstance((ArrayList<ReadingUnitBean>) unitBeanList);
        getFragmentManager().addOnBackStackChangedListener(this);
        fragmentTransaction.replace(R.id.reading_book_catalog, readingBookUnitFragment);
        // Adding to the back stack lets Back pop the catalog; onBackStackChanged hides the
        // container once the stack is empty.
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void OnClickUnit(ReadingUnitBean readingUnitBean) {
        if (readingBookBean != null) {
            // getReadingPage maps the unit to a pager position. pageChangeFromUser stays true, so
            // no automatic playback follows.
            int targetPage = readingBookBean.getReadingPage(readingUnitBean);
            switchPageView.setCurrentItem(targetPage);
        }
    }

    @Override
    public void onReadingPageSectionClick(ReadingPageSectionBean readingPageSectionBean) {
        // Both a preparation stage and a non-null section are needed; a null section, even during
        // preparation, takes the else branch.
        if ((repeatReadPreparing != -1) && (readingPageSectionBean != null)) {
            if (repeatReadPreparing == 0) {
                //准备阶段第一次点击
                prepareBean = new ReadingRepeatPrepareBean();
                prepareBean.setFirstPage(readingPageBean);
                prepareBean.setFirstSection(readingPageSectionBean);
                repeatReadPreparing = 1;
                activityImageView.setVisibility(View.VISIBLE);
                setImageViewSpirit(readBookResolutionTransfor.getTargetRectF(readingPageSectionBean.getRectF()), activityImageView);
                repeatTip.setText("第2步:请点击选择复读终点区域");
            } else if (repeatReadPreparing == 1) {
                //准备阶段第二次点击
                repeatReadPreparing = -1;
                repeatTip.setVisibility(View.GONE);
                prepareBean.setSecondPage(readingPageBean);
                prepareBean.setSecondSection(readingPageSectionBean);
                prepareBean.prepareSorting();
                switchPageView.setScrollble(false);
                clickableView.removeAllViews();
                clickableView.setVisibility(View.GONE);
                startFromFirstClick();
            }
        } else {
            //非复读准备阶段
            this.readingPageSectionBean = null;
            // A null section means the tap hit no section. All playback stops and page swiping is
            // allowed again.
            if (readingPageSectionBean == null) {
                playRecord.stop();
                isNeedPlay = false;
                readingState = -1;
                switchPageView.setScrollble(true);
                activityImageView.setVisibility(View.INVISIBLE);
            } else {
                playPageSection(readingPageSectionBean);
            }
        }
    }

    public void playPageSection(ReadingPageSectionBean readingPageSectionBean) {
        activityImageView.setVisibility(View.VISIBLE);
        // Any earlier audio is stopped before the new section takes over.
        playRecord.stop();
        // Lets onDownLoadSuccess play the file if it has to be downloaded first.
        isNeedPlay = true;
        // Kept so that onDownLoadSuccess can match the finished URL and continuous reading can
        // resume from here.
        this.readingPageSectionBean = readingPageSectionBean;
        setImageViewSpirit(readBookResolutionTransfor.getTargetRectF(readingPageSectionBean.getRectF()), activityImageView);
        String audioFileName = CommonUtils.getUrlContrainFileName(readingPageSectionBean.getAudioUrl());
        // The audio path is download root / book id / audio / file name taken from the section's
        // audio URL.
        String audioSavePath = FileUtils.getResourceFilePath(sdFileManager.getDownLoadPath() + File.separator + readingBookBean.getBookId() + File.separator + "audio" + File.separator + audioFileName);
        if (FileUtils.fileExists(audioSavePath)) {
            playPageSectionSound(audioSavePath);
        } else {
            // Nothing plays yet; onDownLoadSuccess plays the file once it arrives, if this section
            // is still current.
            DownLoadFileBean downLoadFileBean = new DownLoadFileBean(readingPageSectionBean.getAudioUrl(), readingPageSectionBean.getSectionId(), audioSavePath);
            ApplicationDownLoadManager.getInstance().startDownLoadJob(this, downLoadFileBean);
        }
    }

    public void startFromFirstClick() {
        if (prepareBean != null) {
            // indexOf finds the stored page object in the book's page list and returns -1 if it is
            // not there.
            int pageIndex = readingBookBean.getPageList().indexOf(prepareBean.getFirstPage());
            // The page is switched before playback starts, because onPageSelected stops audio and
            // clears the current section.
            switchPageView.setCurrentItem(pageIndex);
            playPageSection(prepareBean.getFirstSection());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Any page change stops audio, hides the highlight and forgets the current section.
        playRecord.stop();
        isNeedPlay = false;
        activityImageView.setVisibility(View.INVISIBLE);
        readingPageSectionBean = null;
        // Guards against a position outside the loaded page list.
        if (readingBookBean != null && position < readingBookBean.getPageList().size()) {
            currentPage = position;
            readingPageBean = readingBookBean.getPageList().get(position);
            onTouchView.setPageParams(readingPageBean, readBookResolutionTransfor);
            if (readingState == 1) {
                // During repeat preparation the overlay is redrawn for the new page, so the range
                // end can be picked on a different page.
                if (repeatReadPreparing != -1) {
                    //复读准备阶段 重新显示当前页的可点击区域
                    initClickableArea();
                }
            }
            if (readingState != -1) {
                //自动翻页后从本页第一个点读块开始播放
                if (!pageChangeFromUser) {
                    if (readingPageBean != null && readingPageBean.getPageSectionList() != null && readingPageBean.getPageSectionList().size() > 0) {
                        onReadingPageSectionClick(readingPageBean.getPageSectionIndex(0));
                        // The flag is reset only when the page had sections. On an empty page it
                        // stays false, so the next automatic flip from message 3 also starts
                        // playback.
                        pageChangeFromUser = true;
                    }
                }
            }
        }
    }

    private void initClickableArea() {
        // Boxes from the previous page are removed before this page's boxes are added.
        clickableView.removeAllViews();
        if (readingPageBean != null && readingPageBean.getPageSectionList() != null && readingPageBean.getPageSectionList().size() > 0) {
            for (ReadingPageSectionBean readingPageSectionBean : readingPageBean.getPageSectionList()) {
                ImageView imageView = new ImageView(this);
                imageView.setBackgroundResource(R.drawable.readbook_clickable_area_bg);
                // Design coordinates are converted to screen coordinates and placed with margins.
                // A rect (100,200,300,260) becomes a 200x60 view at left 100, top 200.
                RectF rectF = readBookResolutionTransfor.getTargetRectF(readingPageSectionBean.getRectF());
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = (int) (rectF.right - rectF.left);
                layoutParams.height = (int) (rectF.bottom - rectF.top);
                layoutParams.leftMargin = (int) rectF.left;
                layoutParams.topMargin = (int) rectF.top;
                imageView.setLayoutParams(layoutParams);
                clickableView.addView(imageView);
            }
            // While the end is being chosen, returning to the start page highlights the chosen
            // start section again.
            if ((repeatReadPreparing == 1) && (prepareBean.getFirstPage() != null) && (readingPageBean.getPageNumber() == prepareBean.getFirstPage().getPageNumber()) && (prepareBean.getFirstSection() != null)) {
                activityImageView.setVisibility(View.VISIBLE);
                setImageViewSpirit(readBookResolutionTransfor.getTargetRectF(prepareBean.getFirstSection().getRectF()), activityImageView);
            }
        }
    }

    protected void setImageViewSpirit(RectF rectF, ImageView imageView) {
        // Values are truncated by the int cast, so a rect left of 10.7 gives a margin of 10.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = (int) (rectF.right - rectF.left);
        layoutParams.height = (int) (rectF.bottom - rectF.top);
        layoutParams.leftMargin = (int) rectF.left;
        layoutParams.topMargin = (int) rectF.top;
        imageView.setLayoutParams(layoutParams);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageClick() {
        // Page taps do not toggle the bars while any reading mode is active.
        if (readingState != -1) {
            return;
        }
        if (animalPlaying) {
            return;
        }
        // If the bars are visible, message 1 hides them; otherwise message 2 shows them.
        if (readingTopLayout.getVisibility() == View.VISIBLE) {
            handler.sendEmptyMessageDelayed(1, 100);
        } else {
            handler.sendEmptyMessageDelayed(2, 100);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // All pending messages are cancelled so only the latest one runs. For example, a user tap
        // cancels the auto-hide that was queued when the book loaded.
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.removeMessages(3);
        handler.removeMessages(4);
        switch (msg.what) {
            case 1:
                animalPlaying = true;
                ReadIngBookAnimal.viewVisiable(readingTopLayout, "top", false, width, height);
                ReadIngBookAnimal.viewVisiable(readingBottomLayout, "bottom", false, width, height);
                // Message 4 clears animalPlaying after 400 ms.
                handler.sendEmptyMessageDelayed(4, 400);
                readingFunction.setVisibility(View.VISIBLE);
                break;
            case 2:
                animalPlaying = true;
                ReadIngBookAnimal.viewVisiable(readingTopLayout, "top", true, width, height);
                ReadIngBookAnimal.viewVisiable(readingBottomLayout, "bottom", true, width, height);
                if (briefAdapter != null) {
                    // When the bars appear, the brief list scrolls to the current page.
                    moveToPosition(linearLayoutManager, recyclerView, currentPage);
                }
                handler.sendEmptyMessageDelayed(4, 400);
                readingFunction.setVisibility(View.GONE);
                break;
            case 3:
                //检测当前页面有没有点读块 没有则切换到下一页
                if (readingState != -1) {
                    handler.removeMessages(3);
                    // Nothing more is needed here: onPageSelected has already started the first
                    // section of this page.
                    if (readingPageBean.getPageSectionList().size() > 0) {
                        //第一个就是开始块
                    } else {
                        int targetPage = switchPageView.getCurrentItem() + 1;
                        if (targetPage <= readingBookBean.getPageList().size() - 1) {
                            pageChangeFromUser = false;
                            switchPageView.setCurrentItem(targetPage);
                            handler.sendEmptyMessageDelayed(3, 1000);
                        }
                    }
                }
                break;
            case 4:
                animalPlaying = false;
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run as well, and for a plain
        // Handler that does nothing.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reading_light_layout:
                if (readingLightLayout.getVisibility() == View.VISIBLE) {
                    readingLightLayout.setVisibility(View.GONE);
                }
                break;
            case R.id.speaking_light:
                if (readingLightLayout.getVisibility() == View.GONE) {
                    // The seek bar is set to the current activity brightness, rounded, before the
                    // panel is shown.
                    float brightnessValue = BrightnessUtil.getActivityBrightness(this);
                    lightSeekBar.setProgress(Math.round(brightnessValue));
                    readingLightLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.reading_content:
                if (readingBookBean != null) {
                    // The bars are hidden before the unit catalog is shown on top.
                    handler.removeMessages(1);
                    handler.removeMessages(2);
                    handler.sendEmptyMessageDelayed(1, 100);
                    showUnitFragment(readingBookBean.getUnitList());
                }
                break;
            case R.id.reading_back:
                if (playRecord != null) {
                    playRecord.stop();
                }
                finish();
                break;
        }
    }

    @Override
    public void onBackStackChanged() {
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            readingBookCatalog.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDownLoadStart(String url) {
    }

    @Override
    public void onDownLoadLoading(String url, long totalSize, long currentSize, long speed) {
    }

    @Override
    public void onDownLoadPause(String url) {
    }

    @Override
    public void onDownLoadFailure(String url, String msg) {
        // A failed download ends reading only while a reading mode is active.
        if (readingState != -1) {
            Log.v("test", "下载失败:stop");
            playRecord.stop();
            isNeedPlay = false;
            readingState = -1;
            activityImageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDownLoadSuccess(String url) {
        // isNeedPlay is false after a stop or a page change, so a download that finishes late is
        // ignored.
        if (isNeedPlay) {
            // The URL must match the current section, so audio for a section the user has left is
            // not played.
            if ((readingPageSectionBean != null) && (readingPageSectionBean.getAudioUrl().equals(url))) {
                String audioFileName = CommonUtils.getUrlContrainFileName(readingPageSectionBean.getAudioUrl());
                // Same folder layout as in playPageSection. Here the existence check uses the raw
                // path, and getResourceNewFilePath builds the path handed to the player.
                String audioSavePath = sdFileManager.getDownLoadPath() + File.separator + readingBookBean.getBookId() + File.separator + "audio" + File.separator + audioFileName;
                if (FileUtils.fileExists(audioSavePath)) {
                    playPageSectionSound(FileUtils.getResourceNewFilePath(audioSavePath));
                } else {
                    if (readingState != -1) {
                        Log.v("test", "下载失败:stop");
                        playRecord.stop();
                        isNeedPlay = false;
                        readingState = -1;
                        activityImageView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    private void playPageSectionSound(String audioFilePath) {
        // The previous audio is stopped before a new path is set. Completion and errors come back
        // through onCompletion and onError.
        playRecord.stop();
        playRecord.setAudioPath(audioFilePath);
        playRecord.initPlay();
    }

    @Override
    public void onStartPrepared(String path) {
        Log.v("test", "onStartPrepared");
    }

    @Override
    public void onPrepared(String path, int duration, int size) {
        Log.v("test", "onPrepared");
    }

    @Override
    public void onError(String path, String msg) {
        Log.v("test", "onError");
        // A playback error ends reading mode in the same way a failed download does.
        if (readingState != -1) {
            Log.v("test", "onError:stop");
            playRecord.stop();
            isNeedPlay = false;
            readingState = -1;
            activityImageView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onCompletion(String path) {
        Log.v("test", "onCompletion:" + path);
        if (readingState != -1) {
            // The finished section is found from the audio path inside the book's audio folder on
            // the current page.
            ReadingPageSectionBean readingPageSectionBean = readingPageBean.getPageSectionIndex(path, readingBookBean.getBookId() + File.separator + "audio");
            if (readingPageSectionBean != null) {
                if (readingState == 1) {
                    //复读到终点区域后从起点重新开始
                    if (prepareBean != null && prepareBean.isSecondSection(readingPageBean, readingPageSectionBean)) {
                        startFromFirstClick();
                        return;
                    }
                }
                // The next section on the page comes from the stored per-page index.
                int index = readingPageSectionBean.getIndex() + 1;
                if (index <= readingPageBean.getPageSectionList().size() - 1) {
                    onReadingPageSectionClick(readingPageBean.getPageSectionIndex(index));
                } else {
                    // After the last section, reading moves to the next page and message 3 checks
                    // it after 500 ms. On the last page of the book nothing follows.
                    int targetPage = switchPageView.getCurrentItem() + 1;
                    if (targetPage <= readingBookBean.getPageList().size() - 1) {
                        pageChangeFromUser = false;
                        switchPageView.setCurrentItem(targetPage);
                        handler.sendEmptyMessageDelayed(3, 500);
                    }
                }
            }
        }
    }

    @Override
    public void onSeekComplete(String path) {
    }

    @Override
    public void onMediaPause(String path) {
        Log.v("test", "onMediaPause");
    }

    @Override
    public void onMediaPlay(String path) {
        Log.v("test", "onMediaPlay");
    }

    // position 是要滑动到的位置
    public void moveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int position) {
        int firstItem = manager.findFirstVisibleItemPosition();//第一个可见的item
        int lastItem = manager.findLastVisibleItemPosition();//最后一个可见的item
        // If the target is at or before the first visible item, the list jumps straight to it.
        if (position <= firstItem) {
            mRecyclerView.scrollToPosition(position);//item不可见的话，需先跳转。
        } else if (position <= lastItem) {
            // If the target is visible, the list scrolls by that child's left offset so it lines
            // up with the left edge. With first visible 3 and target 5, child 2 at left 480 gives
            // a scroll of 480 px.
            int left = mRecyclerView.getChildAt(position - firstItem).getLeft();
            mRecyclerView.scrollBy(left, 0); //item可见的话，直接滑动。
        } else {
            mRecyclerView.scrollToPosition(position);//item不可见的话，需先跳转。
        }
    }

    public void initScreenHeight() {
        // The root view is given the same width and height as the resolution transformer, so
        // converted rects and margins share one coordinate space.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.leftMargin = 0;
        layoutParams.topMargin = 0;
        rootiew.setLayoutParams(layoutParams);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The list position is used directly as the pager position, since both adapters hold the
        // same page list.
        switchPageView.setCurrentItem(position);
    }

}
