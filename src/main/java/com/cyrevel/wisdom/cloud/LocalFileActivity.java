/*
 * Shows the resources stored in the local database in a three-column grid. A tap opens a resource,
 * with a check for VIP-only resources; a long press offers to delete its files and database rows.
 * A banner reports the downloads that ApplicationDownLoadManager holds. The activity registers as
 * that manager's download listener in onCreate and unregisters in onDestroy, and onResume reloads
 * the grid and the banner. resourceBeanList must stay in step with the adapter's data, because
 * click positions index into it. currentDownLoadFileBean decides which progress, pause and success
 * callbacks update the banner.
 */
package com.cyrevel.wisdom.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.ProductOperationUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.ResourceGridRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceDownloadBean;
import com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager;
import com.cyrevel.wisdom.cloud.download.DownLoadFileBean;
import com.cyrevel.wisdom.cloud.download.DownLoadFileListener;
import com.cyrevel.wisdom.structure.utils.ConstantsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

public class LocalFileActivity extends BaseActivity implements RecycleCommonAdapter.OnItemClickListener, View.OnClickListener, RecycleCommonAdapter.OnItemLongClickListener, DownLoadFileListener {
    @BindView(R.id.local_file_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.downloading_view)
    AutoRelativeLayout downloadingView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.book_name)
    TextView bookName;
    @BindView(R.id.download_state)
    TextView downloadState;
    @BindView(R.id.downloading_number)
    TextView downloadingNumber;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    private ResourceGridRecyclerAdapter adapter;
    private DbUtils dbUtils;
    private SDFileManager sdFileManager;
    private List<ResourceBean> resourceBeanList = new ArrayList<>();
    private List<DownLoadFileBean> downLoadFileBeanList = new ArrayList<>();

    /**
     * Holds the manager's current download map, fetched again each time the banner or counter is
     * refreshed.
     */
    private HashMap<String, DownLoadFileBean> hashMap;
    /**
     * The download the banner is tracking: the first one in state 2 found, otherwise the first in
     * the list. It stays null until setDownloadingView finds at least one download.
     */
    private DownLoadFileBean currentDownLoadFileBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_local_file_layout);
        ApplicationDownLoadManager.getInstance().registerListener(this);
        ButterKnife.bind(this);
        initView();
        bindClicks();
    }

    private void initView() {
        dbUtils = WisDomApplication.getInstance().getDbUtils();
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ResourceGridRecyclerAdapter(this, true);
        adapter.setOnItemClickListener(this);
        adapter.setOnItemLongClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

    }

    /**
     * Reloads from the database on every onResume, after each successful download, and after
     * result REQUEST_OPEN_SOURCE. An empty or null list shows empty-view state 1.
     */
    public void showLocalResources() {
        getResourceBeanList();
        if (resourceBeanList == null || resourceBeanList.size() == 0) {
            adapter.setData(new ArrayList<ResourceBean>());
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
        } else {
            adapter.setData(resourceBeanList);
            emptyView.setVisibility(View.GONE);
        }

    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
        downloadingView.setOnClickListener(this);
    }

    private void getResourceBeanList() {
        try {
            // Rows are ordered by download_time descending. Any database exception leaves an empty
            // list, and a null result is handled by the caller.
            resourceBeanList = dbUtils.findAll(Selector.from(ResourceBean.class).orderBy("download_time", true));
        } catch (Exception e) {
            resourceBeanList = new ArrayList<>();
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
                finish();
                break;

            case R.id.downloading_view:
                openActivity(DownloadManagerActivity.class);
                break;
        }
    }


    @Override
    public void onItemClick(View itemView, int position) {
        // The position is used directly on resourceBeanList, so that list must be the same one
        // last passed to adapter.setData.
        ResourceBean resourceBean = resourceBeanList.get(position);
        // A resource is VIP-only when isVip is 1, and it opens only for a user whose isVip is 1.
        // Blocked students get a dialog and other user types get a toast.
        if (resourceBean.getIsVip() == 1) {
            if (getUserModule().getIsVip() != 1) {
                if (getUserModule().getUserType().equals("student")) {
                    showVipDialog("该资源为VIP会员专属,请先开通VIP会员,是否要开通VIP会员？");
                } else {
                    CommonUtils.showShortToast(LocalFileActivity.this, "该资源为VIP会员专属,认证教师身份,获取VIP资格");
                }

            } else {
                // Both true flags are passed on every path that opens a local file, unlike the
                // false, false used for tool resources.
                ProductOperationUtils.openProductResource(this, resourceBean, true, true);
            }
        } else {
            ProductOperationUtils.openProductResource(this, resourceBean, true, true);
        }
    }

    @Override
    public void onItemLongClick(View itemView, int position) {
        ResourceBean resourceBean = resourceBeanList.get(position);
        // Deletion is refused while any queued or running download belongs to the same resource.
        if (canDeleteFile(resourceBean)) {
            showPermissionDialog(this, "是否要删除该资源", resourceBean);
        } else {
            showTipsDialog(this);
        }
    }

    public boolean canDeleteFile(ResourceBean resourceBean) {
        boolean canDelete = true;
        // Checks every entry in the manager's map and stops at the first whose resource id equals
        // this one. For example, with downloads for ids 7 and 9, resource 9 returns false and
        // resource 8 returns true. An empty map always returns true.
        HashMap<String, DownLoadFileBean> downloadFileHashMap = ApplicationDownLoadManager.getInstance().getDownloadFileHashMap();
        if (downloadFileHashMap.size() > 0) {
            Iterator iterator = downloadFileHashMap.entrySet().iterator();
            while (iterator.hasNext()) {
                HashMap.Entry entry = (Map.Entry) iterator.next();
                DownLoadFileBean fileBean = (DownLoadFileBean) entry.getValue();
                if (resourceBean.getId() == fileBean.getResourceBean().getId()) {
                    canDelete = false;
                    break;
                }
            }
        }
        return canDelete;


    }


    public void showPermissionDialog(Context mContext, String contentTitle, final ResourceBean resourceBean) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage(contentTitle);
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resource captured for the dialog is deleted first, and then the dialog is
                // dismissed.
                deleteResource(resourceBean);
                mMaterialDialog.dismiss();

            }
        });
        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();

            }
        });
        mMaterialDialog.show();
    }

    public void showTipsDialog(Context mContext) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(mContext);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("该课本下的资源正在下载，当前无法删除，请稍后再试");
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();

            }
        });
        mMaterialDialog.show();
    }

    private void deleteResource(ResourceBean resourceBean) {
        // The files removed depend on the product type. Reading deletes both the zip and the
        // unpacked folder, ebook deletes the sound path, apk deletes the file under its URL, and
        // sound and microclass delete a folder named by the resource id. Any other type removes no
        // files, but its row is still deleted below.
        if (resourceBean.getProductType().equals("reading")) {
            String fileZipPath = sdFileManager.getReadingBookZipFile(resourceBean);
            String fileFolder = sdFileManager.getFileFolder(resourceBean);
            if (FileUtils.fileExists(fileZipPath)) {
                CommonUtils.deleteCacheFile(fileZipPath);
            }
            if (FileUtils.fileExists(fileFolder)) {
                CommonUtils.deleteCacheFile(fileFolder);
            }

        } else if (resourceBean.getProductType().equals("ebook")) {

            String eBooKSoundPath = sdFileManager.getEBooKSoundPath("", resourceBean.getProductUrl());
            if (FileUtils.fileExists(eBooKSoundPath)) {
                CommonUtils.deleteCacheFile(eBooKSoundPath);
            }
        } else if (resourceBean.getProductType().equals("apk")) {
            String filePath = sdFileManager.getResourceFilePath(resourceBean.getProductUrl());
            if (FileUtils.fileExists(filePath)) {
                CommonUtils.deleteCacheFile(filePath);
            }

        } else if (resourceBean.getProductType().equals("sound") || resourceBean.getProductType().equals("microclass")) {
            String folderPath = sdFileManager.getFolderPath(resourceBean.getId() + "");
            if (FileUtils.fileExists(folderPath)) {
                CommonUtils.deleteCacheFile(folderPath);
            }

        }
        // Rows are deleted after the files. Sound and microclass also drop the
        // ResourceDownloadBean rows whose pid is this id. On a database error the list and the
        // grid are reloaded from the database.
        try {
            dbUtils.delete(resourceBean);
            if (resourceBean.getProductType().equals("sound") || resourceBean.getProductType().equals("microclass")) {
                WhereBuilder whereBuilder = WhereBuilder.b("pid", "=", resourceBean.getId());
                dbUtils.delete(ResourceDownloadBean.class, whereBuilder);
            }
            // Removing the item from the list, rather than reloading it, keeps positions matching
            // what the adapter shows.
            resourceBeanList.remove(resourceBean);
            if (resourceBeanList != null && resourceBeanList.size() != 0) {
                adapter.setData(resourceBeanList);
                emptyView.setVisibility(View.GONE);
            } else {
                adapter.setData(new ArrayList<ResourceBean>());
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            }
        } catch (Exception e) {
            showLocalResources();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The grid, counter and banner are refreshed on each resume, which picks up changes made
        // while another screen was in front.
        showLocalResources();
        setDownloadingNumber();
        setDownloadingView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ApplicationDownLoadManager.getInstance().unregisterListener(this);
    }

    public void setDownloadingView() {
        hashMap = ApplicationDownLoadManager.getInstance().getDownloadFileHashMap();
        if (hashMap.size() > 0) {
            downLoadFileBeanList.clear();
            // The list is rebuilt from the map's values, and a HashMap gives no defined order.
            // When several downloads are in state 2, or none are, the entry chosen depends on that
            // order.
            for (DownLoadFileBean downLoadFileBean : hashMap.values()) {
                downLoadFileBeanList.add(downLoadFileBean);
            }
            if (downLoadFileBeanList.size() > 0) {
                getDownloadingFile();
                if (currentDownLoadFileBean != null) {
                    setDownloadingFileProgress();
                    bookName.setText("正在下载 " + currentDownLoadFileBean.getResourceBean().getProductName());
                } else {
                    // With nothing in state 2, the first entry is shown as stopped. Its progress
                    // bar is still set, but its percentage text is cleared afterwards.
                    currentDownLoadFileBean = downLoadFileBeanList.get(0);
                    setDownloadingFileProgress();
                    bookName.setText("已停止下载");
                    downloadState.setText("");
                }
            }

        }
    }

    public void setDownloadingNumber() {
        hashMap = ApplicationDownLoadManager.getInstance().getDownloadFileHashMap();
        if (hashMap.size() > 0) {
            downloadingView.setVisibility(View.VISIBLE);
            // The counter shows the number of entries in the manager's map, which may include
            // downloads that are not active.
            downloadingNumber.setText(hashMap.size() + "");
        } else {
            downloadingView.setVisibility(View.GONE);
        }

    }

    public void setDownloadingFileProgress() {
        // The sizes are divided in float and then truncated: 512 of 2048 gives 0.25 × 100 = 25.
        int percentage = (int) (currentDownLoadFileBean.getFileCurrentSize() / (currentDownLoadFileBean.getFileSize() * 1.0f) * 100);
        progressBar.setProgress(percentage);
        downloadState.setText(percentage + "%");
    }


    public void getDownloadingFile() {
        // The field is reset first, so null afterwards means no download is in state 2.
        currentDownLoadFileBean = null;
        for (DownLoadFileBean downLoadFileBean : downLoadFileBeanList) {
            // state 2: downloading
            if (downLoadFileBean.getDownLoadState() == 2) {
                currentDownLoadFileBean = downLoadFileBean;
                break;
            }
        }
    }


    @Override
    public void onDownLoadStart(String fileUrl) {

    }

    @Override
    public void onDownLoadLoading(String fileUrl, long totalSize, long currentSize, long progress) {
        // Progress for any URL other than the tracked one is ignored, so the banner follows a
        // single download.
        if (currentDownLoadFileBean != null && currentDownLoadFileBean.getDownloadURL().equals(fileUrl)) {
            // The same float percentage as in setDownloadingFileProgress: 300 of 1200 gives 25.
            int percentage = (int) (currentSize / (totalSize * 1.0f) * 100);
            progressBar.setProgress(percentage);
            downloadState.setText(percentage + "%");
        }
    }

    @Override
    public void onDownLoadFailure(String fileUrl, String msg) {

    }

    @Override
    public void onDownLoadSuccess(String fileUrl) {
        // When the tracked download finishes, setDownloadingView chooses a new one to follow. In
        // every case the counter and the grid are refreshed so the new file appears.
        if (currentDownLoadFileBean != null && currentDownLoadFileBean.getDownloadURL().equals(fileUrl)) {
            setDownloadingView();
            setDownloadingNumber();
        } else {
            setDownloadingNumber();
        }
        showLocalResources();
    }

    @Override
    public void onDownLoadPause(String url) {
        // Only a pause of the tracked download re-picks the banner's download and updates the
        // counter.
        if (currentDownLoadFileBean != null && currentDownLoadFileBean.getDownloadURL().equals(url)) {
            setDownloadingView();
            setDownloadingNumber();
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code REQUEST_OPEN_SOURCE triggers a reload.
        if (RESULT_OK == resultCode && requestCode == ConstantsUtils.REQUEST_OPEN_SOURCE) {
            showLocalResources();
        }
    }
}
