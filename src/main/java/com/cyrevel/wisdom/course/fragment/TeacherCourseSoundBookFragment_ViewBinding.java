/*
 * Connects the fragment's @BindView fields to views. The constructor looks up each id in the
 * inflated source view and assigns the result to the matching field of target, and unbind sets
 * every one of those fields back to null. findRequiredViewAsType throws an exception naming the
 * field when an id is absent or the view has another type, so a layout must contain all fourteen
 * ids to bind. The fields therefore hold views only between construction and unbind.
 */
package com.cyrevel.wisdom.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class TeacherCourseSoundBookFragment_ViewBinding<T extends TeacherCourseSoundBookFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public TeacherCourseSoundBookFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when that lookup fails.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", AutoFrameLayout.class);
    target.songName = Utils.findRequiredViewAsType(source, R.id.song_name, "field 'songName'", TextView.class);
    target.audioSeekbar = Utils.findRequiredViewAsType(source, R.id.audio_seekbar, "field 'audioSeekbar'", SeekBar.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    target.playSong = Utils.findRequiredViewAsType(source, R.id.play_song, "field 'playSong'", ImageView.class);
    target.preSong = Utils.findRequiredViewAsType(source, R.id.pre_song, "field 'preSong'", ImageView.class);
    target.nextSong = Utils.findRequiredViewAsType(source, R.id.next_song, "field 'nextSong'", ImageView.class);
    target.playMode = Utils.findRequiredViewAsType(source, R.id.play_mode, "field 'playMode'", ImageView.class);
    target.collectButton = Utils.findRequiredViewAsType(source, R.id.collect_button, "field 'collectButton'", ImageView.class);
    target.lyricsText = Utils.findRequiredViewAsType(source, R.id.lyrics_text, "field 'lyricsText'", TextView.class);
    target.downloadButton = Utils.findRequiredViewAsType(source, R.id.download_button, "field 'downloadButton'", SimpleDraweeView.class);
    target.functionView = Utils.findRequiredViewAsType(source, R.id.function_view, "field 'functionView'", AutoRelativeLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.rootView = null;
    target.songName = null;
    target.audioSeekbar = null;
    target.currentTime = null;
    target.totalTime = null;
    target.playSong = null;
    target.preSong = null;
    target.nextSong = null;
    target.playMode = null;
    target.collectButton = null;
    target.lyricsText = null;
    target.downloadButton = null;
    target.functionView = null;

    // Cleared last, so the check above fails on any later call.
    this.target = null;
  }
}
