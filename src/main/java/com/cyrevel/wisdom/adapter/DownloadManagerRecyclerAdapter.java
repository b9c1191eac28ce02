/*
 * Shows download tasks in a RecyclerView: bindData fills each row from a DownLoadFileBean, and
 * getStateText turns its numeric state into a status line.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyrevel.utils.FileUtils;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.download.DownLoadFileBean;

import java.io.File;

/**
 * 下载管理列表：文件名、进度条、已下载/总大小和状态。状态：1 开始，2 下载中，3 暂停，4 完成，5 失败。
 * 点击交给onItemClickListener，长按交给onItemLongClickListener。
 */
public class DownloadManagerRecyclerAdapter extends RecycleCommonAdapter<DownLoadFileBean> {

    public DownloadManagerRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_download_manager_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, DownLoadFileBean data) {
        String name = data.getFileDes();
        // With no description, the name falls back to the last part of the file path.
        if (TextUtils.isEmpty(name)) {
            name = new File(data.getFilePath()).getName();
        }
        holder.setText(R.id.download_file_name, name);
        // The bar's maximum is fixed at 100, so getProgress is read as a percentage.
        holder.getProgressBar(R.id.download_progress).setMax(100);
        holder.getProgressBar(R.id.download_progress).setProgress(data.getProgress());
        // Both sizes pass through FileUtils.convertStorage, so current and total share one format,
        // shown as current/total.
        holder.setText(R.id.download_file_size, FileUtils.convertStorage(data.getFileCurrentSize())
                + "/" + FileUtils.convertStorage(data.getFileSize()));
        holder.setText(R.id.download_state, getStateText(data));

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, position);
                }
                // Returning true consumes the long press, so a normal click does not also fire
                // after it.
                return true;
            }
        });
    }

    private String getStateText(DownLoadFileBean data) {
        switch (data.getDownLoadState()) {
            case 1:
                return "等待下载";
            case 2:
                // State 2 shows the current speed instead of a word: a formatted size followed by
                // /s.
                return FileUtils.convertStorage(data.getSpeed()) + "/s";
            case 3:
                return "已暂停";
            case 4:
                return "已完成";
            case 5:
                return "下载失败,点击重试";
            default:
                // Unknown states show the same text as state 1.
                return "等待下载";
        }
    }
}
