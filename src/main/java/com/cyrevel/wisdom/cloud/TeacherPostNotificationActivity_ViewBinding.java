/*
 * Binds the single rootView field of TeacherPostNotificationActivity to the FrameLayout with id
 * root_view and clears it on unbind.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the view fields of TeacherPostNotificationActivity to the views of its layout and clears them in unbind.
 */
public class TeacherPostNotificationActivity_ViewBinding<T extends TeacherPostNotificationActivity> implements Unbinder {
    protected T target;

    @UiThread
    public TeacherPostNotificationActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Throws if root_view is missing or is not a FrameLayout.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws rather than being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rootView = null;

        // Nulling target releases the activity and marks the binding as spent.
        this.target = null;
    }
}
