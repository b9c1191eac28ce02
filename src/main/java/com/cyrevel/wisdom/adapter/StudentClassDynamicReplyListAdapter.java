/*
 * Shows the replies of a class dynamic as one flat RecyclerView list: each EventReplyBean supplies
 * a run of rows, the first bound as the reply itself and the rest as its comments. getItemCount,
 * getItem, getItemViewType, getCategoryPosition, getAdapterPosition and isLastChild all walk
 * eventReplyBeanList in order, adding each reply's getItemCount() to a running start index, so
 * their answers agree only while that list and those counts stay unchanged between calls.
 * onBindViewHolder fills the reply row, its attachment grid or single image, and the comment text,
 * and forwards taps and long presses to ReplyItemListener. Long-pressing an attachment in the grid
 * opens a menu whose first item stores that attachment through WisDomApplication.setClickBoard.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.PopuMenuWindow;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.EventBriefBean;
import com.cyrevel.wisdom.bean.EventCommentBean;
import com.cyrevel.wisdom.bean.EventReplyBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class StudentClassDynamicReplyListAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {

    /**
     * Callbacks for row actions; the listener may be null, and every call site in this adapter
     * checks it before calling. Reply actions pass the reply bean, and comment actions pass both
     * the owning reply and the comment.
     */
    public interface ReplyItemListener {
        void onPriseReply(EventReplyBean eventReplyBean);

        void onCommentPerson(EventReplyBean eventReplyBean, EventCommentBean eventCommentBean);

        void onCommentReply(EventReplyBean eventReplyBean);

        void onClickProduct(EventReplyBean eventReplyBean);

        void onDeleteReply(EventReplyBean eventReplyBean);

        void onDeleteComment(EventReplyBean eventReplyBean, EventCommentBean eventCommentBean);

        void onAttachClick(int position, View v, AttachBean attachBean, List<AttachBean> dataList);
    }

    /**
     * View-type codes; onCreateViewHolder maps each one to its own layout, and getItemViewType
     * yields the content or comment code.
     */
    private final int Type_Header_Item = 0;
    private final int Type_Content_Item = 1;
    private final int Type_Comment_Item = 2;

    /**
     * Replies in display order, replaced as a whole by setDataList; a null list counts as 0 rows
     * and makes every lookup return its not-found value (null, -1, 0 or false).
     */
    private List<EventReplyBean> eventReplyBeanList = new ArrayList<>();
    private boolean fromActive = false;
    private Context context;
    /**
     * Read only by initAttachmentAdapter's wide-first-image rule; while it is null that rule never
     * applies.
     */
    private EventBriefBean data;
    private ReplyItemListener listener;
    private LayoutInflater inflater;

    public StudentClassDynamicReplyListAdapter(Context context, ReplyItemListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setFromActive(boolean fromActive) {
        this.fromActive = fromActive;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list must be
     * followed by a notify call.
     */
    public void setDataList(List<EventReplyBean> eventReplyBeanList) {
        this.eventReplyBeanList = eventReplyBeanList;
        notifyDataSetChanged();
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Each type code picks its layout, and all of them are wrapped in the same
        // RecycleCommonViewHolder, which the bind step queries by view id.
        switch (viewType) {
            case Type_Header_Item:
                view = inflater.inflate(R.layout.adapter_class_dynamic_reply_header_item, parent, false);
                break;
            case Type_Content_Item:
                view = inflater.inflate(R.layout.adapter_class_dynamic_reply_item, parent, false);
                break;
            case Type_Comment_Item:
                view = inflater.inflate(R.layout.adapter_class_dynamic_comment_item, parent, false);
                break;
        }
        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, final int position) {
        // Only content and comment rows are bound; any other type code leaves the holder exactly
        // as it was inflated.
        switch (getItemViewType(position)) {
            case Type_Content_Item:
                // The cast relies on EventReplyBean.getItem returning an EventReplyBean for local
                // index 0, the row that getItemViewType marks as content.
                final EventReplyBean data = (EventReplyBean) getItem(position);

                holder.getTextView(R.id.reply_name).setText(data.getUserName());
                // A null or empty logo URL falls back to the default head drawable, so a recycled
                // avatar never keeps the image of a different reply.
                if (!TextUtils.isEmpty(data.getLogoUrl())) {
                    ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.reply_photo), data.getLogoUrl());
                } else {
                    ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.reply_photo),
                            R.drawable.default_head_logo);
                }
                // createTime is shown as a calendar date only, using the yyyy-MM-dd pattern passed
                // to CommonUtils.dateFormat.
                String elapsedTime = CommonUtils.dateFormat(data.getCreateTime(), "yyyy-MM-dd");
                holder.getTextView(R.id.reply_time).setText(elapsedTime);
                // A null or empty topic hides the text view; otherwise the view is made visible
                // again, which a recycled holder needs.
                if (data.getTopic() != null && !TextUtils.isEmpty(data.getTopic())) {
                    holder.getTextView(R.id.reply_content).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.reply_content).setText(data.getTopic());
                } else {
                    holder.getTextView(R.id.reply_content).setVisibility(View.GONE);
                }

                initAttachmentAdapter(holder, data.getAttachBeanList(), position);
                // A long press asks the listener to delete this reply; returning false leaves the
                // event unconsumed, unlike the comment row's long press, which returns true.
                holder.getView(R.id.reply_item_view).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (listener != null) {
                            listener.onDeleteReply(data);
                        }
                        return false;
                    }
                });
                // The counts are concatenated into strings because setText with a bare int would
                // be read as a resource id.
                holder.getTextView(R.id.praise_text).setText("" + data.getPraiseCount());
                // An isPraise value of 1 selects the praised icon; any other value, including 0,
                // shows the unselected one.
                if (data.getIsPraise() == 1) {//已点赞
                    holder.getImageView(R.id.praise_image).setImageResource(R.drawable.praise_selected);
                } else {
                    holder.getImageView(R.id.praise_image).setImageResource(R.drawable.praise_unselect);
                }
                holder.getView(R.id.praise_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPriseReply(data);
                        }
                    }
                });

                holder.getTextView(R.id.comment_text).setText(data.getReplyCount() + "");
                holder.getView(R.id.comment_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onCommentReply(data);
                        }
                    }
                });
                break;
            case Type_Comment_Item:
                // Comment rows come from the same getItem walk; the reply they belong to is looked
                // up only at click time, through getCategoryPosition.
                final EventCommentBean commentBean = (EventCommentBean) getItem(position);
                String userName = commentBean.getUserName();
                SpannableStringBuilder style = new SpannableStringBuilder("");
                // A reply to a named user is drawn as name + " 回复 " + replyName + "：" + content. A
                // replyUserId of -1 or an empty reply name falls back to name + "：" + content.
                // userName must not be null, because its length sets the span bounds.
                if (commentBean.getReplyUserId() != -1 && !TextUtils.isEmpty(commentBean.getReplyUserName())) {
                    String replyUserName = commentBean.getReplyUserName();
                    style.append(userName + " 回复 " + replyUserName + "：" + commentBean.getContent());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#65728F")), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // " 回复 " is four characters long, so the second name starts at
                    // userName.length() + 4; for userName "ab" and replyUserName "xyz" the
                    // coloured ranges are 0–2 and 6–9.
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#65728F")), userName.length() + 4, userName.length() + 4 + replyUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.getTextView(R.id.comment_text).setText(style);
                } else {
                    style.append(userName + "：" + commentBean.getContent());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#65728F")), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.getTextView(R.id.comment_text).setText(style);
                }

                holder.getTextView(R.id.comment_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // The owning reply is resolved at click time from the position
                            // captured when this row was bound.
                            listener.onCommentPerson(eventReplyBeanList.get(getCategoryPosition(position)), commentBean);
                        }
                    }
                });

                holder.getTextView(R.id.comment_text).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (listener != null) {
                            listener.onDeleteComment(eventReplyBeanList.get(getCategoryPosition(position)), commentBean);
                        }
                        return true;
                    }
                });

                // bottom_space shows only under the last row of each reply; it is set both ways
                // because holders are reused.
                if (isLastChild(position)) {
                    holder.getView(R.id.bottom_space).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.bottom_space).setVisibility(View.GONE);
                }
                break;
        }
    }

    //初始化附件
    public void initAttachmentAdapter(RecycleCommonViewHolder holder, final List<AttachBean> attachList, final int position) {
        // A null or empty list hides the whole attachment area and stops; otherwise the area is
        // made visible again for recycled holders.
        if (attachList == null || attachList.size() == 0) {
            holder.getView(R.id.attach_view).setVisibility(View.GONE);
            return;
        } else {
            holder.getView(R.id.attach_view).setVisibility(View.VISIBLE);
        }

        // Grid columns are 2 for exactly two or four attachments (four gives a 2×2 grid) and 3
        // otherwise, so five attachments fill rows of 3 and then 2.
        int spanCount = 3;
        // A single attachment hides the grid and shows one image, sized by initViewSize.
        if (attachList.size() == 1) {
            holder.getView(R.id.attach_lin).setVisibility(View.GONE);
            holder.getSimpleDraweeView(R.id.attach_image).setVisibility(View.VISIBLE);
            final AttachBean mAttachBean = attachList.get(0);
            initViewSize(holder.getSimpleDraweeView(R.id.attach_image), mAttachBean, attachList);
        } else {
            final AttachBean mAttachBean = attachList.get(0);
            // With several attachments, only the first one's width and height strings decide the
            // layout, and both must be non-empty. They are parsed as floats and then truncated to
            // int; a non-numeric value throws NumberFormatException.
            if (!TextUtils.isEmpty(mAttachBean.getWidth()) && !TextUtils.isEmpty(mAttachBean.getHeight())) {
                int width = (int) Float.parseFloat(mAttachBean.getWidth());
                int height = (int) Float.parseFloat(mAttachBean.getHeight());
                //高度少的情况下
                if (width > 2 * height && data != null && data.getSchoolId() == 226) {
                    // This branch runs when the first attachment is more than twice as wide as
                    // tall (for example 900×300) and data is set with school id 226. Only that
                    // first attachment is then shown, as a single image.
                    initViewSize(holder.getSimpleDraweeView(R.id.attach_image), mAttachBean, attachList);
                } else {
                    holder.getView(R.id.attach_lin).setVisibility(View.VISIBLE);
                    holder.getSimpleDraweeView(R.id.attach_image).setVisibility(View.GONE);
                    if (attachList.size() == 2 || attachList.size() == 4) {
                        spanCount = 2;
                    }
                    // A new grid adapter and a new GridLayoutManager are built on every bind, so
                    // the nested RecyclerView always reflects this row's list and span count.
                    NineGridRecyclerAdapter adapter = new NineGridRecyclerAdapter(context);
                    adapter.setListener(new AttachmentRecyclerAdapter.AttachClickListener() {
                        @Override
                        public void onAttachClick(View v, AttachBean attachBean) {
                            if (listener != null) {
                                // Grid taps report this row's adapter position together with the
                                // full attachment list.
                                listener.onAttachClick(position, v, attachBean, attachList);
                            }
                        }

                        @Override
                        public void onAttachLongClick(View v, AttachBean attachBean) {
                            // A long press on a grid item opens the clipboard menu, with isSlide
                            // passed as false.
                            popuMenuWindow(v, attachBean, false);
                        }
                    });
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
                    holder.getRecyclerView(R.id.attach_recycler_view).setLayoutManager(gridLayoutManager);
                    holder.getRecyclerView(R.id.attach_recycler_view).setItemAnimator(new DefaultItemAnimator());
                    holder.getRecyclerView(R.id.attach_recycler_view).setAdapter(adapter);
                    adapter.setData(attachList);
                }
            } else {
                // When the first attachment has no size, the grid layout is always used, with the
                // same column rule as above.
                holder.getView(R.id.attach_lin).setVisibility(View.VISIBLE);
                holder.getSimpleDraweeView(R.id.attach_image).setVisibility(View.GONE);
                if (attachList.size() == 2 || attachList.size() == 4) {
                    spanCount = 2;
                }
                NineGridRecyclerAdapter adapter = new NineGridRecyclerAdapter(context);
                adapter.setListener(new AttachmentRecyclerAdapter.AttachClickListener() {
                    @Override
                    public void onAttachClick(View v, AttachBean attachBean) {
                        if (listener != null) {
                            listener.onAttachClick(position, v, attachBean, attachList);
                        }
                    }

                    @Override
                    public void onAttachLongClick(View v, AttachBean attachBean) {
                        popuMenuWindow(v, attachBean, false);
                    }
                });
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
                holder.getRecyclerView(R.id.attach_recycler_view).setLayoutManager(gridLayoutManager);
                holder.getRecyclerView(R.id.attach_recycler_view).setItemAnimator(new DefaultItemAnimator());
                holder.getRecyclerView(R.id.attach_recycler_view).setAdapter(adapter);
                adapter.setData(attachList);
            }
        }

    }

    //    单个附件设置大小
