/*
 * Lets ButterKnife fill the two buttons, refresh layout and list of TeacherClassManagementFragment
 * from the given view tree, and clears them in unbind. Each lookup throws, naming the field, when
 * an id is missing or the view has another type. A second unbind throws IllegalStateException
 * because target is already null.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binds the view fields of TeacherClassManagementFragment to the views of its layout and clears them in unbind.
 */
public class TeacherClassManagementFragment_ViewBinding<T extends TeacherClassManagementFragment> implements Unbinder {
    /**
     * Non-null only between construction and unbind; null marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public TeacherClassManagementFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The fragment's layout must contain all four ids with these types. The ids and types must
        // match the fragment's @BindView declarations.
        target.joinClassButton = Utils.findRequiredViewAsType(source, R.id.join_class_button, "field 'joinClassButton'", TextView.class);
        target.createClassButton = Utils.findRequiredViewAsType(source, R.id.create_class_button, "field 'createClassButton'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.joinClassButton = null;
        target.createClassButton = null;
        target.refreshLayout = null;
        target.recyclerView = null;

        this.target = null;
    }
}
