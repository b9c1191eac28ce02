/*
 * Connects a ClassifyFragment to its inflated layout. The constructor finds lableViewGroup as a
 * FlexboxLayout and stores it in the fragment's field. It also sends clicks on closeWindows to
 * onCloseWindows through a debouncing listener. unbind clears the field and the listener and may
 * run only once.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.cyrevel.wisdom.cloud.R;

public class ClassifyFragment_ViewBinding<T extends ClassifyFragment> implements Unbinder {
  protected T target;

  private View closeWindowsView;

  @UiThread
  public ClassifyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.flexboxLayout = Utils.findRequiredViewAsType(source, R.id.lableViewGroup, "field 'flexboxLayout'", FlexboxLayout.class);
    view = Utils.findRequiredView(source, R.id.closeWindows, "method 'onCloseWindows'");
    // Kept so unbind can remove the click listener later without looking the view up again.
    closeWindowsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseWindows();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other fields makes any second unbind fail the null check above.
    this.target = null;

    target.flexboxLayout = null;

    closeWindowsView.setOnClickListener(null);
    closeWindowsView = null;
  }
}
