/*
 * Shows the download rows for one course resource and lets the user download them one at a time or
 * in a multi-select batch. Each onResume fetches the resource detail through
 * GetResourceDetailEntry. On success the old rows are cleared and a background thread builds new
 * rows, checking each file on disk. The new list is handed back as Handler message 0 and becomes
 * both the field and the adapter data. Download manager events are matched to rows by URL to
 * update their exist and downloading flags. downloadState and isAllSelect decide what the three
 * buttons show and do.
 */
package com.cyrevel.wisdom.course.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.adapter.TeacherCourseDownloadRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.bean.ResourceDownloadBean;
import com.cyrevel.wisdom.cloud.LocalFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager;
import com.cyrevel.wisdom.cloud.download.DownLoadFileBean;
import com.cyrevel.wisdom.cloud.download.DownLoadFileListener;
import com.cyrevel.wisdom.entry.GetResourceDetailEntry;

import java.util.ArrayList;
import java.util.List;

public class TeacherCourseDownLoadActivity extends BaseActivity implements TeacherCourseDownloadRecyclerAdapter.DownloadRecyclerListener, DownLoadFileListener, View.OnClickListener, GetResourceDetailEntry.ResourceDetailListener, Handler.Callback {

    /**
     * ButterKnife fills these four fields from the layout when onCreate calls ButterKnife.bind, so
     * they must stay non-private and are null until then.
     */
    @BindView(R.id.download_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.close_button)
    TextView closeButton;
    @BindView(R.id.multi_select_button)
    TextView multiSelectButton;
    @BindView(R.id.download_file_button)
    TextView downloadFileButton;

