/*
 * Binds ClassDynamic2Activity's views to its fields and sends taps on the rank image to the
 * activity's onClick. The constructor finds every view by id and throws an IllegalStateException
 * if one is missing or of the wrong type. unbind reverses each step and throws if called twice.
 */
package com.cyrevel.wisdom.structure.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class ClassDynamic2Activity_ViewBinding<T extends ClassDynamic2Activity> implements Unbinder {
    protected T target;

    /**
     * Kept here because unbind nulls the activity's mIVRank before it removes the listener.
     */
    private View imgRankView;

    @UiThread
    public ClassDynamic2Activity_ViewBinding(final T target, View source) {
        this.target = target;

        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
        target.classDynamicTitle = Utils.findRequiredViewAsType(source, R.id.class_dynamic_title, "field 'classDynamicTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.replyButton = Utils.findRequiredViewAsType(source, R.id.reply_view, "field 'replyButton'", AutoRelativeLayout.class);
        target.commentEditText = Utils.findRequiredViewAsType(source, R.id.comment_edit_text, "field 'commentEditText'", EditText.class);
        // commentSpace comes from rel_comment here, while CircleDetail2Activity's binding takes it
        // from comment_edit_view; the two layouts use different ids for it.
        target.commentSpace = Utils.findRequiredViewAsType(source, R.id.rel_comment, "field 'commentSpace'", RelativeLayout.class);
        target.mClassSelectRecyclerView = Utils.findRequiredViewAsType(source, R.id.class_recycler_view, "field 'mClassSelectRecyclerView'", RecyclerView.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
        target.audioView = Utils.findRequiredViewAsType(source, R.id.bottom_audio_view, "field 'audioView'", PlayAudioRecordBottomControl.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        View view;
        // The one view serves as both a field and a click target, so it is looked up once, and the
        // description names both uses in any missing-view error.
        view = Utils.findRequiredView(source, R.id.img_rank, "field 'mIVRank' and method 'onClick'");
        // The cast is a separate step so that a wrong view type is reported against the field.
        target.mIVRank = Utils.castView(view, R.id.img_rank, "field 'mIVRank'", ImageView.class);
        imgRankView = view;
        // Taps go through the debouncing listener to the activity's onClick, which receives the
        // tapped view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Checked first, so a second unbind fails before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Every field set in the constructor is nulled here, mIVRank included.
        target.backArrow = null;
        target.appBarLayout = null;
        target.classDynamicTitle = null;
        target.recyclerView = null;
        target.replyButton = null;
        target.commentEditText = null;
        target.commentSpace = null;
        target.mClassSelectRecyclerView = null;
        target.fragmentContainer = null;
        target.emptyView = null;
        target.audioView = null;
        target.swipeRefreshLayout = null;
        target.mIVRank = null;

        // Detaching the listener removes the view's reference to the activity, which the anonymous
        // listener holds through target.
        imgRankView.setOnClickListener(null);
        imgRankView = null;

        // Cleared last so the null check above catches any later call.
        this.target = null;
    }
}
