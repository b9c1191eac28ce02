/*
 * Shows one class event's header card above a paged list of replies, and lets the user like,
 * comment on, reply to and delete those replies. onCreate reads the event bean from the intent
 * extras, builds the views, then loads reply pages through GetClassBigEventDetailEntry and appends
 * each page to eventReplyBeanList, the list handed to the adapter. When the event id is -1 it
 * first fetches the classes for the event code, and a horizontal chooser switches eventId and
 * reloads. Item callbacks store their target in currentReply or currentComment and send a request,
 * and the matching finish callback patches the list and notifies the adapter. Image attachments
 * open a browser activity with a shared element transition, and onActivityReenter with the exit
 * shared element callback scroll back to the returned image and map it.
 */
package com.cyrevel.wisdom.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornevik.http.request.RetrofitRequest;
import com.lornevik.http.response.BaseCallback;
import com.lornevik.http.response.BaseListResponse;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.CircleChooseClassAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonViewHolder;
import com.cyrevel.wisdom.adapter.StudentClassDynamicReplyListAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.EventBriefBean;
import com.cyrevel.wisdom.bean.EventCommentBean;
import com.cyrevel.wisdom.bean.EventReplyBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.entry.DeleteBigEventTopicCommentEntry;
import com.cyrevel.wisdom.entry.DeleteBigEventTopicEntry;
import com.cyrevel.wisdom.entry.GetClassBigEventDetailEntry;
import com.cyrevel.wisdom.entry.GetTopicTipListEntry;
import com.cyrevel.wisdom.entry.QueryUserInfoByIdEntry;
import com.cyrevel.wisdom.entry.SaveTopicPraiseEntry;
import com.cyrevel.wisdom.entry.SaveTopicReplyEntry;
import com.cyrevel.wisdom.event.AudioPauseEventMessage;
import com.cyrevel.wisdom.event.BrowseImageEventMessage;
import com.cyrevel.wisdom.fragment.ClassDynamicReplyFragment;
import com.cyrevel.wisdom.widget.SizeChangeView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the listener interfaces of its request entries, the reply fragment, the reply list
 * adapter and the size-watching comment container. Every asynchronous result and item click
 * therefore arrives as a method on this activity. Each finish callback acts on whatever
 * currentReply or currentComment hold at the moment it runs.
 */
public class ClassDynamicActivity extends BaseActivity implements View.OnClickListener, GetClassBigEventDetailEntry.GetClassBigEventDetailListener, ClassDynamicReplyFragment.ClassDynamicReplyListener, QueryUserInfoByIdEntry.QueryUserInfoByIdListener, StudentClassDynamicReplyListAdapter.ReplyItemListener, DeleteBigEventTopicEntry.DeleteBigEventTopicListener, SaveTopicPraiseEntry.SaveTopicPraiseListener, SaveTopicReplyEntry.SaveTopicReplyListener, DeleteBigEventTopicCommentEntry.DeleteBigEventTopicCommentListener, SizeChangeView.OnViewSizeChangeListener {
    private static final String TAG = "ClassDynamicActivity";
    //返回按钮
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    //右上角回复内容按钮
    @BindView(R.id.reply_view)
    AutoRelativeLayout replyButton;
    /**
     * Event passed in under the extra key EventBriefBean. showHead, queryUserInfoById and initData
     * read it directly, so the activity expects that extra to be present.
     */
    private EventBriefBean eventBriefBean;
    //课堂回复的list
    private List<EventReplyBean> eventReplyBeanList = new ArrayList<>();
    //课堂回复的适配器
    private StudentClassDynamicReplyListAdapter adapter;

    /**
     * Created on the first load and cancelled in onDestroy.
     */
    private GetClassBigEventDetailEntry getClassBigEventDetailEntry;
    private GetTopicTipListEntry getTopicTipListEntry;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    //弹出课堂回复Fragment
    private ClassDynamicReplyFragment classDynamicReplyFragment;
    //弹出fragment的容器
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    /**
     * Looks up the event publisher. The result is used only to set the logo URL on eventBriefBean.
     */
    private QueryUserInfoByIdEntry queryUserInfoByIdEntry;
    private LinearLayoutManager linearLayoutManager;
    //课堂类型（未使用，固定为0）
    private int replyState = 0;
    /**
     * Read from the FromActive extra and passed to the adapter in initViews, so getBundleExtras
     * must run before initViews.
     */
    private boolean fromActive = false;
    /**
     * These entries are created on first use, each with this activity as its listener.
     */
    private SaveTopicPraiseEntry saveTopicPraiseEntry;
    private SaveTopicReplyEntry saveTopicReplyEntry;
    private DeleteBigEventTopicEntry deleteBigEventTopicEntry;
    private DeleteBigEventTopicCommentEntry deleteBigEventTopicCommentEntry;

    /**
     * Reply targeted by the last like, comment or delete action. The finish callbacks find it
     * again with indexOf, which relies on EventReplyBean equality.
     */
    private EventReplyBean currentReply;
    /**
     * Comment targeted by a reply-to-comment or delete action. It is read by saveTopicReply only
     * when commentState is 1, and by deleteReplyComment after onDeleteComment.
     */
    private EventCommentBean currentComment;

