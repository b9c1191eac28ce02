/*
 * Binding for the fragment's list view: the constructor sets it from source, and unbind clears it
 * and then refuses a second call.
 */
package com.cyrevel.wisdom.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

/**
 * Binds the view fields of SoundPlayListFragment to the views of its layout and clears them in unbind.
 */
public class SoundPlayListFragment_ViewBinding<T extends SoundPlayListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public SoundPlayListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // This throws IllegalStateException if the id is absent or the view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is null after the first unbind, so the second one throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;

        this.target = null;
    }
}
