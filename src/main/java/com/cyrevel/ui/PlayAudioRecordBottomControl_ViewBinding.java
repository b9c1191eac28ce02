/*
 * Fills PlayAudioRecordBottomControl's view fields from an inflated layout and later clears them.
 * The constructor looks up each id in source and casts the result; a missing view or a wrong type
 * throws an error that names the field. unbind nulls every field and marks the binding as used.
 */
package com.cyrevel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class PlayAudioRecordBottomControl_ViewBinding<T extends PlayAudioRecordBottomControl> implements Unbinder {
  /**
   * The control being bound. It becomes null after unbind, which marks the binding as spent.
   */
  protected T target;

  @UiThread
  public PlayAudioRecordBottomControl_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup must succeed, so the layout has to contain all six ids with these view types.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", AutoRelativeLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.audio_seekbar, "field 'seekBar'", SeekBar.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
    target.playButton = Utils.findRequiredViewAsType(source, R.id.audio_play_button, "field 'playButton'", ImageView.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the views, so the control must not touch them after this.
    target.rootView = null;
    target.seekBar = null;
    target.closeButton = null;
    target.playButton = null;
    target.currentTime = null;
    target.totalTime = null;

    this.target = null;
  }
}
