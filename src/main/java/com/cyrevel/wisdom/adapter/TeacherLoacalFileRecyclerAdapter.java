/*
 * Shows resource packages as rows with a name and an icon, using RecycleCommonAdapter, which
 * passes each ResourceBean to bindData and inflates the layout given by getItemLayoutId. Taps and
 * long presses on a row are forwarded with its position to the listeners kept by the base adapter,
 * each only when set.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;

public class TeacherLoacalFileRecyclerAdapter extends RecycleCommonAdapter<ResourceBean> {

    private UserModule userModule;


    public TeacherLoacalFileRecyclerAdapter(Context context) {
        super(context);
        userModule = WisDomApplication.getInstance().getUserModule();
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, final ResourceBean bean) {

        // The VIP badge is hidden on every bind of this adapter's rows.
        holder.getImageView(R.id.vip_icon).setVisibility(View.GONE);

        holder.getTextView(R.id.resource_package_name).setText(bean.getProductName());
        // Loads the package icon URL from getProductIcon() into the row's SimpleDraweeView through
        // ImageLoader.
        ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.resource_package_icon), bean.getProductIcon());


        // A tap is ignored when no click listener has been set.
        holder.getView(R.id.resource_package_view).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(v, position);

            }
        });
        holder.getView(R.id.resource_package_view).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(onItemLongClickListener != null){
                    onItemLongClickListener.onItemLongClick(v,position);
                }
                // Consuming a handled long press stops the normal click from also firing.
                return onItemLongClickListener != null;
            }
        });
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_teacher_resource_package_content_item;
    }
}
