/*
 * Binds the four views of WrongCollectionPreviewActivity. The constructor finds each required view
 * by id in source, casts it to its declared type and stores it directly in the activity's field,
 * and unbind clears those fields and the held target.
 */
package com.cyrevel.wisdom.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.wisdom.cloud.R;

public class WrongCollectionPreviewActivity_ViewBinding<T extends WrongCollectionPreviewActivity> implements Unbinder {
  protected T target;

  @UiThread
  public WrongCollectionPreviewActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is missing or of
    // the wrong type.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.doButton = Utils.findRequiredViewAsType(source, R.id.do_button, "field 'doButton'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.audioView = Utils.findRequiredViewAsType(source, R.id.bottom_audio_view, "field 'audioView'", PlayAudioRecordBottomControl.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.doButton = null;
    target.recyclerView = null;
    target.audioView = null;

    this.target = null;
  }
}
