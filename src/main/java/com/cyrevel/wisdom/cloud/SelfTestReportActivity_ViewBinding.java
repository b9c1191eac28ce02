/*
 * Connects the @BindView fields of SelfTestReportActivity to views in its layout. The constructor
 * looks up each id under the source view and assigns it with its required type, and unbind clears
 * the same nine fields. Each binding can be unbound once; a second call throws.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelfTestReportActivity_ViewBinding<T extends SelfTestReportActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SelfTestReportActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup is required. A missing id or a view of the wrong type makes it throw, and the
    // quoted field name goes into the message.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.selectDate = Utils.findRequiredViewAsType(source, R.id.select_date_button, "field 'selectDate'", TextView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    target.leftTitle = Utils.findRequiredViewAsType(source, R.id.left_title, "field 'leftTitle'", TextView.class);
    target.centerText = Utils.findRequiredViewAsType(source, R.id.center_text, "field 'centerText'", TextView.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.center_title, "field 'centerTitle'", TextView.class);
    target.rightText = Utils.findRequiredViewAsType(source, R.id.right_text, "field 'rightText'", TextView.class);
    target.rightTitle = Utils.findRequiredViewAsType(source, R.id.right_title, "field 'rightTitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target serves as the bound flag. It is cleared last, so a repeated unbind is caught here
    // before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.selectDate = null;
    target.leftText = null;
    target.leftTitle = null;
    target.centerText = null;
    target.centerTitle = null;
    target.rightText = null;
    target.rightTitle = null;
    target.title = null;

    this.target = null;
  }
}
