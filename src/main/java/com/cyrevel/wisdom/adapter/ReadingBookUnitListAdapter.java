/*
 * Lists the units of a reading book, each row showing the unit name and its starting page. It uses
 * the view-holder pattern: a row is inflated once, its two TextViews are cached in a ViewHolder
 * stored as the view's tag, and reused rows only receive new text.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.ReadingUnitBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ReadingBookUnitListAdapter extends BaseAdapter {

    private List<ReadingUnitBean> unitlist = new ArrayList<>();
    private LayoutInflater inflater;

    /**
     * Keeps the given list by reference, so edits to it appear after notifyDataSetChanged. A null
     * list makes getCount throw.
     */
    public ReadingBookUnitListAdapter(Context mContext, List<ReadingUnitBean> unitlist) {
        this.inflater = LayoutInflater.from(mContext);
        this.unitlist = unitlist;
    }

    @Override
    public int getCount() {
        return unitlist.size();
    }

    @Override
    public ReadingUnitBean getItem(int position) {
        return unitlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ReadingUnitBean unitBean = unitlist.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_readingbook_unit_list_item, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.pageNumber = (TextView) convertView.findViewById(R.id.page_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The page label wraps the start page in fixed text. For example, start page 12 gives
        // 第12页.
        holder.pageNumber.setText(CommonUtils.nullToString("第"+unitBean.getStartPage() )+"页");
        holder.title.setText(CommonUtils.nullToString(unitBean.getName()));
        return convertView;
    }

    class ViewHolder {
        private TextView pageNumber;
        private TextView title;
    }

}
