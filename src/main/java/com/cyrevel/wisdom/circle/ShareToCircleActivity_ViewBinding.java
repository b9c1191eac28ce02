/*
 * Connects ShareToCircleActivity's view fields to a layout and later disconnects them. The
 * constructor looks up each id in source, requires the view to exist with the given type, and
 * assigns it to the activity. unbind sets the same fields and the stored target to null.
 */
package com.cyrevel.wisdom.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lornevik.widget.TagLayoutView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class ShareToCircleActivity_ViewBinding<T extends ShareToCircleActivity> implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses it to tell whether it already ran.
     */
    protected T target;

    /**
     * Throws if any listed id is missing or has a different type, so the layout must hold all
     * eight views.
     */
    @UiThread
    public ShareToCircleActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.contentEditText = Utils.findRequiredViewAsType(source, R.id.enter_content_edit_text, "field 'contentEditText'", EditText.class);
        target.resourceIcon = Utils.findRequiredViewAsType(source, R.id.resource_icon, "field 'resourceIcon'", SimpleDraweeView.class);
        target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", TextView.class);
        target.resourceName = Utils.findRequiredViewAsType(source, R.id.resource_name, "field 'resourceName'", TextView.class);
        target.resourceDescription = Utils.findRequiredViewAsType(source, R.id.resource_description, "field 'resourceDescription'", TextView.class);
        target.resourceIconView = Utils.findRequiredViewAsType(source, R.id.resource_icon_view, "field 'resourceIconView'", AutoRelativeLayout.class);
        target.mTagLayoutView = Utils.findRequiredViewAsType(source, R.id.tag_layout, "field 'mTagLayoutView'", TagLayoutView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backArrow = null;
        target.contentEditText = null;
        target.resourceIcon = null;
        target.shareButton = null;
        target.resourceName = null;
        target.resourceDescription = null;
        target.resourceIconView = null;
        target.mTagLayoutView = null;

        // Cleared last so the check above catches repeat calls.
        this.target = null;
    }
}
