/*
 * Binds the activity's seven tab and navigation views to views in the inflated layout and clears
 * every one of them on unbind.
 */
package com.cyrevel.wisdom.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class StudentCardHolderActivity_ViewBinding<T extends StudentCardHolderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StudentCardHolderActivity_ViewBinding(T target, View source) {
    this.target = target;
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field \'backArrow\'", ImageView.class);
    target.tabText1 = Utils.findRequiredViewAsType(source, R.id.tab_text1, "field \'tabText1\'", TextView.class);
    // The two line fields are plain Views, so findRequiredView is used without a type check; the
    // other fields are checked against their declared classes.
    target.tabLine1 = Utils.findRequiredView(source, R.id.tab_line1, "field \'tabLine1\'");
    // The tab containers are cast to AutoRelativeLayout, and a view of another type makes this
    // lookup fail.
    target.tabView1 = Utils.findRequiredViewAsType(source, R.id.tab_view1, "field \'tabView1\'", AutoRelativeLayout.class);
    target.tabText2 = Utils.findRequiredViewAsType(source, R.id.tab_text2, "field \'tabText2\'", TextView.class);
    target.tabLine2 = Utils.findRequiredView(source, R.id.tab_line2, "field \'tabLine2\'");
    target.tabView2 = Utils.findRequiredViewAsType(source, R.id.tab_view2, "field \'tabView2\'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // unbind is allowed once; after target is cleared, a second call throws.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.backArrow = null;
    target.tabText1 = null;
    target.tabLine1 = null;
    target.tabView1 = null;
    target.tabText2 = null;
    target.tabLine2 = null;
    target.tabView2 = null;
    // Clearing target makes any later unbind hit the check above.
    this.target = null;
  }
}
