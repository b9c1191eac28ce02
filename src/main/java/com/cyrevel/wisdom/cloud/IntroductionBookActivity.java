/*
 * Shows one picture book's introduction screen. The book bean arrives in the launching Intent, a
 * presenter takes hold of it, and an EventBus message posted by this same activity fills in the
 * title, cover and stars. Two leaf images act as tabs, and their Boolean tags record which one is
 * selected. Each tab switch swaps the description and comment fragments and re-runs updateButton,
 * which uses that tag and the bean's zip URL to decide which read and download buttons are
 * visible. Download callbacks rewrite the download button's label, and onDestroy stops the three
 * looping animations and unregisters from EventBus and the download manager.
 */
package com.cyrevel.wisdom.cloud;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.CommentStarUtils;
import com.cyrevel.utils.DisplayUtil;
import com.cyrevel.utils.RecycleAnimalUtils;
import com.cyrevel.utils.ZipManager;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.PictureBookBean;
import com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager;
import com.cyrevel.wisdom.cloud.download.DownLoadFileListener;
import com.cyrevel.wisdom.event.IntroductionBookEventMessage;
import com.cyrevel.wisdom.fragment.PictrueBookCommentFragment;
import com.cyrevel.wisdom.fragment.PictrueBookDescFragment;
import com.cyrevel.wisdom.fragment.PictrueBookPostCommentFragment;
import com.cyrevel.wisdom.presenter.IntroductionBookPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图书介绍界面
 */
public class IntroductionBookActivity extends BaseActivity implements View.OnClickListener,DownLoadFileListener {

    @BindView(R.id.theme_background)
    ImageView themeBackground;
    @BindView(R.id.butterfly)
    ImageView butterfly;
    @BindView(R.id.childRead)
    ImageView childRead;
    @BindView(R.id.parentRead)
    ImageView parentRead;
    @BindView(R.id.dragonfly)
    ImageView dragonfly;
    @BindView(R.id.leaf1)
    ImageView leaf1;
    @BindView(R.id.leaf2)
    ImageView leaf2;
    @BindView(R.id.readAudio)
    ImageView readAudio;
    @BindView(R.id.theme_bee1)
    ImageView themeBee1;
    @BindView(R.id.theme_bee2)
    ImageView themeBee2;
    @BindView(R.id.authorization)
    ImageView authorization;
    @BindView(R.id.book_cover)
    SimpleDraweeView bookCover;
    @BindView(R.id.book_name)
    TextView bookName;
    @BindView(R.id.brief_introduction_text)
    TextView briefIntroductionText;
    @BindView(R.id.comment_text)
    TextView commentText;
    @BindView(R.id.book_star_1)
    ImageView bookStar1;
    @BindView(R.id.book_star_2)
    ImageView bookStar2;
    @BindView(R.id.book_star_3)
    ImageView bookStar3;
    @BindView(R.id.book_star_4)
    ImageView bookStar4;
    @BindView(R.id.book_star_5)
    ImageView bookStar5;
    @BindView(R.id.theme_back)
    ImageView themeBack;
    @BindView(R.id.commentBook)
    Button commentBook;
    @BindView(R.id.downloadButton)
    Button downloadButton;
    /**
     * Created only when the Intent carried a bean. The event handler, updateButton and the click
     * handlers all read the bean back from it through getPictureBookBean.
     */
    private IntroductionBookPresenter introductionBookPresenter;

