/*
 * Binds the five view fields of PlayAudioRecordPoemControl by id and clears them again later.
 * ButterKnife.bind creates this binding and returns it as the Unbinder that the control stores.
 */
package com.cyrevel.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class PlayAudioRecordPoemControl_ViewBinding<T extends PlayAudioRecordPoemControl> implements Unbinder {
    protected T target;

    @UiThread
    public PlayAudioRecordPoemControl_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when an id is missing or has
        // another view type, so a layout without these views fails at bind time.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", AutoRelativeLayout.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.audio_seekbar, "field 'seekBar'", SeekBar.class);
        target.playButton = Utils.findRequiredViewAsType(source, R.id.audio_play_button, "field 'playButton'", ImageView.class);
        target.currentTime = Utils.findRequiredViewAsType(source, R.id.current_time, "field 'currentTime'", TextView.class);
        target.totalTime = Utils.findRequiredViewAsType(source, R.id.total_time, "field 'totalTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rootView = null;
        target.seekBar = null;
        target.playButton = null;
        target.currentTime = null;
        target.totalTime = null;

        this.target = null;
    }
}
