/*
 * Builds one banner page for ConvenientBanner from a second layout, whose caption is an image
 * instead of text. createView inflates the layout and finds the views, and UpdateUI picks a
 * background drawable and a caption drawable by position. The Integer data is the resource id for
 * the main image.
 */
package com.cyrevel.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;

public class AdvitisementHolderView2 implements Holder<Integer> {


    private View rootView;
    private LayoutInflater inflater;
    private ImageView advertisementImage;
    /**
     * An ImageView, because the caption on this layout is a drawable that UpdateUI sets for each
     * page.
     */
    private ImageView advertisementText;
    private ImageView openButton;
    private UserModule userModule;

    @Override
    public View createView(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.adapter_advertisement_item_2, null);
        advertisementImage = (ImageView) rootView.findViewById(R.id.advertisement_image);
        advertisementText = (ImageView) rootView.findViewById(R.id.advertisement_text);
        openButton = (ImageView) rootView.findViewById(R.id.open_button);
        // Read from the application singleton each time a page is built.
        userModule = WisDomApplication.getInstance().getUserModule();

        return rootView;
    }

    @Override
    public void UpdateUI(Context context, int position, Integer data) {
        // Pages 0, 1 and 2 use the matching bg_ad and wel_text drawables; only page 2 shows the
        // open button, and other positions change nothing.
        if (position == 0) {
            rootView.setBackgroundResource(R.drawable.bg_ad_1);
            advertisementText.setImageResource(R.drawable.wel_text_1);
            advertisementImage.setImageResource(data);
            openButton.setVisibility(View.INVISIBLE);
        } else if (position == 1) {
            rootView.setBackgroundResource(R.drawable.bg_ad_2);
            advertisementText.setImageResource(R.drawable.wel_text_2);
            advertisementImage.setImageResource(data);
            openButton.setVisibility(View.INVISIBLE);
        } else if (position == 2) {
            rootView.setBackgroundResource(R.drawable.bg_ad_3);

            advertisementText.setImageResource(R.drawable.wel_text_3);
            advertisementImage.setImageResource(data);
            openButton.setVisibility(View.VISIBLE);
        }
    }
}
