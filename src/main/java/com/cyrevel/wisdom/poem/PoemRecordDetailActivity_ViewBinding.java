/*
 * Connects the fourteen view fields of PoemRecordDetailActivity to the views in its layout and
 * clears them later. The constructor looks up each id in the source view and casts the view to the
 * field's type, failing at once if a view is missing or of another type. unbind sets every field
 * and the held target to null, and a second call throws.
 */
package com.cyrevel.wisdom.poem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.RoundProgressView;
import com.cyrevel.wisdom.cloud.R;

public class PoemRecordDetailActivity_ViewBinding<T extends PoemRecordDetailActivity> implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public PoemRecordDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when a lookup fails.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.spentTime = Utils.findRequiredViewAsType(source, R.id.spent_time, "field 'spentTime'", TextView.class);
    target.poemName = Utils.findRequiredViewAsType(source, R.id.poem_name, "field 'poemName'", TextView.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'authorName'", TextView.class);
    target.poemContent = Utils.findRequiredViewAsType(source, R.id.poem_content, "field 'poemContent'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.round_progress_view, "field 'progressView'", RoundProgressView.class);
    target.integrityScore = Utils.findRequiredViewAsType(source, R.id.integrity_score, "field 'integrityScore'", TextView.class);
    target.fluencyScore = Utils.findRequiredViewAsType(source, R.id.fluency_score, "field 'fluencyScore'", TextView.class);
    target.accuracyScore = Utils.findRequiredViewAsType(source, R.id.accuracy_score, "field 'accuracyScore'", TextView.class);
    target.overallScore = Utils.findRequiredViewAsType(source, R.id.overall_score, "field 'overallScore'", TextView.class);
    target.audioPlayButton = Utils.findRequiredViewAsType(source, R.id.audio_play_button, "field 'audioPlayButton'", ImageView.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.audioSeekbar = Utils.findRequiredViewAsType(source, R.id.audio_seekbar, "field 'audioSeekbar'", SeekBar.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.spentTime = null;
    target.poemName = null;
    target.authorName = null;
    target.poemContent = null;
    target.progressView = null;
    target.integrityScore = null;
    target.fluencyScore = null;
    target.accuracyScore = null;
    target.overallScore = null;
    target.audioPlayButton = null;
    target.currentTime = null;
    target.audioSeekbar = null;
    target.totalTime = null;

    // Clearing the target last marks the binding as released.
    this.target = null;
  }
}
