/*
 * Shows a paged, pull-to-refresh list of class event briefs, requested from GetClassBigEventEntry
 * 20 at a time and collected in eventBriefBeanList, which the adapter displays. A pull refresh
 * asks for page 1 and replaces the list, and load-more asks for the page after the last loaded
 * item's page number. Tapping an image attachment opens BrowseImageFileActivity with a
 * shared-element transition. When onActivityReenter is called with the viewed image index,
 * scrollToPosition scrolls that item's inner attachment list to the image and postpones the return
 * transition, and the exit SharedElementCallback then maps the shared name to the thumbnail found
 * by its URL tag. A separate tip request fills a new-message banner on every resume and refresh,
 * and an EventBus message whose what is 1 reloads the list.
 */
package com.cyrevel.wisdom.student.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonViewHolder;
import com.cyrevel.wisdom.adapter.StudentClassDynamicListAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.EventBriefBean;
import com.cyrevel.wisdom.bean.EventReplyBean;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.ClassDynamicActivity;
import com.cyrevel.wisdom.cloud.ClassDynamicReplyActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetClassBigEventEntry;
import com.cyrevel.wisdom.entry.GetTopicTipListEntry;
import com.cyrevel.wisdom.event.UpdateClassDynamicEventMessage;
import com.cyrevel.wisdom.im.AttachmentRecyclerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 提供接口查看某段时间内的大事记（按时间顺序）
 */
