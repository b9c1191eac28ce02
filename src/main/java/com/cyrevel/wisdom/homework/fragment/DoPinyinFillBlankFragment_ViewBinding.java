/*
 * Connects a DoPinyinFillBlankFragment to its layout's views: the constructor looks up each view
 * in source by resource id and assigns it to the fragment's matching field, and unbind sets each
 * of them back to null. ButterKnife.bind in the fragment must run this before initView uses the
 * fields. unbind works once only, because after the first call target is null and a second call
 * throws.
 */
package com.cyrevel.wisdom.homework.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.PinyinFillBlankView;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class DoPinyinFillBlankFragment_ViewBinding<T extends DoPinyinFillBlankFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DoPinyinFillBlankFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view, or one of a different class, makes the lookup throw an IllegalStateException
    // naming the field, so the layout must contain all nine ids.
    target.topicRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_recycler_view, "field 'topicRecyclerView'", RecyclerView.class);
    target.pinyinView = Utils.findRequiredViewAsType(source, R.id.pinyin_fill_blank_view, "field 'pinyinView'", PinyinFillBlankView.class);
    target.correctAnswer = Utils.findRequiredViewAsType(source, R.id.correct_answer, "field 'correctAnswer'", TextView.class);
    target.correctAnswerView = Utils.findRequiredViewAsType(source, R.id.correct_answer_view, "field 'correctAnswerView'", AutoLinearLayout.class);
    target.answerResult = Utils.findRequiredViewAsType(source, R.id.answer_result, "field 'answerResult'", TextView.class);
    target.answerResultView = Utils.findRequiredViewAsType(source, R.id.answer_result_view, "field 'answerResultView'", AutoRelativeLayout.class);
    target.errorCorrect = Utils.findRequiredViewAsType(source, R.id.error_correct, "field 'errorCorrect'", TextView.class);
    target.wrongNumStatView = Utils.findRequiredViewAsType(source, R.id.wrong_num_statistic_view, "field 'wrongNumStatView'", AutoLinearLayout.class);
    target.mLLAnalyse = Utils.findRequiredViewAsType(source, R.id.lin_analyse, "field 'mLLAnalyse'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local so the null check and the clearing use the same reference. @CallSuper
    // makes overriding subclasses call this, so these fields are cleared too.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.topicRecyclerView = null;
    target.pinyinView = null;
    target.correctAnswer = null;
    target.correctAnswerView = null;
    target.answerResult = null;
    target.answerResultView = null;
    target.errorCorrect = null;
    target.wrongNumStatView = null;
    target.mLLAnalyse = null;

    this.target = null;
  }
}
