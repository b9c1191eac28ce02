/*
 * Supplies list rows for match-question options. Each row shows the option text, in red when the
 * option is checked and in black otherwise. An attachment view next to the text shows an audio
 * play icon, a loaded image, or nothing, depending on the option type. setTopicOptionBeanList
 * replaces the whole list and redraws it, and rows reuse inflated views through a ViewHolder kept
 * in each view's tag.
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

public class DataBaseMatchOptionAdapter extends BaseAdapter {
    private ArrayList<TopicOptionBean> topicOptionBeanList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public DataBaseMatchOptionAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    /**
     * The list is kept by reference rather than copied. Passing null makes the next getCount call
     * throw, because it calls size() on the field.
     */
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
        // The row id is simply the position, so it does not follow an option if the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final TopicOptionBean optionBean = topicOptionBeanList.get(position);
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated without a parent, and only when there is no recycled view to reuse. The
            // holder is attached as the tag so later calls can skip the findViewById lookups.
            view = inflater.inflate(R.layout.adapter_database_match_option_item, null);
            viewHolder = new ViewHolder();
            viewHolder.optionText = (TextView) view.findViewById(R.id.objective_option_text);
            viewHolder.optionAttach = (SimpleDraweeView) view.findViewById(R.id.objective_option_attach);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Both branches set a color because a recycled row may still carry the red color from the
        // option it showed before.
        if(optionBean.isCheckState()){
            viewHolder.optionText.setTextColor(Color.parseColor("#ff0000"));
        }else{
            viewHolder.optionText.setTextColor(Color.parseColor("#000000"));
        }
        viewHolder.optionText.setText(optionBean.getOptionContent());
        if ("audio".equals(optionBean.getOptionType())) {
            viewHolder.optionAttach.setVisibility(View.VISIBLE);
            ImageLoader.loadDrawable(viewHolder.optionAttach,R.drawable.audio_play_play_bt);
        } else if ("image".equals(optionBean.getOptionType())) {
            viewHolder.optionAttach.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(viewHolder.optionAttach, optionBean.getOptionUrl());
        } else {
            // Any other type, including null, hides the attachment. This also clears an image or
            // icon left on a recycled row.
            viewHolder.optionAttach.setVisibility(View.GONE);
        }
        return view;
    }

    public class ViewHolder {
        public TextView optionText;
        public SimpleDraweeView optionAttach;
    }

}
