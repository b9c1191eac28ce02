/*
 * Binds each HomeIconBean to a grid cell that shows an icon and a title, on top of
 * RecycleCommonAdapter, which supplies the holder and the shared onItemClickListener. The icon
 * comes from the bean's remote URL when there is one, otherwise from a local drawable looked up by
 * the bean's code, otherwise the image is cleared. Both the image and the title report clicks with
 * the cell's adapter position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.HomeIconBean;
import com.cyrevel.wisdom.cloud.R;

public class ResourceClassifyIconRecyclerAdapter extends RecycleCommonAdapter<HomeIconBean>{

    public ResourceClassifyIconRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_little_tools_content_item_2;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position,  HomeIconBean data) {
        // A non-empty URL wins over the code, so a bean that has both shows the remote image.
        if(data.getNormalIcon()!=null && !TextUtils.isEmpty(data.getNormalIcon())){
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.resource_image),data.getNormalIcon());
        }else if(data.getTcode()!=null && !TextUtils.isEmpty(data.getTcode())){
            int id = CommonUtils.getHomeIconDrawableByCode(data.getTcode());
            // -1 means no drawable is mapped for this code, so the cell's image is cleared.
            if (id!=-1){
                ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.resource_image),id);
            }else{
                holder.getSimpleDraweeView(R.id.resource_image).setController(null);
            }
        }else{
            // Clearing here as well stops a recycled cell from keeping the icon of the item it
            // showed before.
            holder.getSimpleDraweeView(R.id.resource_image).setController(null);
        }
        holder.getTextView(R.id.resource_name).setText(data.getTitle());
        // The image and the title carry identical listeners, so a tap on either reaches the same
        // callback. Nothing happens until a listener is set.
        holder.getSimpleDraweeView(R.id.resource_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(view,position);
                }
            }
        });

        holder.getTextView(R.id.resource_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(view,position);
                }
            }
        });
    }
}
