/*
 * Binding companion for CorrectRatePresenter: the constructor finds each required child of the
 * source view and assigns it to the presenter's package-private fields. unbind sets the same
 * fields back to null, so the presenter no longer holds the views, and it can run only once.
 */
package com.cyrevel.wisdom.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

/**
 * The generic target type lets this binding also fill a subclass of the presenter.
 */
public class CorrectRatePresenter_ViewBinding<T extends CorrectRatePresenter> implements Unbinder {
  protected T target;

  @UiThread
  public CorrectRatePresenter_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception that names the field from the description
    // string if the id is missing or the view has another type.
    target.view1 = Utils.findRequiredViewAsType(source, R.id.wrong_rate_view1, "field 'view1'", AutoRelativeLayout.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.wrong_rate_image1, "field 'image1'", ImageView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.wrong_rate_text1, "field 'text1'", TextView.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.wrong_rate_view2, "field 'view2'", AutoRelativeLayout.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.wrong_rate_image2, "field 'image2'", ImageView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.wrong_rate_text2, "field 'text2'", TextView.class);
    target.view3 = Utils.findRequiredViewAsType(source, R.id.wrong_rate_view3, "field 'view3'", AutoRelativeLayout.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.wrong_rate_image3, "field 'image3'", ImageView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.wrong_rate_text3, "field 'text3'", TextView.class);
    target.view4 = Utils.findRequiredViewAsType(source, R.id.wrong_rate_view4, "field 'view4'", AutoRelativeLayout.class);
    target.image4 = Utils.findRequiredViewAsType(source, R.id.wrong_rate_image4, "field 'image4'", ImageView.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.wrong_rate_text4, "field 'text4'", TextView.class);
    target.secondLineView = Utils.findRequiredViewAsType(source, R.id.second_line_view, "field 'secondLineView'", LinearLayout.class);
  }

  /**
   * A second call throws, because target is cleared at the end of the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.view1 = null;
    target.image1 = null;
    target.text1 = null;
    target.view2 = null;
    target.image2 = null;
    target.text2 = null;
    target.view3 = null;
    target.image3 = null;
    target.text3 = null;
    target.view4 = null;
    target.image4 = null;
    target.text4 = null;
    target.secondLineView = null;

    this.target = null;
  }
}