    /**
     * -1 before any comment action, 0 for a comment on currentReply, 1 for a reply to
     * currentComment. Only state 1 lets saveTopicReply fill the at-user fields.
     */
    private int commentState = -1; //表示评论的模式

    @BindView(R.id.comment_edit_view)
    RelativeLayout commentSpace;

    @BindView(R.id.comment_edit_text)
    EditText commentEditText;

    @BindView(R.id.bottom_audio_view)
    PlayAudioRecordBottomControl audioView;

    /**
     * Direction of the pending like toggle: true adds a like, false removes it. onPriseReply sets
     * it from the reply's current flag, and onSavePraiseFinish reads it when the response arrives.
     */
    private boolean isPraise = true;

    /**
     * Event whose replies are loaded. It starts as the bean's id and is replaced by the selected
     * class's id when the class chooser is used.
     */
    private int eventId;

    /**
     * Index of the image within the image-only attachment list, as returned by the browser under
     * ImageIndex. It stays -1 until a browser has returned.
     */
    private int attachPos = -1;

    /**
     * Adapter position of the row whose image was opened, with -2 standing for the header card's
     * attachments (see getAttachUrl). -1 means nothing is pending, and the exit shared element
     * callback sets it back to -1 after mapping.
     */
    private int adapterPos = -1;

    /**
     * True only between scrollToPosition preparing the row and the next onMapSharedElements, which
     * maps the image view and clears the flag.
     */
    private boolean imageAniming = false;

    /**
     * Row holder found by scrollToPosition. Its attachment list is searched for the image view to
     * map.
     */
    private RecycleCommonViewHolder viewHolder;

    /**
     * Image attachment last clicked in onAttachClick or last resolved by getAttachUrl.
     */
    private AttachBean attachBean;
    @BindView(R.id.class_dynamic_title)
    TextView classDynamicTitle;

    /**
     * Chooses between replacing and appending. Pull-to-refresh sets it true, which requests page 1
     * and clears the list when the response arrives. Load-more sets it false, which requests the
     * page after the last loaded one.
     */
    private boolean isRefresh = false;

