/*
 * Connects the activity's view fields to views found by id under a source view, and clears them
 * again on unbind. The constructor fills every annotated field with Butter Knife's
 * findRequiredViewAsType, which fails when a view is missing or has the wrong type. unbind sets
 * the same fields to null and drops the target, so it may be called only once.
 */
package com.cyrevel.wisdom.poem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.PlayAudioRecordPoemControl;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class RehearsePoemActivity_ViewBinding<T extends RehearsePoemActivity> implements Unbinder {
  /**
   * A non-null target means the bindings are active; unbind sets it to null.
   */
  protected T target;

  @UiThread
  public RehearsePoemActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when lookup or casting fails.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", AutoRelativeLayout.class);
    target.tabImage1 = Utils.findRequiredViewAsType(source, R.id.tab_image1, "field 'tabImage1'", ImageView.class);
    target.tabView1 = Utils.findRequiredViewAsType(source, R.id.tab_view1, "field 'tabView1'", AutoRelativeLayout.class);
    target.tabImage2 = Utils.findRequiredViewAsType(source, R.id.tab_image2, "field 'tabImage2'", ImageView.class);
    target.tabView2 = Utils.findRequiredViewAsType(source, R.id.tab_view2, "field 'tabView2'", AutoRelativeLayout.class);
    target.tabImage3 = Utils.findRequiredViewAsType(source, R.id.tab_image3, "field 'tabImage3'", ImageView.class);
    target.tabView3 = Utils.findRequiredViewAsType(source, R.id.tab_view3, "field 'tabView3'", AutoRelativeLayout.class);
    target.tabImage4 = Utils.findRequiredViewAsType(source, R.id.tab_image4, "field 'tabImage4'", ImageView.class);
    target.tabView4 = Utils.findRequiredViewAsType(source, R.id.tab_view4, "field 'tabView4'", AutoRelativeLayout.class);
    target.audioView = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'audioView'", PlayAudioRecordPoemControl.class);
    target.bottomTabView = Utils.findRequiredViewAsType(source, R.id.bottom_tab_view, "field 'bottomTabView'", AutoLinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of clearing fields on a target that is no longer held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.titleBar = null;
    target.tabImage1 = null;
    target.tabView1 = null;
    target.tabImage2 = null;
    target.tabView2 = null;
    target.tabImage3 = null;
    target.tabView3 = null;
    target.tabImage4 = null;
    target.tabView4 = null;
    target.audioView = null;
    target.bottomTabView = null;

    // Dropping the target makes any later unbind fail and releases the activity reference.
    this.target = null;
  }
}
