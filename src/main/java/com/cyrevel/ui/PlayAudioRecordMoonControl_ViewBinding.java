/*
 * Binds the three views that PlayAudioRecordMoonControl declares: the constructor looks them up by
 * id in the source view and assigns them to the target's fields. unbind clears those fields and
 * the target reference, so a second call throws.
 */
package com.cyrevel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

/**
 *     标识  哪些自定义view(类)与注解对应  反射调用类关联控件绑定对应各自控件
 */
public class PlayAudioRecordMoonControl_ViewBinding<T extends PlayAudioRecordMoonControl> implements Unbinder {
  protected T target;

  @UiThread
  public PlayAudioRecordMoonControl_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has a
    // different type.
    target.circleProgressBar = Utils.findRequiredViewAsType(source, R.id.circle_progress_bar, "field 'circleProgressBar'", CircleProgressBar.class);
    target.moonImage = Utils.findRequiredViewAsType(source, R.id.moon_image, "field 'moonImage'", ImageView.class);
    target.mAudioPlay = Utils.findRequiredViewAsType(source, R.id.play_bt_image, "field 'mAudioPlay'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.circleProgressBar = null;
    target.moonImage = null;
    target.mAudioPlay = null;

    this.target = null;
  }
}
