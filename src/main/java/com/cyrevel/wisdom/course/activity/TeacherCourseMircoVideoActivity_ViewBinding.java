/*
 * Generated ButterKnife binder for TeacherCourseMircoVideoActivity. The constructor looks up
 * twenty-one views in the source view by resource id, including text views, image views, a Fresco
 * SimpleDraweeView and several layout containers, and assigns each one to the same-named field of
 * the target. unbind sets every one of those fields back to null and then drops the target
 * reference. Calling unbind a second time throws IllegalStateException. Adding a bound view to the
 * activity means adding both a lookup in the constructor and a matching null assignment in unbind.
 */
package com.cyrevel.wisdom.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class TeacherCourseMircoVideoActivity_ViewBinding<T extends TeacherCourseMircoVideoActivity> implements Unbinder {
  protected T target;

  /**
   * Runs on the UI thread; every lookup is required, so a layout missing any of these ids makes
   * construction fail instead of leaving a null field.
   */
  @UiThread
  public TeacherCourseMircoVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message if this view is missing or has the
    // wrong type.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.downloadButton = Utils.findRequiredViewAsType(source, R.id.download_button, "field 'downloadButton'", TextView.class);
    target.resourceName = Utils.findRequiredViewAsType(source, R.id.resource_name, "field 'resourceName'", TextView.class);
    target.resourceDescription = Utils.findRequiredViewAsType(source, R.id.resource_description, "field 'resourceDescription'", TextView.class);
    target.collectButton = Utils.findRequiredViewAsType(source, R.id.collect_button, "field 'collectButton'", TextView.class);
    target.microPicture = Utils.findRequiredViewAsType(source, R.id.micro_picture, "field 'microPicture'", SimpleDraweeView.class);
    target.tab1Text = Utils.findRequiredViewAsType(source, R.id.tab1_text, "field 'tab1Text'", TextView.class);
    target.tab2Text = Utils.findRequiredViewAsType(source, R.id.tab2_text, "field 'tab2Text'", TextView.class);
    target.tab3Text = Utils.findRequiredViewAsType(source, R.id.tab3_text, "field 'tab3Text'", TextView.class);
    target.topTab1Text = Utils.findRequiredViewAsType(source, R.id.top_tab1_text, "field 'topTab1Text'", TextView.class);
    target.topTab2Text = Utils.findRequiredViewAsType(source, R.id.top_tab2_text, "field 'topTab2Text'", TextView.class);
    target.topTab3Text = Utils.findRequiredViewAsType(source, R.id.top_tab3_text, "field 'topTab3Text'", TextView.class);
    // The two tab rows bind to separate text views (tab1Text to tab3Text and topTab1Text to
    // topTab3Text), with topTabView as the container of the top set.
    target.topTabView = Utils.findRequiredViewAsType(source, R.id.top_tab_view, "field 'topTabView'", AutoRelativeLayout.class);
    target.detailView = Utils.findRequiredViewAsType(source, R.id.detail_view, "field 'detailView'", AutoFrameLayout.class);
    target.remarkButton = Utils.findRequiredViewAsType(source, R.id.remark_button, "field 'remarkButton'", TextView.class);
    target.videoFragmentView = Utils.findRequiredViewAsType(source, R.id.video_fragment_view, "field 'videoFragmentView'", FrameLayout.class);
    target.copyrightText = Utils.findRequiredViewAsType(source, R.id.copyright_text, "field 'copyrightText'", TextView.class);
    target.resourcePrice = Utils.findRequiredViewAsType(source, R.id.resource_price, "field 'resourcePrice'", TextView.class);
    target.purchaseButton = Utils.findRequiredViewAsType(source, R.id.purchase_button, "field 'purchaseButton'", TextView.class);
    target.purchaseView = Utils.findRequiredViewAsType(source, R.id.purchase_view, "field 'purchaseView'", AutoRelativeLayout.class);
    // The field name mIVRank differs from its id img_rank; the id string is what must match the
    // layout.
    target.mIVRank = Utils.findRequiredViewAsType(source, R.id.img_rank, "field 'mIVRank'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The null target is the sign that unbind has already run, so a repeated call fails here
    // before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.downloadButton = null;
    target.resourceName = null;
    target.resourceDescription = null;
    target.collectButton = null;
    target.microPicture = null;
    target.tab1Text = null;
    target.tab2Text = null;
    target.tab3Text = null;
    target.topTab1Text = null;
    target.topTab2Text = null;
    target.topTab3Text = null;
    target.topTabView = null;
    target.detailView = null;
    target.remarkButton = null;
    target.videoFragmentView = null;
    target.copyrightText = null;
    target.resourcePrice = null;
    target.purchaseButton = null;
    target.purchaseView = null;
    target.mIVRank = null;

    // Dropping the target last makes the check at the top of unbind reject any later call.
    this.target = null;
  }
}
