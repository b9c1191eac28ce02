/*
 * Binds each item's toString() into one TextView of a fixed grid-item layout, using the
 * application's shared typeface, so any item type with a useful toString can be listed.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;

import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.cloud.R;

import java.util.List;

public class CommonListAdapter<T> extends RecycleCommonAdapter<T> {

    public CommonListAdapter(Context context, List<T> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_picture_grid_type_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, T item) {
        holder.setText(R.id.textView, item.toString());
        holder.getTextView(R.id.textView).setTypeface(WisDomApplication.getInstance().getTypeface());
    }
}
