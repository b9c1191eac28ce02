/*
 * Binds the three TextViews of ReadingBookBottomView from a source view by id, and clears them
 * again on unbind. The target reference is dropped on unbind, so a second unbind fails.
 */
package com.cyrevel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class ReadingBookBottomView_ViewBinding<T extends ReadingBookBottomView> implements Unbinder
{
    protected T target;

    @UiThread
    public ReadingBookBottomView_ViewBinding(T target, View source)
    {
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextView; the message names
        // the field.
        target.continuityText = Utils.findRequiredViewAsType(source, R.id.continuity_text, "field 'continuityText'", TextView.class);
        target.repetitionText = Utils.findRequiredViewAsType(source, R.id.repetition_text, "field 'repetitionText'", TextView.class);
        target.functionText = Utils.findRequiredViewAsType(source, R.id.function_text, "field 'functionText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        T target = this.target;
        // After a first unbind, target is null, so any further call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.continuityText = null;
        target.repetitionText = null;
        target.functionText = null;

        this.target = null;
    }
}
