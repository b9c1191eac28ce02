/*
 * Connects the fragment's annotated fields to the views in its inflated layout and clears them
 * again on unbind. The constructor looks up each view by id in the source view and stores it in
 * the matching field, so the fields must not be private. unbind nulls the same fields and forgets
 * the target, so later access to a view field sees null.
 */
package com.cyrevel.wisdom.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoCardView;
import com.cyrevel.wisdom.cloud.R;

public class TeacherCourseDisciplineChooseFragment_ViewBinding<T extends TeacherCourseDisciplineChooseFragment> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which makes it the marker for whether the
   * bindings are still live.
   */
  protected T target;

  @UiThread
  public TeacherCourseDisciplineChooseFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with a message naming the field if the id is missing from the layout or the view is
    // not of the expected type.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.chineseView = Utils.findRequiredViewAsType(source, R.id.chinese_view, "field 'chineseView'", AutoCardView.class);
    target.mathsView = Utils.findRequiredViewAsType(source, R.id.maths_view, "field 'mathsView'", AutoCardView.class);
    target.englishView = Utils.findRequiredViewAsType(source, R.id.english_view, "field 'englishView'", AutoCardView.class);
    target.extraView = Utils.findRequiredViewAsType(source, R.id.extra_view, "field 'extraView'", AutoCardView.class);
    target.gradeText = Utils.findRequiredViewAsType(source, R.id.grade_choose, "field 'gradeText'", TextView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'search'", ImageView.class);
    target.collect = Utils.findRequiredViewAsType(source, R.id.collect_button, "field 'collect'", ImageView.class);
    target.toolButton = Utils.findRequiredViewAsType(source, R.id.tool_button, "field 'toolButton'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, which is why the fragment nulls its Unbinder after calling unbind
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backArrow = null;
    target.chineseView = null;
    target.mathsView = null;
    target.englishView = null;
    target.extraView = null;
    target.gradeText = null;
    target.search = null;
    target.collect = null;
    target.toolButton = null;

    // Releases the fragment so this binding no longer holds a reference to it.
    this.target = null;
  }
}
