/*
 * Fills the oral-topic contents fragment's view fields from its inflated layout and attaches one
 * click handler, then undoes both on unbind. The constructor looks up each required view by id and
 * casts it to the field's type. Only the auto-select row gets a listener, and that row is also
 * kept in linSelectAutoView so unbind can detach it. unbind works once: it nulls target, so a
 * second call throws.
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

public class TeacherChooseOralTopicContentsFragment_ViewBinding<T extends TeacherChooseOralTopicContentsFragment> implements Unbinder {
	/**
	 * The fragment whose fields are filled; set to null by unbind, which is how a repeated unbind
	 * is detected.
	 */
	protected T target;

	/**
	 * Held separately because unbind nulls target.mLLSelectAuto before it removes the listener, so
	 * it cannot reach the row through the fragment.
	 */
	private View linSelectAutoView;

	@UiThread
	public TeacherChooseOralTopicContentsFragment_ViewBinding(final T target, View source) {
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
		View view;
		// The description names both the field and the click method, so a lookup failure for this
		// id reports both uses.
		view = Utils.findRequiredView(source, R.id.lin_select_auto, "field 'mLLSelectAuto' and method 'onClick'");
		target.mLLSelectAuto = Utils.castView(view, R.id.lin_select_auto, "field 'mLLSelectAuto'", LinearLayout.class);
		linSelectAutoView = view;
		// The debouncing wrapper filters rapid repeated taps before forwarding them, so
		// target.onClick is not run several times for one burst of clicks.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.mTVAutoSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_num_select, "field 'mTVAutoSelectNum'", TextView.class);
		target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		// Guards against a second unbind, and against unbind after the fields were already
		// released.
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
		target.mLLSelectAuto = null;
		target.mTVAutoSelectNum = null;
		target.mRadioGroup = null;

		// Removing the listener drops the anonymous class's captured reference to target, so the
		// row no longer keeps the fragment reachable.
		linSelectAutoView.setOnClickListener(null);
		linSelectAutoView = null;

		this.target = null;
	}
}
