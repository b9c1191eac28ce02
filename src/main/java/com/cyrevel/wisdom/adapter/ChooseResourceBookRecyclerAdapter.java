/*
 * Shows resource package rows with alternating backgrounds, the catalog name and a selected-topic
 * count. Taps on a row go to the item click listener along with the row's position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;

public class ChooseResourceBookRecyclerAdapter extends RecycleCommonAdapter<ResourcePackageBean> {

    public ChooseResourceBookRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, ResourcePackageBean resourcePackageBean) {

        // Even and odd positions take different backgrounds. Both branches set a color, so a
        // recycled row never keeps its previous one.
        if (position % 2 == 0) {
            holder.getView(R.id.item_view).setBackgroundColor(Color.parseColor("#f9f9f9"));
        } else {
            holder.getView(R.id.item_view).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        holder.getTextView(R.id.catalog_sub_name).setText(resourcePackageBean.getCatalogName());

        // A zero count uses INVISIBLE, which hides the badge but keeps its layout space.
        if (resourcePackageBean.getTopicSelectNum() != 0) {
            holder.getTextView(R.id.select_number).setText(resourcePackageBean.getTopicSelectNum() + "");
            holder.getTextView(R.id.select_number).setVisibility(View.VISIBLE);
        } else {
            holder.getTextView(R.id.select_number).setVisibility(View.INVISIBLE);
        }

        // The position is captured at bind time. While no listener is set, taps do nothing.
        holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // The same layout is returned for every view type.
        return R.layout.adapter_choose_resource_catalog_content_item;
    }
}
