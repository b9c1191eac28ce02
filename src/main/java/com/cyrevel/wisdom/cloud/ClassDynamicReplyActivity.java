/*
 * Shows a vertical list of replies for the signed-in user, loads it once on creation, and lets the
 * user praise, comment on, reply to and delete entries and open their image or audio attachments.
 * Each user action first stores its target in currentReply or currentComment and then starts a
 * network entry. The matching listener callback later edits eventReplyBeanList in place and tells
 * the adapter which rows changed, so those fields must still point at the same beans when the
 * answer arrives. The comment input bar and the full-screen empty view are shown and hidden
 * together. The empty view serves as the loading indicator while the list loads and as a
 * tap-to-close backdrop while typing. For images, the exit shared-element callback and
 * onActivityReenter map the image returning from the gallery back onto its thumbnail in a row's
 * nested attachment list.
 */
package com.cyrevel.wisdom.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornevik.imageselect.ImageSelector;
import com.lornevik.imageselect.options.ShowImgOptions;
import com.lornevik.utils.ViewUtils;
import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.SourceOpenUtils;
import com.cyrevel.wisdom.adapter.ClassDynamicReply2Adapter;
import com.cyrevel.wisdom.adapter.RecycleCommonViewHolder;
import com.cyrevel.wisdom.adapter.StudentClassDynamicReplyListAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.EventCommentBean;
import com.cyrevel.wisdom.bean.EventReplyBean;
import com.cyrevel.wisdom.entry.DeleteBigEventTopicCommentEntry;
import com.cyrevel.wisdom.entry.DeleteBigEventTopicEntry;
import com.cyrevel.wisdom.entry.GetTopicTipListEntry;
import com.cyrevel.wisdom.entry.SaveTopicPraiseEntry;
import com.cyrevel.wisdom.entry.SaveTopicReplyEntry;
import com.cyrevel.wisdom.event.AudioPauseEventMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements every listener interface itself, so the adapter's row clicks and each entry's
 * completion callback all arrive in this one activity and share its fields.
 */
