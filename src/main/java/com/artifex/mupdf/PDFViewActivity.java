/*
 * Shows a local PDF in a horizontally swiping viewer, with per-page bookmarks kept in a database
 * and a narration clip for each page that is downloaded when missing and played once per page.
 * onCreate reads the intent extras, initViews sets up the database, download and audio managers,
 * requests the sound list and loads the file, and the viewer then reports back through
 * onPageChanged, onTap and loadComplete. Each page change stores the page index, refreshes the
 * bookmark icon, stops the old clip and arms the one-shot isNeedPlay flag. The first of
 * playPageAudio, onGetSoundFinish, onDownLoadSuccess or message 3 to find that page's clip on disk
 * then plays it. Player callbacks post Handler messages that drive the seekbar and time labels.
 */
package com.artifex.mupdf;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnTapListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.shockwave.pdfium.PdfDocument;
import com.cyrevel.http.NetWorkHelper;
import com.cyrevel.ui.SeekBarPopupWindow;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.BookMarkBean;
import com.cyrevel.wisdom.bean.PdfBookSoundBean;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.audiorecord.PlayAudioManager;
import com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager;
import com.cyrevel.wisdom.cloud.download.DownLoadFileBean;
import com.cyrevel.wisdom.cloud.download.DownLoadFileListener;
import com.cyrevel.wisdom.entry.GetPdfBookSoundList;
import com.cyrevel.wisdom.structure.manager.DataBaseManger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance receives viewer page, tap and load callbacks, sound-list results, audio player and
 * download events, menu fragment clicks, and its own Handler messages.
 */
