/*
 * Shows reading resources grouped by edition in a grid, where each edition gives a full-width
 * title row followed by its resource cells. All rows use one flat position, and getItemViewType
 * and getItem turn it into an edition and an offset inside that edition by walking the editions
 * and summing their getItemCount values. The span lookup installed on attach gives title rows the
 * whole row. Tapping a resource image reports its ResourceBean to the listener.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.bean.ResourceEditionBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class KbReadingCategoryAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {

    private static final int TYPE_CATEGORY_ITEM = 0;
    private static final int TYPE_ITEM = 1;
    private Context context;
    private LayoutInflater inflater;
    private KbReadingEditionListener listener;
    /**
     * Editions in display order. Each edition's getItemCount is taken to include its own title
     * row, because the first flat position of every group is treated as the title.
     */
    private List<ResourceEditionBean> mListData = new ArrayList<>();

    public interface KbReadingEditionListener {
        void onCatalogSubClick(ResourceBean resourceBean);
    }

    public KbReadingCategoryAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setListener(KbReadingEditionListener l) {
        listener = l;
    }

    public void setDataList(List<ResourceEditionBean> dataList) {
        mListData = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_CATEGORY_ITEM:
                view = inflater.inflate(R.layout.adapter_kb_reading_title_item, parent, false);
                break;
            case TYPE_ITEM:
                // Inflated with no parent, so the inflater does not apply the layout_ attributes
                // on this layout's root.
                view = inflater.inflate(R.layout.adapter_discipline_resource_item, null);
                break;
        }
        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_CATEGORY_ITEM:
                ResourceEditionBean resourceEditionBean = (ResourceEditionBean) getItem(position);
                // The title colour cycles through four colours by the list index of the bound
                // title object: index 0 gives #FBBB3C, and index 5 gives 5 % 4 = 1, which is
                // #6CA6EE. If indexOf returns -1, no branch matches and the views keep their
                // previous colour.
                int c = mListData.indexOf(resourceEditionBean) % 4;
                if (c == 0) {
                    holder.getView(R.id.title_color).setBackgroundColor(Color.parseColor("#FBBB3C"));
                    holder.getTextView(R.id.category_name).setTextColor(Color.parseColor("#FBBB3C"));
                } else if (c == 1) {
                    holder.getView(R.id.title_color).setBackgroundColor(Color.parseColor("#6CA6EE"));
                    holder.getTextView(R.id.category_name).setTextColor(Color.parseColor("#6CA6EE"));
                } else if (c == 2) {
                    holder.getView(R.id.title_color).setBackgroundColor(Color.parseColor("#6FC588"));
                    holder.getTextView(R.id.category_name).setTextColor(Color.parseColor("#6FC588"));
                } else if (c == 3) {
                    holder.getView(R.id.title_color).setBackgroundColor(Color.parseColor("#F87860"));
                    holder.getTextView(R.id.category_name).setTextColor(Color.parseColor("#F87860"));
                }
                holder.getTextView(R.id.category_name).setText(resourceEditionBean.getTextName());
                break;
            case TYPE_ITEM:
                final ResourceBean data = (ResourceBean) getItem(position);
                holder.getTextView(R.id.resource_name_text).setText(data.getProductName());
                if (!TextUtils.isEmpty(data.getProductIcon())) {
                    ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.resource_image), data.getProductIcon());
                } else {
                    ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.resource_image), R.drawable.default_book_image);
                }

                // Only isVip 1 shows the badge; INVISIBLE keeps the cell's layout the same with or
                // without it.
                if (data.getIsVip() == 1) {
                    holder.getImageView(R.id.vip_image).setVisibility(View.VISIBLE);
                } else {
                    holder.getImageView(R.id.vip_image).setVisibility(View.INVISIBLE);
                }
                // Only the image reports a click; the name text gets no listener here.
                holder.getSimpleDraweeView(R.id.resource_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCatalogSubClick(data);
                        }
                    }
                });

                break;
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        // A GridLayoutManager must already be set on the RecyclerView when the adapter attaches,
        // or this cast or the call below throws.
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (getItemViewType(position) == TYPE_CATEGORY_ITEM) {
                    //如果是标题，占3份（即整一排）
                    return 3;
                } else {
                    //如果不是标题，占1份
                    return 1;
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Sums the counts of all editions, title rows included: editions of 3 and 5 give 8
        // positions, and an empty or null list gives 0.
        int count = 0;
        if (mListData != null) {
            for (ResourceEditionBean editionBean : mListData) {
                count += editionBean.getItemCount();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // A position is a title when it equals the running total of the counts before some
        // edition. With counts 3 and 5 the totals are 0 and 3, so positions 0 and 3 are titles and
        // the rest are items.
        if (mListData != null && position >= 0 && position <= getItemCount()) {
            int sum = 0;
            for (ResourceEditionBean resourceEditionBean : mListData) {
                int c = resourceEditionBean.getItemCount();
                if (position - sum == 0) {
                    return TYPE_CATEGORY_ITEM;
                }
                sum += c;
            }
            return TYPE_ITEM;
        }
        return TYPE_ITEM;
    }

    public Object getItem(int position) {
        if (mListData == null || position < 0 || position > getItemCount()) {
            return null;
        }

        int sum = 0;
        // Finds the edition holding the position and asks it for the offset inside it. With counts
        // 3 and 5, position 4 fails 4 < 3, and then 4 - 3 = 1 < 5 returns the second edition's
        // item 1; a title row binds offset 0.
        for (ResourceEditionBean resourceEditionBean : mListData) {
            int c = resourceEditionBean.getItemCount();
            if (position - sum < c) {
                return resourceEditionBean.getItem(position - sum);
            }
            sum += c;
        }
        return null;
    }
}
