/*
 * Binds the select-and-fill-blank fragment's view fields to views in its inflated layout, and
 * clears those fields again when the views go away. The constructor looks up each layout id in
 * `source`, checks it against the field's view class and stores the result in the fragment.
 * `unbind` sets every one of those fields back to null and then drops its own reference to the
 * fragment. The constructor has to run before the fragment touches any of these fields, and
 * `unbind` may be called only once per binding.
 */
package com.cyrevel.wisdom.homework.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.ui.completion.CEditViewGroup;
import com.cyrevel.ui.completion.DraweeTextView;
import com.cyrevel.ui.flowlayout.TagFlowLayout;
import com.cyrevel.wisdom.cloud.R;

public class DoSelectFillBlankFragment_ViewBinding<T extends DoSelectFillBlankFragment> implements Unbinder {
    /**
     * Holds the fragment whose fields are filled in. Null after `unbind`, which is how a cleared
     * binding is recognised.
     */
    protected T target;

    /**
     * Each `findRequiredViewAsType` call searches `source` for one id and casts the view to the
     * given class. It throws if the id is absent or the view has another type. The quoted text
     * names the field in that error message, so a layout mismatch fails here, at bind time, rather
     * than later on first use.
     */
    @UiThread
    public DoSelectFillBlankFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.topicRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_recycler_view, "field 'topicRecyclerView'", RecyclerView.class);
        target.completionBlank = Utils.findRequiredViewAsType(source, R.id.completionBlank, "field 'completionBlank'", DraweeTextView.class);
        target.completionEditViewGroup = Utils.findRequiredViewAsType(source, R.id.editBlankArray, "field 'completionEditViewGroup'", CEditViewGroup.class);
        target.keyboardView = Utils.findRequiredViewAsType(source, R.id.select_fill_blank_keyboard_view, "field 'keyboardView'", AutoFrameLayout.class);
        target.hideKeyboard = Utils.findRequiredViewAsType(source, R.id.hide_keyboard, "field 'hideKeyboard'", ImageView.class);
        target.optionFlowLayout = Utils.findRequiredViewAsType(source, R.id.option_flow_layout, "field 'optionFlowLayout'", TagFlowLayout.class);
        // `spaceView` uses the untyped lookup, so it stays a plain `View` with no cast check.
        target.spaceView = Utils.findRequiredView(source, R.id.space_view, "field 'spaceView'");
        target.correctAnswer = Utils.findRequiredViewAsType(source, R.id.correct_answer, "field 'correctAnswer'", TextView.class);
        target.correctAnswerView = Utils.findRequiredViewAsType(source, R.id.correct_answer_view, "field 'correctAnswerView'", AutoLinearLayout.class);
        target.answerResult = Utils.findRequiredViewAsType(source, R.id.answer_result, "field 'answerResult'", TextView.class);
        target.answerResultView = Utils.findRequiredViewAsType(source, R.id.answer_result_view, "field 'answerResultView'", AutoRelativeLayout.class);
        target.errorCorrect = Utils.findRequiredViewAsType(source, R.id.error_correct, "field 'errorCorrect'", TextView.class);
        target.wrongNumStatView = Utils.findRequiredViewAsType(source, R.id.wrong_num_statistic_view, "field 'wrongNumStatView'", AutoLinearLayout.class);
        target.readingRecyclerView = Utils.findRequiredViewAsType(source, R.id.reading_recycler_view, "field 'readingRecyclerView'", RecyclerView.class);
        target.readingView = Utils.findRequiredViewAsType(source, R.id.reading_view, "field 'readingView'", ScrollView.class);
        target.topicView = Utils.findRequiredViewAsType(source, R.id.topic_view, "field 'topicView'", ScrollView.class);
        target.dragView = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'dragView'", AutoRelativeLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", AutoLinearLayout.class);
        target.mLLAnalyse = Utils.findRequiredViewAsType(source, R.id.lin_analyse, "field 'mLLAnalyse'", LinearLayout.class);
    }

    /**
     * Nulls every field the constructor filled, so the fragment no longer holds its old views. A
     * field added to the constructor must also be cleared here.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds `target` already null and throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topicRecyclerView = null;
        target.completionBlank = null;
        target.completionEditViewGroup = null;
        target.keyboardView = null;
        target.hideKeyboard = null;
        target.optionFlowLayout = null;
        target.spaceView = null;
        target.correctAnswer = null;
        target.correctAnswerView = null;
        target.answerResult = null;
        target.answerResultView = null;
        target.errorCorrect = null;
        target.wrongNumStatView = null;
        target.readingRecyclerView = null;
        target.readingView = null;
        target.topicView = null;
        target.dragView = null;
        target.rootView = null;
        target.mLLAnalyse = null;

        // Clearing `target` last is what makes the guard above reject any later call.
        this.target = null;
    }
}
