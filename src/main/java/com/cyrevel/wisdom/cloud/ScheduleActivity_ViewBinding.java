/*
 * Binds ScheduleActivity's back arrow, fragment container and schedule view to views found by id
 * under the given root, and unbind clears them.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the view fields of ScheduleActivity to the views of its layout and clears them in unbind.
 */
public class ScheduleActivity_ViewBinding<T extends ScheduleActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ScheduleActivity_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a wrong view class throws at construction.
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
        // findRequiredView does no cast, so scheduleView is taken as whatever view carries
        // schedule_view.
        target.scheduleView = Utils.findRequiredView(source, R.id.schedule_view, "field 'scheduleView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backArrow = null;
        target.fragmentContainer = null;
        target.scheduleView = null;

        // The activity is released last, after its fields.
        this.target = null;
    }
}
