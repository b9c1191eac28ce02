/*
 * Copies this fragment's layout views into its fields by resource id and clears them again on
 * unbind. The constructor finds each view in the given source view and casts it to the field's
 * type, failing if the id is missing or the type differs. The select-auto row also gets a click
 * listener that forwards taps to the fragment's onClick. That row's view is kept in this binding
 * so unbind can detach the listener. unbind may run only once per binding, because a second call
 * finds the target already cleared and throws.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.cloud.R;

public class TeacherChooseTopicContentsFragment_ViewBinding<T extends TeacherChooseTopicContentsFragment> implements Unbinder {
    protected T target;

    /**
     * Holds the clickable row so unbind can remove its listener; it is set only by the
     * constructor.
     */
    private View selectAutoView;

    @UiThread
    public TeacherChooseTopicContentsFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.backArrow = Utils.findRequiredViewAsType(source, R.id.back_arrow, "field 'backArrow'", ImageView.class);
        target.chooseBookText = Utils.findRequiredViewAsType(source, R.id.choose_book_text, "field 'chooseBookText'", TextView.class);
        target.chooseBookView = Utils.findRequiredViewAsType(source, R.id.choose_book_view, "field 'chooseBookView'", AutoRelativeLayout.class);
        target.chooseChapterText = Utils.findRequiredViewAsType(source, R.id.choose_chapter_text, "field 'chooseChapterText'", TextView.class);
        target.chooseChapterView = Utils.findRequiredViewAsType(source, R.id.choose_chapter_view, "field 'chooseChapterView'", AutoRelativeLayout.class);
        target.topicCatalogRecyclerView = Utils.findRequiredViewAsType(source, R.id.topic_catalog_recycler_view, "field 'topicCatalogRecyclerView'", RecyclerView.class);
        target.selectedTopicNumber = Utils.findRequiredViewAsType(source, R.id.selected_topic_number, "field 'selectedTopicNumber'", TextView.class);
        target.selectedTopicNumberView = Utils.findRequiredViewAsType(source, R.id.selected_topic_number_view, "field 'selectedTopicNumberView'", AutoRelativeLayout.class);
        target.goToPost = Utils.findRequiredViewAsType(source, R.id.go_to_post, "field 'goToPost'", TextView.class);
        target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
        // The view is looked up untyped first, so the same instance can be cast into the field and
        // also given the click listener below.
        View view = Utils.findRequiredView(source, R.id.lin_select_auto, "field 'mLLSelectAuto' and method 'onClick'");
        target.mLLSelectAuto = Utils.castView(view, R.id.lin_select_auto, "field 'mLLSelectAuto'", LinearLayout.class);
        selectAutoView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before it calls doClick, so a
        // quick double tap is less likely to reach the fragment twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTVAutoSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_num_select, "field 'mTVAutoSelectNum'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran; failing here stops a second call from touching
        // the cleared listener view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.backArrow = null;
        target.chooseBookText = null;
        target.chooseBookView = null;
        target.chooseChapterText = null;
        target.chooseChapterView = null;
        target.topicCatalogRecyclerView = null;
        target.selectedTopicNumber = null;
        target.selectedTopicNumberView = null;
        target.goToPost = null;
        target.mRadioGroup = null;
        target.mLLSelectAuto = null;
        target.mTVAutoSelectNum = null;

        // Detaching the listener drops the anonymous class's reference to the fragment, so the
        // view no longer keeps the fragment reachable.
        selectAutoView.setOnClickListener(null);
        selectAutoView = null;

        this.target = null;
    }
}
