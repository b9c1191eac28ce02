/*
 * Shows one class event with its header and a paged list of topic posts loaded over Retrofit, and
 * lets the user praise, comment on, reply to and delete posts and comments. onCreate reads the
 * EventBriefBean extra and builds the views; initData then either loads page 1 directly or, when
 * the event id is -1, first fetches the event's per-class topics by event code and shows a
 * horizontal class picker whose selection switches the event being paged. The adapter's own reply
 * list is the single store of loaded posts, and the praise, reply and delete callbacks patch it in
 * place by locating currentReply. Each action on a post records its target in currentReply or
 * currentComment before the request, and the matching Finish callback reads it back. Closing the
 * screen returns the post and view counts as the activity result.
 */
package com.cyrevel.wisdom.structure.circle;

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
import butterknife.OnClick;

import com.lornevik.adapter.PullToLoadAdapter;
import com.lornevik.http.request.RetrofitRequest;
import com.lornevik.http.response.BaseCallback;
import com.lornevik.http.response.BaseListResponse;
import com.lornevik.http.response.BasePageListBean;
import com.lornevik.http.response.BasePageListResponse;
import com.lornevik.imageselect.ImageSelector;
import com.lornevik.imageselect.activity.ImageViewPagerShowActivity;
import com.lornevik.imageselect.options.ShowImgOptions;
import com.lornevik.utils.ToastUtils;
import com.lornevik.utils.ViewUtils;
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The class implements the listener of each Entry request helper, the reply fragment, swipe
 * refresh and both reply-list adapters, so every request result and row event arrives as a method
 * call on this one activity.
 */
