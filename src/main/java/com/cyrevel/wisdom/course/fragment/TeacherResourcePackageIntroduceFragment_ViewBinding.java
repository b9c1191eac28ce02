/*
 * Connects the fragment's view fields to views found by id in the inflated layout, and later
 * clears them. The constructor looks up each id under source and assigns it to the matching field.
 * Utils reports the field name if a required view is missing or of the wrong type. unbind sets the
 * same fields back to null and then forgets the target. Each instance serves one target and can be
 * unbound only once.
 */
package com.cyrevel.wisdom.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class TeacherResourcePackageIntroduceFragment_ViewBinding<T extends TeacherResourcePackageIntroduceFragment> implements Unbinder {
  /**
   * Kept until unbind so the fields can be cleared. It is set to null afterwards to mark the
   * binding as spent.
   */
  protected T target;

  @UiThread
  public TeacherResourcePackageIntroduceFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.resource_recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.resourcePackageIcon = Utils.findRequiredViewAsType(source, R.id.package_image, "field 'resourcePackageIcon'", SimpleDraweeView.class);
    target.packageLabelText = Utils.findRequiredViewAsType(source, R.id.package_label_text, "field 'packageLabelText'", TextView.class);
    target.packageName = Utils.findRequiredViewAsType(source, R.id.product_package_name, "field 'packageName'", TextView.class);
    target.expandTextView = Utils.findRequiredViewAsType(source, R.id.expand_text_view, "field 'expandTextView'", ExpandableTextView.class);
    target.tabText1 = Utils.findRequiredViewAsType(source, R.id.tab_text1, "field 'tabText1'", TextView.class);
    // The underline fields are plain View, so findRequiredView is used with no type cast.
    target.bottomLine1 = Utils.findRequiredView(source, R.id.bottom_line1, "field 'bottomLine1'");
    target.tabView1 = Utils.findRequiredViewAsType(source, R.id.tab_view1, "field 'tabView1'", AutoRelativeLayout.class);
    target.tabText2 = Utils.findRequiredViewAsType(source, R.id.tab_text2, "field 'tabText2'", TextView.class);
    target.bottomLine2 = Utils.findRequiredView(source, R.id.bottom_line2, "field 'bottomLine2'");
    target.tabView2 = Utils.findRequiredViewAsType(source, R.id.tab_view2, "field 'tabView2'", AutoRelativeLayout.class);
    target.inClassView = Utils.findRequiredViewAsType(source, R.id.in_class_view, "field 'inClassView'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.recyclerView = null;
    target.resourcePackageIcon = null;
    target.packageLabelText = null;
    target.packageName = null;
    target.expandTextView = null;
    target.tabText1 = null;
    target.bottomLine1 = null;
    target.tabView1 = null;
    target.tabText2 = null;
    target.bottomLine2 = null;
    target.tabView2 = null;
    target.inClassView = null;

    // Clearing the reference lets the fragment be collected even if this binding object is still
    // held.
    this.target = null;
  }
}
