/*
 * Wires the twelve annotated view fields of EvalEnWordProDialog to views found by id in a source
 * view, and clears them again on unbind. Each lookup is required and type-checked by ButterKnife's
 * Utils, so a missing or mistyped view fails at bind time rather than later.
 */
package com.cyrevel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.wisdom.cloud.R;

public class EvalEnWordProDialog_ViewBinding<T extends EvalEnWordProDialog> implements Unbinder {
    protected T target;

    /**
     * The source is the dialog's content view tree; each id must resolve to a view of the stated
     * class.
     */
    @UiThread
    public EvalEnWordProDialog_ViewBinding(T target, View source) {
        this.target = target;

        target.scoreProgress = Utils.findRequiredViewAsType(source, R.id.score_progress, "field 'scoreProgress'", CircleProgressBar.class);
        target.scoreText = Utils.findRequiredViewAsType(source, R.id.score_text, "field 'scoreText'", TextView.class);
        target.proTextLine1 = Utils.findRequiredViewAsType(source, R.id.pro_text_line1, "field 'proTextLine1'", TextView.class);
        target.proTextLine2 = Utils.findRequiredViewAsType(source, R.id.pro_text_line2, "field 'proTextLine2'", TextView.class);
        target.proTextLine3 = Utils.findRequiredViewAsType(source, R.id.pro_text_line3, "field 'proTextLine3'", TextView.class);
        target.proTextLine4 = Utils.findRequiredViewAsType(source, R.id.pro_text_line4, "field 'proTextLine4'", TextView.class);
        target.proTextLine5 = Utils.findRequiredViewAsType(source, R.id.pro_text_line5, "field 'proTextLine5'", TextView.class);
        target.progress1 = Utils.findRequiredViewAsType(source, R.id.progress1, "field 'progress1'", CircleProgressBar.class);
        target.progress2 = Utils.findRequiredViewAsType(source, R.id.progress2, "field 'progress2'", CircleProgressBar.class);
        target.progress3 = Utils.findRequiredViewAsType(source, R.id.progress3, "field 'progress3'", CircleProgressBar.class);
        target.evalSentenceView = Utils.findRequiredViewAsType(source, R.id.eval_sentence_view, "field 'evalSentenceView'", AutoLinearLayout.class);
        target.closeButton = Utils.findRequiredViewAsType(source, R.id.close_button, "field 'closeButton'", ImageView.class);
    }

    /**
     * Checking target first makes a second unbind throw instead of silently doing nothing. target
     * is nulled last, after every field has been cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.scoreProgress = null;
        target.scoreText = null;
        target.proTextLine1 = null;
        target.proTextLine2 = null;
        target.proTextLine3 = null;
        target.proTextLine4 = null;
        target.proTextLine5 = null;
        target.progress1 = null;
        target.progress2 = null;
        target.progress3 = null;
        target.evalSentenceView = null;
        target.closeButton = null;

        this.target = null;
    }
}
