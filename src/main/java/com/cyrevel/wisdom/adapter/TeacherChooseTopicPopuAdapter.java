/*
 * Shows a popup list of plain labels built from one of several bean types at a time. Each setter
 * clears the label list, fills it with one name per bean and redraws, so only the source loaded
 * last is shown. Taps report only the row position, which the caller maps back to the bean list it
 * last passed in, because labels are the only thing this adapter keeps.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.bean.STGradeDisciplineBean;
import com.cyrevel.wisdom.bean.WCBookBean;
import com.cyrevel.wisdom.bean.WCSourceBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherChooseTopicPopuAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned by the adapter and refilled in place by the setters; its order matches the order of
     * the list that was passed in.
     */
    private List<String> dataList = new ArrayList<>();
    private ChooseTopicPopuListener listener;

    public TeacherChooseTopicPopuAdapter(Context context, ChooseTopicPopuListener listener) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_popu_screen_bottom_list_item, parent, false);
        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(final RecycleCommonViewHolder holder, final int position) {
        String data = dataList.get(position);

        holder.getTextView(R.id.homework_condition_adapter_text).setText(data);
        holder.getTextView(R.id.homework_condition_adapter_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the index is reported; it refers to the list most recently passed to a
                // setter.
                if (listener != null) listener.onItemClick(position);
            }
        });

        // Hides the divider under the final row while keeping the row's height.
        if (position == dataList.size() - 1) {
            holder.getView(R.id.bottom_line).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Clearing first makes the sources replace each other rather than pile up; a null list would
     * throw when iterated.
     */
    public void setResourcePackageBeanList(List<ResourcePackageBean> list) {
        dataList.clear();
        for (ResourcePackageBean bean : list) {
            dataList.add(bean.getProductName());
        }
        notifyDataSetChanged();
    }

    public void setCatalogBeanList(List<ResourceCatalogBean> list) {
        dataList.clear();
        for (ResourceCatalogBean bean : list) {
            dataList.add(bean.getCatalogName());
        }
        notifyDataSetChanged();
    }

    /**
     * Grade and discipline names are joined with no separator between them.
     */
    public void setSTGradeAndDisciplineList(List<STGradeDisciplineBean> list) {
        dataList.clear();
        for (STGradeDisciplineBean bean : list) {
            dataList.add(bean.getGradeName() + bean.getDisciplineName());
        }
        notifyDataSetChanged();
    }

    public void setSourceBeanList(List<WCSourceBean> list) {
        dataList.clear();
        for (WCSourceBean bean : list) {
            dataList.add(bean.getSourceName());
        }
        notifyDataSetChanged();
    }

    public void setBookBeanList(List<WCBookBean> list) {
        dataList.clear();
        for (WCBookBean bean : list) {
            dataList.add(bean.getBookName());
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the popup, for example before loading a different source.
     */
    public void clearDataList() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public interface ChooseTopicPopuListener {
        public void onItemClick(int position);
    }
}
