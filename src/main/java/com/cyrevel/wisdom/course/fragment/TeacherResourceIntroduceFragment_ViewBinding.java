/*
 * Connects the fragment's annotated view fields to an inflated layout and later disconnects them.
 * The constructor looks up each view in source by id, checks its type, and writes it straight into
 * the target's package-visible fields, so it needs the layout already inflated. unbind sets every
 * one of those fields and the stored target to null; a second call throws IllegalStateException
 * because target is then already null.
 */
package com.cyrevel.wisdom.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class TeacherResourceIntroduceFragment_ViewBinding<T extends TeacherResourceIntroduceFragment> implements Unbinder {
    /**
     * Held until unbind clears it; a null value marks the binding as released.
     */
    protected T target;

    @UiThread
    public TeacherResourceIntroduceFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The description string names the field in the error raised if the view is absent or has
        // another type.
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.expandTextView = Utils.findRequiredViewAsType(source, R.id.expandable_text, "field 'expandTextView'", TextView.class);
        target.resourceIcon = Utils.findRequiredViewAsType(source, R.id.resource_icon, "field 'resourceIcon'", SimpleDraweeView.class);
        target.resourceName = Utils.findRequiredViewAsType(source, R.id.resource_name, "field 'resourceName'", TextView.class);
        target.resourceLabel = Utils.findRequiredViewAsType(source, R.id.resource_label, "field 'resourceLabel'", TextView.class);
        target.downLoadText = Utils.findRequiredViewAsType(source, R.id.download_text, "field 'downLoadText'", TextView.class);
        target.collectImage = Utils.findRequiredViewAsType(source, R.id.collect_image, "field 'collectImage'", ImageView.class);
        target.collectView = Utils.findRequiredViewAsType(source, R.id.collect_view, "field 'collectView'", AutoRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.backArrow = null;
        target.expandTextView = null;
        target.resourceIcon = null;
        target.resourceName = null;
        target.resourceLabel = null;
        target.downLoadText = null;
        target.collectImage = null;
        target.collectView = null;

        this.target = null;
    }
}
