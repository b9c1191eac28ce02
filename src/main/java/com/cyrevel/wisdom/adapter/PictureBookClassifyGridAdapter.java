/*
 * Lists catalog categories in a grid through RecycleCommonAdapter, showing only each catalog's
 * name on the picture-book grid item layout.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.List;

/**
 * 绘本分类适配器
 */

public class PictureBookClassifyGridAdapter extends RecycleCommonAdapter<ResourceCatalogBean> {
    public PictureBookClassifyGridAdapter(Context context, List<ResourceCatalogBean> list) {
        super(context, list);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_picture_book_grid_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, ResourceCatalogBean mResourceCatalogBean) {
        // The name is passed through nullToString before it is set, and the text is set on every
        // bind, so a recycled cell never keeps an old name.
        holder.getTextView(R.id.classify_content).setText(CommonUtils.nullToString(mResourceCatalogBean.getCatalogName()));
    }
}
