/*
 * Looks up sixteen views in a CircleDetail2Activity's layout and assigns them to its fields, then
 * clears those fields again on unbind. The constructor does every lookup at once, so the
 * activity's fields are filled only once the binding object exists. unbind may run only once; a
 * second call throws. No click or other listeners are attached here, so only field references are
 * managed.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.cloud.R;

/**
 * Generic over T so a subclass of the activity can be bound with the same code; target is the
 * object whose fields are written.
 */
public class CircleDetail2Activity_ViewBinding<T extends CircleDetail2Activity> implements Unbinder {
    protected T target;

    /**
     * Each lookup searches source by id and throws an IllegalStateException naming the field if
     * the view is absent or of the wrong type, so a layout missing any of these ids stops the
     * binding at that line.
     */
    @UiThread
    public CircleDetail2Activity_ViewBinding(T target, View source) {
        this.target = target;

        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.classRecyclerView = Utils.findRequiredViewAsType(source, R.id.class_recycler_view, "field 'classRecyclerView'", RecyclerView.class);
        target.commentEditText = Utils.findRequiredViewAsType(source, R.id.comment_edit_text, "field 'commentEditText'", EditText.class);
        target.commentSpace = Utils.findRequiredViewAsType(source, R.id.comment_edit_view, "field 'commentSpace'", RelativeLayout.class);
        target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'fragmentContainer'", FrameLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycler_empty_view, "field 'emptyView'", RecycleEmptyView.class);
        target.audioView = Utils.findRequiredViewAsType(source, R.id.bottom_audio_view, "field 'audioView'", PlayAudioRecordBottomControl.class);
        target.circleTitleView = Utils.findRequiredViewAsType(source, R.id.circle_title_view, "field 'circleTitleView'", FrameLayout.class);
        target.mIVReply = Utils.findRequiredViewAsType(source, R.id.reply_image, "field 'mIVReply'", ImageView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // mSend and mToolBar are bound as plain View with no cast, so any view type under these
        // ids is accepted.
        target.mSend = Utils.findRequiredView(source, R.id.send_button, "field 'mSend'");
        target.mToolBar = Utils.findRequiredView(source, R.id.tool_bar, "field 'mToolBar'");
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
        target.mLLTitle = Utils.findRequiredViewAsType(source, R.id.lin_title, "field 'mLLTitle'", LinearLayout.class);
        target.mRLComment = Utils.findRequiredViewAsType(source, R.id.rel_comment, "field 'mRLComment'", RelativeLayout.class);
    }
    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local so the null check and the clearing work on the same reference.
        T target = this.target;
        // A second call finds target already null and throws, so callers must make sure unbind
        // runs once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling each field drops the activity's references to the views while the activity
        // object itself lives on.
        target.backArrow = null;
        target.recyclerView = null;
        target.classRecyclerView = null;
        target.commentEditText = null;
        target.commentSpace = null;
        target.fragmentContainer = null;
        target.emptyView = null;
        target.audioView = null;
        target.circleTitleView = null;
        target.mIVReply = null;
        target.swipeRefreshLayout = null;
        target.mSend = null;
        target.mToolBar = null;
        target.appBarLayout = null;
        target.mLLTitle = null;
        target.mRLComment = null;

        // Cleared last, which is what makes a later unbind throw.
        this.target = null;
    }
}