public class PDFViewActivity extends BaseActivity implements OnPageChangeListener, OnLoadCompleteListener,
        GetPdfBookSoundList.PdfBookSoundListener, PlayAudioManager.AudioPlayListener, DownLoadFileListener,
        BookPdfMoreInfoFragment.OnBookMoreInfoFragmentClickListener, Handler.Callback, OnTapListener {

    private static final int REQUEST_CODE = 42;
    public static final String SAMPLE_FILE = "sample.pdf";
    /**
     * Intent extra keys read by getBundleExtras; the extras are only read when the FilePath key is
     * present.
     */
    public static final String FilePath = "filepath";
    public static final String FileName = "filename";
    public static final String FileId = "fileid";
    private static final String TAG = PDFViewActivity.class.getSimpleName();
    @BindView(R.id.audio_seekbar)
    SeekBar audioSeekbar;
    @BindView(R.id.audio_play)
    ImageView audioPlay;
    @BindView(R.id.current_time)
    TextView currentTime;
    @BindView(R.id.total_time)
    TextView totalTime;
    /**
     * Zero-based current page, kept up to date by onPageChanged. It is the default page for
     * loading, the last part of every bookmark key, the index into mPdfSoundList, and the value
     * saved in onPause.
     */
    Integer pageNumber = 0;

    @BindView(R.id.pdfView)
    PDFView pdfView;

    @BindView(R.id.bookmark_icon)
    ImageView bookmarkIcon;

    @BindView(R.id.show_top_bottom)
    FrameLayout showTopBottom;

    @BindView(R.id.open_menu)
    ImageView openMenu;

    @BindView(R.id.book_mark)
    ImageView bookMark;

    @BindView(R.id.activity_light)
    ImageView bookLight;

    @BindView(R.id.title_back)
    ImageView titleBack;

    @BindView(R.id.title_bar)
    RelativeLayout titleBar;

    private String filePath = "";
    private String fileId = "";
    private String fileName = "";
    private ResourceBean resourceBean;
    /**
     * True while the top and bottom overlay is shown; onTap toggles it, and onPageChanged
     * refreshes the bookmark icon only while it is true.
     */
    private boolean mButtonsVisible;
    @BindView(R.id.bookmoreinfoview)
    LinearLayout bookMoreInfoView;

    @BindView(R.id.bookmoreinfo)
    FrameLayout bookmoreinfo;

    private BookPdfMoreInfoFragment mBookMoreInfoFragment;
    /**
     * Wall-clock milliseconds set in onResume; onPause subtracts it to get the seconds spent
     * reading.
     */
    private double openTime = 0;
    /**
     * Stays -1 until initViews reads the user module, so bookmark keys built earlier would start
     * with "-1".
     */
    private int userId = -1;
    private SeekBarPopupWindow bookLightPopu;
    private DbUtils dbUtils;
    private SDFileManager sdFileManager;
    private PlayAudioManager playRecord;
    /**
     * Built with this activity as its callback, so every message posted here is handled by
     * handleMessage on the main thread.
     */
    private Handler mUpdateHandler = new Handler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);

        ButterKnife.bind(this);

        // Must run before initViews, which uses filePath and fileId to load the document and
        // request its sounds.
        getBundleExtras();

        initViews();
    }

    /**
     * When there are no extras or the FilePath key is missing, the three strings stay "" and
     * resourceBean stays null, and a null resourceBean turns off the reading-time report in
     * onPause.
     */
    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        Log.i(TAG, "getBundleExtras: ");
        if (bundle != null && bundle.containsKey(FilePath)) {
            Log.i(TAG, "getBundleExtras: 获取数据");
            filePath = bundle.getString(FilePath);
            fileName = bundle.getString(FileName);
            fileId = bundle.getString(FileId);
            filePath = CommonUtils.nullToString(filePath);
            fileName = CommonUtils.nullToString(fileName);
            fileId = CommonUtils.nullToString(fileId);
            resourceBean = bundle.getParcelable("ResourceBean");
        }
    }
    /**
     * userId and dbUtils are set before any listener can build a bookmark key. The download
     * listener and playRecord exist before the sound list is requested, because that request's
     * callback may start a download or a playback.
     */
    void initViews() {

        startAudioStopService();
        userId = getUserModule().getUserId();
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();

        DataBaseManger.getInstance().initDataBase();
        dbUtils = WisDomApplication.getInstance().getDbUtils();
        // Paired with unregisterListener in onDestroy; until then every download event reaches
        // this activity.
        ApplicationDownLoadManager.getInstance().registerListener(this);
        playRecord = new PlayAudioManager(this);
        playRecord.setAudioPlayListener(this);

        getPdfSoundList();

        // 设置阅读器的背景色
        pdfView.setBackgroundColor(Color.LTGRAY);

        bookLightPopu = new SeekBarPopupWindow(this, R.drawable.book_mark_activty_light_min, R.drawable.book_mark_activty_light_max);


        // Stops the clip before finishing so playback does not outlive the screen.
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != playRecord) {
                    playRecord.stop();
                }
                PDFViewActivity.this.finish();
            }
        });

        // The first click builds the menu fragment from the document outline, or from an empty
        // list when there is none, and adds it to the bookmoreinfo container. Later clicks reuse
        // that fragment and only call showBookMark, so the outline is read just once.
        openMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookMoreInfoView.setVisibility(View.VISIBLE);
                if (mBookMoreInfoFragment == null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    pdfView.getDocumentMeta();
                    if(pdfView.getTableOfContents() != null && pdfView.getTableOfContents().size() != 0){
                        Log.v("test", "TableOfContents不为空");
                        ArrayList<PdfDocument.Bookmark> outlineData = (ArrayList) pdfView.getTableOfContents();
                        mBookMoreInfoFragment = BookPdfMoreInfoFragment.newInstance(outlineData,"" + userId, filePath, fileId);
                    }else {
                        Log.v("test", "TableOfContents为空");
                        ArrayList<PdfDocument.Bookmark> outlineData = new ArrayList<>();
                        mBookMoreInfoFragment = BookPdfMoreInfoFragment.newInstance(outlineData,"" + userId, filePath, fileId);
                    }
                    transaction.add(R.id.bookmoreinfo, mBookMoreInfoFragment);
                    transaction.commit();
                } else {
                    mBookMoreInfoFragment.showBookMark();
                }
            }
        });

        // Replays the current page's clip only when its file is already on disk; if the file is
        // still missing the click does nothing. The toast covers the case where no sound entry has
        // been picked yet.
        audioPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pdfBookSoundBean != null) {
                    String soundPath = sdFileManager.getEBooKSoundPath(pdfBookSoundBean.getProductId() + "", pdfBookSoundBean.getAttachUrl());
                    if (FileUtils.fileExists(soundPath)) {
                        Log.v("pdftest", "点击播放按钮，播放音频");
                        playPageSound(soundPath);
                    }
                } else {
                    Toast.makeText(PDFViewActivity.this, "正在读取音频文件", Toast.LENGTH_SHORT).show();
                }
            }
        });

        bookLight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookLightPopu.show(bookLight, 100);

            }
        });

        // Toggles the bookmark for the current page: an existing row is deleted, otherwise a new
        // row is saved, and the icon follows. On a DbException the stack trace is printed and the
        // icon is left as it was.
        bookMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (dbUtils == null) {
                        return;
                    }
                    // The bookmark key is userId, fileId and the page index joined with "_", e.g.
                    // userId 7, fileId "12", page 3 gives "7_12_3", so it differs from page 23 of
                    // file "1". The save below builds the same key, so both must stay in the same
                    // order.
                    BookMarkBean bookMarkBean = dbUtils.findById(BookMarkBean.class, userId + "_" + fileId + "_" + String.valueOf(pageNumber));
                    if (bookMarkBean != null) {
                        dbUtils.delete(bookMarkBean);
                        bookMark.setImageResource(R.drawable.bookmark_unchecked);
                    } else {
                        // The page index is stored as a decimal string, which OnBookMarkBean later
                        // turns back into a page number with parseInt.
                        BookMarkBean bookMarkBean1 = new BookMarkBean(userId + "_" + fileId + "_" + pageNumber, userId + "", fileId, filePath, pageNumber + "", "");
                        dbUtils.save(bookMarkBean1);
                        bookMark.setImageResource(R.drawable.bookmark_checked);
                    }
                } catch (DbException e) {
                    e.printStackTrace();
                }

            }
        });

        displayFromFile(filePath);
    }

    /**
     * Opens at pageNumber, which is 0 on first load, and registers this activity for page change,
     * tap and load callbacks, with 10 dp between pages.
     */
    private void displayFromFile(String path) {

        pdfView.fromFile(new File(path))
                .defaultPage(pageNumber)
                .onPageChange(this)
                .onTap(this)
                .enableAnnotationRendering(true)
                .onLoad(this)
                .scrollHandle(new DefaultScrollHandle(this))
                .spacing(10) // in dp
                .swipeHorizontal(true)
                .load();
    }

    /**
     * While the overlay is hidden the bookmark icon is not refreshed here; showButtons and
     * hideButtons refresh it instead.
     */
    @Override
    public void onPageChanged(int page, int pageCount) {

        pageNumber = page;
        if (mButtonsVisible && dbUtils != null) {
            try {
                if (dbUtils == null) {
                    return;
                }
                BookMarkBean bookMarkBean = dbUtils.findById(BookMarkBean.class, userId + "_" + fileId + "_" + page);
                if (bookMarkBean != null) {
                    bookMark.setImageResource(R.drawable.bookmark_checked);
                } else {
                    bookMark.setImageResource(R.drawable.bookmark_unchecked);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // The old page's clip is stopped and the labels cleared first, then isNeedPlay is armed so
        // exactly one play attempt for the new page can start audio.
        resetAudioSetting();
        isNeedPlay = true;
        playPageAudio(page);
    }

    /**
     * Only the progress is zeroed; the seekbar maximum keeps the previous clip's duration until
     * message 0 sets the new one.
     */
    private void resetAudioSetting() {
        if (playRecord != null) {
            playRecord.stop();
        }
        currentTime.setText("");
        totalTime.setText("");
        audioSeekbar.setProgress(0);
    }

    /**
     * Only logs the document metadata and the outline tree; nothing else depends on this callback.
     */
    @Override
    public void loadComplete(int nbPages) {
        PdfDocument.Meta meta = pdfView.getDocumentMeta();
        Log.e(TAG, "title = " + meta.getTitle());
        Log.e(TAG, "author = " + meta.getAuthor());
        Log.e(TAG, "subject = " + meta.getSubject());
        Log.e(TAG, "keywords = " + meta.getKeywords());
        Log.e(TAG, "creator = " + meta.getCreator());
        Log.e(TAG, "producer = " + meta.getProducer());
        Log.e(TAG, "creationDate = " + meta.getCreationDate());
        Log.e(TAG, "modDate = " + meta.getModDate());

        printBookmarksTree(pdfView.getTableOfContents(), "-");
        Log.v("test", "nbPages:" + nbPages);
    }

    /**
     * Walks the outline depth first, adding one "-" per level, so a top entry logs with "-" and
     * its child with "--". An empty list logs nothing.
     */
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            Log.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }
    /**
     * Created on the first request and reused for later ones.
     */
    private GetPdfBookSoundList mGetPdfBookSoundList;
    private void getPdfSoundList() {
        if (mGetPdfBookSoundList == null) {
            mGetPdfBookSoundList = new GetPdfBookSoundList(this, this);
        }
        mGetPdfBookSoundList.getBookSoundList(fileId);
    }

    /**
     * Index i holds the sound entry for page i; playPageAudio and onGetSoundFinish both index it
     * by page.
     */
    private List<PdfBookSoundBean> mPdfSoundList = new ArrayList<>();
    /**
     * One-shot flag: set on each page change, and cleared by whichever path first starts playback,
     * so a later path cannot restart the same clip.
     */
    private boolean isNeedPlay = false;
    @Override
    public void onGetSoundFinish(String code, String msg, List<PdfBookSoundBean> bookSoundBeanList) {
        if (code.equals("0")) {
            mPdfSoundList = bookSoundBeanList;
            if (bookSoundBeanList == null || bookSoundBeanList.size() == 0) {
                return;
            }
            isNeedPlay = true;
            // Takes the entry for the current page, which is page 0 if no page change has fired
            // yet.
            pdfBookSoundBean = pageNumber < bookSoundBeanList.size() ? bookSoundBeanList.get(pageNumber) : null;
            if (pdfBookSoundBean != null) {
                String soundPath = sdFileManager.getEBooKSoundPath(pdfBookSoundBean.getProductId() + "", pdfBookSoundBean.getAttachUrl());
                if (FileUtils.fileExists(soundPath)) {
                    Log.v("pdftest", "读取音频列表结束，播放第一页音频");
                    if (isNeedPlay) {
                        isNeedPlay = false;
                        playPageSound(soundPath);
                    }
                    return;
                } else if (!NetWorkHelper.isNetworkAvailable(getApplicationContext())) {
                    Toast.makeText(this, "请先在有网状态下浏览后，才可离线观看>.<", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    DownLoadFileBean fileBean = new DownLoadFileBean(pdfBookSoundBean.getAttachUrl(), pdfBookSoundBean.getId() + "", soundPath);
                    ApplicationDownLoadManager.getInstance().startDownLoadJob(this, fileBean);
                    return;
                }
            }
        }
    }

    @Override
    public void closeMenu() {
        hideButtons();
        bookMoreInfoView.setVisibility(View.GONE);
    }

    @Override
    public void OnOutlineItem(PdfDocument.Bookmark bookmark) {
        bookMoreInfoView.setVisibility(View.GONE);
        int n = (int) bookmark.getPageIdx();
        pdfView.jumpTo(n);
    }

    @Override
    public void OnBookMarkBean(BookMarkBean currentBookMarkBean) {
        bookMoreInfoView.setVisibility(View.GONE);
        try {
            int n = Integer.parseInt(currentBookMarkBean.getBookMark());
            pdfView.jumpTo(n);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompletion(String recordPath) {
        mUpdateHandler.sendEmptyMessage(2);
    }

    @Override
    public void onPrepared(String recordPath, int duration, final int progress) {

        mUpdateHandler.removeCallbacksAndMessages(null);
        mUpdateHandler.sendEmptyMessage(0);
    }

    @Override
    public void onStartPrepared(String recordPath) {
    }

    @Override
    public void onError(String path, String errorInfo) {
    }

    @Override
    public void onDownLoadFailure(String fromUrl, String path) {
    }

    @Override
    public void onDownLoadSuccess(String fromUrl) {
        // A finished download is ignored unless its URL matches the current page's entry. For
        // example, a download started on page 2 that ends after the user swipes to page 3 does not
        // play. It also plays only while isNeedPlay is still armed.
        if (pdfBookSoundBean != null) {
            if (pdfBookSoundBean.getAttachUrl().equals(fromUrl)) {
                String path = sdFileManager.getEBooKSoundPath(pdfBookSoundBean.getProductId() + "", pdfBookSoundBean.getAttachUrl());
                if (FileUtils.fileExists(path)) {
                    Log.v("pdftest", "音频下载完成，播放音频");
                    if (isNeedPlay) {
                        isNeedPlay = false;
                        playPageSound(path);
                    }
                    return;
                } else {
                    Toast.makeText(this, "音频不存在>.<", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onDownLoadStart(String fromUrl) {
    }

    @Override
    public void onDownLoadLoading(String fromUrl, long length, long total, long speed) {
    }

    @Override
    public void onDownLoadPause(String fromUrl) {
    }

    @Override
    public void onMediaPlay(String path) {
    }

    @Override
    public void onMediaPause(String path) {

    }

    @Override
    public void onSeekComplete(String path) {

    }

    /**
     * Stops any current clip before loading the new path; the player's onPrepared callback then
     * starts the UI updates.
     */
    private void playPageSound(String soundPath) {
        playRecord.stop();
        playRecord.setAudioPath(soundPath);
        playRecord.initPlay();
    }

    /**
     * The seekbar maximum was set to the duration in message 0, so the raw position is used
     * directly as progress. Nothing is updated while the duration is 0 or less.
     */
    private void setProgress() {
        if (playRecord == null) {
            return;
        }
        int currentPosition = playRecord.getCurrentduration();
        int totalDuration = playRecord.getDuration();
        playRecord.getRecordPath();
        if (totalDuration > 0) {
            audioSeekbar.setProgress(currentPosition);
            currentTime.setText(CommonUtils.stringFormatterTime(currentPosition));
        }
    }

    /**
     * 0 sets up the seekbar and labels for a prepared clip, 1 is a progress tick, 2 shows a
     * completed clip, and 3 retries the current page's clip. Every case returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Clearing the queue ensures only one chain of message-1 ticks is ever running.
                mUpdateHandler.removeCallbacksAndMessages(null);
                audioPlay.setVisibility(View.VISIBLE);
                audioSeekbar.setVisibility(View.VISIBLE);
                audioSeekbar.setProgress(0);
                audioSeekbar.setMax(playRecord.getDuration());
                currentTime.setText("00:00");
                totalTime.setText(CommonUtils.stringFormatterTime(playRecord.getDuration()));
                mUpdateHandler.sendEmptyMessage(1);
                break;
            case 1:
                // keep refreshing the progress while audio is playing
                if (playRecord == null || playRecord.getState() != 2) {
                    return false;
                }
                setProgress();
                mUpdateHandler.sendEmptyMessageDelayed(1, 200);
                break;
            // Sets the progress to its maximum and both labels to the full duration, so the bar
            // looks finished after playback ends.
            case 2:
                audioSeekbar.setMax(playRecord.getDuration());
                audioSeekbar.setProgress(playRecord.getDuration());
                currentTime.setText(CommonUtils.stringFormatterTime(playRecord.getDuration()));
                totalTime.setText(CommonUtils.stringFormatterTime(playRecord.getDuration()));
                break;
            case 3:
                // Plays only if the page's file is now on disk and isNeedPlay is still armed;
                // otherwise it shows the downloading toast.
                if (pdfBookSoundBean != null) {
                    String soundPath = sdFileManager.getEBooKSoundPath(pdfBookSoundBean.getProductId() + "", pdfBookSoundBean.getAttachUrl());
                    if (FileUtils.fileExists(soundPath)) {
                        Log.v("pdftest", "图片加载完成后，播放音频");
                        if (isNeedPlay) {
                            isNeedPlay = false;
                            playPageSound(soundPath);
                        }
                        return false;
                    } else {
                        Toast.makeText(this, "正在下载音频文件，请稍后", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

        }
        return false;
    }

    /**
     * Returns false, so the tap is not reported as consumed.
     */
    @Override
    public boolean onTap(MotionEvent arg0) {
        if (!mButtonsVisible) {
            showButtons();
        } else {
            hideButtons();
        }
        return false;
    }
    /**
     * Calls playPageAudio on every show, but the clip only starts while isNeedPlay is armed, so a
     * tap after the page's clip has already started does not restart it.
     */
    void showButtons() {
        playPageAudio(pageNumber);

        if (!mButtonsVisible) {
            mButtonsVisible = true;

            bookmarkIcon.setVisibility(View.GONE);
            showTopBottom.setVisibility(View.VISIBLE);

            // Returning here leaves the overlay shown, but the bookmark icon is not updated.
            if (dbUtils == null) {
                return;
            }
            try {
                BookMarkBean bookMarkBean = dbUtils.findById(BookMarkBean.class, userId + "_" + fileId + "_" + String.valueOf(pageNumber));
                if (bookMarkBean != null) {
                    bookMark.setImageResource(R.drawable.bookmark_checked);
                } else {
                    bookMark.setImageResource(R.drawable.bookmark_unchecked);
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The bookmark icon is refreshed even when the overlay was already hidden, so closeMenu also
     * brings the icon up to date.
     */
    void hideButtons() {
        if (mButtonsVisible) {
            mButtonsVisible = false;
            showTopBottom.setVisibility(View.GONE);
        }
        try {

            if (dbUtils == null) {
                return;
            }

            BookMarkBean bookMarkBean = dbUtils.findById(BookMarkBean.class, userId + "_" + fileId + "_" + String.valueOf(pageNumber));
            if (bookMarkBean != null) {
                bookMark.setImageResource(R.drawable.bookmark_checked);
            } else {
                bookMark.setImageResource(R.drawable.bookmark_unchecked);
            }
        } catch (DbException e) {
            e.printStackTrace();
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
        if (null != pdfView) {
            SharedPreferences prefs = getPreferences(MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("pageupgrade.apk", pageNumber);
            editor.commit();
        }

        double closeTime = System.currentTimeMillis();
        int readBookTime = (int) ((closeTime - openTime) / 1000);
        if (60 < readBookTime && readBookTime < 24 * 60 * 60 && resourceBean != null) {
            saveUserActionInfo("openBook", resourceBean.getId() + "", resourceBean.getProductType(), readBookTime + "");
        }
    }

    @Override
    protected void onDestroy() {
        if (playRecord != null) {
            playRecord.stop();
        }
        mUpdateHandler.removeCallbacksAndMessages(null);
        ApplicationDownLoadManager.getInstance().unregisterListener(this);
        super.onDestroy();
    }

    /**
     * The sound entry for the current page. It is shared by the play button, the download callback
     * and message 3, and playPageAudio and onGetSoundFinish replace it.
     */
    private PdfBookSoundBean pdfBookSoundBean;
   /**
    * Returns when the list is empty or has no entry for pageIndex. An entry with an empty URL
    * still becomes pdfBookSoundBean, but nothing is played or downloaded for it.
    */
   void playPageAudio(int pageIndex) {
        if (mPdfSoundList == null || mPdfSoundList.size() == 0 || pageIndex >= mPdfSoundList.size()) {
            return;
        }
        pdfBookSoundBean = mPdfSoundList.get(pageIndex);

        if (pdfBookSoundBean != null && !TextUtils.isEmpty(pdfBookSoundBean.getAttachUrl())) {
            String soundPath = sdFileManager.getEBooKSoundPath(pdfBookSoundBean.getProductId() + "", pdfBookSoundBean.getAttachUrl());
            if (FileUtils.fileExists(soundPath)) {
                if (isNeedPlay) {
                    isNeedPlay = false;
                    playPageSound(soundPath);
                }
            } else if (!NetWorkHelper.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(this, "请先在有网状态下浏览后，才可离线观看>.<", Toast.LENGTH_SHORT).show();
            } else
            {
                DownLoadFileBean fileBean = new DownLoadFileBean(pdfBookSoundBean.getAttachUrl(), pdfBookSoundBean.getId() + "", soundPath);
                ApplicationDownLoadManager.getInstance().startDownLoadJob(this, fileBean);
            }
        }
    }

}
