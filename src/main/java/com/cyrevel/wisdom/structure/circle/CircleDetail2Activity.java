/*
 * Shows the detail screen for one EventBriefBean: a collapsing header describing it, an optional
 * horizontal chooser over a list of class events, and a paged list of EventReplyBean posts fetched
 * ten at a time through getClassBigEventTopic. The activity is the listener for the reply adapter,
 * the reply fragment and the praise, reply and delete entries. Each user action stores its target
 * in currentReply or currentComment and starts a request under a progress dialog. The matching
 * finish callback then edits the adapter's list in place and refreshes rows and header counts.
 * Paging, pull-to-refresh, class switching and the header all share mCurrentPage, topicCount and
 * accessNum. Image attachments open a viewer with a shared-element transition whose return target
 * is found from adapterPos and lastImgPath.
 */
package com.cyrevel.wisdom.structure.circle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.widget.SwipeRefreshLayout;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lornevik.adapter.PullToLoadAdapter;
import com.lornevik.adapter.PullToLoadAdapter.RecyclerStatus;
import com.lornevik.http.request.RetrofitRequest;
import com.lornevik.http.response.BaseCallback;
import com.lornevik.http.response.BasePageListBean;
import com.lornevik.http.response.BasePageListResponse;
import com.lornevik.imageselect.ImageSelector;
import com.lornevik.imageselect.options.ShowImgOptions;
import com.lornevik.utils.ToastUtils;
import com.lornevik.utils.ViewUtils;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.SourceOpenUtils;
import com.cyrevel.wisdom.adapter.CircleChooseClassAdapter;
import com.cyrevel.wisdom.adapter.ClassDynamicReply2Adapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonViewHolder;
import com.cyrevel.wisdom.adapter.StudentClassDynamicReplyListAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.EventBriefBean;
import com.cyrevel.wisdom.bean.EventCommentBean;
import com.cyrevel.wisdom.bean.EventReplyBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.DeleteBigEventTopicCommentEntry;
import com.cyrevel.wisdom.entry.DeleteBigEventTopicEntry;
import com.cyrevel.wisdom.entry.GetClassBigEventDetailEntry;
import com.cyrevel.wisdom.entry.QueryUserInfoByIdEntry;
import com.cyrevel.wisdom.entry.SaveTopicPraiseEntry;
import com.cyrevel.wisdom.entry.SaveTopicReplyEntry;
import com.cyrevel.wisdom.event.AudioPauseEventMessage;
import com.cyrevel.wisdom.event.BrowseImageEventMessage;
import com.cyrevel.wisdom.fragment.ClassDynamicReplyFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements each callback interface itself, so the reply fragment, the reply adapter and every
 * request entry report straight back into this activity; each start method here pairs with one
 * on...Finish callback below.
 */
