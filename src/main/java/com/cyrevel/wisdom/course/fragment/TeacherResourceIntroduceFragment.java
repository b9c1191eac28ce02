/*
 * Shows one teaching resource passed in as a ResourceBean argument, lets the user mark or unmark
 * it, and drives a single action button that downloads, unzips, opens or installs the resource
 * depending on its product type. On view creation the fragment binds views, fills them from the
 * argument bean and requests full details; the reply replaces resourceBean and computes the button
 * label. Clicks go through onViewClick to dealDownLoadButton, which starts a job on the shared
 * ApplicationDownLoadManager, unzips, or launches a viewer. The manager's callbacks, filtered by
 * the resource URL, update the button text, and a finished download re-enters dealDownLoadButton
 * so the next step runs without another tap.
 */
package com.cyrevel.wisdom.course.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.artifex.mupdf.PDFViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.utils.ZipManager;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.ReadTextActivity;
import com.cyrevel.wisdom.cloud.ReadingBookActivity;
import com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager;
import com.cyrevel.wisdom.cloud.download.DownLoadFileBean;
import com.cyrevel.wisdom.cloud.download.DownLoadFileListener;
import com.cyrevel.wisdom.entry.GetResourceDetailEntry;
import com.cyrevel.wisdom.entry.SaveProductLoverEntry;
import com.cyrevel.wisdom.preferences.ReadingBookPreferences;

