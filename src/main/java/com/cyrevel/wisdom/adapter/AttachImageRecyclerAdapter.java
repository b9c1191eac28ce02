/*
 * Supplies attachment thumbnails to a RecyclerView through RecycleCommonAdapter, one image view
 * per row.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.cloud.R;

/**
 * 书面作业的图片附件九宫格：有网络地址时加载缩略图，否则加载本地文件。点击交给onItemClickListener
 */
public class AttachImageRecyclerAdapter extends RecycleCommonAdapter<AttachBean> {

    public AttachImageRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_attach_image_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, AttachBean data) {
        if (!TextUtils.isEmpty(data.getUrl())) {
            // Remote URLs are passed through CommonUtils.getQiNiuImageThumbnail before loading,
            // rather than used as they are.
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.attach_image), CommonUtils.getQiNiuImageThumbnail(data.getUrl()));
        } else {
            // Local files are loaded with a 200 by 200 size passed to ImageLoader.loadFile.
            ImageLoader.loadFile(holder.getSimpleDraweeView(R.id.attach_image), data.getFileSdCardPath(), 200, 200);
        }
    }
}
