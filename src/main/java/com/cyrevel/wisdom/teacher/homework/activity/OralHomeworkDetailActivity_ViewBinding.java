/*
 * Looks up the activity's three bound views by id in the given source view, and each must exist
 * with the given type. unbind sets all three fields and the stored target to null, so the same
 * binding can only be released once.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.wisdom.cloud.R;

public class OralHomeworkDetailActivity_ViewBinding<T extends OralHomeworkDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OralHomeworkDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.homeworkDetailContainer = Utils.findRequiredViewAsType(source, R.id.homework_detail_container, "field 'homeworkDetailContainer'", FrameLayout.class);
    target.audioView = Utils.findRequiredViewAsType(source, R.id.bottom_audio_view, "field 'audioView'", PlayAudioRecordBottomControl.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target becomes null after the first unbind, so a repeated call throws instead of clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.homeworkDetailContainer = null;
    target.audioView = null;

    this.target = null;
  }
}
