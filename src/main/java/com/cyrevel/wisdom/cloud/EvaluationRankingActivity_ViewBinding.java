/*
 * Connects EvaluationRankingActivity's annotated view fields to the views in its layout and later
 * clears them. The constructor looks up each of the thirteen views by id in the source view and
 * assigns it to the target; unbind sets the same fields back to null and then drops the target.
 * Binding has to happen before the fields are used, and unbind succeeds only once.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;

public class EvaluationRankingActivity_ViewBinding<T extends EvaluationRankingActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required, so a missing id or a view of the wrong type fails here with the
     * quoted field name in the message. The three underlines are fetched without a type because
     * their fields are plain View.
     */
    @UiThread
    public EvaluationRankingActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.tabText1 = Utils.findRequiredViewAsType(source, R.id.tab_text1, "field 'tabText1'", TextView.class);
        target.tabView1 = Utils.findRequiredViewAsType(source, R.id.tab_view1, "field 'tabView1'", AutoRelativeLayout.class);
        target.tabText2 = Utils.findRequiredViewAsType(source, R.id.tab_text2, "field 'tabText2'", TextView.class);
        target.tabView2 = Utils.findRequiredViewAsType(source, R.id.tab_view2, "field 'tabView2'", AutoRelativeLayout.class);
        target.bottomLine1 = Utils.findRequiredView(source, R.id.bottom_line1, "field 'bottomLine1'");
        target.bottomLine2 = Utils.findRequiredView(source, R.id.bottom_line2, "field 'bottomLine2'");
        target.tabText3 = Utils.findRequiredViewAsType(source, R.id.tab_text3, "field 'tabText3'", TextView.class);
        target.bottomLine3 = Utils.findRequiredView(source, R.id.bottom_line3, "field 'bottomLine3'");
        target.tabView3 = Utils.findRequiredViewAsType(source, R.id.tab_view3, "field 'tabView3'", AutoRelativeLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycle_empty_view, "field 'emptyView'", RecycleEmptyView.class);
        target.audioView = Utils.findRequiredViewAsType(source, R.id.bottom_audio_view, "field 'audioView'", PlayAudioRecordBottomControl.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind already ran, so a second call throws IllegalStateException;
        // target is cleared last, after every field.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backArrow = null;
        target.tabText1 = null;
        target.tabView1 = null;
        target.tabText2 = null;
        target.tabView2 = null;
        target.bottomLine1 = null;
        target.bottomLine2 = null;
        target.tabText3 = null;
        target.bottomLine3 = null;
        target.tabView3 = null;
        target.recyclerView = null;
        target.emptyView = null;
        target.audioView = null;

        this.target = null;
    }
}
