/*
 * Connects the views declared on CheckTopicListActivity to their layout entries. The constructor
 * looks up each id in the given root view and stores the typed view in the matching field, and
 * unbind sets those same fields back to null. The binding holds its target until unbind, and a
 * second unbind throws.
 */
package com.cyrevel.wisdom.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.DoTopicDraftView;
import com.cyrevel.ui.NoScrollViewPager;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.wisdom.cloud.R;

public class CheckTopicListActivity_ViewBinding<T extends CheckTopicListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CheckTopicListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", AutoFrameLayout.class);
    target.doHomeworkViewPager = Utils.findRequiredViewAsType(source, R.id.do_homework_viewPager, "field 'doHomeworkViewPager'", NoScrollViewPager.class);
    target.previousArrow = Utils.findRequiredViewAsType(source, R.id.previous_arrow_image, "field 'previousArrow'", ImageView.class);
    target.topicPositionText = Utils.findRequiredViewAsType(source, R.id.topic_position, "field 'topicPositionText'", TextView.class);
    target.nextArrow = Utils.findRequiredViewAsType(source, R.id.next_arrow_image, "field 'nextArrow'", ImageView.class);
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submit'", TextView.class);
    target.checkWrongButton = Utils.findRequiredViewAsType(source, R.id.check_wrong_button, "field 'checkWrongButton'", TextView.class);
    target.doTopicDraftView = Utils.findRequiredViewAsType(source, R.id.do_topic_draft_view, "field 'doTopicDraftView'", DoTopicDraftView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target last makes any later call reach the check above and throw
    // IllegalStateException.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.doHomeworkViewPager = null;
    target.previousArrow = null;
    target.topicPositionText = null;
    target.nextArrow = null;
    target.backArrow = null;
    target.submit = null;
    target.checkWrongButton = null;
    target.doTopicDraftView = null;

    this.target = null;
  }
}
