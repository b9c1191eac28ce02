/*
 * Runs the full-screen playback page for one sound item of a resource. It shows the item's name,
 * lyric text, play-mode, collect and download icons, and turns button taps into calls on
 * SoundBookFragmentListener, while the host pushes state back through controlPlayButton,
 * controlMusicPlayMode and updateAudioSeekBar. The resource and the sound item arrive as
 * newInstance arguments and are read in onCreate. Both must be non-null, because initViews and
 * setResourceSoundBeanData dereference them. onCreateView binds the views, registers with
 * ApplicationDownLoadManager and then fills the views, so setResourceSoundBean and the control
 * methods need the bound views. Downloads go straight to ApplicationDownLoadManager and collection
 * to ProductSubCollectionEntry, and the callbacks from each refresh the matching icon.
 */
package com.cyrevel.wisdom.course.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.bean.ResourceDownloadBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager;
import com.cyrevel.wisdom.cloud.download.DownLoadFileBean;
import com.cyrevel.wisdom.cloud.download.DownLoadFileListener;
import com.cyrevel.wisdom.entry.ProductSubCollectionEntry;

/**
 * 用于显示资源内部播放页面
 */
public class TeacherCourseSoundBookFragment extends BaseFragment implements View.OnClickListener
        , SeekBar.OnSeekBarChangeListener, DownLoadFileListener, ProductSubCollectionEntry.ProductSubCollectionListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.root_view)
    AutoFrameLayout rootView;
    @BindView(R.id.song_name)
    TextView songName;
    @BindView(R.id.audio_seekbar)
    SeekBar audioSeekbar;
    @BindView(R.id.current_time)
    TextView currentTime;
    @BindView(R.id.total_time)
    TextView totalTime;
    @BindView(R.id.play_song)
    ImageView playSong;
    @BindView(R.id.pre_song)
    ImageView preSong;
    @BindView(R.id.next_song)
    ImageView nextSong;
    @BindView(R.id.play_mode)
    ImageView playMode;
    @BindView(R.id.collect_button)
    ImageView collectButton;
    @BindView(R.id.lyrics_text)
    TextView lyricsText;
    @BindView(R.id.download_button)
    SimpleDraweeView downloadButton;
    @BindView(R.id.function_view)
    AutoRelativeLayout functionView;

    /**
     * Fetched from the application in initViews; the download branch of onViewClick builds file
     * paths with it.
     */
    private SDFileManager sdFileManager;
    /**
     * Track length last passed to updateAudioSeekBar. It stays -1 until that first call, and
     * onProgressChanged scales progress by it.
     */
    private int duration = -1;
    /**
     * Play-mode code shown on the playMode icon, with 0, 1 or 2 mapped in initViews; -1 selects no
     * icon. Set it before onCreateView so that initViews can pick the icon.
     */
    private int playSongMode = -1;
    /**
     * Stays true when the argument is absent; false hides functionView in initViews.
     */
    private boolean functionViewVisible = true;
    private ResourceBean resourceBean;
    private ResourceCatalogSubBean resourceSoundBean;
    /**
     * Created on the first collect tap and reused after that; onDestroyView cancels it and clears
     * it.
     */
    private ProductSubCollectionEntry productSubCollectionEntry;
    /**
     * May be null, so every call site checks it before use.
     */
    private SoundBookFragmentListener listener;

    /**
     * Stores the inputs under keys that onCreate reads back, so a renamed key must change in both
     * places.
     */
    public static TeacherCourseSoundBookFragment newInstance(ResourceBean resourceBean, ResourceCatalogSubBean resourceSoundBean, boolean showFunctionView) {
        TeacherCourseSoundBookFragment fragment = new TeacherCourseSoundBookFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ResourceBean", resourceBean);
        bundle.putParcelable("ResourceSoundBean", resourceSoundBean);
        bundle.putBoolean("FunctionViewVisible", showFunctionView);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Each value is read only when its key is present, so a missing key leaves the field
        // default: null beans and a visible function bar.
        if (bundle != null && bundle.containsKey("ResourceBean")) {
            resourceBean = bundle.getParcelable("ResourceBean");
        }
        if (bundle != null && bundle.containsKey("ResourceSoundBean")) {
            resourceSoundBean = bundle.getParcelable("ResourceSoundBean");
        }
        if (bundle != null && bundle.containsKey("FunctionViewVisible")) {
            functionViewVisible = bundle.getBoolean("FunctionViewVisible");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the layout root are not applied
        // here.
        View view = inflater.inflate(R.layout.fragment_teacher_course_sound_book_layout, null, false);
        ButterKnife.bind(this, view);
        // Paired with unregisterListener in onDestroyView, so download callbacks arrive while the
        // views exist.
        ApplicationDownLoadManager.getInstance().registerListener(this);
        bindClick();
        initViews();
        // Runs after initViews. Both fill the lyrics and the download icon, and this one also sets
        // the name and the collect icon.
        setResourceSoundBeanData();
        return view;
    }

    public void setListener(SoundBookFragmentListener listener) {
        this.listener = listener;
    }

    public void setPlaySongMode(int playSongMode) {
        this.playSongMode = playSongMode;
    }


    /**
     * Replaces the shown sound item in place and redraws its name, lyrics, collect and download
     * icons, so the views must already be bound.
     */
    public void setResourceSoundBean(ResourceCatalogSubBean resourceSoundBean) {
        this.resourceSoundBean = resourceSoundBean;
        setResourceSoundBeanData();
    }

    private void initViews() {
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();
        // 0: single repeat, 1: repeat all, 2: random
        if (playSongMode == 0) {
            playMode.setImageResource(R.drawable.sound_single_button);
        } else if (playSongMode == 1) {
            playMode.setImageResource(R.drawable.sound_all_button);
        } else if (playSongMode == 2) {
            playMode.setImageResource(R.drawable.sound_random_button);
        }
        // Lyrics fall back from the English text to the Chinese text, and nullToString makes a
        // null field count as empty. The fixed no-subtitle message appears only when both are
        // empty.
        if (!TextUtils.isEmpty(CommonUtils.nullToString(resourceSoundBean.getTexten()))) {
            lyricsText.setText(CommonUtils.nullToString(resourceSoundBean.getTexten()));
        } else if (!TextUtils.isEmpty(CommonUtils.nullToString(resourceSoundBean.getTextch()))) {
            lyricsText.setText(CommonUtils.nullToString(resourceSoundBean.getTextch()));
        } else {
            lyricsText.setText("该章节没有字幕");
        }
        // Only hides the bar; a true value leaves the layout's own visibility unchanged.
        if (!functionViewVisible) {
            functionView.setVisibility(View.GONE);
        }
        setDownloadButton();
    }

    private void setDownloadButton() {
        // The parent resource id, as a string, is the product key of the local path, the same
        // value initDownloadBean stores as pid, so the icon reflects the file that a download
        // writes.
        if (checkFileExist("" + resourceBean.getId(), resourceSoundBean.getMpUrl())) {
            ImageLoader.loadDrawable(downloadButton, R.drawable.sound_downloaded);
        } else {
            ImageLoader.loadDrawable(downloadButton, R.drawable.sound_download_button);
        }
    }

    public boolean checkFileExist(String productId, String resourceUrl) {
        // Builds the local path from the product id and the resource URL through SDFileManager,
        // then reports whether a file exists there.
        if (FileUtils.fileExists(WisDomApplication.getInstance().getSDFileManager().getResourceFilePath(productId, resourceUrl))) {
            return true;
        } else {
            return false;
        }
    }

    private void setResourceSoundBeanData() {
        // The name is applied on the first global layout after this call, not at once, so songName
        // has already been laid out when its text is set.
        songName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first, so the callback runs once for each call of this method.
                songName.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                songName.setText(resourceSoundBean.getSourceName());
                songName.requestFocus();
            }
        });

        if (!TextUtils.isEmpty(CommonUtils.nullToString(resourceSoundBean.getTexten()))) {
            lyricsText.setText(CommonUtils.nullToString(resourceSoundBean.getTexten()));
        } else if (!TextUtils.isEmpty(CommonUtils.nullToString(resourceSoundBean.getTextch()))) {
            lyricsText.setText(CommonUtils.nullToString(resourceSoundBean.getTextch()));
        } else {
            lyricsText.setText("该章节没有字幕");
        }
        // markStatus 1 shows the collected icon, and any other value shows the plain one.
        if (resourceSoundBean.getMarkStatus() == 1) {
            collectButton.setImageResource(R.drawable.resource_collect_selected);
        } else {
            collectButton.setImageResource(R.drawable.resource_sub_collect_image);
        }
        setDownloadButton();
    }


    public void bindClick() {
        backArrow.setOnClickListener(this);
        playSong.setOnClickListener(this);
        preSong.setOnClickListener(this);
        nextSong.setOnClickListener(this);
        playMode.setOnClickListener(this);
        audioSeekbar.setOnSeekBarChangeListener(this);
        downloadButton.setOnClickListener(this);
        collectButton.setOnClickListener(this);
        // Returning true consumes every touch on the root, so taps on blank areas of this page do
        // not pass through to views behind it.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every registered click is handed to onClickViewAnimal from BaseFragment, and the
        // per-button actions are in onViewClick.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // The five playback and navigation buttons only forward to the listener and change no
        // state here; collect and download are handled inside this fragment.
        switch (v.getId()) {
            case R.id.back_arrow:
                if (listener != null) {
                    listener.onHideSoundBookFragment();
                }
                break;
            case R.id.play_song:
                if (listener != null) {
                    listener.onPlayButtonClick();
                }
                break;
            case R.id.pre_song:
                if (listener != null) {
                    listener.onPreSongClick();
                }
                break;
            case R.id.next_song:
                if (listener != null) {
                    listener.onNextSongClick();
                }
                break;
            case R.id.play_mode:
                if (listener != null) {
                    listener.onPlayModeChange();
                }
                break;
            case R.id.collect_button:
                saveProductSubCollection();
                break;
            case R.id.download_button:
                // A file already on disk starts no download; the else branch only refreshes the
                // icon.
                if (!checkFileExist("" + resourceBean.getId(), resourceSoundBean.getMpUrl())) {
                    // Looks up a known job with the same URL. Null means the manager has none, so
                    // a new job is built and started.
                    DownLoadFileBean downLoadFileBean = ApplicationDownLoadManager.getInstance().checkDownloadUrl(resourceSoundBean.getMpUrl());
                    if (downLoadFileBean == null) {
                        ResourceDownloadBean resourceDownloadBean = initDownloadBean();
                        // The path is keyed by pid, the parent resource id, so it is the same path
                        // that checkFileExist tests.
                        String filePath = sdFileManager.getResourceFilePath("" + resourceDownloadBean.getPid(), resourceDownloadBean.getResourceUrl());
                        DownLoadFileBean bean = new DownLoadFileBean(resourceDownloadBean.getResourceUrl(), resourceDownloadBean.getResourceName(), filePath);
                        bean.setResourceBean(resourceBean);
                        bean.setResourceDownloadBean(resourceDownloadBean);
                        ApplicationDownLoadManager.getInstance().startDownLoadJob(getActivity(), bean);
                    } else {
                        // 2: download in progress
                        if (downLoadFileBean.getDownLoadState() == 2) {
                            CommonUtils.showShortToast(getActivity(), "正在下载，请稍后...");
                        } else {
                            // Any job state other than 2 starts a fresh job, built exactly as in
                            // the null case above.
                            ResourceDownloadBean resourceDownloadBean = initDownloadBean();
                            String filePath = sdFileManager.getResourceFilePath("" + resourceDownloadBean.getPid(), resourceDownloadBean.getResourceUrl());
                            DownLoadFileBean bean = new DownLoadFileBean(resourceDownloadBean.getResourceUrl(), resourceDownloadBean.getResourceName(), filePath);
                            bean.setResourceBean(resourceBean);
                            bean.setResourceDownloadBean(resourceDownloadBean);
                            ApplicationDownLoadManager.getInstance().startDownLoadJob(getActivity(), bean);
                        }
                    }
                } else {
                    setDownloadButton();
                }
                break;
        }
    }

    /**
     * Copies the sound item's fields into a download record. pid comes from the parent resource
     * and the name from getPname, not getSourceName. exist is the current disk check, which is
     * normally false here because onViewClick calls this only when the file is missing.
     */
    public ResourceDownloadBean initDownloadBean() {
        ResourceDownloadBean resourceDownloadBean = new ResourceDownloadBean();
        resourceDownloadBean.setId(resourceSoundBean.getId());
        resourceDownloadBean.setResourceName(resourceSoundBean.getPname());
        resourceDownloadBean.setResourceUrl(resourceSoundBean.getMpUrl());
        resourceDownloadBean.setCatalogId(resourceSoundBean.getCatalogId());
        resourceDownloadBean.setCatalogName(resourceSoundBean.getCatalogName());
        resourceDownloadBean.setDuration(resourceSoundBean.getDuration());
        resourceDownloadBean.setTexten(resourceSoundBean.getTexten());
        resourceDownloadBean.setTextch(resourceSoundBean.getTextch());
        resourceDownloadBean.setPid(resourceBean.getId());
        resourceDownloadBean.setExist(checkFileExist("" + resourceBean.getId(), resourceSoundBean.getMpUrl()));
        return resourceDownloadBean;
    }

    /**
     * 改变当当前播放歌曲的模式
     */
    public void controlMusicPlayMode(int playSongMode) {
        // The mode is stored as well as drawn, so initViews shows the same icon if the view is
        // rebuilt. An unknown code keeps the current icon.
        this.playSongMode = playSongMode;
        if (playSongMode == 0) {
            playMode.setImageResource(R.drawable.sound_single_button);
        } else if (playSongMode == 1) {
            playMode.setImageResource(R.drawable.sound_all_button);
        } else if (playSongMode == 2) {
            playMode.setImageResource(R.drawable.sound_random_button);
        }
    }

    public void controlPlayButton(boolean isPlaying) {
        if (isPlaying) {
            playSong.setImageResource(R.drawable.resource_sound_pause_image);
        } else {
            playSong.setImageResource(R.drawable.resource_sound_play_image);
        }
    }

    /**
     * Maps the position to a progress value out of 1000: currentTime 30000 with duration 120000
     * gives 0.25 × 1000 = 250. When duration is 0 or less, only the two labels change.
     */
    public void updateAudioSeekBar(int currentTime, int duration) {
        this.duration = duration;
        if (audioSeekbar != null && this.duration > 0) {
            // The 1f forces floating-point division, so a position below duration is not truncated
            // to 0 before the multiply.
            double progress = 1f * currentTime / this.duration * 1000;
            audioSeekbar.setProgress((int) progress);
        }
        // Written after setProgress, whose onProgressChanged callback sets this label from the
        // rounded progress, so the exact position is what stays on screen.
        this.currentTime.setText(CommonUtils.stringFormatterTime(currentTime));
        totalTime.setText(CommonUtils.stringFormatterTime(this.duration));
    }

    /**
     * Cancels any pending collection request and drops the entry, so the next save creates a new
     * one. Leaves the download manager's listeners; onCreateView registers again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (productSubCollectionEntry != null) {
            productSubCollectionEntry.cancelEntry();
            productSubCollectionEntry = null;
        }
        // Balances the registerListener call in onCreateView, so download callbacks stop once the
        // views are gone.
        ApplicationDownLoadManager.getInstance().unregisterListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Inverts updateAudioSeekBar: progress 250 with duration 120000 gives 250 × 120000 / 1000
        // = 30000. The long cast keeps the product from overflowing int, as 1000 × 3,000,000
        // would. fromUser is ignored, so programmatic progress changes update the label too.
        int processNow = (int) ((long) progress * duration / 1000);
        currentTime.setText(CommonUtils.stringFormatterTime(processNow));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Shows the pressed thumb with an offset while dragging, and onStopTrackingTouch restores
        // both.
        seekBar.setThumbOffset(15);
        seekBar.setThumb(getActivity().getResources().getDrawable(
                R.drawable.bottom_thumb_pressed));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekBar.setThumbOffset(0);
        seekBar.setThumb(getActivity().getResources().getDrawable(
                R.drawable.bottom_thumb_normal));
        // The listener receives the SeekBar itself so that the chosen progress can be read from
        // it; this fragment performs no seek.
        if (listener != null) {
            listener.onSeekToSpecifiedPosition(seekBar);
        }
    }

    /**
     * Implemented by the host; the back arrow, play, previous, next, mode and seek actions all
     * reach it, and every method returns void.
     */
    public interface SoundBookFragmentListener {
        void onHideSoundBookFragment();

        void onPlayButtonClick();

        void onPreSongClick();

        void onNextSongClick();

        void onPlayModeChange();

        void onSeekToSpecifiedPosition(SeekBar seekBar);
    }

    @Override
    public void onDownLoadStart(String resourceUrl) {
        // The download callbacks ignore resourceUrl, so these toasts appear for any job the
        // manager reports to this listener.
        CommonUtils.showShortToast(getActivity(), "开始下载");
    }

    @Override
    public void onDownLoadLoading(String resourceUrl, long downloadLength, long totalLength, long avgSeep) {

    }

    @Override
    public void onDownLoadPause(String resourceUrl) {

    }

    @Override
    public void onDownLoadSuccess(String resourceUrl) {
        CommonUtils.showShortToast(getActivity(), "下载成功");
        // Refreshes the icon from the disk check for the current item, not from the URL argument.
        setDownloadButton();

    }

    @Override
    public void onDownLoadFailure(String resourceUrl, String error) {
        CommonUtils.showShortToast(getActivity(), "下载失败");
    }

    /**
     * markStatus 0 sends a collect request, and any other value sends an uncollect request. The
     * progress dialog stays up until onSaveFinish dismisses it.
     */
    public void saveProductSubCollection() {
        if (productSubCollectionEntry == null) {
            productSubCollectionEntry = new ProductSubCollectionEntry(getActivity(), this);
        }
        int productSubId = resourceSoundBean.getId();
        // The user id comes from BaseFragment's user module and is sent as a string, together with
        // the item id and the type "sound".
        String customId = "" + getUserModule().getUserId();
        boolean collect = resourceSoundBean.getMarkStatus() == 0 ? true : false;
        showProgressDialog("正在提交数据，请稍后...");
        productSubCollectionEntry.saveProductSubCollection("" + productSubId, customId, "sound", collect);

    }

    @Override
    public void onSaveFinish(String code, String msg, boolean collect) {
        // Dismissed first, so the dialog closes whether or not the save succeeded.
        dismissProgressDialog();
        // "0" means success, and the echoed collect flag sets the new markStatus and icon, so the
        // next tap sends the opposite request. Any other code leaves the state unchanged and
        // toasts the returned message.
        if (code.equals("0")) {
            if (collect) {
                resourceSoundBean.setMarkStatus(1);
                collectButton.setImageResource(R.drawable.resource_collect_selected);
            } else {
                resourceSoundBean.setMarkStatus(0);
                collectButton.setImageResource(R.drawable.resource_sub_collect_image);
            }
        } else {
            CommonUtils.showShortToast(getActivity(), msg);
        }

    }
}
