/*
 * Drives a circle home screen that combines two sources: an index payload (ongoing events, a
 * school circle, class circles and self circles) and a paged list of past events. initViews runs
 * from onCreateView. It hides every section, builds one adapter per list, wires pull-to-refresh
 * and load-more, and starts both requests. GetIndexEventListEntry and GetEventListEntry report
 * back through the listener callbacks. Those callbacks fill circleHomeBean and eventList, which
 * the click handlers later index into by adapter position. Detail screens are opened for a result,
 * and onActivityResult either reloads the index or patches counts on the last opened event.
 */
package com.cyrevel.wisdom.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornevik.http.request.RetrofitRequest;
import com.lornevik.http.response.BaseCallback;
import com.lornevik.http.response.BaseResponse;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.flowlayout.TagAdapter;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.StudentClassDynamicListAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.CircleHomeBean;
import com.cyrevel.wisdom.bean.EventBriefBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.ClassDynamicReplyActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetEventListEntry;
import com.cyrevel.wisdom.entry.GetIndexEventListEntry;
import com.cyrevel.wisdom.im.AttachmentRecyclerListener;
import com.cyrevel.wisdom.structure.circle.CircleDetail2Activity;
import com.cyrevel.wisdom.structure.circle.ClassDynamic2Activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Implements both entry listeners so the entries created with this fragment deliver their results
 * here. Plain clicks go through onClick to the base class's onClickViewAnimal, and onViewClick
 * dispatches by view id.
 */
