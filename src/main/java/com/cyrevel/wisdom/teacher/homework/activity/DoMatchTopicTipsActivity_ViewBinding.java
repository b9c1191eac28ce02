/*
 * Looks up the activity's two bound views by id in the given source view and assigns them to its
 * fields. unbind sets those fields and the stored target to null.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class DoMatchTopicTipsActivity_ViewBinding<T extends DoMatchTopicTipsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DoMatchTopicTipsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tipsImage = Utils.findRequiredViewAsType(source, R.id.tips_image, "field 'tipsImage'", ImageView.class);
    target.doMatchTipsView = Utils.findRequiredViewAsType(source, R.id.do_match_tips_view, "field 'doMatchTipsView'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tipsImage = null;
    target.doMatchTipsView = null;

    this.target = null;
  }
}