    /**
     * Rows the adapter displays; handleMessage replaces this reference with each newly built list,
     * and every download callback searches it by URL.
     */
    private List<ResourceDownloadBean> resourceDownloadBeanList = new ArrayList<>();
    private SDFileManager sdFileManager;
    private TeacherCourseDownloadRecyclerAdapter teacherCourseDownloadRecyclerAdapter;
    private ResourceBean resourceBean;
    private GetResourceDetailEntry getResourceDetailEntry;
    /**
     * Created with the activity as its Callback, so message 0 from the loader thread is handled in
     * handleMessage on the thread that built the activity.
     */
    private Handler handler = new Handler(this);
    /**
     * Only onClick and downLoadFiles change this value, and onClick reads it to choose what each
     * button does.
     */
    private int downloadState = 0; //0正常状态   1多选状态
    /**
     * Mirrors the close button's select-all label; setDownloadConfirmButton recomputes it from the
     * row flags, and the close button flips it in multi-select mode.
     */
    private boolean isAllSelect = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_course_download_layout);
        // Binding must come before initView and bindClicks, which both use the bound views.
        ButterKnife.bind(this);
        // Paired with unregisterListener in onDestroy, so download events reach this activity only
        // while it exists.
        ApplicationDownLoadManager.getInstance().registerListener(this);
        // Loading is not started here; onResume runs after onCreate and calls getResourceDetail,
        // which needs resourceBean.
        getBundleExtras();
        initView();
        bindClicks();

    }

    /**
     * Reads the ResourceBean parcelable from the intent extras; a present key with a null value
     * shows a toast and leaves resourceBean null, and an absent key does nothing.
     */
    public void getBundleExtras() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("ResourceBean")) {
                resourceBean = bundle.getParcelable("ResourceBean");
                if (resourceBean == null) {
                    CommonUtils.showShortToast(this, "缺少必要参数");
                    return;
                }
            }
        }
    }

    private void initView() {

        sdFileManager = WisDomApplication.getInstance().getSDFileManager();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        teacherCourseDownloadRecyclerAdapter = new TeacherCourseDownloadRecyclerAdapter(this, this);
        recyclerView.setAdapter(teacherCourseDownloadRecyclerAdapter);


    }

    private void bindClicks() {

        closeButton.setOnClickListener(this);
        multiSelectButton.setOnClickListener(this);
        downloadFileButton.setOnClickListener(this);
    }

    /**
     * The entry is created once and reused on later calls; the progress dialog shown here is
     * dismissed in onGetResourceDetailFinish, whatever the result code.
     */
    public void getResourceDetail() {
        if (getResourceDetailEntry == null) {
            getResourceDetailEntry = new GetResourceDetailEntry(this, this);
        }
        int resourceId = resourceBean.getId();
        String resourceType = resourceBean.getProductType();
        this.showProgressDialog(this, "正在加载数据，请稍后...");
        getResourceDetailEntry.getResourceDetail(resourceId + "", resourceType);
    }

    /**
     * A result code of "0" counts as success, and the fetched bean then replaces the one from the
     * intent; any other code only shows the message.
     */
    @Override
    public void onGetResourceDetailFinish(String resultCode, String message, ResourceBean resourceBean) {
        this.dismissProgressDialog();
        if (resultCode.equals("0")) {
            this.resourceBean = resourceBean;
            // Old rows are cleared while initDownloadList builds the new list.
            resourceDownloadBeanList.clear();
            teacherCourseDownloadRecyclerAdapter.notifyDataSetChanged();
            // A second dialog stays up while the rows are built, and handleMessage dismisses it
            // when message 0 arrives.
            this.showProgressDialog(this, "正在加载数据，请稍后...");
            // Rows are built off the UI thread because checkFileExist touches the file system once
            // per item.
            new Thread(new Runnable() {
                @Override
                public void run() {

                    initDownloadList();
                }
            }).start();

        } else {
            CommonUtils.showShortToast(this, message);
        }
    }


    /**
     * Builds rows for the current resourceBean in a new list and posts it as message 0. "microclass" gives a title row per catalog
     * followed by its items, and catalogs without items get no title. Example: catalog A with 2
     * items, B with 0 and C with 1 give five rows: A, A1, A2, C, C1. "sound" flattens all catalogs
     * into item rows without titles. Any other type adds nothing.
     */
    public void initDownloadList() {
        // This local list shadows the field, so the loader thread never touches the list the
        // adapter is showing; the new list reaches the UI only through the message.
        List<ResourceDownloadBean> resourceDownloadBeanList = new ArrayList<>();

        if (resourceBean.getProductType().equals("microclass")) {

            // Even an empty microclass catalog posts an empty list, so handleMessage still closes
            // the dialog and the adapter is emptied.
            if (resourceBean.getCatalogList() == null || resourceBean.getCatalogList().size() == 0) {
                handler.obtainMessage(0, resourceDownloadBeanList).sendToTarget();
                return;
            }

            for (ResourceCatalogBean resourceCatalogBean : resourceBean.getCatalogList()) {
                if (resourceCatalogBean.getMicroList() == null || resourceCatalogBean.getMicroList().size() == 0) {
                    continue;
                }
                ResourceDownloadBean title = new ResourceDownloadBean();
                title.setIsTitle(true);
                title.setCatalogName(resourceCatalogBean.getCatalogName());
                resourceDownloadBeanList.add(title);

                for (ResourceCatalogSubBean microClassBean : resourceCatalogBean.getMicroList()) {

                    ResourceDownloadBean resourceDownloadBean = new ResourceDownloadBean();
                    resourceDownloadBean.setId(microClassBean.getId());
                    resourceDownloadBean.setResourceName(microClassBean.getSourceName());
                    resourceDownloadBean.setResourceUrl(microClassBean.getProductUrl());
                    resourceDownloadBean.setCatalogId(resourceCatalogBean.getCatalogId());
                    resourceDownloadBean.setCatalogName(resourceCatalogBean.getCatalogName());
                    resourceDownloadBean.setDuration(microClassBean.getDuration());
                    // The parent resource id is stored as pid; together with the URL it gives the
                    // local file path here, in checkFileExist and in onItemDownload.
                    resourceDownloadBean.setPid(resourceBean.getId());
                    boolean fileIsExist = checkFileExist(resourceBean.getId() + "", microClassBean.getProductUrl());
                    resourceDownloadBean.setExist(fileIsExist);

                    resourceDownloadBeanList.add(resourceDownloadBean);
                }

            }
        } else if (resourceBean.getProductType().equals("sound")) {
            List<ResourceCatalogSubBean> resourceSoundList = new ArrayList<>();
            if (resourceBean.getCatalogList() != null) {
                for (ResourceCatalogBean resourceCatalogBean : resourceBean.getCatalogList()) {
                    if (resourceCatalogBean.getMicroList() != null) {
                        resourceSoundList.addAll(resourceCatalogBean.getMicroList());
                    }
                }
            }

            for (ResourceCatalogSubBean microClassBean : resourceSoundList) {
                ResourceDownloadBean resourceDownloadBean = new ResourceDownloadBean();
                resourceDownloadBean.setId(microClassBean.getId());
                // Sound rows take their name from getPname and their URL from getMpUrl, not from
                // the source name and product URL that microclass rows use.
                resourceDownloadBean.setResourceName(microClassBean.getPname());
                resourceDownloadBean.setResourceUrl(microClassBean.getMpUrl());
                resourceDownloadBean.setDuration(microClassBean.getDuration());
                resourceDownloadBean.setTexten(microClassBean.getTexten());
                resourceDownloadBean.setTextch(microClassBean.getTextch());
                resourceDownloadBean.setPid(resourceBean.getId());

                boolean fileIsExist = checkFileExist(resourceBean.getId() + "", microClassBean.getMpUrl());
                resourceDownloadBean.setExist(fileIsExist);

                resourceDownloadBeanList.add(resourceDownloadBean);
            }
        }
        // Every product type ends by posting its list, and a type other than microclass or sound
        // posts an empty one.
        handler.obtainMessage(0, resourceDownloadBeanList).sendToTarget();
    }

    /**
     * Asks SDFileManager for the path of this pid and URL and reports whether a file is there;
     * onItemDownload saves to the same path, so a finished download counts as existing the next
     * time the list is built.
     */
    public boolean checkFileExist(String pid, String url) {
        String filePath = WisDomApplication.getInstance().getSDFileManager().getResourceFilePath(pid, url);
        boolean isExists = FileUtils.fileExists(filePath);
        if (isExists) {
            return true;
        }
        return false;
    }

    /**
     * Rows with no URL are skipped. The row is marked downloading before the job starts, so
     * selectAllFiles and the confirm count pass it over at once. The manager reports progress back
     * through the DownLoadFileListener methods below.
     */
    @Override
    public void onItemDownload(ResourceDownloadBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getResourceUrl())) {
            return;
        }
        bean.setDownloading(true);
        String fileLocalPath = sdFileManager.getResourceFilePath(bean.getPid() + "", bean.getResourceUrl());

        DownLoadFileBean downLoadFileBean = new DownLoadFileBean(bean.getResourceUrl(), bean.getResourceName(), fileLocalPath);
        downLoadFileBean.setResourceBean(resourceBean);
        downLoadFileBean.setResourceDownloadBean(bean);
        ApplicationDownLoadManager.getInstance().startDownLoadJob(this, downLoadFileBean);
    }

    @Override
    public void onItemSelected() {
        setDownloadConfirmButton();
    }

    /**
     * Counts the selected rows that have a URL, and the rows that can't be picked because they
     * exist, are downloading or have no URL. Example: four item rows, one already on disk and two
     * selected, give 4 - 1 = 3 > 2, so the select-all label shows. Selecting the third gives 3 >
     * 3, which is false, so the label switches to cancel-all.
     */
    private void setDownloadConfirmButton() {

        int hasSelectNumber = 0;
        int hasExistNumber = 0;
        for (ResourceDownloadBean downloadBean : resourceDownloadBeanList) {
            if (downloadBean.isSelect() && !TextUtils.isEmpty(downloadBean.getResourceUrl()))
                hasSelectNumber++;
            if (downloadBean.isExist() || downloadBean.isDownloading() || TextUtils.isEmpty(downloadBean.getResourceUrl())) {
                hasExistNumber++;
            }
        }

        if (resourceDownloadBeanList.size() - hasExistNumber > hasSelectNumber) {
            isAllSelect = false;
            closeButton.setText("全选");
        } else {
            isAllSelect = true;
            closeButton.setText("取消全选");
        }

        // With items selected the confirm button shows the count, e.g. "确定下载(2)" for two, in one
        // color, and otherwise the plain text in another.
        if (hasSelectNumber > 0) {
            downloadFileButton.setText("确定下载(" + hasSelectNumber + ")");
            downloadFileButton.setBackgroundColor(Color.parseColor("#ea7a4f"));
        } else {
            downloadFileButton.setText("确定下载");
            downloadFileButton.setBackgroundColor(Color.parseColor("#f3bba4"));
        }
    }

    /**
     * Marks the matching row as existing and no longer downloading, then redraws only that row; a
     * URL with no matching row is ignored.
     */
    @Override
    public void onDownLoadSuccess(String resourceUrl) {

        Log.v("test", "TeacherCourseDownLoadActivity调用onDownLoadSuccess，url:" + resourceUrl);
        ResourceDownloadBean downloadBean = getResourceDownloadBean(resourceUrl);
        if (downloadBean != null) {
            downloadBean.setExist(true);
            downloadBean.setDownloading(false);
            int position = resourceDownloadBeanList.indexOf(downloadBean);
            teacherCourseDownloadRecyclerAdapter.notifyItemChanged(position);

        }
    }

    /**
     * No flags change on start; the row is only redrawn.
     */
    @Override
    public void onDownLoadStart(String resourceUrl) {
        ResourceDownloadBean downloadBean = getResourceDownloadBean(resourceUrl);
        if (downloadBean != null) {
            int position = resourceDownloadBeanList.indexOf(downloadBean);
            teacherCourseDownloadRecyclerAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Each progress event sets the downloading flag again and redraws the row.
     */
    @Override
    public void onDownLoadLoading(String resourceUrl, long total, long current, long speed) {
        ResourceDownloadBean downloadBean = getResourceDownloadBean(resourceUrl);
        if (downloadBean != null) {
            downloadBean.setDownloading(true);
            int position = resourceDownloadBeanList.indexOf(downloadBean);
            teacherCourseDownloadRecyclerAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Clearing the downloading flag makes the row selectable again in selectAllFiles and
     * setDownloadConfirmButton; the toast appears only when a row matches.
     */
    @Override
    public void onDownLoadFailure(String resourceUrl, String error) {
        ResourceDownloadBean downloadBean = getResourceDownloadBean(resourceUrl);
        if (downloadBean != null) {
            downloadBean.setDownloading(false);
            int position = resourceDownloadBeanList.indexOf(downloadBean);
            teacherCourseDownloadRecyclerAdapter.notifyItemChanged(position);
            CommonUtils.showShortToast(this, "资源下载错误");
        }
    }

    @Override
    public void onDownLoadPause(String resourceUrl) {

    }

    /**
     * Linear search that returns the first row whose non-empty URL equals the given one, so rows
     * with an empty URL never match; gives null when nothing matches.
     */
    public ResourceDownloadBean getResourceDownloadBean(String resourceUrl) {

        for (ResourceDownloadBean resourceDownloadBean : resourceDownloadBeanList) {
            if (resourceDownloadBean.getResourceUrl() != null && !TextUtils.isEmpty(resourceDownloadBean.getResourceUrl())) {
                if (resourceDownloadBean.getResourceUrl().equals(resourceUrl)) {
                    return resourceDownloadBean;
                }
            }
        }
        return null;
    }

    /**
     * In normal mode the close button finishes and the download button opens LocalFileActivity. In
     * multi-select mode they toggle select-all and download the selected rows. The multi-select
     * button switches between the two modes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_button:
                if (downloadState == 0) {
                    finish();
                } else {
                    if (isAllSelect) {
                        isAllSelect = false;
                        closeButton.setText("全选");
                    } else {
                        isAllSelect = true;
                        closeButton.setText("取消全选");
                    }
                    // setDownloadConfirmButton, called at the end of selectAllFiles, then
                    // recomputes the label and isAllSelect from the rows themselves.
                    selectAllFiles(isAllSelect);
                }

                break;
            case R.id.download_file_button:
                if (downloadState == 0) {
                    openActivity(LocalFileActivity.class);
                } else {
                    downLoadFiles();
                }
                break;
            case R.id.multi_select_button:
                if (downloadState == 0) {
                    downloadState = 1;
                    teacherCourseDownloadRecyclerAdapter.setSelectState(true);
                } else {
                    downloadState = 0;
                    teacherCourseDownloadRecyclerAdapter.setSelectState(false);
                }
                changeDownloadState();
                break;
        }
    }

    /**
     * Applies the labels and colors for the current mode; leaving multi-select also clears the
     * selection on every row.
     */
    public void changeDownloadState() {
        if (downloadState == 0) {
            closeButton.setText(getString(R.string.close));
            multiSelectButton.setText(R.string.multi_select);
            multiSelectButton.setTextColor(Color.parseColor("#333333"));
            downloadFileButton.setText(R.string.downloaded_file);
            downloadFileButton.setTextColor(Color.parseColor("#3478f6"));
            downloadFileButton.setBackgroundColor(Color.parseColor("#00000000"));
            for (ResourceDownloadBean resourceDownloadBean : resourceDownloadBeanList) {
                resourceDownloadBean.setSelect(false);
            }
        } else {
            closeButton.setText("全选");
            multiSelectButton.setText(R.string.cancel);
            multiSelectButton.setTextColor(Color.parseColor("#ea7a4f"));
            downloadFileButton.setText("确定下载");
            downloadFileButton.setTextColor(Color.parseColor("#ffffff"));
            downloadFileButton.setBackgroundColor(Color.parseColor("#f3bba4"));
        }
    }

    /**
     * Cancelling the pending detail request keeps its callback from reaching a destroyed activity,
     * and unregistering ends the download events that onCreate subscribed to.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getResourceDetailEntry != null) {
            getResourceDetailEntry.cancelEntry();
            getResourceDetailEntry = null;
        }
        ApplicationDownLoadManager.getInstance().unregisterListener(this);
    }

    /**
     * Message 0 carries the list built by initDownloadList; the field takes that very list and
     * passes it to the adapter. Returning false lets the Handler's own handleMessage run after
     * this one.
     */
    @Override
    public boolean handleMessage(Message msg) {

        if (msg.what == 0) {
            this.dismissProgressDialog();
            resourceDownloadBeanList = (List<ResourceDownloadBean>) msg.obj;
            teacherCourseDownloadRecyclerAdapter.setData(resourceDownloadBeanList);

        }
        return false;
    }

    /**
     * Rows already on disk or downloading keep their selection unchanged, and the full refresh is
     * followed by a recount of the buttons.
     */
    public void selectAllFiles(boolean isAllSelect) {


        for (ResourceDownloadBean bean : resourceDownloadBeanList) {
            if (!bean.isExist() && !bean.isDownloading()) {
                bean.setSelect(isAllSelect);
            }
        }
        teacherCourseDownloadRecyclerAdapter.notifyDataSetChanged();
        setDownloadConfirmButton();
    }

    /**
     * Each selected row not yet on disk is passed to onItemDownload, which skips rows without a
     * URL. The screen then returns to normal mode, which clears all selections.
     */
    private void downLoadFiles() {
        for (ResourceDownloadBean resourceDownloadBean : resourceDownloadBeanList) {
            if (!resourceDownloadBean.isExist() && resourceDownloadBean.isSelect()) {
                onItemDownload(resourceDownloadBean);
            }
        }
        downloadState = 0;
        teacherCourseDownloadRecyclerAdapter.setSelectState(false);
        changeDownloadState();
    }

    /**
     * Reloading on every resume recomputes each row's exist flag, e.g. after returning from
     * LocalFileActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getResourceDetail();
    }
}
