/*
 * Connects six views from the inflated layout to fields of an OralObjectiveEditFragment and later
 * releases them through ButterKnife's Unbinder contract. The constructor must run on the UI thread
 * with the fragment's root view, because it fills the two text inputs, the two text buttons and
 * the two containers by id. unbind() nulls every field and then drops the stored target.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.wisdom.cloud.R;

public class OralObjectiveEditFragment_ViewBinding<T extends OralObjectiveEditFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OralObjectiveEditFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field if the id is absent under source
    // or the view is not of the given class, so a layout change breaks binding at once.
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'editTitle'", EditText.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_button, "field 'cancelButton'", TextView.class);
    target.saveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'saveButton'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", AutoFrameLayout.class);
    target.centerView = Utils.findRequiredViewAsType(source, R.id.center_view, "field 'centerView'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it twice throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editTitle = null;
    target.editContent = null;
    target.cancelButton = null;
    target.saveButton = null;
    target.rootView = null;
    target.centerView = null;

    // Dropping the target last makes this binder single use and lets the fragment be collected.
    this.target = null;
  }
}
