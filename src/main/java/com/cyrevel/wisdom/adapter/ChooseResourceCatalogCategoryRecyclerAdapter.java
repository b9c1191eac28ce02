/*
 * Flattens a list of catalog groups into one scrolling list of title rows and sub-catalog rows.
 * Each ResourceCatalogBean reports its own item count and returns items by index within the group.
 * The adapter sums these counts to get the total and walks the groups to map a flat position to a
 * group and a local index. The first position of each group is drawn as a title and the rest as
 * sub-catalog rows. Taps on sub-catalog rows go to the listener the caller sets.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseResourceCatalogCategoryRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    /**
     * View types: a position that starts a group gets the title layout, and any other position
     * gets the content layout.
     */
    private static final int TYPE_CATEGORY_ITEM = 0;
    private static final int TYPE_ITEM = 1;
    private List<ResourceCatalogBean> mListData = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    private ResourceCatalogSubListener listener;

    public ChooseResourceCatalogCategoryRecyclerAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setListener(ResourceCatalogSubListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's reference. A null list makes the count and lookup methods report no rows.
     */
    public void setDataList(List<ResourceCatalogBean> mListData) {
        this.mListData = mListData;
        notifyDataSetChanged();
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecycleCommonViewHolder holder;
        View view = null;
        switch (viewType) {
            case TYPE_CATEGORY_ITEM:
                view = inflater.inflate(R.layout.adapter_choose_resource_catalog_title_item, parent, false);
                break;
            case TYPE_ITEM:
                // Content rows are inflated without a parent, so the layout params on the XML root
                // are not applied. Title rows pass the parent.
                view = inflater.inflate(R.layout.adapter_choose_resource_catalog_content_item, null);
                break;
        }
        holder = new RecycleCommonViewHolder(context, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_CATEGORY_ITEM:
                // The group's item at local index 0 is cast to String, so every group must return
                // its title there.
                String title = (String) getItem(position);
                holder.getTextView(R.id.category_name).setText(title);
                break;
            case TYPE_ITEM:
                final ResourceCatalogSubBean subBean = (ResourceCatalogSubBean) getItem(position);
                // Parity uses the flat position, which counts title rows. Example: with a title at
                // 0, subs at 1 and 2 alternate, and a next title at 3 shifts the next group's
                // pattern.
                int index = position % 2;
                if (index == 0) {
                    holder.getView(R.id.item_view).setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    holder.getView(R.id.item_view).setBackgroundColor(Color.parseColor("#f9f9f9"));
                }
                holder.getTextView(R.id.catalog_sub_name).setText(subBean.getCatalogName());

                if (subBean.getTopicSelectNum() != 0) {
                    holder.getTextView(R.id.select_number).setText(subBean.getTopicSelectNum() + "");
                    holder.getTextView(R.id.select_number).setVisibility(View.VISIBLE);
                } else {
                    holder.getTextView(R.id.select_number).setVisibility(View.INVISIBLE);
                }

                holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onCatalogSubClick(subBean);
                        }
                    }
                });
            break;
        }
    }

    @Override
    public int getItemCount() {
        // Each group's count includes its title row. A null or empty list gives 0.
        int size = 0;
        if (mListData != null) {
            for (ResourceCatalogBean resCategoryModule : mListData) {
                size += resCategoryModule.getItemCount();
            }
        }
        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // tag holds the flat start of each group, and a position equal to that start is a title.
        // Example with group sizes 3 and 2: the starts are 0 and 3, so 0 and 3 are titles and 1, 2
        // and 4 are items.
        if (mListData != null && position >= 0 && position <= getItemCount()) {
            int tag = 0;
            for (ResourceCatalogBean categoryModule : mListData) {
                int groupSize = categoryModule.getItemCount();
                if (position - tag == 0) {
                    return TYPE_CATEGORY_ITEM;
                }
                tag += groupSize;
            }
            return TYPE_ITEM;
        }
        return TYPE_ITEM;
    }

    public Object getItem(int position) {
        if (mListData != null && position >= 0 && position <= getItemCount()) {
            int tag = 0;
            for (ResourceCatalogBean categoryModule : mListData) {
                int groupSize = categoryModule.getItemCount();
                // The position relative to the current group's start. With sizes 3 and 2, position
                // 4 is not below 3, so it moves on and maps to local index 1 of the second group.
                // Positions past the last group return null.
                int subPosition = position - tag;
                if (subPosition < groupSize) {
                    return categoryModule.getItem(subPosition);
                }
                tag += groupSize;
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Receives the sub-catalog bean of a tapped content row.
     */
    public interface ResourceCatalogSubListener {
        void onCatalogSubClick(ResourceCatalogSubBean subBean);
    }
}