public class ClassDynamicReplyActivity extends BaseActivity
        implements View.OnClickListener, StudentClassDynamicReplyListAdapter.ReplyItemListener, DeleteBigEventTopicEntry.DeleteBigEventTopicListener,
        SaveTopicPraiseEntry.SaveTopicPraiseListener, SaveTopicReplyEntry.SaveTopicReplyListener, DeleteBigEventTopicCommentEntry.DeleteBigEventTopicCommentListener, GetTopicTipListEntry.GetTopicTipListListener {
    @BindView(R.id.class_dynamic_title)
    TextView classDynamicTitle;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.comment_edit_view)
    AutoRelativeLayout commentView;
    @BindView(R.id.bottom_audio_view)
    PlayAudioRecordBottomControl audioView;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.comment_edit_text)
    EditText commentEditText;
    /**
     * The one list behind the adapter. Every finish callback finds the affected reply with
     * indexOf(currentReply), so the bean clicked in the adapter must be one held in this list.
     */
    private List<EventReplyBean> eventReplyBeanList = new ArrayList<>();

    private LinearLayoutManager linearLayoutManager;
    private ClassDynamicReply2Adapter adapter;
    private DeleteBigEventTopicEntry deleteBigEventTopicEntry;
    private SaveTopicPraiseEntry saveTopicPraiseEntry;
    private SaveTopicReplyEntry saveTopicReplyEntry;
    private DeleteBigEventTopicCommentEntry deleteBigEventTopicCommentEntry;
    /**
     * Target of the pending comment action. Each click overwrites it, so a later click before a
     * callback returns changes which item that callback edits.
     */
    private EventCommentBean currentComment;
    /**
     * Reply the current praise, comment or delete request is about; set by every reply-level click
     * before its request starts.
     */
    private EventReplyBean currentReply;
    /**
     * Stays -1 until a comment action; 0 means commenting on the reply itself (onCommentReply), 1
     * means answering a comment (onCommentPerson). Only 1 lets saveTopicReply fill in a reply
     * target.
     */
    private int commentState = -1;
    /**
     * Desired praise state after the toggle: true asks the server to add a praise, false to remove
     * it; onSavePraiseFinish applies the same choice locally.
     */
    private boolean isPraise = true;

    /**
     * Adapter position of the row whose image was last opened; read by the exit shared-element
     * callback, scrollToPosition and getAttachUrl.
     */
    private int adapterPos = -1;
    /**
     * Index among that row's image attachments, taken from the "ImageIndex" extra on reenter.
     */
    private int attachPos = -1;
    private boolean imageAniming = false;
    /**
     * Image path reported back by the gallery; the exit callback consumes it once and clears it.
     */
    private String lastImgPath;

    /**
     * Kept in a field so the pre-draw listener in scrollToPosition can reach the same nested list
     * later.
     */
    private RecycleCommonViewHolder viewHolder;

    private AttachBean attachBean;
    private GetTopicTipListEntry getTopicTipListEntry;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initViews touches them, and initViews already starts the list
        // request, so bindClick runs after the first request is in flight.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_class_dynamic_reply_layout);
        ButterKnife.bind(this);
        getBundleExtras();
        initViews();
        bindClick();
    }

    private void getBundleExtras() {

    }

    private View imageView;

    private void initViews() {
        classDynamicTitle.setText(getString(R.string.reply));
        linearLayoutManager = new LinearLayoutManager(this);//线性显示
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//垂直方向显示
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new ClassDynamicReply2Adapter(this, this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // The result arrives asynchronously in onGetListFinish, which fills the adapter.
        getTopicTipList();

        // When the activity returns from the image gallery, this swaps the default shared element
        // for the thumbnail in row adapterPos whose key tag equals lastImgPath. If that row is
        // off-screen the holder is null and the map is left as it was.
        ActivityCompat.setExitSharedElementCallback(this, new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                super.onMapSharedElements(names, sharedElements);
                //屏幕内退出时，找到屏幕内的图片接着动画退出
                if (!TextUtils.isEmpty(lastImgPath)) {
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(adapterPos);
                    if (holder != null) {
                        View view = ViewUtils.findViewByKeyTag(holder.itemView, R.id.key_glide, lastImgPath);
                        if (view != null) {
                            // Only the first shared-element name is remapped; the callback handles
                            // a single image.
                            sharedElements.put(names.get(0), view);
                        }
                    }
                    // Cleared whether or not a view was found, so a later unrelated exit does not
                    // reuse an old path.
                    lastImgPath = null;
                }
            }
        });
    }

    private void getTopicTipList() {
        // Entry is created lazily once and reused for later calls.
        if (getTopicTipListEntry == null) {
            getTopicTipListEntry = new GetTopicTipListEntry(this, this);
        }
        //进入后输入框不显示，使用这个来显示正在加载
        emptyView.setVisibility(View.VISIBLE);
        // The empty view is shown in its loading state until onGetListFinish hides it.
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        String userId = "" + getUserModule().getUserId();
        getTopicTipListEntry.getTopicTipList(userId, 2);
    }

    //返回、空白区域、输入框的点击事件，以及输入框回车提交评论
    public void bindClick() {
        backArrow.setOnClickListener(this);
        emptyView.setOnClickListener(this);
        commentEditText.setOnClickListener(this);
        // Enter submits the comment. Both key-down and key-up of Enter return true, but only
        // key-up submits, so one press sends once. A null event, as from an IME action button,
        // returns false and sends nothing.
        commentEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (event != null) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            String content = commentEditText.getText().toString().trim();
                            // Blank or whitespace-only input shows a toast instead of sending.
                            if (TextUtils.isEmpty(content)) {
                                CommonUtils.showShortToast(ClassDynamicReplyActivity.this, "请输入评论内容");
                            } else {
                                saveTopicReply(content);
                            }

                        }
                        return true;
                    }
                }
                return false;
            }

        });
    }

    @Override
    public void onClick(View view) {
        // Per-id handling for these views is in onViewClick below.
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.back_arrow:
                // Posts the pause message before finishing, so audio playing in the bottom player
                // is stopped on leaving.
                EventBus.getDefault().post(new AudioPauseEventMessage(1));
                finish();
                break;
            // Taps on the input field are accepted here but need no action.
            case R.id.comment_edit_text:
                break;
            // Tapping the backdrop closes the input bar and the keyboard.
            case R.id.recycler_empty_view:
                hideCommentView();
                break;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the list request and drops the reference; the other entries are left as they
        // are.
        if (getTopicTipListEntry != null) {
            getTopicTipListEntry.cancelEntry();
            getTopicTipListEntry = null;
        }
    }

    /**
     * 删除回复
     *
     * @param eventReplyBean
     */
    @Override
    public void onDeleteReply(EventReplyBean eventReplyBean) {
        if (eventReplyBean == null ) {
            return;
        }
        // The dialog appears only if the user module allows deleting content by this author;
        // otherwise the long press does nothing.
        if(getUserModule().canDeleteTopic(eventReplyBean.getUserId())) {
            currentReply = eventReplyBean;
            showDeleteReplyDialog();
        }
    }

    /**
     * 点赞
     *
     * @param eventReplyBean
     */
    @Override
    public void onPriseReply(EventReplyBean eventReplyBean) {
        currentReply = eventReplyBean;
        // Inverts the current flag: a reply with isPraise 1 is un-praised (false); any other value
        // is praised (true).
        isPraise = currentReply.getIsPraise() == 1 ? false : true;
        saveTopicPraise();
    }

    /**
     * 保存点赞
     */
    public void saveTopicPraise() {
        if (saveTopicPraiseEntry == null) {
            saveTopicPraiseEntry = new SaveTopicPraiseEntry(this, this);
        }
        String TopicId = "" + currentReply.getId();
        String userId = "" + getUserModule().getUserId();
        // The progress dialog stays up until onSavePraiseFinish dismisses it.
        showProgressDialog(this, "正在提交数据，请稍后...");
        saveTopicPraiseEntry.saveTopicPraise(TopicId, userId);

    }

    @Override
    public void onSavePraiseFinish(String errorCode, String errorMsg) {
        dismissProgressDialog();
        if (errorCode.equals("0")) {
            // Example: a reply with 5 praises and isPraise false becomes isPraise 0 with count 4;
            // with isPraise true it becomes 1 with count 6.
            int position = eventReplyBeanList.indexOf(currentReply);
//            设置是否点赞，1点赞了，0取消了点赞
//            设置点赞数量，数量增加1，数量减少1
            int praiseCount;
            if (isPraise) {
                eventReplyBeanList.get(position).setIsPraise(1);
                praiseCount = eventReplyBeanList.get(position).getPraiseCount() + 1;
            } else {
                eventReplyBeanList.get(position).setIsPraise(0);
                praiseCount = eventReplyBeanList.get(position).getPraiseCount() - 1;
            }
            eventReplyBeanList.get(position).setPraiseCount(praiseCount);
            // The list index is translated through the adapter's own mapping, since adapter rows
            // also hold comment rows (see onSaveReplyFinish).
            adapter.notifyItemChanged(adapter.getAdapterPosition(position));
        } else {
            CommonUtils.showShortToast(this, errorMsg);
        }
    }

    /**
     * 评论回复
     *
     * @param eventReplyBean
     */
    @Override
    public void onCommentReply(EventReplyBean eventReplyBean) {
        // Mode 0: the comment goes to the reply itself, with no person targeted.
        commentState = 0;
        currentReply = eventReplyBean;
        commentEditText.setHint("评论");
        showCommentView();
    }

    /**
     * 回复评论
     *
     * @param eventReplyBean
     * @param commentBean
     */
    @Override
    public void onCommentPerson(EventReplyBean eventReplyBean, EventCommentBean commentBean) {
        commentState = 1;
        currentReply = eventReplyBean;
        currentComment = commentBean;
        // Answering one's own comment is treated like a plain comment, matching saveTopicReply,
        // which then sends no reply target.
        if (currentComment.getUserId() != getUserModule().getUserId()) {
            commentEditText.setHint("回复" + currentComment.getUserName() + ":");
        } else {
            commentEditText.setHint("评论");
        }
        showCommentView();
    }

    /**
     * Opens the input bar over the list, using the empty view in its RecycleSpace state as a
     * backdrop. The visibility checks avoid resetting views already shown.
     */
    public void showCommentView() {
        Log.v("test", "showCommentView");
//        显示空View
        if (emptyView.getVisibility() != View.VISIBLE) {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleSpace);
        }
