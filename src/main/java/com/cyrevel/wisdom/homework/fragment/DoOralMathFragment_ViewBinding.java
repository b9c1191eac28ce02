/*
 * Connects a DoOralMathFragment to the views of its inflated layout: the constructor finds each
 * view in source by its resource id and stores it in the fragment's matching field, and unbind
 * later sets those fields back to null. The constructor must run before the fragment touches any
 * bound field. unbind works only once, because the second call finds target already null and
 * throws.
 */
package com.cyrevel.wisdom.homework.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.ui.completion.CEditViewGroup;
import com.cyrevel.ui.completion.DraweeTextView;
import com.cyrevel.wisdom.cloud.R;

public class DoOralMathFragment_ViewBinding<T extends DoOralMathFragment> implements Unbinder {
  /**
   * Held so that unbind can reach the fragment; unbind sets it to null, which marks the bindings
   * as cleared.
   */
  protected T target;

  @UiThread
  public DoOralMathFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws an IllegalStateException naming the field when the id is missing
    // from source or the view is not of the requested class. A layout lacking any of these views
    // therefore fails here rather than later with a null field.
    target.topicRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_recycler_view, "field 'topicRecyclerView'", RecyclerView.class);
    // spaceView and keyboardView are bound as plain View, so no type check is done for them.
    target.spaceView = Utils.findRequiredView(source, R.id.space_view, "field 'spaceView'");
    target.hideKeyboard = Utils.findRequiredViewAsType(source, R.id.hide_keyboard, "field 'hideKeyboard'", ImageView.class);
    target.mathsKeyboardView = Utils.findRequiredViewAsType(source, R.id.maths_keyboard_view, "field 'mathsKeyboardView'", AutoFrameLayout.class);
    target.correctAnswer = Utils.findRequiredViewAsType(source, R.id.correct_answer, "field 'correctAnswer'", TextView.class);
    target.correctAnswerView = Utils.findRequiredViewAsType(source, R.id.correct_answer_view, "field 'correctAnswerView'", AutoLinearLayout.class);
    target.answerResult = Utils.findRequiredViewAsType(source, R.id.answer_result, "field 'answerResult'", TextView.class);
    target.answerResultView = Utils.findRequiredViewAsType(source, R.id.answer_result_view, "field 'answerResultView'", AutoRelativeLayout.class);
    target.errorCorrect = Utils.findRequiredViewAsType(source, R.id.error_correct, "field 'errorCorrect'", TextView.class);
    target.completionBlank = Utils.findRequiredViewAsType(source, R.id.completionBlank, "field 'completionBlank'", DraweeTextView.class);
    // The id editBlankArray differs from the field name; the quoted string only labels the field
    // in error messages.
    target.completionEditViewGroup = Utils.findRequiredViewAsType(source, R.id.editBlankArray, "field 'completionEditViewGroup'", CEditViewGroup.class);
    target.keyboardView = Utils.findRequiredView(source, R.id.arithmetic_keyboard_view, "field 'keyboardView'");
    target.wrongNumStatView = Utils.findRequiredViewAsType(source, R.id.wrong_num_statistic_view, "field 'wrongNumStatView'", AutoLinearLayout.class);
    target.mLLAnalyse = Utils.findRequiredViewAsType(source, R.id.lin_analyse, "field 'mLLAnalyse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind, after which every field below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topicRecyclerView = null;
    target.spaceView = null;
    target.hideKeyboard = null;
    target.mathsKeyboardView = null;
    target.correctAnswer = null;
    target.correctAnswerView = null;
    target.answerResult = null;
    target.answerResultView = null;
    target.errorCorrect = null;
    target.completionBlank = null;
    target.completionEditViewGroup = null;
    target.keyboardView = null;
    target.wrongNumStatView = null;
    target.mLLAnalyse = null;

    this.target = null;
  }
}
