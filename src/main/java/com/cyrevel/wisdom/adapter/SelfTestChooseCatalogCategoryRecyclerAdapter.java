/*
 * Flattens a list of catalog groups into one scrolling list of header rows and entry rows. Each
 * group's getItemCount gives how many flat positions it takes, the first of which is its header.
 * getItemCount sums these counts, and getItemViewType and getItem walk the groups with a running
 * offset to map a flat position back to a group and a position inside it. onBindViewHolder uses
 * both to fill either a header title or an entry's name, its up to three stars and a click handler
 * that passes the entry to the listener.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class SelfTestChooseCatalogCategoryRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private final static int TYPE_CATEGORY_ITEM = 0;
    private final static int TYPE_ITEM = 1;

    private Context context;

    private List<ResourceCatalogBean> mListData = new ArrayList<>();

    private ResourceCatalogSubListener listener;

    /**
     * Receives the entry bean whose row was tapped.
     */
    public interface ResourceCatalogSubListener {
        void onCatalogSubClick(ResourceCatalogSubBean resourceCatalogSubBean);
    }

    private LayoutInflater inflater;

    public SelfTestChooseCatalogCategoryRecyclerAdapter(Context context, ResourceCatalogSubListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setListener(ResourceCatalogSubListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list reference itself, not a copy. The count and lookup methods tolerate
     * null and then report nothing.
     */
    public void setData(List<ResourceCatalogBean> dataList) {
        this.mListData = dataList;
        notifyDataSetChanged();
    }

    /**
     * Empties the list last passed to setData, so a caller still holding that list sees it cleared
     * as well.
     */
    public void clearData() {
        this.mListData.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_CATEGORY_ITEM:
                view = inflater.inflate(R.layout.adapter_st_choose_catalog_title_item, parent, false);
                break;
            case TYPE_ITEM:
                view = inflater.inflate(R.layout.adapter_st_choose_catalog_content_item, null);
                break;
        }
        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, int position) {
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_CATEGORY_ITEM:
                // Header positions must hold a String in their group and entry positions a
                // ResourceCatalogSubBean, or these casts fail.
                String category = (String) getItem(position);
                holder.getTextView(R.id.category_name).setText(category);
                break;
            case TYPE_ITEM:
                final ResourceCatalogSubBean item = (ResourceCatalogSubBean) getItem(position);
                holder.getTextView(R.id.catalog_name_text).setText(item.getCatalogName());
                // All three stars are reset first because holders are reused. A star value outside
                // 1 to 3 leaves every star unselected.
                holder.getImageView(R.id.catalog_star1).setImageResource(R.drawable.homework_star_unselect);
                holder.getImageView(R.id.catalog_star2).setImageResource(R.drawable.homework_star_unselect);
                holder.getImageView(R.id.catalog_star3).setImageResource(R.drawable.homework_star_unselect);
                if (item.getStar() == 1) {
                    holder.getImageView(R.id.catalog_star1).setImageResource(R.drawable.homework_star_select);

                } else if (item.getStar() == 2) {
                    holder.getImageView(R.id.catalog_star1).setImageResource(R.drawable.homework_star_select);
                    holder.getImageView(R.id.catalog_star2).setImageResource(R.drawable.homework_star_select);
                } else if (item.getStar() == 3) {
                    holder.getImageView(R.id.catalog_star1).setImageResource(R.drawable.homework_star_select);
                    holder.getImageView(R.id.catalog_star2).setImageResource(R.drawable.homework_star_select);
                    holder.getImageView(R.id.catalog_star3).setImageResource(R.drawable.homework_star_select);
                }
                holder.getView(R.id.catalog_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCatalogSubClick(item);
                        }
                    }
                });

                break;
        }
    }

    @Override
    public int getItemCount() {
        // With groups of 3 and 2 positions, the count is 5.
        int count = 0;
        if (mListData != null) {
            for (ResourceCatalogBean content : mListData) {
                count += content.getItemCount();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (mListData == null || position < 0 || position > getItemCount()) {
            return TYPE_ITEM;
        }
        // Example with group sizes 3 and 2: positions 0 and 3 each equal a running offset and are
        // headers, while 1, 2 and 4 fall through to TYPE_ITEM.
        int count = 0;
        for (ResourceCatalogBean content : mListData) {
            int itemCount = content.getItemCount();
            if ((position - count) == 0) {
                return TYPE_CATEGORY_ITEM;
            }
            count += itemCount;
        }

        return TYPE_ITEM;
    }

    /**
     * Finds the first group whose range covers the position and asks it for the item at the
     * relative offset. With sizes 3 and 2, position 4 skips the first group (4 < 3 is false, so
     * the offset becomes 3) and returns the second group's item 1. A position past every group
     * returns null.
     */
    public Object getItem(int position) {
        if (mListData == null || position < 0 || position > getItemCount()) {
            return null;
        }
        int count = 0;
        int sum = 0;
        Object item = null;
        int relativePosition = 0;
        for (ResourceCatalogBean content : mListData) {
            count = content.getItemCount();
            if ((position - sum) < count) {
                // position is in this category
                relativePosition = position - sum;
                item = content.getItem(relativePosition);
                break;
            }
            sum += count;
        }
        return item;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the flat positions themselves.
        return position;
    }

}