//        显示评论内容布局
        if (commentView.getVisibility() != View.VISIBLE) {
            commentView.setVisibility(View.VISIBLE);
        }
//        每次评论都让输入框请求一次焦点
        commentEditText.requestFocus();
//        弹出键盘
        CommonUtils.showSoftKeyboard(this,commentEditText);

//        当显示键盘时，控制收起音频布局
        if (audioView.getVisibility() != View.GONE) {
            // The audio controller is collapsed so it and the keyboard are not open together.
            audioView.closeAudioBottomView();
        }
    }

    /**
     * 隐藏评论输入布局
     */
    public void hideCommentView() {
        Log.v("test", "hideCommentView");
//        隐藏空View
        if (emptyView.getVisibility() != View.GONE) {
            emptyView.setVisibility(View.GONE);
        }
//        隐藏评论View
        if (commentView.getVisibility() != View.GONE) {
            commentView.setVisibility(View.GONE);
        }
//        隐藏软键盘
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * Posts a comment under currentReply, so onCommentReply or onCommentPerson must have set it
     * first. The text sent is re-read from the input field at the content assignment, replacing
     * the argument's value.
     */
    public void saveTopicReply(String content) {
        if (saveTopicReplyEntry == null) {
            saveTopicReplyEntry = new SaveTopicReplyEntry(this, this);
        }
        String TopicId = "" + currentReply.getId();
        String userId = "" + getUserModule().getUserId();
        String userName = getUserModule().getUserName();
        String replyUserId = "";
        String replyUserName = "";
        // A reply target is sent only in mode 1 and only when the answered comment belongs to
        // someone else; all other cases send empty strings.
        if (commentState == 1 && currentComment != null) {
            if (currentComment.getUserId() != getUserModule().getUserId()) {
                replyUserId = "" + currentComment.getUserId();
                replyUserName = currentComment.getUserName();
            } else {
                replyUserId = "";
                replyUserName = "";
            }
        }
        content = commentEditText.getText().toString().trim();
        showProgressDialog(this, "正在提交数据，请稍后...");
        saveTopicReplyEntry.saveTopicReply(TopicId, userId, userName, replyUserId, replyUserName, content);
    }

    @Override
    public void onSaveReplyFinish(String errorCode, String errorMsg, EventCommentBean commentBean) {
        // Dismisses the progress dialog shown in saveTopicReply before checking the result.
        dismissProgressDialog();
        if (errorCode.equals("0")) {
            int position = eventReplyBeanList.indexOf(currentReply);
            // The reply's counter goes up by one and its row is refreshed before the new comment
            // is appended to its list.
            int replyCount = eventReplyBeanList.get(position).getReplyCount() + 1;
            eventReplyBeanList.get(position).setReplyCount(replyCount);
            adapter.notifyItemChanged(adapter.getAdapterPosition(position));
            eventReplyBeanList.get(position).getReplyList().add(commentBean);

            // Example: a reply at adapter row 3 that now has 2 comments gives 3 + 2 = 5, the row
            // of the comment just appended as the last of that reply's block.
            int commentPosition = adapter.getAdapterPosition(position) +
                    eventReplyBeanList.get(position).getReplyList().size();
            adapter.notifyItemInserted(commentPosition);
            // Clears the input, closes the bar, then scrolls so the new comment row is visible.
            commentEditText.setText("");
            hideCommentView();
            moveToPosition(linearLayoutManager, recyclerView, commentPosition);
        } else {
            CommonUtils.showShortToast(this, errorMsg);
        }
    }

    /**
     * 删除评论
     *
     * @param eventReplyBean
     * @param commentBean
     */
    @Override
    public void onDeleteComment(EventReplyBean eventReplyBean, EventCommentBean commentBean) {
        // Only the user's own comments can be deleted; a null comment or someone else's is ignored
        // without a message.
        if (commentBean == null) {
            return;
        }
        if (commentBean.getUserId() != getUserModule().getUserId()) {
            return;
        }
        currentReply = eventReplyBean;
        currentComment = commentBean;
        showDeleteCommentDialog();
    }



    /**
     * Images open the gallery over the URLs of all image attachments of that item, starting at the
     * index whose browse URL matches the clicked one. Audio opens the bottom player, preferring
     * the remote URL and falling back to the local file path. Other file types do nothing.
     */
    @Override
    public void onAttachClick(int adapterPos, View view, AttachBean attachBean, List<AttachBean> attachBeanList) {
        if (attachBean.getFileType().equals("image")) {
            // Remembered so the returning transition can find this row again.
            this.adapterPos = adapterPos;
            this.attachBean = attachBean;
            ArrayList<String> imgList = CommonUtils.getStringList(attachBeanList, "image");
            ImageSelector.with(this)
                    .options(new ShowImgOptions().setCurrentPos(CommonUtils.getIndex(imgList, attachBean.getBrowFileUrl())).setCanSaveImg(true)
                            .setClickToDismiss(true)
                            .setImgList(CommonUtils.getStringList(attachBeanList, "image")))
                    .showImg(view, attachBean.getUrl(), 1);
        } else if (attachBean.getFileType().equals("audio")) {
//          显示播放音频的控制布局
            audioView.showAudioBottomView();
            if (!TextUtils.isEmpty(attachBean.getUrl())) {
                audioView.startAudioFileUrl(attachBean.getUrl());
            } else {
                audioView.startAudioFileUrl(attachBean.getFileSdCardPath());
            }
        }
    }


    @Override
    public void onClickProduct(EventReplyBean eventReplyBean) {
        SourceOpenUtils.openSourceActivity(this,eventReplyBean);
    }


    /**
     * The comment is deleted only after the user confirms; cancel just closes the dialog.
     */
    public void showDeleteCommentDialog() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("是否要删除该评论");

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
        // The comment's own id goes in the topic-id argument of the delete request.
        String topicId = "" + currentComment.getId();
        showProgressDialog(this, "正在删除评论，请稍后...");
        deleteBigEventTopicCommentEntry.deleteBigEventTopicComment(topicId, "" + getUserModule().getUserId());
    }

    @Override
    public void onDeleteCommentFinish(String errorCode, String errorMsg) {
        // Dismisses the progress dialog shown in deleteReplyComment before checking the result.
        dismissProgressDialog();
        if (errorCode.equals("0")) {
            CommonUtils.showShortToast(this, "删除成功");
            int position = eventReplyBeanList.indexOf(currentReply);
            // Lowers the parent reply's counter by one, removes the comment by its index in the
            // reply list, then resets the whole data list instead of sending single-row notices.
            int replyCount = eventReplyBeanList.get(position).getReplyCount() - 1;
            eventReplyBeanList.get(position).setReplyCount(replyCount);
            adapter.notifyItemChanged(adapter.getAdapterPosition(position));
            int commentPosition = eventReplyBeanList.get(position).getReplyList().indexOf(currentComment);
            eventReplyBeanList.get(position).getReplyList().remove(commentPosition);
            adapter.setDataList(eventReplyBeanList);
        } else {
            CommonUtils.showShortToast(this, errorMsg);
        }
    }

    /**
     * Same confirm flow as showDeleteCommentDialog, for a whole reply.
     */
    public void showDeleteReplyDialog() {
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("是否要删除该回复");

        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

    /**
     * Deletes currentReply on the server; onDeleteFinish removes it locally.
     */
    public void deleteBigEventTopicReply() {
        if (deleteBigEventTopicEntry == null) {
            deleteBigEventTopicEntry = new DeleteBigEventTopicEntry(this, this);
        }
        String topicId = "" + currentReply.getId();
        showProgressDialog(this, "正在删除回复，请稍后...");
        deleteBigEventTopicEntry.deleteBigEventTopic(topicId, "" + getUserModule().getUserId());
    }

    @Override
    public void onDeleteFinish(String errorCode, String errorMsg) {
        dismissProgressDialog();
        if (errorCode.equals("0")) {
            CommonUtils.showShortToast(this, "删除成功");
            Log.v("test", "发送暂停音频的事件");
            // Posts the same pause message as the back arrow, so playback stops when the reply's
            // rows disappear.
            EventBus.getDefault().post(new AudioPauseEventMessage(1));
            eventReplyBeanList.remove(currentReply);
            adapter.setDataList(eventReplyBeanList);
        } else {
            CommonUtils.showShortToast(this, errorMsg);
        }
    }

    /**
     * Brings adapter row n into view. Example: first visible 2, last visible 6, n 4: child index 4
     * − 2 = 2, and scrolling by its top aligns that row with the list top. When n is at or before
     * the first visible row, or after the last, scrollToPosition is used instead.
     */
    public void moveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int n) {
        int firstItem = manager.findFirstVisibleItemPosition();//当前显示的第一条的pos
        int lastItem = manager.findLastVisibleItemPosition();//当前显示的最后一条的pos
        if (n <= firstItem) {//指定pos在当前显示范围之前，直接滚动列表至指定pos
            mRecyclerView.scrollToPosition(n);
        } else if (n <= lastItem) {
            //指定pos在当前显示范围内，按该Item相对第一个可见Item的顶部距离滚动
            int right = mRecyclerView.getChildAt(n - firstItem).getTop();
            mRecyclerView.scrollBy(0, right);
        } else {        //指定pos在当前显示范围之后，直接滚动列表至指定pos
            mRecyclerView.scrollToPosition(n);
        }
    }

    @Override
    public void onGetListFinish(String errorCode, String errorMsg, List<EventReplyBean> replyList) {
        // Hides the loading view whatever the outcome.
        emptyView.setVisibility(View.GONE);
        if (errorCode.equals("0")) {
            // An empty or null page shows a toast; otherwise the items are appended and the
            // adapter gets the full list.
            if (replyList == null || replyList.size() == 0) {
                CommonUtils.showShortToast(this, "暂无更多回复");
            }else {
                eventReplyBeanList.addAll(replyList);
                adapter.setDataList(eventReplyBeanList);
            }
        } else if(errorCode.equals("-2")){

        }else {
            CommonUtils.showShortToast(this, errorMsg);
        }
    }

    /**
     * Scrolls the horizontal attachment list inside row adapterPos so item pos is on screen, using
     * the same three cases as moveToPosition. Example: first 1, last 3, pos 2: child 1's left edge
     * is the horizontal scroll distance. Returns early if the row is not laid out.
     */
    public void scrollToPosition(int pos) {
        viewHolder = (RecycleCommonViewHolder) recyclerView.findViewHolderForAdapterPosition(adapterPos);
        if (viewHolder == null) {
            return;
        }
        RecyclerView childRv = viewHolder.getRecyclerView(R.id.attach_recycler_view);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) childRv.getLayoutManager();
        if (viewHolder != null && linearLayoutManager != null) {
            int firstItem = linearLayoutManager.findFirstVisibleItemPosition();//当前显示的第一条的pos
            int lastItem = linearLayoutManager.findLastVisibleItemPosition();//当前显示的最后一条的pos
            Log.v("test", "attachPos:" + pos + ",firstItem:" + firstItem + ",lastItem:" + lastItem);
            if (pos <= firstItem) {//指定pos在当前显示范围之前，直接滚动列表至指定pos
                Log.v("test", "滚动：scrollToPosition，position" + pos);
                viewHolder.getRecyclerView(R.id.attach_recycler_view).scrollToPosition(pos);
            } else if (pos <= lastItem) {
                //指定pos在当前显示范围内，取该Item相对第一个可见Item的左边界来横向滚动
                int right = viewHolder.getRecyclerView(R.id.attach_recycler_view).getChildAt(pos - firstItem).getLeft();
                Log.v("test", "滚动：scrollBy，right" + right);
                viewHolder.getRecyclerView(R.id.attach_recycler_view).scrollBy(right, 0);
            } else {        //指定pos在当前显示范围之后，直接滚动列表至指定pos
                Log.v("test", "滚动：scrollToPosition，position" + pos);
                viewHolder.getRecyclerView(R.id.attach_recycler_view).scrollToPosition(pos);
            }
            // The enter transition is postponed until the next pre-draw of the nested list, so the
            // shared image animates to its new place after scrolling.
            imageAniming = true;
            supportPostponeEnterTransition();
            viewHolder.getRecyclerView(R.id.attach_recycler_view).getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            Log.v("test", "onPreDraw");
                            viewHolder.getRecyclerView(R.id.attach_recycler_view)
                                    .getViewTreeObserver()
                                    .removeOnPreDrawListener(this);
                            viewHolder.getRecyclerView(R.id.attach_recycler_view).requestLayout();
                            supportStartPostponedEnterTransition();
                            return true;
                        }
                    });
        }
    }

    @Override
    public void onGetTipsNumber(String errorCode, String errorMsg, int count) {

    }


    /**
     * Returns the URL of image attachment attachPos in row adapterPos and records it in
     * attachBean. Both positions must be valid for the current data.
     */
    public String getAttachUrl() {
        EventReplyBean eventReplyBean = (EventReplyBean) adapter.getItem(adapterPos);
        List<AttachBean> attachBeanList = CommonUtils.getAttachBeanTypeList(eventReplyBean.getAttachBeanList(), "image");
        AttachBean bean = attachBeanList.get(attachPos);
        attachBean = bean;
        return bean.getUrl();
    }


    /**
     * 位置发生变化
     *
     * @param requestCode
     * @param data
     */
    @Override
    public void onActivityReenter(int requestCode, Intent data) {
        super.onActivityReenter(requestCode, data);
        if (requestCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                if (bundle.containsKey("ImageIndex")) {
                    attachPos = bundle.getInt("ImageIndex");
                    // Scrolling happens here, before the transition runs, so the thumbnail is laid
                    // out when the shared-element mapping looks for it.
                    scrollToPosition(attachPos);
                }
            }
        }
        if (requestCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Read after the scroll; the exit callback uses it later and then clears it.
                lastImgPath = bundle.getString("img_path");
            }
        }
    }
}
