/*
 * Fills eleven view fields of ClassDynamicActivity, covering the list, refresh layout, reply and
 * comment input, audio control, title and class selector, from views found by id under the given
 * root, and unbind nulls them all. Each lookup is required, so the layout must contain every id or
 * construction throws.
 */
package com.cyrevel.wisdom.cloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the view fields of ClassDynamicActivity to the views of its layout and clears them in unbind.
 */
public class ClassDynamicActivity_ViewBinding<T extends ClassDynamicActivity> implements Unbinder {
    /**
     * Cleared in unbind; a null here means the bindings are already gone.
     */
    protected T target;

    @UiThread
    public ClassDynamicActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Lookups run in field order; the first missing or mistyped view throws and leaves later
        // fields unset.
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        // The reply button is bound as an AutoRelativeLayout, so the field's type must accept that
        // class.
        target.replyButton = Utils.findRequiredViewAsType(source, R.id.reply_view, "field 'replyButton'", AutoRelativeLayout.class);
        // Two different recycler views are bound: recycler_view here and class_recycler_view for
        // mClassSelectRecyclerView, so the fields must not be swapped.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
        target.commentSpace = Utils.findRequiredViewAsType(source, R.id.comment_edit_view, "field 'commentSpace'", RelativeLayout.class);
        target.commentEditText = Utils.findRequiredViewAsType(source, R.id.comment_edit_text, "field 'commentEditText'", EditText.class);
        target.audioView = Utils.findRequiredViewAsType(source, R.id.bottom_audio_view, "field 'audioView'", PlayAudioRecordBottomControl.class);
        target.classDynamicTitle = Utils.findRequiredViewAsType(source, R.id.class_dynamic_title, "field 'classDynamicTitle'", TextView.class);
        target.mClassSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.class_recycler_view, "field 'mClassSelectRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backArrow = null;
        target.replyButton = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.emptyView = null;
        target.fragmentContainer = null;
        target.commentSpace = null;
        target.commentEditText = null;
        target.audioView = null;
        target.classDynamicTitle = null;
        target.mClassSelectRecyclerView = null;

        // The activity reference is dropped last, after the fields, so the guard above works on
        // the next call.
        this.target = null;
    }
}
