/*
 * Wires StudentMineFragment's annotated fields to the views of its inflated layout. The
 * constructor looks up each of the fifteen ids in the source view, checks its type, and assigns it
 * straight to the matching package-visible field on the target. unbind reverses this by nulling
 * every field and then dropping the target. After that, a second unbind throws.
 */
package com.cyrevel.wisdom.student.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.StudentHeadLogoView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class StudentMineFragment_ViewBinding<T extends StudentMineFragment> implements Unbinder {
  /**
   * Holds the bound fragment until unbind; null afterward, which marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public StudentMineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.studentHeadView = Utils.findRequiredViewAsType(source, R.id.student_head_view, "field 'studentHeadView'", StudentHeadLogoView.class);
    target.classInfoText = Utils.findRequiredViewAsType(source, R.id.class_info_text, "field 'classInfoText'", TextView.class);
    target.classInfoView = Utils.findRequiredViewAsType(source, R.id.class_info_view, "field 'classInfoView'", AutoRelativeLayout.class);
    target.wrongCollectionView = Utils.findRequiredViewAsType(source, R.id.wrong_collection_view, "field 'wrongCollectionView'", AutoRelativeLayout.class);
    target.studyRecordView = Utils.findRequiredViewAsType(source, R.id.study_record_view, "field 'studyRecordView'", AutoRelativeLayout.class);
    target.growthWorldView = Utils.findRequiredViewAsType(source, R.id.growth_world_view, "field 'growthWorldView'", AutoRelativeLayout.class);
    target.localResourceView = Utils.findRequiredViewAsType(source, R.id.local_resource_view, "field 'localResourceView'", AutoRelativeLayout.class);
    target.historyBrowseView = Utils.findRequiredViewAsType(source, R.id.history_browse_view, "field 'historyBrowseView'", AutoRelativeLayout.class);
    target.scheduleView = Utils.findRequiredViewAsType(source, R.id.schedule_view, "field 'scheduleView'", AutoRelativeLayout.class);
    target.memberView = Utils.findRequiredViewAsType(source, R.id.member_center_view, "field 'memberView'", AutoRelativeLayout.class);
    target.endTimeText = Utils.findRequiredViewAsType(source, R.id.end_time_text, "field 'endTimeText'", TextView.class);
    target.endDateView = Utils.findRequiredViewAsType(source, R.id.end_date_view, "field 'endDateView'", AutoRelativeLayout.class);
    target.settingView = Utils.findRequiredViewAsType(source, R.id.setting_view, "field 'settingView'", AutoRelativeLayout.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'shareView'", AutoRelativeLayout.class);
    target.cardHolderView = Utils.findRequiredViewAsType(source, R.id.card_holder_view, "field 'cardHolderView'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.studentHeadView = null;
    target.classInfoText = null;
    target.classInfoView = null;
    target.wrongCollectionView = null;
    target.studyRecordView = null;
    target.growthWorldView = null;
    target.localResourceView = null;
    target.historyBrowseView = null;
    target.scheduleView = null;
    target.memberView = null;
    target.endTimeText = null;
    target.endDateView = null;
    target.settingView = null;
    target.shareView = null;
    target.cardHolderView = null;

    this.target = null;
  }
}
