/*
 * Lets ButterKnife.bind(this) in DoExamActivity fill its six view fields. The constructor looks up
 * each id in the given view tree and assigns the matching field, and unbind sets them back to
 * null. Utils.findRequiredViewAsType throws, naming the field, when an id is missing or the view
 * has another type. unbind works once; a second call throws IllegalStateException because target
 * has already been cleared.
 */
package com.cyrevel.wisdom.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.NoScrollViewPager;
import com.cyrevel.wisdom.cloud.R;

/**
 * Binds the view fields of DoExamActivity to the views of its layout and clears them in unbind.
 */
public class DoExamActivity_ViewBinding<T extends DoExamActivity> implements Unbinder {
    /**
     * Non-null only between construction and unbind; null marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public DoExamActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The ids and types here must match the @BindView declarations in DoExamActivity. Changing
        // a field there means changing it here too.
        target.doHomeworkViewPager = Utils.findRequiredViewAsType(source, R.id.do_homework_viewPager, "field 'doHomeworkViewPager'", NoScrollViewPager.class);
        target.previousArrow = Utils.findRequiredViewAsType(source, R.id.previous_arrow_image, "field 'previousArrow'", ImageView.class);
        target.topicPositionText = Utils.findRequiredViewAsType(source, R.id.topic_position, "field 'topicPositionText'", TextView.class);
        target.nextArrow = Utils.findRequiredViewAsType(source, R.id.next_arrow_image, "field 'nextArrow'", ImageView.class);
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'submit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.doHomeworkViewPager = null;
        target.previousArrow = null;
        target.topicPositionText = null;
        target.nextArrow = null;
        target.backArrow = null;
        target.submit = null;

        this.target = null;
    }
}
