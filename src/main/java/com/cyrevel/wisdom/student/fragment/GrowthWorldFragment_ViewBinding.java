/*
 * Connects the fragment's annotated view fields to the views of an inflated layout and clears them
 * again. The constructor looks up each id in the source view, checks its type and assigns it to
 * the matching field. unbind sets the same fields to null and then drops the target, so calling
 * unbind a second time throws. The fields have package access, so this class must stay in the
 * fragment's package to assign them.
 */
package com.cyrevel.wisdom.student.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class GrowthWorldFragment_ViewBinding<T extends GrowthWorldFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; a null value tells unbind that the
   * bindings are already gone.
   */
  protected T target;

  @UiThread
  public GrowthWorldFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing from source or the
    // view has another type, so every id listed here must exist in the layout.
    target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    target.achievementImage = Utils.findRequiredViewAsType(source, R.id.achievement_image, "field 'achievementImage'", ImageView.class);
    target.achievementLevel = Utils.findRequiredViewAsType(source, R.id.achievement_level, "field 'achievementLevel'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.achievement_level_seek_bar, "field 'progressBar'", ProgressBar.class);
    target.progressBarText = Utils.findRequiredViewAsType(source, R.id.progress_bar_text, "field 'progressBarText'", TextView.class);
    target.bubbleText1 = Utils.findRequiredViewAsType(source, R.id.bubble_text1, "field 'bubbleText1'", TextView.class);
    target.bubble1 = Utils.findRequiredViewAsType(source, R.id.bubble1, "field 'bubble1'", AutoRelativeLayout.class);
    target.bubbleText2 = Utils.findRequiredViewAsType(source, R.id.bubble_text2, "field 'bubbleText2'", TextView.class);
    target.bubble2 = Utils.findRequiredViewAsType(source, R.id.bubble2, "field 'bubble2'", AutoRelativeLayout.class);
    target.bubbleText3 = Utils.findRequiredViewAsType(source, R.id.bubble_text3, "field 'bubbleText3'", TextView.class);
    target.bubble3 = Utils.findRequiredViewAsType(source, R.id.bubble3, "field 'bubble3'", AutoRelativeLayout.class);
    target.bubbleText4 = Utils.findRequiredViewAsType(source, R.id.bubble_text4, "field 'bubbleText4'", TextView.class);
    target.bubble4 = Utils.findRequiredViewAsType(source, R.id.bubble4, "field 'bubble4'", AutoRelativeLayout.class);
    target.bubbleText5 = Utils.findRequiredViewAsType(source, R.id.bubble_text5, "field 'bubbleText5'", TextView.class);
    target.bubble5 = Utils.findRequiredViewAsType(source, R.id.bubble5, "field 'bubble5'", AutoRelativeLayout.class);
    target.bubbleText6 = Utils.findRequiredViewAsType(source, R.id.bubble_text6, "field 'bubbleText6'", TextView.class);
    target.bubble6 = Utils.findRequiredViewAsType(source, R.id.bubble6, "field 'bubble6'", AutoRelativeLayout.class);
    target.userInfoView = Utils.findRequiredViewAsType(source, R.id.user_info_view, "field 'userInfoView'", AutoRelativeLayout.class);
    target.growTree = Utils.findRequiredViewAsType(source, R.id.grow_tree, "field 'growTree'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing these references lets the views of a destroyed layout be freed even while the
    // fragment object lives on.
    target.backArrow = null;
    target.achievementImage = null;
    target.achievementLevel = null;
    target.progressBar = null;
    target.progressBarText = null;
    target.bubbleText1 = null;
    target.bubble1 = null;
    target.bubbleText2 = null;
    target.bubble2 = null;
    target.bubbleText3 = null;
    target.bubble3 = null;
    target.bubbleText4 = null;
    target.bubble4 = null;
    target.bubbleText5 = null;
    target.bubble5 = null;
    target.bubbleText6 = null;
    target.bubble6 = null;
    target.userInfoView = null;
    target.growTree = null;

    // Dropping the target last makes any later unbind call fail the null check above.
    this.target = null;
  }
}
