/*
 * Shows a package's resources as grid cells. Background and name colour depend on whether the
 * current user type is "teacher". VIP resources get a badge, and an icon is picked by product
 * type. The user module comes from the application instance when the adapter is built. Taps go to
 * onItemClickListener with the position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;

public class PackageDetailListAdapter extends RecycleCommonAdapter<ResourceBean> {

    /**
     * Taken from the application once, when the adapter is created. bindData reads this stored
     * reference rather than asking the application again.
     */
    private UserModule userModule = WisDomApplication.getInstance().getUserModule();

    public PackageDetailListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, ResourceBean data) {
        if ("teacher".equals(userModule.getUserType())) {
            holder.getView(R.id.resource_view).setBackgroundResource(R.drawable.white_rectangle_with_grey_board_bg);
            holder.getTextView(R.id.resource_name).setTextColor(Color.parseColor("#626d88"));
            holder.getImageView(R.id.vip_icon).setVisibility(View.GONE);

        } else {
            holder.getView(R.id.resource_view).setBackgroundResource(R.drawable.student_resource_blue_rectangle_bg);
            holder.getTextView(R.id.resource_name).setTextColor(Color.parseColor("#ffffff"));
        }
        // This check runs for every row after the user-type branch, so it alone decides the
        // badge's final visibility, teachers included.
        if (data.getIsVip() == 1) {
            holder.getImageView(R.id.vip_icon).setVisibility(View.VISIBLE);
        } else {
            holder.getImageView(R.id.vip_icon).setVisibility(View.GONE);
        }

        // Matching uses the exact product type string. A type outside these six leaves
        // resource_type_icon as it was.
        if ("reading".equals(data.getProductType())) {
            holder.getImageView(R.id.resource_type_icon).setImageResource(R.drawable.resource_reading);
        } else if ("microclass".equals(data.getProductType())) {
            holder.getImageView(R.id.resource_type_icon).setImageResource(R.drawable.resource_micro_video);
        } else if ("sound".equals(data.getProductType())) {
            holder.getImageView(R.id.resource_type_icon).setImageResource(R.drawable.resource_sound_book);
        } else if ("ebook".equals(data.getProductType())) {
            holder.getImageView(R.id.resource_type_icon).setImageResource(R.drawable.resource_ebook);
        } else if ("apk".equals(data.getProductType())) {
            holder.getImageView(R.id.resource_type_icon).setImageResource(R.drawable.resource_app);
        } else if ("link".equals(data.getProductType())) {
            holder.getImageView(R.id.resource_type_icon).setImageResource(R.drawable.resource_link);
        }

        holder.getTextView(R.id.resource_name).setText(data.getProductName());
        holder.getView(R.id.resource_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so a listener must be set before any cell is
                // tapped.
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_package_detail_resource_grid_item;
    }
}
