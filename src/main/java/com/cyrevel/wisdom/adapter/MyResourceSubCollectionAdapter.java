/*
 * Lists collected resources in two layouts, chosen per item by its product type. "sound" items
 * show a name, book name and formatted duration, and every other type uses the microclass layout
 * with icon, name and book name. getItemViewType decides the type and onCreateViewHolder inflates
 * the matching layout. onBindViewHolder asks getItemViewType again, so binding always matches the
 * inflated views. Each row reports its bean to the listener when tapped.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class MyResourceSubCollectionAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {

    /**
     * Starts empty, so getItemCount is 0 before setDataList is called. setDataList stores the
     * caller's list reference, not a copy, so later changes to that list appear on the next
     * rebind.
     */
    private List<ResourceCatalogSubBean> dataList = new ArrayList<>();

    private Context context;
    private LayoutInflater inflater;
    private MyResourceSubCollectionListener listener;

    /**
     * View type codes returned by getItemViewType. They select both the inflated layout and the
     * binding branch.
     */
    private static final int TYPE_SOUND = 0;
    private static final int TYPE_MICROCLASS = 1;

    public MyResourceSubCollectionAdapter(Context context, MyResourceSubCollectionListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setDataList(List<ResourceCatalogSubBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // view would stay null only for a type code other than these two constants, and
        // getItemViewType never returns one.
        switch (viewType) {
            case TYPE_SOUND:
                view = inflater.inflate(R.layout.adapter_collection_resource_sound_item, parent, false);
                break;
            case TYPE_MICROCLASS:
                // Inflated against the parent, like the sound layout.
                view = inflater.inflate(R.layout.adapter_collection_resource_microclass_item, parent, false);
                break;
        }
        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, int position) {
        final ResourceCatalogSubBean subBean = dataList.get(position);
        switch (getItemViewType(position)) {
            case TYPE_SOUND:
                holder.getTextView(R.id.sound_name).setText(subBean.getSourceName());
                holder.getTextView(R.id.book_name).setText(subBean.getProductName());
                holder.getTextView(R.id.resource_duration_text).setText(CommonUtils.formatDateTime(subBean.getDuration()));
                break;
            case TYPE_MICROCLASS:
                // An empty icon URL falls back to the default book image instead of leaving the
                // view as it was.
                if (!TextUtils.isEmpty(subBean.getProductIcon())) {
                    ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.resource_icon_image), subBean.getProductIcon());
                } else {
                    ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.resource_icon_image), R.drawable.default_book_image);
                }
                holder.getTextView(R.id.resource_sub_name).setText(subBean.getSourceName());
                holder.getTextView(R.id.book_name).setText(subBean.getProductName());
                break;

        }

        holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(subBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // equals is called on the product type, so each item needs a non-null type. Only an exact
        // "sound" picks the sound layout; "microclass" and "ebook" both get TYPE_MICROCLASS.
        if (dataList.get(position).getProductType().equals("sound")) {
            return TYPE_SOUND;
        } else {
            return TYPE_MICROCLASS;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface MyResourceSubCollectionListener {
        void onItemClick(ResourceCatalogSubBean subBean);
    }
}
