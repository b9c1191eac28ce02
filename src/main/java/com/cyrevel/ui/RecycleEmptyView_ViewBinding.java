/*
 * Binds the four child views of a RecycleEmptyView to its fields by resource id, and clears those
 * fields again on unbind. The constructor looks up each id under source and fails if a view is
 * missing or has the wrong type. unbind nulls the same four fields and can succeed only once.
 */
package com.cyrevel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.wisdom.cloud.R;

public class RecycleEmptyView_ViewBinding<T extends RecycleEmptyView> implements Unbinder {
  protected T target;

  @UiThread
  public RecycleEmptyView_ViewBinding(T target) {
    // With no separate source, the views are looked up inside the target view itself.
    this(target, target);
  }

  @UiThread
  public RecycleEmptyView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, so a layout
    // without these ids fails right here.
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.empty_image, "field 'emptyImage'", ImageView.class);
    target.emptyDescription = Utils.findRequiredViewAsType(source, R.id.empty_description, "field 'emptyDescription'", TextView.class);
    target.emptyButton = Utils.findRequiredViewAsType(source, R.id.empty_button, "field 'emptyButton'", TextView.class);
    target.loadingImage = Utils.findRequiredViewAsType(source, R.id.loading_image, "field 'loadingImage'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.emptyImage = null;
    target.emptyDescription = null;
    target.emptyButton = null;
    target.loadingImage = null;

    // Dropping the reference lets the target be collected and marks this binding as used up.
    this.target = null;
  }
}