public class CircleDetail2Activity extends BaseActivity implements View.OnClickListener,
        ClassDynamicReplyFragment.ClassDynamicReplyListener, StudentClassDynamicReplyListAdapter.ReplyItemListener,
        DeleteBigEventTopicEntry.DeleteBigEventTopicListener, SaveTopicPraiseEntry.SaveTopicPraiseListener,
        SaveTopicReplyEntry.SaveTopicReplyListener, DeleteBigEventTopicCommentEntry.DeleteBigEventTopicCommentListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Main post list, bound by ButterKnife in onCreate, so it must not be touched before bind
     * runs; its LinearLayoutManager is also kept in linearLayoutManager for moveToPosition.
     */
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Cancelled and cleared in onDestroy when non-null.
     */
    private GetClassBigEventDetailEntry getClassBigEventDetailEntry;

    @BindView(R.id.bottom_audio_view)
    PlayAudioRecordBottomControl audioView;

    /**
     * Created lazily on first use with this activity as both context and listener, then reused for
     * later requests.
     */
    private SaveTopicReplyEntry saveTopicReplyEntry;
    private SaveTopicPraiseEntry saveTopicPraiseEntry;
    private DeleteBigEventTopicEntry deleteBigEventTopicEntry;
    private DeleteBigEventTopicCommentEntry deleteBigEventTopicCommentEntry;
    /**
     * Cancelled and cleared in onDestroy when non-null, like getClassBigEventDetailEntry.
     */
    private QueryUserInfoByIdEntry queryUserInfoByIdEntry;

    public CircleDetail2Activity() {
    }

    /**
     * Horizontal chooser over classEvents; initViews sets it to GONE when no class events were
     * passed in.
     */
    @BindView(R.id.class_recycler_view)
    RecyclerView classRecyclerView;

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    /**
     * Its hint names the person being answered, and its trimmed text is the body sent by
     * saveTopicReply.
     */
    @BindView(R.id.comment_edit_text)
    EditText commentEditText;
    @BindView(R.id.comment_edit_view)
    RelativeLayout commentSpace;


    /**
     * Order matters: bind must run before initViews touches bound views, and getBundleExtras must
     * run before initViews because initCircleTitleView and queryPage read eventBriefBean and
     * classEvents; registering with EventBus here pairs with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_detail_layout_2);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        getBundleExtras();
        initViews();
        initData();
        bindClick();
    }

    //数据
    //点赞
    private boolean isPraise = true;
    //圈子标题
    private SimpleDraweeView titleBackground, circleLogo;
    //圈子名字
    private TextView circleName;
    /**
     * circleContent holds the view and post counts and is rewritten by setTitleData after every
     * load; circleTag is set only for the four built-in topics.
     */
    private TextView circleContent, circleTag;
    //圈子描述
    private TextView circleDescription;
    //当前选中话题
    private EventBriefBean eventBriefBean;
    //阅读数及帖子数
    private int accessNum;//阅读数

    //标题底部布局
    @BindView(R.id.circle_title_view)
    FrameLayout circleTitleView;


    /**
     * When both a single "EventBriefBean" and a non-empty "ClassEvents" list are present, the
     * first class event replaces the single bean, but accessNum keeps the single bean's value
     * until the first page response overwrites it; with neither key, eventBriefBean stays null.
     */
    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("EventBriefBean")) {
            eventBriefBean = bundle.getParcelable("EventBriefBean");
            // initAttachBeanList is called on each bean as it becomes current, so its attachment
            // list is built before the header or getAttachUrl reads it.
            eventBriefBean.initAttachBeanList();
            accessNum = eventBriefBean.getAccessNum();
        }
        // Drawable resource that setTitleData loads with Glide into the logo for custom circles;
        // stays 0 when the extra is absent.
        if (bundle != null && bundle.containsKey("default_icon")) {
            defaultIcon = bundle.getInt("default_icon");
        }
        if (bundle != null && bundle.containsKey("ClassEvents")) {
            classEvents = bundle.getParcelableArrayList("ClassEvents");
            // getParcelableArrayList can yield null, so both null and empty lists leave
            // eventBriefBean as read from the single-bean extra.
            if (classEvents != null && classEvents.size() != 0) {
                eventBriefBean = classEvents.get(0);
                eventBriefBean.initAttachBeanList();
            }
        }
    }

    /**
     * Pull-to-refresh is enabled only while the app bar is expanded to within 2 px of the top, as
     * set in the offset listener below.
     */
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Toolbar alpha follows how far the header has collapsed.
     */
    @BindView(R.id.tool_bar)
    View mToolBar;
    /**
     * The height of this title block is used as the full collapse range when computing toolbar
     * alpha.
     */
    @BindView(R.id.lin_title)
    LinearLayout mLLTitle;

    /**
     * Wires the refresh and app bar listeners, builds the header, sets up the class chooser and
     * the post adapter, then requests page 1 (mCurrentPage is still 0 here).
     */
    private void initViews() {
        swipeRefreshLayout.setOnRefreshListener(this);
        mRLComment.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // scrollX is only logged.
                int scrollX = recyclerView.getScrollX();
                Log.i(TAG, "onOffsetChanged: " + verticalOffset + "  " + scrollX);
                int totalHeight = mLLTitle.getHeight();
                int offset = Math.abs(verticalOffset);
                // Fraction of the title collapsed, used as toolbar alpha: verticalOffset -150 with
                // a 300 px title gives 150 / 300 = 0.5, so the toolbar is half visible.
                float scal = (float) offset / totalHeight;
                mToolBar.setAlpha(scal);
                // Offsets of 0 to 2 px count as the top, so a pull down on a partly collapsed
                // header scrolls the app bar open instead of starting a refresh.
                if (Math.abs(verticalOffset) <= 2) {
                    //在顶部,可刷新
                    swipeRefreshLayout.setEnabled(true);
                } else {
                    //滚动,暂不刷新
                    swipeRefreshLayout.setEnabled(false);
                }
            }
        });
        emptyView.setEmptyImg(com.cyrevel.wisdom.cloud.R.drawable.img_no_data);
        emptyView.setEmptyText("空空如也，现在去发帖！");
        initCircleTitleView();

        // The chooser is shown only when getBundleExtras received at least one class event.
        if (classEvents == null || classEvents.size() == 0) {
            classRecyclerView.setVisibility(View.GONE);
        } else {
            classRecyclerView.setVisibility(View.VISIBLE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        classRecyclerView.setLayoutManager(layoutManager);

        classAdapter = new CircleChooseClassAdapter(this);
        // Switching class stops audio, makes the tapped event current, zeroes both counts, empties
        // the list and redraws the header before reloading; resetting mCurrentPage to 0 means the
        // request asks for page 1 and any failure takes the first-page branch in onFailed.
        classAdapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                stopAudio();
                eventBriefBean = classEvents.get(position);
                eventBriefBean.initAttachBeanList();
                classAdapter.setSelectIndex(position);
                topicCount = 0;
                accessNum = 0;
                if (null != mAdapter) {
                    // removeAll of the list with itself empties it in place, so the adapter keeps
                    // the same list object that showData later appends to.
                    mAdapter.getEventReplyBeanList().removeAll(mAdapter.getEventReplyBeanList());
                    mAdapter.notifyDataSetChanged();
                }
                setTitleData();
                mCurrentPage = 0;
                queryPage(mCurrentPage + 1);
            }
        });
        classRecyclerView.setItemAnimator(new DefaultItemAnimator());
        classRecyclerView.setAdapter(classAdapter);
        // The chooser highlights index 0, matching getBundleExtras, which made element 0 the
        // current event.
        classAdapter.setData(classEvents);
        classAdapter.setSelectIndex(0);
        //列表初始化
        linearLayoutManager = new LinearLayoutManager(this);
        // The same manager is passed to moveToPosition after a comment is inserted.
        recyclerView.setLayoutManager(linearLayoutManager);
        //共享元素返回动画中
        ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
            // On return from the image viewer, replaces the first shared element with the image
            // view in the row at adapterPos whose key_glide tag equals lastImgPath, so the return
            // animation lands on the image the viewer ended on; without a match the default
            // mapping from super stays.
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                super.onMapSharedElements(names, sharedElements);
                if (!TextUtils.isEmpty(lastImgPath)) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adapterPos);
                    if (holder != null) {
                        View sharedElement = ViewUtils.findViewByKeyTag(holder.itemView, R.id.key_glide, lastImgPath);
                        if (sharedElement != null) {
                            sharedElements.put(names.get(0), sharedElement);
                        }
                    }
                    // lastImgPath is cleared after one use so later transitions fall back to the
                    // default mapping until onActivityReenter sets it again.
                    lastImgPath = null;
                }
            }
        });
        // The adapter is bound to the list before its listeners are set and before it is attached
        // with setAdapter.
        mAdapter = new ClassDynamicReply2Adapter(this, this);
        mAdapter.bindRecyclerView(recyclerView);
        // Called by the adapter on completion; it only shows a no-more-items toast.
        mAdapter.setOnCompleteListener(new PullToLoadAdapter.OnCompleteListener() {
            @Override
            public void onComplete() {
                ToastUtils.show("没有更多了!");
            }
        });

        // Both loading the next page and retrying after an error request mCurrentPage + 1, because
        // mCurrentPage advances only when a response succeeds.
        mAdapter.setOnProgressListener(new PullToLoadAdapter.OnProgressListener() {
            @Override
            public void nextPage() {
                queryPage(mCurrentPage + 1);
            }

            @Override
            public void tryAgain() {
                queryPage(mCurrentPage + 1);
            }
        });
        recyclerView.setAdapter(mAdapter);
        //默认加载第一页
        queryPage(mCurrentPage + 1);
    }

    /**
     * Requests one page of ten posts for the current event's id, sending the user id as teacherId;
     * does nothing without a current event. Paging state is read from the server response rather
     * than from the page argument.
     */
    private void queryPage(final int page) {
        if (null == eventBriefBean) return;
        int teacherId = getUserModule().getUserId();
        final int classId = eventBriefBean.getId();
        // LOADING is set before the call, so the adapter's load-more trigger sees a request in
        // flight.
        mAdapter.setStatus(RecyclerStatus.LOADING);
        RetrofitRequest.getInstance()
                .getNormalRetrofit()
                .getClassBigEventTopic(teacherId, classId, page, 10)
                .enqueue(new BaseCallback<BasePageListResponse<BasePageListBean<EventReplyBean>>>() {
                    @Override
                    public void onSuccess(BasePageListResponse<BasePageListBean<EventReplyBean>> response) {
                        // classId is captured when the request starts, so a page that arrives
                        // after the user has switched class is dropped instead of being merged
                        // into the new class's list.
                        if (eventBriefBean == null || eventBriefBean.getId() != classId) {
                            return;
                        }
                        BasePageListBean<EventReplyBean> listBean = response.getData();
                        // Server counts replace local ones, including any topicCount decremented
                        // after a delete.
                        accessNum = listBean.getAccessNum();
                        topicCount = listBean.getTopicNum();
                        // mCurrentPage comes from the response's page number; a page-1 response
                        // makes showData clear the list before appending.
                        mCurrentPage = listBean.getPageNo();
                        showData(listBean.getRecords());
                        mAdapter.setStatus(RecyclerStatus.READY);
                        // Only page-1 responses stop the refresh spinner, since refresh, class
                        // switching and the first load all request page 1.
                        if (mCurrentPage == 1) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // The server reports the last page by giving a next page equal to the
                        // current one: pageNo 3 with nextPageNo 3 sets COMPLETE, which overrides
                        // the READY set just above.
                        if (mCurrentPage == listBean.getNextPageNo()) {
                            mAdapter.setStatus(RecyclerStatus.COMPLETE);
                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        // mCurrentPage 0 means page 1 failed (first load, refresh or class
                        // switch). Items already shown are kept and marked COMPLETE; with none,
                        // the empty view appears.
                        if (mCurrentPage == 0) {
                            if (null != mAdapter
                                    && null != mAdapter.getEventReplyBeanList()
                                    && mAdapter.getEventReplyBeanList().size() > 0) {
                                mAdapter.setStatus(RecyclerStatus.COMPLETE);
                            } else {
                                //空布局
                                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                                emptyView.setVisibility(View.VISIBLE);
                                mAdapter.setStatus(RecyclerStatus.NONE);
                            }
                        } else {
                            // A later page failed; ERROR lets the adapter offer tryAgain, which
                            // asks for the same mCurrentPage + 1.
                            mAdapter.setStatus(RecyclerStatus.ERROR);
                        }
                        // Both failure branches end by redrawing the list and stopping the refresh
                        // spinner.
                        mAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Reply icon; opens the reply fragment through onViewClick.
     */
    @BindView(R.id.reply_image)
    ImageView mIVReply;

    /**
     * Appends a page of posts to the adapter's own list and rebinds it, then refreshes the header
     * from accessNum and topicCount, which queryPage set just before calling this.
     */
    private void showData(ArrayList<EventReplyBean> list) {
        emptyView.setVisibility(View.GONE);
        List<EventReplyBean> initList = mAdapter.getEventReplyBeanList();
        // Clearing only on page 1 keeps the old items on screen during a refresh until the new
        // first page arrives.
        if (mCurrentPage == 1) {
            initList.clear();
        }
        initList.addAll(list);
        // The list passed back is the adapter's own list object, refilled in place.
        mAdapter.setDataList(initList);
        setTitleData();
    }

    /**
     * Sets the click listeners that initViews does not set; rel_comment gets its listener in
     * initViews.
     */
    public void bindClick() {
        backArrow.setOnClickListener(this);

        mSend.setOnClickListener(this);

        mIVReply.setOnClickListener(this);
    }

    /**
     * Clicks go to onClickViewAnimal; the per-view handling is in onViewClick below.
     */
    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    /**
     * Dispatches by view id; ids without a case do nothing.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                //返回点击
                closeActivity();
                break;
            case R.id.comment_empty_view:
                //评论区域空白点击
                hideCommentView();
                break;
            case R.id.rel_comment:
                hideCommentView();
                break;
            // An AudioPauseEventMessage is posted before the reply fragment opens.
            case R.id.reply_image:
                //回复图标点击
                EventBus.getDefault().post(new AudioPauseEventMessage(1));
                openReplyFragment();
                break;
            // Blank input after trimming only shows a toast; saveTopicReply reads the edit text
            // again itself instead of using the string checked here.
            case R.id.send_button:
                //回复发送点击
                //获取回复消息
                String replyString = commentEditText.getText().toString().trim();
                if (TextUtils.isEmpty(replyString)) {
                    //提示输入内容
                    CommonUtils.showShortToast(this, "请输入评论内容");
                } else {
                    //提交回复
                    saveTopicReply(replyString);
                }
                break;
        }
    }


    //关闭Activity
    private void closeActivity() {
        // Hands topicCount back to the caller under "count" with RESULT_OK; used by both the back
        // arrow and the hardware back key.
        EventBus.getDefault().post(new AudioPauseEventMessage(1));
        Intent intent = new Intent();
        intent.putExtra("count", topicCount);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    //打开回复弹窗
    public void openReplyFragment() {
        // Builds a new fragment for the current event on each call and adds it to the container
        // with a back stack entry; onBackToActivity removes it again.
        fragmentContainer.setVisibility(View.VISIBLE);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        classDynamicReplyFragment = ClassDynamicReplyFragment.newInstance(eventBriefBean);
        classDynamicReplyFragment.setListener(this);
        fragmentTransaction.add(R.id.fragment_container, classDynamicReplyFragment);
        fragmentTransaction.addToBackStack(null);
        // Once onDestroy has run the commit is skipped, and any exception thrown by the commit is
        // ignored.
        try {
            if (isDestroy) {
                return;
            }
            fragmentTransaction.commitAllowingStateLoss();
        } catch (Exception e) {
        }
    }

    /**
     * Set in onDestroy; openReplyFragment and setTitleData check it, so a network result arriving
     * after destruction does not write to the header views.
     */
    boolean isDestroy = false;

    /**
     * Unregisters from EventBus to pair with onCreate and cancels the two entries that are still
     * set.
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
     * The reply fragment reports that it is closing: the container is hidden and the fragment
     * removed; when isUpDate is true the list is reloaded from page 1 so the new post appears.
     */
    @Override
    public void onBackToActivity(boolean isUpDate) {
        //弹窗消失
        fragmentContainer.setVisibility(View.GONE);
        // Removed by reference and the field cleared, so onActivityResult and onActivityReenter
        // stop forwarding to it.
        if (null != classDynamicReplyFragment) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(classDynamicReplyFragment);
            fragmentTransaction.commitAllowingStateLoss();
            classDynamicReplyFragment = null;
        }
        //是否需要更新
        if (isUpDate) {
            //更新数据
            mCurrentPage = 0;
            // Resetting to 0 makes the reload ask for page 1 and clear the list on success.
            queryPage(mCurrentPage + 1);
        }
    }

    //将返回结果转给回复fragment
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on only while a reply fragment exists.
        if (classDynamicReplyFragment != null) {
            classDynamicReplyFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Target of the pending praise, reply or delete; each new action overwrites it, and the finish
     * callbacks find its row again with indexOf on the adapter's list.
     */
    private EventReplyBean currentReply;
    private EventCommentBean currentComment;

    /**
     * Deletion proceeds only when the user module allows deleting a post by that author id.
     */
    @Override
    public void onDeleteReply(EventReplyBean replyBean) {
        if (null != replyBean && getUserModule().canDeleteTopic(replyBean.getUserId())) {
            currentReply = replyBean;
            showDeleteReplyDialog();
        }
    }

    /**
     * Toggles praise: a post already praised (isPraise 1) sends an un-praise, otherwise a praise;
     * both go to the same request, and the isPraise field records the direction for
     * onSavePraiseFinish.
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
     * Ids are sent as strings built with "" + value.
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
     * Code "0" means success; the post's praise flag and count are then updated locally instead of
     * reloading, so a post at 4 praises shows 5 after praising or 3 after un-praising.
     */
    @Override
    public void onSavePraiseFinish(String code, String message) {
        dismissProgressDialog();
        if (code.equals("0")) {
            // indexOf finds the post that was praised in the adapter's current list.
            int position = mAdapter.getEventReplyBeanList().indexOf(currentReply);
            int praiseCount = 0;
            if (isPraise) {
                mAdapter.getEventReplyBeanList().get(position).setIsPraise(1);
                praiseCount = mAdapter.getEventReplyBeanList().get(position).getPraiseCount() + 1;
            } else {
                mAdapter.getEventReplyBeanList().get(position).setIsPraise(0);
                praiseCount = mAdapter.getEventReplyBeanList().get(position).getPraiseCount() - 1;
            }
            mAdapter.getEventReplyBeanList().get(position).setPraiseCount(praiseCount);
            // getAdapterPosition turns the list index into the adapter row to redraw.
            mAdapter.notifyItemChanged(mAdapter.getAdapterPosition(position));
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    //评论状态，0为评论帖子，1为评论人
    private int commentState = -1;

    //评论回复
    @Override
    public void onCommentReply(EventReplyBean replyBean) {
        // commentState records the target for saveTopicReply: -1 before any comment, 0 for the
        // post itself, 1 for a person. currentComment is left unchanged here, so saveTopicReply
        // also checks commentState.
        commentState = 0;
        currentReply = replyBean;
        commentEditText.setHint("评论");
        showCommentView();
    }

    /**
     * Answering a comment: the hint names its author, except for one's own comment, which is
     * treated like a plain comment on the post.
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

    //显示评论输入
    public void showCommentView() {
        // Shows the input bar, focuses the edit text, opens the soft keyboard and closes the audio
        // bar if it is showing.
        if (mRLComment.getVisibility() != View.VISIBLE) {
            mRLComment.setVisibility(View.VISIBLE);
        }
        commentEditText.requestFocus();
        CommonUtils.showSoftKeyboard(this, commentEditText);
        if (audioView.getVisibility() != View.GONE)
            audioView.closeAudioBottomView();
    }

    //隐藏评论
    public void hideCommentView() {
        // Hides the keyboard through the decor view's window token, so it closes whichever view
        // holds focus.
        if (mRLComment.getVisibility() != View.GONE) {
            mRLComment.setVisibility(View.GONE);
        }
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    //提交回复
    public void saveTopicReply(String content) {
        // Sends a comment on currentReply; receiver id and name stay empty unless commentState is
        // 1 and the target comment belongs to another user, e.g. answering one's own comment sends
        // empty receiver fields.
        if (saveTopicReplyEntry == null) {
            saveTopicReplyEntry = new SaveTopicReplyEntry(this, this);
        }
        String topicId = "" + currentReply.getId();
        String sendId = "" + getUserModule().getUserId();
        String sendName = getUserModule().getUserName();
        String receiveId = "";
        String receiveName = "";
        if (null != currentComment && commentState == 1 && currentComment.getUserId() != (getUserModule().getUserId())) {
            receiveId = "" + currentComment.getUserId();
            receiveName = currentComment.getUserName();
        }
        // The text is read from the edit text again here; the caller's content argument is not
        // what gets sent.
        String commString = commentEditText.getText().toString().trim();
        showProgressDialog(this, "正在提交数据，请稍后...");
        saveTopicReplyEntry.saveTopicReply(topicId, sendId, sendName, receiveId, receiveName, commString);
    }


    /**
     * On success the reply count rises by one, the returned comment is appended to the post's
     * reply list, the list is updated around the new row, the input is cleared and closed, and the
     * list scrolls to the new comment.
     */
    @Override
    public void onSaveReplyFinish(String code, String message, EventCommentBean model) {
        dismissProgressDialog();
        if (code.equals("0")) {
            // The post is located again by indexOf because the list may have changed since the
            // comment was started.
            int position = mAdapter.getEventReplyBeanList().indexOf(currentReply);
            int count = mAdapter.getEventReplyBeanList().get(position).getReplyCount() + 1;
            mAdapter.getEventReplyBeanList().get(position).setReplyCount(count);
            mAdapter.notifyItemChanged(mAdapter.getAdapterPosition(position));
            mAdapter.getEventReplyBeanList().get(position).getReplyList().add(model);
            // Comments are treated as rows right after their post: a post at adapter row 5 with 2
            // comments after the append gives insertPos 7, so row 6 is redrawn and row 7 inserted.
            int insertPos = mAdapter.getAdapterPosition(position) + mAdapter.getEventReplyBeanList().get(position).getReplyList().size();
            if (count != 0) {
                mAdapter.notifyItemChanged(insertPos - 1);
            }
            mAdapter.notifyItemInserted(insertPos);
            commentEditText.setText("");
            hideCommentView();
            // Scrolls so the new comment row is in view or at the top.
            moveToPosition(linearLayoutManager, recyclerView, insertPos);
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    /**
     * Only the author of a comment can start deleting it; other users' comments are ignored.
     */
    @Override
    public void onDeleteComment(EventReplyBean replyBean, EventCommentBean commentBean) {
        if (null != commentBean) {
            if (commentBean.getUserId() != getUserModule().getUserId()) {
                return;
            }
            currentReply = replyBean;
            currentComment = commentBean;
            showDeleteCommentDialog();
        }

    }

    /**
     * Images open the viewer on the tapped image's index within this post's image list,
     * remembering adapterPos for the return transition; audio plays in the bottom bar from its URL
     * or, when the URL is empty, from its local file path.
     */
    @Override
    public void onAttachClick(int pos, View view, AttachBean attachBean, List<AttachBean> attachBeanList) {
        if (attachBean.getFileType().equals("image")) {

            adapterPos = pos;
            this.attachBean = attachBean;
            ArrayList<String> imgs = CommonUtils.getStringList(attachBeanList, "image");

            // The index is found by matching the tapped attachment's browse URL against the list
            // of image strings; showImg passes the tapped view for the transition.
            ImageSelector.with(this)
                    .options(new ShowImgOptions()
                            .setCurrentPos(CommonUtils.getIndex(imgs, attachBean.getBrowFileUrl()))
                            .setCanSaveImg(true)
                            .setClickToDismiss(true)
                            .setImgList(CommonUtils.getStringList(attachBeanList, "image")))
                    .showImg(view, attachBean.getUrl(), 1);
        } else if (attachBean.getFileType().equals("audio")) {
            audioView.showAudioBottomView();
            if (!TextUtils.isEmpty(attachBean.getUrl())) {
                audioView.startAudioFileUrl(attachBean.getUrl());
            } else {
                audioView.startAudioFileUrl(attachBean.getFileSdCardPath());
            }
        }
    }

    /**
     * The parameter shadows the field of the same name; the post passed in is the one opened.
     */
    @Override
    public void onClickProduct(EventReplyBean eventBriefBean) {
        SourceOpenUtils.openSourceActivity(this, eventBriefBean);
    }


    //显示删除评论dialog
    public void showDeleteCommentDialog() {
        // Confirming deletes the comment in currentComment and closes the dialog; cancelling only
        // closes it.
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("是否要删除该评论");
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteReplyComment();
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

    /**
     * The id sent is the comment's own id, along with the current user id.
     */
    public void deleteReplyComment() {
        if (deleteBigEventTopicCommentEntry == null) {
            deleteBigEventTopicCommentEntry = new DeleteBigEventTopicCommentEntry(this, this);
        }
        String topicId = "" + currentComment.getId();
        showProgressDialog(this, "正在删除评论，请稍后...");
        deleteBigEventTopicCommentEntry.deleteBigEventTopicComment(topicId, "" + getUserModule().getUserId());
    }

    /**
     * On success the post's reply count drops by one, the comment is removed from the post's reply
     * list and the whole list is rebound; the header is refreshed, though topicCount itself is
     * unchanged by a comment delete.
     */
    @Override
    public void onDeleteCommentFinish(String code, String message) {
        dismissProgressDialog();
        if (code.equals("0")) {
            CommonUtils.showShortToast(this, "删除成功");
            int position = mAdapter.getEventReplyBeanList().indexOf(currentReply);
            int count = mAdapter.getEventReplyBeanList().get(position).getReplyCount() - 1;
            mAdapter.getEventReplyBeanList().get(position).setReplyCount(count);
            mAdapter.notifyItemChanged(mAdapter.getAdapterPosition(position));
            // The comment is found by indexOf in the reply list of the post held in currentReply.
            int commentIndex = mAdapter.getEventReplyBeanList().get(position).getReplyList().indexOf(currentComment);
            mAdapter.getEventReplyBeanList().get(position).getReplyList().remove(commentIndex);
            mAdapter.setDataList(mAdapter.getEventReplyBeanList());
            setTitleData();
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    //删除项目
    public void showDeleteReplyDialog() {
        // Confirming stops the audio bar before deleting the post in currentReply.
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("是否要删除该回复");
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                stopAudio();
                deleteBigEventTopicReply();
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

    /**
     * Sends the post's id with the current user id to delete the post.
     */
    public void deleteBigEventTopicReply() {
        if (deleteBigEventTopicEntry == null) {
            deleteBigEventTopicEntry = new DeleteBigEventTopicEntry(this, this);
        }
        String topicId = "" + currentReply.getId();
        showProgressDialog(this, "正在删除回复，请稍后...");
        deleteBigEventTopicEntry.deleteBigEventTopic(topicId, "" + getUserModule().getUserId());
    }

    /**
     * On success posts an audio pause event, removes the post from the adapter's list, rebinds it
     * and lowers the post count shown in the header.
     */
    @Override
    public void onDeleteFinish(String code, String message) {
        dismissProgressDialog();
        if (code.equals("0")) {
            CommonUtils.showShortToast(this, "删除成功");
            Log.v("test", "发送暂停音频的事件");
            EventBus.getDefault().post(new AudioPauseEventMessage(1));
            mAdapter.getEventReplyBeanList().remove(currentReply);
            mAdapter.setDataList(mAdapter.getEventReplyBeanList());
            // The count never goes below zero: 0 stays 0 even if the list and server count are out
            // of step.
            topicCount--;
            if (topicCount < 0) {
                topicCount = 0;
            }
            setTitleData();
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }


    //类列表适配器
    private CircleChooseClassAdapter classAdapter;
    /**
     * Set to true in scrollToPosition when the enter transition is postponed.
     */
    private boolean imageAniming = false;
    /**
     * Index of the image within its post's image list, read from "ImageIndex" when returning from
     * the viewer and used by getAttachUrl; -1 until set.
     */
    private int attachPos = -1;
    /**
     * Adapter row whose attachment opened the viewer; -1 until an image is tapped, which blocks
     * the reenter index and the attachment scroll.
     */
    private int adapterPos = -1;


    //弹出的fragment
    private ClassDynamicReplyFragment classDynamicReplyFragment;
    /**
     * Main list's layout manager, created in initViews.
     */
    private LinearLayoutManager linearLayoutManager;

    /**
     * Send button in the comment bar; its click submits the comment.
     */
    @BindView(R.id.send_button)
    View mSend;

    /**
     * Brings an adapter position into view: at or above the first visible row, or below the last,
     * scrollToPosition is used; inside the visible range the list scrolls by that child's top so
     * the row sits at the top, e.g. first visible 3 and position 5 scroll by the top of child 2.
     */
    public void moveToPosition(LinearLayoutManager layoutManager, RecyclerView recyclerView, int position) {
        if (layoutManager == null || recyclerView == null) {
            return;
        }
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        int lastItem = layoutManager.findLastVisibleItemPosition();

        if (position <= firstItem) {
            recyclerView.scrollToPosition(position);
        } else if (position <= lastItem) {
            // getChildAt takes an index among visible children, hence position minus firstItem.
            int top = recyclerView.getChildAt(position - firstItem).getTop();
            recyclerView.scrollBy(0, top);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    /**
     * Holds the reply fragment; shown while it is open and hidden in onBackToActivity.
     */
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;

    /**
     * Shown by onFailed when page 1 fails with no items and hidden by showData when a page
     * arrives.
     */
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;


    /**
     * Its offset drives toolbar alpha and whether pull-to-refresh is enabled.
     */
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;

    //eventBus接收浏览图片消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateEventBus(BrowseImageEventMessage message) {
        // Runs on the main thread; it only logs and reads the message's what value.
        Log.v("test", "接受到EventMessage消息");
        message.getWhat();
    }

    //将附件列表滚动到指定位置，并延迟共享元素进入动画
    public void scrollToPosition(int attachPos) {
        // Returns early when no row was recorded or the row's attachment list is not bound;
        // otherwise the attachment list is scrolled with the same three-way rule as
        // moveToPosition, but horizontally by the child's left edge.
        try {
            if (adapterPos < 0) {
                return;
            }
            viewHolder = (RecycleCommonViewHolder) recyclerView.findViewHolderForAdapterPosition(adapterPos);
            if (viewHolder == null || viewHolder.getRecyclerView(R.id.attach_recycler_view) == null) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The layout manager is read after the null checks above, so a missing holder has already
        // returned.
        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) viewHolder.getRecyclerView(R.id.attach_recycler_view).getLayoutManager();
        if (viewHolder != null && linearLayoutManager != null) {
            int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
            int lastItem = linearLayoutManager.findLastVisibleItemPosition();
            Log.v("test", "attachPos:" + attachPos + ",firstItem:" + firstItem + ",lastItem:" + lastItem);
            if (attachPos <= firstItem) {
                Log.v("test", "滚动：scrollToPosition，position" + attachPos);
                viewHolder.getRecyclerView(R.id.attach_recycler_view)
                        .scrollToPosition(attachPos);
            } else if (attachPos <= lastItem) {
                int right = viewHolder.getRecyclerView(R.id.attach_recycler_view)
                        .getChildAt(attachPos - firstItem)
                        .getLeft();
                Log.v("test", "滚动：scrollBy，right" + right);
                viewHolder.getRecyclerView(R.id.attach_recycler_view)
                        .scrollBy(right, 0);
            } else {
                Log.v("test", "滚动：scrollToPosition，position" + attachPos);
                viewHolder.getRecyclerView(R.id.attach_recycler_view)
                        .scrollToPosition(attachPos);
            }
            imageAniming = true;
            // The enter transition is postponed until the next pre-draw of the attachment list, so
            // the scrolled target image is laid out before the transition starts.
            supportPostponeEnterTransition();
            // The listener removes itself on its first run, so the postponed transition is started
            // only once per scroll.
            viewHolder.getRecyclerView(R.id.attach_recycler_view).getViewTreeObserver()
                    .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            Log.v("test", "onPreDraw");
                            viewHolder.getRecyclerView(R.id.attach_recycler_view).getViewTreeObserver()
                                    .removeOnPreDrawListener(this);
                            viewHolder.getRecyclerView(R.id.attach_recycler_view).requestLayout();

                            supportStartPostponedEnterTransition();
                            return true;
                        }
                    });
        }
    }


    /**
     * Finds the URL of the image at attachPos: row 0 uses the header event's attachments, any
     * other row the post's, both narrowed to images; returns null when attachPos is beyond the
     * list, and also stores the found item in attachBean.
     */
    public String getAttachUrl() {
        List<AttachBean> attachBeanList = new ArrayList<>();
        eventBriefBean.initAttachBeanList();
        // Row 0 is treated as the header event rather than a post.
        if (adapterPos == 0) {
            attachBeanList = eventBriefBean.getAttachBeanList();
        } else {
            attachBeanList = ((EventReplyBean) mAdapter.getItem(adapterPos)).getAttachBeanList();
        }
        attachBeanList = CommonUtils.getAttachBeanTypeList(attachBeanList, "image");
        // Bounds check against the image-only list, e.g. attachPos 2 with two images returns null.
        if (attachBeanList != null && attachPos < attachBeanList.size()) {
            attachBean = attachBeanList.get(attachPos);
            return attachBean.getUrl();
        }
        return null;
    }

    /**
     * Attachment last tapped or resolved by getAttachUrl.
     */
    private AttachBean attachBean;
    /**
     * Path of the image the viewer ended on, read in onActivityReenter and used once by the exit
     * shared-element callback.
     */
    private String lastImgPath;

    /**
     * Called when the image viewer returns with a transition: forwards to the reply fragment if
     * one is open, then, for RESULT_OK, stores the viewer's final image index (only once an image
     * row is recorded) and its path for the shared-element remap.
     */
    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        if (null != classDynamicReplyFragment) {
            classDynamicReplyFragment.onActivityReenter(resultCode, data);
        }
        // attachPos is updated only after an image was opened from a row here.
        if (resultCode == RESULT_OK
                && adapterPos != -1) {
            //获取大图信息
            Bundle mTmpReenterState = data.getExtras();
            if (mTmpReenterState != null && mTmpReenterState.containsKey("ImageIndex")) {
                attachPos = mTmpReenterState.getInt("ImageIndex");
            }
        }
        // img_path is read on every RESULT_OK return; a missing key leaves lastImgPath null, which
        // the exit callback ignores.
        if (resultCode == RESULT_OK) {
            //获取大图信息
            Bundle mTmpReenterState = data.getExtras();
            if (mTmpReenterState != null) {
                lastImgPath = mTmpReenterState.getString("img_path");
            }
        }
    }

    private View imageView;
    private RecycleCommonViewHolder viewHolder;


    //--------------------------------------------------------------
    //加载圈子标题布局
    public void initCircleTitleView() {
        // Removes any earlier header first, so it can be rebuilt; the four fixed topic names get
        // the self layout with a built-in background, tag and HTML description, and any other
        // topic gets the school layout filled from the bean.
        circleTitleView.removeAllViews();
        View contentView = null;
        // Topics are matched by exact string equality against the four fixed names.
        if (eventBriefBean.getTopic().equals("学霸请回答") || eventBriefBean.getTopic().equals("文句储存罐")
                || eventBriefBean.getTopic().equals("荣誉勋章墙") || eventBriefBean.getTopic().equals("家校交流圈")) {
            contentView = LayoutInflater.from(this)
                    .inflate(R.layout.circle_self_title_layout, circleTitleView, false);
        } else {
            contentView = LayoutInflater.from(this)
                    .inflate(R.layout.circle_school_title_layout, circleTitleView, false);
        }
        circleTitleView.addView(contentView);
        titleBackground = (SimpleDraweeView) contentView.findViewById(R.id.title_background);
        circleLogo = (SimpleDraweeView) contentView.findViewById(R.id.circle_logo);
        circleName = (TextView) contentView.findViewById(R.id.circle_name);
        circleContent = (TextView) contentView.findViewById(R.id.circle_content);
        circleTag = (TextView) contentView.findViewById(R.id.circle_tag);
        circleDescription = (TextView) contentView.findViewById(R.id.circle_description);
        if (eventBriefBean.getTopic().equals("学霸请回答")) {
            //加载图片
            ImageLoader.loadDrawable(titleBackground, R.drawable.circle_self_bg1);
            //设置圈子名字
            circleName.setText(eventBriefBean.getTopic());
            circleTag.setText("说困扰 解难题");
            // These fixed counts show only until the first successful page, when setTitleData
            // writes the real counts into the same view.
            circleContent.setText("浏览：" + 50 + "  帖子：" + 6);
            circleDescription.setText(Html.fromHtml("　　我们总有被难题困住的时候，像在大海上孤立无援的孤岛。\n" +
                    "面对各种各样的难题，我们有时不好意思对同学和父母老师提起，\n" +
                    "害怕会耽误别人时间，会暴露自己的缺点，会看到失望的的眼神…… <br>\n" +
                    "　　如果你也有这样来自<font color='#44acf0'>作业、同学、老师、父母、生活</font>等各方面的“难题”或困扰，\n" +
                    "赶快写下来，这里有许多人和你一起分担，帮你解决问题。<br>\n" +
                    "　　孤岛也汇聚鱼群，太平洋从此不再伤心。\n"));
        } else if (eventBriefBean.getTopic().equals("文句储存罐")) {
            ImageLoader.loadDrawable(titleBackground, R.drawable.circle_self_bg2);
            //设置圈子名字
            circleName.setText(eventBriefBean.getTopic());
            circleTag.setText("阅读天地 记名句");
            circleContent.setText("浏览：" + 50 + "  帖子：" + 6);
            circleDescription.setText(Html.fromHtml("　　我看过很多的书，但是却不能说出它们的名字， 我读过很多动人的句子，但是却记不起它具体的内容。 <br>\n" +
                    "　　你是否也有这样的困扰: <br>　　平时看了很多书，\n" +
                    "可每到写作文和文摘时，就抓耳挠腮，完全记不起书名和里面的精彩片段？ <br>\n" +
                    "　　如果<font color='#44acf0'>把看的书和其中的精彩篇章拍下来</font>，\n" +
                    "就完全不会有这样的困扰了！\n" +
                    "喜欢阅读的你赶快开始记录你的<font color='#44acf0'>阅读轨迹吧</font>！\n"));
        } else if (eventBriefBean.getTopic().equals("荣誉勋章墙")) {
            //加载图片
            ImageLoader.loadDrawable(titleBackground, R.drawable.circle_self_bg3);
            //设置圈子名字
            circleName.setText(eventBriefBean.getTopic());
            circleTag.setText("晒奖状 晒荣誉");
            circleContent.setText("浏览：" + 50 + "  帖子：" + 6);
            circleDescription.setText(Html.fromHtml("　　真正让人骄傲的从来不是表面的辉煌，\n" +
                    "而是背后流淌的汗水和眉眼间透露的坚持。\n" +
                    "无论是奖状还是证书，都包含着你的汗水和进步。<br>\n" +
                    "　　独特的你一定有很多<font color='#44acf0'>值得铭记的荣誉</font>，\n" +
                    "赶快晒出来，让我们共同分享你的喜悦和成长。\n" +
                    "越努力，越幸运。<br>\n" +
                    "　　希望我们的努力和进步可以带来更多的荣誉！\n"));
        } else if (eventBriefBean.getTopic().equals("家校交流圈")) {
            //加载图片
            ImageLoader.loadDrawable(titleBackground, R.drawable.circle_self_bg4);
            //设置圈子名字
            circleName.setText(eventBriefBean.getTopic());
            circleTag.setText("家校沟通 晒经验");
            circleContent.setText("浏览：" + 50 + "  帖子：" + 6);
            circleDescription.setText(Html.fromHtml("　　家长和老师们有一颗相同的心：<font color='#44acf0'>希望学生/孩子健康快乐，卓越优秀</font>。<br>\n" +
                    "　　然而在实现这一目标的过程中却会产生很多分歧和困惑，\n" +
                    "更有新手妈妈和老师面对孩子出现的问题束手无策。<br>\n" +
                    "　　谁也不是天生的父母和老师，\n" +
                    "在这里，<font color='#44acf0'>提出你的疑惑，分享教育技巧和趣事</font>。<br>\n" +
                    "　　拉近距离，我们携手共助孩子成长。\n"));
        } else {
            //自定义圈子头部
            isCircle = false;
            // isCircle is false from here on, so this and every later setTitleData call also fills
            // the logo, name and description from the current event.
            setTitleData();
        }
    }

    /**
     * True for the four built-in topics, whose name and description are fixed when the header is
     * built; initCircleTitleView sets it to false for any other topic.
     */
    private boolean isCircle = true;
    @BindView(R.id.rel_comment)
    RelativeLayout mRLComment;

    /**
     * The back key goes through closeActivity so the caller still receives the post count;
     * returning true consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Always rewrites the count line from accessNum and topicCount; for custom circles it also
     * reloads the logo and refreshes name and description, which keeps the header right after a
     * class switch.
     */
    public void setTitleData() {
        if (isDestroy) return;
        circleContent.setText("浏览：" + accessNum + "  帖子：" + topicCount);
        // circleLogo is null-checked because the inflated header layout may not contain that view.
        if (!isCircle) {
            if (null != circleLogo) {
                Glide.with(this).load(defaultIcon).into(circleLogo);
            }
            circleName.setText(eventBriefBean.getTopic());
            circleDescription.setText(eventBriefBean.getContent());
        }
    }

    //默认图标
    private int defaultIcon;

    //当页数
    private int mCurrentPage = 0;
    //帖子数
    private int topicCount;
    /**
     * Starts empty and may be replaced by the bundle's list, which can be null; initViews hands it
     * to the chooser either way.
     */
    private List<EventBriefBean> classEvents = new ArrayList<>();

    /**
     * Leaving the screen closes the audio bar so playback does not continue in the background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        stopAudio();
    }

    /**
     * Closes the bottom audio bar; used on pause, class switch and before deleting a post.
     */
    private void stopAudio() {
        audioView.closeAudioBottomView();
    }

    /**
     * Owns the list of posts that the finish callbacks edit in place.
     */
    private ClassDynamicReply2Adapter mAdapter;

    /**
     * Tag for the app bar offset log.
     */
    private String TAG = "circleDetailAct";

    //刷新
    @Override
    public void onRefresh() {
        // Restarts from page 1 without clearing the list; the current items stay visible until the
        // new first page arrives and showData clears them.
        mCurrentPage = 0;
        queryPage(mCurrentPage + 1);
    }

    /**
     * Called last in onCreate and currently does nothing.
     */
    private void initData() {

    }
}
