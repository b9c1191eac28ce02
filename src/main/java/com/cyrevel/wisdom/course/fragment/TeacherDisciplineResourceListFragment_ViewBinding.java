/*
 * ButterKnife binding for the fragment: the constructor fills its seven @BindView fields from the
 * inflated root view, and unbind nulls them again. An instance binds one fragment once and can be
 * unbound only once.
 */
package com.cyrevel.wisdom.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.cloud.R;

public class TeacherDisciplineResourceListFragment_ViewBinding<T extends TeacherDisciplineResourceListFragment> implements Unbinder {

    protected T target;

    @UiThread
    public TeacherDisciplineResourceListFragment_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, naming the field in the message.
        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.resource_list_recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.courseClass = Utils.findRequiredViewAsType(source, R.id.course_class, "field 'courseClass'", TextView.class);
        target.courseExtras = Utils.findRequiredViewAsType(source, R.id.course_extras, "field 'courseExtras'", TextView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenient_banner, "field 'convenientBanner'", ConvenientBanner.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // After the first unbind the target is null, so a second call fails here instead of
        // silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.backArrow = null;
        target.recyclerView = null;
        target.courseClass = null;
        target.courseExtras = null;
        target.emptyView = null;
        target.swipeRefreshLayout = null;
        target.convenientBanner = null;

        this.target = null;
    }
}
