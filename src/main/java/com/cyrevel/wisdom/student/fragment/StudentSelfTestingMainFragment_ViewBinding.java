/*
 * Connects the views of StudentSelfTestingMainFragment's layout to its fields and later releases
 * them. The constructor looks up each required view by id in source, checks it against the field's
 * type and stores it on target. unbind nulls those same fields and the stored target, so a second
 * unbind throws IllegalStateException.
 */
package com.cyrevel.wisdom.student.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class StudentSelfTestingMainFragment_ViewBinding<T extends StudentSelfTestingMainFragment> implements Unbinder {
  /**
   * Held from construction until unbind; its being null is what marks the bindings as already
   * cleared.
   */
  protected T target;

  @UiThread
  public StudentSelfTestingMainFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent from the layout or its view is not of the
    // given class; the field description names the field in that error.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.basicPracticeImage = Utils.findRequiredViewAsType(source, R.id.basic_practice_image, "field 'basicPracticeImage'", ImageView.class);
    target.basicPracticeText = Utils.findRequiredViewAsType(source, R.id.basic_practice_text, "field 'basicPracticeText'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.englishOralPracticeText = Utils.findRequiredViewAsType(source, R.id.english_oral_practice_text, "field 'englishOralPracticeText'", TextView.class);
    target.examText = Utils.findRequiredViewAsType(source, R.id.exam_text, "field 'examText'", TextView.class);
    target.chineseOralPracticeText = Utils.findRequiredViewAsType(source, R.id.chinese_oral_practice_text, "field 'chineseOralPracticeText'", TextView.class);
    target.englishOralPracticeImage = Utils.findRequiredViewAsType(source, R.id.english_oral_practice_image, "field 'englishOralPracticeImage'", ImageView.class);
    target.examImage = Utils.findRequiredViewAsType(source, R.id.exam_image, "field 'examImage'", ImageView.class);
    target.chineseOralPracticeImage = Utils.findRequiredViewAsType(source, R.id.chinese_oral_practice_image, "field 'chineseOralPracticeImage'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // Reads the target into a local once, so the null check and the field clearing below act on
    // the same object.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.basicPracticeImage = null;
    target.basicPracticeText = null;
    target.scrollView = null;
    target.englishOralPracticeText = null;
    target.examText = null;
    target.chineseOralPracticeText = null;
    target.englishOralPracticeImage = null;
    target.examImage = null;
    target.chineseOralPracticeImage = null;

    // Clearing the target here is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
