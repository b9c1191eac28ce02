/*
 * Binds TeacherClassDynamicFragment's five view fields from its inflated layout by id and clears
 * them again on unbind.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class TeacherClassDynamicFragment_ViewBinding<T extends TeacherClassDynamicFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing or the view has another type; the quoted field name
   * goes into that error message.
   */
  @UiThread
  public TeacherClassDynamicFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.postButton = Utils.findRequiredViewAsType(source, R.id.post_view, "field 'postButton'", AutoRelativeLayout.class);
    target.topicTip = Utils.findRequiredViewAsType(source, R.id.topic_tip, "field 'topicTip'", TextView.class);
    target.audioView = Utils.findRequiredViewAsType(source, R.id.bottom_audio_view, "field 'audioView'", PlayAudioRecordBottomControl.class);
  }

  /**
   * A second call throws, since target is cleared at the end; clearing the fields drops the
   * fragment's references to the destroyed views.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.refreshLayout = null;
    target.postButton = null;
    target.topicTip = null;
    target.audioView = null;

    this.target = null;
  }
}
