/*
 * Binds six views of LocalMircoVideoActivity from the root view into its fields and clears them on
 * unbind. The constructor looks up each view by id with Utils.findRequiredViewAsType, which fails
 * when a view is missing or has the wrong type. unbind sets the bound fields and the target to
 * null.
 */
package com.cyrevel.wisdom.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class LocalMircoVideoActivity_ViewBinding<T extends LocalMircoVideoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LocalMircoVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the view lookup fails.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.resource_icon_view, "field 'iconView'", AutoRelativeLayout.class);
    target.downloadMoreButton = Utils.findRequiredViewAsType(source, R.id.download_more_button, "field 'downloadMoreButton'", TextView.class);
    target.resourceName = Utils.findRequiredViewAsType(source, R.id.resource_name, "field 'resourceName'", TextView.class);
    target.resourceIcon = Utils.findRequiredViewAsType(source, R.id.resource_icon, "field 'resourceIcon'", SimpleDraweeView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, after target has been cleared, throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.iconView = null;
    target.downloadMoreButton = null;
    target.resourceName = null;
    target.resourceIcon = null;
    target.recyclerView = null;

    // Dropping the reference lets the activity be collected and makes any later unbind call hit
    // the guard above.
    this.target = null;
  }
}
