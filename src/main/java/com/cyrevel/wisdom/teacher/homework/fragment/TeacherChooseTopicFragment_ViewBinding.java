/*
 * Finds the six views of the topic-picking fragment in its inflated layout and stores them in the
 * fragment's fields, failing if an id is absent or has the wrong type. No click listeners are
 * attached here, because that fragment wires its own. unbind sets each field to null and then
 * drops the target, so it may be called only once per binding.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.wisdom.cloud.R;

public class TeacherChooseTopicFragment_ViewBinding<T extends TeacherChooseTopicFragment> implements Unbinder {
    protected T target;

    @UiThread
    public TeacherChooseTopicFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.completeButton = Utils.findRequiredViewAsType(source, R.id.submit_button, "field 'completeButton'", TextView.class);
        target.topicRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_recycler_view, "field 'topicRecyclerView'", RecyclerView.class);
        target.allSelect = Utils.findRequiredViewAsType(source, R.id.all_topic_check_state, "field 'allSelect'", ImageView.class);
        target.selectNumberText = Utils.findRequiredViewAsType(source, R.id.select_number_text, "field 'selectNumberText'", TextView.class);
        target.audioView = Utils.findRequiredViewAsType(source, R.id.bottom_audio_view, "field 'audioView'", PlayAudioRecordBottomControl.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because the first one cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.backArrow = null;
        target.completeButton = null;
        target.topicRecyclerView = null;
        target.allSelect = null;
        target.selectNumberText = null;
        target.audioView = null;

        // The target is cleared last so the check above can detect a repeat call.
        this.target = null;
    }
}
