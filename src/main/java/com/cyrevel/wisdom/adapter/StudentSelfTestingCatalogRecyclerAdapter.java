/*
 * Lists catalog entries by name with a rating of up to three stars, drawn by setting each star
 * image's alpha. A tap on a row forwards its position to the item click listener.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class StudentSelfTestingCatalogRecyclerAdapter extends RecycleCommonAdapter<ResourceCatalogBean> {

    private List<ResourceCatalogBean> catalogBeanList = new ArrayList<>();
    private UserModule userModule;

    public StudentSelfTestingCatalogRecyclerAdapter(Context context) {
        super(context);
        userModule = WisDomApplication.getInstance().getUserModule();
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, ResourceCatalogBean bean) {
        holder.getTextView(R.id.catalog_name_text).setText(bean.getCatalogName());
        // All three stars are cleared first because a reused holder may still show a previous
        // entry's stars. Alpha 0 hides a star while keeping its space in the layout.
        holder.getImageView(R.id.catalog_star1).setAlpha(0.0f);
        holder.getImageView(R.id.catalog_star2).setAlpha(0.0f);
        holder.getImageView(R.id.catalog_star3).setAlpha(0.0f);

        // Stars fill from the left, so a rating of 2 shows the first two. Any rating other than 1,
        // 2 or 3, including 0, shows none.
        if (bean.getStar() == 1) {
            holder.getImageView(R.id.catalog_star1).setAlpha(1.0f);
        } else if (bean.getStar() == 2) {
            holder.getImageView(R.id.catalog_star1).setAlpha(1.0f);
            holder.getImageView(R.id.catalog_star2).setAlpha(1.0f);
        } else if (bean.getStar() == 3) {
            holder.getImageView(R.id.catalog_star1).setAlpha(1.0f);
            holder.getImageView(R.id.catalog_star2).setAlpha(1.0f);
            holder.getImageView(R.id.catalog_star3).setAlpha(1.0f);
        }
        holder.getView(R.id.catalog_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view, position);
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // One layout is used for every view type.
        return R.layout.adapter_student_self_testing_catalog_item;
    }
}
