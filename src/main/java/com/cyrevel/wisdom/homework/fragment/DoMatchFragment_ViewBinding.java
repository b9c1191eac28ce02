/*
 * Ties the view fields of a DoMatchFragment to the views of its inflated layout. The constructor
 * fetches each view by its id from source and writes it into the fragment. unbind clears them and
 * can run only once.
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

import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

/**
 * Binds the view fields of DoMatchFragment to the views of its layout and clears them in unbind.
 */
public class DoMatchFragment_ViewBinding<T extends DoMatchFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind relies on that to detect a repeated call.
     */
    protected T target;

    /**
     * Every view is mandatory: a missing id or a view of another type makes ButterKnife throw,
     * naming the field from the quoted string.
     */
    @UiThread
    public DoMatchFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.topicRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_recycler_view, "field 'topicRecyclerView'", RecyclerView.class);
        target.matchItemView = Utils.findRequiredViewAsType(source, R.id.match_item_view, "field 'matchItemView'", AutoRelativeLayout.class);
        target.correctAnswer = Utils.findRequiredViewAsType(source, R.id.correct_answer, "field 'correctAnswer'", TextView.class);
        target.correctAnswerView = Utils.findRequiredViewAsType(source, R.id.correct_answer_view, "field 'correctAnswerView'", AutoLinearLayout.class);
        target.answerResult = Utils.findRequiredViewAsType(source, R.id.answer_result, "field 'answerResult'", TextView.class);
        target.answerResultView = Utils.findRequiredViewAsType(source, R.id.answer_result_view, "field 'answerResultView'", AutoRelativeLayout.class);
        target.errorCorrect = Utils.findRequiredViewAsType(source, R.id.error_correct, "field 'errorCorrect'", TextView.class);
        target.wrongNumStatView = Utils.findRequiredViewAsType(source, R.id.wrong_num_statistic_view, "field 'wrongNumStatView'", AutoLinearLayout.class);
        target.mLLAnalyse = Utils.findRequiredViewAsType(source, R.id.lin_analyse, "field 'mLLAnalyse'", LinearLayout.class);
    }

    /**
     * Sets each field the constructor assigned back to null, so no view stays reachable through
     * the fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws if unbind has already run, since target is null from then on.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topicRecyclerView = null;
        target.matchItemView = null;
        target.correctAnswer = null;
        target.correctAnswerView = null;
        target.answerResult = null;
        target.answerResultView = null;
        target.errorCorrect = null;
        target.wrongNumStatView = null;
        target.mLLAnalyse = null;

        // Done after the fields are cleared, and it is what makes a later call fail the check
        // above.
        this.target = null;
    }
}
