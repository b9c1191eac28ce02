/*
 * Finds the views of OralHomeworkLookFragment in an inflated root, assigns them to its fields, and
 * nulls them again on unbind. Every lookup is required, so the layout must contain all thirteen
 * ids. The fragment's initViews reads these fields, so binding has to finish first.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class OralHomeworkLookFragment_ViewBinding<T extends OralHomeworkLookFragment> implements Unbinder {
  /**
   * unbind sets this to null, after which a second unbind throws.
   */
  protected T target;

  @UiThread
  public OralHomeworkLookFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.attachRecyclerView = Utils.findRequiredViewAsType(source, R.id.attach_recycler_view, "field 'attachRecyclerView'", RecyclerView.class);
    // titleText is bound to R.id.title, so the field name and the id name differ.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleText'", TextView.class);
    target.contentText1 = Utils.findRequiredViewAsType(source, R.id.content1, "field 'contentText1'", TextView.class);
    target.contentText2 = Utils.findRequiredViewAsType(source, R.id.content2, "field 'contentText2'", TextView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", AutoLinearLayout.class);
    target.starView = Utils.findRequiredViewAsType(source, R.id.star_view, "field 'starView'", AutoLinearLayout.class);
    target.star1 = Utils.findRequiredViewAsType(source, R.id.star1, "field 'star1'", ImageView.class);
    target.star2 = Utils.findRequiredViewAsType(source, R.id.star2, "field 'star2'", ImageView.class);
    target.star3 = Utils.findRequiredViewAsType(source, R.id.star3, "field 'star3'", ImageView.class);
    target.star4 = Utils.findRequiredViewAsType(source, R.id.star4, "field 'star4'", ImageView.class);
    target.star5 = Utils.findRequiredViewAsType(source, R.id.star5, "field 'star5'", ImageView.class);
    // titleColor is a plain View, so the untyped lookup is enough. The fragment only sets its
    // background colour.
    target.titleColor = Utils.findRequiredView(source, R.id.title_color, "field 'titleColor'");
    target.teacherCorrectView = Utils.findRequiredViewAsType(source, R.id.teacher_correct_view, "field 'teacherCorrectView'", AutoRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field drops the fragment's references to the view tree once it is torn down.
    target.attachRecyclerView = null;
    target.titleText = null;
    target.contentText1 = null;
    target.contentText2 = null;
    target.contentView = null;
    target.starView = null;
    target.star1 = null;
    target.star2 = null;
    target.star3 = null;
    target.star4 = null;
    target.star5 = null;
    target.titleColor = null;
    target.teacherCorrectView = null;

    this.target = null;
  }
}
