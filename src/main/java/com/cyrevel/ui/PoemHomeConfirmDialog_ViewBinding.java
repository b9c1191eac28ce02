/*
 * ButterKnife view binder that fills PoemHomeConfirmDialog's two annotated fields from a source
 * view and clears them again on unbind.
 */
package com.cyrevel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class PoemHomeConfirmDialog_ViewBinding<T extends PoemHomeConfirmDialog> implements Unbinder {
  protected T target;

  @UiThread
  public PoemHomeConfirmDialog_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given type, with the
    // quoted field name in the message.
    target.clockInNumber = Utils.findRequiredViewAsType(source, R.id.clock_in_number, "field 'clockInNumber'", TextView.class);
    target.confirmView = Utils.findRequiredViewAsType(source, R.id.confirm_view, "field 'confirmView'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind a second time throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clockInNumber = null;
    target.confirmView = null;

    this.target = null;
  }
}
