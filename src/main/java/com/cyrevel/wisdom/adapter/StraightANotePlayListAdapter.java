/*
 * Flattens a list of catalog sections into one RecyclerView sequence in which each section
 * contributes a title row followed by its content rows. getItemCount, getItemViewType and getItem
 * walk the sections in order and sum each section's getItemCount, mapping a global position to a
 * section and an offset within it. Offset 0 is the title, read as a String, and the remaining
 * offsets are ResourceCatalogSubBean entries. Content rows show knowledge labels, an optional
 * practice panel with its correct rate and, in VIP mode, a colored prefix on the name. Taps on a
 * row or on its practice panel go to a StraightANotePlayListener.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class StraightANotePlayListAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    private static final int TYPE_CATEGORY_ITEM = 0;
    private static final int TYPE_ITEM = 1;
    private List<ResourceCatalogBean> mListData = new ArrayList<>();
    /**
     * Only stored here; it is read during binding, so a change shows at the next rebind, such as
     * the one setDataList triggers.
     */
    private boolean isVip = false;
    private Context context;
    private LayoutInflater inflater;
    private StraightANotePlayListener listener;
    private UserModule userModule;

    public StraightANotePlayListAdapter(Context context, StraightANotePlayListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.userModule = WisDomApplication.getInstance().getUserModule();
    }

    /**
     * Kept by reference; null yields zero rows because the counting and lookup methods check for
     * it.
     */
    public void setDataList(List<ResourceCatalogBean> mListData) {
        this.mListData = mListData;
        notifyDataSetChanged();
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View itemView = null;
        switch (type) {
            case TYPE_CATEGORY_ITEM:
                itemView = inflater.inflate(R.layout.adapter_micro_class_title_item, viewGroup, false);

                break;
            case TYPE_ITEM:
                itemView = inflater.inflate(R.layout.adapter_straight_a_note_content_item, viewGroup, false);
                break;
        }
        return new RecycleCommonViewHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, int position) {
        String text;
        switch (getItemViewType(position)) {
            case TYPE_CATEGORY_ITEM:
                // The cast relies on offset 0 of each section returning a String from
                // ResourceCatalogBean.getItem.
                text = (String) getItem(position);
                holder.getTextView(R.id.title_name).setText(text);
                // Position 0 is the first section's title, so no separator is drawn above the top
                // of the list.
                if (position == 0) {
                    holder.getView(R.id.separate_line).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.separate_line).setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_ITEM:
                final ResourceCatalogSubBean resourceMicroBean = (ResourceCatalogSubBean) getItem(position);

                // String concatenation turns a null standby value into the text "null" after the
                // label.
                holder.getTextView(R.id.resource_tab1).setText("知识要点:" + resourceMicroBean.getStandby1());
                holder.getTextView(R.id.resource_tab2).setText("知识运用:" + resourceMicroBean.getStandby2());

                // A haveExercise of 0 hides the whole practice panel, including its correct rate.
                if (resourceMicroBean.getHaveExercise() == 0) {
                    holder.getView(R.id.practice_view).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.practice_view).setVisibility(View.VISIBLE);

                    // The rate is hidden when it is null, empty or "0"; otherwise it is shown with
                    // a percent sign, so "85" becomes the label followed by "85%".
                    if (resourceMicroBean.getRightRate() == null || TextUtils.isEmpty(resourceMicroBean.getRightRate()) || "0".equals(resourceMicroBean.getRightRate())) {
                        holder.getTextView(R.id.correct_rate).setVisibility(View.GONE);
                    } else {
                        holder.getTextView(R.id.correct_rate).setVisibility(View.VISIBLE);
                        holder.getTextView(R.id.correct_rate).setText("正确率:" + resourceMicroBean.getRightRate() + "%");
                    }

                }

                // The listener is attached even when the panel is GONE; a gone view receives no
                // taps, so the listener only matters once haveExercise is non-zero.
                holder.getView(R.id.practice_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPracticeClick(resourceMicroBean);
                        }
                    }
                });

                holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(resourceMicroBean);
                        }
                    }
                });

                if (isVip) {
                    String SHIKAN = "";
                    String colorStr = "#ffd287";
                    // Position 1 is the first content row of the first section, right after its
                    // title at 0, and it alone gets the bracketed prefix in its own color.
                    if (position == 1) {
                        SHIKAN = "[试看]";
                        colorStr = "#7caff0";
                    }
                    SpannableStringBuilder videoName = new SpannableStringBuilder(SHIKAN + CommonUtils.nullToString(resourceMicroBean.getSourceName()));
                    // For other rows SHIKAN is empty, so the span covers no characters, only the
                    // name shows, and colorStr affects nothing.
                    videoName.setSpan(new ForegroundColorSpan(Color.parseColor(colorStr)), 0, SHIKAN.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.getTextView(R.id.resource_name).setText(videoName);

                } else {
                    holder.getTextView(R.id.resource_name).setText(CommonUtils.nullToString(resourceMicroBean.getSourceName()));
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Each section's getItemCount includes its title row, so sections of sizes 3 and 2 give 5
        // positions.
        int count = 0;
        if (mListData != null) {
            for (ResourceCatalogBean entry : mListData) {
                count += entry.getItemCount();
            }
        }

        return count;
    }

    @Override
    public int getItemViewType(int position) {

        // Positions past the end get TYPE_ITEM, either here or after the loop.
        if (mListData == null || position < 0 || position > getItemCount()) {
            return TYPE_ITEM;
        }
        int count = 0;
        for (ResourceCatalogBean entry : mListData) {
            int entryCount = entry.getItemCount();
            // The check runs before the section's size is added, so each section's first position
            // is a title: with sizes 3 and 2, positions 0 and 3 are titles and 1, 2 and 4 are
            // content.
            if (position - count == 0) {
                return TYPE_CATEGORY_ITEM;
            }
            count += entryCount;
        }
        return TYPE_ITEM;
    }

    public Object getItem(int position) {
        if (mListData == null || position < 0 || position > getItemCount()) {
            return null;
        }
        int count = 0;
        for (ResourceCatalogBean entry : mListData) {
            int entryCount = entry.getItemCount();
            // The offset is the position minus the rows before the section, so position 4 with
            // sizes 3 and 2 gives the second section's item 1.
            if (position - count < entryCount) {
                return entry.getItem(position - count);
            }
            count += entryCount;
        }
        // Reached by a position equal to the total, which passes the guard above but matches no
        // section.
        return null;
    }

    @Override
    public long getItemId(int i) {
        // Ids are plain positions, so an entry's id changes when rows shift.
        return i;
    }

    public interface StraightANotePlayListener {
        void onItemClick(ResourceCatalogSubBean resourceBean);

        void onPracticeClick(ResourceCatalogSubBean resourceBean);
    }

}
