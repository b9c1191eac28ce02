/*
 * Lists the jobs held by the app-wide download manager and keeps each row in step with the
 * manager's callbacks. The activity registers as a listener in onCreate and unregisters in
 * onDestroy. initViews copies the manager's jobs into a local list and gives it to the adapter.
 * Tapping a row restarts a job in state 5, 1 or 3, and a long press offers to remove it. Each
 * callback finds the row whose URL matches, sets a state code and refreshes only that row: start
 * 1, loading 2, pause 3, success 4, failure 5. On success the row is also removed.
 */
package com.cyrevel.wisdom.cloud;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.adapter.DownloadManagerRecyclerAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager;
import com.cyrevel.wisdom.cloud.download.DownLoadFileBean;
import com.cyrevel.wisdom.cloud.download.DownLoadFileListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

public class DownloadManagerActivity extends BaseActivity implements View.OnClickListener, DownLoadFileListener {

    private DownloadManagerRecyclerAdapter adapter;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;

    /**
     * The activity's own list of jobs: rows are removed from it on delete and on success.
     */
    private List<DownLoadFileBean> downLoadFileBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_manager_layout);
        getBundleExtras();
        // Registration happens before the adapter exists, so every callback checks the adapter for
        // null and ignores events that arrive early.
        ApplicationDownLoadManager.getInstance().registerListener(this);
        ButterKnife.bind(this);
        initViews();
        bindClick();
    }

    private void getBundleExtras() {

    }

    private void initViews() {
        // HashMap values come back in no defined order, so rows are not listed in the order the
        // jobs were added.
        HashMap<String, DownLoadFileBean> downloadFileHashMap = ApplicationDownLoadManager.getInstance().getDownloadFileHashMap();
        if (downloadFileHashMap.size() > 0) {
            downLoadFileBeanList.addAll(downloadFileHashMap.values());
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DownloadManagerRecyclerAdapter(this);
        adapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                List<DownLoadFileBean> data = adapter.getData();
                // Guards against a position past the end of the adapter's data.
                if (data != null && data.size() > position) {
                    DownLoadFileBean downLoadFileBean = data.get(position);
                    // 失败、等待或已暂停的任务可重新下载
                    if (downLoadFileBean.getDownLoadState() == 5 || downLoadFileBean.getDownLoadState() == 1 || downLoadFileBean.getDownLoadState() == 3) {
                        ApplicationDownLoadManager.getInstance().startDownLoadJob(DownloadManagerActivity.this, downLoadFileBean);
                    }
                }
            }
        });

        adapter.setOnItemLongClickListener(new RecycleCommonAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // Long press reads the job from the local list by position, not from the adapter's
                // data.
                final DownLoadFileBean downLoadFileBean = downLoadFileBeanList.get(position);
                showPermissionDialog(DownloadManagerActivity.this, downLoadFileBean);
            }
        });

        recyclerView.setAdapter(adapter);

        // setData is called only when there is at least one job.
        if (downLoadFileBeanList != null && downLoadFileBeanList.size() > 0)
            adapter.setData(downLoadFileBeanList);
    }


    public void bindClick() {
        backArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
        }
    }

    /**
     * Confirm removes the job from the local list, refreshes the adapter, then deletes the job in
     * the manager. Cancel only closes the dialog. A null job just closes it too.
     */
    public void showPermissionDialog(Context context, final DownLoadFileBean downLoadFileBean) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("是否要移除该下载");
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downLoadFileBean != null) {
                    downLoadFileBeanList.remove(downLoadFileBean);
                    adapter.setData(downLoadFileBeanList);
                    ApplicationDownLoadManager.getInstance().deleteDownLoadJob(downLoadFileBean);
                }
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the manager from calling back into the destroyed activity.
        ApplicationDownLoadManager.getInstance().unregisterListener(this);
    }

    @Override
    public void onDownLoadFailure(String downLoadUrl, String failureMsg) {
        if (adapter != null) {
            List<DownLoadFileBean> data = adapter.getData();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    DownLoadFileBean downLoadFileBean = data.get(i);
                    if (TextUtils.equals(downLoadFileBean.getDownloadURL(), downLoadUrl)) {
                        downLoadFileBean.setDownLoadState(5);
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onDownLoadLoading(String downLoadUrl, long fileSize, long currentSize, long speed) {
        if (adapter != null) {
            List<DownLoadFileBean> data = adapter.getData();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    DownLoadFileBean downLoadFileBean = data.get(i);
                    if (TextUtils.equals(downLoadFileBean.getDownloadURL(), downLoadUrl)) {
                        downLoadFileBean.setDownLoadState(2);
                        downLoadFileBean.setFileCurrentSize(currentSize);
                        downLoadFileBean.setFileSize(fileSize);
                        downLoadFileBean.setSpeed(speed);
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onDownLoadStart(String downLoadUrl) {
        if (adapter != null) {
            List<DownLoadFileBean> data = adapter.getData();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    DownLoadFileBean downLoadFileBean = data.get(i);
                    if (TextUtils.equals(downLoadFileBean.getDownloadURL(), downLoadUrl)) {
                        downLoadFileBean.setDownLoadState(1);
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onDownLoadSuccess(String downLoadUrl) {
        if (adapter != null) {
            List<DownLoadFileBean> data = adapter.getData();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    DownLoadFileBean downLoadFileBean = data.get(i);
                    if (TextUtils.equals(downLoadFileBean.getDownloadURL(), downLoadUrl)) {
                        downLoadFileBean.setDownLoadState(4);
                        downLoadFileBeanList.remove(downLoadFileBean);
                        adapter.notifyItemRemoved(i);
                        return;
                    }
                }
            }
        }
    }

    /**
     * Linear scan of the local list. It returns the first job whose URL equals the given one, or
     * null if there is none.
     */
    public DownLoadFileBean getDownLoadFileBeanByUrl(String downLoadUrl) {
        for (DownLoadFileBean downLoadFileBean : downLoadFileBeanList) {
            if (downLoadFileBean.getDownloadURL().equals(downLoadUrl))
                return downLoadFileBean;
        }
        return null;
    }

    @Override
    public void onDownLoadPause(String downLoadUrl) {
        if (adapter != null) {
            List<DownLoadFileBean> data = adapter.getData();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    DownLoadFileBean downLoadFileBean = data.get(i);
                    if (TextUtils.equals(downLoadFileBean.getDownloadURL(), downLoadUrl)) {
                        downLoadFileBean.setDownLoadState(3);
                        adapter.notifyItemChanged(i);
                        return;
                    }
                }
            }
        }
    }
}
