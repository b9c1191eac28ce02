/*
 * ButterKnife view binding for StudentShareForPresentsActivity. The constructor finds each of the
 * six ImageViews by id in source and assigns it to the activity's package-visible field, and
 * unbind sets those fields back to null. findRequiredViewAsType throws, quoting the field
 * description, when a view is missing or is not an ImageView.
 */
package com.cyrevel.wisdom.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class StudentShareForPresentsActivity_ViewBinding<T extends StudentShareForPresentsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StudentShareForPresentsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.shareToQq = Utils.findRequiredViewAsType(source, R.id.share_to_qq, "field 'shareToQq'", ImageView.class);
    target.shareToQqZone = Utils.findRequiredViewAsType(source, R.id.share_to_qq_zone, "field 'shareToQqZone'", ImageView.class);
    target.shareToWx = Utils.findRequiredViewAsType(source, R.id.share_to_wx, "field 'shareToWx'", ImageView.class);
    target.shareToWxCircle = Utils.findRequiredViewAsType(source, R.id.share_to_wx_circle, "field 'shareToWxCircle'", ImageView.class);
    target.cardHolder = Utils.findRequiredViewAsType(source, R.id.card_holder, "field 'cardHolder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: unbind clears it last, so a second call throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.shareToQq = null;
    target.shareToQqZone = null;
    target.shareToWx = null;
    target.shareToWxCircle = null;
    target.cardHolder = null;

    this.target = null;
  }
}