    /**
     * Looping animators for the two bees and the dragonfly. They are created in startRecycleAnimal
     * and stopped and cleared in onDestroy.
     */
    private RecycleAnimalUtils themeBee1AnimalUtil;
    private RecycleAnimalUtils themeBee2AnimalUtil;
    private RecycleAnimalUtils dragonflyAnimalUtil;
    /**
     * Cached so that later tab switches show and hide the same fragment instances instead of
     * adding new ones; each is created the first time its tab opens.
     */
    private PictrueBookCommentFragment pictrueBookCommentFragment;
    private PictrueBookDescFragment pictrueBookDescFragment;
    /**
     * Non-null while a ZipManager is pending. dealDownLoadButton creates one only when this is
     * null, and a successful unzip callback sets it back to null.
     */
    private ZipManager zipManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A value below 1.5, such as 1.33, selects the 2048x1536 layout; a value such as 1.78
        // selects the 1920x1080 one.
        if (aspectRatio < 1.5) {
            setContentView(R.layout.activity_introduction_book_2048x1536);
        } else {
            setContentView(R.layout.activity_introduction_book_1920x1080);
        }
        // Registering before the post at the end of onCreate lets this activity receive its own
        // event 0. With ThreadMode.MAIN and a post from the main thread, EventBus delivers it
        // synchronously, so the header is filled before onCreate returns.
        EventBus.getDefault().register(this);
        // Views must be bound before formatLayout and updateButton touch them.
        ButterKnife.bind(this);
        // Null when the Intent has no extras or no PictureBookBean key.
        PictureBookBean pictureBookBean = getBundleExtras();
        // Must run before initPresenter, because updateButton unboxes leaf1's tag, which is null
        // until set here.
        formatLayout();
        bindClick();
        // The presenter must exist before the post below, because the handler reads the bean from
        // the presenter rather than from the message.
        initPresenter(pictureBookBean);
        EventBus.getDefault().post(new IntroductionBookEventMessage(pictureBookBean, 0));
        showPictrueBookDescFragment(pictureBookBean);
    }


    /**
     * Sets the title and tab fonts, and marks the introduction tab (leaf1) as selected through the
     * two tags that updateButton and the leaf click handlers read and rewrite.
     */
    private void formatLayout() {
        // 设置字体
        Typeface typeface = WisDomApplication.getInstance().getTypeface();
        briefIntroductionText.setTypeface(typeface);
        commentText.setTypeface(typeface);
        bookName.setTypeface(typeface);

        leaf1.setTag(true);
        leaf2.setTag(false);
    }

    public void initPresenter(PictureBookBean pictureBookBean) {
        if (pictureBookBean != null) {
            introductionBookPresenter = new IntroductionBookPresenter(this, pictureBookBean);
            introductionBookPresenter.initQuery();
            updateButton();
        }
    }

    /**
     * Hides all three buttons first. Only on the introduction tab do they come back: a bean whose
     * zip URL is null or empty gets the download button with "not yet open" text, any other bean
     * gets the child-read and parent-read buttons.
     */
    public void updateButton() {
        // Hiding first means that every early return below leaves none of the three shown, which
        // is what the comment tab needs.
        childRead.setVisibility(View.INVISIBLE);
        parentRead.setVisibility(View.INVISIBLE);
        downloadButton.setVisibility(View.INVISIBLE);
        // The cast unboxes the tag, so this relies on formatLayout having set it.
        boolean isIntroduction = (boolean) leaf1.getTag();
        if (!isIntroduction) {
            return;
        }

        PictureBookBean pictureBookBean = introductionBookPresenter.getPictureBookBean();

        if (pictureBookBean == null) {
            return;
        }

        if (TextUtils.isEmpty(pictureBookBean.getZipUrl())) {
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setText("绘本尚未开放");
        } else {
            childRead.setVisibility(View.VISIBLE);
            parentRead.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Acts on the message's what code. Codes 0 and 1 both refresh the title, a 4:3 cover and the
     * star row from the presenter's bean. Code 2 opens ReadingBookActivity with that bean under
     * the same PictureBookBean key this activity reads its own extras from. Any other code does
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateEventBus(IntroductionBookEventMessage introductionBookEventMessage) {
        // The star drawable ids are resolved by resource name on every event, before the switch,
        // even for code 2, which does not use them.
        int starEmptyId = WisDomApplication.getInstance().getReflectId("introduction_book_star_empty");
        int starId = WisDomApplication.getInstance().getReflectId("introduction_book_star");
        int halfStarId = WisDomApplication.getInstance().getReflectId("introduction_book_half_star");
        switch (introductionBookEventMessage.getWhat()) {
            case 0:
                PictureBookBean pictureBookBean = introductionBookPresenter.getPictureBookBean();

                bookName.setText(pictureBookBean.getBookName());
                // A width-to-height ratio of 4:3 for the cover view.
                bookCover.setAspectRatio(1.3333f);


                CommentStarUtils.showStar(starEmptyId, starId, halfStarId,
                        pictureBookBean.getScore(), bookStar1, bookStar2, bookStar3, bookStar4, bookStar5);
                ImageLoader.loadImage(bookCover, pictureBookBean.getBookIcon());
                break;
            case 1:
                PictureBookBean pictureBookBean1 = introductionBookPresenter.getPictureBookBean();
                bookName.setText(pictureBookBean1.getBookName());
                bookCover.setAspectRatio(1.3333f);
                CommentStarUtils.showStar(starEmptyId, starId, halfStarId,
                        pictureBookBean1.getScore(), bookStar1, bookStar2, bookStar3, bookStar4, bookStar5);
                ImageLoader.loadImage(bookCover, pictureBookBean1.getBookIcon());
                break;
            case 2:
                Bundle bundle = new Bundle();
                bundle.putParcelable("PictureBookBean", introductionBookPresenter.getPictureBookBean());
                openActivity(ReadingBookActivity.class, bundle);
                break;
        }
    }

    @Override
    protected void initAnimal() {
        startRecycleAnimal();
    }

    /**
     * Each animator gets a start of screen width minus view width, an end of screen width, and the
     * view width. On a 1920-pixel-wide screen with a 100-pixel bee, the values are 1820, 1920 and
     * 100.
     */
    public void startRecycleAnimal() {
        Rect themeBee1Rect = DisplayUtil.getViewLocation(themeBee1);
        Rect themeBee2Rect = DisplayUtil.getViewLocation(themeBee2);
        Rect dragonflyRect = DisplayUtil.getViewLocation(dragonfly);

        themeBee1AnimalUtil = new RecycleAnimalUtils(themeBee1, 40f);
        themeBee1AnimalUtil.initAnimalParams(getDisplayMetrics().widthPixels - themeBee1Rect.width(), getDisplayMetrics().widthPixels, themeBee1Rect.width());
        themeBee1AnimalUtil.startRecycleAniaml();

        themeBee2AnimalUtil = new RecycleAnimalUtils(themeBee2, 50f);
        themeBee2AnimalUtil.initAnimalParams(getDisplayMetrics().widthPixels - themeBee2Rect.width(), getDisplayMetrics().widthPixels, themeBee2Rect.width());
        themeBee2AnimalUtil.startRecycleAniaml();

        dragonflyAnimalUtil = new RecycleAnimalUtils(dragonfly, 20f);
        dragonflyAnimalUtil.initAnimalParams(getDisplayMetrics().widthPixels - dragonflyRect.width(), getDisplayMetrics().widthPixels, dragonflyRect.width());
        dragonflyAnimalUtil.startRecycleAniaml();
    }

    /**
     * Returns null unless the Intent has extras and they contain the PictureBookBean key.
     */
    private PictureBookBean getBundleExtras() {
        PictureBookBean pictureBookBean = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("PictureBookBean")) {
                pictureBookBean = bundle.getParcelable("PictureBookBean");
            }
        }
        return pictureBookBean;
    }

    /**
     * A new clickable view must be registered here as well as given its own case.
     */
    public void bindClick() {
        childRead.setOnClickListener(this);
        parentRead.setOnClickListener(this);
        themeBack.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        leaf1.setOnClickListener(this);
        leaf2.setOnClickListener(this);
        commentBook.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
        // Every click is handed to the base class's onClickViewAnimal; no view is handled directly
        // here.
        onClickViewAnimal(view);
    }

    /**
     * Per-view handling. The child and parent read buttons pass "1" and "0" to parentingReading,
     * the back image finishes the activity, the leaves switch tabs, and the comment button starts
     * the comment flow.
     */
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.childRead:
                introductionBookPresenter.parentingReading("1");
                break;
            case R.id.parentRead:
                introductionBookPresenter.parentingReading("0");
                break;

            case R.id.theme_back:
                finish();
                break;
            case R.id.downloadButton:
                dealDownLoadButton();
                break;
            case R.id.leaf1:
                // The tags change before updateButton runs at the end of this case, so it sees the
                // introduction tab as selected and restores the read or download buttons.
                leaf1.setTag(true);
                leaf2.setTag(false);
                leaf1.setImageResource(WisDomApplication.getInstance().getReflectId("introduction_book_leaf_s"));
                leaf2.setImageResource(WisDomApplication.getInstance().getReflectId("introduction_book_leaf_n"));
                commentText.setTextColor(Color.parseColor("#b08600"));
                briefIntroductionText.setTextColor(Color.WHITE);
                showPictrueBookDescFragment(introductionBookPresenter.getPictureBookBean());
                commentBook.setVisibility(View.INVISIBLE);
                updateButton();
                break;
            case R.id.leaf2:
                // With leaf1's tag false, the updateButton call below hides all three action
                // buttons, so the comment button is the only action shown on this tab.
                leaf1.setTag(false);
                leaf2.setTag(true);
                leaf1.setImageResource(WisDomApplication.getInstance().getReflectId("introduction_book_leaf_n"));
                leaf2.setImageResource(WisDomApplication.getInstance().getReflectId("introduction_book_leaf_s"));
                commentText.setTextColor(Color.WHITE);
                briefIntroductionText.setTextColor(Color.parseColor("#b08600"));
                showPictrueBookCommentFragment(introductionBookPresenter.getPictureBookBean());
                commentBook.setText("我也要评论");
                commentBook.setVisibility(View.VISIBLE);
                updateButton();
                break;
            case R.id.commentBook:
                commentBook();
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluates button visibility each time the screen comes back to the foreground, for
        // example after returning from ReadingBookActivity.
        updateButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops later events from reaching this destroyed activity. The animators
        // are then stopped and all cached helpers released.
        EventBus.getDefault().unregister(this);
        if (themeBee1AnimalUtil != null) {
            themeBee1AnimalUtil.stopRecycleAniaml();
            themeBee1AnimalUtil = null;
        }
        if (themeBee2AnimalUtil != null) {
            themeBee2AnimalUtil.stopRecycleAniaml();
            themeBee2AnimalUtil = null;
        }
        if (dragonflyAnimalUtil != null) {
            dragonflyAnimalUtil.stopRecycleAniaml();
            dragonflyAnimalUtil = null;
        }
        if (zipManager != null) {
            zipManager = null;
        }
        pictrueBookCommentFragment = null;
        pictrueBookDescFragment = null;
        ApplicationDownLoadManager.getInstance().unregisterListener(this);
    }

    /**
     * The first call adds the description fragment to the shared container; later calls show it
     * and hide the comment fragment. A null bean does nothing.
     */
    private void showPictrueBookDescFragment(PictureBookBean pictureBookBean) {
        if (pictureBookBean == null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (pictrueBookDescFragment == null) {
            pictrueBookDescFragment = PictrueBookDescFragment.newInstance(pictureBookBean);
            fragmentTransaction.add(R.id.book_introduction_fragment, pictrueBookDescFragment, "PictrueBookDescFragment");
        } else {
            fragmentTransaction.show(pictrueBookDescFragment);
            // the comment fragment only exists once its tab has been opened
            if (pictrueBookCommentFragment != null) {
                fragmentTransaction.hide(pictrueBookCommentFragment);
            }
        }
        fragmentTransaction.commit();
    }

    /**
     * The first call adds the comment fragment and hides the description fragment in one
     * transaction, so only one is visible. Later calls just swap their visibility. Both paths
     * expect the description fragment added during onCreate.
     */
    private void showPictrueBookCommentFragment(PictureBookBean pictureBookBean) {
        if (pictureBookBean == null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (pictrueBookCommentFragment == null) {
            pictrueBookCommentFragment = PictrueBookCommentFragment.newInstance(pictureBookBean);
            fragmentTransaction.add(R.id.book_introduction_fragment, pictrueBookCommentFragment, "PictrueBookCommentFragment");
            fragmentTransaction.hide(pictrueBookDescFragment);
        } else {
            fragmentTransaction.hide(pictrueBookDescFragment);
            fragmentTransaction.show(pictrueBookCommentFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Builds a new post-comment fragment on each call and adds it to a separate container. Because
     * the transaction is on the back stack, Back removes it again, and its exit uses the
     * push_top_out animation.
     */
    private void showCommentFragment(PictureBookBean pictureBookBean) {
        if (pictureBookBean == null) return;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        PictrueBookPostCommentFragment fragment = PictrueBookPostCommentFragment.newInstance(pictureBookBean);
        fragmentTransaction.setCustomAnimations(R.anim.push_top_in, R.anim.push_top_out, R.anim.push_top_in, R.anim.push_top_out);
        fragmentTransaction.add(R.id.book_comment_fragment, fragment, "PictrueBookPostCommentFragment");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @Override
    public void onDownLoadFailure(String url, String message) {
        downloadButton.setText("下载失败");
    }

    @Override
    public void onDownLoadLoading(String fileName, long fileSize, long loadedSize, long speed) {
        // Multiplying by 1F forces float division. For example, 512 of 2048 bytes gives 0.25 * 100
        // = 25, shown as "暂停 (25%)". A fileSize of 0 yields 0 for NaN or Integer.MAX_VALUE for
        // infinity after the int cast.
        int progress=(int)(loadedSize/(fileSize*1F)*100);
        downloadButton.setText("暂停 ("+progress+"%)");
    }

    @Override
    public void onDownLoadStart(String fileName) {
        downloadButton.setText("开始下载");

    }

    @Override
    public void onDownLoadSuccess(String fileName) {
        // After the label changes, success leads into dealDownLoadButton, which sets up a
        // ZipManager if none is pending.
        downloadButton.setText("下载完成");
        dealDownLoadButton();
    }

    @Override
    public void onDownLoadPause(String fileName) {
        downloadButton.setText("下载暂停");
    }

    /**
     * Creates a ZipManager only when none is pending, so repeated clicks and success callbacks
     * reuse the existing one. A successful unzip refreshes the buttons and clears the field so the
     * next call builds a new manager; a failed unzip leaves the field set.
     */
    public void dealDownLoadButton() {
        if (zipManager == null) {
            zipManager = new ZipManager(new ZipManager.ZipCallBack() {
                @Override
                public void zipScuess(String file) {
                    updateButton();
                    zipManager = null;
                }

                @Override
                public void zipFailed(String file) {
                }
            });
        }
    }


    /**
     * A logged-in user gets the post-comment fragment for the presenter's bean; anyone else is
     * sent to the login screen instead.
     */
    public void commentBook() {
        if (getUserModule().isLogin()) {
            showCommentFragment(introductionBookPresenter.getPictureBookBean());
        } else {
            openLoginActicity();
        }
    }
}
