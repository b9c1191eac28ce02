/*
 * Shows a sectioned list of micro-lesson entries in a RecyclerView. It flattens a list of
 * ResourceCatalogBean into rows: each catalog adds getItemCount() rows, and the first of them is a
 * category title. getItemCount sums those counts, and getItemViewType and getItem both walk the
 * catalogs with a running offset to turn a flat position into a catalog and an index inside it.
 * onBindViewHolder fills either a title row or an entry row, and highlights the entry whose id
 * matches the bean given to setPlayingPosition. Taps on an entry's name or practice link go to the
 * MicroVideoPlayListener passed to the constructor.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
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

public class TeacherCourseMicroCategoryRecyclerAdapter extends
        RecyclerView.Adapter<RecycleCommonViewHolder> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Holds the caller's list itself once setDataList runs, and may then be null; every reader
     * checks for null before walking it.
     */
    private List<ResourceCatalogBean> mListData = new ArrayList<>();

    /**
     * View type codes: 0 for a catalog's title row and 1 for an entry row. onCreateViewHolder
     * inflates a different layout for each.
     */
    private static final int TYPE_CATEGORY_ITEM = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * The entry currently playing, or null for none. Rows are matched to it by getId(), not by
     * position.
     */
    private ResourceCatalogSubBean resourceMicroBean = null;

    /**
     * May be null; each callback below checks it before calling.
     */
    private MicroVideoPlayListener listener;
    private UserModule userModule;

    /**
     * Both callbacks receive the tapped entry's bean: onItemClick fires for a tap on its name and
     * onMircoPractice for a tap on its practice link.
     */
    public interface MicroVideoPlayListener {
        public void onItemClick(ResourceCatalogSubBean resourceMicro);

        public void onMircoPractice(ResourceCatalogSubBean resourceMicroBean);
    }

    public TeacherCourseMicroCategoryRecyclerAdapter(Context c,
                                                     MicroVideoPlayListener listener) {
        super();
        this.context = c;
        this.listener = listener;
        // The inflater is taken once from the context's system service and reused for every row.
        this.inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userModule = WisDomApplication.getInstance().getUserModule();
    }

    /**
     * Replaces the highlighted entry and rebinds every row, so the old highlight is cleared and
     * the new one drawn in one pass. Passing null clears the highlight.
     */
    public void setPlayingPosition(ResourceCatalogSubBean bean) {
        this.resourceMicroBean = bean;
        notifyDataSetChanged();

    }

    /**
     * Stores the list as given, so later edits to that same list need another notify before rows
     * change.
     */
    public void setDataList(List<ResourceCatalogBean> mListData) {
        this.mListData = mListData;
        notifyDataSetChanged();
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // v stays null for any view type other than the two that getItemViewType produces.
        View v = null;
        switch (viewType) {
            case TYPE_CATEGORY_ITEM:
                // Passing parent with attachToRoot false applies the row's XML layout params
                // without adding the view; RecyclerView attaches the view itself.
                v = inflater.inflate(
                        R.layout.adapter_teacher_course_micro_title_item, parent,
                        false);
                break;
            case TYPE_ITEM:
                v = inflater.inflate(
                        R.layout.adapter_teacher_course_micro_content_item, parent,
                        false);
                break;
        }
        return new RecycleCommonViewHolder(context, v);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_CATEGORY_ITEM:
                // The title row's item is cast to String, so a catalog's getItem(0) must return
                // its title text.
                String categoryStr = (String) getItem(position);
                holder.getTextView(R.id.category_text_view).setTextColor(
                        Color.parseColor("#b0b0b0"));
                holder.getTextView(R.id.category_text_view).setText(categoryStr);
                break;
            case TYPE_ITEM:
                // Entry rows must resolve to a ResourceCatalogSubBean. This local shadows the
                // field, which is why the playing bean is read as this.resourceMicroBean.
                final ResourceCatalogSubBean resourceMicroBean = (ResourceCatalogSubBean) getItem(
                        position);

                // Both branches set visibility and colour because holders are recycled. INVISIBLE
                // keeps the play button's space, so the row layout does not shift between the
                // highlighted and plain states.
                if (this.resourceMicroBean != null
                        && this.resourceMicroBean.getId() == resourceMicroBean.getId()) {
                    holder.getImageView(R.id.play_button).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.micro_video_name).setTextColor(
                            Color.parseColor("#25adf9"));
                } else {
                    holder.getImageView(R.id.play_button).setVisibility(View.INVISIBLE);
                    holder.getTextView(R.id.micro_video_name).setTextColor(
                            Color.parseColor("#606d8b"));
                }

                // A zero exercise flag removes the practice link with GONE; any other value shows
                // it.
                if (resourceMicroBean.getHaveExercise() == 0) {
                    holder.getTextView(R.id.micro_practice).setVisibility(View.GONE);
                } else {
                    holder.getTextView(R.id.micro_practice).setVisibility(View.VISIBLE);
                }

                // Listeners are reattached on every bind so the closure captures this row's
                // current bean, not the bean a recycled holder showed before.
                holder.getView(R.id.micro_practice).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onMircoPractice(resourceMicroBean);
                        }
                    }
                });

                // A null source name is passed through CommonUtils.nullToString before being set
                // as the row text.
                holder.getTextView(R.id.micro_video_name).setText(
                        CommonUtils.nullToString(resourceMicroBean.getSourceName()));

                holder.getView(R.id.micro_video_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(resourceMicroBean);
                        }
                    }
                });
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The total counts title rows too. For example, catalogs reporting 3 and 2 give 5 rows; a
        // null list gives 0.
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
        // Negative positions and positions above getItemCount() return TYPE_ITEM without scanning.
        if (mListData == null || position < 0 || position > getItemCount()) {
            return TYPE_ITEM;
        }

        // The first entry of each catalog is its category title.
        int viewType = TYPE_ITEM;
        // total is the flat position of the current catalog's title. With counts 3 and 2, total is
        // 0 and then 3, so positions 0 and 3 are titles and positions 1, 2 and 4 are entries.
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

        // Uses the same running-offset walk as getItemViewType: the first catalog whose count
        // exceeds itemPosition owns the position. For position 4 with counts 3 and 2, 4 is not
        // below 3, so total becomes 3; then itemPosition 1 is below 2, and the second catalog's
        // getItem(1) is returned.
        int total = 0;
        for (ResourceCatalogBean bean : mListData) {
            int itemCont = bean.getItemCount();
            int itemPosition = position - total;
            if (itemPosition < itemCont) {
                return bean.getItem(itemPosition);
            }
            total = total + itemCont;
        }

        // Reached when position is not below the summed count of all catalogs.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

}
