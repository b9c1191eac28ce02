/*
 * Builds one banner page for ConvenientBanner. createView inflates the page layout and finds its
 * image, caption and open button, and UpdateUI then fills that page for its position. The Integer
 * data is an image resource id for the page's main image.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;

public class AdvitisementHolderView implements Holder<Integer> {


    private View rootView;
    private LayoutInflater inflater;
    private ImageView advertisementImage;
    private TextView advertisementText;
    private ImageView openButton;
    private UserModule userModule;

    @Override
    public View createView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.adapter_advertisement_item, null);
        advertisementImage = (ImageView) rootView.findViewById(R.id.advertisement_image);
        advertisementText = (TextView) rootView.findViewById(R.id.advertisement_text);
        openButton = (ImageView) rootView.findViewById(R.id.open_button);
        // Read from the application singleton each time a page is built and kept on this holder.
        userModule = WisDomApplication.getInstance().getUserModule();

        return rootView;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        // Positions 0 to 2 each get a fixed background color and a two-line caption. Only position
        // 2 shows the open button. Any other position leaves the page unchanged.
        if (position == 0) {
            rootView.setBackgroundColor(Color.parseColor("#6CA6EE"));
            advertisementText.setText("全天候陪伴\n让知识不打烊");
            advertisementImage.setImageResource(data);
            openButton.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            rootView.setBackgroundColor(Color.parseColor("#9389F2"));
            advertisementText.setText("巧用练习\n孩子能力全面考察");
            advertisementImage.setImageResource(data);
            openButton.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            rootView.setBackgroundColor(Color.parseColor("#FC8787"));

            advertisementText.setText("孩子学习点滴\n在这里有迹可循");
            advertisementImage.setImageResource(data);
            openButton.setVisibility(View.VISIBLE);
        }
    }
}
