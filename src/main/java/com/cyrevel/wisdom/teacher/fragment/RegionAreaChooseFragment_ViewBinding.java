/*
 * Binds three views from a RegionAreaChooseFragment layout to the fragment's fields, looking each
 * one up by id, and later clears them again. The constructor does all the lookups at once. unbind
 * drops the fragment's references to those views and can run only once per binding.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.SlideBar;
import com.cyrevel.wisdom.cloud.R;

public class RegionAreaChooseFragment_ViewBinding<T extends RegionAreaChooseFragment> implements Unbinder {
    protected T target;

    @UiThread
    public RegionAreaChooseFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing from source or the view has a
        // different type, and the quoted field name goes into that error message.
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.region_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.areaSlideBar = Utils.findRequiredViewAsType(source, R.id.slide_bar, "field 'areaSlideBar'", SlideBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backArrow = null;
        target.recyclerView = null;
        target.areaSlideBar = null;

        this.target = null;
    }
}
