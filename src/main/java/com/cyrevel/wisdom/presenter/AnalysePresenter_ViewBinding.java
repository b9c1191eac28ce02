/*
 * The ButterKnife binding for AnalysePresenter. The constructor looks up two required views by id
 * in the source view and assigns them straight into the target's fields. findRequiredViewAsType
 * fails if an id is absent or has another type, naming the field in its message.
 */
package com.cyrevel.wisdom.presenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

/**
 * Binds the view fields of AnalysePresenter to the views of its layout and clears them in unbind.
 */
public class AnalysePresenter_ViewBinding<T extends AnalysePresenter> implements Unbinder {
    /**
     * Non-null from construction until unbind; a null value means unbind has already run.
     */
    protected T target;

    @UiThread
    public AnalysePresenter_ViewBinding(T target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_analyse, "field 'mRecyclerView'", RecyclerView.class);
        target.mTVAnalyse = Utils.findRequiredViewAsType(source, R.id.tv_analyse, "field 'mTVAnalyse'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mTVAnalyse = null;

        this.target = null;
    }
}
