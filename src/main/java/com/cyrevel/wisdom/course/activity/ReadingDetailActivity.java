/*
 * Shows the detail page for one reading resource passed in the launching intent: it fills the page
 * from that bean at once, then asks the server for fresh detail and redraws from the reply. A tap
 * on the download area walks a three-state flow based on local files. With no zip it downloads
 * through the shared download manager, with a zip but no folder it unpacks with ZipManager, and
 * with both it opens the reader. Download callbacks, filtered by URL, set the button label, and on
 * success they re-enter that flow so unpacking starts without another tap. The bookshelf button
 * sends the opposite of the current markStatus and updates the page from the reply. onDestroy
 * removes the download listener added in onCreate and cancels pending requests.
 */
package com.cyrevel.wisdom.course.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.utils.ZipManager;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.ResourceGridRecyclerAdapter;
import com.cyrevel.wisdom.adapter.ResourcePracticeModelAdapter;
import com.cyrevel.wisdom.adapter.ResourceRecommendRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourcePracticeModelBean;
import com.cyrevel.wisdom.circle.ShareBean;
import com.cyrevel.wisdom.circle.ShareToCircleActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.ReadingBookActivity;
import com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager;
import com.cyrevel.wisdom.cloud.download.DownLoadFileBean;
import com.cyrevel.wisdom.cloud.download.DownLoadFileListener;
import com.cyrevel.wisdom.entry.GetResourceDetailEntry;
import com.cyrevel.wisdom.entry.SaveProductLoverEntry;
import com.cyrevel.wisdom.preferences.ReadingBookPreferences;
import com.cyrevel.wisdom.student.activity.StudentSelfTestingActivity;

/**
 * Implements the server-reply and download listener interfaces so this activity receives detail,
 * bookshelf and download events directly.
 */
