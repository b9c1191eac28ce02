/*
 * Connects the title, the attachment picker view, the attachment list and its label text of a
 * WrittenHomeworkDoFragment to views in its layout. The constructor looks each one up in source,
 * and unbind nulls the same four fields and the target in one pass.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.AddAttachWrittenView;
import com.cyrevel.wisdom.cloud.R;

/**
 * Binds the view fields of WrittenHomeworkDoFragment to the views of its layout and clears them in unbind.
 */
public class WrittenHomeworkDoFragment_ViewBinding<T extends WrittenHomeworkDoFragment> implements Unbinder {
    protected T target;

    @UiThread
    public WrittenHomeworkDoFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from source, so the fragment never sees a
        // half-bound set of fields.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.addAttachView = Utils.findRequiredViewAsType(source, R.id.add_attach_view, "field 'addAttachView'", AddAttachWrittenView.class);
        target.attachRecyclerView = Utils.findRequiredViewAsType(source, R.id.attach_recycler_view, "field 'attachRecyclerView'", RecyclerView.class);
        target.addAttachText = Utils.findRequiredViewAsType(source, R.id.add_attach_text, "field 'addAttachText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // The fields are cleared in the same order they were bound; unbind throws above if this
        // has already happened.
        target.title = null;
        target.addAttachView = null;
        target.attachRecyclerView = null;
        target.addAttachText = null;

        this.target = null;
    }
}
