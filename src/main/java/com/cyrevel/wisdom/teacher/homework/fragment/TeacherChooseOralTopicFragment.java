/*
 * Lets a teacher tick oral-practice topics from one catalog and hands the choice back. onCreate
 * reads the catalog and the earlier chosen catalogs from arguments; onCreateView binds views,
 * builds topicBeanList, checks topics chosen before, and lists them through an adapter that
 * reports toggles to onTopicSelect. After each change, the checked flags on topicBeanList drive
 * the all-select icon, isAllSelect and the count label. Submit passes everything to
 * SelectTopicHandleUtils.onSelect and leaves on true, while back restores the entry checks from
 * selectedIdList first. adapterPos, attachPos, imageAniming and viewHolder coordinate a
 * shared-element image transition when an image viewer returns.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.SelectTopicHandleUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonViewHolder;
import com.cyrevel.wisdom.adapter.TeacherSelectOralTopicListRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicModelBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.event.AudioPauseEventMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TeacherChooseOralTopicFragment extends BaseFragment implements View.OnClickListener,
		RecycleCommonAdapter.OnItemClickListener, TeacherSelectOralTopicListRecyclerAdapter.TeacherSelectOralTopicAdapterListener {

	@BindView(R.id.back_arrow)
	ImageView backArrow;
	@BindView(R.id.submit_button)
	TextView completeButton;
	@BindView(R.id.all_topic_check_state)
	ImageView allSelect;
	@BindView(R.id.topic_recycler_view)
	RecyclerView topicRecyclerView;
	@BindView(R.id.select_number_text)
	TextView selectNumberText;
	private TeacherSelectOralTopicListRecyclerAdapter adapter;
	/**
	 * Topics on screen; each element's checked flag is the live selection read by the count, the
	 * all-select state and getCurrentSelectedList.
	 */
	private List<TopicBean> topicBeanList = new ArrayList<>();
	private boolean isAllSelect = false;
	/**
	 * Items of the earlier chosen catalog whose model type matches this one; stays empty when none
	 * matches.
	 */
	private List<TopicBean> selectedList = new ArrayList<>();
	private List<TopicModelBean> selectedCatalogList = new ArrayList<>();
	/**
	 * Exercise ids that were checked on entry, used by resetSelectedList to undo unsubmitted
	 * changes.
	 */
	private List<String> selectedIdList = new ArrayList<>();
	@BindView(R.id.bottom_audio_view)
	PlayAudioRecordBottomControl audioView;
	private TopicModelBean topicCatalogBean;
	private PostHomeworkFragment.PostHomeworkListener listener;
	private RecycleCommonViewHolder viewHolder;
	/**
	 * Index of the topic row whose image is being viewed; -1 means none, and the transition code
	 * and onActivityReenter do nothing.
	 */
	private int adapterPos = -1;
	/**
	 * Index into that topic's image-type attachments, not into all of its attachments.
	 */
	private int attachPos = -1;
	/**
	 * True from scrollToPosition until the exit callback has mapped the shared element.
	 */
	private boolean imageAniming = false;
	private View imageView;
	private AttachBean attachBean;

	public TeacherChooseOralTopicFragment() {
	}

	/**
	 * The two argument keys must match the ones onCreate reads.
	 */
	public static TeacherChooseOralTopicFragment newInstance(TopicModelBean topicCatalogBean, ArrayList<TopicModelBean> selectedList) {
		TeacherChooseOralTopicFragment fragment = new TeacherChooseOralTopicFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("TopicCatalogBean", topicCatalogBean);
		bundle.putParcelableArrayList("SelectedList", selectedList);
		fragment.setArguments(bundle);
		return fragment;
	}

	public void setListener(PostHomeworkFragment.PostHomeworkListener listener) {
		this.listener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = this.getArguments();
		if (bundle != null) {
			if (bundle.containsKey("TopicCatalogBean")) {
				topicCatalogBean = bundle.getParcelable("TopicCatalogBean");
			}
		}
		if (bundle != null) {
			if (bundle.containsKey("SelectedList")) {
				selectedCatalogList = bundle.getParcelableArrayList("SelectedList");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_teacher_choose_topic_layout, null, false);
		ButterKnife.bind(this, view);
		initViews();
		bindClick();
		return view;
	}

	private void initViews() {
		if (topicCatalogBean != null) {
			topicBeanList = CommonUtils.initDataBaseTopicBeanList(topicCatalogBean.getItemlist(), 1);
		}
		// Must run before the adapter receives the list, so rows start with their earlier checks.
		setTopicBeanListSelectState();
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		topicRecyclerView.setLayoutManager(manager);
		adapter = new TeacherSelectOralTopicListRecyclerAdapter(getActivity(), this);
		topicRecyclerView.setAdapter(adapter);
		adapter.setDataList(topicBeanList);
		// An empty topic list counts as all selected, so the icon then shows the selected state.
		isAllSelect = isAllTopicSelected();
		if (isAllSelect) {
			allSelect.setImageResource(R.drawable.database_topic_all_selected);
		} else {
			allSelect.setImageResource(R.drawable.database_topic_all_unselect);
		}
		setSelectNumber();
		// When the activity exit or return transition maps shared elements, the first transition
		// name is pointed at the image whose tag equals the current attachment URL.
		ActivityCompat.setExitSharedElementCallback(getActivity(), new SharedElementCallback() {
			@Override
			public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {//将要退出此activity
				Log.v("test", "onMapSharedElements");
				// Only maps after scrollToPosition has armed imageAniming for a recorded row and
				// image.
				if (viewHolder != null && adapterPos != -1 && attachPos != -1 && imageAniming) {
					//找到跳转的View
					String url = getAttachUrl();
					imageView = viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).findViewWithTag(url);
					if (imageView != null) {
						sharedElements.put(names.get(0), imageView);
					}
					// Cleared so a later, unrelated transition does not reuse this mapping;
					// attachPos is left as it was.
					imageAniming = false;
					adapterPos = -1;
				}
			}
		});
	}

	private void bindClick() {
		backArrow.setOnClickListener(this);
		allSelect.setOnClickListener(this);
		completeButton.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		onClickViewAnimal(v);
	}

	@Override
	protected void onViewClick(View view) {
		super.onViewClick(view);
		switch (view.getId()) {
			case R.id.back_arrow:
				// Reverts the catalog items to their entry checks before leaving, so unsubmitted
				// toggles are not kept.
				resetSelectedList();
				getActivity().onBackPressed();
				break;
			case R.id.submit_button:
				// When onSelect returns false the screen stays open.
				if (onSelectComplete()) {
					getActivity().onBackPressed();
				}
				break;
			case R.id.all_topic_check_state:
				if (isAllSelect) {
					isAllSelect = false;
					allSelect.setImageResource(R.drawable.database_topic_all_unselect);
					setAllTopicSelectState(false);
				} else {
					isAllSelect = true;
					allSelect.setImageResource(R.drawable.database_topic_all_selected);
					setAllTopicSelectState(true);
				}
				// A full refresh, because every row's checked state may have changed.
				adapter.notifyDataSetChanged();
				setSelectNumber();
				break;
		}
	}

	private boolean onSelectComplete() {
		// Returns whether the choice was accepted and the screen may close.
		return SelectTopicHandleUtils.onSelect(topicBeanList, selectedCatalogList, topicCatalogBean, listener);
	}

	/**
	 * Uses the first earlier catalog with the same model type, then checks each shown topic whose
	 * exercise id appears in it; e.g. earlier ids {a, c} and topics a, b, c check a and c and
	 * record [a, c].
	 */
	private void setTopicBeanListSelectState() {
		for (TopicModelBean topicModelBean : selectedCatalogList) {
			if (topicModelBean.getModelType().equals(topicCatalogBean.getModelType())) {
				selectedList = topicModelBean.getItemlist();
				break;
			}
		}
		for (TopicBean selected : selectedList) {
			for (TopicBean topicBean : topicBeanList) {
				if (selected.getExerciseId().equals(topicBean.getExerciseId())) {
					topicBean.setChecked(true);
					selectedIdList.add(selected.getExerciseId());
				}
			}
		}
	}

	//判断是否题目全部被选中
	public boolean isAllTopicSelected() {
		// Returns true for an empty list.
		for (TopicBean topic : topicBeanList) {
			if (!topic.isChecked()) {
				return false;
			}
		}
		return true;
	}

	//全选或全不选
	public void setAllTopicSelectState(boolean select) {
		for (TopicBean topic : topicBeanList) {
			topic.setChecked(select);
		}
	}

	//显示已选题目个数
	public void setSelectNumber() {
		// Counts checked topics; zero clears the label instead of showing a zero count.
		int number = 0;
		for (TopicBean topic : topicBeanList) {
			if (topic.isChecked()) {
				number++;
			}
		}
		if (number == 0) {
			selectNumberText.setText("");
		} else {
			selectNumberText.setText("已选" + number + "题");
		}
	}

	@Override
	public void onDestroyView() {
		// Removes the exit callback so the activity stops referring to this fragment's row and
		// image views once they are gone.
		ActivityCompat.setExitSharedElementCallback(getActivity(), null);
		viewHolder = null;
		imageView = null;
		super.onDestroyView();
	}

	@Override
	public void onItemClick(View view, int position) {
	}

	@Override
	public void onTopicSelect() {
		boolean allSelect = isAllTopicSelected();
		if (allSelect) {
			isAllSelect = true;
			this.allSelect.setImageResource(R.drawable.database_topic_all_selected);
		} else {
			isAllSelect = false;
			this.allSelect.setImageResource(R.drawable.database_topic_all_unselect);
		}
		setSelectNumber();
	}

	/**
	 * Builds a new list on each call, holding the same TopicBean objects that are checked.
	 */
	public List<TopicBean> getCurrentSelectedList() {
		List<TopicBean> currentSelectedList = new ArrayList<>();
		for (TopicBean topic : topicBeanList) {
			if (topic.isChecked()) {
				currentSelectedList.add(topic);
			}
		}
		return currentSelectedList;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Posts an AudioPauseEventMessage on the default EventBus whenever the fragment pauses,
		// for any subscriber that plays audio.
		EventBus.getDefault().post(new AudioPauseEventMessage(1));
	}

	public void resetSelectedList() {
		if (topicCatalogBean == null) {
			return;
		}
		// Clears every catalog item first, then re-checks only the ids recorded on entry.
		for (TopicBean topicBean : topicCatalogBean.getItemlist()) {
			topicBean.setChecked(false);
		}
		for (String id : selectedIdList) {
			for (TopicBean topicBean : topicCatalogBean.getItemlist()) {
				if (id.equals(topicBean.getExerciseId())) {
					topicBean.setChecked(true);
				}
			}
		}
	}

	public void scrollToPosition(int position) {
		// The row is looked up by adapterPos; the position argument is the image index inside that
		// row's horizontal list.
		viewHolder = (RecycleCommonViewHolder) topicRecyclerView.findViewHolderForAdapterPosition(adapterPos);
		LinearLayoutManager layoutManager = viewHolder == null ? null
				: (LinearLayoutManager) viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).getLayoutManager();
		//滚动到指定位置
		if (viewHolder != null && layoutManager != null) {
			int firstItem = layoutManager.findFirstVisibleItemPosition();
			int lastItem = layoutManager.findLastVisibleItemPosition();
			Log.v("test", "attachPos:" + position + ",firstItem:" + firstItem + ",lastItem:" + lastItem);
			// Three cases: at or before the first visible image, or past the last, use
			// scrollToPosition; when visible, scroll by its left offset to bring it to the start,
			// e.g. first 2, last 5, position 4 uses child 2.
			if (position <= firstItem) {
				Log.v("test", "滚动：scrollToPosition，position" + position);
				viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).scrollToPosition(position);
			} else if (position <= lastItem) {
				int left = viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).getChildAt(position - firstItem).getLeft();
				Log.v("test", "滚动：scrollBy，left" + left);
				viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).scrollBy(left, 0);
			} else {
				Log.v("test", "滚动：scrollToPosition，position" + position);
				viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).scrollToPosition(position);
			}
			//布局文件稍后再拿，所以先关闭掉动画，等布局文件拿到之后再重新调用
			imageAniming = true;
			getActivity().supportPostponeEnterTransition();
			//监听图片布局创建的方法，用来设置共享View,自定义Transition
			viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				@Override
				public boolean onPreDraw() {
					Log.v("test", "onPreDraw");
					// Runs once: it removes itself, relayouts the list and resumes the postponed
					// transition; returning true lets the frame draw.
					viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).getViewTreeObserver().removeOnPreDrawListener(this);
					viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).requestLayout();
					getActivity().supportStartPostponedEnterTransition();
					return true;
				}
			});
		}
	}

	public String getAttachUrl() {
		// Throws IndexOutOfBoundsException if adapterPos or attachPos is outside its list; also
		// stores the chosen attachment in attachBean.
		TopicBean topicBean = topicBeanList.get(adapterPos);
		List<AttachBean> list = topicBean.getAttachBeanList();
		List<AttachBean> attachBeanList = CommonUtils.getAttachBeanTypeList(list, "image");
		attachBean = attachBeanList.get(attachPos);
		return attachBean.getUrl();
	}

	public void onActivityReenter(int resultCode, Intent data) {
		// Ignores any result that is not RESULT_OK, or that arrives when no row was recorded.
		if (resultCode != Activity.RESULT_OK || adapterPos == -1) {
			return;
		}
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			if (bundle.containsKey("ImageIndex")) {
				// "ImageIndex" from the returned extras becomes attachPos before scrolling, so
				// getAttachUrl later picks that image.
				attachPos = bundle.getInt("ImageIndex");
				scrollToPosition(attachPos);
			}
		}
	}
}
