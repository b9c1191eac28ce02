/*
 * Connects StudentClassFragment's six tab views to its fields and clears them again. The
 * constructor looks each id up under the source view as a required view of the given type, and
 * ButterKnife's Utils fails with an exception if one is absent. unbind nulls every field and then
 * the target reference, so a second unbind throws IllegalStateException.
 */
package com.cyrevel.wisdom.student.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class StudentClassFragment_ViewBinding<T extends StudentClassFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StudentClassFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error text when the lookup fails.
    target.classDynamicImage = Utils.findRequiredViewAsType(source, R.id.class_dynamic_image, "field 'classDynamicImage'", ImageView.class);
    target.classDynamicText = Utils.findRequiredViewAsType(source, R.id.class_dynamic_text, "field 'classDynamicText'", TextView.class);
    target.classDynamicView = Utils.findRequiredViewAsType(source, R.id.class_dynamic_view, "field 'classDynamicView'", AutoRelativeLayout.class);
    target.juniorPartnerImage = Utils.findRequiredViewAsType(source, R.id.junior_partner_image, "field 'juniorPartnerImage'", ImageView.class);
    target.juniorPartnerText = Utils.findRequiredViewAsType(source, R.id.junior_partner_text, "field 'juniorPartnerText'", TextView.class);
    target.juniorPartnerView = Utils.findRequiredViewAsType(source, R.id.junior_partner_view, "field 'juniorPartnerView'", AutoRelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, because target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.classDynamicImage = null;
    target.classDynamicText = null;
    target.classDynamicView = null;
    target.juniorPartnerImage = null;
    target.juniorPartnerText = null;
    target.juniorPartnerView = null;

    this.target = null;
  }
}
