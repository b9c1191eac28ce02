/*
 * Lists the topics of one catalog entry as checkable rows, so a teacher can pick topics and hand
 * the choice back on submit. onCreate reads the entry and the earlier choices from the arguments.
 * initViews builds the shown list, pre-checks topics chosen earlier and records their ids so
 * backing out can restore them. The adapter callback, the select-all toggle and submit all work on
 * topicBeanList and keep the select-all icon and count label in step. Tapping an image opens a
 * browser with a shared-element transition; on return, onActivityReenter, scrollToPosition and the
 * exit callback share adapterPos, attachPos and imageAniming to match the returning image to its
 * thumbnail.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.cyrevel.wisdom.adapter.TeacherSelectTopicListRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicModelBean;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.event.AudioPauseEventMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class TeacherChooseTopicFragment extends BaseFragment implements View.OnClickListener, RecycleCommonAdapter.OnItemClickListener, TeacherSelectTopicListRecyclerAdapter.TeacherSelectTopicAdapterListener {
    /**
     * Check flags on these topics are what counting, select-all and submit read.
     */
    private List<TopicBean> topicBeanList = new ArrayList<>();
    private boolean isAllSelect = false;

    /**
     * Items of the earlier entry whose model type matches this catalog entry; stays empty when
     * none matches.
     */
    private List<TopicBean> selectedList = new ArrayList<>();

    private List<TopicModelBean> selectedCatalogList = new ArrayList<>();

    @BindView(R.id.back_arrow)
    ImageView backArrow;

    @BindView(R.id.submit_button)
    TextView completeButton;

    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;

    @BindView(R.id.all_topic_check_state)
    ImageView allSelect;

    @BindView(R.id.select_number_text)
    TextView selectNumberText;

    @BindView(R.id.bottom_audio_view)
    PlayAudioRecordBottomControl audioView;

    private TopicModelBean topicCatalogBean;

    private TeacherSelectTopicListRecyclerAdapter adapter;

    /**
     * Both beans go into the arguments Bundle, which onCreate reads back under the same keys.
     */
    public static TeacherChooseTopicFragment newInstance(TopicModelBean bean, ArrayList<TopicModelBean> selectedList) {
        TeacherChooseTopicFragment selectTeacherTopicFragment = new TeacherChooseTopicFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("TopicCatalogBean", bean);
        bundle.putParcelableArrayList("SelectedList", selectedList);
        selectTeacherTopicFragment.setArguments(bundle);
        return selectTeacherTopicFragment;
    }

    private PostHomeworkFragment.PostHomeworkListener listener;

    public void setListener(PostHomeworkFragment.PostHomeworkListener l) {
        this.listener = l;
    }

    /**
     * Exercise ids checked when the screen opened; resetSelectedList uses them to undo changes
     * when the teacher backs out.
     */
    private List<String> selectedIdList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Each argument is read only when its key is present, so a missing key leaves the field at
        // its default: null for the catalog bean, an empty list for the selection.
        if (null != bundle && bundle.containsKey("TopicCatalogBean")) {
            topicCatalogBean = bundle.getParcelable("TopicCatalogBean");
        }

        if (null != bundle && bundle.containsKey("SelectedList")) {
            selectedCatalogList = bundle.getParcelableArrayList("SelectedList");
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
        if (null != topicCatalogBean) {
            topicBeanList = CommonUtils.initDataBaseTopicBeanList(topicCatalogBean.getItemlist(), 1);
        }

        // Check flags must be set before the adapter gets the list and before the select-all state
        // and count are computed below.
        setTopicBeanListSelectState();

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topicRecyclerView.setLayoutManager(layoutManager);
        adapter = new TeacherSelectTopicListRecyclerAdapter(getActivity(), this);
        topicRecyclerView.setAdapter(adapter);

        adapter.setDataList(topicBeanList);

        isAllSelect = isAllTopicSelected();

        if (isAllSelect) {
            allSelect.setImageResource(R.drawable.database_topic_all_selected);
        } else {
            allSelect.setImageResource(R.drawable.database_topic_all_unselect);
        }

        setSelectNumber();

        // Runs when the image browser returns and swaps the shared element for the thumbnail of
        // the image last shown there. It acts only after scrollToPosition has set imageAniming and
        // a view holder, then clears the flag and adapterPos so a later return without a new tap
        // maps nothing.
        ActivityCompat.setExitSharedElementCallback(getActivity(), new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                Log.v("test", "onMapSharedElements");
                if (viewHolder == null || adapterPos == -1 || attachPos == -1 || !imageAniming) {
                    return;
                }
                String attUrl = getAttachUrl();
                // Only a thumbnail whose tag equals the image URL is found; when none is on
                // screen, the map is left unchanged.
                imageView = viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).findViewWithTag(attUrl);

                if (imageView != null)
                    sharedElements.put(names.get(0), imageView);

                imageAniming = false;
                adapterPos = -1;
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
                // Restores the catalog items' check flags to those recorded on opening, so toggles
                // made here are undone before leaving.
                resetSelectedList();
                getActivity().onBackPressed();
                break;
            case R.id.submit_button:
                // The screen closes only when the helper returns true; otherwise it stays open.
                boolean result = onSelectComplete();
                if (result) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.all_topic_check_state:
                // Sets every topic to the opposite of the current select-all state. The whole list
                // and the count are then redrawn, because every row may have changed.
                if (isAllSelect) {
                    isAllSelect = false;
                    allSelect.setImageResource(R.drawable.database_topic_all_unselect);
                    setAllTopicSelectState(false);
                } else {
                    isAllSelect = true;
                    allSelect.setImageResource(R.drawable.database_topic_all_selected);
                    setAllTopicSelectState(true);
                }
                adapter.notifyDataSetChanged();
                setSelectNumber();
                break;
        }
    }

    private boolean onSelectComplete() {
        // Passes the shown topics, the earlier choices, this entry and the listener to
        // SelectTopicHandleUtils; its boolean decides whether the screen closes.
        return SelectTopicHandleUtils.onSelect(topicBeanList, selectedCatalogList, topicCatalogBean, listener);
    }

    private void setTopicBeanListSelectState() {
        // Takes the item list of the first earlier entry whose model type equals this entry's; any
        // later match is ignored.
        for (TopicModelBean bean : selectedCatalogList) {
            if (bean.getModelType().equals(topicCatalogBean.getModelType())) {
                selectedList = bean.getItemlist();
                break;
            }
        }

        // Every earlier pick is compared with every shown topic. An id that matches several shown
        // topics checks each one and is recorded once per match.
        for (TopicBean selectedTopic : selectedList) {
            for (TopicBean shownTopic : topicBeanList) {
                if (selectedTopic.getExerciseId().equals(shownTopic.getExerciseId())) {
                    shownTopic.setChecked(true);
                    selectedIdList.add(selectedTopic.getExerciseId());
                }
            }
        }
    }

    public boolean isAllTopicSelected() {
        boolean allSelect = true;
        for (TopicBean bean : topicBeanList) {
            if (!bean.isChecked()) {
                allSelect = false;
                break;
            }
        }
        return allSelect;
    }

    public void setAllTopicSelectState(boolean select) {
        for (TopicBean bean : topicBeanList) {
            bean.setChecked(select);
        }
    }

    /**
     * Counts checked topics on every call. Zero clears the label; otherwise the count is placed
     * inside a fixed label, so three checked topics show 3.
     */
    public void setSelectNumber() {
        int number = 0;
        for (TopicBean bean : topicBeanList) {
            if (bean.isChecked()) {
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
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onDestroyView() {
        // Clearing the exit callback and the held views stops the activity from keeping references
        // into this fragment's destroyed views.
        ActivityCompat.setExitSharedElementCallback(getActivity(), null);
        viewHolder = null;
        imageView = null;
        super.onDestroyView();
    }

    @Override
    public void onTopicClick(TopicBean bean) {

    }

    @Override
    public void onTopicSelect() {
        if (isAllTopicSelected()) {
            isAllSelect = true;
            allSelect.setImageResource(R.drawable.database_topic_all_selected);
        } else {
            isAllSelect = false;
            allSelect.setImageResource(R.drawable.database_topic_all_unselect);
        }
        setSelectNumber();
    }

    /**
     * Shared-element state: adapterPos is the tapped topic's row and attachPos the index among
     * that topic's image attachments; -1 marks either as unset.
     */
    private View imageView;
    private RecycleCommonViewHolder viewHolder;
    private int adapterPos = -1;
    private int attachPos = -1;
    private AttachBean attachBean;

    @Override
    public void onAttachClick(int adapterPos, View view, AttachBean bean, List<AttachBean> attachBeanList) {
        // Only image and audio attachments act. For audio, a non-empty URL is played ahead of the
        // local file path.
        if (bean.getFileType().equals("image")) {
            this.adapterPos = adapterPos;
            this.attachBean = bean;

            Intent intent = new Intent(getActivity(), BrowseImageFileActivity.class);
            Bundle bundle = new Bundle();
            ArrayList<AttachBean> imageAttachList = new ArrayList<>();
            // The browser gets only the image attachments, so its start index is the tapped bean's
            // place among images. For example, with attachments audio, image, image and the second
            // image tapped, the start index is 1.
            imageAttachList = CommonUtils.getAttachBeanTypeList(attachBeanList, "image");
            int attachBeanIndex = CommonUtils.getAttachBeanIndex(imageAttachList, bean);
            bundle.putInt("initImageBrowsePosition", attachBeanIndex);
            bundle.putSerializable("filePathList", imageAttachList);
            intent.putExtras(bundle);
            // The tapped view becomes the shared element, named by the image URL; getAttachUrl
            // later yields the same URL to find the thumbnail again.
            ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, bean.getUrl());

            ActivityCompat.startActivity(getActivity(),
                    intent,
                    options.toBundle());
        } else if (bean.getFileType().equals("audio")) {
            audioView.showAudioBottomView();
            if (!TextUtils.isEmpty(bean.getUrl())) {
                audioView.startAudioFileUrl(bean.getUrl());
            } else {
                audioView.startAudioFileUrl(bean.getFileSdCardPath());
            }
        }
    }

    public List<TopicBean> getCurrentSelectedList() {
        List<TopicBean> selectedList = new ArrayList<>();
        for (TopicBean bean : topicBeanList) {
            if (bean.isChecked()) {
                selectedList.add(bean);
            }
        }
        return selectedList;
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().post(new AudioPauseEventMessage(1));
    }

    public void resetSelectedList() {
        if (topicCatalogBean == null) {
            return;
        }
        // All items are cleared first, then those whose id was recorded on opening are checked
        // again. For example, recorded ids {a} with items a, b, c leave only a checked, even if b
        // was checked since.
        for (TopicBean bean : topicCatalogBean.getItemlist()) {
            bean.setChecked(false);
        }

        for (String id : selectedIdList) {
            for (TopicBean bean : topicCatalogBean.getItemlist()) {
                if (id.equals(bean.getExerciseId())) {
                    bean.setChecked(true);
                }
            }
        }
    }

    /**
     * The parameter indexes all attachments of the topic, while the attachPos field indexes image
     * attachments only.
     */
    public void scrollToPosition(int attachPos) {
        // The holder is found only if that row is currently laid out; otherwise nothing scrolls
        // and no transition is postponed.
        viewHolder = (RecycleCommonViewHolder) topicRecyclerView.findViewHolderForAdapterPosition(adapterPos);

        LinearLayoutManager layoutManager = null != viewHolder
                ? (LinearLayoutManager) viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).getLayoutManager()
                : null;
        if (null != viewHolder && null != layoutManager) {
            int firstItem = layoutManager.findFirstVisibleItemPosition();
            int lastItem = layoutManager.findLastVisibleItemPosition();
            Log.v("test", "attachPos:" + attachPos + ",firstItem:" + firstItem + ",lastItem:" + lastItem);

            // At or before the first visible item, or past the last one, the list jumps to the
            // position. Inside the visible range, it scrolls by that child's left edge. For
            // example, with firstItem 2 and attachPos 4, the child at index 2 is used.
            if (attachPos <= firstItem) {
                Log.v("test", "滚动：scrollToPosition，position" + attachPos);
                viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).scrollToPosition(attachPos);
            } else if (attachPos <= lastItem) {
                int left = viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).getChildAt(attachPos - firstItem).getLeft();
                Log.v("test", "滚动：scrollBy，left" + left);
                viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).scrollBy(left, 0);
            } else {
                Log.v("test", "滚动：scrollToPosition，position" + attachPos);
                viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).scrollToPosition(attachPos);
            }

            imageAniming = true;

            // Holds back the returning transition until the attachment list has scrolled and laid
            // out, so the shared element lands on the right thumbnail.
            getActivity().supportPostponeEnterTransition();
            viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    Log.v("test", "onPreDraw");
                    // 此处一定要removeOnPreDrawListener，否则会一直重新measure与布局，导致界面一直闪动。
                    viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).getViewTreeObserver().removeOnPreDrawListener(this);
                    viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).requestLayout();
                    getActivity().supportStartPostponedEnterTransition();
                    return true;
                }
            });
        }
    }

    private boolean imageAniming = false;

    /**
     * Reads the adapterPos row and the image-only index attachPos, and stores the bean it finds in
     * attachBean. Both positions must be valid, or the list lookups throw.
     */
    public String getAttachUrl() {
        TopicBean topic = topicBeanList.get(adapterPos);
        List<AttachBean> attachBeanList = topic.getAttachBeanList();
        List<AttachBean> typeList = CommonUtils.getAttachBeanTypeList(attachBeanList, "image");
        attachBean = typeList.get(attachPos);
        return attachBean.getUrl();
    }

    public void onActivityReenter(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (adapterPos == -1) return;

            Bundle bundle = data.getExtras();
            if (null != bundle && bundle.containsKey("ImageIndex")) {
                int attachPos = bundle.getInt("ImageIndex");
                this.attachPos = attachPos;
                // Converts the browser's image-only index into an index in the full attachment
                // list. For example, with attachments audio, image, image and ImageIndex 1, the
                // second image is at full index 2.
                List<AttachBean> attachList = topicBeanList.get(adapterPos).getAttachBeanList();
                scrollToPosition(attachList.indexOf(CommonUtils.getAttachBeanTypeList(attachList, "image").get(attachPos)));
            }
        }
    }
}
