/*
 * Lets ButterKnife fill the four view fields of StudentClassDynamicFragment from the given view
 * tree, and clears them in unbind. Each lookup throws, naming the field, when an id is missing or
 * the view has another type. A second unbind throws IllegalStateException because target is
 * already null.
 */
package com.cyrevel.wisdom.student.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.wisdom.cloud.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the view fields of StudentClassDynamicFragment to the views of its layout and clears them in unbind.
 */
public class StudentClassDynamicFragment_ViewBinding<T extends StudentClassDynamicFragment> implements Unbinder {
    /**
     * Non-null only between construction and unbind; null marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public StudentClassDynamicFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The fragment's layout must contain all four ids with these view types. The ids and types
        // must match the fragment's @BindView declarations.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.topicTip = Utils.findRequiredViewAsType(source, R.id.topic_tip, "field 'topicTip'", TextView.class);
        target.audioView = Utils.findRequiredViewAsType(source, R.id.bottom_audio_view, "field 'audioView'", PlayAudioRecordBottomControl.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshLayout = null;
        target.recyclerView = null;
        target.topicTip = null;
        target.audioView = null;

        this.target = null;
    }
}
