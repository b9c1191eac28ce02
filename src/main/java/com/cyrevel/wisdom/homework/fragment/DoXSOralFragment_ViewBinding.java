/*
 * Binds the oral-practice fragment's views to its fields: recording and playback controls, score,
 * evaluation text, four Chinese text lines, a translate button and the topic list. The constructor
 * looks up each required id in `source` and stores the typed view on the fragment. `unbind` clears
 * the same fields and then the fragment reference, so it works only once.
 */
package com.cyrevel.wisdom.homework.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class DoXSOralFragment_ViewBinding<T extends DoXSOralFragment> implements Unbinder {
    /**
     * Null once `unbind` has run; that is how later calls detect the cleared state.
     */
    protected T target;

    /**
     * Lookups throw when an id is absent from `source` or its view is not the requested class. The
     * quoted field name identifies the failing binding.
     */
    @UiThread
    public DoXSOralFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.topicRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_recycler_view, "field 'topicRecyclerView'", RecyclerView.class);
        target.recordVoice = Utils.findRequiredViewAsType(source, R.id.record_voice, "field 'recordVoice'", ImageView.class);
        target.studentScore = Utils.findRequiredViewAsType(source, R.id.student_score, "field 'studentScore'", TextView.class);
        target.studentScoreView = Utils.findRequiredViewAsType(source, R.id.student_score_view, "field 'studentScoreView'", AutoRelativeLayout.class);
        target.clickButton = Utils.findRequiredViewAsType(source, R.id.click_button, "field 'clickButton'", TextView.class);
        target.playRecordVoice = Utils.findRequiredViewAsType(source, R.id.play_record_voice, "field 'playRecordVoice'", ImageView.class);
        target.playRecordVoiceView = Utils.findRequiredViewAsType(source, R.id.play_record_voice_view, "field 'playRecordVoiceView'", AutoRelativeLayout.class);
        target.evaluationText = Utils.findRequiredViewAsType(source, R.id.evaluation_text, "field 'evaluationText'", TextView.class);
        target.analyseText = Utils.findRequiredViewAsType(source, R.id.analyse_text, "field 'analyseText'", TextView.class);
        // The four Chinese text views come from four separate ids and are bound in the same
        // numbered order.
        target.chineseText1 = Utils.findRequiredViewAsType(source, R.id.chinese_text1, "field 'chineseText1'", TextView.class);
        target.chineseText2 = Utils.findRequiredViewAsType(source, R.id.chinese_text2, "field 'chineseText2'", TextView.class);
        target.chineseText3 = Utils.findRequiredViewAsType(source, R.id.chinese_text3, "field 'chineseText3'", TextView.class);
        target.chineseText4 = Utils.findRequiredViewAsType(source, R.id.chinese_text4, "field 'chineseText4'", TextView.class);
        target.chineseEvaluationView = Utils.findRequiredViewAsType(source, R.id.chinese_evaluation_view, "field 'chineseEvaluationView'", AutoLinearLayout.class);
        // The field name differs from its id: `translateButton` is bound from `R.id.translate`.
        target.translateButton = Utils.findRequiredViewAsType(source, R.id.translate, "field 'translateButton'", TextView.class);
        target.recordVoiceText = Utils.findRequiredViewAsType(source, R.id.record_voice_text, "field 'recordVoiceText'", TextView.class);
        target.recordVoiceView = Utils.findRequiredViewAsType(source, R.id.record_voice_view, "field 'recordVoiceView'", AutoRelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call throws instead of silently repeating the clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.topicRecyclerView = null;
        target.recordVoice = null;
        target.studentScore = null;
        target.studentScoreView = null;
        target.clickButton = null;
        target.playRecordVoice = null;
        target.playRecordVoiceView = null;
        target.evaluationText = null;
        target.analyseText = null;
        target.chineseText1 = null;
        target.chineseText2 = null;
        target.chineseText3 = null;
        target.chineseText4 = null;
        target.chineseEvaluationView = null;
        target.translateButton = null;
        target.recordVoiceText = null;
        target.recordVoiceView = null;

        // Clearing `target` after the fields is what arms the guard for any later call.
        this.target = null;
    }
}
