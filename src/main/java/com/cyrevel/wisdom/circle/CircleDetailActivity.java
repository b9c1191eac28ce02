/*
 * Shows one circle's detail page: a header chosen by the circle's topic, an optional horizontal
 * strip for switching between several classes' circles, and a paged list of posts loaded from the
 * server with pull-to-refresh and load-more. Liking, commenting on and deleting posts or comments
 * go through lazily created entry objects whose listener callbacks, implemented here, patch the
 * adapter's list in place. The adapter callbacks store the target in currentReply, currentComment
 * and commentState before a dialog or the comment bar opens, and the finish callbacks read those
 * fields back. Tapping an image starts a shared-element transition to a browser; on return,
 * onActivityReenter scrolls the thumbnail strip and the exit callback maps the matching thumbnail.
 */
package com.cyrevel.wisdom.circle;

import android.content.Context;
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
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lornevik.http.request.RetrofitRequest;
import com.lornevik.http.response.BaseCallback;
import com.lornevik.http.response.BasePageListBean;
import com.lornevik.http.response.BasePageListResponse;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.MyScrollView;
import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.SourceOpenUtils;
import com.cyrevel.wisdom.adapter.CircleChooseClassAdapter;
import com.cyrevel.wisdom.adapter.ClassDynamicReplyAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonViewHolder;
import com.cyrevel.wisdom.adapter.StudentClassDynamicReplyListAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.EventBriefBean;
import com.cyrevel.wisdom.bean.EventCommentBean;
import com.cyrevel.wisdom.bean.EventReplyBean;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.R;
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
 * Detail screen for one circle. It acts as the listener for the reply fragment, the post adapter,
 * the four server entries, and size changes of the comment bar, so most work arrives through those
 * callbacks.
 */
public class CircleDetailActivity extends BaseActivity implements View.OnClickListener, ClassDynamicReplyFragment.ClassDynamicReplyListener, StudentClassDynamicReplyListAdapter.ReplyItemListener, DeleteBigEventTopicEntry.DeleteBigEventTopicListener, SaveTopicPraiseEntry.SaveTopicPraiseListener, SaveTopicReplyEntry.SaveTopicReplyListener, DeleteBigEventTopicCommentEntry.DeleteBigEventTopicCommentListener, SizeChangeView.OnViewSizeChangeListener {

