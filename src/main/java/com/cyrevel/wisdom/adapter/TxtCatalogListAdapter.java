/*
 * Feeds a ListView with catalog entries, showing only each entry's name. The list passed to the
 * constructor is kept by reference, so its size and contents drive getCount and getView directly.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.TxtCatalogBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;

public class TxtCatalogListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<TxtCatalogBean> mOutlineItems = new ArrayList<>();

    public TxtCatalogListAdapter(Context context, ArrayList<TxtCatalogBean> mOutlineItems) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mOutlineItems = mOutlineItems;
    }

    @Override
    public int getCount() {
        return mOutlineItems.size();
    }

    @Override
    public TxtCatalogBean getItem(int index) {
        return mOutlineItems.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup arg2) {
        TxtCatalogBean item = mOutlineItems.get(index);
        ItemViewHolder holder;

        // A new row is inflated and its two text views cached in the tag, while a recycled row
        // reuses that tag and skips the lookups.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_pdf_outline_list_item, null);
            holder = new ItemViewHolder();
            holder.title = (TextView) view.findViewById(com.airbnb.lottie.R.id.title);
            holder.page = (TextView) view.findViewById(R.id.page);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        // The page view from the shared row layout is hidden on every bind, so only the title
        // shows.
        holder.page.setVisibility(View.GONE);
        // The name goes through nullToString before it is displayed.
        holder.title.setText(CommonUtils.nullToString(item.getCatalogName()));

        return view;
    }

    private class ItemViewHolder {
        public TextView title, page;
    }
}
