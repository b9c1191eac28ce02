/*
 * Lets ButterKnife fill the back arrow and list of ObjectiveHomeworkPreviewActivity, and nulls
 * them in unbind. A missing id or wrong view type throws during binding. A second unbind throws
 * IllegalStateException.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

/**
 * Binds the view fields of ObjectiveHomeworkPreviewActivity to the views of its layout and clears them in unbind.
 */
public class ObjectiveHomeworkPreviewActivity_ViewBinding<T extends ObjectiveHomeworkPreviewActivity> implements Unbinder {
    /**
     * Non-null only between construction and unbind; null marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public ObjectiveHomeworkPreviewActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        // The list is looked up by homework_detail_list_recyclerview, so the layout must use that
        // id.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.homework_detail_list_recyclerview, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backArrow = null;
        target.recyclerView = null;

        this.target = null;
    }
}
