/*
 * Connects Test1Activity's pinyinView field to the pinyin_view view inside a source view, and
 * clears that field again on unbind.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.PinyinFillBlankView;

public class Test1Activity_ViewBinding<T extends Test1Activity> implements Unbinder {
  protected T target;

  @UiThread
  public Test1Activity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a PinyinFillBlankView.
    target.pinyinView = Utils.findRequiredViewAsType(source, R.id.pinyin_view, "field 'pinyinView'", PinyinFillBlankView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pinyinView = null;

    this.target = null;
  }
}