    /**
     * Tapping it pauses audio and opens the fragment for writing a new post.
     */
    @BindView(R.id.reply_image)
    ImageView mIVReply;
    /**
     * Bottom audio player for audio attachments; closed on pause, on class switch, before deleting
     * a post and when the comment bar opens.
     */
    @BindView(R.id.bottom_audio_view)
    PlayAudioRecordBottomControl audioView;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    /**
     * Visible only while the reply fragment is attached; onBackToActivity hides it again.
     */
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.comment_edit_text)
    EditText commentEditText;
    /**
     * Comment input bar; initViews finds the same id as a SizeChangeView to learn when its height
     * changes.
     */
    @BindView(R.id.comment_edit_view)
    RelativeLayout commentSpace;
    @BindView(R.id.send_button)
    View mSend;
    /**
     * Title bar background whose alpha follows the scroll offset, from transparent at the top to
     * opaque.
     */
    @BindView(R.id.title_bar_bg)
    View titleBarBg;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.circle_title_view)
    FrameLayout circleTitleView;
    @BindView(R.id.class_recycler_view)
    RecyclerView classRecyclerView;
    @BindView(R.id.scroll_view)
    MyScrollView scrollView;
    /**
     * Shown with the empty state only when the first page fails and no posts are in the adapter;
     * showData hides it again.
     */
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;


    private SimpleDraweeView titleBackground;  //成长圈的标题背景
    private SimpleDraweeView circleLogo;       //成长圈的logo
    private TextView circleName;               //成长圈的名称
    private TextView circleContent;            //成长圈的浏览量和帖子数
    private TextView circleTag;                //成长圈的所属标签
    private TextView circleDescription;        //成长圈的简介


    private int replyState = 0;
    /**
     * Set to false by initCircleTitleView for topics outside the four built-in ones, which makes
     * setTitleData fill name, logo and description from the bean.
     */
    private boolean isCircle = true;//判断是不是成长圈

    /**
     * Owns the list of loaded posts; the callbacks below change that list directly and then notify
     * the adapter.
     */
    private ClassDynamicReplyAdapter mAdapter;

    private GetClassBigEventDetailEntry getClassBigEventDetailEntry;
    private ClassDynamicReplyFragment classDynamicReplyFragment;
    private CircleChooseClassAdapter classAdapter;
    private GetTopicTipListEntry getTopicTipListEntry;
    private SaveTopicPraiseEntry saveTopicPraiseEntry;
    private DeleteBigEventTopicEntry deleteBigEventTopicEntry;
    private DeleteBigEventTopicCommentEntry deleteBigEventTopicCommentEntry;
    private SaveTopicReplyEntry saveTopicReplyEntry;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Stays -1 until a comment action starts; saveTopicReply adds an @-target only when it is 1.
     */
    private int commentState = -1;  //0评论回复,1评论评论中的人
    /**
     * Worked out from the tapped post before the request: a post already liked (isPraise 1) gives
     * false, so onSavePraiseFinish undoes the like.
     */
    private boolean isPraise = true;        //判断是要点赞或取消点赞的状态
    /**
     * Set by the adapter callbacks and read by the finish callbacks to find the post again with
     * indexOf, so it must still be the same object held in the adapter's list.
     */
    private EventReplyBean currentReply;    //当前选中的回复
    /**
     * The comment chosen by onCommentPerson or onDeleteComment; used for the @-target and for
     * removal from the post's reply list.
     */
    private EventCommentBean currentComment;
    private QueryUserInfoByIdEntry queryUserInfoByIdEntry;  //查询其他用户个人信息


    private EventBriefBean eventBriefBean;        //班级成长圈的属性
    private List<EventBriefBean> classEvents = new ArrayList<>();   //班级的所有成长圈
    /**
     * Overwritten by every successful page response and reset to 0 when another class is chosen.
     */
    private int accessNum;  //浏览量
    /**
     * Taken from each page response, decremented after a post is deleted, and handed back to the
     * caller as "count" when the screen closes.
     */
    private int topicCount; //帖子数量
    /**
     * Drawable resource id from the intent, loaded into the logo for topics that use the school
     * header.
     */
    private int defaultIcon;

    /**
     * Adapter row of the post whose image was opened; -1 means no image return is pending. Row 0
     * is read as the circle's own brief in getAttachUrl.
     */
    private int adapterPos = -1;
    /**
     * Image index the browser reports back under "ImageIndex", counted among image attachments
     * only.
     */
    private int attachPos = -1;
    /**
     * Holder of the post row found again after returning from the image browser; the exit callback
     * searches its thumbnail strip.
     */
    private RecycleCommonViewHolder viewHolder;
    private AttachBean attachBean;
    private View imageView;
    /**
     * Set by scrollToPosition once the thumbnail is being scrolled into view; the exit
     * shared-element callback maps a view only while it is true and then clears it.
     */
    private boolean imageAniming = false;

    private String TAG = "circleDetailAct";
    /**
     * Last page loaded from the server, with 0 meaning none or a reset; requests always ask for
     * mCurrentPage + 1, and responses replace it with the server's page number.
     */
    private int mCurrentPage = 0;
    /**
     * Set in onDestroy so openReplyFragment and setTitleData stop touching the UI after
     * destruction.
     */
    boolean isDestroy = false;
    /**
     * Screen height in pixels; onSizeChanged compares the comment bar's height against it.
     */
    private int screenHeight;
    /**
     * Lets onSizeChanged skip the first near-full-height size change instead of hiding the bar.
     */
    boolean firstShow=true;
    /**
     * Extras must be read before initViews, because initCircleTitleView calls getTopic on
     * eventBriefBean and fails if it is still null. Binding comes before anything that uses the
     * bound views, and the EventBus registration is undone in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail_layout);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        getBundleExtras();
        initViews();
        initData();
        bindClick();
    }

    private void initData() {
        screenHeight = getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * A "ClassEvents" list that is not empty replaces the bean from "EventBriefBean" with its
     * first entry, matching the strip's initial selection of index 0. Without that key classEvents
     * keeps its empty list and the strip is hidden.
     */
    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("EventBriefBean")) {
            eventBriefBean = bundle.getParcelable("EventBriefBean");
            // Prepares the bean's attachment list, which getAttachUrl reads for row 0.
            eventBriefBean.initAttachBeanList();
            accessNum = eventBriefBean.getAccessNum();
        }
        if (bundle != null && bundle.containsKey("default_icon")) {
            defaultIcon = bundle.getInt("default_icon");
        }
        if (bundle != null && bundle.containsKey("ClassEvents")) {
            classEvents = bundle.getParcelableArrayList("ClassEvents");
            if (classEvents == null || classEvents.size() == 0) {
            } else {
                eventBriefBean = classEvents.get(0);
                eventBriefBean.initAttachBeanList();
            }
        }
    }

    private void initViews() {
        // Same view as commentSpace, cast to its real type so this activity gets onSizeChanged
        // calls.
        SizeChangeView sizeChangeView = (SizeChangeView) findViewById(R.id.comment_edit_view);
        sizeChangeView.setOnViewSizeChangeListener(this);
        emptyView.setEmptyImg(R.drawable.img_no_data);
        emptyView.setEmptyText("空空如也，现在去发帖！");
        initCircleTitleView();
        // The class strip appears only when a list of class circles came in the extras.
        if (classEvents == null || classEvents.size() == 0) {
            classRecyclerView.setVisibility(View.GONE);
        } else {
            classRecyclerView.setVisibility(View.VISIBLE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        classRecyclerView.setLayoutManager(layoutManager);
        classAdapter = new CircleChooseClassAdapter(this);
        // Switching class stops audio, clears counts and posts, refreshes the header texts and
        // reloads page 1 for the new circle. The header layout chosen at startup stays; only its
        // texts change through setTitleData.
        classAdapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                stopAudio();
                eventBriefBean = classEvents.get(position);
                eventBriefBean.initAttachBeanList();
                classAdapter.setSelectIndex(position);
                topicCount = 0;
                accessNum = 0;
                if (mAdapter != null) {
                    // Removing the list's own contents from itself empties it, so old posts do not
                    // show while the new circle loads.
                    mAdapter.getEventReplyBeanList().removeAll(mAdapter.getEventReplyBeanList());
                    mAdapter.notifyDataSetChanged();
                }
                setTitleData();
                mCurrentPage = 0;
                getClassBigEventDetail(mCurrentPage + 1);
            }
        });
        classRecyclerView.setItemAnimator(new DefaultItemAnimator());
        classRecyclerView.setAdapter(classAdapter);
        classAdapter.setData(classEvents);
        classAdapter.setSelectIndex(0);

        // Alpha rises linearly over the first transformValue(510) pixels: if that value is 500,
        // scrollY 250 gives 0.5 and anything past 500 stays 1. Negative offsets leave it at 0.
        scrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY, int oldScrollY) {
                double move = AutoUtils.transformValue(510);
                double alpha = 0;
                if (scrollY <= move && scrollY >= 0) {
                    alpha = scrollY / move;
                } else if (scrollY > move) {
                    alpha = 1;
                }
                Log.v("test", "scrollY:" + (double) scrollY + ",alpha:" + alpha);
                titleBarBg.setAlpha((float) alpha);
            }
        });
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        // Pull-to-refresh resets to page 0 and asks for page 1, so showData replaces the list
        // instead of appending.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mCurrentPage = 0;
                getClassBigEventDetail(mCurrentPage + 1);
            }
        });
        // Load-more asks for the page after the last one the server confirmed.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getClassBigEventDetail(mCurrentPage + 1);
            }
        });
        // When the image browser closes, the shared element is swapped for the thumbnail now
        // showing the image at attachPos, found by its tag, which is the image URL. All four
        // guards must pass, which happens only after onActivityReenter and scrollToPosition have
        // run.
        ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                Log.v("test", "onMapSharedElements");
                if (viewHolder == null || adapterPos == -1 || attachPos == -1 || !imageAniming)
                    return;
                String attachUrl = getAttachUrl();
                if (TextUtils.isEmpty(attachUrl)) {
                    return;
                }
                imageView = viewHolder.getRecyclerView(R.id.attach_recycler_view).findViewWithTag(attachUrl);
                if (imageView != null)
                    sharedElements.put(names.get(0), imageView);
                // Clearing these stops later exit transitions from remapping an old thumbnail.
                imageAniming = false;
                adapterPos = -1;
            }
        });
        mAdapter = new ClassDynamicReplyAdapter(this, this);
        recyclerView.setAdapter(mAdapter);
        // Loads the first page as soon as the views are set up.
        getClassBigEventDetail(mCurrentPage + 1);
    }

    /**
     * Loads one page of 10 posts for the current circle. The event id is captured at call time, so
     * a response for a circle the user has since switched away from is dropped.
     */
    private void getClassBigEventDetail(int page) {
        if (eventBriefBean == null) {
            return;
        }
        int userId = getUserModule().getUserId();
        final int eventId = eventBriefBean.getId();
        RetrofitRequest.getInstance().getNormalRetrofit().getClassBigEventTopic(userId, eventId, page, 10).enqueue(new BaseCallback<BasePageListResponse<BasePageListBean<EventReplyBean>>>() {

            @Override
            public void onSuccess(BasePageListResponse<BasePageListBean<EventReplyBean>> response) {
                if (eventBriefBean == null || eventBriefBean.getId() != eventId) {
                    return;
                }
                BasePageListBean<EventReplyBean> data = response.getData();
                // The response's counts feed the header through showData and setTitleData.
                accessNum = data.getAccessNum();
                topicCount = data.getTopicNum();
                mCurrentPage = data.getPageNo();
                showData(data.getRecords());
                // Page 1 came from a refresh or the first load, so it ends the header animation;
                // other pages end the footer animation.
                if (mCurrentPage == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                }
                // When the server's next page equals the current one, for example page 3 with next
                // page 3, the footer turns into its no-more-data state.
                if (mCurrentPage == data.getNextPageNo()) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // The empty view appears only if nothing has been loaded; a failed load-more keeps
                // the existing list.
                if (mCurrentPage == 0 && (mAdapter == null || mAdapter.getEventReplyBeanList() == null || mAdapter.getEventReplyBeanList().size() <= 0)) {
                    emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                    emptyView.setVisibility(View.VISIBLE);
                }
                // Both indicators are finished because the failure could come from either a
                // refresh or a load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * mCurrentPage already holds the page just returned, so page 1 replaces the adapter's list and
     * later pages append to it. The same list object is handed back to the adapter before the
     * header counts are refreshed.
     */
    private void showData(ArrayList<EventReplyBean> recordBeanArrayList) {
        emptyView.setVisibility(View.GONE);
        List<EventReplyBean> eventReplyBeanList = mAdapter.getEventReplyBeanList();
        if (mCurrentPage == 1) {
            eventReplyBeanList.clear();
        }
        eventReplyBeanList.addAll(recordBeanArrayList);
        mAdapter.setDataList(eventReplyBeanList);
        setTitleData();
    }

    /**
     * Sends all four views to onClick, and from there to onViewClick, which picks the action by
     * view id.
     */
    public void bindClick() {
        backArrow.setOnClickListener(this);
        mSend.setOnClickListener(this);
        commentSpace.setOnClickListener(this);
        mIVReply.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                closeActivity();
                break;
            case R.id.reply_image:
                EventBus.getDefault().post(new AudioPauseEventMessage(1));
                openReplyFragment();
                break;
            case R.id.send_button:
                // The trimmed text only decides whether to send; saveTopicReply reads the edit
                // text again itself.
                String commentString = commentEditText.getText().toString().trim();
                if (TextUtils.isEmpty(commentString)) {
                    CommonUtils.showShortToast(this, "请输入评论内容");
                } else {
                    saveTopicReply(commentString);
                }
                break;
            case R.id.comment_empty_view:
                hideCommentView();
                break;
        }
    }

    /**
     * Back arrow and back key both end here, so the caller always gets RESULT_OK with the current
     * topicCount under "count". Audio is paused through EventBus first.
     */
    private void closeActivity(){
        EventBus.getDefault().post(new AudioPauseEventMessage(1));
        Intent intent = new Intent();
        intent.putExtra("count", topicCount);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A new fragment is built from the current circle each time and reports back through
     * onBackToActivity. It is added to the back stack, and the commit is skipped once the activity
     * is destroyed; any exception from the commit is swallowed.
     */
    public void openReplyFragment() {
        fragmentContainer.setVisibility(View.VISIBLE);
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        classDynamicReplyFragment = ClassDynamicReplyFragment.newInstance(eventBriefBean);
        classDynamicReplyFragment.setListener(CircleDetailActivity.this);
        ft.add(R.id.fragment_container, classDynamicReplyFragment);
        ft.addToBackStack(null);
        try {
            if (isDestroy) {
                return;
            }
            ft.commitAllowingStateLoss();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Cancels the user-info entry if one exists and unregisters from EventBus, matching the
     * register in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isDestroy = true;
        EventBus.getDefault().unregister(this);
        if (getClassBigEventDetailEntry != null) {
            getClassBigEventDetailEntry.cancelEntry();
            getClassBigEventDetailEntry = null;
        }
        if (queryUserInfoByIdEntry != null) {
            queryUserInfoByIdEntry.cancelEntry();
            queryUserInfoByIdEntry = null;
        }
    }

    /**
     * 返回到该页面
     */
    @Override
    public void onBackToActivity(boolean needRefresh) {
        fragmentContainer.setVisibility(View.GONE);
        if (classDynamicReplyFragment != null) {
            android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(classDynamicReplyFragment);
            ft.commitAllowingStateLoss();
            classDynamicReplyFragment = null;
        }
        if (needRefresh) {
            mCurrentPage = 0;
            getClassBigEventDetail(mCurrentPage + 1);
        }
    }

    /**
     * Results are passed on to the reply fragment while it is open, since it is attached to this
     * activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (classDynamicReplyFragment != null) {
            classDynamicReplyFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 删除回复
     *
     * @param replyBean
     */
    @Override
    public void onDeleteReply(EventReplyBean replyBean) {
        if (replyBean == null) {
            return;
        }
        if (!getUserModule().canDeleteTopic(replyBean.getUserId())) {
            return;
        }
        currentReply = replyBean;
        showDeleteReplyDialog();
    }

    /**
     * 点赞回复
     *
     * @param replyBean
     */
    @Override
    public void onPriseReply(EventReplyBean replyBean) {
        currentReply = replyBean;
        if (replyBean.getIsPraise() == 1) {
            isPraise = false;
        } else {
            isPraise = true;
        }
        saveTopicPraise();
    }

    /**
     * 点赞回复实体
     */
    public void saveTopicPraise() {
        if (saveTopicPraiseEntry == null) {
            saveTopicPraiseEntry = new SaveTopicPraiseEntry(this, this);
        }
        String topicId = "" + currentReply.getId();
        String userId = "" + getUserModule().getUserId();
        showProgressDialog(this, "正在提交数据，请稍后...");
        saveTopicPraiseEntry.saveTopicPraise(topicId, userId);
    }

    /**
     * 点赞回复完成
     *
     * @param resultStatus
     * @param resultMessage
     */
    @Override
    public void onSavePraiseFinish(String resultStatus, String resultMessage) {
        dismissProgressDialog();
        if (resultStatus.equals("0")) {
            int index = mAdapter.getEventReplyBeanList().indexOf(currentReply);
            int count;
            if (isPraise) {
                mAdapter.getEventReplyBeanList().get(index).setIsPraise(1);
                count = mAdapter.getEventReplyBeanList().get(index).getPraiseCount() + 1;
            } else {
                mAdapter.getEventReplyBeanList().get(index).setIsPraise(0);
                count = mAdapter.getEventReplyBeanList().get(index).getPraiseCount() - 1;
            }
            mAdapter.getEventReplyBeanList().get(index).setPraiseCount(count);
            mAdapter.notifyItemChanged(mAdapter.getAdapterPosition(index));
        } else {
            CommonUtils.showShortToast(this, resultMessage);
        }
    }

    /**
     * 评论回复
     *
     * @param replyBean
     */
    @Override
    public void onCommentReply(EventReplyBean replyBean) {
        commentState = 0;
        currentReply = replyBean;
        commentEditText.setHint("评论");
        showCommentView();
    }

    /**
     * 评论回复里面的某个人
     *
     * @param replyBean
     * @param commentBean
     */
    @Override
    public void onCommentPerson(EventReplyBean replyBean, EventCommentBean commentBean) {
        commentState = 1;
        currentReply = replyBean;
        currentComment = commentBean;
        if (currentComment.getUserId() != getUserModule().getUserId()) {
            commentEditText.setHint("回复" + currentComment.getUserName() + ":");
        } else {
            commentEditText.setHint("评论");
        }
        showCommentView();
    }

    /**
     * Shows the bar, focuses the input and opens the soft keyboard; the audio bar is closed if it
     * is visible.
     */
    public void showCommentView() {
        Log.v("test", "showCommentView");
        if (commentSpace.getVisibility() != View.VISIBLE) {
            commentSpace.setVisibility(View.VISIBLE);
        }
        commentEditText.requestFocus();
        CommonUtils.showSoftKeyboard(this, commentEditText);
        if(audioView.getVisibility() != View.GONE) {
            audioView.closeAudioBottomView();
        }
    }

    /**
     * Hides the bar and closes the keyboard using the decor view's window token, which works
     * whichever view has focus.
     */
    public void hideCommentView() {
        Log.v("test", "hideCommentView");
        if (commentSpace.getVisibility() != View.GONE) {
            commentSpace.setVisibility(View.GONE);
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 提交评论实体
     */
    public void saveTopicReply(String commentString) {
        if (saveTopicReplyEntry == null) {
            saveTopicReplyEntry = new SaveTopicReplyEntry(this, this);
        }
        String topicId = "" + currentReply.getId();
        String replyUserId = "" + getUserModule().getUserId();
        String replyUserName = getUserModule().getUserName();
        String atUserId = "";
        String atUserName = "";
        if (commentState == 1 && currentComment != null) {
            if (currentComment.getUserId() != getUserModule().getUserId()) {
                atUserId = "" + currentComment.getUserId();
                atUserName = currentComment.getUserName();
            }
        }
        String comment = commentEditText.getText().toString().trim();
        showProgressDialog(this, "正在提交数据，请稍后...");
        saveTopicReplyEntry.saveTopicReply(topicId, replyUserId, replyUserName, atUserId, atUserName, comment);
    }

    /**
     * 提交评论回调
     */

    @Override
    public void onSaveReplyFinish(String resultStatus, String resultMessage, EventCommentBean replyBean) {
        dismissProgressDialog();
        refreshLayout.requestFocus();
        if (resultStatus.equals("0")) {
            int index = mAdapter.getEventReplyBeanList().indexOf(currentReply);
            int count = mAdapter.getEventReplyBeanList().get(index).getReplyCount() + 1;
            mAdapter.getEventReplyBeanList().get(index).setReplyCount(count);
            int index1 = mAdapter.getAdapterPosition(index);
            mAdapter.notifyItemChanged(index1);
            mAdapter.getEventReplyBeanList().get(index).getReplyList().add(replyBean);
            int index2 = mAdapter.getAdapterPosition(index) + mAdapter.getEventReplyBeanList().get(index).getReplyList().size();
            if (count != 0) {
                mAdapter.notifyItemChanged(index2 - 1);
            }
            mAdapter.notifyItemInserted(index2);
            commentEditText.setText("");
            hideCommentView();
            moveToPosition(linearLayoutManager, recyclerView, index2);
        } else {
            CommonUtils.showShortToast(this, resultMessage);
        }
    }

    /**
     * Only the comment's author may delete it; other taps are ignored.
     */
    @Override
    public void onDeleteComment(EventReplyBean replyBean, EventCommentBean commentBean) {
        if (commentBean == null) {
            return;
        }
        if (commentBean.getUserId() != getUserModule().getUserId()) {
            return;
        }
        currentReply = replyBean;
        currentComment = commentBean;
        showDeleteCommentDialog();
    }

    /**
     * 点击回复中图片或者音频进行的操作,但是其余部位正常回复
     */
    @Override
    public void onAttachClick(int adapterPos, View view, AttachBean attachBean, List<AttachBean> list) {
        if (attachBean.getFileType().equals("image")) {
            this.adapterPos = adapterPos;
            this.attachBean = attachBean;
            Intent intent = new Intent(CircleDetailActivity.this, BrowseImageFileActivity.class);
            Bundle bundle = new Bundle();
            ArrayList<AttachBean> imageBeanList = CommonUtils.getAttachBeanTypeList(list, "image");
            int currentIndex = CommonUtils.getAttachBeanIndex(imageBeanList, attachBean);
            bundle.putInt("initImageBrowsePosition", currentIndex);
            bundle.putSerializable("filePathList", imageBeanList);
            intent.putExtras(bundle);
            ActivityCompat.startActivity(this, intent, ActivityOptionsCompat.makeSceneTransitionAnimation(CircleDetailActivity.this, view, attachBean.getUrl()).toBundle());
        } else if (attachBean.getFileType().equals("audio")) {

            audioView.showAudioBottomView();
            if (!TextUtils.isEmpty(attachBean.getUrl())) {
                audioView.startAudioFileUrl(attachBean.getUrl());
            } else {
                audioView.startAudioFileUrl(attachBean.getFileSdCardPath());
            }

        }
    }

    @Override
    public void onClickProduct(EventReplyBean replyBean) {
        SourceOpenUtils.openSourceActivity(this, replyBean);
    }

    /**
     * Confirm runs deleteReplyComment before closing the dialog; cancel only closes it.
     */
    public void showDeleteCommentDialog() {
        final MaterialDialog materialDialog = new MaterialDialog(this);
        materialDialog.setTitle("提示");
        materialDialog.setMessage("是否要删除该评论");
        materialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteReplyComment();
                materialDialog.dismiss();
            }
        });
        materialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        });
        materialDialog.show();
    }

    /**
     * Sends the deletion of currentComment on behalf of the current user; the result arrives in
     * onDeleteCommentFinish.
     */
    public void deleteReplyComment() {
        if (deleteBigEventTopicCommentEntry == null) {
            deleteBigEventTopicCommentEntry = new DeleteBigEventTopicCommentEntry(this, this);
        }
        String replyId = "" + currentComment.getId();
        showProgressDialog(this, "正在删除评论，请稍后...");
        deleteBigEventTopicCommentEntry.deleteBigEventTopicComment(replyId, "" + getUserModule().getUserId());
    }

    @Override
    public void onDeleteCommentFinish(String resultStatus, String resultMessage) {
        dismissProgressDialog();
        if (resultStatus.equals("0")) {
            CommonUtils.showShortToast(this, "删除成功");
            // Deleting a comment lowers the post's reply count by one and removes that comment
            // from the post.
            int index = mAdapter.getEventReplyBeanList().indexOf(currentReply);
            int count = mAdapter.getEventReplyBeanList().get(index).getReplyCount() - 1;
            mAdapter.getEventReplyBeanList().get(index).setReplyCount(count);
            int index1 = mAdapter.getAdapterPosition(index);
            mAdapter.notifyItemChanged(index1);
            int index2 = mAdapter.getEventReplyBeanList().get(index).getReplyList().indexOf(currentComment);
            mAdapter.getEventReplyBeanList().get(index).getReplyList().remove(index2);
            // Handing back the whole list refreshes every row, since removing a comment row moves
            // the rows after it.
            mAdapter.setDataList(mAdapter.getEventReplyBeanList());
            setTitleData();//设置帖子数量
        } else {
            CommonUtils.showShortToast(this, resultMessage);
        }
    }

    /**
     * Confirm stops audio and sends the deletion before the dialog closes.
     */
    public void showDeleteReplyDialog() {
        final MaterialDialog materialDialog = new MaterialDialog(this);
        materialDialog.setTitle("提示");
        materialDialog.setMessage("是否要删除该回复");
        materialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAudio();
                deleteBigEventTopicReply();
                materialDialog.dismiss();
            }
        });
        materialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        });
        materialDialog.show();
    }

    /**
     * Sends the deletion of currentReply; the result arrives in onDeleteFinish.
     */
    public void deleteBigEventTopicReply() {
        if (deleteBigEventTopicEntry == null) {
            deleteBigEventTopicEntry = new DeleteBigEventTopicEntry(this, this);
        }
        String replyId = "" + currentReply.getId();
        showProgressDialog(this, "正在删除回复，请稍后...");
        deleteBigEventTopicEntry.deleteBigEventTopic(replyId, "" + getUserModule().getUserId());
    }

    @Override
    public void onDeleteFinish(String resultStatus, String resultMessage) {
        dismissProgressDialog();
        if (resultStatus.equals("0")) {
            CommonUtils.showShortToast(this, "删除成功");
            Log.v("test", "发送暂停音频的事件");
            EventBus.getDefault().post(new AudioPauseEventMessage(1));
            mAdapter.getEventReplyBeanList().remove(currentReply);
            mAdapter.setDataList(mAdapter.getEventReplyBeanList());
            topicCount--;
            setTitleData();//设置帖子数量
        } else {
            CommonUtils.showShortToast(this, resultMessage);
        }
    }

    /**
     * 当前要移动的position、参考mLinearLayoutManager和mRecyclerView这两个参数
     */
    public void moveToPosition(LinearLayoutManager linearLayoutManager, RecyclerView recyclerView, final int n) {
        if (linearLayoutManager == null || recyclerView == null) return;

        int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = linearLayoutManager.findLastVisibleItemPosition();
//        然后区分情况
        if (n <= firstItem) {
//          当要置顶的项在当前显示的第一个项的前面时
            recyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
//          当要置顶的项已经在屏幕上显示时
            int top = recyclerView.getChildAt(n - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
//          当要置顶的项在当前显示的最后一项的后面时
            recyclerView.scrollToPosition(n);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateEventBus(final BrowseImageEventMessage eventMessage) {
        Log.v("test", "接受到EventMessage消息");
        eventMessage.getWhat();
    }

    /**
     * Runs after the image browser returns. It scrolls the post's thumbnail strip so the image at
     * attachPos is laid out, marks the return animation as ready, and holds the enter transition
     * until the next pre-draw. The exit callback can then find the thumbnail by its tag.
     */
    public void scrollToPosition(int attachPos) {
        try {
            if (adapterPos < 0) {
                return;
            }
            viewHolder = (RecycleCommonViewHolder) recyclerView.findViewHolderForAdapterPosition(adapterPos);
            if (viewHolder == null || viewHolder.getRecyclerView(R.id.attach_recycler_view) == null)
                return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the holder kept from the lookup above.
        LinearLayoutManager attachLayoutManager = (LinearLayoutManager) viewHolder.getRecyclerView(R.id.attach_recycler_view).getLayoutManager();
        if (viewHolder == null || attachLayoutManager == null)
            return;
        int firstItem = attachLayoutManager.findFirstVisibleItemPosition();
        int lastItem = attachLayoutManager.findLastVisibleItemPosition();
        Log.v("test", "attachPos:" + attachPos + ",firstItem:" + firstItem + ",lastItem:" + lastItem);
        // Before the visible range or after it, scrollToPosition brings the item on screen. Inside
        // the range the strip scrolls by that child's right edge.
        if (attachPos <= firstItem) {
//          当要置顶的项在当前显示的第一个项的前面时
            Log.v("test", "滚动：scrollToPosition，position" + attachPos);
            viewHolder.getRecyclerView(R.id.attach_recycler_view).scrollToPosition(attachPos);
        } else if (attachPos <= lastItem) {
//          当要置顶的项已经在屏幕上显示时
            int right = viewHolder.getRecyclerView(R.id.attach_recycler_view).getChildAt(attachPos - firstItem).getRight();
            Log.v("test", "滚动：scrollBy，right" + right);
            viewHolder.getRecyclerView(R.id.attach_recycler_view).scrollBy(right, 0);
        } else {
//          当要置顶的项在当前显示的最后一项的后面时
            Log.v("test", "滚动：scrollToPosition，position" + attachPos);
            viewHolder.getRecyclerView(R.id.attach_recycler_view).scrollToPosition(attachPos);
        }
        imageAniming = true;
        supportPostponeEnterTransition();
        // The listener removes itself on the first pre-draw, so the postponed transition is
        // resumed exactly once.
        viewHolder.getRecyclerView(R.id.attach_recycler_view).getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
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

    /**
     * Row 0 reads the circle brief's attachments; any other row reads the post at that adapter
     * row. It returns null when attachPos lies outside the image list, and it also updates
     * attachBean.
     */
    public String getAttachUrl() {
        List<AttachBean> attachBeens = new ArrayList<>();
        eventBriefBean.initAttachBeanList();
        if (adapterPos == 0) {
            attachBeens = eventBriefBean.getAttachBeanList();
        } else {
            EventReplyBean replyBean = (EventReplyBean) mAdapter.getItem(adapterPos);
            attachBeens = replyBean.getAttachBeanList();
        }
        List<AttachBean> imageAttachBeans = CommonUtils.getAttachBeanTypeList(attachBeens, "image");
        if (imageAttachBeans == null || attachPos >= imageAttachBeans.size())
            return null;
        attachBean = imageAttachBeans.get(attachPos);
        return attachBean.getUrl();
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (classDynamicReplyFragment != null) {
            classDynamicReplyFragment.onActivityReenter(resultCode, data);
        }
        if (resultCode == RESULT_OK && adapterPos != -1) {
            Bundle bundle = data.getExtras();
            if (bundle == null || !bundle.containsKey("ImageIndex"))
                return;
            attachPos = bundle.getInt("ImageIndex");
            scrollToPosition(attachPos);
        }
    }

    /**
     * Four fixed topic names get the self layout with a set background, tag, description and count
     * text, which setTitleData replaces once data loads. Every other topic gets the school layout,
     * clears isCircle and takes its texts from the bean. eventBriefBean must be non-null here.
     */
    public void initCircleTitleView() {
        circleTitleView.removeAllViews();
        View view = null;
        if (eventBriefBean.getTopic().equals("学霸请回答") || eventBriefBean.getTopic().equals("文句储存罐") || eventBriefBean.getTopic().equals("荣誉勋章墙") || eventBriefBean.getTopic().equals("家校交流圈")) {
            view = LayoutInflater.from(this).inflate(R.layout.circle_self_title_layout, circleTitleView, false);
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.circle_school_title_layout, circleTitleView, false);
        }
        circleTitleView.addView(view);

        titleBackground = (SimpleDraweeView) view.findViewById(R.id.title_background);
        circleLogo = (SimpleDraweeView) view.findViewById(R.id.circle_logo);
        circleName = (TextView) view.findViewById(R.id.circle_name);
        circleContent = (TextView) view.findViewById(R.id.circle_content);
        circleTag = (TextView) view.findViewById(R.id.circle_tag);
        circleDescription = (TextView) view.findViewById(R.id.circle_description);

        if (eventBriefBean.getTopic().equals("学霸请回答")) {
            //学霸请回答
            ImageLoader.loadDrawable(titleBackground, R.drawable.circle_self_bg1);

            circleName.setText(eventBriefBean.getTopic());
            circleTag.setText("说困扰 解难题");
            circleContent.setText("浏览：50  帖子：6");
            // Html.fromHtml treats the newlines as spaces; only the br tags break lines, and the
            // font tags color the highlighted phrases.
            circleDescription.setText(Html.fromHtml("　　我们总有被难题困住的时候，像在大海上孤立无援的孤岛。\n" +
                    "面对各种各样的难题，我们有时不好意思对同学和父母老师提起，\n" +
                    "害怕会耽误别人时间，会暴露自己的缺点，会看到失望的的眼神…… <br>\n" +
                    "　　如果你也有这样来自<font color='#44acf0'>作业、同学、老师、父母、生活</font>等各方面的“难题”或困扰，\n" +
                    "赶快写下来，这里有许多人和你一起分担，帮你解决问题。<br>\n" +
                    "　　孤岛也汇聚鱼群，太平洋从此不再伤心。\n"));
        } else if (eventBriefBean.getTopic().equals("文句储存罐")) {
            ImageLoader.loadDrawable(titleBackground, R.drawable.circle_self_bg2);

            circleName.setText(eventBriefBean.getTopic());
            circleTag.setText("阅读天地 记名句");
            circleContent.setText("浏览：50  帖子：6");
            circleDescription.setText(Html.fromHtml("　　我看过很多的书，但是却不能说出它们的名字， " +
                    "我读过很多动人的句子，但是却记不起它具体的内容。 <br>\n" +
                    "　　你是否也有这样的困扰: <br>　　平时看了很多书，\n" +
                    "可每到写作文和文摘时，就抓耳挠腮，完全记不起书名和里面的精彩片段？ <br>\n" +
                    "　　如果<font color='#44acf0'>把看的书和其中的精彩篇章拍下来</font>，\n" +
                    "就完全不会有这样的困扰了！\n" + "喜欢阅读的你赶快开始记录你的<font color='#44acf0'>阅读轨迹吧</font>！\n"));
        } else if (eventBriefBean.getTopic().equals("荣誉勋章墙")) {
            ImageLoader.loadDrawable(titleBackground, R.drawable.circle_self_bg3);

            circleName.setText(eventBriefBean.getTopic());
            circleTag.setText("晒奖状 晒荣誉");
            circleContent.setText("浏览：50  帖子：6");
            circleDescription.setText(Html.fromHtml("　　真正让人骄傲的从来不是表面的辉煌，\n" +
                    "而是背后流淌的汗水和眉眼间透露的坚持。\n" + "无论是奖状还是证书，" +
                    "都包含着你的汗水和进步。<br>\n" +
                    "　　独特的你一定有很多<font color='#44acf0'>值得铭记的荣誉</font>，\n" +
                    "赶快晒出来，让我们共同分享你的喜悦和成长。\n" + "越努力，越幸运。<br>\n" +
                    "　　希望我们的努力和进步可以带来更多的荣誉！" + "\n"));
        } else if (eventBriefBean.getTopic().equals("家校交流圈")) {
            ImageLoader.loadDrawable(titleBackground, R.drawable.circle_self_bg4);

            circleName.setText(eventBriefBean.getTopic());
            circleTag.setText("家校沟通 晒经验");
            circleContent.setText("浏览：50  帖子：6");
            circleDescription.setText(Html.fromHtml("　　家长和老师们有一颗相同的心：<font color='#44acf0'>希望学生/孩子健康快乐，卓越优秀</font>。<br>\n" +
                    "　　然而在实现这一目标的过程中却会产生很多分歧和困惑，\n" +
                    "更有新手妈妈和老师面对孩子出现的问题束手无策。" + "<br>\n" +
                    "　　谁也不是天生的父母和老师，\n" +
                    "在这里，" + "<font color='#44acf0'>提出你的疑惑，分享教育技巧和趣事</font>。" + "<br>\n" +
                    "　　拉近距离，我们携手共助孩子成长。\n"));
        } else {
            isCircle = false;
            setTitleData();//设置帖子数量
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Does nothing after destroy. Counts are always rewritten; name, logo and description are set
     * here only for school-layout topics.
     */
    public void setTitleData() {
        if (!isDestroy) {
            circleContent.setText("浏览：" + accessNum + "  帖子：" + topicCount);//设置浏览数量和帖子数量
            if (!isCircle) {
                if (circleLogo != null) {
                    Glide.with(this).load(defaultIcon).into(circleLogo);
                }
                circleName.setText(eventBriefBean.getTopic());//设置主题
                circleDescription.setText(eventBriefBean.getContent());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopAudio();
    }

    private void stopAudio() {
        audioView.closeAudioBottomView();
    }

    @Override
    public void onSizeChanged(boolean sizeChange, int w, int h, int oldW, int oldH) {
        if ((screenHeight - h) < 50 && h != 0) {
            if(firstShow) {
                firstShow = false;
                return;
            }
            hideCommentView();
        }
    }
}
