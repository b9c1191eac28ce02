/*
 * Flattens a list of resource catalogs into one scrolling list in which each catalog contributes a
 * header row followed by its entries. Row count, view type and item lookup each walk the catalogs
 * in order, adding up each catalog's getItemCount to find which catalog a flat position falls in
 * and its offset inside it. Header rows show a name, entry rows show a resource name and report
 * taps through ChooseCatalogListener, and the entry whose id matches resourceSoundBean is drawn
 * with a visible play button and a highlight colour.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class TimingPlayChooseCategoryRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {

    private Context context;

    private static final int TYPE_CATEGORY_ITEM = 0;
    private static final int TYPE_ITEM = 1;

    private List<ResourceCatalogBean> mListData = new ArrayList<>();
    private LayoutInflater inflater;
    private ChooseCatalogListener listener;
    /**
     * Entry drawn as playing; while null, no entry row is highlighted.
     */
    private ResourceCatalogSubBean resourceSoundBean = null;


    public TimingPlayChooseCategoryRecyclerAdapter(Context context, ChooseCatalogListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setDataList(List<ResourceCatalogBean> mListData) {
        this.mListData = mListData;
        notifyDataSetChanged();
    }


    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_CATEGORY_ITEM:
                view = inflater.inflate(R.layout.adapter_teacher_course_micro_title_item, parent, false);
                break;
            case TYPE_ITEM:
                view = inflater.inflate(R.layout.adapter_teacher_course_micro_content_item, parent, false);
                break;
            default:
                break;
        }
        // A view type other than the two constants would leave view null, but getItemViewType
        // returns only those two.
        return new RecycleCommonViewHolder(context, view);
    }


    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, int position) {

        switch (getItemViewType(position)) {
            case TYPE_CATEGORY_ITEM:
                // The cast requires each catalog's getItem to return a String at local index 0,
                // the same slot getItemViewType treats as the header.
                String categoryName = (String) getItem(position);
                holder.getTextView(R.id.category_text_view).setTextColor(Color.parseColor("#b0b0b0"));
                holder.getTextView(R.id.category_text_view).setText(categoryName);
                break;
            case TYPE_ITEM:
                final ResourceCatalogSubBean resourceSoundBean = (ResourceCatalogSubBean) getItem(position);
                // Visibility and colour are set in both branches so recycled rows lose any earlier
                // highlight.
                if (this.resourceSoundBean != null && this.resourceSoundBean.getId() == resourceSoundBean.getId()) {
                    holder.getImageView(R.id.play_button).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.micro_video_name).setTextColor(Color.parseColor("#25adf9"));
                } else {
                    holder.getImageView(R.id.play_button).setVisibility(View.INVISIBLE);
                    holder.getTextView(R.id.micro_video_name).setTextColor(Color.parseColor("#606d8b"));
                }
                holder.getView(R.id.bottom_line).setBackgroundColor(Color.parseColor("#e9e9ee"));
                holder.getTextView(R.id.micro_video_name).setText(CommonUtils.nullToString(resourceSoundBean.getSourceName()));

                holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(resourceSoundBean);
                        }
                    }
                });

                break;
        }
    }


    @Override
    public int getItemCount() {
        // A catalog's count covers its header row as well as its entries, because local offset 0
        // is the header; catalogs counting 3 and 4 give 7 rows, and a null list gives 0.
        int total = 0;
        if (mListData != null) {
            for (ResourceCatalogBean item : mListData) {
                total += item.getItemCount();
            }
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // A position is a header when it equals the running start offset of some catalog: with
        // counts 3 and 4 the starts are 0 and 3, so positions 0 and 3 are headers and every other
        // position is an entry.
        if (mListData != null && position >= 0 && position <= getItemCount()) {
            int innerPosition = 0;
            int lastPosition = 0;
            for (ResourceCatalogBean item : mListData) {
                innerPosition = item.getItemCount();

                if (position - lastPosition == 0) {
                    return TYPE_CATEGORY_ITEM;
                }

                lastPosition += innerPosition;
            }
            return TYPE_ITEM;
        }
        return TYPE_ITEM;
    }

    /**
     * Finds the catalog whose range contains the position and asks it for the element at the local
     * offset; with counts 3 and 4, position 5 becomes offset 2 in the second catalog. Returns null
     * when no range contains the position.
     */
    public Object getItem(int position) {
        if (mListData != null && position >= 0 && position <= getItemCount()) {
            int innerPosition = 0;
            int lastPosition = 0;
            for (ResourceCatalogBean item : mListData) {
                innerPosition = item.getItemCount();

                if (position - lastPosition < innerPosition) {
                    return item.getItem(position - lastPosition);
                }

                lastPosition += innerPosition;
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public interface ChooseCatalogListener {
        void onItemClick(ResourceCatalogSubBean resourceSoundBean);
    }

}
