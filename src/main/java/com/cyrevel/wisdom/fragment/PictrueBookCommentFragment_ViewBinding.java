/*
 * Connects the fields of a PictrueBookCommentFragment to views in its inflated layout. The
 * constructor assigns the refresh list, and unbind clears it again; both run against one bound
 * target.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.PullRefushRecyclerView;
import com.cyrevel.wisdom.cloud.R;

/**
 * Binds the view fields of PictrueBookCommentFragment to the views of its layout and clears them in unbind.
 */
public class PictrueBookCommentFragment_ViewBinding<T extends PictrueBookCommentFragment> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, so a null value here means the bindings were
     * already cleared.
     */
    protected T target;

    @UiThread
    public PictrueBookCommentFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", PullRefushRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind fails here instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recycleView = null;

        this.target = null;
    }
}
