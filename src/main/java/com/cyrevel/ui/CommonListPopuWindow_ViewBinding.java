/*
 * Finds the pullRefushRecyclerView field of a CommonListPopuWindow in the given view tree, checks
 * its type and assigns it. unbind clears the field and the target, and throws
 * IllegalStateException if it is called a second time.
 */
package com.cyrevel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class CommonListPopuWindow_ViewBinding<T extends CommonListPopuWindow> implements Unbinder {
    protected T target;

    @UiThread
    public CommonListPopuWindow_ViewBinding(T target, View source) {
        this.target = target;

        // Throws with a message naming the field if the id is absent or the view is of another
        // class, so a wrong layout fails when the popup is constructed.
        target.pullRefushRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullRefushRecyclerView, "field 'pullRefushRecyclerView'", PullRefushRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pullRefushRecyclerView = null;

        this.target = null;
    }
}
