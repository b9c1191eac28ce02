/*
 * Binding for the filter screen's eight views: the title bar, its back arrow and title, the grade
 * selector with its label, and a refreshable list with an empty view. The constructor assigns each
 * field from source, and unbind nulls the same eight fields once.
 */
package com.cyrevel.wisdom.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the view fields of ResourcePackageFilterActivity to the views of its layout and clears them in unbind.
 */
public class ResourcePackageFilterActivity_ViewBinding<T extends ResourcePackageFilterActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ResourcePackageFilterActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field if the id is missing or the
        // view type differs, so a layout without any of these ids fails here rather than later.
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
        target.gradeName = Utils.findRequiredViewAsType(source, R.id.grade_name, "field 'gradeName'", TextView.class);
        // The field type must be the library's AutoRelativeLayout; a plain RelativeLayout under
        // this id fails the type check.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", AutoRelativeLayout.class);
        target.gradeView = Utils.findRequiredViewAsType(source, R.id.grade_view, "field 'gradeView'", RelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The refresh layout and emptyView are separate fields; what shows when the list is empty
        // is decided by the activity.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind can run once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is cleared here, so a view added to one place must be
        // added to the other.
        target.backArrow = null;
        target.titleName = null;
        target.gradeName = null;
        target.titleBar = null;
        target.gradeView = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.emptyView = null;

        // A null target is what makes the next unbind call fail.
        this.target = null;
    }
}
