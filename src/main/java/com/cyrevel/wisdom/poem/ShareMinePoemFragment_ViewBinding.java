/*
 * Connects the fragment's view fields to the views of an inflated layout and disconnects them
 * again. The constructor looks up each of the fourteen ids in the given root view and assigns the
 * result to the matching field on the target. unbind nulls the same fields and then its own
 * target, so a second call throws.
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

import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.wisdom.cloud.R;

/**
 * Generic over the fragment type, so a subclass of the fragment can reuse these bindings.
 */
public class ShareMinePoemFragment_ViewBinding<T extends ShareMinePoemFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public ShareMinePoemFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing from the layout or
    // has another view type. The layout must therefore hold all fourteen views with these types.
    target.createTime = Utils.findRequiredViewAsType(source, R.id.create_time, "field 'createTime'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.rehearseDay = Utils.findRequiredViewAsType(source, R.id.rehearse_day, "field 'rehearseDay'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.description_text, "field 'descriptionText'", TextView.class);
    target.audioPlayButton = Utils.findRequiredViewAsType(source, R.id.audio_play_button, "field 'audioPlayButton'", ImageView.class);
    target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
    target.audioSeekbar = Utils.findRequiredViewAsType(source, R.id.audio_seekbar, "field 'audioSeekbar'", SeekBar.class);
    target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
    target.shareToWechat = Utils.findRequiredViewAsType(source, R.id.share_to_wechat, "field 'shareToWechat'", ImageView.class);
    target.shareToWxCircle = Utils.findRequiredViewAsType(source, R.id.share_to_wx_circle, "field 'shareToWxCircle'", ImageView.class);
    target.shareToQq = Utils.findRequiredViewAsType(source, R.id.share_to_qq, "field 'shareToQq'", ImageView.class);
    target.shareToQqZone = Utils.findRequiredViewAsType(source, R.id.share_to_qq_zone, "field 'shareToQqZone'", ImageView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", AutoLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, the fragment holds no references to the layout's views, and code that reads
    // these fields sees null.
    target.createTime = null;
    target.score = null;
    target.rehearseDay = null;
    target.descriptionText = null;
    target.audioPlayButton = null;
    target.currentTime = null;
    target.audioSeekbar = null;
    target.totalTime = null;
    target.closeButton = null;
    target.shareToWechat = null;
    target.shareToWxCircle = null;
    target.shareToQq = null;
    target.shareToQqZone = null;
    target.rootView = null;

    this.target = null;
  }
}
