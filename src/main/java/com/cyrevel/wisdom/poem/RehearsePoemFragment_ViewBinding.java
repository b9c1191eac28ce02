/*
 * Connects the fragment's eight @BindView fields to views found by ID in the inflated layout.
 * unbind nulls them again, so the fragment stops holding its views once the binding is released.
 */
package com.cyrevel.wisdom.poem;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class RehearsePoemFragment_ViewBinding<T extends RehearsePoemFragment> implements Unbinder {
    protected T target;

    /**
     * Every lookup is required: a missing ID or a view of another type throws here, so no field is
     * ever left null.
     */
    @UiThread
    public RehearsePoemFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.poemName = Utils.findRequiredViewAsType(source, R.id.poem_name, "field 'poemName'", TextView.class);
        target.authorName = Utils.findRequiredViewAsType(source, R.id.author_name, "field 'authorName'", TextView.class);
        target.poemContent = Utils.findRequiredViewAsType(source, R.id.poem_content, "field 'poemContent'", TextView.class);
        target.centerImage = Utils.findRequiredViewAsType(source, R.id.center_image, "field 'centerImage'", ImageView.class);
        target.recordImage = Utils.findRequiredViewAsType(source, R.id.record_image, "field 'recordImage'", ImageView.class);
        target.recordTime = Utils.findRequiredViewAsType(source, R.id.record_time, "field 'recordTime'", TextView.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
        target.countDownText = Utils.findRequiredViewAsType(source, R.id.count_down_text, "field 'countDownText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared after the fields, so a second unbind call throws
        // IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.poemName = null;
        target.authorName = null;
        target.poemContent = null;
        target.centerImage = null;
        target.recordImage = null;
        target.recordTime = null;
        target.tips = null;
        target.countDownText = null;

        this.target = null;
    }
}
