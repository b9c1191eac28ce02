/*
 * ListView adapter for the options of an objective question. Each option shows its text, red when
 * checked and black otherwise, plus an attachment picture for audio or image options. getView
 * reuses rows through convertView and a ViewHolder stored as the view's tag, so child views are
 * looked up once per inflated row. setTopicOptionBeanList swaps in a new list and refreshes the
 * list view.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.TopicOptionBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;

public class ObjectiveDataBaseOptionAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts empty, so getCount is 0 before a list is given. The setter keeps the caller's list
     * reference, not a copy.
     */
    private ArrayList<TopicOptionBean> topicOptionBeanList = new ArrayList<>();

    public ObjectiveDataBaseOptionAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    public void setTopicOptionBeanList(ArrayList<TopicOptionBean> topicOptionBeanList) {
        this.topicOptionBeanList = topicOptionBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return topicOptionBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return topicOptionBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they follow order rather than identifying an option.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicOptionBean topicOptionBean = topicOptionBeanList.get(position);
        ViewHolder holder = null;
        // A null convertView means a fresh row. The row is inflated, both child views are found
        // once, and the holder is stored as the tag. The else branch reads that tag back for a
        // reused row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_database_choice_option_item, null);
            holder = new ViewHolder();
            holder.optionText = (TextView) convertView.findViewById(R.id.objective_option_text);
            holder.optionAttach = (SimpleDraweeView) convertView.findViewById(R.id.objective_option_attach);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the colour because a reused row still carries the colour of the option
        // it showed before.
        if (topicOptionBean.isCheckState()) {
            holder.optionText.setTextColor(Color.parseColor("#ff0000"));
        } else {
            holder.optionText.setTextColor(Color.parseColor("#000000"));
        }

        holder.optionText.setText(topicOptionBean.getOptionContent());
        // Only "audio" and "image" options show optionAttach. "audio" shows a fixed play icon,
        // and "image" loads the option's URL. Other options hide it.
        if ("audio".equals(topicOptionBean.getOptionType())) {
            holder.optionAttach.setVisibility(View.VISIBLE);
            ImageLoader.loadDrawable(holder.optionAttach, R.drawable.audio_play_play_bt);
        } else if ("image".equals(topicOptionBean.getOptionType())) {
            holder.optionAttach.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(holder.optionAttach, topicOptionBean.getOptionUrl());
        } else {
            holder.optionAttach.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the two child views of one row so reused rows skip findViewById.
     */
    public class ViewHolder {
        public SimpleDraweeView optionAttach;
        public TextView optionText;
    }

}
