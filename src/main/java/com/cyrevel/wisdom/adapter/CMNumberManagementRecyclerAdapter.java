/*
 * Lays out class members in a grid, grouped under catalog headers. The list of catalogs is
 * flattened so that each catalog fills getItemCount() consecutive positions. The first position of
 * each catalog is a title row, and the rest are member rows fetched with the catalog's getItem at
 * a local offset. The constructor's state picks the teacher or student row layout and the header's
 * span width. Edit mode shows a delete icon on every member except the signed-in user, and a tap
 * passes that member to the listener. setData and setEditState each redraw the whole list.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ClassNumberBean;
import com.cyrevel.wisdom.bean.ClassNumberCatalogBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class CMNumberManagementRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    private Context context;
    private UserModule userModule;
    private LayoutInflater inflater;
    private List<ClassNumberCatalogBean> dataList = new ArrayList<>();
    private CMNumberAdapterListener listener;
    private boolean isEditState = false;
    /**
     * When this is 0, member rows use the teacher layout and headers span 3 columns. Any other
     * value uses the student layout and a span of 4.
     */
    private int state = 0;

    /**
     * These are the only view types returned for valid positions, and getItemViewType returns -1
     * when the list is null or the position is out of range.
     */
    private final int Type_Title = 0;
    private final int Type_Number = 1;


    public CMNumberManagementRecyclerAdapter(Context context, int state, CMNumberAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.state = state;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userModule = WisDomApplication.getInstance().getUserModule();

    }

    /**
     * The list is kept by reference and may be null, in which case getItemCount reports 0.
     */
    public void setData(List<ClassNumberCatalogBean> list) {
        dataList = list;
        notifyDataSetChanged();
    }

    public void setEditState(boolean editState) {
        isEditState = editState;
        notifyDataSetChanged();
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case Type_Title:
                itemView = inflater.inflate(R.layout.adapter_cm_title_item, parent, false);
                break;
            case Type_Number:
                if (state == 0) {
                    itemView = inflater.inflate(R.layout.adapter_cm_number_teacher_item, parent, false);
                } else {
                    itemView = inflater.inflate(R.layout.adapter_cm_number_student_item, parent, false);
                }
                break;
        }
        return new RecycleCommonViewHolder(context, itemView);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        switch (viewType) {
            case Type_Title:
                // The cast relies on the catalog's getItem at local offset 0 returning the catalog
                // itself. The header shows the title followed by the size of its sub-list in
                // parentheses.
                ClassNumberCatalogBean titleCatalogBean = (ClassNumberCatalogBean) getItem(position);
                holder.getTextView(R.id.title_name).setText(titleCatalogBean.getTitle() + "(" + titleCatalogBean.getSubList().size() + "人)");
                break;
            case Type_Number:
                final ClassNumberBean numberBean = (ClassNumberBean) getItem(position);
                holder.getTextView(R.id.number_name).setText(numberBean.getUserName());
                ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.number_photo), numberBean.getLogoUrl());
                // Outside edit mode the icon is always hidden. In edit mode it is hidden only on
                // the row whose user id matches the signed-in user, so that user cannot delete
                // themselves.
                if (isEditState) {
                    if (numberBean.getUserId() == userModule.getUserId()) {
                        holder.getImageView(R.id.number_delete).setVisibility(View.GONE);
                    } else {
                        holder.getImageView(R.id.number_delete).setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.getImageView(R.id.number_delete).setVisibility(View.GONE);
                }
                // The click listener is attached even when the icon is hidden, and the callback
                // receives the bean captured at bind time.
                holder.getImageView(R.id.number_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onDeleteNumber(numberBean);
                        }
                    }
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (dataList != null) {
            for (ClassNumberCatalogBean classNumberCatalogBean : dataList) {
                count = count + classNumberCatalogBean.getItemCount();
            }
        }
        return count;
    }

    public Object getItem(int position) {
        if (dataList == null || position < 0 || position > getItemCount()) {
            return null;
        }
        // Walks the catalogs, subtracting each one's size from the position. For example, with
        // catalog sizes 3 and 5, position 4 is not below 3 in the first catalog, so count becomes
        // 3. In the second catalog it is local offset 1, which gives second.getItem(1).
        int count = 0;
        for (ClassNumberCatalogBean classNumberCatalogBean : dataList) {
            int dataCount = classNumberCatalogBean.getItemCount();
            int number = position - count;
            if (number < dataCount) {
                return classNumberCatalogBean.getItem(number);
            }
            count = count + dataCount;
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        if (dataList == null || position < 0 || position > getItemCount()) {
            return -1;
        }
        // A position is a title only when it lands exactly on some catalog's start offset. With
        // sizes 3 and 5, position 3 is the second catalog's title. Position 4 matches no start, so
        // it falls through to Type_Number.
        int count = 0;
        for (ClassNumberCatalogBean classNumberCatalogBean : dataList) {
            int dataCount = classNumberCatalogBean.getItemCount();
            int number = position - count;
            if (number == 0) {
                return Type_Title;
            }
            count = count + dataCount;
        }
        return Type_Number;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Requires a GridLayoutManager to be set on the RecyclerView before this adapter is
        // attached, or the cast fails.
        final GridLayoutManager gridManager = ((GridLayoutManager) recyclerView.getLayoutManager());
        gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = getItemViewType(position);
                if (viewType == Type_Title) {//header占全屏
                    // Title rows take 3 spans when state is 0 and 4 otherwise. Member rows always
                    // take one span.
                    return state == 0 ? 3 : 4;
                } else {
                    return 1;
                }
            }
        });
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an item when the list changes.
        return position;
    }

    public interface CMNumberAdapterListener {
        void onDeleteNumber(ClassNumberBean classNumberBean);
    }
}
