/*
 * ButterKnife binding that fills ResourcePurchaseActivity's seven @BindView fields from a view
 * tree and later clears them.
 */
package com.cyrevel.wisdom.course.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class ResourcePurchaseActivity_ViewBinding<T extends ResourcePurchaseActivity> implements Unbinder {
    protected T target;

    @UiThread
    public ResourcePurchaseActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup uses findRequiredViewAsType, which throws if the id is missing or the view
        // has another type. A layout lacking any of these seven ids therefore fails at bind time,
        // and the message names the quoted field.
        target.leftText = Utils.findRequiredViewAsType(source, R.id.lefttext, "field 'leftText'", TextView.class);
        target.leftView = Utils.findRequiredViewAsType(source, R.id.lefttext_view, "field 'leftView'", LinearLayout.class);
        target.leftClose = Utils.findRequiredViewAsType(source, R.id.leftclose, "field 'leftClose'", TextView.class);
        target.titleName = Utils.findRequiredViewAsType(source, R.id.titlename, "field 'titleName'", TextView.class);
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.webview_progress_load, "field 'mProgressBar'", ProgressBar.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading target into a local lets a second call detect the cleared state and throw
        // IllegalStateException instead of passing silently. Nulling each field drops the
        // activity's references to its views.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.leftText = null;
        target.leftView = null;
        target.leftClose = null;
        target.titleName = null;
        target.webview = null;
        target.mProgressBar = null;
        target.rootView = null;
        this.target=null;
    }
}
