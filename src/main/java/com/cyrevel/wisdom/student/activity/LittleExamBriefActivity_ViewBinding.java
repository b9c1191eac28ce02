/*
 * Binds the activity's four view fields to views in the inflated layout and clears them again on
 * unbind.
 */
package com.cyrevel.wisdom.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class LittleExamBriefActivity_ViewBinding<T extends LittleExamBriefActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LittleExamBriefActivity_ViewBinding(T target, View source) {
    this.target = target;
    // Fails if the id is missing or the view has the wrong type, and the field-name string
    // identifies the field in that error.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field \'backArrow\'", ImageView.class);
    target.examTips = Utils.findRequiredViewAsType(source, R.id.exam_tips, "field \'examTips\'", TextView.class);
    target.startButton = Utils.findRequiredViewAsType(source, R.id.start_button, "field \'startButton\'", TextView.class);
    target.submitButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field \'submitButton\'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Bindings can be cleared only once; a second unbind throws.
    if(target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.backArrow = null;
    target.examTips = null;
    target.startButton = null;
    target.submitButton = null;
    // Dropping the target reference marks the binding as cleared for the check above.
    this.target = null;
  }
}
