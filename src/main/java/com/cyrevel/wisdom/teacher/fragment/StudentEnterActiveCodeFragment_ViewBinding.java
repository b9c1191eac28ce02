/*
 * Butter Knife binding for StudentEnterActiveCodeFragment. The constructor finds the back arrow,
 * code field and next-step button by id and stores them in the fragment. unbind clears them and
 * the target, and a repeated call fails.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class StudentEnterActiveCodeFragment_ViewBinding<T extends StudentEnterActiveCodeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StudentEnterActiveCodeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view cannot be cast to the
    // given class.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.enterActiveCode = Utils.findRequiredViewAsType(source, R.id.enter_active_code, "field 'enterActiveCode'", EditText.class);
    target.nextStep = Utils.findRequiredViewAsType(source, R.id.next_step, "field 'nextStep'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so a second call raises IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.enterActiveCode = null;
    target.nextStep = null;

    this.target = null;
  }
}
