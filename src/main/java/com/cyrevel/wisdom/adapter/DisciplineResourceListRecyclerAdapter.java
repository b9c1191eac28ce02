/*
 * Shows resource packages as rows holding a name and an icon. The row layout is the teacher one or
 * the student one, chosen by the user type read from the application's user module. Tapping a
 * row's package view hands the bound bean to the listener given at construction. setData replaces
 * the list and redraws it.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class DisciplineResourceListRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    private LayoutInflater inflater;
    private List<ResourcePackageBean> dataList = new ArrayList<>();
    private DisciplineResourceAdapterListener listener;
    private Context context;

    private UserModule userModule;

    public DisciplineResourceListRecyclerAdapter(Context context, DisciplineResourceAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The user module is fetched once here and reused for every row created afterwards.
        userModule = WisDomApplication.getInstance().getUserModule();
    }

    public void setData(List<ResourcePackageBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any user type other than "teacher" gets the student layout. A null user type makes this
        // equals call throw.
        if (userModule.getUserType().equals("teacher")) {
            view = inflater.inflate(R.layout.adapter_teacher_resource_package_content_item, parent, false);
        } else {
            view = inflater.inflate(R.layout.adapter_student_resource_package_content_item, parent, false);
        }
        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, final int position) {
        // The bean is captured as final, so a click reports the item that was shown when the row
        // was bound.
        final ResourcePackageBean resourcePackageBean = dataList.get(position);
        holder.getTextView(R.id.resource_package_name).setText(resourcePackageBean.getProductName());
        ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.resource_package_icon), resourcePackageBean.getProductIcon());
        holder.getView(R.id.resource_package_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; clicks are then ignored.
                if (listener != null) {
                    listener.onClickPackage(resourcePackageBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list set to null through setData makes this throw.
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface DisciplineResourceAdapterListener {
        void onClickPackage(ResourcePackageBean resourcePackageBean);
    }

}
