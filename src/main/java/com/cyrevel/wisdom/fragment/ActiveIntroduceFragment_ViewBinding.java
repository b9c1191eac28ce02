/*
 * Binding for the intro page's back arrow, web view, confirm button and loading bar. The
 * constructor takes all four from source, and unbind nulls them once; after that the fragment
 * holds no references to these views.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

/**
 * Binds the view fields of ActiveIntroduceFragment to the views of its layout and clears them in unbind.
 */
public class ActiveIntroduceFragment_ViewBinding<T extends ActiveIntroduceFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ActiveIntroduceFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the field when the id is absent or the
        // view has another type.
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        // The confirm button is a TextView, so the layout may use any TextView there, not only a
        // Button.
        target.confirmButton = Utils.findRequiredViewAsType(source, R.id.confirm_button, "field 'confirmButton'", TextView.class);
        target.webViewProgress = Utils.findRequiredViewAsType(source, R.id.web_view_progress_load, "field 'webViewProgress'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws because target was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backArrow = null;
        // Only the fragment's field is cleared; the WebView is not destroyed here.
        target.webView = null;
        target.confirmButton = null;
        target.webViewProgress = null;

        // A null target is what the guard above checks on the next call.
        this.target = null;
    }
}
