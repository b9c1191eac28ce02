/*
 * Fills AddAttachView's five icon fields with views found by id in the source view, and clears
 * them again on unbind. Utils.findRequiredViewAsType throws when an id is missing or the view
 * found is not an ImageView.
 */
package com.cyrevel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class AddAttachView_ViewBinding<T extends AddAttachView> implements Unbinder {
  protected T target;

  @UiThread
  public AddAttachView_ViewBinding(T target, View source) {
    this.target = target;

    target.recordImage = Utils.findRequiredViewAsType(source, R.id.record_image, "field 'recordImage'", ImageView.class);
    target.takePhotoImage = Utils.findRequiredViewAsType(source, R.id.take_photo_image, "field 'takePhotoImage'", ImageView.class);
    target.pictureImage = Utils.findRequiredViewAsType(source, R.id.picture_image, "field 'pictureImage'", ImageView.class);
    target.copyImage = Utils.findRequiredViewAsType(source, R.id.copy_image, "field 'copyImage'", ImageView.class);
    target.addImage = Utils.findRequiredViewAsType(source, R.id.add_image, "field 'addImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here; AddAttachView sets its unbinder to null after unbinding and
    // creates a new binding on re-attach.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recordImage = null;
    target.takePhotoImage = null;
    target.pictureImage = null;
    target.copyImage = null;
    target.addImage = null;

    // Clearing target is what lets a repeated unbind be detected by the check above.
    this.target = null;
  }
}
