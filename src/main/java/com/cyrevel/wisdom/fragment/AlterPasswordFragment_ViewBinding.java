/*
 * Wires the five view fields of AlterPasswordFragment to views looked up by id in the given root,
 * each required and cast to its declared type. unbind nulls them all along with the stored target.
 * Because unbind clears target, a second call throws IllegalStateException.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class AlterPasswordFragment_ViewBinding<T extends AlterPasswordFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AlterPasswordFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup is required: a missing view or a view of another type stops binding with an
    // error that names the quoted field.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.oldPsdEditText = Utils.findRequiredViewAsType(source, R.id.old_psd_edit_text, "field 'oldPsdEditText'", EditText.class);
    target.newPsdEditText = Utils.findRequiredViewAsType(source, R.id.new_psd_edit_text, "field 'newPsdEditText'", EditText.class);
    target.newPasswordAgText = Utils.findRequiredViewAsType(source, R.id.new_password_ag_text, "field 'newPasswordAgText'", EditText.class);
    target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.oldPsdEditText = null;
    target.newPsdEditText = null;
    target.newPasswordAgText = null;
    target.confirmButton = null;

    // Clearing target last is what lets the null check above detect a repeated unbind.
    this.target = null;
  }
}
