/*
 * Shows a paged list of the user's mistake topics for one discipline code, loaded in pages of 10
 * through GetNewMistakeListEntry and collected in topicList, which backs the adapter. Refresh,
 * setDisciplineCode and a flagged resume restart from page 1, while load-more continues from the
 * last item's page number. Tapping a topic fetches its detail and opens CheckTopicListActivity
 * with it, and audio attachments play in the bottom control. Tapping an image opens
 * BrowseImageFileActivity with a shared-element transition. On return, onActivityReenter,
 * scrollToPosition and the exit callback share adapterPos, attachPos and imageAniming to map the
 * transition back to the matching thumbnail.
 */
package com.cyrevel.wisdom.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonViewHolder;
import com.cyrevel.wisdom.adapter.TeacherSelectTopicListRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetMistakeAnswerByMistakeIdEntry;
import com.cyrevel.wisdom.entry.GetNewMistakeListEntry;
import com.cyrevel.wisdom.student.activity.CheckTopicListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WrongCollectionLastListFragment extends BaseFragment implements View.OnClickListener, GetNewMistakeListEntry.GetNewMistakeListListener, TeacherSelectTopicListRecyclerAdapter.TeacherSelectTopicAdapterListener, GetMistakeAnswerByMistakeIdEntry.GetMistakeAnswerByMistakeIdListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.bottom_audio_view)
    PlayAudioRecordBottomControl audioView;
    /**
     * True makes the next response replace the list from page 1, and false makes it append.
     * onActivityResult also sets it so that onResume reloads.
     */
    private boolean isRefresh = false;
    /**
     * Stays empty until the arguments or setDisciplineCode supply a code.
     */
    private String disciplineCode = "";
    /**
     * Holds every loaded page in order, and this same instance is handed to the adapter. Each item
     * carries its own page number, which is used to work out the next page to request.
     */
    private List<TopicBean> topicList = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager;
    private TeacherSelectTopicListRecyclerAdapter adapter;
    private GetNewMistakeListEntry getNewMistakeListEntry;
    /**
     * Set on topic click, then replaced by the detail returned from the server before it is
     * opened.
     */
    private TopicBean chosenTopic;
    private GetMistakeAnswerByMistakeIdEntry getMistakeAnswerByMistakeIdEntry;

    /**
     * Stores the code in the arguments so it survives fragment re-creation; onCreate reads it
     * back.
     */
    public static WrongCollectionLastListFragment newInstance(String disciplineCode) {
        WrongCollectionLastListFragment fragment = new WrongCollectionLastListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("disciplineCode", disciplineCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // The default is kept unless the key is present.
            if (bundle.containsKey("disciplineCode"))
                disciplineCode = bundle.getString("disciplineCode");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wrong_collection_last_list_layout, null, false);
        // Must run before initViews, which uses the bound fields.
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    /**
     * Needs the view already created, because it touches the bound audio and empty views. It stops
     * playback and reloads from page 1 for the new code.
     */
    public void setDisciplineCode(String disciplineCode) {
        audioView.closeAudioBottomViewNoAnim();
        this.disciplineCode = disciplineCode;
        isRefresh = true;
        getNewMistakeList();
    }

    private void initViews() {
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new TeacherSelectTopicListRecyclerAdapter(getActivity(), this);
        adapter.setAdapterState(1);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                getNewMistakeList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                getNewMistakeList();
            }
        });
        // Registered on the host activity. While returning from the image browser, it swaps the
        // shared element for the thumbnail that now shows the returned image, but only after
        // scrollToPosition has set imageAniming and both positions are valid. It then clears the
        // flag and adapterPos, so later transitions keep the default mapping.
        ActivityCompat.setExitSharedElementCallback(getActivity(), new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                Log.v("test", "onMapSharedElements");
                if (viewHolder != null && adapterPos != -1 && attachPos != -1 && imageAniming) {

                    String url = getAttachUrl();
                    // Looks for the nested view whose tag equals the attachment URL; if none is
                    // found, the default mapping is kept.
                    imageView = viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).findViewWithTag(url);

                    if (imageView != null)
                        sharedElements.put(names.get(0), imageView);

                    imageAniming = false;
                    adapterPos = -1;
                }
            }
        });
        // First load: isRefresh is false and the list is empty, so page 1 is requested.
        getNewMistakeList();
    }

    /**
     * The entry is created lazily and reused; onDestroyView drops it, so the next call creates a
     * new one. Example: with no refresh and a last item on page 3, page 4 is requested; on refresh
     * or with an empty list, page 1 is requested.
     */
    public void getNewMistakeList() {

        if (getNewMistakeListEntry == null) {
            getNewMistakeListEntry = new GetNewMistakeListEntry(getActivity(), this);
        }

        int pageNo = 1;

        if (!isRefresh && topicList != null && topicList.size() != 0) {
            pageNo = topicList.get(topicList.size() - 1).getPageNo() + 1;
        }
        int userId = getUserModule().getUserId();
        // Shows the loading state until onGetListFinish hides it.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        getNewMistakeListEntry.getNewMistakeList(userId + "", disciplineCode, pageNo, 10);
    }

    @Override
    public void onGetListFinish(String status, String errorMessage, List<TopicBean> topicBeanList) {
        // Clears any earlier special message so it cannot linger on a later empty state.
        emptyView.setEmptyText("");
        // A response that arrives after the fragment has detached is dropped.
        if (getActivity() == null)
            return;
        // isRefresh decides which indicator is finished and whether the old items are dropped
        // before new ones are appended; a failed refresh keeps them.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            // Only these two statuses drop the old items; any other status keeps them.
            if (status.equals("0") || status.equals("-2")) {
                topicList.clear();
            }
            isRefresh = false;
        } else {
            refreshLayout.finishLoadMore();
        }
        emptyView.setVisibility(View.GONE);
        if (status.equals("0")) {
            // A non-empty page is appended; for example, 10 held items plus a page of 10 gives 20.
            if (topicBeanList != null && topicBeanList.size() != 0) {
                topicList.addAll(topicBeanList);
                adapter.setDataList(topicList);
            } else {
                // An empty page clears the adapter only when nothing is loaded yet; otherwise the
                // current items stay. The message is toasted in both cases.
                if (topicList == null || topicList.size() == 0) {
                    adapter.setDataList(new ArrayList<TopicBean>());
                }
                CommonUtils.showShortToast(getActivity(), errorMessage);
            }
        } else {
            if (getActivity() == null)
                return;
            // For other statuses, the UI changes only when nothing is held; with items already
            // shown, the list is left as it was.
            if (topicList == null || topicList.size() == 0) {
                // Status "-2" replaces the empty-state text before the empty state is shown.
                if (TextUtils.equals(status, "-2"))
                    emptyView.setEmptyText("你太棒啦！全部答对了！");
                topicList.clear();
                adapter.setDataList(new ArrayList<TopicBean>());
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                CommonUtils.showShortToast(getActivity(), errorMessage);
            }
        }
    }

    @Override
    public void onClick(View v) {
        this.onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        view.getId();
    }

    public void bindClick() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the pending list request and drops the entry, so a later getNewMistakeList
        // builds a fresh one.
        if (getNewMistakeListEntry != null) {
            getNewMistakeListEntry.cancelEntry();
            getNewMistakeListEntry = null;
        }
    }

    ///////////////////////////////////////////////////////返回的view定位端////////////////////////////////////////////////////
    private View imageView;
    /**
     * The row whose images were browsed; adapterPos is that topic's index in topicList, set in
     * onAttachClick.
     */
    private RecycleCommonViewHolder viewHolder;
    private int adapterPos = -1;
    /**
     * Index among the row's image attachments only, set from the browser's returned ImageIndex.
     */
    private int attachPos = -1;
    private boolean imageAniming = false;

    /**
     * The parameter shadows the field and means the index in the row's full attachment list, not
     * the image index. It brings that item into view in the row's horizontal list and holds the
     * return transition until the next pre-draw.
     */
    public void scrollToPosition(final int attachPos) {

        // If the row is not laid out, the method returns before setting imageAniming, so the exit
        // callback keeps the default mapping.
        viewHolder = (RecycleCommonViewHolder) recyclerView.findViewHolderForAdapterPosition(adapterPos);
        if (viewHolder == null)
            return;
        LinearLayoutManager manager = (LinearLayoutManager) viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).getLayoutManager();

        if (manager == null)
            return;

        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();

        Log.v("test", "attachPos:" + attachPos + ",firstItem:" + firstItem + ",lastItem:" + lastItem);

        // Example: with items 2 to 5 visible, a target of 4 gives movePosition 2, and scrolling by
        // that child's left edge brings it to the start. Targets of 1 or 7 jump with
        // scrollToPosition instead.
        if (attachPos <= firstItem) {
            // 目标位置在第一个可见项之前，直接跳转
            Log.v("test", "滚动：scrollToPosition，position" + attachPos);
            viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).scrollToPosition(attachPos);

        } else if (attachPos <= lastItem) {
            // 目标位置在可见范围内，按该项左边缘的距离横向滚动
            int movePosition = attachPos - firstItem;
            int left = viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).getChildAt(movePosition).getLeft();
            Log.v("test", "滚动：scrollBy，left" + left);
            viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).scrollBy(left, 0);
        } else {
            // 目标位置在最后可见项之后，直接跳转
            Log.v("test", "滚动：scrollToPosition，position" + attachPos);
            viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).scrollToPosition(attachPos);
        }

        // Read by the exit shared-element callback, which resets it.
        imageAniming = true;

        if (getActivity() == null)
            return;

        // The return transition waits until the nested list has drawn after the scroll. The
        // listener removes itself, so it runs only once and then resumes the transition.
        getActivity().supportPostponeEnterTransition();
        viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                Log.v("test", "onPreDraw");
                viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).getViewTreeObserver().removeOnPreDrawListener(this);

                viewHolder.getRecyclerView(R.id.topic_attach_recycler_view).requestLayout();
                getActivity().supportStartPostponedEnterTransition();
                return true;
            }
        });
    }

    /**
     * Filters the topic's attachments down to images and takes the attachPos-th one, also storing
     * it in attachBean. Both positions must be in range. Example: with [audio, image A, image B]
     * and attachPos 1, it returns B's URL.
     */
    public String getAttachUrl() {
        List<AttachBean> imageAttachList = new ArrayList<>();
        imageAttachList = CommonUtils.getAttachBeanTypeList(topicList.get(adapterPos).getAttachBeanList(), "image");

        attachBean = imageAttachList.get(attachPos);
        return attachBean.getUrl();
    }

    /**
     * Converts the returned image index into an index in the full attachment list before
     * scrolling. Example: with [audio, image, image] and ImageIndex 1, it scrolls to index 2. This
     * only happens after onAttachClick has opened an image, because that is what sets attachBean.
     */
    public void onActivityReenter(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (attachBean != null) {
                Bundle bundle = data.getExtras();
                if (bundle != null && bundle.containsKey("ImageIndex")) {
                    attachPos = bundle.getInt("ImageIndex");
                    List<AttachBean> attachList = topicList.get(adapterPos).getAttachBeanList();
                    scrollToPosition(attachList.indexOf(CommonUtils.getAttachBeanTypeList(attachList, "image").get(attachPos)));
                }
            }
        }
    }

    /**
     * The last image opened or resolved; while it is null, onActivityReenter does nothing.
     */
    private AttachBean attachBean;

    @Override
    public void onAttachClick(int position, View view, AttachBean attachBean, List<AttachBean> dataList) {

        if (getActivity() == null)
            return;

        if (attachBean.getFileType().equals("image")) {
            this.adapterPos = position;
            this.attachBean = attachBean;
            Intent intent = new Intent(getActivity(), BrowseImageFileActivity.class);
            Bundle bundle = new Bundle();
            ArrayList<AttachBean> filePaths = new ArrayList<>();
            filePaths = CommonUtils.getAttachBeanTypeList(dataList, "image");
            int initImageBrowsePosition = CommonUtils.getAttachBeanIndex(filePaths, attachBean);
            bundle.putInt("initImageBrowsePosition", initImageBrowsePosition);
            bundle.putSerializable("filePathList", filePaths);
            intent.putExtras(bundle);
            // The transition name is the image URL, which matches the tag lookup in the exit
            // callback.
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, attachBean.getUrl());
            ActivityCompat.startActivity(getActivity(), intent, compat.toBundle());

        } else if (attachBean.getFileType().equals("audio")) {
            audioView.showAudioBottomView();
            if (!TextUtils.isEmpty(attachBean.getUrl())) {
                audioView.startAudioFileUrl(attachBean.getUrl());
            } else {
                audioView.startAudioFileUrl(attachBean.getFileSdCardPath());
            }
        }
    }

    public void onTopicSelect() {

    }

    /**
     * Full detail is fetched before anything is opened, so the click only starts a request.
     */
    public void onTopicClick(TopicBean topic) {
        chosenTopic = topic;
        getMistakeAnswerByMistakeId();
    }

    /**
     * Requires chosenTopic to be set, which onTopicClick does first.
     */
    public void getMistakeAnswerByMistakeId() {

        if (getMistakeAnswerByMistakeIdEntry == null) {
            getMistakeAnswerByMistakeIdEntry = new GetMistakeAnswerByMistakeIdEntry(getActivity(), this);
        }

        int userId = getUserModule().getUserId();
        int mistakeId = chosenTopic.getMistakeId();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        getMistakeAnswerByMistakeIdEntry.getMistakeAnswerByMistakeId(userId + "", mistakeId + "");
    }

    @Override
    public void onMistakeDetailFinish(String status, String errorMessage, TopicBean topic) {

        // The loading state is hidden even if the fragment has detached.
        emptyView.setVisibility(View.GONE);
        if (getActivity() == null)
            return;

        if (status.equals("0")) {
            // A success with no topic does nothing.
            if (topic != null) {
                chosenTopic = topic;
                openMistakeTopicActivity();
            }
        } else {
            CommonUtils.showShortToast(getActivity(), errorMessage);
        }
    }

    /**
     * Wraps the single topic in a list under the key TopicBeanList.
     */
    private void openMistakeTopicActivity() {
        ArrayList<TopicBean> dataList = new ArrayList<>();
        dataList.add(chosenTopic);

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("TopicBeanList", dataList);
        openActivity(CheckTopicListActivity.class, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only after onActivityResult has flagged a deletion. Because the list is cleared
        // first, page 1 is requested, and since isRefresh is now false, the response is appended
        // and load-more is finished.
        if (isRefresh) {
            topicList.clear();
            isRefresh = false;
            getNewMistakeList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the delete request flags a reload, and the reload itself
        // waits for onResume.
        if (resultCode == Activity.RESULT_OK && requestCode == WrongCollectionActivity.Student_Delete_Wrong_Collection_Request) {
            isRefresh = true;
        }
    }
}
