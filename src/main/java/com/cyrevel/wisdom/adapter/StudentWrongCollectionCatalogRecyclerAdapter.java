/*
 * Binds each catalog entry to a row showing its name and question count, and passes taps on the
 * row to the item click listener inherited from RecycleCommonAdapter.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.cloud.R;

public class StudentWrongCollectionCatalogRecyclerAdapter extends RecycleCommonAdapter<ResourceCatalogBean> {
    public StudentWrongCollectionCatalogRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_student_wrong_collection_catalog_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, ResourceCatalogBean item) {
        holder.getTextView(R.id.catalog_name_text).setText(item.getCatalogName());
        // The count gets the suffix 题, so a stat number of 12 shows as 12题.
        holder.getTextView(R.id.stat_num).setText(item.getStatNum()+"题");
        holder.getView(R.id.catalog_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The inherited listener is called with no null check, so one must be set before
                // rows can be tapped.
                onItemClickListener.onItemClick(view, position);
            }
        });
    }
}
