/*
 * Feeds a popup list with plain strings, optionally preceded by one header row. When title is
 * non-empty every position shifts by one: position 0 shows the title in its own colour, and
 * position n shows datalist entry n-1. With an empty or null title, positions map one to one.
 * getCount, getItem, getItemViewType and getView each repeat the same title check, so they must be
 * kept in step.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;

public class PopuScreenBottomListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<String> datalist = new ArrayList<>();
    /**
     * setTitle does not notify the list, so the title is set before data arrives or the caller
     * refreshes the list afterwards.
     */
    public String title = "";
    public CompoundButton.OnCheckedChangeListener listener;
    private final int Type_Title = 0;
    private final int Type_Content = 1;

    public void setTitle(String title) {
        this.title = title;
    }

    public PopuScreenBottomListAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Example: three strings plus a title give a count of 4.
        if (TextUtils.isEmpty(title)) {
            return datalist.size();
        } else {
            return datalist.size() + 1;
        }
    }

    @Override
    public String getItem(int position) {
        if (TextUtils.isEmpty(title)) {
            return datalist.get(position);
        }
        return position == 0 ? title : datalist.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.adapter_popu_screen_bottom_list_item, null);
            holder = new ItemViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.homework_condition_adapter_text);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        // Every branch sets both colour and text, because a recycled view may last have shown the
        // header or a content row.
        if (TextUtils.isEmpty(title)) {
            holder.text.setTextColor(Color.parseColor("#232323"));
            holder.text.setText(CommonUtils.nullToString(datalist.get(position)));
        } else {
            switch (getItemViewType(position)) {
                case Type_Title:
                    holder.text.setTextColor(Color.parseColor("#cacaca"));
                    holder.text.setText(title);
                    break;
                case Type_Content:
                    holder.text.setTextColor(Color.parseColor("#232323"));
                    holder.text.setText(CommonUtils.nullToString(datalist.get(position - 1)));
                    break;
            }
        }
        return convertView;
    }

    /**
     * Stores the caller's list by reference, so clear() later empties that same list. A null list
     * makes getCount throw.
     */
    public void setDatalist(ArrayList<String> datalist) {
        this.datalist = datalist;
        notifyDataSetChanged();
    }

    public void clear() {
        datalist.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        if (TextUtils.isEmpty(title)) {
            return Type_Content;
        } else {
            if (position == 0) {
                return Type_Title;
            } else {
                return Type_Content;
            }
        }
    }
    private class ItemViewHolder {
        public TextView text;
    }
}
