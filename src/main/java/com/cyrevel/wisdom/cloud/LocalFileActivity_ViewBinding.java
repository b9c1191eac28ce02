/*
 * Binds LocalFileActivity's file list, the download progress panel with its bar and texts, the
 * empty view and the back arrow to views found by id under the given root; unbind clears every one
 * of these fields.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;

/**
 * Binds the view fields of LocalFileActivity to the views of its layout and clears them in unbind.
 */
public class LocalFileActivity_ViewBinding<T extends LocalFileActivity> implements Unbinder {
    /**
     * Set to null by unbind, which guards against a second call.
     */
    protected T target;

    @UiThread
    public LocalFileActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The list comes from local_file_recycler_view, not the recycler_view id used by the other
        // screens here.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.local_file_recycler_view, "field 'recyclerView'", RecyclerView.class);
        // The downloading panel and each view after it must exist with the stated class, or
        // construction throws.
        target.downloadingView = Utils.findRequiredViewAsType(source, R.id.downloading_view, "field 'downloadingView'", AutoRelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.bookName = Utils.findRequiredViewAsType(source, R.id.book_name, "field 'bookName'", TextView.class);
        target.downloadState = Utils.findRequiredViewAsType(source, R.id.download_state, "field 'downloadState'", TextView.class);
        target.downloadingNumber = Utils.findRequiredViewAsType(source, R.id.downloading_number, "field 'downloadingNumber'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeated unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.downloadingView = null;
        target.progressBar = null;
        target.bookName = null;
        target.downloadState = null;
        target.downloadingNumber = null;
        target.emptyView = null;
        target.backArrow = null;

        // Releasing the activity lets it be garbage collected once its views are cleared.
        this.target = null;
    }
}
