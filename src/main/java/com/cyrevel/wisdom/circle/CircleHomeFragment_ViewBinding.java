/*
 * Binds the circle home screen's views onto a CircleHomeFragment and wires one click handler. The
 * constructor resolves twenty-seven views by id in the given root view. It then finds the
 * message-count text view, stores it both on the fragment and in messageNumView, and routes its
 * clicks to the fragment's onClick. unbind reverses this: it nulls every bound field, detaches the
 * click listener through the kept view, and drops the target, so it may run only once after
 * construction.
 */
package com.cyrevel.wisdom.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.wisdom.cloud.R;

public class CircleHomeFragment_ViewBinding<T extends CircleHomeFragment> implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, so a repeated unbind is rejected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener set below. The fragment's own mTVMessageNum
   * field is cleared separately.
   */
  private View messageNumView;

  @UiThread
  public CircleHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Every lookup here searches source. It throws IllegalStateException if the id is absent or,
    // for the typed form, if the view has a different class. The quoted text only names the field
    // in that error.
    target.schoolLogo = Utils.findRequiredViewAsType(source, R.id.school_logo, "field 'schoolLogo'", SimpleDraweeView.class);
    target.schoolName = Utils.findRequiredViewAsType(source, R.id.school_name, "field 'schoolName'", TextView.class);
    target.schoolDescription = Utils.findRequiredViewAsType(source, R.id.school_description, "field 'schoolDescription'", TextView.class);
    target.schoolNewMessage = Utils.findRequiredViewAsType(source, R.id.school_new_message, "field 'schoolNewMessage'", TextView.class);
    target.schoolCommentNumber = Utils.findRequiredViewAsType(source, R.id.school_comment_number, "field 'schoolCommentNumber'", TextView.class);
    target.classLogo = Utils.findRequiredViewAsType(source, R.id.class_logo, "field 'classLogo'", SimpleDraweeView.class);
    target.myClassCircle = Utils.findRequiredViewAsType(source, R.id.my_class_circle, "field 'myClassCircle'", TextView.class);
    target.classNewMessage = Utils.findRequiredViewAsType(source, R.id.class_new_message, "field 'classNewMessage'", TextView.class);
    target.classCommentNumber = Utils.findRequiredViewAsType(source, R.id.class_comment_number, "field 'classCommentNumber'", TextView.class);
    target.schoolCircleView = Utils.findRequiredViewAsType(source, R.id.school_circle_view, "field 'schoolCircleView'", AutoLinearLayout.class);
    target.classCircleView = Utils.findRequiredViewAsType(source, R.id.class_circle_view, "field 'classCircleView'", AutoLinearLayout.class);
    target.communicationCircle1 = Utils.findRequiredViewAsType(source, R.id.communication_circle1, "field 'communicationCircle1'", SimpleDraweeView.class);
    target.communicationCircle2 = Utils.findRequiredViewAsType(source, R.id.communication_circle2, "field 'communicationCircle2'", SimpleDraweeView.class);
    target.communicationCircle3 = Utils.findRequiredViewAsType(source, R.id.communication_circle3, "field 'communicationCircle3'", SimpleDraweeView.class);
    target.communicationCircle4 = Utils.findRequiredViewAsType(source, R.id.communication_circle4, "field 'communicationCircle4'", SimpleDraweeView.class);
    target.communicationCircleView = Utils.findRequiredViewAsType(source, R.id.communication_circle_view, "field 'communicationCircleView'", AutoLinearLayout.class);
    target.doingRecyclerView = Utils.findRequiredViewAsType(source, R.id.doing_recycler_view, "field 'doingRecyclerView'", RecyclerView.class);
    target.doneRecyclerView = Utils.findRequiredViewAsType(source, R.id.done_recycler_view, "field 'doneRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.postButton = Utils.findRequiredViewAsType(source, R.id.post_button, "field 'postButton'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
    target.audioView = Utils.findRequiredViewAsType(source, R.id.bottom_audio_view, "field 'audioView'", PlayAudioRecordBottomControl.class);
    target.classDescription = Utils.findRequiredViewAsType(source, R.id.class_description, "field 'classDescription'", TextView.class);
    target.newActiveView = Utils.findRequiredViewAsType(source, R.id.new_active_view, "field 'newActiveView'", AutoLinearLayout.class);
    target.doneActiveView = Utils.findRequiredViewAsType(source, R.id.done_active_view, "field 'doneActiveView'", AutoLinearLayout.class);
    target.mSchoolCircle = Utils.findRequiredViewAsType(source, R.id.tv_school_circle, "field 'mSchoolCircle'", TextView.class);
    target.mCommunication = Utils.findRequiredViewAsType(source, R.id.tv_communication_ciecle, "field 'mCommunication'", TextView.class);

    // This reassigns the source parameter to the found view, so from here on source no longer
    // refers to the root. A lookup placed after this line would search inside the message-count
    // view instead of the whole layout. The description names both the field and the click method
    // for the error message.
    source=Utils.findRequiredView(source, R.id.tv_circle_msg_num, "field 'mTVMessageNum' and method 'onClick'");
    // castView checks the view that was already found against TextView instead of searching again.
    target.mTVMessageNum=Utils.castView(source,R.id.tv_circle_msg_num,"field 'mTVMessageNum'",TextView.class);
    messageNumView=source;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until its re-enable step runs
    // on the main thread. A quick double tap therefore reaches doClick only once.
    messageNumView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The clicked view is passed through, so the fragment's onClick can tell this view apart
        // by its id.
        target.onClick(view);
      }
    });


  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // On a second call target is already null, so this throws instead of touching the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.schoolLogo = null;
    target.schoolName = null;
    target.schoolDescription = null;
    target.schoolNewMessage = null;
    target.schoolCommentNumber = null;
    target.classLogo = null;
    target.myClassCircle = null;
    target.classNewMessage = null;
    target.classCommentNumber = null;
    target.schoolCircleView = null;
    target.classCircleView = null;
    target.communicationCircle1 = null;
    target.communicationCircle2 = null;
    target.communicationCircle3 = null;
    target.communicationCircle4 = null;
    target.communicationCircleView = null;
    target.doingRecyclerView = null;
    target.doneRecyclerView = null;
    target.refreshLayout = null;
    target.postButton = null;
    target.emptyView = null;
    target.audioView = null;
    target.classDescription = null;
    target.newActiveView = null;
    target.doneActiveView = null;
    target.mSchoolCircle = null;
    target.mCommunication = null;
    target.mTVMessageNum=null;

    // Clearing the listener removes the view's reference to the anonymous class, which holds the
    // fragment.
    messageNumView.setOnClickListener(null);
    messageNumView=null;
    // The target is cleared last, so the null check above rejects any later unbind.
    this.target = null;
  }
}
