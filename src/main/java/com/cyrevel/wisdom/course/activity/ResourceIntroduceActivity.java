/*
 * Shows the detail page for one resource that arrives in the launching Intent as a parcelable
 * ResourceBean. The page has an icon, a name, a star rating, a bookshelf toggle and a
 * download/open button, plus two tabs that swap an introduction fragment and a remark fragment in
 * one container. Once the views are bound, the bean from the Intent fills the page at once and a
 * detail request goes out; its callback replaces the bean and refreshes the page. The bottom
 * button opens a local file, launches or installs an app, or queues a job with the shared download
 * manager, whose events for this bean's URL relabel the button.
 */
package com.cyrevel.wisdom.course.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.artifex.mupdf.PDFViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.circle.ShareToCircleActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.ReadTextActivity;
import com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager;
import com.cyrevel.wisdom.cloud.download.DownLoadFileBean;
import com.cyrevel.wisdom.cloud.download.DownLoadFileListener;
import com.cyrevel.wisdom.course.fragment.ResourceIntroductionWebFragment;
import com.cyrevel.wisdom.course.fragment.ResourceRemarkFragment;
import com.cyrevel.wisdom.course.fragment.TeacherResourceIntroduceFragment;
import com.cyrevel.wisdom.entry.GetResourceDetailEntry;
import com.cyrevel.wisdom.entry.SaveProductLoverEntry;
import com.cyrevel.wisdom.preferences.ReadingBookPreferences;

/**
 * Serves as the click listener for every view wired in bindClick, and receives the callbacks for
 * the detail request, the bookshelf request and download events; all of them read the resourceBean
 * field.
 */
