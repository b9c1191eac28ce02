/*
 * Looks up the popup's image view and root view in source, each of which must exist, and assigns
 * them to the activity's fields. unbind clears those fields and the target. Because the target is
 * then null, a second unbind throws IllegalStateException.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.ui.autolayout.AutoFrameLayout;

public class ActivePopupActivity_ViewBinding<T extends ActivePopupActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ActivePopupActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.activePic = Utils.findRequiredViewAsType(source, R.id.active_pic, "field 'activePic'", SimpleDraweeView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", AutoFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activePic = null;
    target.rootView = null;

    this.target = null;
  }
}
