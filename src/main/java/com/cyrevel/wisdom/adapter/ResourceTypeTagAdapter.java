/*
 * Builds one label view per tag for a flow layout, treating each tag object as a resource-type
 * string. Five known types each get their own fixed caption, text color and background drawable.
 * Any other type yields a view whose label is hidden.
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

public class ResourceTypeTagAdapter extends TagAdapter {

    /**
     * Created once in the constructor from the given context and reused for every tag view.
     */
    private LayoutInflater inflater;

    public ResourceTypeTagAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        // A fresh view is inflated on every call, so no state from an earlier tag carries over.
        // attachToRoot false takes layout params from the flow layout without adding the view to
        // it.
        View view = inflater.inflate(R.layout.adapter_resource_package_flow_item, parent, false);
        TextView resourceTypeView = (TextView) view.findViewById(R.id.resource_type_tab);
        // The tag must be a non-null String: any other type fails the cast, and null fails at
        // equals.
        String type = (String) o;
        resourceTypeView.setVisibility(View.VISIBLE);
        if (type.equals("reading")) {
            resourceTypeView.setText("点读");
            resourceTypeView.setTextColor(Color.parseColor("#FAB63B"));
            resourceTypeView.setBackgroundResource(R.drawable.resource_type_tab_yellow_bg);
        } else if (type.equals("microclass")) {
            resourceTypeView.setText("微课");
            resourceTypeView.setTextColor(Color.parseColor("#7CE591"));
            resourceTypeView.setBackgroundResource(R.drawable.resource_type_tab_green_bg);
        } else if (type.equals("sound")) {
            resourceTypeView.setText("静听");
            resourceTypeView.setTextColor(Color.parseColor("#B786F4"));
            resourceTypeView.setBackgroundResource(R.drawable.resource_type_tab_purple_bg);
        } else if (type.equals("ebook")) {
            resourceTypeView.setText("阅读");
            resourceTypeView.setTextColor(Color.parseColor("#FF796F"));
            resourceTypeView.setBackgroundResource(R.drawable.resource_type_tab_red_bg);
        } else if (type.equals("apk")) {
            resourceTypeView.setText("APP");
            resourceTypeView.setTextColor(Color.parseColor("#13D4EF"));
            resourceTypeView.setBackgroundResource(R.drawable.resource_type_tab_blue_bg);
        } else {
            // Unmatched types, including ones that differ only in letter case, get no caption and
            // are removed from layout with GONE.
            resourceTypeView.setVisibility(View.GONE);
        }
        return view;
    }

}
