/*
 * Butter Knife binding that fills the fragment's annotated view fields from the inflated layout
 * and clears them again. The constructor looks up each id under source and casts it to the field's
 * type, failing with an exception that names the field if a view is missing or of the wrong type.
 * unbind nulls every bound field and then the target, so a second call throws
 * IllegalStateException. The fragment's onCreateView creates this binding through ButterKnife.bind
 * before initView uses any of the fields.
 */
package com.cyrevel.wisdom.course.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.wisdom.cloud.R;

public class PlayLocalResourceVideoFragment_ViewBinding<T extends PlayLocalResourceVideoFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PlayLocalResourceVideoFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field name is used only in the error message when the lookup fails.
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideoView'", VideoView.class);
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
        // The target is null after a previous unbind, which makes a repeated unbind an error
        // rather than a silent no-op.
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