public class StudentClassDynamicFragment extends BaseFragment implements View.OnClickListener, GetClassBigEventEntry.GetClassBigEventListener, RecycleCommonAdapter.OnItemClickListener, GetTopicTipListEntry.GetTopicTipListListener {

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.topic_tip)
    TextView topicTip;
    @BindView(R.id.bottom_audio_view)
    PlayAudioRecordBottomControl audioView;

    /**
     * Created lazily in getTopicTip and cancelled and nulled in onDestroyView, so a new view gets
     * a fresh entry.
     */
    private GetTopicTipListEntry getTopicTipListEntry;

    /**
     * Every loaded brief, in display order. The adapter is handed this same list, the last
     * element's page number drives the next page request, and adapterPos and onItemClick positions
     * index into it.
     */
    private List<EventBriefBean> eventBriefBeanList = new ArrayList<>();

    private StudentClassDynamicListAdapter adapter;

    /**
     * Created lazily on the first request and reused for later pages until onDestroyView cancels
     * and nulls it.
     */
    private GetClassBigEventEntry getClassBigEventEntry;

    private boolean needRefresh = false;

    /**
     * Set by the pull-refresh listener (true) and the load-more listener (false) before each
     * request. onGetClassBigEventFinish reads it to choose which indicator to finish and whether
     * to drop old items. It starts false, so the first load appends.
     */
    private boolean isRefresh = false;

    /**
     * Thumbnail last matched by URL tag in onMapSharedElements.
     */
    private View imageView;

    //图片所在条目位置
    private int adapterPos = -1;
    //图片在条目图片列表中的位置
    private int attachPos = -1;
    /**
     * Holder of the item at adapterPos, captured in scrollToPosition and read by the exit
     * shared-element callback. It stays null until a return from the image browser finds a visible
     * holder.
     */
    private RecycleCommonViewHolder viewHolder;

    /**
     * 用来判断动画是否已经开始
     */
    private boolean imageAniming = false;

    /**
     * Attaches an empty arguments bundle so getArguments() is non-null.
     */
    public static StudentClassDynamicFragment newInstance() {
        StudentClassDynamicFragment fragment = new StudentClassDynamicFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_class_dynamic_layout, null, false);
        ButterKnife.bind(this, view);
        // Registered with each new view and unregistered in onDestroyView, so registrations stay
        // paired.
        EventBus.getDefault().register(this);
        initViews();
        bindClick();
        return view;
    }

    /**
     * Wires the list, the attachment click handling, the refresh callbacks and the exit
     * shared-element callback, then issues the first page request.
     */
    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new StudentClassDynamicListAdapter(getActivity(), new AttachmentRecyclerListener() {
            @Override
            public void onAttachClick(int position, View view, AttachBean attachBean, List<AttachBean> attachBeanList) {
                // Image attachments open the browser and audio attachments play in the bottom bar.
                // Any other file type is ignored.
                if (attachBean.getFileType().equals("image")) {
                    // Remembered so onActivityReenter and getAttachUrl can find this item's
                    // attachments again.
                    adapterPos = position;
                    Intent intent = new Intent(getActivity(), BrowseImageFileActivity.class);
                    Bundle bundle = new Bundle();
                    ArrayList<AttachBean> data = new ArrayList<>();
                    // The browser receives only the image attachments, so the start index is
                    // counted within that filtered list. For example, with [audio, imageA,
                    // imageB], tapping imageB starts at index 1.
                    data = CommonUtils.getAttachBeanTypeList(attachBeanList, "image");
                    bundle.putInt("initImageBrowsePosition", CommonUtils.getAttachBeanIndex(data, attachBean));
                    bundle.putSerializable("filePathList", data);

                    intent.putExtras(bundle);
                    // The transition name is the attachment URL. onMapSharedElements later finds
                    // the thumbnail by a tag equal to that URL.
                    ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, attachBean.getUrl());
                    ActivityCompat.startActivity(getActivity(), intent, activityOptionsCompat.toBundle());
                } else if (attachBean.getFileType().equals("audio")) {
                    audioView.showAudioBottomView();
                    // Plays the remote URL when there is one and falls back to the local file path
                    // when the URL is empty.
                    if (!TextUtils.isEmpty(attachBean.getUrl())) {
                        audioView.startAudioFileUrl(attachBean.getUrl());
                    } else {
                        audioView.startAudioFileUrl(attachBean.getFileSdCardPath());
                    }
                }
            }
        });
        adapter.setOnItemClickListener(this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Marks the request as a refresh so the callback clears old items. The tip count
                // is refreshed along with it.
                isRefresh = true;
                getClassBigEvent();
                getTopicTip();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Marks the request as load-more so results are appended after the existing items.
                isRefresh = false;
                getClassBigEvent();
            }
        });

        // Registered on the host activity, so it runs when that activity's shared elements are
        // mapped on return from the browser.
        ActivityCompat.setExitSharedElementCallback(getActivity(), new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                Log.v("test", "onMapSharedElements");
                // Remaps only while a return is armed, meaning scrollToPosition set imageAniming
                // after a click and a reenter supplied both positions. Otherwise the default
                // mapping stands.
                if (null == viewHolder || adapterPos == -1 || attachPos == -1 || !imageAniming) {
                    return;
                }
                // Disarmed at once so later transitions are not remapped to this thumbnail.
                imageAniming = false;
                String url = getAttachUrl();
                // Looks inside the item's inner attachment list for the view tagged with the image
                // URL. If it is not laid out yet, nothing is put and the default mapping is kept.
                imageView = viewHolder.getRecyclerView(R.id.attach_recycler_view).findViewWithTag(url);
                if (imageView != null) {
                    sharedElements.put(names.get(0), imageView);
                }
            }
        });

        // The list is empty and isRefresh is false here, so page 1 is requested.
        getClassBigEvent();
    }

    public void bindClick() {
        topicTip.setOnClickListener(this);
    }

    /***
     * 查看一段时间内的班级动态大事情
     */
    private void getClassBigEvent() {
        if (getClassBigEventEntry == null) {
            getClassBigEventEntry = new GetClassBigEventEntry(getActivity(), this);
        }
        String userId = getUserModule().getUserId() + "";
        int pageNo = 1;
        // Page 1 on a refresh or while nothing is loaded. Otherwise it is the next page after the
        // last item's page number: if the last loaded brief has pageNo 3, load-more requests page
        // 4. The page size is fixed at 20, and all values are sent as strings.
        if (!isRefresh && eventBriefBeanList != null && eventBriefBeanList.size() != 0) {
            pageNo = eventBriefBeanList.get(eventBriefBeanList.size() - 1).getPageNo() + 1;
        }
        getClassBigEventEntry.getClassBigEvent(userId, pageNo + "", 20 + "");
    }

    @Override
    public void onClick(View v) {
        // Every click is passed to BaseFragment.onClickViewAnimal instead of being handled here
        // directly.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.topic_tip:
                // Opens the reply screen and hides the banner. It reappears only when
                // onGetTipsNumber reports a positive count.
                openActivity(ClassDynamicReplyActivity.class);
                topicTip.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unregisters the bus and cancels any pending requests. The entries are nulled so the next
        // view creates new ones lazily.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (getClassBigEventEntry != null) {
            getClassBigEventEntry.cancelEntry();
            getClassBigEventEntry = null;
        }
        if (getTopicTipListEntry != null) {
            getTopicTipListEntry.cancelEntry();
            getTopicTipListEntry = null;
        }
    }

    @Override
    public void onGetClassBigEventFinish(String resultCode, String message, List<EventBriefBean> eventBriefBeans) {
        // The loading indicator is finished whatever the result. A refresh drops the old items
        // before the new page is appended.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            eventBriefBeanList.clear();
        } else {
            refreshLayout.finishLoadMore();
        }
        // "0" means success. An empty page shows the no-events toast and clears the adapter only
        // when nothing was loaded before, so an empty later page keeps the existing items.
        if (resultCode.equals("0")) {
            if (eventBriefBeans == null || eventBriefBeans.size() == 0) {
                if (eventBriefBeanList == null || eventBriefBeanList.size() == 0) {
                    CommonUtils.showShortToast(getActivity(), "暂无事件");
                    adapter.clearData();
                }
            } else {
                // Appends the page, then hands the whole list to the adapter again.
                eventBriefBeanList.addAll(eventBriefBeans);
                adapter.setData(eventBriefBeanList);
            }
        } else {
            // On failure, already loaded items stay, and the adapter is cleared only if there are
            // none.
            if (eventBriefBeanList == null || eventBriefBeanList.size() == 0) {
                adapter.clearData();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Stops any playing audio, then opens ClassDynamicActivity with the tapped brief as a
        // Parcelable under "EventBriefBean". The position is used directly as an index into
        // eventBriefBeanList.
        closeAudioView();
        EventBriefBean clickEventBriefBean = eventBriefBeanList.get(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EventBriefBean", clickEventBriefBean);
        openActivity(ClassDynamicActivity.class, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queries the new-message count each time the fragment resumes.
        getTopicTip();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops audio whenever the fragment pauses.
        closeAudioView();
    }

    public void getTopicTip() {
        if (getTopicTipListEntry == null) {
            getTopicTipListEntry = new GetTopicTipListEntry(getActivity(), this);
        }
        String userId = getUserModule().getUserId() + "";
        // Reuses the lazily created entry and passes the user id with a fixed 1.
        getTopicTipListEntry.getTopicTipList(userId, 1);
    }

    @Override
    public void onGetTipsNumber(String resultCode, String message, int numbers) {
        // The banner is shown only for a successful, positive count. Otherwise its visibility is
        // left as it was.
        if (resultCode.equals("0") && numbers > 0) {
            topicTip.setVisibility(View.VISIBLE);
            topicTip.setText("您有" + numbers + "条新消息");
        }
    }

    /**
     * 监听事件，刷新数据
     *
     * @param message
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateEventBus(UpdateClassDynamicEventMessage message) {
        Log.v("test", "接受到EventMessage消息");
        //获取事件状态
        //发送状态为1时，说明需要刷新
        if (message.getWhat() == 1) {
            Log.v("test", "needRefresh = true");
            eventBriefBeanList.clear();
            adapter.setData(eventBriefBeanList);
            getClassBigEvent();
        }
    }

    public void closeAudioView() {
        // Closes the bottom player only when it exists and is not already GONE.
        if (audioView != null && audioView.getVisibility() != View.GONE) {
            audioView.closeAudioBottomView();
        }
    }


    /**
     * Runs on return from the image browser. It expects adapterPos to have been set by the image
     * click that opened the browser.
     */
    public void onActivityReenter(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (null != bundle && bundle.containsKey("ImageIndex")) {
                // ImageIndex counts only image attachments, but the inner list shows all
                // attachments, so it is converted to a full-list position. With [audio, imageA,
                // imageB] and ImageIndex 1, it selects imageB, whose indexOf is 2, so
                // scrollToPosition(2) is called.
                attachPos = bundle.getInt("ImageIndex");
                List<AttachBean> attachList = eventBriefBeanList.get(adapterPos).getAttachBeanList();
                scrollToPosition(attachList.indexOf(CommonUtils.getAttachBeanTypeList(attachList, "image").get(attachPos)));
            }
        }
    }

    /**
     * 返回动画执行时，滚到条目图片指定位置
     *
     * @param position
     */
    public void scrollToPosition(final int position) {
        // Null when the item is off screen. In that case nothing scrolls, the transition is not
        // postponed and imageAniming stays false, so the exit callback skips remapping.
        viewHolder = (RecycleCommonViewHolder) recyclerView.findViewHolderForAdapterPosition(adapterPos);
        LinearLayoutManager mLayoutManager = null != viewHolder
                ? (LinearLayoutManager) viewHolder.getRecyclerView(R.id.attach_recycler_view).getLayoutManager() : null;
        if (null != viewHolder && null != mLayoutManager) {
            int firstItem = mLayoutManager.findFirstVisibleItemPosition();
            int lastItem = mLayoutManager.findLastVisibleItemPosition();
            // A target before the first visible item or after the last is brought into view with
            // scrollToPosition. A target already visible is scrolled by its child's left and top
            // offsets to reach the start. The child index is relative to the first visible item:
            // with firstItem 2 and position 4, it reads child 2.
            if (position <= firstItem) {
                viewHolder.getRecyclerView(R.id.attach_recycler_view).scrollToPosition(position);
            } else if (position <= lastItem) {
                View child = viewHolder.getRecyclerView(R.id.attach_recycler_view).getChildAt(position - firstItem);
                viewHolder.getRecyclerView(R.id.attach_recycler_view).scrollBy(child.getLeft(), child.getTop());
            } else {
                viewHolder.getRecyclerView(R.id.attach_recycler_view).scrollToPosition(position);
            }
            // Arms onMapSharedElements for this single return.
            imageAniming = true;
            //推迟共享元素返回动画，待布局完成后再开始
            getActivity().supportPostponeEnterTransition();
            viewHolder.getRecyclerView(R.id.attach_recycler_view).getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                    viewHolder.getRecyclerView(R.id.attach_recycler_view).requestLayout();
                    getActivity().supportStartPostponedEnterTransition();
                    return true;
                }
            });
        }
    }

    /**
     * Returns the URL of the attachPos-th image of the item at adapterPos. It filters to images
     * the same way the click handler did, so the indices agree. The shared-element callback only
     * calls it once both positions are set.
     */
    public String getAttachUrl() {
        String url = "";
        //获取当前条目数据
        EventBriefBean eventBriefBean = eventBriefBeanList.get(adapterPos);
        //获取图片url
        ArrayList<AttachBean> attachBeanList = CommonUtils.getAttachBeanTypeList(eventBriefBean.getAttachBeanList(), "image");
        AttachBean attachBean = attachBeanList.get(attachPos);
        url = attachBean.getUrl();
        return url;
    }

    /**
     * Reply list results are not used here. This fragment only uses the tip count from this entry.
     */
    @Override
    public void onGetListFinish(String resultCode, String message, List<EventReplyBean> eventBriefBeans) {

    }

}