public class ResourceIntroduceActivity extends BaseActivity implements View.OnClickListener, GetResourceDetailEntry.ResourceDetailListener, SaveProductLoverEntry.SaveProductLoveryListener, DownLoadFileListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.resource_icon)
    SimpleDraweeView resourceIcon;
    @BindView(R.id.resource_name)
    TextView resourceName;
    @BindView(R.id.bookshelf_add_image)
    ImageView bookshelfAddImage;
    @BindView(R.id.bookshelf_add_text)
    TextView bookshelfAddText;
    @BindView(R.id.bookshelf_add_view)
    AutoRelativeLayout bookshelfAddView;
    @BindView(R.id.download_text)
    TextView downloadText;
    @BindView(R.id.tab1_text)
    TextView tab1Text;
    @BindView(R.id.tab2_text)
    TextView tab2Text;
    @BindView(R.id.remark_button)
    TextView remarkButton;
    @BindView(R.id.top_tab1_text)
    TextView topTab1Text;
    @BindView(R.id.top_tab2_text)
    TextView topTab2Text;
    @BindView(R.id.top_tab_view)
    AutoRelativeLayout topTabView;
    @BindView(R.id.star1)
    ImageView star1;
    @BindView(R.id.star2)
    ImageView star2;
    @BindView(R.id.star3)
    ImageView star3;
    @BindView(R.id.star4)
    ImageView star4;
    @BindView(R.id.star5)
    ImageView star5;
    @BindView(R.id.download_image)
    ImageView downloadImage;
    @BindView(R.id.download_view)
    AutoRelativeLayout downloadView;
    @BindView(R.id.img_share)
    ImageView mIVShare;

    private FragmentManager fm;
    private ResourceIntroductionWebFragment resourceIntroductionFragment;
    private ResourceRemarkFragment resourceRemarkFragment;
    private TeacherResourceIntroduceFragment introduceFragment;
    /**
     * Holds the bean from the Intent until onGetResourceDetailFinish replaces it with the server's
     * copy; the UI, the download checks and the URL filter in the download callbacks all read it.
     */
    private ResourceBean resourceBean;
    private GetResourceDetailEntry getResourceDetailEntry;
    private SaveProductLoverEntry saveProductLoverEntry;

    private SDFileManager sdFileManager;
    /**
     * Filled in initView from the bound views so that stars and tabs can be addressed by index;
     * tabTexts and topTabTexts are parallel arrays, with index 0 for the introduction tab and
     * index 1 for the remarks tab, both matching tabState.
     */
    private ImageView[] stars;
    private TextView[] tabTexts;
    private TextView[] topTabTexts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource_introduction_layout);
        // The download manager is a process-wide singleton, so this listener stays registered
        // until onDestroy and receives events for every download, not only this resource's.
        ApplicationDownLoadManager.getInstance().registerListener(this);
        // Binding must come before initView and bindClick, which dereference the view fields, and
        // getBundleExtras must come before initView, which reads resourceBean.
        ButterKnife.bind(this);
        getBundleExtras();
        initView(savedInstanceState);
        bindClick();
    }

    /**
     * With no extras or no "ResourceBean" key, resourceBean stays null; a key holding null only
     * triggers a toast, and onCreate continues either way.
     */
    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("ResourceBean")) {
            resourceBean = bundle.getParcelable("ResourceBean");
            if (resourceBean == null) {
                CommonUtils.showShortToast(this, "缺少必要参数");
                return;
            }
        }
    }

    /**
     * Selected tab: 0 shows the introduction fragment, 1 shows the remark fragment; it indexes the
     * tab arrays in controlTabText.
     */
    private int tabState = 0;

    private void initView(Bundle savedInstanceState) {
        stars = new ImageView[]{star1, star2, star3, star4, star5};
        tabTexts = new TextView[]{tab1Text, tab2Text};
        topTabTexts = new TextView[]{topTab1Text, topTab2Text};
        fm = getSupportFragmentManager();
        // On recreation the FragmentManager restores the previously added fragment itself, so
        // adding one here only on a fresh start avoids a duplicate in the container.
        if (savedInstanceState == null) {
            if (resourceIntroductionFragment == null) {
                resourceIntroductionFragment = ResourceIntroductionWebFragment.newInstance(resourceBean);
            }
            fm.beginTransaction().add(R.id.tab_fragment_container, resourceIntroductionFragment, "ResourceIntroductionWebFragment")
                    .commitAllowingStateLoss();
        }
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();
        // Resources of type "apk" get no share button.
        if (TextUtils.equals(resourceBean.getProductType(), "apk")) {
            mIVShare.setVisibility(View.GONE);
        }
        // Shows the Intent's data right away; getResourceDetail then fetches fresh data
        // asynchronously, and its callback repaints the page.
        setResourceData();
        getResourceDetail();
    }

    /**
     * Runs both at startup and after the detail response; markStatus 1 shows the "added" bookshelf
     * state, and any other value shows the "add" state.
     */
    private void setResourceData() {
        ImageLoader.loadImage(resourceIcon, resourceBean.getProductIcon());
        resourceName.setText(resourceBean.getProductName());
        controlStars();
        if (resourceBean.getMarkStatus() == 1) {
            bookshelfAddImage.setImageResource(R.drawable.bookshelf_added);
            bookshelfAddText.setText("已加书架");
        } else {
            bookshelfAddImage.setImageResource(R.drawable.bookshelf_add);
            bookshelfAddText.setText("加入书架");
        }
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        bookshelfAddView.setOnClickListener(this);
        tab1Text.setOnClickListener(this);
        tab2Text.setOnClickListener(this);
        topTab1Text.setOnClickListener(this);
        topTab2Text.setOnClickListener(this);
        remarkButton.setOnClickListener(this);
    }

    /**
     * Creates the request object once and reuses it; the id is sent as a string, so id 42 becomes
     * "42". The result arrives in onGetResourceDetailFinish.
     */
    public void getResourceDetail() {
        if (getResourceDetailEntry == null) {
            getResourceDetailEntry = new GetResourceDetailEntry(this, this);
        }
        int id = resourceBean.getId();
        String productType = resourceBean.getProductType();
        getResourceDetailEntry.getResourceDetail(id + "", productType);
    }

    /**
     * Passes the clicked view to the base class's onClickViewAnimal; onViewClick's switch covers
     * the ids registered here and in bindClick.
     */
    @OnClick({R.id.img_share})
    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        Bundle bundle;
        // The top and bottom tab of the same index share a case, so both rows behave alike.
        // Clicking the tab that is already selected returns early without redrawing or swapping
        // fragments.
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.bookshelf_add_view:
                saveProductLover();
                break;
            case R.id.download_view:
                dealDownLoadButton();
                break;
            case R.id.top_tab1_text:
            case R.id.tab1_text:
                if (tabState == 0) {
                    return;
                }
                tabState = 0;
                controlTabText();
                showIntroductionFragment();
                scrollToTop();
                break;
            case R.id.remark_button:
                bundle = new Bundle();
                bundle.putParcelable("ResourceBean", resourceBean);
                // The result of this request reaches the remark fragment through onActivityResult.
                openActivityForResult(RemarkingResourceActivity.class, bundle, RemarkingResourceActivity.RemarkingResourceRequest);
                break;
            case R.id.top_tab2_text:
            case R.id.tab2_text:
                if (tabState == 1) {
                    return;
                }
                tabState = 1;
                controlTabText();
                showResourceRemarkFragment();
                scrollToTop();
                break;
            case R.id.img_share:
                ShareToCircleActivity.jumpActivity(this, resourceBean);
                break;
        }
    }

    public void scrollToTop() {
    }

    /**
     * Only hides the remark fragment, so its instance is kept. The introduction fragment is looked
     * up by tag; because switching to remarks removed it, it is usually rebuilt from the current
     * bean here.
     */
    private void showIntroductionFragment() {
        FragmentTransaction ft = fm.beginTransaction();
        if (resourceRemarkFragment != null) {
            ft.hide(resourceRemarkFragment);
        }
        resourceIntroductionFragment = (ResourceIntroductionWebFragment) fm.findFragmentByTag("ResourceIntroductionWebFragment");
        if (resourceIntroductionFragment == null) {
            resourceIntroductionFragment = ResourceIntroductionWebFragment.newInstance(resourceBean);
        }
        if (!resourceIntroductionFragment.isAdded()) {
            ft.add(R.id.tab_fragment_container, resourceIntroductionFragment, "ResourceIntroductionWebFragment");
        } else {
            ft.show(resourceIntroductionFragment);
        }
        ft.commitAllowingStateLoss();
    }

    private void showResourceRemarkFragment() {
        FragmentTransaction ft = fm.beginTransaction();
        // Unlike the hide in showIntroductionFragment, this removes the introduction fragment
        // outright, while the remark fragment is found by tag and shown again if it was added
        // before.
        if (resourceIntroductionFragment != null) {
            ft.remove(resourceIntroductionFragment);
        }
        resourceRemarkFragment = (ResourceRemarkFragment) fm.findFragmentByTag("ResourceRemarkFragment");
        if (resourceRemarkFragment == null) {
            resourceRemarkFragment = ResourceRemarkFragment.newInstance(resourceBean);
        }
        if (!resourceRemarkFragment.isAdded()) {
            ft.add(R.id.tab_fragment_container, resourceRemarkFragment, "ResourceRemarkFragment");
        } else {
            ft.show(resourceRemarkFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Picks the action for the bottom button from the product type and local state; types other
     * than "ebook" and "apk" do nothing.
     */
    private void dealDownLoadButton() {
        if (resourceBean == null) {
            CommonUtils.showShortToast(this, "该资源不存在");
            return;
        }
        // Blocks the action only when the resource is flagged VIP (1) and the current user is not;
        // in every other combination it proceeds.
        if (resourceBean.getIsVip() == 1 && getUserModule().getIsVip() != 1) {
            showVipDialog("该资源为VIP会员专属,请先开通VIP会员,是否要开通VIP会员？");
            return;
        }
        if ("ebook".equals(resourceBean.getProductType())) {
            if (TextUtils.isEmpty(resourceBean.getProductUrl())) {
                CommonUtils.showShortToast(this, "资源链接为空");
                return;
            }
            // The local path is derived from the product URL, so a file that already exists at
            // that path counts as downloaded.
            String lessonFilePath = sdFileManager.getEBooKSoundPath("", resourceBean.getProductUrl());
            if (FileUtils.fileExists(lessonFilePath)) {
                String suffix = FileUtils.getFileSuffix(lessonFilePath);
                Intent intent;
                Bundle bundle;
                // The file suffix picks the viewer: "txt" opens the text reader, "pdf" opens the
                // PDF viewer, which also receives the whole bean, and any other suffix only shows
                // a toast.
                if (suffix.equals("txt")) {
                    intent = new Intent(this, ReadTextActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    bundle = new Bundle();
                    bundle.putString("filename", resourceBean.getProductName());
                    bundle.putString("filepath", lessonFilePath);
                    bundle.putString("fileid", "" + resourceBean.getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (suffix.equals("pdf")) {
                    intent = new Intent(this, PDFViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    bundle = new Bundle();
                    bundle.putParcelable("ResourceBean", resourceBean);
                    bundle.putString("filename", resourceBean.getProductName());
                    bundle.putString("filepath", lessonFilePath);
                    bundle.putString("fileid", "" + resourceBean.getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    CommonUtils.showShortToast(this, "不支持的文件格式");
                }
            } else {
                // The job downloads to the same path checked above, so once it finishes the next
                // check finds the file and opens it.
                DownLoadFileBean downLoadFileBean = new DownLoadFileBean(resourceBean.getProductUrl(), resourceBean.getProductName(), lessonFilePath);
                downLoadFileBean.setResourceBean(resourceBean);
                ApplicationDownLoadManager.getInstance().startDownLoadJob(this, downLoadFileBean);
            }
        } else if ("apk".equals(resourceBean.getProductType())) {
            if (TextUtils.isEmpty(resourceBean.getProductUrl())) {
                CommonUtils.showShortToast(this, "资源链接为空");
                return;
            }
            // An installed app, matched by package name, is launched before any downloaded APK is
            // considered; a present APK file is installed; otherwise it is downloaded to the path
            // derived from the URL.
            if (CommonUtils.checkAPPExist(this, resourceBean.getPackageName())) {
                ProductOperationUtils.openProductApplication(this, resourceBean.getPackageName());
            } else {
                String filePath = sdFileManager.getResourceFilePath(resourceBean.getProductUrl());
                if (FileUtils.fileExists(filePath)) {
                    CommonUtils.installApk(this, filePath);
                } else {
                    DownLoadFileBean downLoadFileBean = new DownLoadFileBean(resourceBean.getProductUrl(), resourceBean.getProductName(), filePath);
                    downLoadFileBean.setResourceBean(resourceBean);
                    ApplicationDownLoadManager.getInstance().startDownLoadJob(this, downLoadFileBean);
                }
            }
        }
    }

    /**
     * Sets the button label to match dealDownLoadButton's choice: "download" when there is no
     * local file, "open" when the file exists or the app is installed, "install" when only the APK
     * file exists. An empty URL hides the label, and other product types leave it unchanged.
     */
    public void updateButton() {
        if (resourceBean == null) {
            return;
        }
        if (TextUtils.isEmpty(resourceBean.getProductUrl())) {
            downloadText.setVisibility(View.INVISIBLE);
            return;
        }
        if ("ebook".equals(resourceBean.getProductType())) {
            if (!FileUtils.fileExists(sdFileManager.getEBooKSoundPath("", resourceBean.getProductUrl()))) {
                downloadText.setVisibility(View.VISIBLE);
                downloadText.setText("点击下载");
            } else {
                downloadText.setVisibility(View.VISIBLE);
                downloadImage.setImageResource(R.drawable.resource_downloaded_image);
                downloadText.setText("打开");
            }
        } else if ("apk".equals(resourceBean.getProductType())) {
            if (CommonUtils.checkAPPExist(this, resourceBean.getPackageName())) {
                downloadText.setVisibility(View.VISIBLE);
                downloadImage.setImageResource(R.drawable.resource_downloaded_image);
                downloadText.setText("打开");
            } else {
                String filePath = sdFileManager.getResourceFilePath(resourceBean.getProductUrl());
                if (FileUtils.fileExists(filePath)) {
                    downloadImage.setImageResource(R.drawable.resource_downloaded_image);
                    downloadText.setVisibility(View.VISIBLE);
                    downloadText.setText("安装");
                } else {
                    downloadText.setText("点击下载");
                    downloadText.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The request toggles the current state: markStatus 0 sends add = true, and markStatus 1 sends
     * add = false to take the resource off the shelf. The progress dialog opened here is closed in
     * onSaveProductLoveryFinish.
     */
    private void saveProductLover() {
        if (saveProductLoverEntry == null) {
            saveProductLoverEntry = new SaveProductLoverEntry(this, this);
        }
        boolean add = resourceBean.getMarkStatus() == 0;
        String productId = resourceBean.getId() + "";
        showProgressDialog(this, "请稍后...");
        saveProductLoverEntry.saveProductLover(productId, getUserModule().getUserId() + "", add);
    }

    /**
     * Status "0" means success, and isCollect decides the new mark state; on any other status the
     * server's info is shown and markStatus stays unchanged.
     */
    @Override
    public void onSaveProductLoveryFinish(String status, String info, boolean isCollect) {
        dismissProgressDialog();
        if (status.equals("0")) {
            if (isCollect) {
                resourceBean.setMarkStatus(1);
                bookshelfAddImage.setImageResource(R.drawable.bookshelf_added);
                bookshelfAddText.setText("已加书架");
            } else {
                resourceBean.setMarkStatus(0);
                bookshelfAddImage.setImageResource(R.drawable.bookshelf_add);
                bookshelfAddText.setText("加入书架");
            }
        } else {
            CommonUtils.showShortToast(this, info);
        }
    }

    @Override
    public void onGetResourceDetailFinish(String status, String info, ResourceBean resourceBean) {
        if (status.equals("0")) {
            // The server's bean replaces the Intent's one, so later URL checks, VIP checks and
            // star counts use the fresh data.
            this.resourceBean = resourceBean;
            setResourceData();
            ReadingBookPreferences.catchReadingBookInfo(this, resourceBean.getId() + "", resourceBean.getReading());
            updateButton();
            // The introduction fragment receives the new bean only while its tab is selected; if
            // the remarks tab is open, the introduction fragment is rebuilt from this.resourceBean
            // when the user switches back.
            if (resourceIntroductionFragment != null && tabState == 0) {
                resourceIntroductionFragment.setResourceBean(this.resourceBean);
            }
        } else {
            CommonUtils.showShortToast(this, info);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApplicationDownLoadManager.getInstance().unregisterListener(this);
    }

    /**
     * Each download callback ignores events whose URL differs from this bean's product URL,
     * because the shared manager reports every job to every listener.
     */
    @Override
    public void onDownLoadFailure(String url, String info) {
        if (TextUtils.equals(resourceBean.getProductUrl(), url)) {
            downloadText.setText("下载失败");
        }
    }

    @Override
    public void onDownLoadLoading(String url, long totalByte, long loadByte, long timeStamp) {
        if (TextUtils.equals(resourceBean.getProductUrl(), url)) {
            downloadText.setVisibility(View.VISIBLE);
            // Float division gives the share completed, which is then scaled to a whole percent:
            // loadByte 512 of totalByte 2048 gives 0.25 * 100 = 25, shown as "(25%)".
            int percent = (int) (loadByte / (totalByte * 1.0f) * 100);
            downloadText.setText("暂停 (" + percent + "%)");
        }
    }

    @Override
    public void onDownLoadStart(String url) {
        if (TextUtils.equals(resourceBean.getProductUrl(), url)) {
            downloadText.setVisibility(View.VISIBLE);
            downloadText.setText("开始下载");
        }
    }

    @Override
    public void onDownLoadSuccess(String url) {
        if (TextUtils.equals(resourceBean.getProductUrl(), url)) {
            downloadText.setText("下载完成");
            // Once the file exists, updateButton switches the label to open or install, and
            // dealDownLoadButton then opens the e-book or installs the APK without another tap.
            updateButton();
            dealDownLoadButton();
        }
    }

    @Override
    public void onDownLoadPause(String url) {
        if (TextUtils.equals(resourceBean.getProductUrl(), url)) {
            downloadText.setText("下载暂停");
        }
    }

    /**
     * First resets both tab rows to a transparent background with grey text, then highlights the
     * entry at tabState in both rows, so the top and bottom rows always show the same selection.
     */
    public void controlTabText() {
        for (int i = 0; i < tabTexts.length; i++) {
            tabTexts[i].setBackgroundColor(Color.parseColor("#00000000"));
            tabTexts[i].setTextColor(Color.parseColor("#9B9B9B"));
            topTabTexts[i].setBackgroundColor(Color.parseColor("#00000000"));
            topTabTexts[i].setTextColor(Color.parseColor("#9B9B9B"));
        }
        tabTexts[tabState].setTextColor(Color.parseColor("#ffffff"));
        tabTexts[tabState].setBackgroundResource(R.drawable.tab_blue_bg);
        topTabTexts[tabState].setTextColor(Color.parseColor("#ffffff"));
        topTabTexts[tabState].setBackgroundResource(R.drawable.tab_blue_bg);
        // The remark button is shown only on the remarks tab.
        if (tabState == 0) {
            remarkButton.setVisibility(View.GONE);
        } else if (tabState == 1) {
            remarkButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Forwards every result to the remark fragment, if one exists, so that it can react to the
     * remarking screen started from the remark button.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resourceRemarkFragment != null) {
            resourceRemarkFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void resetStars() {
        for (ImageView star : stars) {
            star.setImageResource(R.drawable.homework_star_unselect);
        }
    }

    /**
     * Resets all five stars first, so a lower count from a refreshed bean leaves no stale stars
     * lit; a star count of 3 then lights indexes 0, 1 and 2.
     */
    private void controlStars() {
        resetStars();
        for (int i = 0; i < resourceBean.getStar(); i++) {
            stars[i].setImageResource(R.drawable.homework_star_select);
        }
    }
}
