/*
 * Connects MineFragment's annotated view fields to the views in an inflated layout, and later
 * clears them. The constructor looks up each id under source and writes the view, cast to the
 * field's type, into the matching field of target. unbind nulls those same fields and drops
 * target, so it can succeed only once per instance.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

/**
 * The type parameter lets the same binding serve MineFragment or any subclass of it.
 */
public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; null is how unbind detects a second call.
   */
  protected T target;

  @UiThread
  public MineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.userPhotoBg = Utils.findRequiredViewAsType(source, R.id.user_photo_bg, "field 'userPhotoBg'", SimpleDraweeView.class);
    target.userPhoto = Utils.findRequiredViewAsType(source, R.id.user_photo, "field 'userPhoto'", SimpleDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.wrongCollection = Utils.findRequiredViewAsType(source, R.id.wrong_collection_text, "field 'wrongCollection'", TextView.class);
    target.userClass = Utils.findRequiredViewAsType(source, R.id.user_class, "field 'userClass'", TextView.class);
    target.userSchool = Utils.findRequiredViewAsType(source, R.id.user_school, "field 'userSchool'", TextView.class);
    target.settingView = Utils.findRequiredViewAsType(source, R.id.setting_view, "field 'settingView'", AutoRelativeLayout.class);
    target.analysisView = Utils.findRequiredViewAsType(source, R.id.analysis_view, "field 'analysisView'", AutoRelativeLayout.class);
    target.wrongCollectionView = Utils.findRequiredViewAsType(source, R.id.wrong_collection_view, "field 'wrongCollectionView'", AutoRelativeLayout.class);
    // Uses the untyped lookup because the field is declared as a plain View, so no cast is needed;
    // the arrow field below is handled the same way.
    target.wrongCollectionLine = Utils.findRequiredView(source, R.id.wrong_collection_line, "field 'wrongCollectionLine'");
    target.practiceRecordView = Utils.findRequiredViewAsType(source, R.id.practice_record_view, "field 'practiceRecordView'", AutoRelativeLayout.class);
    target.activeCenterView = Utils.findRequiredViewAsType(source, R.id.active_center_view, "field 'activeCenterView'", AutoRelativeLayout.class);
    target.scheduleView = Utils.findRequiredViewAsType(source, R.id.schedule_view, "field 'scheduleView'", AutoRelativeLayout.class);
    target.localFileView = Utils.findRequiredViewAsType(source, R.id.local_file_view, "field 'localFileView'", AutoRelativeLayout.class);
    target.historyBrowseView = Utils.findRequiredViewAsType(source, R.id.history_browse_view, "field 'historyBrowseView'", AutoRelativeLayout.class);
    target.memberView = Utils.findRequiredViewAsType(source, R.id.member_center_view, "field 'memberView'", AutoRelativeLayout.class);
    target.studentView = Utils.findRequiredViewAsType(source, R.id.student_view, "field 'studentView'", AutoLinearLayout.class);
    target.cardHolderView = Utils.findRequiredViewAsType(source, R.id.card_holder_view, "field 'cardHolderView'", AutoRelativeLayout.class);
    target.shareView = Utils.findRequiredViewAsType(source, R.id.share_view, "field 'shareView'", AutoRelativeLayout.class);
    target.myCollectionView = Utils.findRequiredViewAsType(source, R.id.my_collection_view, "field 'myCollectionView'", AutoRelativeLayout.class);
    target.teacherIdentifyView = Utils.findRequiredViewAsType(source, R.id.teacher_identify_view, "field 'teacherIdentifyView'", AutoRelativeLayout.class);
    target.memberCenterDes = Utils.findRequiredViewAsType(source, R.id.member_center_description, "field 'memberCenterDes'", TextView.class);
    target.identifyText = Utils.findRequiredViewAsType(source, R.id.teacher_identify_text, "field 'identifyText'", TextView.class);
    target.identifySign = Utils.findRequiredViewAsType(source, R.id.teacher_identify_sign, "field 'identifySign'", ImageView.class);
    target.vipSign = Utils.findRequiredViewAsType(source, R.id.member_vip_sign, "field 'vipSign'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.myBookshelfView = Utils.findRequiredViewAsType(source, R.id.my_bookshelf_view, "field 'myBookshelfView'", AutoRelativeLayout.class);
    target.mArrowMember = Utils.findRequiredView(source, R.id.member_center_arrow, "field 'mArrowMember'");
    target.myOrderView = Utils.findRequiredViewAsType(source, R.id.my_order_view, "field 'myOrderView'", AutoRelativeLayout.class);
  }

  /**
   * Subclass overrides must call through to this, or the fields listed here stay set. Nulling
   * every field means the fragment no longer holds references to the destroyed view tree.
   */
  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userPhotoBg = null;
    target.userPhoto = null;
    target.userName = null;
    target.wrongCollection = null;
    target.userClass = null;
    target.userSchool = null;
    target.settingView = null;
    target.analysisView = null;
    target.wrongCollectionView = null;
    target.wrongCollectionLine = null;
    target.practiceRecordView = null;
    target.activeCenterView = null;
    target.scheduleView = null;
    target.localFileView = null;
    target.historyBrowseView = null;
    target.memberView = null;
    target.studentView = null;
    target.cardHolderView = null;
    target.shareView = null;
    target.myCollectionView = null;
    target.teacherIdentifyView = null;
    target.memberCenterDes = null;
    target.identifyText = null;
    target.identifySign = null;
    target.vipSign = null;
    target.refreshLayout = null;
    target.myBookshelfView = null;
    target.mArrowMember = null;
    target.myOrderView = null;

    // Clearing target last is what makes the next call hit the guard above.
    this.target = null;
  }
}