public class ClassDynamic2Activity extends BaseActivity
		implements View.OnClickListener, GetClassBigEventDetailEntry.GetClassBigEventDetailListener,
		ClassDynamicReplyFragment.ClassDynamicReplyListener, QueryUserInfoByIdEntry.QueryUserInfoByIdListener, DeleteBigEventTopicEntry.DeleteBigEventTopicListener, SaveTopicPraiseEntry.SaveTopicPraiseListener, SaveTopicReplyEntry.SaveTopicReplyListener, DeleteBigEventTopicCommentEntry.DeleteBigEventTopicCommentListener, SwipeRefreshLayout.OnRefreshListener, StudentClassDynamicReplyListAdapter.ReplyItemListener, StudentClassDynamicReplyList2Adapter.ReplyItemListener {
	private static final String TAG = "ClassDynamicActivity";
	@BindView(R.id.reply_view)
	AutoRelativeLayout replyButton;
	@BindView(R.id.class_dynamic_title)
	TextView classDynamicTitle;
	@BindView(R.id.back_arrow)
	ImageView backArrow;
	//当前回复的的客体
	private EventReplyBean currentReply;
	//当前评论的客体
	private EventCommentBean currentComment;
	private GetClassBigEventDetailEntry getClassBigEventDetailEntry;
	private GetTopicTipListEntry getTopicTipListEntry;

	@BindView(R.id.recycler_empty_view)
	RecycleEmptyView emptyView;

	private int replyState = 0;
	/**
	 * Read from the "FromActive" extra and handed to the adapter through setFromActive in
	 * initViews; it stays false when the extra is absent.
	 */
	private boolean fromActive = false;
	@BindView(R.id.fragment_container)
	FrameLayout fragmentContainer;
	private ClassDynamicReplyFragment classDynamicReplyFragment;
	/**
	 * Set true by openReplyFragment and false by removeReplyFragment; the back arrow checks it so
	 * that it closes the fragment before it closes the activity.
	 */
	private boolean isReplyFragmentShow = false;

	@BindView(R.id.rel_comment)
	RelativeLayout commentSpace;
	//区分是回复帖子还是评论人,-1为默认值,0为回复帖子，1为评论人
	private int commentState = -1;
	@BindView(R.id.comment_edit_text)
	EditText commentEditText;
	/**
	 * The event currently shown; the class picker replaces it, and queryPage reads its id, so it
	 * must point at the right event before any page is requested.
	 */
	private EventBriefBean eventBriefBean;

	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;

	private LinearLayoutManager linearLayoutManager;
	private QueryUserInfoByIdEntry queryUserInfoByIdEntry;
	private DeleteBigEventTopicEntry deleteBigEventTopicEntry;
	private DeleteBigEventTopicCommentEntry deleteBigEventTopicCommentEntry;
	@BindView(R.id.swipe_refresh_layout)
	SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * Seeded from the extra, overwritten by every page response, decremented after a post is
	 * deleted, and returned as "count" by closeAcitivity.
	 */
	private int topicNum;
	/**
	 * Seeded from the extra, overwritten by every page response and returned as "accessNum" by
	 * closeAcitivity.
	 */
	private int accessNum;
	private SaveTopicPraiseEntry saveTopicPraiseEntry;
	/**
	 * Direction of the pending praise toggle: true means the request adds a praise, false means it
	 * removes one; onSavePraiseFinish uses it to choose +1 or -1.
	 */
	private boolean isPraise = true;
	private SaveTopicReplyEntry saveTopicReplyEntry;
	/**
	 * Passed to the reply fragment and the ranking screen; queryPage does not read this field and
	 * uses eventBriefBean.getId() instead.
	 */
	private int eventId;
	private CircleChooseClassAdapter classAdapter;
	@BindView(R.id.class_recycler_view)
	RecyclerView mClassSelectRecyclerView;
	@BindView(R.id.img_rank)
	ImageView mIVRank;

	/**
	 * Adapter position of the row whose image was opened; -1 means none, and -2 means the header,
	 * matching the -2 that showHead passes to initAttachmentAdapter and the check in getAttachUrl.
	 */
	private int adapterPos = -1;
	/**
	 * Index of the viewed image within the image-only attachments, updated from the viewer's
	 * "ImageIndex" result in onActivityReenter.
	 */
	private int attachPos = -1;
	private AttachBean attachBean;
	private RecycleCommonViewHolder viewHolder;
	private boolean imageAniming = false;

	private int screenHeight;
	@BindView(R.id.bottom_audio_view)
	PlayAudioRecordBottomControl audioView;
	@BindView(R.id.app_bar)
	AppBarLayout appBarLayout;
 	private StudentClassDynamicReplyList2Adapter mAdapter;
 	/**
 	 * Last page number confirmed by the server; 0 means nothing is loaded yet. Every load requests
 	 * mCurrentPage + 1, and a response for page 1 replaces the list instead of appending to it.
 	 */
 	private int mCurrentPage;
	private boolean isRefresh = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// ButterKnife.bind must come before any use of the bound views, and getBundleExtras must
		// run before initViews because showHead and queryUserInfoById read eventBriefBean and
		// setFromActive reads fromActive. The EventBus registration is undone in onDestroy.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_class_dynamic_layout_2);
		EventBus.getDefault().register(this);
		ButterKnife.bind(this);
		getBundleExtras();
		initViews();
		bindClick();
		initData();
	}

	/**
	 * An event id of -1 means topics exist per class: the topics are fetched by event code, the
	 * first one becomes eventBriefBean and is selected in the picker, and page 1 is loaded for it.
	 * Any other id loads page 1 at once.
	 */
	private void initData() {
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		eventId = eventBriefBean.getId();
		if (eventId == -1) {
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(ClassDynamic2Activity.this);
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			mClassSelectRecyclerView.setLayoutManager(linearLayoutManager);
			classAdapter = new CircleChooseClassAdapter(ClassDynamic2Activity.this);
			RetrofitRequest.getInstance().getNormalRetrofit().getTopicsByEventCode(eventBriefBean.getEventCode()).enqueue(new BaseCallback<BaseListResponse<EventBriefBean>>() {
				@Override
				public void onSuccess(BaseListResponse<EventBriefBean> response) {
					// No topics for the event: the empty view is shown and no page is requested,
					// so the post list stays empty.
					if (response.getData().isEmpty()) {
						emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
						emptyView.setVisibility(View.VISIBLE);
						return;
					}
					classAdapter.setData(response.getData());
					classAdapter.setSelectIndex(0);
					mClassSelectRecyclerView.setAdapter(classAdapter);

					// eventBriefBean is replaced before queryPage runs, because queryPage takes
					// the event id from it.
					eventBriefBean = response.getData().get(0);
					eventId = response.getData().get(0).getId();
					classAdapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
						@Override
						public void onItemClick(View view, int position) {
							stopAudio();
							// Switching class zeroes the counters and the header text; the first
							// page response for the new topic fills them again through
							// setTitleData.
							accessNum = 0;
							topicNum = 0;
							((TextView) findViewById(R.id.look_text)).setText("浏览 0");
							((TextView) findViewById(R.id.comment_text)).setText("帖子 0");
							classAdapter.setSelectIndex(position);

							// The picked topic's id comes from the adapter's item id, narrowed to
							// int.
							eventId = (int) classAdapter.getItemId(position);
							eventBriefBean = classAdapter.commonDataList.get(position);
							// Clearing here empties the list right away; the page-1 response
							// clears it again in showData before appending.
							if (mAdapter.getEventReplyBeanList() != null)
								mAdapter.getEventReplyBeanList().clear();
							mCurrentPage = 0;
							queryPage(mCurrentPage + 1);
						}
					});

					mCurrentPage = 0;
					queryPage(mCurrentPage + 1);

				}

				// A failure leaves the picker without an adapter and requests no page.
				@Override
				public void onFailed(int code, String message) {

				}
			});
		} else {
			// The event id came from the extra, so paging starts directly from page 1.
			mCurrentPage = 0;
			queryPage(mCurrentPage + 1);
		}

	}

	/**
	 * The "EventBriefBean" parcelable seeds topicNum and accessNum; "FromActive" defaults to false
	 * when missing. With no extras eventBriefBean stays null.
	 */
	private void getBundleExtras() {
		//获取对应活动或者帖子的信息
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("EventBriefBean")) {
			eventBriefBean = bundle.getParcelable("EventBriefBean");
			if (eventBriefBean != null) {
				topicNum = eventBriefBean.getTopicNum();
				accessNum = eventBriefBean.getAccessNum();
			}
		}

		if (bundle != null && bundle.containsKey("FromActive")) {
			fromActive = bundle.getBoolean("FromActive");
		}
	}

	private void initViews() {
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
				// Refresh is enabled only while the app bar is within 2 pixels of fully expanded,
				// so a downward drag at any other offset goes to the app bar rather than starting
				// a refresh.
				if (Math.abs(verticalOffset) <= 2)
					swipeRefreshLayout.setEnabled(true);
				else
					swipeRefreshLayout.setEnabled(false);
			}
		});
		swipeRefreshLayout.setOnRefreshListener(this);

		findViewById(R.id.send_button).setOnClickListener(this);
		emptyView.setEmptyImg(R.drawable.img_no_data);
		emptyView.setEmptyText("空空如也，现在去发帖！");
		linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		// The activity is passed both as context and as the adapter's ReplyItemListener, which is
		// how row taps reach onPriseReply, onCommentReply, onAttachClick and the other row
		// handlers.
		mAdapter = new StudentClassDynamicReplyList2Adapter(this, this);
		// Both callbacks request the page after the last confirmed one, so tryAgain after a
		// failure asks for the same page number again.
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
		// Runs once the adapter is in COMPLETE state, which queryPage sets when the server reports
		// no further page.
		mAdapter.setOnCompleteListener(new PullToLoadAdapter.OnCompleteListener() {
			@Override
			public void onComplete() {
				ToastUtils.show("没有更多了!");
			}
		});
		mAdapter.bindRecyclerView(recyclerView);
		mAdapter.setFromActive(fromActive);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// Fetches the publisher's profile; the result arrives in onQueryUserInfoFinish.
		queryUserInfoById();

		replyButton.setVisibility(View.VISIBLE);
		recyclerView.setAdapter(mAdapter);
		// When returning from the image viewer, lastImgPath (set from "img_path" in
		// onActivityReenter) finds the image in row adapterPos whose R.id.key_glide tag matches
		// that path, and maps it to the first transition name so the return animation ends on that
		// thumbnail. The path is cleared after one use, so later transitions fall back to the
		// default mapping.
		ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
			@Override
			public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
				super.onMapSharedElements(names, sharedElements);
				if (!TextUtils.isEmpty(lastImgPath)) {
					RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(adapterPos);
					if (viewHolder != null) {
						View imgView = ViewUtils.findViewByKeyTag(viewHolder.itemView, R.id.key_glide, lastImgPath);
						if (imgView != null) {
							sharedElements.put(names.get(0), imgView);
						}
					}

					lastImgPath = null;
				}
			}
		});
		showHead();
	}

	private String lastImgPath;
	private View imageView;

	/**
	 * Fills the static header view from eventBriefBean by wrapping event_item_view in a
	 * RecycleCommonViewHolder, so the same view ids and attachment binding used by list rows apply
	 * here.
	 */
	private void showHead() {
		RecycleCommonViewHolder viewHolder = new RecycleCommonViewHolder(this, findViewById(R.id.event_item_view));
		viewHolder.getTextView(R.id.event_tag).setBackgroundResource(R.drawable.blue_half_rectangle_bg);
		if (!TextUtils.isEmpty(eventBriefBean.getEventMark())) {
			viewHolder.getTextView(R.id.event_tag).setVisibility(View.VISIBLE);
			viewHolder.getTextView(R.id.event_tag).setText(eventBriefBean.getEventMark());
		} else {
			viewHolder.getTextView(R.id.event_tag).setVisibility(View.GONE);
		}
		if (eventBriefBean != null && eventBriefBean.getAttachBeanList() != null) {
			List<AttachBean> attachBeanList = eventBriefBean.getAttachBeanList();
			// With more than one attachment, a first attachment whose width divided by height
			// exceeds 2 is removed from the bean's own list; getAttachUrl later indexes this
			// shortened list for header images.
			if (attachBeanList.size() > 1) {
				AttachBean attachBean = attachBeanList.get(0);
				if (attachBean.getWidthValue() / attachBean.getHeightValue() > 2.0F) {
					attachBeanList.remove(0);
				}
			}
		}
		// Position -2 marks these attachments as the header's, which is how onAttachClick and
		// getAttachUrl tell header images from row images.
		mAdapter.initAttachmentAdapter(viewHolder, eventBriefBean.getAttachBeanList(), -2, true);
		if (!TextUtils.isEmpty(eventBriefBean.getTopic())) {
			viewHolder.getTextView(R.id.event_header_title).setText("#" + eventBriefBean.getTopic() + "#");
			viewHolder.getTextView(R.id.event_header_title).setVisibility(View.VISIBLE);
		} else
			viewHolder.getTextView(R.id.event_header_title).setVisibility(View.GONE);
		if (!TextUtils.isEmpty(eventBriefBean.getContent())) {
			// The header shows the full content, up to 100 lines, rather than a clipped preview.
			viewHolder.getTextView(R.id.event_header_content).setMaxLines(100);
			viewHolder.getTextView(R.id.event_header_content).setText(eventBriefBean.getContent());
			viewHolder.getTextView(R.id.event_header_content).setVisibility(View.VISIBLE);
		} else viewHolder.getTextView(R.id.event_header_content).setVisibility(View.GONE);

		viewHolder.getTextView(R.id.event_publisher_name).setText(eventBriefBean.getUserName());

		if (!TextUtils.isEmpty(eventBriefBean.getEventIcon())) {
			ImageLoader.loadImage(viewHolder.getSimpleDraweeView(R.id.event_publisher_photo), eventBriefBean.getEventIcon());
		} else {
			ImageLoader.loadDrawable(viewHolder.getSimpleDraweeView(R.id.event_publisher_photo), R.drawable.default_head_logo);
		}
		String createTime = CommonUtils.dateFormat(eventBriefBean.getCreateTime(), "yyyy-MM-dd");
			viewHolder.getTextView(R.id.event_publisher_create_time).setText(createTime);

		// The date range is shown as month and day only, for example "03/01 - 03/15".
		String startDate = CommonUtils.dateFormat(eventBriefBean.getStartDate(), "MM/dd");
		String endDate = CommonUtils.dateFormat(eventBriefBean.getEndDate(), "MM/dd");
		viewHolder.getTextView(R.id.active_date).setText(startDate + " - " + endDate);

		viewHolder.getTextView(R.id.look_text).setText("浏览 " + eventBriefBean.getAccessNum());

		viewHolder.getTextView(R.id.comment_text).setText("帖子 " + eventBriefBean.getTopicNum());
	}

	/**
	 * Requests 10 posts per page for the current user and the event in eventBriefBean, and marks
	 * the adapter LOADING until the callback runs. On success the counters, mCurrentPage and the
	 * list are updated and the status goes back to READY, or to COMPLETE on the last page.
	 */
	private void queryPage(final int pageNo) {
		// Without an event there is nothing to request; this covers a missing extra.
		if (eventBriefBean == null) return;
		final int userId = getUserModule().getUserId();
		int eventId = eventBriefBean.getId();
		mAdapter.setStatus(PullToLoadAdapter.RecyclerStatus.LOADING);

		RetrofitRequest.getInstance().getNormalRetrofit().getClassBigEventTopic(userId, eventId, pageNo, 10).enqueue(new BaseCallback<BasePageListResponse<BasePageListBean<EventReplyBean>>>() {
			@Override
			public void onSuccess(BasePageListResponse<BasePageListBean<EventReplyBean>> response) {
				BasePageListBean<EventReplyBean> bean = response.getData();
				accessNum = bean.getAccessNum();
				topicNum = bean.getTopicNum();
				mCurrentPage = bean.getPageNo();
				showData(bean.getRecords());
				mAdapter.setStatus(PullToLoadAdapter.RecyclerStatus.READY);
				// Only a page-1 response ends the pull-to-refresh spinner, since onRefresh always
				// requests page 1.
				if (mCurrentPage == 1) swipeRefreshLayout.setRefreshing(false);
				// The server reports its own next page; when it equals the current one there is no
				// more data. For example pageNo 3 with nextPageNo 3 marks the list COMPLETE, while
				// pageNo 2 with nextPageNo 3 leaves it READY.
				if (mCurrentPage == bean.getNextPageNo())
					mAdapter.setStatus(PullToLoadAdapter.RecyclerStatus.COMPLETE);
			}

			@Override
			public void onFailed(int code, String message) {
				// mCurrentPage still 0 means no page has loaded yet: an empty list shows the empty
				// view with status NONE, and an existing list is marked COMPLETE. A failure on a
				// later page sets ERROR, which allows tryAgain to request the same page again.
				if (mCurrentPage == 0) {
					if (mAdapter == null || mAdapter.getEventReplyBeanList() == null || mAdapter.getEventReplyBeanList().size() <= 0) {
						emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
						emptyView.setVisibility(View.VISIBLE);
						mAdapter.setStatus(PullToLoadAdapter.RecyclerStatus.NONE);
					} else {
						mAdapter.setStatus(PullToLoadAdapter.RecyclerStatus.COMPLETE);
					}
				} else {
					mAdapter.setStatus(PullToLoadAdapter.RecyclerStatus.ERROR);
				}
				mAdapter.notifyDataSetChanged();
				swipeRefreshLayout.setRefreshing(false);
			}
		});
	}

	/**
	 * Page 1 replaces the list and later pages append to it. For example, a refresh after three
	 * pages of 10 clears the 30 rows and shows the 10 new ones. The same list object is passed
	 * back to setDataList to redraw it.
	 */
	private void showData(ArrayList<EventReplyBean> rows) {
		emptyView.setVisibility(View.GONE);
		if (mCurrentPage == 1) {
			mAdapter.getEventReplyBeanList().clear();
		}
		mAdapter.getEventReplyBeanList().addAll(rows);
		mAdapter.setDataList(mAdapter.getEventReplyBeanList());
		setTitleData();
	}

	private void setTitleData() {
		((TextView) findViewById(R.id.comment_text)).setText("帖子 " + topicNum);
		((TextView) findViewById(R.id.look_text)).setText("浏览 " + accessNum);
	}

	/**
	 * The entry is created on first use and reused; onDestroy cancels it and clears the reference.
	 */
	private void queryUserInfoById() {
		if (queryUserInfoByIdEntry == null) {
			queryUserInfoByIdEntry = new QueryUserInfoByIdEntry(this, this);
		}
		String userId = eventBriefBean.getUserId() + "";
		queryUserInfoByIdEntry.queryUserInfoById(userId + "");
	}

	@Override
	public void onQueryUserInfoFinish(String state, String message, UserModule userModule) {
		if (state.equals("0")) {
			if (userModule != null) {
				if (userModule.getLogoUrl() != null && !TextUtils.isEmpty(userModule.getLogoUrl())) {
					eventBriefBean.setLogoUrl(userModule.getLogoUrl());
				}
			}
		} else {
			CommonUtils.showShortToast(this, message);
		}
	}

	/**
	 * Routes these views to onClick, which forwards to the inherited onClickViewAnimal; the per-id
	 * handling is in onViewClick.
	 */
	public void bindClick() {
		backArrow.setOnClickListener(this);
		replyButton.setOnClickListener(this);
		commentSpace.setOnClickListener(this);
	}

	@Override
	@OnClick(R.id.empty_comment_view)
	public void onClick(View v) {
		onClickViewAnimal(v);
	}

	@Override
	protected void onViewClick(View v) {
		// With the reply fragment open, the back arrow only removes it; removeReplyFragment
		// returns true only when a fragment existed, so the activity closes if none did. Before
		// the activity closes, an AudioPauseEventMessage is posted.
		switch (v.getId()) {
			case R.id.back_arrow:
				if (isReplyFragmentShow) {
					if (removeReplyFragment()) return;
				}
				EventBus.getDefault().post(new AudioPauseEventMessage(1));
				closeAcitivity();

				break;
			case R.id.reply_view:
				EventBus.getDefault().post(new AudioPauseEventMessage(1));
				openReplyFragment();

				break;
			// A blank or whitespace-only comment is rejected with a toast and nothing is sent.
			case R.id.send_button:
				String content = commentEditText.getText().toString().trim();
				if (TextUtils.isEmpty(content)) {
					ToastUtils.show("请输入评论内容");
					return;
				}
				saveTopicReply(content);
				break;
			case R.id.comment_empty_view:
			case R.id.rel_comment:
				hideCommentView();
				break;
			// Opens the ranking screen for the eventId field, passed as a string.
			case R.id.img_rank:
				CircleRankingActivity.jumpActivity(ClassDynamic2Activity.this, eventId + "");
				break;
		}
	}

	/**
	 * Hands the latest counts back to the caller as "count" and "accessNum" with RESULT_OK before
	 * finishing.
	 */
	private void closeAcitivity() {
		Intent intent = new Intent();
		intent.putExtra("count",topicNum);
		intent.putExtra("accessNum",accessNum);
		setResult(RESULT_OK,intent);
		finish();
	}

	/**
	 * Always resets the flag and shows the rank icon again, but returns true only when a fragment
	 * was actually removed. Clearing the reference stops onActivityResult and onActivityReenter
	 * from forwarding to it. commitAllowingStateLoss lets the removal run even after state has
	 * been saved.
	 */
	private boolean removeReplyFragment() {
		mIVRank.setVisibility(View.VISIBLE);
		isReplyFragmentShow = false;
		if (classDynamicReplyFragment != null) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.remove(classDynamicReplyFragment);
			transaction.commitAllowingStateLoss();
			classDynamicReplyFragment = null;
			return true;
		}
		return false;
	}

	/**
	 * Creates a new fragment each time with the current event and eventId, adds it to the back
	 * stack, and hides the rank icon. The commit is skipped once the inherited isDestroy flag is
	 * set.
	 */
	public void openReplyFragment() {
		mIVRank.setVisibility(View.GONE);
		isReplyFragmentShow = true;
		fragmentContainer.setVisibility(View.VISIBLE);
		FragmentManager fragmentManager = getSupportFragmentManager();
		// 开启Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		classDynamicReplyFragment = ClassDynamicReplyFragment.newInstance(eventBriefBean, eventId);
		classDynamicReplyFragment.setListener(this);
		transaction.add(R.id.fragment_container, classDynamicReplyFragment);
		transaction.addToBackStack(null);
		if (!isDestroy) {
			transaction.commitAllowingStateLoss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * The back key finishes with the count result directly; unlike the back arrow, it does not
	 * check isReplyFragmentShow.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			closeAcitivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Cancels pending entries and nulls them, then unregisters from EventBus to match the
		// registration in onCreate.
		super.onDestroy();
		if (getClassBigEventDetailEntry != null) {
			getClassBigEventDetailEntry.cancelEntry();
			getClassBigEventDetailEntry = null;
		}
		if (queryUserInfoByIdEntry != null) {
			queryUserInfoByIdEntry.cancelEntry();
			queryUserInfoByIdEntry = null;
		}
		//取消注册EventBus事件通知
		EventBus.getDefault().unregister(this);
	}

	@Override   // ClassDynamicReplyFragment返回时的回调
	public void onBackToActivity(boolean isRefresh) {
		fragmentContainer.setVisibility(View.GONE);
		removeReplyFragment();
		if (isRefresh) {
			mAdapter.getEventReplyBeanList().clear();
			mAdapter.setDataList(mAdapter.getEventReplyBeanList());
			mCurrentPage = 0;
			queryPage(mCurrentPage + 1);
		}
	}

	/**
	 * Results are forwarded to the reply fragment only while it is attached.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (classDynamicReplyFragment != null)
			classDynamicReplyFragment.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClickProduct(EventReplyBean bean) {
	}

	@Override
	public void onGetEventDetailFinish(String state, String message, List<EventReplyBean> eventReplyBeanList, int pageNo, int count) {
	}

	@Override
	public void onDeleteReply(EventReplyBean eventReplyBean) {
		// The dialog is shown only when the user module allows deleting a post by this author;
		// otherwise the tap is ignored.
		if (eventReplyBean != null && getUserModule().canDeleteTopic(eventReplyBean.getUserId())) {
			this.currentReply = eventReplyBean;
			showDeleteReplyDialog();
		}
	}

	@Override
	public void onPriseReply(EventReplyBean eventReplyBean) {
		this.currentReply = eventReplyBean;
		if (currentReply.getIsPraise() == 1) isPraise = false;
		else isPraise = true;

		saveTopicPraise();
	}

	/**
	 * Sends the post id and current user id; the outcome arrives in onSavePraiseFinish, which also
	 * closes the progress dialog.
	 */
	public void saveTopicPraise() {
		if (saveTopicPraiseEntry == null) {
			saveTopicPraiseEntry = new SaveTopicPraiseEntry(ClassDynamic2Activity.this, this);
		}
		String replyId = currentReply.getId() + "";
		String userId = getUserModule().getUserId() + "";

		showProgressDialog(ClassDynamic2Activity.this, "正在提交数据，请稍后...");
		saveTopicPraiseEntry.saveTopicPraise(replyId, userId);
	}

	@Override
	public void onSavePraiseFinish(String state, String message) {
		dismissProgressDialog();
		if (state.equals("0")) {
			int index = mAdapter.getEventReplyBeanList().indexOf(currentReply);
			int count = 0;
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
			CommonUtils.showShortToast(this, message);
		}
	}

	@Override
	public void onCommentReply(EventReplyBean eventReplyBean) {
		commentState = 0;
		this.currentReply = eventReplyBean;
		commentEditText.setHint("评论");
		showCommentView();
	}

	@Override
	public void onCommentPerson(EventReplyBean eventReplyBean, EventCommentBean eventCommentBean) {
		commentState = 1;
		this.currentReply = eventReplyBean;
		this.currentComment = eventCommentBean;
		if (currentComment.getUserId() != getUserModule().getUserId())
			commentEditText.setHint("回复" + currentComment.getUserName() + ":");
		else commentEditText.setHint("评论");
		showCommentView();
	}

	/**
	 * Shows the input bar, focuses the field and opens the keyboard; a visible audio bar is closed
	 * so the two bottom panels do not overlap.
	 */
	public void showCommentView() {
		Log.v("test", "showCommentView");
		if (commentSpace.getVisibility() != View.VISIBLE)
			commentSpace.setVisibility(View.VISIBLE);
		commentEditText.requestFocus();
		CommonUtils.showSoftKeyboard(this, commentEditText);
		if (audioView.getVisibility() != View.GONE)
			audioView.closeAudioBottomView();
	}

	/**
	 * Hides the bar and dismisses the keyboard using the decor view's window token, which works
	 * whichever view currently has focus.
	 */
	public void hideCommentView() {
		Log.v("test", "hideCommentView");
		if (commentSpace.getVisibility() != View.GONE)
			commentSpace.setVisibility(View.GONE);
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	/**
	 * The post id comes from currentReply, so a comment or reply action must have set it first. A
	 * target user is filled only when commentState is 1 and the comment belongs to someone else.
	 * The text sent is read again from commentEditText and trimmed.
	 */
	public void saveTopicReply(String content) {
		if (saveTopicReplyEntry == null) {
			saveTopicReplyEntry = new SaveTopicReplyEntry(ClassDynamic2Activity.this, this);
		}
		String topicId = currentReply.getId() + "";
		String userId = getUserModule().getUserId() + "";
		String userName = getUserModule().getUserName();
		String toUserId = "";
		String toUserName = "";
		if (commentState == 1) {
			if (currentComment != null) {
				if (currentComment.getUserId() != getUserModule().getUserId()) {
					toUserId = currentComment.getUserId() + "";
					toUserName = currentComment.getUserName();
				}
			}
		}
		String replyContent = commentEditText.getText().toString().trim();
		showProgressDialog(ClassDynamic2Activity.this, "正在提交数据，请稍后...");
		saveTopicReplyEntry.saveTopicReply(topicId, userId, userName, toUserId, toUserName, replyContent);
	}

	@Override
	public void onSaveReplyFinish(String state, String message, EventCommentBean eventCommentBean) {
		dismissProgressDialog();
		if (state.equals("0")) {
			int index = mAdapter.getEventReplyBeanList().indexOf(currentReply);
			int count = mAdapter.getEventReplyBeanList().get(index).getReplyCount() + 1;
			mAdapter.getEventReplyBeanList().get(index).setReplyCount(count);

			mAdapter.notifyItemChanged(mAdapter.getAdapterPosition(index));

			List<EventCommentBean> eventCommentBeanList = mAdapter.getEventReplyBeanList().get(index).getReplyList();
			eventCommentBeanList.add(eventCommentBean);

			int position = mAdapter.getAdapterPosition(index) + mAdapter.getEventReplyBeanList().get(index).getReplyList().size();

			if (count != 0) {
				//不是第一条
				mAdapter.notifyItemChanged(position - 1);
			}
			mAdapter.notifyItemInserted(position);

			// The input is cleared and hidden only on success; after a failure the typed text
			// stays so it can be sent again.
			commentEditText.setText("");
			hideCommentView();
		} else {
			CommonUtils.showShortToast(this, message);
		}
	}

	@Override
	public void onDeleteComment(EventReplyBean eventReplyBean, EventCommentBean eventCommentBean) {
		if (eventCommentBean != null) {
			if (eventCommentBean.getUserId() != getUserModule().getUserId()) return;
			this.currentReply = eventReplyBean;
			this.currentComment = eventCommentBean;
			showDeleteCommentDialog();
		}
	}

	@Override
	public void onAttachClick(int adapterPos, View view, AttachBean attachBean, List<AttachBean> attachBeanList) {
		String type = attachBean.getFileType();
		if (type.equals("image")) {
			this.adapterPos = adapterPos;
			this.attachBean = attachBean;
			Intent intent = new Intent(this, ImageViewPagerShowActivity.class);
			ArrayList<String> imgList = CommonUtils.getStringList(attachBeanList, "image");
			int currentPos = CommonUtils.getIndex(imgList, attachBean.getBrowFileUrl());
			ImageSelector.with(this)
					.options(
							new ShowImgOptions()
									.setCurrentPos(currentPos)
									.setCanSaveImg(true)
									.setClickToDismiss(true)
									.setImgList(CommonUtils.getStringList(attachBeanList, "image"))
					)
					.showImg(view, attachBean.getUrl(), 1);
		} else if (type.equals("audio")) {
			audioView.showAudioBottomView();
			if (!TextUtils.isEmpty(attachBean.getUrl())) {
				audioView.startAudioFileUrl(attachBean.getUrl());
			} else {
				audioView.startAudioFileUrl(attachBean.getFileSdCardPath());
			}

		}
	}

	/**
	 * Confirmation starts the delete request before dismissing; the list is changed only later, in
	 * onDeleteCommentFinish.
	 */
	public void showDeleteCommentDialog() {
		final MaterialDialog mMaterialDialog = new MaterialDialog(this);
		mMaterialDialog.setTitle("提示");
		mMaterialDialog.setMessage("是否要删除该评论");
		mMaterialDialog.setPositiveButton("确认",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//开始删除评论
						deleteReplyComment();
						mMaterialDialog.dismiss();
					}
				});
		mMaterialDialog.setNegativeButton("取消",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mMaterialDialog.dismiss();
					}
				});
		mMaterialDialog.show();
	}

	/**
	 * Deletes currentComment on behalf of the current user; the result arrives in
	 * onDeleteCommentFinish.
	 */
	public void deleteReplyComment() {
		if (deleteBigEventTopicCommentEntry == null) {
			deleteBigEventTopicCommentEntry = new DeleteBigEventTopicCommentEntry(ClassDynamic2Activity.this, this);
		}

		String commentId = currentComment.getId() + "";
		showProgressDialog(ClassDynamic2Activity.this, "正在删除评论，请稍后...");
		deleteBigEventTopicCommentEntry.deleteBigEventTopicComment(commentId, getUserModule().getUserId() + "");
	}

	@Override
	public void onDeleteCommentFinish(String state, String message) {
		dismissProgressDialog();
		if (state.equals("0")) {
			CommonUtils.showShortToast(this, "删除成功");
			int index = mAdapter.getEventReplyBeanList().indexOf(currentReply);
			int count = mAdapter.getEventReplyBeanList().get(index).getReplyCount() - 1;
			mAdapter.getEventReplyBeanList().get(index).setReplyCount(count);

			mAdapter.notifyItemChanged(mAdapter.getAdapterPosition(index));

			int commentIndex = mAdapter.getEventReplyBeanList().get(index).getReplyList().indexOf(currentComment);
			mAdapter.getEventReplyBeanList().get(index).getReplyList().remove(commentIndex);

			mAdapter.setDataList(mAdapter.getEventReplyBeanList());
		} else {
			CommonUtils.showShortToast(this, message);
		}
	}

	/**
	 * Audio is stopped before the delete request so that playback does not continue from a post
	 * that is about to disappear.
	 */
	public void showDeleteReplyDialog() {
		final MaterialDialog mMaterialDialog = new MaterialDialog(this);
		mMaterialDialog.setTitle("提示");
		mMaterialDialog.setMessage("是否要删除该回复");
		mMaterialDialog.setPositiveButton("确认",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						//开始删除回复
						stopAudio();
						deleteBigEventTopicReply();
						mMaterialDialog.dismiss();
					}
				});
		mMaterialDialog.setNegativeButton("取消",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mMaterialDialog.dismiss();
					}
				});
		mMaterialDialog.show();
	}

	/**
	 * Deletes currentReply on behalf of the current user; the result arrives in onDeleteFinish.
	 */
	public void deleteBigEventTopicReply() {
		if (deleteBigEventTopicEntry == null) {
			deleteBigEventTopicEntry = new DeleteBigEventTopicEntry(ClassDynamic2Activity.this, this);
		}

		String topicId = currentReply.getId() + "";
		showProgressDialog(ClassDynamic2Activity.this, "正在删除回复，请稍后...");
		deleteBigEventTopicEntry.deleteBigEventTopic(topicId, getUserModule().getUserId() + "");
	}

	@Override
	public void onDeleteFinish(String state, String message) {
		dismissProgressDialog();
		if (state.equals("0")) {
			CommonUtils.showShortToast(this, "删除成功");
			Log.v("test", "发送暂停音频的事件");
			EventBus.getDefault().post(new AudioPauseEventMessage(1));
			mAdapter.getEventReplyBeanList().remove(currentReply);
			mAdapter.setDataList(mAdapter.getEventReplyBeanList());
			topicNum--;
			if (topicNum < 0) topicNum = 0;
			((TextView) findViewById(R.id.comment_text)).setText("帖子 " + topicNum);
		} else {
			CommonUtils.showShortToast(this, message);
		}
	}

	/**
	 * 滚动到指定的item
	 */
	public void moveToPosition(LinearLayoutManager mLinearLayoutManager, RecyclerView recyclerView, int n) {
		//先从RecyclerView的LayoutManager中获取第一项和最后一项的Position
		int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
		int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
		// Three cases: at or above the first visible item, or below the last one, scrollToPosition
		// brings the item into view. A visible item is scrolled by its top offset. For example,
		// with items 3 to 8 visible and n = 5, child 2's top is the scroll distance.
		if (n <= firstItem) {
			recyclerView.scrollToPosition(n);
		} else if (n <= lastItem) {
			int top = recyclerView.getChildAt(n - firstItem).getTop();
			recyclerView.scrollBy(0, top);
		} else {
			recyclerView.scrollToPosition(n);
		}
	}

	/**
	 * 接受发送消息的事件.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void upDateEventBus(BrowseImageEventMessage eventMessage) {
		Log.v("test", "接受到EventMessage消息");
		eventMessage.getWhat();
	}

	/**
	 * The parameter shadows the attachPos field. The method returns early when no image row is
	 * recorded or the row has no attachment list. It scrolls the row's horizontal attachment list
	 * so the image comes into view, then postpones the enter transition until that list's next
	 * pre-draw.
	 */
	public void scrollToPosition(final int attachPos) {
		try {
			if (adapterPos < 0) return;
			viewHolder = (RecycleCommonViewHolder) recyclerView.findViewHolderForAdapterPosition(adapterPos);
			if (viewHolder == null || viewHolder.getRecyclerView(R.id.attach_recycler_view) == null) return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		LinearLayoutManager attachLinearLayoutManager = (LinearLayoutManager) viewHolder.getRecyclerView(R.id.attach_recycler_view).getLayoutManager();
		if (viewHolder != null && attachLinearLayoutManager != null) {
			int firstItem = attachLinearLayoutManager.findFirstVisibleItemPosition();
			int lastItem = attachLinearLayoutManager.findLastVisibleItemPosition();
			Log.v("test", "attachPos:" + attachPos + ",firstItem:" + firstItem + ",lastItem:" + lastItem);
			if (attachPos <= firstItem) {
				Log.v("test", "滚动：scrollToPosition，position" + attachPos);
				viewHolder.getRecyclerView(R.id.attach_recycler_view).scrollToPosition(attachPos);
			} else if (attachPos <= lastItem) {
				// A visible item is scrolled by its left offset. For example, with items 2 to 4
				// visible and attachPos 3, child 1's left is the distance scrolled.
				int right = viewHolder.getRecyclerView(R.id.attach_recycler_view).getChildAt(attachPos - firstItem).getLeft();
				Log.v("test", "滚动：scrollBy，right" + right);
				viewHolder.getRecyclerView(R.id.attach_recycler_view).scrollBy(right, 0);
			} else {
				Log.v("test", "滚动：scrollToPosition，position" + attachPos);
				viewHolder.getRecyclerView(R.id.attach_recycler_view).scrollToPosition(attachPos);
			}
			imageAniming = true;

			supportPostponeEnterTransition();
			// The listener removes itself on first use, so the postponed transition is started
			// exactly once, after the scrolled list has been laid out.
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
	}

	/**
	 * Picks the header's attachments when adapterPos is -2, otherwise the row's, keeps only
	 * images, and returns the URL at attachPos, storing that bean in attachBean. It returns null
	 * when attachPos is past the end.
	 */
	public String getAttachUrl() {
		ArrayList<AttachBean> attachBeanList = new ArrayList<>();
		List<AttachBean> imageAttachList = null;
		if (adapterPos == -2)//头部
			imageAttachList = CommonUtils.getAttachBeanTypeList(eventBriefBean.getAttachBeanList(), "image");
		else
			imageAttachList = CommonUtils.getAttachBeanTypeList(((EventReplyBean) mAdapter.getItem(adapterPos)).getAttachBeanList(), "image");
		if (imageAttachList != null && attachPos < imageAttachList.size()) {
			attachBean = imageAttachList.get(attachPos);
			return attachBean.getUrl();
		}
		return null;
	}

	@Override
	public void onActivityReenter(int resultCode, Intent data) {
		super.onActivityReenter(resultCode, data);
		if (classDynamicReplyFragment != null)
			classDynamicReplyFragment.onActivityReenter(resultCode, data);

		if (resultCode == RESULT_OK&& adapterPos != -1) {
			Bundle extras = data.getExtras();
			if (extras != null && extras.containsKey("ImageIndex")) {
				attachPos = extras.getInt("ImageIndex");
			}
		}

		if (resultCode == RESULT_OK) {
			Bundle extras = data.getExtras();
			if (extras != null) {
				lastImgPath = extras.getString("img_path");
			}
		}


	}

	private void stopAudio() {
		audioView.closeAudioBottomView();
	}


	@Override
	protected void onPause() {
		super.onPause();
		stopAudio();
	}

	@Override
	public void onRefresh() {
		mCurrentPage = 0;
		queryPage(mCurrentPage + 1);
	}
}