    /**
     * Post and view counts behind the 帖子 and 浏览 labels. They are seeded from the bean, overwritten
     * by each detail response unless it reports -1, and reset to 0 on class switch. closeAcitivity
     * returns them as count and accessNum.
     */
    private int topicNum, accessNum;
    @BindView(R.id.class_recycler_view)
    RecyclerView mClassSelectRecyclerView;
    /**
     * Chooser adapter for the classes of one event code. It is created only when the bean's id is
     * -1.
     */
    private CircleChooseClassAdapter classAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_class_dynamic_layout);
        // Registers for EventBus so that upDateEventBus receives messages on the main thread.
        EventBus.getDefault().register(this);
        // Views must be bound before any later step touches them. getBundleExtras then fills
        // eventBriefBean and fromActive before initViews uses them. initData comes last, once the
        // adapter exists.
        ButterKnife.bind(this);
        getBundleExtras();
        initViews();
        bindClick();
        initData();
    }

    private void initData() {
        // onSizeChanged compares the comment container's height against this value.
        screenHeight = getResources().getDisplayMetrics().heightPixels;//获取屏幕高度
        eventId = eventBriefBean.getId();
        if (eventId == -1) { //活动ID 为-1 时先按活动编码加载班级列表
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);//设置排列
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//水平排列
            mClassSelectRecyclerView.setLayoutManager(linearLayoutManager);
            classAdapter = new CircleChooseClassAdapter(this);
            // Fetches the class entries for the event code. On success the first entry is selected
            // and its id becomes eventId before the first detail load.
            RetrofitRequest.getInstance().getNormalRetrofit().getTopicsByEventCode(eventBriefBean.getEventCode())
                    .enqueue(new BaseCallback<BaseListResponse<EventBriefBean>>() {
                        @Override
                        public void onSuccess(BaseListResponse<EventBriefBean> eventBriefBeanBaseListResponse) {
                            classAdapter.setData(eventBriefBeanBaseListResponse.getData());
                            classAdapter.setSelectIndex(0);
                            mClassSelectRecyclerView.setAdapter(classAdapter);
                            eventId = eventBriefBeanBaseListResponse.getData().get(0).getId();
                            getClassBigEventDetail();
                            //班级点击监听
                            classAdapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // Switching class stops audio and zeroes the counters and
                                    // their labels, so the previous class's numbers are not shown
                                    // while the new response is pending.
                                    stopAudio();
                                    accessNum = 0;
                                    topicNum = 0;
                                    ((TextView) findViewById(R.id.look_text)).setText("浏览 " + 0);
                                    ((TextView) findViewById(R.id.comment_text)).setText("帖子 " + 0);
                                    classAdapter.setSelectIndex(position);
                                    // The chooser's item id, narrowed to int, becomes the new
                                    // event id.
                                    eventId = (int) classAdapter.getItemId(position);
                                    // With the list empty, getClassBigEventDetail requests page 1
                                    // whatever isRefresh holds, so the new class starts from its
                                    // first page.
                                    if (eventReplyBeanList != null)
                                        eventReplyBeanList.removeAll(eventReplyBeanList);
                                    getClassBigEventDetail();
                                }
                            });

                        }

                        @Override
                        public void onFailed(int i, String s) {
                            // No detail load runs after a failure, so the empty view is shown and
                            // the server message is toasted.
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                            CommonUtils.showShortToast(ClassDynamicActivity.this, s);
                        }
                    });

        } else {
            getClassBigEventDetail();
        }
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();        //获取扩展
        // The counters are seeded from the bean, so closing before any response still returns the
        // numbers the caller passed in.
        if (bundle != null && bundle.containsKey("EventBriefBean")) {
            eventBriefBean = bundle.getParcelable("EventBriefBean");        //获取活动简介
            if (eventBriefBean != null) {
                topicNum = eventBriefBean.getTopicNum();
                accessNum = eventBriefBean.getAccessNum();
            }
        }
        // fromActive stays false when the extra is absent.
        if (bundle != null && bundle.containsKey("FromActive")) {
            fromActive = bundle.getBoolean("FromActive");
        }
    }

    private void initViews() {
        ((SizeChangeView) findViewById(R.id.comment_edit_view)).setOnViewSizeChangeListener(this);
        findViewById(R.id.send_button).setOnClickListener(this);
        emptyView.setEmptyImg(R.drawable.img_no_data);
        emptyView.setEmptyText("空空如也，现在去发帖！");
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The activity serves as both context and item listener, so the adapter's item callbacks
        // arrive on this class.
        adapter = new StudentClassDynamicReplyListAdapter(this, this);
        adapter.setFromActive(fromActive);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Both listeners finish in onGetEventDetailFinish, which ends the matching header or
        // footer animation.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefresh = true;
                getClassBigEventDetail();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                getClassBigEventDetail();
            }
        });

        // Needs only eventBriefBean, so it can start before the adapter is attached.
        queryUserInfoById();
        replyButton.setVisibility(View.VISIBLE);
        recyclerView.setAdapter(adapter);
        // When the image browser returns, this callback decides which view plays the shared
        // element. It substitutes the attachment image view of the row that scrollToPosition
        // prepared.
        ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                Log.v("test", "onMapSharedElements");
                //如果是Fragment状态切换，共享元素需在OnCreateView中执行setEnterSharedElementCallback

                if (viewHolder == null || adapterPos == -1 || attachPos == -1 || !imageAniming)
                    return;
                // When scrollToPosition has not armed the flag or no position is known, the
                // callback returns early and the default mapping is kept.
                String currentUrl = getAttachUrl();
                if (TextUtils.isEmpty(currentUrl)) return;
                // The image view is found in the row's attachment list by a tag equal to its URL,
                // the same string used as the transition name in onAttachClick.
                imageView = viewHolder.getRecyclerView(R.id.attach_recycler_view).findViewWithTag(currentUrl);
                if (imageView != null) {
                    sharedElements.put(names.get(0), imageView);
                }
                // Clearing both values makes the mapping happen only once per return.
                imageAniming = false;
                adapterPos = -1;
            }
        });
        showHead();
    }

    private void showHead() {
        // Binds the header card straight from the layout by wrapping event_item_view in a view
        // holder.
        RecycleCommonViewHolder commonViewHolder = new RecycleCommonViewHolder(this, findViewById(R.id.event_item_view));
        commonViewHolder.getTextView(R.id.event_tag).setBackgroundResource(R.drawable.blue_half_rectangle_bg);
        if (!TextUtils.isEmpty(eventBriefBean.getEventMark())) {
            commonViewHolder.getTextView(R.id.event_tag).setVisibility(View.VISIBLE);
            commonViewHolder.getTextView(R.id.event_tag).setText(eventBriefBean.getEventMark());
        } else {
            commonViewHolder.getTextView(R.id.event_tag).setVisibility(View.GONE);
        }

        // With two or more attachments, a first attachment whose width divided by height exceeds 2
        // is removed from the list returned by the bean. For example, 900 by 300 gives 3 and is
        // removed. A lone attachment is never removed.
        if (eventBriefBean != null && eventBriefBean.getAttachBeanList() != null) {
            List<AttachBean> attachBeanList = eventBriefBean.getAttachBeanList();
            if (attachBeanList.size() > 1) {
                AttachBean attachBean = attachBeanList.get(0);
                if (attachBean.getWidthValue() / attachBean.getHeightValue() > 2) {
                    attachBeanList.remove(0);
                }
            }
        }

        // The -2 position matches the value getAttachUrl treats as the header card, where it reads
        // from eventBriefBean instead of an adapter row.
        adapter.initAttachmentAdapter(commonViewHolder, eventBriefBean.getAttachBeanList(), -2);
        if (!TextUtils.isEmpty(eventBriefBean.getTopic())) {
            commonViewHolder.getTextView(R.id.event_header_title).setText("#" + eventBriefBean.getTopic() + "#");
            commonViewHolder.getTextView(R.id.event_header_title).setVisibility(View.VISIBLE);
        } else {
            commonViewHolder.getTextView(R.id.event_header_title).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(eventBriefBean.getContent())) {
            // Raises the line limit of the header text to 100.
            commonViewHolder.getTextView(R.id.event_header_content).setMaxLines(100);
            commonViewHolder.getTextView(R.id.event_header_content).setText(eventBriefBean.getContent());
            commonViewHolder.getTextView(R.id.event_header_content).setVisibility(View.VISIBLE);
        } else {
            commonViewHolder.getTextView(R.id.event_header_content).setVisibility(View.GONE);
        }


        commonViewHolder.getTextView(R.id.event_publisher_name).setText(eventBriefBean.getUserName());
        if (!TextUtils.isEmpty(eventBriefBean.getEventIcon())) {
            ImageLoader.loadImage(commonViewHolder.getSimpleDraweeView(R.id.event_publisher_photo), eventBriefBean.getEventIcon());
        } else {
            ImageLoader.loadDrawable(commonViewHolder.getSimpleDraweeView(R.id.event_publisher_photo), R.drawable.default_head_logo);
        }
        // Creation time is shown as a full date, while the active range below uses month and day
        // only.
        String dataTime = CommonUtils.dateFormat(eventBriefBean.getCreateTime(), "yyyy-MM-dd");
        commonViewHolder.getTextView(R.id.event_publisher_create_time).setText(dataTime);

        String showStartTime = CommonUtils.dateFormat(eventBriefBean.getStartDate(), "MM/dd");
        String showEndTime = CommonUtils.dateFormat(eventBriefBean.getEndDate(), "MM/dd");
        commonViewHolder.getTextView(R.id.active_date).setText(showStartTime + " - " + showEndTime);

        // These labels start from the bean's counts. onGetEventDetailFinish, the class switch and
        // onDeleteFinish later rewrite them through the same view ids.
        commonViewHolder.getTextView(R.id.look_text).setText("浏览 " + eventBriefBean.getAccessNum());
        commonViewHolder.getTextView(R.id.comment_text).setText("帖子 " + eventBriefBean.getTopicNum());
    }


    private void getClassBigEventDetail() {
        if (getClassBigEventDetailEntry == null) {
            getClassBigEventDetailEntry = new GetClassBigEventDetailEntry(this, this);
        }
        // Page number is 1 on refresh or when nothing is loaded, otherwise the last loaded item's
        // pageNo plus 1. For example, if 40 replies are loaded and the last one has pageNo 2, page
        // 3 is requested.
        int currentPage = 1;
        if (isRefresh) {
            currentPage = 1;
        } else if (eventReplyBeanList != null && eventReplyBeanList.size() != 0) {
            currentPage = eventReplyBeanList.get(eventReplyBeanList.size() - 1).getPageNo() + 1;
        }

        String userId = getUserModule().getUserId() + "";
        String currentPageId = currentPage + "";
        String eventIdStr = eventId + "";

        // Pages hold 20 replies. The user id, event id, page and page size are all sent as
        // strings.
        String onePageNum = "20";
        getClassBigEventDetailEntry.getClassBigEventDetail(userId, eventIdStr, currentPageId, onePageNum);
    }

    private void queryUserInfoById() {
        if (queryUserInfoByIdEntry == null) {
            queryUserInfoByIdEntry = new QueryUserInfoByIdEntry(this, this);
        }
        // Queries the event publisher by the bean's user id.
        String userId = eventBriefBean.getUserId() + "";
        queryUserInfoByIdEntry.queryUserInfoById(userId + "");
    }

    @Override
    public void onQueryUserInfoFinish(String resultCode, String message, UserModule module) {
        // "0" is the success code checked by every entry callback in this class. Only a non-empty
        // logo URL is stored, and any other code toasts the message.
        if (resultCode.equals("0")) {
            if (module != null && module.getLogoUrl() != null && !TextUtils.isEmpty(module.getLogoUrl())) {
                eventBriefBean.setLogoUrl(module.getLogoUrl());
            }
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        replyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks go through the base class's onClickViewAnimal. onViewClick below overrides a
        // base-class hook and dispatches on the view id.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:  //返回按钮，发送暂停播放的事件到事件接收机制
                EventBus.getDefault().post(new AudioPauseEventMessage(1));
                closeAcitivity();
                break;
            case R.id.reply_view:
                //点击回复按钮的时候发生事件
                EventBus.getDefault().post(new AudioPauseEventMessage(1));//发送暂停播放的事件到事件接收机制
                openReplyFragment();
                break;
            case R.id.comment_empty_view:
                hideCommentView();
                break;

            // Empty or whitespace-only input is rejected before any request is made.
            // saveTopicReply reads the field again itself.
            case R.id.send_button:
                String comment = commentEditText.getText().toString().trim();
                if (TextUtils.isEmpty(comment)) {
                    ToastUtils.show("请输入评论内容");
                    return;
                }
                saveTopicReply(comment);//保存回复
                break;
        }
    }

    //关闭界活动界面
    private void closeAcitivity() {
        // Hands back the current post and view counts with RESULT_OK, so the caller can update its
        // own entry. Both the back arrow and the hardware back key end here.
        Intent intent = new Intent();
        intent.putExtra("count", topicNum);
        intent.putExtra("accessNum", accessNum);
        setResult(RESULT_OK, intent);
        finish();
    }

    public void openReplyFragment() {
        fragmentContainer.setVisibility(View.VISIBLE);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Each opening creates a new fragment with the current event and eventId and sets this
        // activity as its listener.
        classDynamicReplyFragment = ClassDynamicReplyFragment.newInstance(eventBriefBean,eventId);
        classDynamicReplyFragment.setListener(this);
        fragmentTransaction.add(R.id.fragment_container, classDynamicReplyFragment);

        fragmentTransaction.addToBackStack(null);
        // The commit is skipped once the base class marks the activity destroyed.
        // commitAllowingStateLoss lets the commit go through even after state has been saved.
        if (!isDestroy) {
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the activity with the counts as its result and does not pop the
        // fragment back stack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeAcitivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels and drops the detail and user-info entries.
        if (getClassBigEventDetailEntry != null) {
            getClassBigEventDetailEntry.cancelEntry();
            getClassBigEventDetailEntry = null;
        }
        if (queryUserInfoByIdEntry != null) {
            queryUserInfoByIdEntry.cancelEntry();
            queryUserInfoByIdEntry = null;
        }
    }

    @Override
    public void onGetEventDetailFinish(String resultCode, String message, List<EventReplyBean> list, int topicNum, int accessNum) {
        // A count of -1 means the response carried no value, so that label keeps its current
        // number.
        if (topicNum != -1) {
            this.topicNum = topicNum;
            ((TextView) findViewById(R.id.comment_text)).setText("帖子 " + this.topicNum);
        }
        if (accessNum != -1) {
            this.accessNum = accessNum;
            ((TextView) findViewById(R.id.look_text)).setText("浏览 " + this.accessNum);
        }
        // The animation ends whatever the outcome. A refresh clears the old list only at this
        // point, so previous rows stay visible until the response arrives.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            eventReplyBeanList.clear();
        } else {
            refreshLayout.finishLoadMore();
        }
        // The empty view is hidden first and shown again only for a failure while the list is
        // empty.
        emptyView.setVisibility(View.GONE);
        if (resultCode.equals("0")) {
            if (list != null && list.size() != 0) {
                eventReplyBeanList.addAll(list);
                adapter.setDataList(eventReplyBeanList);
            } else {
                // Success with an empty page only toasts that there are no more replies and leaves
                // the list unchanged.
                CommonUtils.showShortToast(this, "暂无更多回复");
            }
        } else {
            //如果因为某些原因加载失败了，并且当前现实的数据列表里面没有元素的，显示在线课堂没有回复
            if (eventReplyBeanList == null || eventReplyBeanList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                adapter.setDataList(new ArrayList<>());
            } else {
                // A failure while rows are already shown keeps them and toasts that loading is
                // finished.
                ToastUtils.show("已经加载完了!");
                adapter.setDataList(eventReplyBeanList);
            }
        }
    }

    @Override
    public void onBackToActivity(boolean needsRefresh) {
        // Hides the container and removes the fragment, if one is held.
        fragmentContainer.setVisibility(View.GONE);
        if (classDynamicReplyFragment != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.remove(classDynamicReplyFragment);
            fragmentTransaction.commitAllowingStateLoss();
            classDynamicReplyFragment = null;
        }

        // Clearing the list makes the reload request page 1 whatever isRefresh holds, and the
        // adapter shows an empty list until the response arrives.
        if (needsRefresh) {
            eventReplyBeanList.clear();
            adapter.setDataList(eventReplyBeanList);
            getClassBigEventDetail();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the open reply fragment, if any.
        if (classDynamicReplyFragment != null) {
            classDynamicReplyFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDeleteReply(EventReplyBean eventReplyBean) {
        // A delete dialog is offered only when the user module allows deleting topics by the
        // reply's author.
        if (eventReplyBean != null && getUserModule().canDeleteTopic(eventReplyBean.getUserId())) {
            this.currentReply = eventReplyBean;
            showDeleteReplyDialog();
        }
    }

    @Override
    public void onPriseReply(EventReplyBean eventReplyBean) {
        currentReply = eventReplyBean;
        // A reply already liked (flag 1) is unliked, and any other flag value leads to a like.
        if (eventReplyBean.getIsPraise() == 1) {
            isPraise = false;
        } else {
            isPraise = true;
        }
        saveTopicPraise();
    }

    public void saveTopicPraise() {
        if (saveTopicPraiseEntry == null) {
            saveTopicPraiseEntry = new SaveTopicPraiseEntry(this, this);
        }
        // Like and unlike use the same request with only the reply and user ids. The local
        // isPraise flag alone decides how the response is applied.
        String replyId = currentReply.getId() + "";
        String userId = getUserModule().getUserId() + "";
        showProgressDialog(this, "正在提交数据，请稍后...");
        saveTopicPraiseEntry.saveTopicPraise(replyId, userId);
    }

    //保存点赞结果
    @Override
    public void onSavePraiseFinish(String resultCode, String message) {
        dismissProgressDialog();
        if (resultCode.equals("0")) {
            // A reply no longer in the list when the response arrives (refreshed or class
            // switched meanwhile) is skipped.
            int position = eventReplyBeanList.indexOf(currentReply);
            if (position < 0) return;
            // The count is adjusted locally and only that row is redrawn. For example, 5 becomes 6
            // on a like or 4 on an unlike. getAdapterPosition maps the list index to the adapter
            // position used for the notification.
            int praiseNum = 0;
            if (isPraise) {
                eventReplyBeanList.get(position).setIsPraise(1);
                praiseNum = eventReplyBeanList.get(position).getPraiseCount() + 1;
            } else {
                eventReplyBeanList.get(position).setIsPraise(0);
                praiseNum = eventReplyBeanList.get(position).getPraiseCount() - 1;
            }
            eventReplyBeanList.get(position).setPraiseCount(praiseNum);
            adapter.notifyItemChanged(adapter.getAdapterPosition(position));
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    @Override
    public void onCommentReply(EventReplyBean eventReplyBean) {
        commentState = 0;//表示评论
        currentReply = eventReplyBean;
        commentEditText.setHint("评论");
        showCommentView();
    }

    @Override
    public void onCommentPerson(EventReplyBean eventReplyBean, EventCommentBean eventCommentBean) {
        commentState = 1;//表示回复
        currentReply = eventReplyBean;
        currentComment = eventCommentBean;
        // Replying to someone else puts their name in the hint. Replying to one's own comment
        // shows the plain comment hint, and saveTopicReply then sends no at-user.
        if (currentComment.getUserId() != getUserModule().getUserId()) {
            commentEditText.setHint("回复" + currentComment.getUserName() + ":");
        } else {
            commentEditText.setHint("评论");
        }

        showCommentView();
    }

    public void showCommentView() {
        Log.v("test", "showCommentView");
        if (commentSpace.getVisibility() != View.VISIBLE) {
            commentSpace.setVisibility(View.VISIBLE);
        }
        // Focus goes to the comment field before the soft keyboard is shown. The audio bottom bar
        // is closed whenever it is visible.
        commentEditText.requestFocus();
        CommonUtils.showSoftKeyboard(this, commentEditText);
        if (audioView.getVisibility() != View.GONE) {
            audioView.closeAudioBottomView();
        }
    }

    public void hideCommentView() {
        Log.v("test", "hideCommentView");
        if (commentSpace.getVisibility() != View.GONE) {
            commentSpace.setVisibility(View.GONE);
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard using the decor view's window token, so it works whichever view holds
        // focus.
        imm.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);//关闭软键盘
    }

    public void saveTopicReply(String comment) {
        if (saveTopicReplyEntry == null) {
            saveTopicReplyEntry = new SaveTopicReplyEntry(this, this);
        }

        // The new comment is attached to currentReply's id in both comment states.
        String replyId = currentReply.getId() + "";//回复的ID
        String userId = getUserModule().getUserId() + "";
        String userName = getUserModule().getUserName();

        String atUserId = "";
        String atUserName = "";
        // The at-user fields stay empty unless the mode is reply and the target comment belongs to
        // another user.
        if (commentState == 1 && currentComment != null && currentComment.getUserId() != getUserModule().getUserId()) {
            atUserId = currentComment.getUserId() + "";
            atUserName = currentComment.getUserName();
        }
        // The argument is replaced by the current field text, trimmed.
        comment = this.commentEditText.getText().toString().trim();

        showProgressDialog(this, "正在提交数据，请稍后...");
        saveTopicReplyEntry.saveTopicReply(replyId, userId, userName, atUserId, atUserName, comment);
    }

    @Override
    public void onSaveReplyFinish(String resultCode, String message, EventCommentBean eventCommentBean) {
        dismissProgressDialog();
        if (resultCode.equals("0")) {
            // currentReply is located in the list by equality.
            int position = eventReplyBeanList.indexOf(currentReply);
            //回复数量加一
            int replyNum = eventReplyBeanList.get(position).getReplyCount() + 1;
            eventReplyBeanList.get(position).setReplyCount(replyNum);
            adapter.notifyItemChanged(adapter.getAdapterPosition(position));

            //显示评论
            eventReplyBeanList.get(position).getReplyList().add(eventCommentBean);
            // Adapter position of the new comment row is the reply's row plus the comment count
            // after adding. For example, a reply at adapter position 4 that now has 3 comments
            // gives 7: row 6, the previous last comment, is refreshed and row 7 is inserted.
            int commentPosition = adapter.getAdapterPosition(position) + eventReplyBeanList.get(position).getReplyList().size();
            if (replyNum != 0) {
                adapter.notifyItemChanged(commentPosition - 1);
            }
            adapter.notifyItemInserted(commentPosition);
            // The field is cleared and the keyboard hidden before moveToPosition scrolls to the
            // new comment.
            commentEditText.setText("");
            hideCommentView();
            moveToPosition(linearLayoutManager, recyclerView, commentPosition);
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    @Override
    public void onDeleteComment(EventReplyBean eventReplyBean, EventCommentBean eventCommentBean) {
        // Only the comment's own author can start a delete.
        if (eventCommentBean != null && eventCommentBean.getUserId() == getUserModule().getUserId()) {
            currentReply = eventReplyBean;
            this.currentComment = eventCommentBean;
            showDeleteCommentDialog();
        }
    }

    @Override
    public void onAttachClick(int position, View view, AttachBean attachBean, List<AttachBean> attachBeanList) { //附件的点击事件响应函数
        // Only image and audio attachments react to clicks.
        if (attachBean.getFileType().equals("image")) {
            // The row position is kept so that onActivityReenter and getAttachUrl can find this
            // row when the browser returns.
            adapterPos = position;
            this.attachBean = attachBean;
            Intent intent = new Intent(this, BrowseImageFileActivity.class);//浏览图片的界面管理类
            Bundle bundle = new Bundle();
            ArrayList<AttachBean> imageAttachList = new ArrayList<>();
            // The browser receives only the image attachments, plus the index of the clicked image
            // within that list.
            imageAttachList = CommonUtils.getAttachBeanTypeList(attachBeanList, "image");//根据附件种类，返回附件列表
            bundle.putInt("initImageBrowsePosition", CommonUtils.getAttachBeanIndex(imageAttachList, attachBean));//得到图片位置指示
            bundle.putSerializable("filePathList", imageAttachList);//放置数据信息，把所有的图片打包好，最后进行传输
            bundle.putBoolean("use_picasso", true);
            intent.putExtras(bundle);
            // The attachment URL is the shared element name, the same name mapped again in the
            // exit shared element callback.
            ActivityCompat.startActivity(this, intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(this, view, attachBean.getUrl()).toBundle());//显示共享元素动画过度
        } else if (attachBean.getFileType().equals("audio")) {
            audioView.showAudioBottomView();
            if (!TextUtils.isEmpty(attachBean.getUrl())) {
                audioView.startAudioFileUrl(attachBean.getUrl());  //首先尝试网络地址
            } else {
                // The local file path is used when the attachment has no URL.
                audioView.startAudioFileUrl(attachBean.getFileSdCardPath());
            }
        }
    }

    public void showDeleteCommentDialog() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("是否要删除该评论");

        // Confirm starts the delete request and then dismisses, while cancel only dismisses.
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteReplyComment();
                mMaterialDialog.dismiss();
            }
        });

        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }

    public void deleteReplyComment() {
        if (deleteBigEventTopicCommentEntry == null) {
            deleteBigEventTopicCommentEntry = new DeleteBigEventTopicCommentEntry(this, this);
        }
        // Deletes currentComment by its id on behalf of the current user.
        String topicCommentId = currentComment.getId() + "";
        showProgressDialog(this, "正在删除评论，请稍后...");
        deleteBigEventTopicCommentEntry.deleteBigEventTopicComment(topicCommentId, getUserModule().getUserId() + "");
    }

    @Override
    public void onDeleteCommentFinish(String resultCode, String message) {
        dismissProgressDialog();
        if (resultCode.equals("0")) {
            CommonUtils.showShortToast(this, "删除成功");
            // The reply's comment count drops by one, for example from 3 to 2.
            int position = eventReplyBeanList.indexOf(currentReply);
            //回复数量减一
            int replyNum = eventReplyBeanList.get(position).getReplyCount() - 1;
            eventReplyBeanList.get(position).setReplyCount(replyNum);
            adapter.notifyItemChanged(adapter.getAdapterPosition(position));

            //删除该点回复中评论
            int commentPosition = eventReplyBeanList.get(position).getReplyList().indexOf(currentComment);

            eventReplyBeanList.get(position).getReplyList().remove(commentPosition);
            adapter.setDataList(eventReplyBeanList);

        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    public void showDeleteReplyDialog() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("是否要删除该回复");

        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Audio is stopped before the reply is deleted.
                stopAudio();
                deleteBigEventTopicReply();
                mMaterialDialog.dismiss();
            }
        });

        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }

    public void deleteBigEventTopicReply() {
        if (deleteBigEventTopicEntry == null) {
            deleteBigEventTopicEntry = new DeleteBigEventTopicEntry(this, this);
        }

        // Deletes currentReply by its id on behalf of the current user.
        String topicId = currentReply.getId() + "";
        showProgressDialog(this, "正在删除回复，请稍后...");
        deleteBigEventTopicEntry.deleteBigEventTopic(topicId, getUserModule().getUserId() + "");
    }

    @Override
    public void onDeleteFinish(String resultCode, String message) {
        dismissProgressDialog();
        if (resultCode.equals("0")) {
            CommonUtils.showShortToast(this, "删除成功");
            Log.v("test", "发送暂停音频的事件");
            EventBus.getDefault().post(new AudioPauseEventMessage(1));//发送暂停播放的事件到事件接收机制
            // The reply is removed from the list, and the post count and its label drop by one.
            // closeAcitivity also returns this count.
            eventReplyBeanList.remove(currentReply);
            adapter.setDataList(eventReplyBeanList);
            topicNum--;
            ((TextView) findViewById(R.id.comment_text)).setText("帖子 " + topicNum);
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    /**
     * @param mLinearLayoutManager 是recycleview 的layoutManager
     * @param mRecyclerView
     * @param n                    中文名称是：到达第N个,即需要recycleview，滚动到的item的位置
     */
    public void moveToPosition(LinearLayoutManager mLinearLayoutManager, RecyclerView mRecyclerView, int n) {
        // Three cases are handled. At or above the first visible row, scrollToPosition is used.
        // Inside the visible range, the view scrolls by the row's top so the row lands at the top;
        // for example, with rows 3 to 8 visible and n 5, child 2 is used. Below the visible range,
        // scrollToPosition is used.
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, top);
        } else {
            //在可见区域之后，直接滚动到该位置
            mRecyclerView.scrollToPosition(n);
        }
    }

    //接收BusEvent需要处理的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateEventBus(BrowseImageEventMessage message) {
        // Runs on the main thread. The message is only logged and its what value read, with no
        // further effect.
        Log.v("test", "接受到EventMessage消息");
        message.getWhat();
    }

    //滚动到指定的图片附件位置attachPos的附件项
    public void scrollToPosition(int attachPos) {
        try {

            //找到点击的因为viewHolder
            if (adapterPos < 0) return;

            // The row for adapterPos is looked up among the holders the list currently has. A null
            // holder or a row without an attachment list ends the method.
            viewHolder = (RecycleCommonViewHolder) recyclerView.findViewHolderForAdapterPosition(adapterPos);

            if (viewHolder == null || viewHolder.getRecyclerView(R.id.attach_recycler_view) == null)
                return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        //然后在获取附件栏的Adapter，使之滚动到正确的位置
        LinearLayoutManager attachLayoutManager = (LinearLayoutManager) viewHolder.getRecyclerView(R.id.attach_recycler_view).getLayoutManager();
        if (viewHolder == null || attachLayoutManager == null)
            return;

        //获得第一个显示项和最后一个显示项
        int firstItem = attachLayoutManager.findFirstVisibleItemPosition();
        int lastItem = attachLayoutManager.findLastVisibleItemPosition();
        Log.v("test", "attachPos:" + attachPos + ",firstItem:" + firstItem + ",lastItem:" + lastItem);
        if (attachPos <= firstItem) {
            // 如果跳转位置firstItem 之前(表示之前已经显示出来了)
            Log.v("test", "滚动：scrollToPosition，position" + attachPos);
            viewHolder.getRecyclerView(R.id.attach_recycler_view).scrollToPosition(attachPos);
        } else if (attachPos <= lastItem) {
            // 跳转位置在firstItem 和lastItem 之间，指定移动的ItemVIew(表示刚好在可见区域内)
            int top = viewHolder.getRecyclerView(R.id.attach_recycler_view).getChildAt(attachPos - firstItem).getTop();
            Log.v("test", "滚动：scrollBy，top" + top);

            viewHolder.getRecyclerView(R.id.attach_recycler_view).scrollBy(0, top);
        } else {
            //在可见区域之后，直接滚动到该位置
            Log.v("test", "滚动：scrollToPosition，position" + attachPos);
            viewHolder.getRecyclerView(R.id.attach_recycler_view).scrollToPosition(attachPos);
        }

        // Arms the exit shared element callback, which maps the image view and then disarms.
        imageAniming = true;

        // Postpones the return transition until the attachment list has drawn after the scroll.
        // The one-shot pre-draw listener requests a layout and resumes the transition.
        supportPostponeEnterTransition();

        viewHolder.getRecyclerView(R.id.attach_recycler_view).getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                Log.v("test", "onPreDraw");
                viewHolder.getRecyclerView(R.id.attach_recycler_view).getViewTreeObserver().removeOnPreDrawListener(this);
                viewHolder.getRecyclerView(R.id.attach_recycler_view).requestLayout();
                supportStartPostponedEnterTransition();
                return true;
            }
        });


    }

    private View imageView;

    public String getAttachUrl() {
        List<AttachBean> attachBeanList = new ArrayList<>();
        // -2 selects the header card's attachments, and any other position selects the reply row
        // at that adapter position.
        if (adapterPos == -2) {
            attachBeanList = eventBriefBean.getAttachBeanList();
        } else {
            attachBeanList = ((EventReplyBean) adapter.getItem(adapterPos)).getAttachBeanList();
        }
        // attachPos indexes the image-only list, the same list sent to the browser. The method
        // returns null when the index is past the end.
        attachBeanList = CommonUtils.getAttachBeanTypeList(attachBeanList, "image");

        String attachUrl = "";
        if (attachBeanList != null && attachPos < attachBeanList.size()) {
            attachBean = attachBeanList.get(attachPos);
            attachUrl = attachBean.getUrl();
            return attachUrl;
        }
        return null;
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Forwarded so that an open reply fragment can handle its own image returns.
        if (classDynamicReplyFragment != null) {
            classDynamicReplyFragment.onActivityReenter(resultCode, data);
        }
        //只有是点击的时候父项才能获取子项，防止自动滚动到最后一项
        if (resultCode == RESULT_OK && adapterPos != -1) {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.containsKey("ImageIndex")) {
                // ImageIndex is the position the browser ended on. The row is scrolled there so
                // the return transition can target that image.
                attachPos = bundle.getInt("ImageIndex");
                scrollToPosition(attachPos);
            }
        }
    }

    @Override
    public void onClickProduct(EventReplyBean eventReplyBean) {

    }

    private void stopAudio() {
        audioView.closeAudioBottomView();
    }

    @Override
    protected void onPause() {
        // Leaving the screen closes the audio bottom control.
        super.onPause();
        stopAudio();
    }

    /**
     * Screen height in pixels, set in initData.
     */
    private int screenHeight;

    @Override
    public void onSizeChanged(boolean hasFocus, int w, int h, int oldw, int oldh) {
        // Acts only when the container's new height is non-zero and within 50 pixels of the screen
        // height. For example, a 1920 screen and a height of 1890 qualify. The first such change
        // is skipped, and later ones hide the comment view.
        if (screenHeight - h < 50 && h != 0) {
            if (firstShow) {
                firstShow = false;
            } else {
                hideCommentView();
            }

        }
    }

    /**
     * Lets onSizeChanged ignore the first qualifying size change.
     */
    boolean firstShow = true;


}
