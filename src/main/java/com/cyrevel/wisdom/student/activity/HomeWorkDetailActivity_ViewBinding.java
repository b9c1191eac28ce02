/*
 * Binds the back arrow and the task detail list of HomeWorkDetailActivity by id on construction
 * and clears both fields on unbind. A missing or mistyped view makes the constructor throw, and a
 * second unbind throws IllegalStateException.
 */
package com.cyrevel.wisdom.student.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class HomeWorkDetailActivity_ViewBinding<T extends HomeWorkDetailActivity> implements Unbinder {
    protected T target;

    @UiThread
    public HomeWorkDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.homework_detail_list_recyclerview, "field 'recycleView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backArrow = null;
        target.recycleView = null;

        // Releases the activity so the binding holds no reference after unbind.
        this.target = null;
    }
}
