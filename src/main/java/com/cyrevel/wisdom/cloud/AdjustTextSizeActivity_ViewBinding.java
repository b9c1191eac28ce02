/*
 * Finds the back arrow, the font slider and the sample text in source, each of which must exist
 * and is cast to its declared type. It stores them in the activity's fields. unbind nulls those
 * fields and the target, so calling it again throws IllegalStateException.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.FontSliderBar;

public class AdjustTextSizeActivity_ViewBinding<T extends AdjustTextSizeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AdjustTextSizeActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.fontSeekBar = Utils.findRequiredViewAsType(source, R.id.font_seek_bar, "field 'fontSeekBar'", FontSliderBar.class);
    target.textSample = Utils.findRequiredViewAsType(source, R.id.text_sample, "field 'textSample'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.fontSeekBar = null;
    target.textSample = null;

    this.target = null;
  }
}