public class TeacherResourceIntroduceFragment extends BaseFragment implements View.OnClickListener, GetResourceDetailEntry.ResourceDetailListener, RecycleCommonAdapter.OnItemClickListener, DownLoadFileListener, SaveProductLoverEntry.SaveProductLoveryListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.expandable_text)
    TextView expandTextView;

    @BindView(R.id.resource_icon)
    SimpleDraweeView resourceIcon;
    @BindView(R.id.resource_name)
    TextView resourceName;
    @BindView(R.id.resource_label)
    TextView resourceLabel;
    @BindView(R.id.download_text)
    TextView downLoadText;
    @BindView(R.id.collect_image)
    ImageView collectImage;
    @BindView(R.id.collect_view)
    AutoRelativeLayout collectView;

    private TeacherCourseDisciplineChooseFragment.TeacherCourseControlListener listener;
    private String grade = "1";
    /**
     * Replaced by the server's copy once the detail request succeeds; every download callback
     * compares its URL against this bean's product URL.
     */
    private ResourceBean resourceBean;
    private GetResourceDetailEntry getResourceDetailEntry;
    private SaveProductLoverEntry saveProductLoverEntry;
    private ZipManager zipManager;

    /**
     * Stores the bean under the same "ResourceBean" key that onCreate reads back, so the value is
     * kept in the fragment's arguments bundle when the fragment is re-created.
     */
    public static TeacherResourceIntroduceFragment newInstance(ResourceBean bean) {
        TeacherResourceIntroduceFragment teacherResourceIntroduceFragment = new TeacherResourceIntroduceFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ResourceBean", bean);
        teacherResourceIntroduceFragment.setArguments(bundle);
        return teacherResourceIntroduceFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // newInstance is the expected way in: the view setup below reads resourceBean without a
        // null check, so the argument must be present.
        if (bundle != null && bundle.containsKey("ResourceBean")) {
            resourceBean = bundle.getParcelable("ResourceBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_resource_introduce_layout, null, false);
        // Registered here and removed in onDestroyView, so download events reach this fragment
        // only while its view exists; each callback writes to downLoadText, which ButterKnife.bind
        // fills on the next line.
        ApplicationDownLoadManager.getInstance().registerListener(this);
        ButterKnife.bind(this, view);
        // Order matters: initViews writes into bound views and bindClick sets listeners on them,
        // so both come after bind.
        initViews();
        bindClick();
        return view;
    }

    public void setListener(TeacherCourseDisciplineChooseFragment.TeacherCourseControlListener listener) {
        this.listener = listener;
    }

    private SDFileManager sdFileManager;

    private void initViews() {
        // Must be set before any click, since every download branch and updateButton build local
        // file paths with it.
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();
        setResourceData();

        // The button label is not computed here; updateButton first runs when this detail request
        // succeeds.
        getResourceDetail();
    }

    private void setResourceData() {
        ImageLoader.loadImage(resourceIcon, resourceBean.getProductIcon());
        resourceName.setText(resourceBean.getProductName());
        expandTextView.setText(resourceBean.getProductDesc());
        // A markStatus of 1 means marked; any other value shows the unmarked icon.
        if (resourceBean.getMarkStatus() == 1) {
            collectImage.setImageResource(R.drawable.resource_collect_selected);
        } else {
            collectImage.setImageResource(R.drawable.resource_collect_unselect);
        }
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        downLoadText.setOnClickListener(this);
        collectView.setOnClickListener(this);
    }

    public void getResourceDetail() {
        if (getResourceDetailEntry == null) {
            getResourceDetailEntry = new GetResourceDetailEntry(getActivity(), this);
        }

        int resourceId = resourceBean.getId();
        String productType = resourceBean.getProductType();
        getResourceDetailEntry.getResourceDetail("" + resourceId, productType);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                getActivity().onBackPressed();
                break;
            case R.id.download_text:
                dealDownLoadButton();
                break;
            case R.id.collect_view:
                saveProductLover();
                break;
        }
    }

    private void saveProductLover() {
        if (saveProductLoverEntry == null) {
            saveProductLoverEntry = new SaveProductLoverEntry(getActivity(), this);
        }

        // The request asks for the opposite of the current state: markStatus 0 gives isLover true
        // (mark), anything else gives false (unmark).
        boolean isLover = resourceBean.getMarkStatus() == 0 ? true : false;
        String productId = "" + resourceBean.getId();
        showProgressDialog("请稍后...");
        // Local state is not changed here; onSaveProductLoveryFinish flips markStatus and the icon
        // only when the server answers "0".
        saveProductLoverEntry.saveProductLover(productId, "" + getUserModule().getUserId(), isLover);
    }

    @Override
    public void onSaveProductLoveryFinish(String result, String msg, boolean isLover) {
        dismissProgressDialog();
        // Example: with markStatus 0 the request was sent with isLover true, so a result of "0"
        // sets markStatus to 1 and the selected icon; any other result leaves the state alone and
        // shows the server message.
        if (result.equals("0")) {
            if (isLover) {
                resourceBean.setMarkStatus(1);
                collectImage.setImageResource(R.drawable.resource_collect_selected);
            } else {
                resourceBean.setMarkStatus(0);
                collectImage.setImageResource(R.drawable.resource_collect_unselect);
            }
        } else {
            CommonUtils.showShortToast(getActivity(), msg);
        }
    }

    private void dealDownLoadButton() {
        // A VIP-only resource (isVip 1) is blocked for a user whose isVip is not 1; the dialog is
        // shown and nothing is downloaded or opened.
        if (resourceBean.getIsVip() == 1 && getUserModule().getIsVip() != 1) {
            showVipDialog("该资源为VIP会员专属,请先开通VIP会员,是否要开通VIP会员？");
            return;
        }
        // Created lazily and reset to null in both callbacks, so each unzip uses a fresh
        // ZipManager; zipScuess re-runs updateButton to move the label to the open state.
        if (zipManager == null) {
            zipManager = new ZipManager(new ZipManager.ZipCallBack() {

                @Override
                public void zipScuess(String zipFileName) {
                    updateButton();
                    zipManager = null;
                }

                @Override
                public void zipFailed(String flag) {
                    zipManager = null;
                    downLoadText.setText("解压失败");
                    CommonUtils.showShortToast(getActivity(), "解压失败");
                }
            });
        }


        if (null == resourceBean) {
            CommonUtils.showShortToast(getActivity(), "该资源不存在");
            return;
        }

        // Each product type below follows the same order: check the URL, then open what is already
        // on disk, otherwise fetch it; a type other than these three does nothing.
        if ("reading".equals(resourceBean.getProductType())) {
            if (TextUtils.isEmpty(resourceBean.getProductUrl())) {
                CommonUtils.showShortToast(getActivity(), "资源链接为空");
                return;
            }

            String readingBookZipFile = sdFileManager.getReadingBookZipFile(resourceBean);
            String bookFolder = sdFileManager.getFileFolder(resourceBean);
            // Cases from the zip file and the extracted folder: both present opens the book; zip
            // only unzips it; zip missing downloads it again, whether or not the folder exists.
            if ((!FileUtils.fileExists(readingBookZipFile)) || (!FileUtils.fileExists(bookFolder))) {
                if (FileUtils.fileExists(readingBookZipFile) && (!FileUtils.fileExists(bookFolder))) {
                    // Extraction goes into the shared reading-book folder; the ZipCallBack above
                    // refreshes the button when it ends.
                    zipManager.unZip(readingBookZipFile, sdFileManager.gettReadingBookUnZipFolder(), "YOUR_READING_BOOK_ZIP_PASSWORD");
                } else {
                    DownLoadFileBean downLoadFileBean = new DownLoadFileBean(resourceBean.getProductUrl(), resourceBean.getProductName(), readingBookZipFile);
                    downLoadFileBean.setResourceBean(resourceBean);

                    // The job carries the bean and the target path; progress arrives through the
                    // DownLoadFileListener callbacks at the end of this class.
                    ApplicationDownLoadManager.getInstance().startDownLoadJob(getActivity(), downLoadFileBean);
                }
            } else {
                Bundle bundle = new Bundle();
                bundle.putParcelable("ResourceBean", resourceBean);
                openActivity(ReadingBookActivity.class, bundle);
            }

        } else if ("ebook".equals(resourceBean.getProductType())) {
            if (TextUtils.isEmpty(resourceBean.getProductUrl())) {
                CommonUtils.showShortToast(getActivity(), "资源链接为空");
                return;
            }


            // The local path is derived from the product URL with an empty first argument, so the
            // same URL maps to the same file here and in updateButton.
            String ebookFile = sdFileManager.getEBooKSoundPath("", resourceBean.getProductUrl());
            if (!FileUtils.fileExists(ebookFile)) {
                DownLoadFileBean downLoadFileBean = new DownLoadFileBean(resourceBean.getProductUrl(), resourceBean.getProductName(), ebookFile);
                downLoadFileBean.setResourceBean(resourceBean);

                ApplicationDownLoadManager.getInstance().startDownLoadJob(getActivity(), downLoadFileBean);
            } else {
                // The file suffix, not the product type, picks the viewer: txt opens
                // ReadTextActivity, pdf opens PDFViewActivity, and any other suffix only shows a
                // toast.
                String fileType = FileUtils.getFileSuffix(ebookFile);
                if (fileType.equals("txt")) {
                    Intent intent = new Intent(getActivity(), ReadTextActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    bundle.putString("filename", resourceBean.getProductName());
                    bundle.putString("filepath", ebookFile);
                    bundle.putString("fileid", "" + resourceBean.getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (fileType.equals("pdf")){
                    Intent intent = new Intent(getActivity(), PDFViewActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Bundle bundle = new Bundle();
                    // Unlike the text viewer, the PDF viewer also receives the whole bean
                    // alongside name, path and id.
                    bundle.putParcelable("ResourceBean", resourceBean);
                    bundle.putString("filename", resourceBean.getProductName());
                    bundle.putString("filepath", ebookFile);
                    bundle.putString("fileid", "" + resourceBean.getId());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    CommonUtils.showShortToast(getActivity(), "不支持的文件格式");
                }
            }
        } else if ("apk".equals(resourceBean.getProductType())) {
            if (TextUtils.isEmpty(resourceBean.getProductUrl())) {
                CommonUtils.showShortToast(getActivity(), "资源链接为空");
                return;
            }
            // An installed app, found by package name, is opened directly; otherwise a downloaded
            // apk is installed, and only when neither exists is a download started.
            if (CommonUtils.checkAPPExist(getActivity(), resourceBean.getPackageName())) {
                ProductOperationUtils.openProductApplication(getActivity(), resourceBean.getPackageName());
            } else {
                String apkFile = sdFileManager.getResourceFilePath(resourceBean.getProductUrl());
                if (FileUtils.fileExists(apkFile)) {
                    CommonUtils.installApk(getActivity(), apkFile);
                } else {
                    DownLoadFileBean downLoadFileBean = new DownLoadFileBean(resourceBean.getProductUrl(), resourceBean.getProductName(), apkFile);
                    downLoadFileBean.setResourceBean(resourceBean);

                    ApplicationDownLoadManager.getInstance().startDownLoadJob(getActivity(), downLoadFileBean);
                }
            }
        }
    }

    /**
     * Keeps the button text in step with what dealDownLoadButton would do next for the same files
     * on disk, and returns early when the bean is missing.
     */
    public void updateButton() {
        if (resourceBean == null) {
            return;
        }
        // With no URL nothing can be fetched, so the button is hidden; this check applies to every
        // product type.
        if (TextUtils.isEmpty(resourceBean.getProductUrl())) {
            downLoadText.setVisibility(View.INVISIBLE);
            return;
        }

        if ("reading".equals(resourceBean.getProductType())) {
            String readingBookZipFile = sdFileManager.getReadingBookZipFile(resourceBean);
            String bookFolder = sdFileManager.getFileFolder(resourceBean);
            if (FileUtils.fileExists(readingBookZipFile) && FileUtils.fileExists(bookFolder)) {
                downLoadText.setVisibility(View.VISIBLE);
                downLoadText.setText("打开");
            } else if (FileUtils.fileExists(readingBookZipFile) && !FileUtils.fileExists(bookFolder)) {
                downLoadText.setVisibility(View.VISIBLE);
                downLoadText.setText("解压中");
            } else {
                downLoadText.setVisibility(View.VISIBLE);
                downLoadText.setText("下载");
            }
        } else if ("ebook".equals(resourceBean.getProductType())) {
            String ebookFile = sdFileManager.getEBooKSoundPath("", resourceBean.getProductUrl());
            if (!FileUtils.fileExists(ebookFile)) {
                downLoadText.setVisibility(View.VISIBLE);
                downLoadText.setText("下载");
            } else {
                downLoadText.setVisibility(View.VISIBLE);
                downLoadText.setText("打开");
            }
        } else if ("apk".equals(resourceBean.getProductType())) {
            // For apk resources the label follows the same priority as the click handler:
            // installed app, then local apk file, then neither.
            if (CommonUtils.checkAPPExist(getActivity(), resourceBean.getPackageName())) {
                downLoadText.setVisibility(View.VISIBLE);
                downLoadText.setText("打开");
            } else {
                String apkFile = sdFileManager.getResourceFilePath(resourceBean.getProductUrl());
                if (!FileUtils.fileExists(apkFile)) {
                    downLoadText.setText("下载");
                    downLoadText.setVisibility(View.VISIBLE);
                } else {
                    downLoadText.setVisibility(View.VISIBLE);
                    downLoadText.setText("安装");

                }

            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerListener in onCreateView so the shared manager stops calling into
        // views that no longer exist.
        ApplicationDownLoadManager.getInstance().unregisterListener(this);
    }

    @Override
    public void onGetResourceDetailFinish(String resultMsg, String errMsg, ResourceBean bean) {
        if (resultMsg.equals("0")) {
            // The server's bean replaces the argument bean, so later clicks and download callbacks
            // use its URL, type and mark status.
            resourceBean = bean;
            setResourceData();

            // Stores the book's reading value in preferences keyed by the resource id, on each
            // successful detail reply.
            ReadingBookPreferences.catchReadingBookInfo(getActivity(), "" + bean.getId(), bean.getReading());
            updateButton();

        } else {
            CommonUtils.showShortToast(getActivity(), errMsg);
        }
    }

    @Override
    public void onItemClick(View v, int position) {

    }

    @Override
    public void onDownLoadFailure(String fileUrl, String failReason) {
        // Events for other URLs are ignored; only the job for this resource's product URL changes
        // the label.
        if (TextUtils.equals(resourceBean.getProductUrl(), fileUrl)) {
            downLoadText.setText("下载失败");
        }
    }

    @Override
    public void onDownLoadLoading(String fileUrl, long totalSize, long totalBytesWritten, long speed) {
        if (TextUtils.equals(resourceBean.getProductUrl(), fileUrl)) {
            downLoadText.setVisibility(View.VISIBLE);
            // Progress is written bytes over total size as a float, times 100, truncated to int:
            // 500 of 2000 bytes gives 0.25, then 25, shown as 25%.
            downLoadText.setText("暂停 (" + ((int) ((totalBytesWritten / (totalSize * 1.0f)) * 100)) + "%)");
        }
    }

    @Override
    public void onDownLoadStart(String fileUrl) {
        if (TextUtils.equals(resourceBean.getProductUrl(), fileUrl)) {
            downLoadText.setVisibility(View.VISIBLE);
            downLoadText.setText("开始下载");
        }
    }

    @Override
    public void onDownLoadSuccess(String fileUrl) {
        if (TextUtils.equals(resourceBean.getProductUrl(), fileUrl)) {
            // updateButton then dealDownLoadButton chain the next step: a reading zip now exists
            // without its folder, so it is unzipped; an ebook is opened; an apk is installed.
            downLoadText.setText("下载完成");
            updateButton();
            dealDownLoadButton();
        }
    }

    @Override
    public void onDownLoadPause(String fileUrl) {
        if (TextUtils.equals(resourceBean.getProductUrl(), fileUrl)) {
            downLoadText.setText("下载暂停");
        }
    }
}
