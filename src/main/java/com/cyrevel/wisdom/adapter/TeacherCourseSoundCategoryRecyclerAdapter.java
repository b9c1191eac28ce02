/*
 * Shows a sectioned list of audio entries. It flattens ResourceCatalogBean catalogs into title
 * rows and entry rows, using the same running-offset walk in getItemViewType and getItem. During
 * binding, each entry's id is compared with the bean passed to setPlayingPosition to mark the
 * playing entry. A tap anywhere on an entry row reports that entry to the SoundBookPlayListener.
 * It reuses the micro-lesson title and content layouts, and also shows the title row's category
 * view and colours each entry's bottom line.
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

public class TeacherCourseSoundCategoryRecyclerAdapter extends
        RecyclerView.Adapter<RecycleCommonViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * May be null; the row click checks it before calling.
     */
    private SoundBookPlayListener listener;

    /**
     * Replaced by reference in setDataList and may become null there; each reader checks for null.
     */
    private List<ResourceCatalogBean> mListData = new ArrayList<>();

    private static final int TYPE_CATEGORY_ITEM = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * The playing entry, or null for none, compared by getId() during binding.
     */
    private ResourceCatalogSubBean resourceSoundBean = null;


    public interface SoundBookPlayListener {
        public void onItemClick(ResourceCatalogSubBean resourceMicro);
    }

    public TeacherCourseSoundCategoryRecyclerAdapter(Context c,
                                                     SoundBookPlayListener listener) {
        super();
        this.context = c;
        this.listener = listener;
        this.inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Stores the new playing entry and rebinds all rows so only that entry shows the play button;
     * null clears the mark.
     */
    public void setPlayingPosition(ResourceCatalogSubBean bean) {
        this.resourceSoundBean = bean;
        notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list itself, so edits made to it later need another notify.
     */
    public void setDataList(List<ResourceCatalogBean> mListData) {
        this.mListData = mListData;
        notifyDataSetChanged();
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        View v = null;
        switch (viewType) {
            case TYPE_CATEGORY_ITEM:
                v = inflater.inflate(
                        R.layout.adapter_teacher_course_micro_title_item, parent,
                        false);
                break;
            case TYPE_ITEM:
                // With a null root, the row's layout_ attributes in XML are not turned into layout
                // params, unlike the title row, which is inflated against parent.
                v = inflater.inflate(
                        R.layout.adapter_teacher_course_micro_content_item, null);
                break;
        }
        return new RecycleCommonViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case TYPE_CATEGORY_ITEM:
                // Set explicitly on every bind of a title row.
                holder.getView(R.id.title_category_view).setVisibility(View.VISIBLE);
                // The catalog's first entry is cast to String, so each catalog's getItem(0) must
                // return its title text.
                String categoryStr = (String) getItem(position);
                holder.getTextView(R.id.category_text_view).setTextColor(
                        Color.parseColor("#b0b0b0"));
                holder.getTextView(R.id.category_text_view).setText(categoryStr);
                break;
            case TYPE_ITEM:
                // This local shadows the field of the same name, so the playing entry is read as
                // this.resourceSoundBean below.
                final ResourceCatalogSubBean resourceSoundBean = (ResourceCatalogSubBean) getItem(
                        position);

                // Visibility and colour are set in both branches because recycled holders keep the
                // last state. INVISIBLE keeps the button's space in the row.
                if (this.resourceSoundBean != null
                        && this.resourceSoundBean.getId() == resourceSoundBean.getId()) {
                    holder.getImageView(R.id.play_button).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.micro_video_name).setTextColor(
                            Color.parseColor("#25adf9"));
                } else {
                    holder.getImageView(R.id.play_button).setVisibility(View.INVISIBLE);
                    holder.getTextView(R.id.micro_video_name).setTextColor(
                            Color.parseColor("#606d8b"));
                }

                // The divider colour is applied on every bind of an entry row.
                holder.getView(R.id.bottom_line).setBackgroundColor(Color.parseColor("#e9e9ee"));

                holder.getTextView(R.id.micro_video_name).setText(
                        CommonUtils.nullToString(resourceSoundBean.getSourceName()));

                // The whole row is the tap target here, and the closure captures this bind's bean.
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
        // Counts all rows, titles included; catalogs of 4 and 1 give 5. A null list gives 0.
        int count = 0;
        if (mListData != null) {
            for (ResourceCatalogBean bean : mListData) {
                count += bean.getItemCount();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range and negative positions return TYPE_ITEM directly.
        if (mListData == null || position < 0 || position > getItemCount()) {
            return TYPE_ITEM;
        }

        // The first entry of each catalog is its category title.
        int viewType = TYPE_ITEM;
        // total tracks each catalog's title position. With counts 4 and 1, totals are 0 and 4, so
        // rows 0 and 4 are titles.
        int total = 0;
        for (ResourceCatalogBean bean : mListData) {
            int itemCont = bean.getItemCount();
            if (position - total == 0) {
                viewType = TYPE_CATEGORY_ITEM;
                break;
            }

            total = total + itemCont;
        }
        return viewType;
    }

    public Object getItem(int position) {
        if (mListData == null || position < 0 || position > getItemCount()) {
            return null;
        }

        // Subtracts earlier catalogs' counts until the index fits one catalog. Position 2 with
        // counts 4 and 1 returns the first catalog's getItem(2).
        int total = 0;
        for (ResourceCatalogBean bean : mListData) {
            int itemCont = bean.getItemCount();
            int itemPosition = position - total;
            if (itemPosition < itemCont) {
                return bean.getItem(itemPosition);
            }
            total = total + itemCont;
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
