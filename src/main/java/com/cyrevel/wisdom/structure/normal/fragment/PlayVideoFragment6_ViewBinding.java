/*
 * Binds the fragment's video player, its controller widgets and the collect icon to the target's
 * fields when constructed, and clears them on unbind. The constructor looks up each view by id in
 * the given root view and casts it to the field's type. unbind nulls the same ten fields, so the
 * two lists must be kept in step whenever a field is added or removed.
 */
package com.cyrevel.wisdom.structure.normal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pili.pldroid.player.widget.PLVideoView;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.cloud.R;

public class PlayVideoFragment6_ViewBinding<T extends PlayVideoFragment6> implements Unbinder {
    protected T target;

    @UiThread
    public PlayVideoFragment6_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws at once if the id is absent from the root view or the view is not of
        // the requested class, so a layout lacking any of these ids fails here rather than later
        // with a null field.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideoView'", PLVideoView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.recycle_empty_view, "field 'emptyView'", RecycleEmptyView.class);
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
        target.videoPlay = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'videoPlay'", ImageView.class);
        target.videoSeekbar = Utils.findRequiredViewAsType(source, R.id.video_seekbar, "field 'videoSeekbar'", SeekBar.class);
        target.currentTime = Utils.findRequiredViewAsType(source, R.id.video_current_time, "field 'currentTime'", TextView.class);
        target.totalTime = Utils.findRequiredViewAsType(source, R.id.video_total_time, "field 'totalTime'", TextView.class);
        target.videoFullScreen = Utils.findRequiredViewAsType(source, R.id.video_full_screen, "field 'videoFullScreen'", ImageView.class);
        target.videoController = Utils.findRequiredViewAsType(source, R.id.video_control, "field 'videoController'", RelativeLayout.class);
        target.collectImage = Utils.findRequiredViewAsType(source, R.id.resource_sub_collect_image, "field 'collectImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call is rejected, because the last step below nulls the stored target, so
        // unbind can run only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mVideoView = null;
        target.emptyView = null;
        target.titleBack = null;
        target.videoPlay = null;
        target.videoSeekbar = null;
        target.currentTime = null;
        target.totalTime = null;
        target.videoFullScreen = null;
        target.videoController = null;
        target.collectImage = null;

        this.target = null;
    }
}