public class CircleHomeFragment extends BaseFragment
        implements View.OnClickListener, GetIndexEventListEntry.GetIndexEventListListener, GetEventListEntry.GetEventListListener {
    @BindView(R.id.tv_circle_msg_num)
    TextView mTVMessageNum;
    @BindView(R.id.post_button)
    TextView postButton;
    @BindView(R.id.school_description)
    TextView schoolDescription;
    @BindView(R.id.school_new_message)
    TextView schoolNewMessage;
    @BindView(R.id.school_comment_number)
    TextView schoolCommentNumber;
    @BindView(R.id.school_name)
    TextView schoolName;
    @BindView(R.id.class_description)
    TextView classDescription;
    @BindView(R.id.class_new_message)
    TextView classNewMessage;
    @BindView(R.id.class_comment_number)
    TextView classCommentNumber;
    @BindView(R.id.my_class_circle)
    TextView myClassCircle;
    @BindView(R.id.bottom_audio_view)
    PlayAudioRecordBottomControl audioView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.doing_recycler_view)
    RecyclerView doingRecyclerView;
    @BindView(R.id.done_recycler_view)
    RecyclerView doneRecyclerView;
    @BindView(R.id.new_active_view)
    AutoLinearLayout newActiveView;
    @BindView(R.id.done_active_view)
    AutoLinearLayout doneActiveView;
    @BindView(R.id.school_logo)
    SimpleDraweeView schoolLogo;
    @BindView(R.id.class_logo)
    SimpleDraweeView classLogo;
    @BindView(R.id.school_circle_view)
    AutoLinearLayout schoolCircleView;
    @BindView(R.id.class_circle_view)
    AutoLinearLayout classCircleView;
    @BindView(R.id.communication_circle1)
    SimpleDraweeView communicationCircle1;
    @BindView(R.id.communication_circle2)
    SimpleDraweeView communicationCircle2;
    @BindView(R.id.communication_circle3)
    SimpleDraweeView communicationCircle3;
    @BindView(R.id.communication_circle4)
    SimpleDraweeView communicationCircle4;
    @BindView(R.id.communication_circle_view)
    AutoLinearLayout communicationCircleView;
    @BindView(R.id.tv_school_circle)
    TextView mSchoolCircle;
    @BindView(R.id.tv_communication_ciecle)
    TextView mCommunication;
    private TagAdapter<EventBriefBean> classTagAdapter;
    /**
     * Kept from onCreateView; the shown code does not read it again.
     */
    private LayoutInflater inflater;
    private StudentClassDynamicListAdapter doingAdapter;
    private StudentClassDynamicListAdapter doneAdapter;
    private LinearLayoutManager doingLayoutManager;
    private LinearLayoutManager doneLayoutManager;
    private GetIndexEventListEntry getIndexEventListEntry;
    private GetEventListEntry getEventListEntry;
    /**
     * Chooses between the refresh path and the load-more path in getPastEventList and
     * onGetEventListFinish. The refresh listener sets it true and the load-more listener sets it
     * false. It starts false, so the first load in initViews appends to eventList and ends with
     * finishLoadMore.
     */
    private boolean isRefresh = false;
    /**
     * Records the adapter position of the last image attachment tapped in either list.
     */
    private int adapterPos = -1;
    private int attachPos = -1;
    /**
     * The event most recently opened through openActiveActivity. onActivityResult writes returned
     * counts onto it.
     */
    private EventBriefBean eventBriefBean;
    /**
     * Every past event loaded so far across pages, in arrival order. doneAdapter is given this
     * list, so done-row positions index straight into it. Its last item's page number decides the
     * next page to request.
     */
    private List<EventBriefBean> eventList = new ArrayList<>();
    /**
     * Stays null until the first index callback with code "0". After that it holds the latest
     * successful payload, which the doing-row and circle click handlers read.
     */
    private CircleHomeBean circleHomeBean;

    /**
     * Five consecutive request codes, 1000 to 1004, that onActivityResult switches on.
     * openCircleDetailActivity treats -1 as "no result wanted", so that value must stay outside
     * this range.
     */
    private final int REQUEST_CLASS_CIRCLE = 1000;
    private final int REQUEST_SCHOOL_CIRCLE = REQUEST_CLASS_CIRCLE + 1;
    private final int REQUEST_POST = REQUEST_SCHOOL_CIRCLE + 1;
    private final int REQUEST_ACTION_DOING = REQUEST_POST + 1;
    private final int REQUEST_ACTION_DONE = REQUEST_ACTION_DOING + 1;

    public static CircleHomeFragment newInstance() {
        // Attaches an empty argument bundle; nothing is read from it in this class.
        CircleHomeFragment fragment = new CircleHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated with a null parent, so the root's layout_ attributes are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.fragment_circle_home_layout, null, false);
        // Must run before initViews, because initViews and bindClick dereference the bound views
        // straight away.
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    private void initViews() {
        // Every data-driven section starts hidden. initCircleHomeData and onGetEventListFinish
        // show each one only when its data is present.
        mTVMessageNum.setVisibility(View.GONE);
        classCircleView.setVisibility(View.GONE);
        schoolCircleView.setVisibility(View.GONE);
        mSchoolCircle.setVisibility(View.GONE);
        mCommunication.setVisibility(View.GONE);
        communicationCircle1.setVisibility(View.GONE);
        communicationCircle2.setVisibility(View.GONE);
        communicationCircle3.setVisibility(View.GONE);
        communicationCircle4.setVisibility(View.GONE);
        newActiveView.setVisibility(View.GONE);
        doneActiveView.setVisibility(View.GONE);
        // Only the "teacher" user type gets the post button.
        if (TextUtils.equals(getUserModule().getUserType(), "teacher")) {
            postButton.setVisibility(View.VISIBLE);
        } else {
            postButton.setVisibility(View.GONE);
        }
        doingLayoutManager = new LinearLayoutManager(getActivity());
        doingLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        doingRecyclerView.setLayoutManager(doingLayoutManager);
        if (TextUtils.equals(getUserModule().getUserIdentify(), UserModule.TYPE_2C)) {
            classCircleView.setVisibility(View.GONE);
        }
        // For an image, this opens the image browser on the image attachments only. For audio, it
        // shows the bottom player and streams the URL, or falls back to the local file path when
        // the URL is empty. Other file types are ignored.
        doingAdapter = new StudentClassDynamicListAdapter(getActivity(), new AttachmentRecyclerListener() {
            @Override
            public void onAttachClick(int pos, View view, AttachBean attachBean, List<AttachBean> attachBeanList) {
                if (attachBean.getFileType().equals("image")) {
                    adapterPos = pos;
                    Intent intent = new Intent(getActivity(), BrowseImageFileActivity.class);
                    Bundle bundle = new Bundle();
                    List<AttachBean> files = new ArrayList<>();
                    // The start index is looked up in the filtered image list, not in the full
                    // attachment list. This keeps the browser position aligned when audio and
                    // images are mixed.
                    files = CommonUtils.getAttachBeanTypeList(attachBeanList, "image");
                    bundle.putInt("initImageBrowsePosition", CommonUtils.getAttachBeanIndex(files, attachBean));
                    bundle.putSerializable("filePathList", (Serializable) files);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (attachBean.getFileType().equals("audio")) {
                    audioView.showAudioBottomView();
                    if (!TextUtils.isEmpty(attachBean.getUrl())) {
                        audioView.startAudioFileUrl(attachBean.getUrl());
                    } else {
                        audioView.startAudioFileUrl(attachBean.getFileSdCardPath());
                    }
                }
            }
        });
        doingAdapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Indexes the same ongoing-event list that initCircleHomeData gives doingAdapter,
                // so positions line up with the rows.
                EventBriefBean model = circleHomeBean.getEventIngList().get(position);
                openActiveActivity(model, REQUEST_ACTION_DOING);
            }
        });
        doingAdapter.setOnItemLongClickListener(new RecycleCommonAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                EventBriefBean eventBriefBean = circleHomeBean.getEventIngList().get(position);
                // The user module decides whether this user may delete the topic. When it returns
                // false, the long press does nothing.
                boolean canDeleteTopic = getUserModule().canDeleteTopic(eventBriefBean.getUserId());
                if (canDeleteTopic) {
                    final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
                    mMaterialDialog.setTitle("提示");
                    mMaterialDialog.setMessage("是否确定要删除该活动？");
                    mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Playback is stopped first so a clip from the deleted event does not
                            // keep playing.
                            audioView.closeAudioBottomView();//先关闭语音播放视图
                            // Passing true makes the success handler reload both the index and the
                            // past list.
                            deleteBigEventTopic(eventBriefBean.getEventCode(), true);
                            mMaterialDialog.dismiss();
                        }
                    });
                    mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                        }
                    });
                    mMaterialDialog.show();
                }
            }
        });
        doingRecyclerView.setAdapter(doingAdapter);
        doneLayoutManager = new LinearLayoutManager(getActivity());
        doneLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        doneRecyclerView.setLayoutManager(doneLayoutManager);
        // Nested scrolling is turned off for the past list only.
        doneRecyclerView.setNestedScrollingEnabled(false);
        doneAdapter = new StudentClassDynamicListAdapter(getActivity(), new AttachmentRecyclerListener() {
            @Override
            public void onAttachClick(int pos, View view, AttachBean attachBean, List<AttachBean> attachBeanList) {
                if (attachBean.getFileType().equals("image")) {
                    adapterPos = pos;
                    Intent intent = new Intent(getActivity(), BrowseImageFileActivity.class);
                    Bundle bundle = new Bundle();
                    List<AttachBean> files = new ArrayList<>();
                    files = CommonUtils.getAttachBeanTypeList(attachBeanList, "image");
                    bundle.putInt("initImageBrowsePosition", CommonUtils.getAttachBeanIndex(files, attachBean));
                    bundle.putSerializable("filePathList", (Serializable) files);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (attachBean.getFileType().equals("audio")) {
                    audioView.showAudioBottomView();
                    if (!TextUtils.isEmpty(attachBean.getUrl())) {
                        audioView.startAudioFileUrl(attachBean.getUrl());
                    } else {
                        audioView.startAudioFileUrl(attachBean.getFileSdCardPath());
                    }
                }
            }
        });
        doneAdapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Done-row positions map directly onto eventList, the same list passed to
                // doneAdapter.setData.
                EventBriefBean model = eventList.get(position);
                openActiveActivity(model, REQUEST_ACTION_DONE);
            }
        });
        doneAdapter.setOnItemLongClickListener(new RecycleCommonAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                EventBriefBean eventBriefBean = eventList.get(position);
                // Past events can be deleted only by their own author, checked by comparing user
                // ids.
                if (eventBriefBean.getUserId() == getUserModule().getUserId()) {
                    final MaterialDialog mMaterialDialog = new MaterialDialog(getContext());
                    mMaterialDialog.setTitle("提示");
                    mMaterialDialog.setMessage("是否确定要删除该活动");
                    mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeAudioView();//先关闭语音播放视图
                            // Passing false makes the success handler clear eventList and reload
                            // the past list from page 1.
                            deleteBigEventTopic(eventBriefBean.getEventCode(), false);
                            mMaterialDialog.dismiss();
                        }
                    });
                    mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mMaterialDialog.dismiss();
                        }
                    });
                    mMaterialDialog.show();
                }
            }
        });
        doneRecyclerView.setAdapter(doneAdapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new BallPulseFooter(getActivity()));
        // A pull reloads both sources. isRefresh is set first so the past-list reply replaces
        // eventList instead of appending to it.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                isRefresh = true;
                getIndexEventList();
                getPastEventList();
            }
        });
        // Load-more fetches only the next page of past events; the index is left alone.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                getPastEventList();
            }
        });
        // Both requests start as soon as the views exist, with isRefresh still false.
        getIndexEventList();
        getPastEventList();
    }

    /**
     * Deletes a topic by its code through the shared Retrofit client, then refreshes whichever
     * list it came from. On failure nothing is refreshed or shown.
     */
    private void deleteBigEventTopic(String eventEvalCode, final boolean doing) {
        int accountId = getUserModule().getUserId();
        RetrofitRequest.getInstance().getNormalRetrofit()
                .deleteTopicByEvalCode(accountId, eventEvalCode)
                .enqueue(new BaseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        ToastUtils.show("删除成功");
                        if (doing) {
                            getIndexEventList();
                            getPastEventList();
                        } else {
                            // Emptying the list makes getPastEventList compute page 1. Because
                            // isRefresh is not touched here, the reply is appended to this emptied
                            // list rather than cleared again.
                            if (eventList != null)
                                eventList.removeAll(eventList);
                            getPastEventList();
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                    }
                });
    }

    public void bindClick() {
        postButton.setOnClickListener(this);
        communicationCircle1.setOnClickListener(this);
        communicationCircle2.setOnClickListener(this);
        communicationCircle3.setOnClickListener(this);
        communicationCircle4.setOnClickListener(this);
        schoolCircleView.setOnClickListener(this);
        classCircleView.setOnClickListener(this);
    }

    @Override
    @OnClick(R.id.tv_circle_msg_num)
    public void onClick(View v) {
        // Hands every click to the base class's onClickViewAnimal; the per-view actions are in
        // onViewClick below.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.post_button: {
                openActivityForResult(PostForumActivity.class, REQUEST_POST);
                break;
            }
            case R.id.tv_circle_msg_num: {
                openActivity(ClassDynamicReplyActivity.class);
                // The reply badge is hidden as soon as the reply screen opens. The next
                // getIndexEventList call sets it again from the server count.
                view.setVisibility(View.GONE);
                break;
            }
            case R.id.school_circle_view: {
                // Opens the school circle with a request code so the returned comment count can
                // update the school card.
                if (circleHomeBean != null && circleHomeBean.getSchoolEvent() != null) {
                    openCircleDetailActivity(circleHomeBean.getSchoolEvent(), REQUEST_SCHOOL_CIRCLE);
                } else {
                    ToastUtils.show("数据异常,请稍候再试!");
                }
                break;
            }
            case R.id.class_circle_view: {
                // Sends the whole class-event list, with REQUEST_CLASS_CIRCLE, so a successful
                // return reloads the index.
                if (circleHomeBean != null && circleHomeBean.getClassEvents() != null && circleHomeBean.getClassEvents().size() != 0) {
                    openCircleDetailActivity((ArrayList) circleHomeBean.getClassEvents());
                } else {
                    ToastUtils.show("数据异常,请稍候再试!");
                }
                break;
            }
            case R.id.communication_circle1: {
                if (circleHomeBean != null && circleHomeBean.getSelfEvents() != null && circleHomeBean.getSelfEvents().size() != 0) {
                    // The four images map to self events 0 to 3. initCircleHomeData shows these
                    // images only when at least four self events exist. Passing -1 opens the
                    // screen without waiting for a result.
                    openCircleDetailActivity((EventBriefBean) circleHomeBean.getSelfEvents().get(0), -1);
                } else {
                    ToastUtils.show("数据异常,请稍候再试!");
                }
                break;
            }
            case R.id.communication_circle2: {
                if (circleHomeBean != null && circleHomeBean.getSelfEvents() != null && circleHomeBean.getSelfEvents().size() != 0) {
                    openCircleDetailActivity((EventBriefBean) circleHomeBean.getSelfEvents().get(1), -1);
                } else {
                    ToastUtils.show("数据异常,请稍候再试!");
                }
                break;
            }
            case R.id.communication_circle3: {
                if (circleHomeBean != null && circleHomeBean.getSelfEvents() != null && circleHomeBean.getSelfEvents().size() != 0) {
                    openCircleDetailActivity((EventBriefBean) circleHomeBean.getSelfEvents().get(2), -1);
                } else {
                    ToastUtils.show("数据异常,请稍候再试!");
                }
                break;
            }
            case R.id.communication_circle4: {
                if (circleHomeBean != null && circleHomeBean.getSelfEvents() != null && circleHomeBean.getSelfEvents().size() != 0) {
                    openCircleDetailActivity((EventBriefBean) circleHomeBean.getSelfEvents().get(3), -1);
                } else {
                    ToastUtils.show("数据异常,请稍候再试!");
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Creates the index entry on first use, shows the loading state, and requests the index
     * payload. In parallel it asks for the unread reply count, calling getCircleReplyNum with the
     * account id and 1.
     */
    public void getIndexEventList() {
        if (getIndexEventListEntry == null) {
            getIndexEventListEntry = new GetIndexEventListEntry(getActivity(), this);
        }
        int accountId = getUserModule().getUserId();
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        getIndexEventListEntry.getIndexEventList(accountId + "");
        RetrofitRequest.getInstance().getNormalRetrofit().getCircleReplyNum(accountId, 1)
                .enqueue(new BaseCallback<BaseResponse<Integer>>() {
                    @Override
                    public void onSuccess(BaseResponse<Integer> response) {
                        Integer data = response.getData();
                        // A count above zero shows the badge with the number, so 3 gives a
                        // three-message reply prompt. Zero, and any failed request, hide it.
                        if (data > 0) {
                            mTVMessageNum.setVisibility(View.VISIBLE);
                            mTVMessageNum.setText("你有" + data + "条消息回复");
                        } else {
                            mTVMessageNum.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        mTVMessageNum.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onGetIndexEventFinish(String code, String desc, CircleHomeBean circleHomeBean) {
        // The loading view is hidden on every reply. Only code "0" replaces circleHomeBean and
        // redraws; any other code leaves the previous data and views as they were.
        emptyView.setVisibility(View.GONE);
        if (code.equals("0")) {
            this.circleHomeBean = circleHomeBean;
            initCircleHomeData();
        }
    }

    /**
     * 首页返回的页面数据
     */
    private void initCircleHomeData() {
        // Each ongoing event builds its attachment list before it reaches the adapter, so rows can
        // render their attachments.
        if ((circleHomeBean.getEventIngList() != null && circleHomeBean.getEventIngList().size() != 0)) {
            for (EventBriefBean bean : circleHomeBean.getEventIngList()) {
                bean.initAttachBeanList();
            }
            doingAdapter.setDataWithoutNotify(circleHomeBean.getEventIngList());
            // Setting the adapter again makes the RecyclerView drop its current views and bind the
            // new data.
            doingRecyclerView.setAdapter(doingAdapter);
            newActiveView.setVisibility(View.VISIBLE);
        } else {
            doingAdapter.setDataWithoutNotify(new ArrayList<EventBriefBean>());
            doingRecyclerView.setAdapter(doingAdapter);
            newActiveView.setVisibility(View.GONE);
        }
        // The school heading is shown first. It is hidden again further down only when there is
        // neither a school circle nor any class circle.
        mSchoolCircle.setVisibility(View.VISIBLE);
        boolean isSchool = circleHomeBean.getSchoolEvent() != null;
        if (isSchool) {//校园圈
            schoolCircleView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(circleHomeBean.getSchoolEvent().getEventIcon())) {
                // Glide shows the school drawable while the remote icon loads and if it fails. An
                // empty icon URL loads that drawable directly.
                Glide.with(this).load(circleHomeBean.getSchoolEvent().getEventIcon())
                        .apply(new RequestOptions().placeholder(R.drawable.circles_school_icon).error(R.drawable.circles_school_icon))
                        .into(schoolLogo);
            } else {
                Glide.with(this).load(R.drawable.circles_school_icon).into(schoolLogo);
            }
            schoolName.setText(circleHomeBean.getSchoolEvent().getTopic());
            schoolDescription.setText(circleHomeBean.getSchoolEvent().getContent());
        } else {
            schoolCircleView.setVisibility(View.GONE);
        }
        // The school message and comment texts are set from scnews whenever it is present, even
        // when there is no school event.
        if (circleHomeBean.getScnews() != null) {
            schoolNewMessage.setText(circleHomeBean.getScnews().getNewMsg());
            schoolCommentNumber.setText("评论:" + circleHomeBean.getScnews().getTopicCpount());
        }
        if (circleHomeBean.getClassEvents() != null && circleHomeBean.getClassEvents().size() > 0) {
            classCircleView.setVisibility(View.VISIBLE);
            classCircleView.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.circles_class_icon).into(classLogo);
            // Teachers see a fixed title and every class topic joined by commas. Other users see
            // the topic and content of the first class event.
            if ("teacher".equals(getUserModule().getUserType())) {
                myClassCircle.setText("我的班级圈");
                String descriptionNames = getClassNames();
                classDescription.setText(descriptionNames);
            } else if (circleHomeBean.getClassEvents() != null && circleHomeBean.getClassEvents().size() != 0) {
                myClassCircle.setText(circleHomeBean.getClassEvents().get(0).getTopic());
                classDescription.setText(circleHomeBean.getClassEvents().get(0).getContent());
            }
            if (circleHomeBean.getClnews() != null) {
                classNewMessage.setText(circleHomeBean.getClnews().getNewMsg());
                classCommentNumber.setText("评论:" + circleHomeBean.getClnews().getTopicCpount());
            }
        } else {
            classCircleView.setVisibility(View.GONE);
            if (!isSchool)
                mSchoolCircle.setVisibility(View.GONE);
        }
        // Self circles are shown only when at least four exist, filling the four fixed images from
        // items 0 to 3. With fewer, all four images and the heading are hidden.
        if (circleHomeBean.getSelfEvents() != null && circleHomeBean.getSelfEvents().size() >= 4) {
            communicationCircle1.setVisibility(View.VISIBLE);
            communicationCircle2.setVisibility(View.VISIBLE);
            communicationCircle3.setVisibility(View.VISIBLE);
            communicationCircle4.setVisibility(View.VISIBLE);
            mCommunication.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(communicationCircle1, circleHomeBean.getSelfEvents().get(0).getEventIcon());
            ImageLoader.loadImage(communicationCircle2, circleHomeBean.getSelfEvents().get(1).getEventIcon());
            ImageLoader.loadImage(communicationCircle3, circleHomeBean.getSelfEvents().get(2).getEventIcon());
            ImageLoader.loadImage(communicationCircle4, circleHomeBean.getSelfEvents().get(3).getEventIcon());
        } else {
            communicationCircle1.setVisibility(View.GONE);
            communicationCircle2.setVisibility(View.GONE);
            communicationCircle3.setVisibility(View.GONE);
            communicationCircle4.setVisibility(View.GONE);
            mCommunication.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the class-event topics with commas and no spaces; for example, topics "A", "B" and "C"
     * give "A,B,C". It reads circleHomeBean.getClassEvents(), so it is called only after that list
     * has been checked as non-empty.
     */
    public String getClassNames() {
        StringBuilder sb = new StringBuilder();
        for (EventBriefBean eventBriefBean : circleHomeBean.getClassEvents()) {
            if (TextUtils.isEmpty(sb.toString())) {
                sb.append(eventBriefBean.getTopic());
            } else {
                sb.append("," + eventBriefBean.getTopic());
            }
        }
        return sb.toString();
    }

    /**
     * Requests 20 past events per page. The page is 1 on refresh or when eventList is empty;
     * otherwise it is one more than the last loaded item's page number. For example, a last item
     * on page 2 requests page 3.
     */
    public void getPastEventList() {
        if (getEventListEntry == null) {
            getEventListEntry = new GetEventListEntry(getActivity(), this);
        }
        int pageNo = 1;
        if (!isRefresh && eventList != null && eventList.size() != 0) {
            pageNo = eventList.get(eventList.size() - 1).getPageNo() + 1;
        }
        String userId = getUserModule().getUserId() + "";
        getEventListEntry.getEventList(userId, pageNo, 20);
    }

    @Override
    public void onGetEventListFinish(final String code, final String desc, final List<EventBriefBean> eventBriefBeanList) {
        // The reply is handled 300 ms later through a Handler bound to the calling thread's
        // Looper, so this callback must arrive on a thread that has one.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A refresh clears eventList only after the reply arrives, so the old rows stay
                // visible while loading. Both paths stop the matching refresh-layout animation.
                if (isRefresh) {
                    refreshLayout.finishRefresh();
                    eventList.clear();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (code.equals("0")) {
                    // A successful but empty page shows an "all loaded" toast and leaves eventList
                    // unchanged.
                    if (eventBriefBeanList == null || eventBriefBeanList.size() == 0) {
                        ToastUtils.show("已经加载完了!");
                    } else {
                        eventList.addAll(eventBriefBeanList);
                        if (isRefresh) {
                            doneAdapter.setData(eventList);
                            doneRecyclerView.setAdapter(doneAdapter);
                            // Only the refresh path calls notifyDataSetChanged after re-setting
                            // the adapter; load-more relies on setData and setAdapter alone.
                            doneAdapter.notifyDataSetChanged();
                        } else {
                            doneAdapter.setData(eventList);
                            doneRecyclerView.setAdapter(doneAdapter);
                        }
                    }
                } else {
                    if (code.equals("-2")) {
                        // Code "-2" tells the refresh layout there is no more data, which stops
                        // further load-more triggers.
                        refreshLayout.setNoMoreData(true);
                    }
                    // On an error with nothing loaded, the adapter gets an empty list and no toast
                    // is shown. On an error with items already loaded, the server message is shown
                    // and the existing items are kept.
                    if (eventList == null || eventList.size() == 0) {
                        doneAdapter.setData(new ArrayList<>());
                    } else {
                        ToastUtils.show(desc);
                        doneAdapter.setData(eventList);
                        doneRecyclerView.setAdapter(doneAdapter);
                    }
                }
                // The past-events heading follows eventList: visible when it holds at least one
                // item, hidden otherwise.
                if (eventList != null && eventList.size() != 0) {
                    doneActiveView.setVisibility(View.VISIBLE);
                } else {
                    doneActiveView.setVisibility(View.GONE);
                }
            }
        }.sendEmptyMessageDelayed(0, 300);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both entries are cancelled and set to null, so getIndexEventList and getPastEventList
        // create new ones bound to the next view.
        if (getIndexEventListEntry != null) {
            getIndexEventListEntry.cancelEntry();
            getIndexEventListEntry = null;
        }
        if (getEventListEntry != null) {
            getEventListEntry.cancelEntry();
            getEventListEntry = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 打开活动圈页面事件
     */
    public void openActiveActivity(EventBriefBean eventBriefBean, int requestCode) {
        // Remembers the opened event so onActivityResult can write the returned access and topic
        // counts onto it.
        closeAudioView();
        Bundle bundle = new Bundle();
        bundle.putParcelable("EventBriefBean", eventBriefBean);
        this.eventBriefBean = eventBriefBean;
        openActivityForResult(ClassDynamic2Activity.class, bundle, requestCode);
    }

    /**
     * 打开校园圈
     */
    public void openCircleDetailActivity(EventBriefBean eventBriefBean, int requestCode) {
        closeAudioView();
        Bundle bundle = new Bundle();
        bundle.putParcelable("EventBriefBean", eventBriefBean);
        bundle.putInt("default_icon", R.drawable.circles_school_icon);
        // A request code of -1 opens the detail screen without a result; any other code waits for
        // one.
        if (requestCode == -1) {
            openActivity(CircleDetail2Activity.class, bundle);
        } else {
            openActivityForResult(CircleDetail2Activity.class, bundle, requestCode);
        }
    }

    /**
     * 打开班级圈页面事件
     */
    public void openCircleDetailActivity(ArrayList<EventBriefBean> classEventList) {
        closeAudioView();
        Bundle bundle = new Bundle();
        // The class-circle detail gets the whole class list plus the class icon as its fallback
        // image.
        bundle.putParcelableArrayList("ClassEvents", classEventList);
        bundle.putInt("default_icon", R.drawable.circles_class_icon);
        openActivityForResult(CircleDetail2Activity.class, bundle, REQUEST_CLASS_CIRCLE);
    }

    public void closeAudioView() {
        // The player is closed only when its view exists and is not already hidden.
        if (audioView != null && audioView.getVisibility() != View.GONE) {
            audioView.closeAudioBottomView();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled or failed result changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CLASS_CIRCLE: {
                    getIndexEventList();
                    break;
                }
                case REQUEST_SCHOOL_CIRCLE: {
                    if (data != null) {
                        // When the result has no "count" extra, the current school comment count
                        // is kept, or 0 if there is no school news.
                        int defaultCount = circleHomeBean == null || circleHomeBean.getScnews() == null ? 0 : circleHomeBean.getScnews().getTopicCpount();
                        int count = data.getIntExtra("count", defaultCount);
                        schoolCommentNumber.setText("评论:" + count);
                    }
                    break;
                }
                case REQUEST_POST: {
                    getIndexEventList();
                    break;
                }
                case REQUEST_ACTION_DOING:
                case REQUEST_ACTION_DONE: {
                    if (data != null && eventBriefBean != null) {
                        // Each extra falls back to the event's current value, so a missing key
                        // leaves that count unchanged.
                        eventBriefBean.setAccessNum(data.getIntExtra("accessNum", eventBriefBean.getAccessNum()));
                        eventBriefBean.setTopicNum(data.getIntExtra("count", eventBriefBean.getTopicNum()));
                    }
                    if (requestCode == REQUEST_ACTION_DONE) {
                        // The bean was taken from the list behind that adapter. Re-setting the
                        // adapter rebinds the rows so the patched counts appear.
                        doneRecyclerView.setAdapter(doneAdapter);
                    } else {
                        doingRecyclerView.setAdapter(doingAdapter);
                    }
                    break;
                }
            }
        }
    }
}