//    设置单个图片的宽高
    public void initViewSize(final SimpleDraweeView attach_image, final AttachBean attachBean, final List<AttachBean> attachList) {
        // fileType must not be null. Only "image" and "audio" set a size and content; any other
        // type keeps the view's previous layout and image and only gets the click handler.
        if (attachBean.getFileType().equals("image")) {
            // The fixed 300 box with 40 side margins, each passed through
            // AutoUtils.transformValue, is used only when both size strings are empty. If just one
            // is empty, the numeric getters below are used instead.
            if (TextUtils.isEmpty(attachBean.getWidth()) && TextUtils.isEmpty(attachBean.getHeight())) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                layoutParams.width = AutoUtils.transformValue(300);
                layoutParams.height = AutoUtils.transformValue(300);
                layoutParams.leftMargin = AutoUtils.transformValue(40);
                layoutParams.rightMargin = AutoUtils.transformValue(40);
                attach_image.setLayoutParams(layoutParams);
            } else {
                float displayWidth = attachBean.getWidthValue();
                float displayHeigth = attachBean.getHeightValue();
                //当图片的宽度大于高度的两倍,作为条状处理
                if (displayWidth > 2 * displayHeigth) {
                    // Wide images span the parent width minus the margins, and the aspect ratio
                    // sets the height; 900×300 gives a ratio of 3, so the height is a third of the
                    // width.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = AutoUtils.transformValue(40);
                    layoutParams.rightMargin = AutoUtils.transformValue(40);
                    // A zero height skips the ratio, which would otherwise be infinite or NaN.
                    if (displayHeigth != 0) {
                        attach_image.setAspectRatio(displayWidth / displayHeigth);
                    }
                    attach_image.setLayoutParams(layoutParams);

                } else {
                    // All other images get the fixed 300 box and are centre-cropped by the Glide
                    // request below.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = AutoUtils.transformValue(300);
                    layoutParams.height = AutoUtils.transformValue(300);
                    layoutParams.leftMargin = AutoUtils.transformValue(40);
                    layoutParams.rightMargin = AutoUtils.transformValue(40);
                    if (displayHeigth != 0) {
                        attach_image.setAspectRatio(displayWidth / displayHeigth);
                    }
                    attach_image.setLayoutParams(layoutParams);
                }
            }
            // For both image layouts, Glide loads the URL centre-cropped into the view.
            Glide.with(context).load(attachBean.getUrl()).apply(new RequestOptions().centerCrop()).into(attach_image);
        } else if (attachBean.getFileType().equals("audio")) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            layoutParams.width = AutoUtils.transformValue(300);
            layoutParams.height = AutoUtils.transformValue(300);
            layoutParams.leftMargin = AutoUtils.transformValue(40);
            layoutParams.rightMargin = AutoUtils.transformValue(40);
            attach_image.setLayoutParams(layoutParams);
            // Audio shows a fixed default picture instead of loading its URL.
            Glide.with(context).load(R.drawable.audio_default_image).into(attach_image);
        }
        // A tap reports position 0 together with the attachment and its list, whichever row the
        // image sits in.
        attach_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAttachClick(0, v, attachBean, attachList);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The total is the sum of each reply's row count; for example, replies with 3 and 2 rows
        // give 5 (positions 0–4).
        int count = 0;
        if (eventReplyBeanList != null) {
            for (EventReplyBean eventReplyBean : eventReplyBeanList) {
                count += eventReplyBean.getItemCount();
            }
        }
        return count;
    }

    /**
     * 按整体位置查找所在分组中的条目
     */
    public Object getItem(int position) {
        // The walk keeps the first flat index of each reply, and the first reply whose range
        // covers the position returns its local item. With counts 3 and 2, position 4 gives local
        // index 4 − 3 = 1 of the second reply. A position that no reply covers, including one
        // equal to the count, returns null.
        if (eventReplyBeanList != null && position >= 0 && position <= getItemCount()) {
            int categroyFirstIndex = 0;
            for (EventReplyBean eventReplyBean : eventReplyBeanList) {
                int size = eventReplyBean.getItemCount();
                int categoryIndex = position - categroyFirstIndex;
                if (categoryIndex < size) {
                    return eventReplyBean.getItem(categoryIndex);
                }
                categroyFirstIndex += size;
            }
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to some reply's first flat index is that reply's content row, and every
        // other position inside the check is a comment. With counts 3 and 2, positions 0 and 3 are
        // content rows and positions 1, 2 and 4 are comments. A negative position, a position past
        // the count, or a null list gives -1.
        if (eventReplyBeanList != null && position >= 0 && position <= getItemCount()) {
            int categroyFirstIndex = 0;
            for (EventReplyBean eventReplyBean : eventReplyBeanList) {
                int size = eventReplyBean.getItemCount();
                if (position - categroyFirstIndex == 0) {
                    return Type_Content_Item;
                }
                categroyFirstIndex += size;
            }
            return Type_Comment_Item;
        }
        return -1;
    }

    /**
     * Returns the index in eventReplyBeanList of the reply that owns a flat position, using the
     * same range walk as getItem. With counts 3 and 2, position 2 gives 0 and position 4 gives 1.
     * It returns -1 when no reply covers the position.
     */
    public int getCategoryPosition(int position) {
        if (eventReplyBeanList != null && position >= 0 && position <= getItemCount()) {
            int categroyFirstIndex = 0;
            int categoryIndex = 0;
            for (EventReplyBean eventReplyBean : eventReplyBeanList) {
                int size = eventReplyBean.getItemCount();
                int cateIndex = position - categroyFirstIndex;
                if (cateIndex < size) {
                    return categoryIndex;
                }
                categoryIndex++;
                categroyFirstIndex += size;
            }
        }
        return -1;
    }

    /**
     * Gives the flat position of a reply's content row by summing the row counts of the replies
     * before it. With counts 3 and 2, section 1 gives 3 and section 0 gives 0. A negative section
     * or a null list returns 0.
     */
    public int getAdapterPosition(int section) {
        if (eventReplyBeanList != null && section >= 0 && section <= getItemCount()) {

            int position = 0;
            for (int index = 0; index < section; index++) {
                position += eventReplyBeanList.get(index).getItemCount();
            }
            return position;
        }
        return 0;
    }

    /**
     * Returns true when the position is the last row of some reply; with counts 3 and 2, that is
     * positions 2 and 4. Position 0 is always false, and for a reply with a single row its content
     * row counts as last.
     */
    public boolean isLastChild(int position) {
        if (position == 0) {
            return false;
        }
        if (eventReplyBeanList != null && position >= 0 && position <= getItemCount()) {
            int categroyFirstIndex = 0;
            for (EventReplyBean eventReplyBean : eventReplyBeanList) {
                int size = eventReplyBean.getItemCount();
                Log.v("test", "size" + size + ",position" + position + ",categroyFirstIndex" + categroyFirstIndex);
                if (size - 1 == position - categroyFirstIndex) {
                    Log.v("test", "isLast");
                    return true;
                }
                categroyFirstIndex += size;
            }
        }
        return false;
    }


    @Override
    public long getItemId(int position) {
        // Ids are the flat positions, so a row's id changes whenever rows shift.
        return position;
    }

    //复制到看板
    public void popuMenuWindow(View view, final AttachBean mAttachBean, final boolean isSlide) {
        // The menu labels come from the Attach_onlyCopy string array, and the popup is anchored to
        // the pressed view.
        String[] popuItems = context.getResources().getStringArray(R.array.Attach_onlyCopy);

        PopuMenuWindow popuMenuWindow = new PopuMenuWindow(context);
        popuMenuWindow.setListener(new PopuMenuWindow.OnPopuMenuListItemClickListener() {
            @Override
            public void onItemClick(PopupWindow dialog, int position) {
                // Any choice closes the popup, and only the first entry stores the attachment
                // through WisDomApplication.setClickBoard.
                dialog.dismiss();
                if (position == 0) {
                    WisDomApplication.getInstance().setClickBoard(mAttachBean);
                }
            }
        }).show(view, popuItems);
    }
}
