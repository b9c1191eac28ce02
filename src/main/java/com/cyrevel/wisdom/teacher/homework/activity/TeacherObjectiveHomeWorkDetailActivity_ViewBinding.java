/*
 * Connects the activity's annotated view fields to the views in a layout by id, and attaches a
 * debounced click listener to the share button that calls the activity's onClick; unbind releases
 * all of it.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.cloud.R;

public class TeacherObjectiveHomeWorkDetailActivity_ViewBinding<T extends TeacherObjectiveHomeWorkDetailActivity> implements Unbinder {
    /**
     * Held until unbind runs; a null value afterwards marks the bindings as cleared.
     */
    protected T target;

    /**
     * Kept so that unbind can remove the listener set on it.
     */
    private View imgShareView;

    @UiThread
    public TeacherObjectiveHomeWorkDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup is required, so a layout missing any of these ids fails here rather than
        // leaving a null field.
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.homework_detail_list_recycler_view, "field 'recycleView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.homeworkCorrectRate = Utils.findRequiredViewAsType(source, R.id.homework_correct_rate, "field 'homeworkCorrectRate'", TextView.class);
        target.studentPhoto = Utils.findRequiredViewAsType(source, R.id.student_photo, "field 'studentPhoto'", SimpleDraweeView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.img_share, "method 'onClick'");
        imgShareView = view;
        // The debouncing listener suppresses repeated clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws, because the first call cleared target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.backArrow = null;
        target.recycleView = null;
        target.emptyView = null;
        target.title = null;
        target.homeworkCorrectRate = null;
        target.studentPhoto = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        imgShareView.setOnClickListener(null);
        imgShareView = null;

        this.target = null;
    }
}
