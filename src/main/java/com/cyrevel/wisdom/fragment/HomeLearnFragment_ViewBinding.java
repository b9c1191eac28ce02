/*
 * Connects HomeLearnFragment's annotated fields to views looked up by id in an inflated layout,
 * and clears them again on unbind. The constructor fills all seven fields from source. unbind
 * nulls those fields and the target, so each binding can be unbound only once.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.HomeBezierView;
import com.cyrevel.wisdom.cloud.R;

public class HomeLearnFragment_ViewBinding<T extends HomeLearnFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeLearnFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name goes into that error message.
    target.homeHomeworkImage = Utils.findRequiredViewAsType(source, R.id.home_homework_image, "field 'homeHomeworkImage'", ImageView.class);
    target.homeSelfstudyImage = Utils.findRequiredViewAsType(source, R.id.home_selfstudy_image, "field 'homeSelfstudyImage'", ImageView.class);
    target.homeTestImage = Utils.findRequiredViewAsType(source, R.id.home_test_image, "field 'homeTestImage'", ImageView.class);
    target.homeCloudImage = Utils.findRequiredViewAsType(source, R.id.home_cloud_image, "field 'homeCloudImage'", ImageView.class);
    target.homeActivityImage = Utils.findRequiredViewAsType(source, R.id.home_activity_image, "field 'homeActivityImage'", ImageView.class);
    target.activeTip = Utils.findRequiredViewAsType(source, R.id.new_active_tip, "field 'activeTip'", TextView.class);
    target.bezierView = Utils.findRequiredViewAsType(source, R.id.bezierView, "field 'bezierView'", HomeBezierView.class);
  }

  /**
   * Subclasses that override unbind must call this version so the fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeHomeworkImage = null;
    target.homeSelfstudyImage = null;
    target.homeTestImage = null;
    target.homeCloudImage = null;
    target.homeActivityImage = null;
    target.activeTip = null;
    target.bezierView = null;

    // Clearing target drops this binder's reference to the fragment, which is what makes a repeat
    // call fail above.
    this.target = null;
  }
}
