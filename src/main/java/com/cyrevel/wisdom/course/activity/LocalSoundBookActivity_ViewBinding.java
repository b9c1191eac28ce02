/*
 * Attaches the eleven views of LocalSoundBookActivity's layout to the activity's fields and later
 * detaches them. The constructor looks up each view by id under the given root view and assigns it
 * to the matching field. unbind clears those same fields and the stored target, so it can run only
 * once for each construction, and a second call throws.
 */
package com.cyrevel.wisdom.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.ui.CircleProgressBar;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class LocalSoundBookActivity_ViewBinding<T extends LocalSoundBookActivity> implements Unbinder {
  /**
   * Held only until unbind runs; a null value afterwards marks the binding as released.
   */
  protected T target;

  @UiThread
  public LocalSoundBookActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup here is required: Butter Knife throws if the id is absent or the view has
    // another type, and the quoted text names the field in that error. Note that iconView takes
    // the view with id resource_icon_view.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.resourceIcon = Utils.findRequiredViewAsType(source, R.id.resource_icon, "field 'resourceIcon'", SimpleDraweeView.class);
    target.resourceName = Utils.findRequiredViewAsType(source, R.id.resource_name, "field 'resourceName'", TextView.class);
    target.audioSeekbar = Utils.findRequiredViewAsType(source, R.id.audio_seekbar, "field 'audioSeekbar'", CircleProgressBar.class);
    target.playSong = Utils.findRequiredViewAsType(source, R.id.play_song, "field 'playSong'", ImageView.class);
    target.songName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'songName'", TextView.class);
    target.resourceCircleIcon = Utils.findRequiredViewAsType(source, R.id.resource_circle_icon, "field 'resourceCircleIcon'", SimpleDraweeView.class);
    target.downloadMoreButton = Utils.findRequiredViewAsType(source, R.id.download_more_button, "field 'downloadMoreButton'", TextView.class);
    target.currentAudioView = Utils.findRequiredViewAsType(source, R.id.current_audio_view, "field 'currentAudioView'", AutoRelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.resource_icon_view, "field 'iconView'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is set to null at the end of this method.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.resourceIcon = null;
    target.resourceName = null;
    target.audioSeekbar = null;
    target.playSong = null;
    target.songName = null;
    target.resourceCircleIcon = null;
    target.downloadMoreButton = null;
    target.currentAudioView = null;
    target.recyclerView = null;
    target.iconView = null;

    this.target = null;
  }
}
