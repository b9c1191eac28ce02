/*
 * Wires the presenter's five view fields to views found by id under a root view, and clears them
 * again on unbind.
 */
package com.cyrevel.wisdom.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class RecordAudioPresenter_ViewBinding<T extends RecordAudioPresenter> implements Unbinder {
  protected T target;

  @UiThread
  public RecordAudioPresenter_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error message.
    target.audioRecordTime = Utils.findRequiredViewAsType(source, R.id.record_audio_time, "field 'audioRecordTime'", TextView.class);
    target.recordButton = Utils.findRequiredViewAsType(source, R.id.control_button, "field 'recordButton'", TextView.class);
    target.recordCancel = Utils.findRequiredViewAsType(source, R.id.record_cancel, "field 'recordCancel'", ImageView.class);
    target.audioProgress = Utils.findRequiredViewAsType(source, R.id.audio_progress, "field 'audioProgress'", ProgressBar.class);
    target.audioView = Utils.findRequiredViewAsType(source, R.id.record_audio_view, "field 'audioView'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the presenter's references to the views.
    target.audioRecordTime = null;
    target.recordButton = null;
    target.recordCancel = null;
    target.audioProgress = null;
    target.audioView = null;

    this.target = null;
  }
}
