/*
 * Binds TeacherClassFragment's six tab views by id and clears them on unbind; TeacherClassFragment
 * keeps the returned Unbinder and calls it in onDestroyView.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class TeacherClassFragment_ViewBinding<T extends TeacherClassFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing; the underline views are taken as plain View, so only
   * the lookup is checked.
   */
  @UiThread
  public TeacherClassFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tabText1 = Utils.findRequiredViewAsType(source, R.id.tab_text1, "field 'tabText1'", TextView.class);
    target.bottomLine1 = Utils.findRequiredView(source, R.id.bottom_line1, "field 'bottomLine1'");
    target.tabView1 = Utils.findRequiredViewAsType(source, R.id.tab_view1, "field 'tabView1'", AutoRelativeLayout.class);
    target.tabText2 = Utils.findRequiredViewAsType(source, R.id.tab_text2, "field 'tabText2'", TextView.class);
    target.bottomLine2 = Utils.findRequiredView(source, R.id.bottom_line2, "field 'bottomLine2'");
    target.tabView2 = Utils.findRequiredViewAsType(source, R.id.tab_view2, "field 'tabView2'", AutoRelativeLayout.class);
  }

  /**
   * A second call throws because target is cleared at the end.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabText1 = null;
    target.bottomLine1 = null;
    target.tabView1 = null;
    target.tabText2 = null;
    target.bottomLine2 = null;
    target.tabView2 = null;

    this.target = null;
  }
}
