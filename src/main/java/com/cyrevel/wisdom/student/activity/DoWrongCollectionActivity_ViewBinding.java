/*
 * Binds the views of DoWrongCollectionActivity for ButterKnife. The constructor looks up eleven
 * views in the inflated layout by resource id and stores each one, typed, into the matching field
 * of the activity. unbind clears those same fields again. The activity's fields must not be
 * private, because they are assigned directly here. Binding runs once per instance, and after
 * unbind the instance cannot be used again.
 */
package com.cyrevel.wisdom.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.DoTopicDraftView;
import com.cyrevel.ui.NoScrollViewPager;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.wisdom.cloud.R;

public class DoWrongCollectionActivity_ViewBinding<T extends DoWrongCollectionActivity> implements Unbinder {
    /**
     * Held until unbind so the same activity's fields can be cleared; null marks bindings already
     * released.
     */
    protected T target;

    @UiThread
    public DoWrongCollectionActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is absent from source or the
        // view is not of the given class. A layout change that drops or retypes one of these ids
        // therefore fails at binding time rather than later.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", AutoFrameLayout.class);
        target.doHomeworkViewPager = Utils.findRequiredViewAsType(source, R.id.do_homework_viewPager, "field 'doHomeworkViewPager'", NoScrollViewPager.class);
        target.previousArrow = Utils.findRequiredViewAsType(source, R.id.previous_arrow_image, "field 'previousArrow'", ImageView.class);
        target.topicPositionText = Utils.findRequiredViewAsType(source, R.id.topic_position, "field 'topicPositionText'", TextView.class);
        target.nextArrow = Utils.findRequiredViewAsType(source, R.id.next_arrow_image, "field 'nextArrow'", ImageView.class);
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submit'", ImageView.class);
        target.rankButton = Utils.findRequiredViewAsType(source, R.id.rank_button, "field 'rankButton'", ImageView.class);
        target.checkWrongButton = Utils.findRequiredViewAsType(source, R.id.check_wrong_button, "field 'checkWrongButton'", TextView.class);
        target.deleteButton = Utils.findRequiredViewAsType(source, R.id.delete_button, "field 'deleteButton'", TextView.class);
        target.doTopicDraftView = Utils.findRequiredViewAsType(source, R.id.do_topic_draft_view, "field 'doTopicDraftView'", DoTopicDraftView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call is rejected rather than silently ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rootView = null;
        target.doHomeworkViewPager = null;
        target.previousArrow = null;
        target.topicPositionText = null;
        target.nextArrow = null;
        target.backArrow = null;
        target.submit = null;
        target.rankButton = null;
        target.checkWrongButton = null;
        target.deleteButton = null;
        target.doTopicDraftView = null;

        // Dropping the reference releases the activity and makes any further unbind throw.
        this.target = null;
    }
}
