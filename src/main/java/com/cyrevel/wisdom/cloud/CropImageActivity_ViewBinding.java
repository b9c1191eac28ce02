/*
 * Assigns the crop screen's back arrow, crop view and confirm button from the layout into the
 * activity's fields, looking each up by id. unbind nulls those three fields and the target. A
 * second call throws because the target is already gone.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.CropImageView;

public class CropImageActivity_ViewBinding<T extends CropImageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CropImageActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.cropImg, "field 'mCropImageView'", CropImageView.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.mCropImageView = null;
    target.confirmButton = null;

    // Nulling the target makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
