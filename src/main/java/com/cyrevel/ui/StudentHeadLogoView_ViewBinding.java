/*
 * Binds the photo, crown image and name views of a StudentHeadLogoView to its fields by resource
 * id, and clears them on unbind. The constructor fails if any id is missing under source or has
 * the wrong type. unbind nulls the three fields and can succeed only once.
 */
package com.cyrevel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.wisdom.cloud.R;

public class StudentHeadLogoView_ViewBinding<T extends StudentHeadLogoView> implements Unbinder {
  protected T target;

  @UiThread
  public StudentHeadLogoView_ViewBinding(T target) {
    // With no separate source, the views are looked up inside the target view itself.
    this(target, target);
  }

  @UiThread
  public StudentHeadLogoView_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view's class does not match.
    target.userPhoto = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'userPhoto'", SimpleDraweeView.class);
    target.crownImage = Utils.findRequiredViewAsType(source, R.id.crown_image, "field 'crownImage'", SimpleDraweeView.class);
    target.studnetName = Utils.findRequiredViewAsType(source, R.id.student_name, "field 'studnetName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userPhoto = null;
    target.crownImage = null;
    target.studnetName = null;

    // Dropping the reference marks this binding as used up.
    this.target = null;
  }
}
