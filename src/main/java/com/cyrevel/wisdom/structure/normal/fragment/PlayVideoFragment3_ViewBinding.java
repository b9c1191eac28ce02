/*
 * Butter Knife binder for PlayVideoFragment3. The constructor looks up the video, back and collect
 * views in source by id and assigns them to the fragment's package-private fields, failing if a
 * view is missing or has the wrong type. unbind nulls those fields and the target, so a second
 * unbind throws IllegalStateException.
 */
package com.cyrevel.wisdom.structure.normal.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.widget.video.VideoPlayerView;

public class PlayVideoFragment3_ViewBinding<T extends PlayVideoFragment3> implements Unbinder {
    protected T target;

    @UiThread
    public PlayVideoFragment3_ViewBinding(T target, View source) {
        this.target = target;

        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideoView'", VideoPlayerView.class);
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
        target.collectImage = Utils.findRequiredViewAsType(source, R.id.resource_sub_collect_image, "field 'collectImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVideoView = null;
        target.titleBack = null;
        target.collectImage = null;

        this.target = null;
    }
}
