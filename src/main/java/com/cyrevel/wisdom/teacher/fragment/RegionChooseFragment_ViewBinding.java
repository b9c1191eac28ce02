/*
 * Binds seven views of the RegionChooseFragment layout to that fragment's fields, looking each one
 * up by its id, and later clears them. The ids match those in the fragment's @BindView
 * annotations, and each lookup fails if its view is missing or has another type. unbind sets every
 * bound field back to null so the fragment stops holding the views. After that the fragment's code
 * must not touch them, and unbind cannot be called a second time.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.SlideBar;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class RegionChooseFragment_ViewBinding<T extends RegionChooseFragment> implements Unbinder {
    protected T target;

    @UiThread
    public RegionChooseFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Lookups run in declaration order, and the quoted field name is what appears in the error
        // message if a view is missing.
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.searchRegionEdit = Utils.findRequiredViewAsType(source, R.id.search_region_edit, "field 'searchRegionEdit'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.region_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.slideBar = Utils.findRequiredViewAsType(source, R.id.slide_bar, "field 'slideBar'", SlideBar.class);
        target.regionName = Utils.findRequiredViewAsType(source, R.id.region_name, "field 'regionName'", TextView.class);
        target.relocation = Utils.findRequiredViewAsType(source, R.id.relocation, "field 'relocation'", TextView.class);
        target.locationView = Utils.findRequiredViewAsType(source, R.id.location_view, "field 'locationView'", AutoRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise clear the fields again without
        // notice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backArrow = null;
        target.searchRegionEdit = null;
        target.recyclerView = null;
        target.slideBar = null;
        target.regionName = null;
        target.relocation = null;
        target.locationView = null;

        // Clearing target is what makes any later unbind call fail the check above.
        this.target = null;
    }
}
