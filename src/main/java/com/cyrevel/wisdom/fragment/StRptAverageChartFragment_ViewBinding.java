/*
 * Assigns the three progress bars and three percentage labels of a StRptAverageChartFragment from
 * its inflated layout, and clears them on unbind. Each lookup throws if its id is missing or its
 * view has the wrong type. unbind nulls all six fields and the target, so a second call throws
 * IllegalStateException.
 */
package com.cyrevel.wisdom.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;

public class StRptAverageChartFragment_ViewBinding<T extends StRptAverageChartFragment>
        implements Unbinder {
    protected T target;

    @UiThread
    public StRptAverageChartFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Texts such as field 'progress1' appear only in the exception message of a failed lookup.
        target.progress1 = Utils.findRequiredViewAsType(source, R.id.progress1, "field 'progress1'", ProgressBar.class);
        target.correctRate1 = Utils.findRequiredViewAsType(source, R.id.correct_rate1, "field 'correctRate1'", TextView.class);
        target.progress2 = Utils.findRequiredViewAsType(source, R.id.progress2, "field 'progress2'", ProgressBar.class);
        target.correctRate2 = Utils.findRequiredViewAsType(source, R.id.correct_rate2, "field 'correctRate2'", TextView.class);
        target.progress3 = Utils.findRequiredViewAsType(source, R.id.progress3, "field 'progress3'", ProgressBar.class);
        target.correctRate3 = Utils.findRequiredViewAsType(source, R.id.correct_rate3, "field 'correctRate3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the fragment's references to the old view tree.
        target.progress1 = null;
        target.correctRate1 = null;
        target.progress2 = null;
        target.correctRate2 = null;
        target.progress3 = null;
        target.correctRate3 = null;

        this.target = null;
    }
}
