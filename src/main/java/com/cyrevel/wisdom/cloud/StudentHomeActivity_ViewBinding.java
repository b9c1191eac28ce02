/*
 * Binds StudentHomeActivity's ViewPager and three bottom icons by looking each id up in the given
 * root view and casting it to the field's type; Utils.findRequiredViewAsType throws, naming the
 * field, if a view is missing or of another type. unbind sets those fields and the target to null,
 * and a second call throws IllegalStateException.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StudentHomeActivity_ViewBinding<T extends StudentHomeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StudentHomeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.homeViewPager = Utils.findRequiredViewAsType(source, R.id.home_viewPager, "field 'homeViewPager'", ViewPager.class);
    target.homeBottomLearn = Utils.findRequiredViewAsType(source, R.id.home_bottom_learn, "field 'homeBottomLearn'", ImageView.class);
    target.homeBottomMine = Utils.findRequiredViewAsType(source, R.id.home_bottom_mine, "field 'homeBottomMine'", ImageView.class);
    target.homeBottomClass = Utils.findRequiredViewAsType(source, R.id.home_bottom_class, "field 'homeBottomClass'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeViewPager = null;
    target.homeBottomLearn = null;
    target.homeBottomMine = null;
    target.homeBottomClass = null;

    this.target = null;
  }
}
