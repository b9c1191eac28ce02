/*
 * Binds the views of the circle detail screen onto the fields of a CircleDetailActivity and later
 * clears them. The constructor looks up fourteen views by resource id inside the given root view
 * and stores each one on the target. unbind sets the same fields to null and then drops the
 * target, so it must follow construction and may run only once.
 */
package com.cyrevel.wisdom.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrevel.ui.MyScrollView;
import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.cloud.R;

public class CircleDetailActivity_ViewBinding<T extends CircleDetailActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public CircleDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent from source, and the quoted
    // text names the field in that message. The typed form also fails when the view is not of the
    // given class, so a layout missing any of these ids aborts the whole binding.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.classRecyclerView = Utils.findRequiredViewAsType(source, R.id.class_recycler_view, "field 'classRecyclerView'", RecyclerView.class);
    target.commentEditText = Utils.findRequiredViewAsType(source, R.id.comment_edit_text, "field 'commentEditText'", EditText.class);
    target.commentSpace = Utils.findRequiredViewAsType(source, R.id.comment_edit_view, "field 'commentSpace'", RelativeLayout.class);
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
    target.audioView = Utils.findRequiredViewAsType(source, R.id.bottom_audio_view, "field 'audioView'", PlayAudioRecordBottomControl.class);
    target.circleTitleView = Utils.findRequiredViewAsType(source, R.id.circle_title_view, "field 'circleTitleView'", FrameLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollView.class);
    // titleBarBg and mSend are bound as plain View, so any view type under these ids is accepted.
    target.titleBarBg = Utils.findRequiredView(source, R.id.title_bar_bg, "field 'titleBarBg'");
    target.mIVReply = Utils.findRequiredViewAsType(source, R.id.reply_image, "field 'mIVReply'", ImageView.class);
    target.mSend=Utils.findRequiredView(source,R.id.send_button,"field 'mSend'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // On a second call target is already null, so this throws before touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.recyclerView = null;
    target.classRecyclerView = null;
    target.commentEditText = null;
    target.commentSpace = null;
    target.fragmentContainer = null;
    target.refreshLayout = null;
    target.emptyView = null;
    target.audioView = null;
    target.circleTitleView = null;
    target.scrollView = null;
    target.titleBarBg = null;
    target.mIVReply = null;
    target.mSend=null;
    // The target is cleared after its fields, so the guard above rejects any later call.
    this.target = null;
  }
}
