/*
 * Finds the convenient_banner view in source, which must exist, and assigns it to the activity's
 * banner field. unbind nulls the field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

public class AdvertisingViewPagerActivity_ViewBinding<T extends AdvertisingViewPagerActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AdvertisingViewPagerActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenient_banner, "field 'convenientBanner'", ConvenientBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.convenientBanner = null;

    this.target = null;
  }
}