public class ReadingDetailActivity extends BaseActivity implements
        View.OnClickListener, GetResourceDetailEntry.ResourceDetailListener,
        SaveProductLoverEntry.SaveProductLoveryListener, DownLoadFileListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.download_view)
    AutoRelativeLayout downloadView;
    @BindView(R.id.bookshelf_add_view)
    AutoRelativeLayout bookshelfAddView;
    @BindView(R.id.tips_text)
    TextView tipsText;
    @BindView(R.id.resource_icon)
    SimpleDraweeView resourceIcon;
    @BindView(R.id.resource_name)
    TextView resourceName;
    @BindView(R.id.download_text)
    TextView downLoadText;
    @BindView(R.id.download_image)
    ImageView downloadImage;
    @BindView(R.id.bookshelf_add_image)
    ImageView bookshelfAddImage;
    @BindView(R.id.bookshelf_add_text)
    TextView bookshelfAddText;
    @BindView(R.id.resource_label)
    TextView resourceLabel;
    @BindView(R.id.model_recycler_view)
    RecyclerView modelRecyclerView;
    @BindView(R.id.practice_view)
    AutoLinearLayout practiceView;
    @BindView(R.id.recommend_recycler_view)
    RecyclerView recommendRecyclerView;
    @BindView(R.id.recommend_view)
    AutoLinearLayout recommendView;
    @BindView(R.id.relative_view)
    AutoLinearLayout relativeView;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.img_vip_icon)
    ImageView mIVVipIcon;
    @BindView(R.id.relative_recycler_view)
    RecyclerView relativeRecyclerView;
    @BindView(R.id.online_reading_view)
    AutoRelativeLayout onlineReadingView;


    private ResourcePracticeModelAdapter modelAdapter;
    private ResourceGridRecyclerAdapter relativeAdapter;
    private ResourceRecommendRecyclerAdapter recommendAdapter;
    /**
     * The resource on display; it comes from the intent and is replaced whole by the server reply,
     * and every click handler and callback reads it.
     */
    private ResourceBean resourceBean;
    /**
     * Built anew on each online-reading tap, only to carry the product URL as a link.
     */
    private ResourceBean webReadingBean;
    private SDFileManager sdFileManager;
    /**
     * Created lazily on a download tap and set back to null in both zip callbacks, so the next tap
     * builds a fresh one.
     */
    private ZipManager zipManager;
    private GetResourceDetailEntry getResourceDetailEntry;
    private SaveProductLoverEntry saveProductLoverEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_detail_layout);
        // Paired with unregisterListener in onDestroy.
        ApplicationDownLoadManager.getInstance().registerListener(this);
        // Must run before initView and bindClicks, because the @BindView fields stay null until
        // bound.
        ButterKnife.bind(this);
        // Must precede initView, since initView ends in setResourceData, which reads resourceBean.
        getBundleExtras();
        initView(savedInstanceState);
        bindClicks();
    }

    /**
     * Reads the bean stored under "ResourceBean"; a toast appears only when the key exists but the
     * parcel is null.
     */
    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("ResourceBean")) {
            resourceBean = bundle.getParcelable("ResourceBean");
            if (resourceBean == null) {
                CommonUtils.showShortToast(this, "缺少必要参数");
                return;
            }
        }
    }

    private void initView(Bundle savedInstanceState) {
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();

        SpannableStringBuilder builder = new SpannableStringBuilder("温馨提示：离线下载，点读效果更流畅！");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#F87860"));
        // Colours indices 0 to 4, i.e. the four-character label and its full-width colon;
        // EXCLUSIVE_INCLUSIVE lets text inserted at the span's end take the colour too.
        builder.setSpan(redSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tipsText.setText(builder);

        // Vertical scrolling is turned off, so this list lays out its rows and leaves scrolling to
        // its container; the recommend list below does the same.
        LinearLayoutManager modelLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        modelLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        modelRecyclerView.setLayoutManager(modelLayoutManager);
        modelAdapter = new ResourcePracticeModelAdapter(this);
        modelAdapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any isVip value other than 1 gets the VIP dialog; position indexes the bean's
                // source list, which is the list setResourceData gave to modelAdapter, so rows and
                // data line up.
                if (getUserModule().getIsVip() != 1) {
                    toOpenVip();
                } else {
                    ResourcePracticeModelBean model = resourceBean.getSourceList().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("ResourceBean", resourceBean);
                    bundle.putParcelable("ResourcePracticeModelBean", model);
                    openActivity(StudentSelfTestingActivity.class, bundle);
                }
            }
        });
        modelRecyclerView.setItemAnimator(new DefaultItemAnimator());
        modelRecyclerView.setAdapter(modelAdapter);

        LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recommendLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recommendRecyclerView.setLayoutManager(recommendLayoutManager);
        recommendAdapter = new ResourceRecommendRecyclerAdapter(this);
        recommendAdapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Indexes the recommend list that setResourceData passed to recommendAdapter.
                ResourceBean bean = resourceBean.getRecommendList().get(position);
                ProductOperationUtils.openProductResource(ReadingDetailActivity.this, bean, false, false);
            }
        });
        recommendRecyclerView.setItemAnimator(new DefaultItemAnimator());
        recommendRecyclerView.setAdapter(recommendAdapter);

        // Three columns; nested scrolling is off so flings go to the parent.
        GridLayoutManager relativeLayoutManager = new GridLayoutManager(this, 3);
        relativeRecyclerView.setLayoutManager(relativeLayoutManager);
        relativeRecyclerView.setNestedScrollingEnabled(false);
        relativeRecyclerView.setHasFixedSize(true);

        relativeAdapter = new ResourceGridRecyclerAdapter(this, true);
        relativeAdapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Indexes the relative list that setResourceData passed to relativeAdapter.
                ResourceBean bean = resourceBean.getRelativeList().get(position);
                ProductOperationUtils.openProductResource(ReadingDetailActivity.this, bean, false, false);
            }
        });
        relativeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        relativeRecyclerView.setAdapter(relativeAdapter);

        // Shows the intent's data at once; the detail reply later calls setResourceData again with
        // the server's bean.
        setResourceData();
        getResourceDetail();
    }

    private void toOpenVip() {
        String message = "该资源为VIP会员专属,请先开通VIP会员,是否要开通VIP会员？";
        showVipDialog(message);
    }

    /**
     * markStatus 1 shows the "added" state and any other value shows "add". Each section is hidden
     * when its list is null or empty, so no empty header is left on screen.
     */
    private void setResourceData() {
        ImageLoader.loadImage(resourceIcon, resourceBean.getProductIcon());
        resourceName.setText(resourceBean.getProductName());
        resourceLabel.setText(resourceBean.getProductDesc());
        if (resourceBean.getMarkStatus() == 1) {
            bookshelfAddImage.setImageResource(R.drawable.bookshelf_added);
            bookshelfAddText.setText("已加书架");
        } else {
            bookshelfAddImage.setImageResource(R.drawable.bookshelf_add);
            bookshelfAddText.setText("加入书架");
        }

        if (resourceBean.getSourceList() == null || resourceBean.getSourceList().size() == 0) {
            practiceView.setVisibility(View.GONE);
        } else {
            practiceView.setVisibility(View.VISIBLE);
            modelAdapter.setData(resourceBean.getSourceList());
        }

        if (resourceBean.getRecommendList() == null || resourceBean.getRecommendList().size() == 0) {
            recommendView.setVisibility(View.GONE);
        } else {
            recommendView.setVisibility(View.VISIBLE);
            recommendAdapter.setData(resourceBean.getRecommendList());
        }

        if (resourceBean.getRelativeList() == null || resourceBean.getRelativeList().size() == 0) {
            relativeView.setVisibility(View.GONE);
        } else {
            relativeView.setVisibility(View.VISIBLE);
            relativeAdapter.setData(resourceBean.getRelativeList());
        }
    }

    /**
     * The entry is created once and reused. The empty view shows a loading state until the reply
     * hides it, and the id goes out as a string, e.g. 42 becomes "42".
     */
    public void getResourceDetail() {

        if (getResourceDetailEntry == null) {
            getResourceDetailEntry = new GetResourceDetailEntry(this, this);
        }
        int productId = resourceBean.getId();
        String productType = resourceBean.getProductType();

        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        getResourceDetailEntry.getResourceDetail(productId + "", productType);
    }

    /**
     * The parameter shadows the field, hence this.resourceBean.
     */
    @Override
    public void onGetResourceDetailFinish(String resultCode, String resultMessage, ResourceBean
            resourceBean) {
        emptyView.setVisibility(View.GONE);
        // "0" means success; the whole bean is replaced, the page redrawn, reading info cached
        // under the id, and only then is the download label worked out from local files.
        if (resultCode.equals("0")) {
            this.resourceBean = resourceBean;
            setResourceData();
            ReadingBookPreferences.catchReadingBookInfo(this, resourceBean.getId() + "", resourceBean.getReading());
            updateButton();
        } else {
            CommonUtils.showShortToast(this, resultMessage);
        }
    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
        onlineReadingView.setOnClickListener(this);
        bookshelfAddView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
    }

    @OnClick(R.id.img_share)
    public void onClick(View view) {
        // Clicks are routed through onClickViewAnimal; onViewClick below does the dispatch by view
        // id.
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                finish();
                break;

            case R.id.bookshelf_add_view:
                saveProductLover();
                break;
            case R.id.download_view:
                Log.v("test", "点击downloadButton调用dealDownLoadButton方法");
                dealDownLoadButton();
                break;
            case R.id.img_share:
                new ShareBean();
                ShareToCircleActivity.jumpActivity(ReadingDetailActivity.this, resourceBean);
                break;
            case R.id.online_reading_view:
                // Hands openProductResource a bean typed "link" whose linkUrl is this product's
                // URL, together with its name.
                webReadingBean = new ResourceBean();
                webReadingBean.setLinkUrl(resourceBean.getProductUrl());
                webReadingBean.setProductType("link");
                webReadingBean.setProductName(resourceBean.getProductName());
                ProductOperationUtils.openProductResource(ReadingDetailActivity.this, webReadingBean, false, false);

            default:
                break;
        }
    }

    /**
     * 处理下载按钮点击事件
     */
    private void dealDownLoadButton() {

        // A VIP resource (isVip 1) needs a user whose isVip is 1; anyone else gets the dialog and
        // nothing is downloaded.
        if (resourceBean.getIsVip() == 1 && getUserModule().getIsVip() != 1) {
            String message = "该资源为VIP会员专属,请先开通VIP会员,是否要开通VIP会员？";
            showVipDialog(message);
            return;
        }

        if (zipManager == null) {
            // On success the label moves to the "open" state through updateButton; on failure it
            // shows "解压失败" and the message.
            zipManager = new ZipManager(new ZipManager.ZipCallBack() {
                @Override
                public void zipScuess(String zipFile) {
                    updateButton();
                    zipManager = null;
                }

                @Override
                public void zipFailed(String msg) {
                    zipManager = null;
                    downLoadText.setText("解压失败");
                    CommonUtils.showShortToast(ReadingDetailActivity.this, msg);
                }
            });
        }
        if (resourceBean == null) {
            CommonUtils.showShortToast(this, "该资源不存在");
            return;
        }
        // Only "reading" products are handled; other types do nothing here.
        if ("reading".equals(resourceBean.getProductType())) {
            if (TextUtils.isEmpty(resourceBean.getDownloadUrl())) {
                CommonUtils.showShortToast(this, "资源链接为空");
                return;
            }
            String zipFile = sdFileManager.getReadingBookZipFile(resourceBean);
            String unZipFile = sdFileManager.getFileFolder(resourceBean);
            // Zip plus unpacked folder means the book is ready, so the reader opens with the bean.
            if (FileUtils.fileExists(zipFile) && FileUtils.fileExists(unZipFile)) {
                Log.v("test", "打开点读");
                // 打开点读
                Bundle bundle = new Bundle();
                bundle.putParcelable("ResourceBean", resourceBean);
                openActivity(ReadingBookActivity.class, bundle);

            } else if (FileUtils.fileExists(zipFile) && !FileUtils.fileExists(unZipFile)) {
                Log.v("test", "解压点读文件");
                // 未解压
                zipManager.unZip(zipFile, sdFileManager.gettReadingBookUnZipFolder(), "ZIP_PASSWORD_PLACEHOLDER");
            } else {
                // No zip yet, so a job downloads to the same zip path the checks above look at;
                // progress comes back through the onDownLoad callbacks below.
                Log.v("test", "下载zip资源包");
                String downLoadUrl = resourceBean.getDownloadUrl();
                DownLoadFileBean downLoadFileBean = new DownLoadFileBean(downLoadUrl,
                        resourceBean.getProductName(), zipFile);
                downLoadFileBean.setResourceBean(resourceBean);

                ApplicationDownLoadManager.getInstance().startDownLoadJob(this, downLoadFileBean);
            }
        }
    }

    /**
     * Repeats dealDownLoadButton's file checks to choose the label. An empty download URL hides it
     * with INVISIBLE, which keeps its space, and non-reading types leave it unchanged.
     */
    public void updateButton() {
        if (resourceBean == null) {
            return;
        }
        if (TextUtils.isEmpty(resourceBean.getDownloadUrl())) {
            downLoadText.setVisibility(View.INVISIBLE);
        } else if ("reading".equals(resourceBean.getProductType())) {

            String zipFile = sdFileManager.getReadingBookZipFile(resourceBean);
            String unZipFile = sdFileManager.getFileFolder(resourceBean);

            if (FileUtils.fileExists(zipFile) && FileUtils.fileExists(unZipFile)) {
                // 已下载
                downloadImage.setImageResource(R.drawable .resource_downloaded_image);
                downLoadText.setVisibility(View.VISIBLE);
                downLoadText.setText("打开");
            } else if (FileUtils.fileExists(zipFile) && !FileUtils.fileExists(unZipFile)) {
                // 未解压
                downloadImage.setImageResource(R.drawable .resource_downloaded_image);
                downLoadText.setVisibility(View.VISIBLE);
                // Shown whenever the zip exists without its folder, not only while ZipManager is
                // running.
                downLoadText.setText("解压中");
            } else {
                downLoadText.setVisibility(View.VISIBLE);
                downLoadText.setText("点击下载");
            }
        }
    }

    /**
     * 收藏资源
     */
    private void saveProductLover() {
        // The entry is created once and reused.
        if (saveProductLoverEntry == null) {
            saveProductLoverEntry = new SaveProductLoverEntry(this, this);
        }
        // markStatus 0 sends an add request (isLove true); any other value sends a remove. The
        // progress dialog is closed in the reply callback.
        boolean isLove = resourceBean.getMarkStatus() == 0;
        String resourceId = resourceBean.getId() + "";

        showProgressDialog(this, "请稍后...");
        saveProductLoverEntry.saveProductLover(resourceId, getUserModule().getUserId() + "", isLove);
    }

    @Override
    public void onSaveProductLoveryFinish(String resultCode, String resultMessage, boolean isLove) {
        dismissProgressDialog();
        if (resultCode.equals("0")) {
            if (isLove) {
                resourceBean.setMarkStatus(1);
                bookshelfAddImage.setImageResource(R.drawable.bookshelf_added);
                bookshelfAddText.setText("已加书架");
            } else {
                resourceBean.setMarkStatus(0);
                bookshelfAddImage.setImageResource(R.drawable.bookshelf_add);
                bookshelfAddText.setText("加入书架");
            }
        } else {
            CommonUtils.showShortToast(this, resultMessage);
        }
    }

    @Override
    public void onDownLoadFailure(String url, String message) {

        // Events for any other URL return early, so other downloads never touch this page's label;
        // the other callbacks filter the same way.
        if (!(resourceBean.getDownloadUrl() != null && resourceBean.getDownloadUrl().equals
                (url))) {
            return;
        }
        downLoadText.setText("下载失败");
    }

    @Override
    public void onDownLoadLoading(String url, long totalSize, long downloadedSize, long speed) {
        if (!(resourceBean.getDownloadUrl() != null && resourceBean.getDownloadUrl().equals
                (url))) {
            return;
        }
        // totalSize is cast to float to avoid integer division; e.g. 512 of 2048 bytes gives 0.25
        // × 100 = 25, shown as "下载中 (25%)".
        int progress = (int) ((downloadedSize / ((float) totalSize)) * 100);
        downLoadText.setVisibility(View.VISIBLE);
        downLoadText.setText("下载中 (" + progress + "%)");
    }

    @Override
    public void onDownLoadStart(String url) {
        if (!(resourceBean.getDownloadUrl() != null && resourceBean.getDownloadUrl().equals
                (url))) {
            return;
        }
        downLoadText.setVisibility(View.VISIBLE);
        downLoadText.setText("开始下载");
    }

    @Override
    public void onDownLoadSuccess(String url) {
        // For reading products updateButton at once replaces "下载完成" with "解压中", since the zip now
        // exists without its folder. dealDownLoadButton then repeats the VIP check and takes the
        // unpack branch, so unzipping starts without another tap.
        if (!(resourceBean.getDownloadUrl() != null && resourceBean.getDownloadUrl().equals
                (url))) {
            return;
        }
        downLoadText.setText("下载完成");
        updateButton();
        Log.v("test", "下载完成调用dealDownLoadButton方法");
        dealDownLoadButton();
    }

    @Override
    public void onDownLoadPause(String url) {
        if (!(resourceBean.getDownloadUrl() != null && resourceBean.getDownloadUrl().equals
                (url))) {
            return;
        }
        downLoadText.setText("下载暂停");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this no download events reach the activity; pending detail and bookshelf requests
        // are cancelled and dropped.
        ApplicationDownLoadManager.getInstance().unregisterListener(this);
        if (getResourceDetailEntry != null) {
            getResourceDetailEntry.cancelEntry();
            getResourceDetailEntry = null;
        }
        if (saveProductLoverEntry != null) {
            saveProductLoverEntry.cancelEntry();
            saveProductLoverEntry = null;
        }
    }

}
