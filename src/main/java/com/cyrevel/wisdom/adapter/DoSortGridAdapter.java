/*
 * Backs a draggable grid for sort questions. Each option is numbered from 1 and shows its image
 * when it has a URL, or its text otherwise. The drag grid calls setHideItem to blank out the cell
 * being dragged and reorderItems to move an option. Reordering changes the list passed to
 * setDataList in place.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.TopicOptionBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DoSortGridAdapter extends BaseAdapter implements DragGridBaseAdapter {
    private LayoutInflater layoutInflater;
    private Context context;
    private List<TopicOptionBean> dataList = new ArrayList<>();
    /**
     * -1 matches no position, so no cell is hidden.
     */
    private int hidePosition = -1;

    private UserModule userModule;

    public DoSortGridAdapter(Context context) {
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userModule = WisDomApplication.getInstance().getUserModule();
    }

    public void setDataList(List<TopicOptionBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public TopicOptionBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A fresh view is inflated on every call and convertView is ignored. Because of that, no
        // visibility left over from a hidden cell carries over, and only the hide case needs
        // setting below.
        view = layoutInflater.inflate(R.layout.adapter_do_sort_option_item, null);
        SimpleDraweeView optionImage = (SimpleDraweeView) view.findViewById(R.id.option_image);
        TextView optionNumber = (TextView) view.findViewById(R.id.option_number);
        TextView optionText = (TextView) view.findViewById(R.id.option_text);
        TopicOptionBean topicOptionBean = dataList.get(position);

        // Numbers come from the current position, so cells renumber after a reorder.
        optionNumber.setText((position + 1) + "");
        optionText.setTextColor(Color.parseColor("#65728F"));
        optionNumber.setTextColor(Color.parseColor("#ffffff"));
        if (!TextUtils.isEmpty(topicOptionBean.getOptionUrl())) {
            optionText.setVisibility(View.GONE);
            optionImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(optionImage, topicOptionBean.getOptionUrl());
        } else {
            optionText.setVisibility(View.VISIBLE);
            optionImage.setVisibility(View.GONE);
            optionText.setText(topicOptionBean.getOptionContent());
        }

        if (position == hidePosition) {
            view.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public void reorderItems(int oldPosition, int newPosition) {
        TopicOptionBean temp = dataList.get(oldPosition);
        if (oldPosition < newPosition) {
            for (int i = oldPosition; i < newPosition; i++) {
                Collections.swap(dataList, i, i + 1);
            }
        } else if (oldPosition > newPosition) {
            for (int i = oldPosition; i > newPosition; i--) {
                Collections.swap(dataList, i, i - 1);
            }
        }
        dataList.set(newPosition, temp);
    }

    @Override
    public void setHideItem(int hidePosition) {
        // Redraws so the cell at the new hide position turns invisible and the one hidden before
        // shows again.
        this.hidePosition = hidePosition;
        notifyDataSetChanged();
    }
}
