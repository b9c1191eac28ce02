/*
 * Connects the four views TeacherHomeActivity declares with BindView to the views in its layout,
 * by id and expected type. The constructor assigns them onto the target, and unbind clears them
 * again along with the target reference.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TeacherHomeActivity_ViewBinding<T extends TeacherHomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TeacherHomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with that type; the quoted field name is used in the
    // error if it does not.
    target.homeViewPager = Utils.findRequiredViewAsType(source, R.id.teacher_home_viewPager, "field 'homeViewPager'", ViewPager.class);
    target.homeButtonView = Utils.findRequiredViewAsType(source, R.id.home_button_view, "field 'homeButtonView'", RelativeLayout.class);
    target.classButtonView = Utils.findRequiredViewAsType(source, R.id.class_button_view, "field 'classButtonView'", RelativeLayout.class);
    target.mineButtonView = Utils.findRequiredViewAsType(source, R.id.mine_button_view, "field 'mineButtonView'", RelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeViewPager = null;
    target.homeButtonView = null;
    target.classButtonView = null;
    target.mineButtonView = null;

    this.target = null;
  }
}
