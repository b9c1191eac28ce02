/*
 * The ButterKnife binding for HomeCourseModuleViewPresenter. The constructor assigns three
 * required views, found by id in the source view, directly into the target's fields.
 * findRequiredViewAsType fails when an id is missing or has another type, and names the field in
 * its message.
 */
package com.cyrevel.wisdom.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

/**
 * Binds the view fields of HomeCourseModuleViewPresenter to the views of its layout and clears them in unbind.
 */
public class HomeCourseModuleViewPresenter_ViewBinding<T extends HomeCourseModuleViewPresenter> implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the binding as cleared.
     */
    protected T target;

    @UiThread
    public HomeCourseModuleViewPresenter_ViewBinding(T target, View source) {
        this.target = target;

        target.typeRecyclerView = Utils.findRequiredViewAsType(source, R.id.type_recycler_view, "field 'typeRecyclerView'", RecyclerView.class);
        target.moduleName = Utils.findRequiredViewAsType(source, R.id.module_name, "field 'moduleName'", TextView.class);
        target.packageRecyclerView = Utils.findRequiredViewAsType(source, R.id.package_recycler_view, "field 'packageRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.typeRecyclerView = null;
        target.moduleName = null;
        target.packageRecyclerView = null;

        // Dropping the target afterwards is what makes the check above fail on a repeat call.
        this.target = null;
    }
}
