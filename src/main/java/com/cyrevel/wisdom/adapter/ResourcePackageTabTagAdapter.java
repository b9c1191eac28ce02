/*
 * Builds the tag views for a FlowLayout from String tags. Each view is inflated fresh from a
 * single item layout and styled with one fixed text colour and background.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrevel.ui.flowlayout.FlowLayout;
import com.cyrevel.ui.flowlayout.TagAdapter;
import com.cyrevel.wisdom.cloud.R;

public class ResourcePackageTabTagAdapter extends TagAdapter {

    private LayoutInflater inflater;

    public ResourcePackageTabTagAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        View view = inflater.inflate(R.layout.adapter_resource_package_flow_item, parent, false);
        TextView tabView = view.findViewById(R.id.resource_type_tab);
        // Each tag object must be a String, and any other type fails this cast.
        String tag = (String) o;
        // These are set explicitly on each call, so every tag gets the same grey text and
        // background.
        tabView.setVisibility(View.VISIBLE);
        tabView.setText(tag);
        tabView.setTextColor(Color.parseColor("#5f6d8a"));
        tabView.setBackgroundResource(R.drawable.resource_package_tab_bg);
        return view;
    }
}
