/*
 * Binding for the fragment's web view and its loading bar. Both are found in source when
 * constructed and both are nulled by a single unbind call.
 */
package com.cyrevel.wisdom.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

/**
 * Binds the view fields of ResourceIntroductionWebFragment to the views of its layout and clears them in unbind.
 */
public class ResourceIntroductionWebFragment_ViewBinding<T extends ResourceIntroductionWebFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ResourceIntroductionWebFragment_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id or a view that is not a WebView throws IllegalStateException naming the
        // field.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        // The field is mProgressBar, but the layout id is webview_progress_load.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.webview_progress_load, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Only the fragment's reference is dropped; the WebView itself is not destroyed here.
        target.webview = null;
        target.mProgressBar = null;

        this.target = null;
    }
}
