/*
 * Connects PoemMainActivity's annotated fields to views in a layout and later releases them. The
 * constructor looks up each id in the given source view and assigns the result to the matching
 * field of target; unbind then sets every one of those fields, and target itself, to null. Fields
 * typed as plain View are fetched without a type check, while the rest are checked against the
 * field's class.
 */
package com.cyrevel.wisdom.poem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class PoemMainActivity_ViewBinding<T extends PoemMainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PoemMainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is missing or the view
    // has another type, so a layout lacking any of these ids fails during binding.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.tabText1 = Utils.findRequiredViewAsType(source, R.id.tab_text1, "field 'tabText1'", TextView.class);
    target.tabLine1 = Utils.findRequiredView(source, R.id.tab_line1, "field 'tabLine1'");
    target.tabView1 = Utils.findRequiredViewAsType(source, R.id.tab_view1, "field 'tabView1'", AutoRelativeLayout.class);
    target.tabText2 = Utils.findRequiredViewAsType(source, R.id.tab_text2, "field 'tabText2'", TextView.class);
    target.tabLine2 = Utils.findRequiredView(source, R.id.tab_line2, "field 'tabLine2'");
    target.tabView2 = Utils.findRequiredViewAsType(source, R.id.tab_view2, "field 'tabView2'", AutoRelativeLayout.class);
    target.tabText3 = Utils.findRequiredViewAsType(source, R.id.tab_text3, "field 'tabText3'", TextView.class);
    target.tabLine3 = Utils.findRequiredView(source, R.id.tab_line3, "field 'tabLine3'");
    target.tabView3 = Utils.findRequiredViewAsType(source, R.id.tab_view3, "field 'tabView3'", AutoRelativeLayout.class);
    target.searchImage = Utils.findRequiredViewAsType(source, R.id.search_image, "field 'searchImage'", ImageView.class);
    target.signRecordsText = Utils.findRequiredViewAsType(source, R.id.sign_records_text, "field 'signRecordsText'", TextView.class);
    target.tab1View = Utils.findRequiredViewAsType(source, R.id.tab1_view, "field 'tab1View'", AutoRelativeLayout.class);
    target.tab2Text = Utils.findRequiredViewAsType(source, R.id.tab2_text, "field 'tab2Text'", TextView.class);
    target.tab3Text = Utils.findRequiredViewAsType(source, R.id.tab3_text, "field 'tab3Text'", TextView.class);
    target.shadowLine = Utils.findRequiredView(source, R.id.shadow_line, "field 'shadowLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this the activity must not touch these fields, since each is null.
    target.backArrow = null;
    target.tabText1 = null;
    target.tabLine1 = null;
    target.tabView1 = null;
    target.tabText2 = null;
    target.tabLine2 = null;
    target.tabView2 = null;
    target.tabText3 = null;
    target.tabLine3 = null;
    target.tabView3 = null;
    target.searchImage = null;
    target.signRecordsText = null;
    target.tab1View = null;
    target.tab2Text = null;
    target.tab3Text = null;
    target.shadowLine = null;

    // Dropping target is what makes the check above fail on a repeated call.
    this.target = null;
  }
}
