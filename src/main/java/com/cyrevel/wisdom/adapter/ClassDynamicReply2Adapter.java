/*
 * Feeds a RecyclerView with a flattened list of replies, where each EventReplyBean takes a block
 * of rows: its first row shows the reply itself and the rows after it show its comments. Every
 * position lookup (view type, item, group index, last row of a group) walks the groups and adds up
 * each group's getItemCount() until the position falls inside one, so they all depend on those
 * counts not changing between binds. Binding picks a layout by the reply's model type: plain
 * replies show text and attachments, while shared material and homework show a product card. User
 * actions are not handled here; they go to the optional ReplyItemListener, and comment callbacks
 * also receive the owning reply.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.lornevik.adapter.PullToLoadAdapter;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.PopuMenuWindow;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.utils.AttachUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.EventCommentBean;
import com.cyrevel.wisdom.bean.EventReplyBean;
import com.cyrevel.wisdom.bean.ShareHomeWorkBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.widget.StarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows come from the parent adapter calling the *Child hooks; each row's position is mapped back
 * to a reply group and an offset inside that group.
 */
public class ClassDynamicReply2Adapter extends PullToLoadAdapter {
    /**
     * View type of a comment row, i.e. any row that is not the first row of its group.
     */
    private final int Type_Comment_Item = 0x01;
    /**
     * View type of a plain reply row; the three reply types below are only ever given to the first
     * row of a group.
     */
    private final int Type_Content_Item = 0x02;
    private final int Type_Content_share_Item = 0x03;
    private final int Type_Content_share_homework__Item = 0x04;
    /**
     * Used for resources and by Glide and the attachment helpers.
     */
    private Context context;
    /**
     * Starts empty, so the count is 0 before setDataList is called.
     */
    private List<EventReplyBean> eventReplyBeanList;
    private LayoutInflater inflater;
    /**
     * May be null; every callback below checks for null before forwarding.
     */
    private StudentClassDynamicReplyListAdapter.ReplyItemListener listener;


    /**
     * The inflater is fetched once here and reused by every onCreateViewHolderChild call.
     */
    public ClassDynamicReply2Adapter(Context ctx, StudentClassDynamicReplyListAdapter.ReplyItemListener listener) {
        super(ctx);
        this.eventReplyBeanList = new ArrayList<>();
        this.context = ctx;
        this.listener = listener;
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns the live list, so changes made by callers show on the next notify or bind.
     */
    public List<EventReplyBean> getEventReplyBeanList() {
        return eventReplyBeanList;
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row, because the group
     * sizes and row positions may all have changed.
     */
    public void setDataList(List<EventReplyBean> eventReplyBeanList) {
        this.eventReplyBeanList = eventReplyBeanList;
        notifyDataSetChanged();
    }

    /**
     * The row count is the sum of each reply's getItemCount(); e.g. groups of 3 and 2 rows give 5.
     */
    @Override
    protected int getItemCountChild() {
        int count = 0;
        if (eventReplyBeanList != null) {
            for (EventReplyBean eventReplyBean : eventReplyBeanList) {
                count += eventReplyBean.getItemCount();
            }
        }
        // Logs on every call, and RecyclerView asks for the count often.
        Log.i("circleDetailCount", "getItemCount: " + count);
        return count;
    }

    /**
     * With groups of 3 and 2 rows, positions 0 and 3 are group starts and get a reply type, while
     * positions 1, 2 and 4 never match a start and fall through to the comment type.
     */
    @Override
    protected int getItemViewTypeChild(int position) {
        // The upper bound is checked against the parent's getItemCount(), not this class's own
        // sum.
        if (eventReplyBeanList != null && position >= 0 && position <= getItemCount()) {
            int count = 0;
            for (EventReplyBean eventReplyBean : eventReplyBeanList) {
                // count holds the start position of the current group, so equality means this row
                // is the reply itself.
                if (position == count) {
                    if (TextUtils.equals(eventReplyBean.getModelType(), "product") || TextUtils.equals(eventReplyBean.getModelType(), "other")) {
                        return Type_Content_share_Item;
                    } else if (TextUtils.equals(eventReplyBean.getModelType(), "hmwk")) {
                        return Type_Content_share_homework__Item;
                    } else {
                        return Type_Content_Item;
                    }
                } else {
                    count += eventReplyBean.getItemCount();
                }
            }
            // Reached when the position lies inside a group but is not its first row.
            return Type_Comment_Item;
        }
        // Returned for a null list or a negative position.
        return -1;
    }

    /**
     * Both share types use the same card layout; showProduct later changes the title and body by
     * type.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderChild(ViewGroup parent, int viewType) {
        View itemView = null;
        switch (viewType) {
            case Type_Comment_Item:
                itemView = inflater.inflate(R.layout.adapter_class_dynamic_comment_item, parent, false);
                break;
            case Type_Content_Item:
                itemView = inflater.inflate(R.layout.adapter_class_dynamic_reply_item_no_recycler, parent, false);
                break;
            case Type_Content_share_Item:
                itemView = inflater.inflate(R.layout.adapter_class_dynamic_comment_share_item, parent, false);
                break;
            // Homework shares reuse the share card layout; only the text that is bound into it
            // differs.
            case Type_Content_share_homework__Item:
                itemView = inflater.inflate(R.layout.adapter_class_dynamic_comment_share_item, parent, false);
                break;
        }
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used, and every
        // bind looks up its views by id.
        return new RecyclerView.ViewHolder(itemView) {
        };
    }

    /**
     * The item cast depends on the view type: comment rows expect getItem to return an
     * EventCommentBean, and reply rows expect the EventReplyBean itself.
     */
    @Override
    protected void onBindViewHolderChild(RecyclerView.ViewHolder holder, final int position) {
        // Calls the parent's getItemViewType, which the parent maps to this class's
        // getItemViewTypeChild.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case Type_Comment_Item:
                // The comment is captured as final so the listeners below report the comment this
                // row was bound with.
                final EventCommentBean commentBean = (EventCommentBean) getItem(position);
                String userName = commentBean.getUserName();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
                // A reply to a named user is shown as "name 回复 target：content"; otherwise it is
                // shown as "name：content".
                if (commentBean.getReplyUserId() != -1 && !TextUtils.isEmpty(commentBean.getReplyUserName())) {//回复
                    String reply = " 回复 ";
                    String replyUserName = commentBean.getReplyUserName();
                    spannableStringBuilder.append(userName + reply + replyUserName + "：" + commentBean.getContent());
                    // Only the names are colored. With a userName of 2 characters, the first span
                    // covers 0 to 2.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#65728F")), 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The second span skips the name and the 4-character " 回复 " separator; with a
                    // userName of 2 characters and a reply target of 3, it covers 6 to 9.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#65728F")), userName.length() + reply.length(), userName.length() + reply.length() + replyUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) holder.itemView.findViewById(R.id.comment_text)).setText(spannableStringBuilder);
                } else {
                    spannableStringBuilder.append(userName + "：" + commentBean.getContent());
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#65728F")), 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView) holder.itemView.findViewById(R.id.comment_text)).setText(spannableStringBuilder);
                }
                // The owning reply is found again from the bound position through
                // getCategoryPosition, so it matches the group layout at bind time.
                holder.itemView.findViewById(R.id.comment_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            // If the position no longer falls inside any group,
                            // getCategoryPosition returns -1 and get(-1) throws.
                            listener.onCommentPerson(eventReplyBeanList.get(getCategoryPosition(position)), commentBean);
                        }
                    }
                });
                holder.itemView.findViewById(R.id.comment_text).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (listener != null) {
                            listener.onDeleteComment(eventReplyBeanList.get(getCategoryPosition(position)), commentBean);
                        }
                        // Returning true consumes the long press, so the click listener above does
                        // not run when the finger lifts.
                        return true;
                    }
                });
                // The bottom spacer shows only under the last comment of a group, which separates
                // it from the next reply.
                if (isLastChild(position)) {
                    holder.itemView.findViewById(R.id.bottom_space).setVisibility(View.VISIBLE);
                } else {
                    holder.itemView.findViewById(R.id.bottom_space).setVisibility(View.GONE);
                }
                break;
            case Type_Content_Item:
            case Type_Content_share_Item:
            case Type_Content_share_homework__Item:
                // All three reply types share the header, praise and comment-count views; only the
                // body below the topic differs.
                final EventReplyBean data = (EventReplyBean) getItem(position);
                ((TextView) holder.itemView.findViewById(R.id.reply_name)).setText(data.getUserName());
                // With no logo URL, the default head drawable is loaded into the same view, so a
                // recycled view does not keep an older avatar.
                if (!TextUtils.isEmpty(data.getLogoUrl())) {
                    ImageLoader.loadImage((SimpleDraweeView) holder.itemView.findViewById(R.id.reply_photo), data.getLogoUrl());
                } else {
                    ImageLoader.loadDrawable((SimpleDraweeView) holder.itemView.findViewById(R.id.reply_photo), R.drawable.default_head_logo);
                }
                // Creation time is shown as a day only, e.g. 2-digit month and day after a 4-digit
                // year.
                String dateStr = CommonUtils.dateFormat(data.getCreateTime(), "yyyy-MM-dd");
                ((TextView) holder.itemView.findViewById(R.id.reply_time)).setText(dateStr);
                // An empty or null topic hides the text view instead of showing a blank line.
                if (data.getTopic() == null || TextUtils.isEmpty(data.getTopic())) {
                    ((TextView) holder.itemView.findViewById(R.id.reply_content)).setVisibility(View.GONE);
                } else {
                    ((TextView) holder.itemView.findViewById(R.id.reply_content)).setVisibility(View.VISIBLE);
                    ((TextView) holder.itemView.findViewById(R.id.reply_content)).setText(data.getTopic());
                }
                // Shared material and homework get a product card; plain replies get their
                // attachment list.
                if (viewType == Type_Content_share_Item || viewType == Type_Content_share_homework__Item) {//分享的资料
                    showProduct(holder, data, viewType);
                } else {
                    // The attachment list is initialized before it is read, and this is repeated
                    // on every bind of the row.
                    data.initAttachBeanList();
                    initAttachmentAdapter(holder, data.getAttachBeanList(), position);
                }
                // A long press on the reply area asks the listener to delete the whole reply.
                holder.itemView.findViewById(R.id.reply_item_view).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (listener != null) {
                            listener.onDeleteReply(data);
                        }
                        // Unlike the comment row, this returns false, so the long press is not
                        // consumed.
                        return false;
                    }
                });
                ((TextView) holder.itemView.findViewById(R.id.praise_text)).setText(data.getPraiseCount() + "");
                // A value of 1 marks the reply as praised by the current user; any other value
                // shows the empty icon.
                if (data.getIsPraise() == 1) {
                    ((ImageView) holder.itemView.findViewById(R.id.praise_image)).setImageResource(R.drawable.praise_selected);
                } else {
                    ((ImageView) holder.itemView.findViewById(R.id.praise_image)).setImageResource(R.drawable.praise_unselect);
                }
                holder.itemView.findViewById(R.id.praise_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onPriseReply(data);
                        }
                    }
                });

                ((TextView) holder.itemView.findViewById(R.id.comment_text)).setText(data.getReplyCount() + "");
                // The reply's comment count is written into this layout's own comment_text view,
                // and tapping the comment area starts a new comment on this reply.
                holder.itemView.findViewById(R.id.comment_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onCommentReply(data);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Fills the share card. The icon is chosen from objectIcon first, then objectUrl, then a
     * default book image; the text and stars come from objectUrl parsed as JSON.
     */
    private void showProduct(RecyclerView.ViewHolder holder, EventReplyBean data, final int type) {
        // Glide's load is called on every bind, including the fallback, so the image view is
        // always given a new request.
        if (!TextUtils.isEmpty(data.getObjectIcon())) {
            Glide.with(context).load(data.getObjectIcon()).into(((ImageView) holder.itemView.findViewById(R.id.product_icon)));
        } else if (!TextUtils.isEmpty(data.getObjectUrl())) {
            Glide.with(context).load(data.getObjectUrl()).into(((ImageView) holder.itemView.findViewById(R.id.product_icon)));
        } else {
            Glide.with(context).load(R.drawable.default_book_image).into(((ImageView) holder.itemView.findViewById(R.id.product_icon)));
        }
        // Homework titles get a fixed label in front of the object name; other shares show the
        // bare name.
        if (type == Type_Content_share_homework__Item) {
            ((TextView) holder.itemView.findViewById(R.id.product_title)).setText("练习标题: " + data.getObjectName());
        } else {
            ((TextView) holder.itemView.findViewById(R.id.product_title)).setText(data.getObjectName());
        }
        TextView textView = (TextView) holder.itemView.findViewById(R.id.product_introduce);
        View rView = (View) holder.itemView.findViewById(R.id.product_view);
        // The bean is stored as the view's tag, and the click reads it back from the tag, so the
        // listener receives whatever was bound last.
        rView.setTag(data);
        rView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventReplyBean tag = (EventReplyBean) view.getTag();
                if (listener != null) {
                    listener.onClickProduct(tag);
                }
            }
        });
        // objectUrl is used both as an icon fallback above and as a JSON payload here.
        String result = data.getObjectUrl();
        StarView starView = holder.itemView.findViewById(R.id.star_view);
        ShareHomeWorkBean bean = null;
        // Text that is not valid JSON throws and is caught, which leaves bean null, and a null
        // string makes Gson return null; either way the plain-description branch is used.
        try {
            Gson gson = new Gson();
            bean = gson.fromJson(result, ShareHomeWorkBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An empty user name later selects the generic wording in the type label.
        String userName = bean == null ? "" : bean.getUserName();
        // The homework body is used only when the payload parsed; shares of other kinds always
        // show objectDesc.
        if (type == Type_Content_share_homework__Item && bean != null) {
            if (TextUtils.equals(data.getObjectType(), "oralObject") || TextUtils.equals(data.getObjectType(), "written") || TextUtils.equals(data.getObjectType(), "oral")) {
                starView.setStar(bean.getScore());
                starView.setVisibility(View.VISIBLE);
            } else {
                // The score is set even when the stars are hidden; only oralObject, written and
                // oral homework show it.
                starView.setStar(bean.getScore());
                starView.setVisibility(View.GONE);
            }
            // The bean builds its text for the object type, and that text is rendered as HTML.
            textView.setText(Html.fromHtml(bean.getText(data.getObjectType())));
        } else {
            textView.setText(data.getObjectDesc());
            starView.setVisibility(View.GONE);
        }
        // The label starts with "分享了", then either "一个" or the payload's user name followed by
        // "的", and the object type's name is added below.
        String typeTxt = "分享了" + (TextUtils.isEmpty(userName) ? "一个" : userName + "的");
        // An object type not listed here leaves the label as just the prefix; oralObject and oral
        // get the same name.
        switch (data.getObjectType()) {
            case "savant":
                typeTxt += "学霸笔记";
                break;
            case "reading":
                typeTxt += "点读";
                break;
            case "sound":
                typeTxt += "静听";
                break;
            case "microclass":
                typeTxt += "微课";
                break;
            case "ebook":
                typeTxt += "阅读";
                break;
            case "oralObject":
                typeTxt += "口头练习";
                break;
            case "evaluation":
                typeTxt += "口语评测练习";
                break;
            case "objective":
                typeTxt += "综合练习";
                break;
            case "written":
                typeTxt += "书面练习";
                break;
            case "exam":
                typeTxt += "限时小测试";
                break;
            case "oral":
                typeTxt += "口头练习";
                break;
        }
        ((TextView) holder.itemView.findViewById(R.id.tv_type)).setText(typeTxt);
    }

    /**
     * Hides the attachment area when there are no attachments. A single attachment goes into one
     * large image view, and two or more are laid out by AttachUtils in attach_lin.
     */
    public void initAttachmentAdapter(RecyclerView.ViewHolder holder, final List<AttachBean> attachList, final int position) {
        if (attachList == null || attachList.size() == 0) {
            holder.itemView.findViewById(R.id.attach_view).setVisibility(View.GONE);
        } else {
            holder.itemView.findViewById(R.id.attach_view).setVisibility(View.VISIBLE);
            // Exactly one of attach_lin and attach_image is visible at a time, so a recycled row
            // never shows both.
            if (attachList.size() == 1) {
                holder.itemView.findViewById(R.id.attach_lin).setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.attach_image).setVisibility(View.VISIBLE);
                final AttachBean attachBean = attachList.get(0);
                initViewSize(((SimpleDraweeView) holder.itemView.findViewById(R.id.attach_image)), attachBean, attachList);
            } else {
                holder.itemView.findViewById(R.id.attach_lin).setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.attach_image).setVisibility(View.GONE);
                // The row position is passed through to AttachUtils, and the clicked index is
                // forwarded along with the whole list.
                AttachUtils.attachViews(context, position, (LinearLayout) holder.itemView.findViewById(R.id.attach_lin), attachList, new AttachUtils.OnNineViewClickListener() {
                    @Override
                    public void onNineViewClick(ImageView view, AttachBean attachBean, int clickIndex) {
                        if (listener != null) {
                            listener.onAttachClick(clickIndex, view, attachBean, attachList);
                        }
                    }
                });
            }
        }
    }

    /**
     * Sizes and fills the single attachment view. Images and audio both get a 300 by 300 box with
     * margins of 40, scaled by AutoUtils; any other file type leaves the layout and image as they
     * were.
     */
    public void initViewSize(SimpleDraweeView view, final AttachBean attachBean, final List<AttachBean> attachList) {
        FrameLayout.LayoutParams params;
        if (attachBean.getFileType().equals("image")) {
            // The fallback box is used only when both width and height are empty.
            if (TextUtils.isEmpty(attachBean.getWidth()) && TextUtils.isEmpty(attachBean.getHeight())) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.width = AutoUtils.transformValue(300);
                params.height = AutoUtils.transformValue(300);
                params.leftMargin = AutoUtils.transformValue(40);
                params.rightMargin = AutoUtils.transformValue(40);
                view.setLayoutParams(params);
            } else {
                float width = attachBean.getWidthValue();
                float height = attachBean.getHeightValue();
                // Whether or not the image is more than twice as wide as it is tall, the same 300
                // by 300 params are applied.
                if (width > height * 2) {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.width = AutoUtils.transformValue(300);
                    params.height = AutoUtils.transformValue(300);
                    params.leftMargin = AutoUtils.transformValue(40);
                    params.rightMargin = AutoUtils.transformValue(40);
                    // The zero check keeps the division from giving an infinite ratio; e.g. an 800
                    // by 200 image gets an aspect ratio of 4.0.
                    if (height != 0) {
                        view.setAspectRatio(width / height);
                    }
                    view.setLayoutParams(params);
                } else {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    params.width = AutoUtils.transformValue(300);
                    params.height = AutoUtils.transformValue(300);
                    params.leftMargin = AutoUtils.transformValue(40);
                    params.rightMargin = AutoUtils.transformValue(40);
                    if (height != 0) {
                        view.setAspectRatio(width / height);
                    }
                    view.setLayoutParams(params);
                }
            }
            // centerCrop fills the box and crops any overflow instead of leaving empty bands.
            Glide.with(context).load(attachBean.getUrl()).apply(new RequestOptions().centerCrop()).into(view);
        } else if (attachBean.getFileType().equals("audio")) {
            // Audio has no picture, so a fixed placeholder image is shown in the same box.
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.width = AutoUtils.transformValue(300);
            params.height = AutoUtils.transformValue(300);
            params.leftMargin = AutoUtils.transformValue(40);
            params.rightMargin = AutoUtils.transformValue(40);
            view.setLayoutParams(params);
            Glide.with(context).load(R.drawable.audio_default_image).into(view);
        }
        // The single view always reports index 0, which matches the one-attachment list it was
        // called with.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                if (listener != null) {
                    listener.onAttachClick(0, view2, attachBean, attachList);
                }
            }
        });
    }

    /**
     * Maps a flat position to a group's own item by subtracting the rows of the groups before it.
     * With groups of 3 and 2 rows, position 4 skips 3 rows and returns the second group's item at
     * offset 1.
     */
    public Object getItem(int position) {
        if (eventReplyBeanList != null && position >= 0 && position <= getItemCount()) {
            int count = 0;
            for (EventReplyBean eventReplyBean : eventReplyBeanList) {
                int itemCount = eventReplyBean.getItemCount();
                // position - count is the offset inside the current group; it is valid only while
                // it stays below that group's row count.
                if (position - count < itemCount) {
                    return eventReplyBean.getItem(position - count);
                } else {
                    count += itemCount;
                }
            }
        }
        return null;
    }

    /**
     * The id is just the position, so ids are not stable when rows are added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 根据总position返回所在category的position
     */
    public int getCategoryPosition(int position) {
        // With groups of 3 and 2 rows, position 4 passes the first group (count becomes 3, j
        // becomes 1), and offset 1 is less than 2, so it returns 1.
        if (eventReplyBeanList != null && position >= 0 && position <= getItemCount()) {
            int count = 0;
            int j = 0;
            for (EventReplyBean eventReplyBean : eventReplyBeanList) {
                int itemCount = eventReplyBean.getItemCount();
                if (position - count < itemCount) {
                    return j;
                } else {
                    count += itemCount;
                    j++;
                }
            }
        }
        // -1 means the position is outside every group; callers that index the list with it must
        // guard against this.
        return -1;
    }

    /**
     * 根据category的position返回所在总position
     */
    public int getAdapterPosition(int categoryPosition) {
        // Sums the rows of all groups before the given one, which is where that group's reply row
        // starts; e.g. group 1 after a 3-row group starts at 3.
        if (eventReplyBeanList != null && categoryPosition >= 0 && categoryPosition <= getItemCount()) {
            int count = 0;
            for (int i = 0; i < categoryPosition; i++) {
                count += eventReplyBeanList.get(i).getItemCount();
            }
            return count;
        }
        return 0;
    }

    /**
     * True when the position is the final row of its group; e.g. with groups of 3 and 2 rows,
     * positions 2 and 4 are last children.
     */
    public boolean isLastChild(int position) {
        // Position 0 is always the first group's reply row, so it returns false even when that
        // group has only one row.
        if (position == 0) {
            return false;
        }

        if (eventReplyBeanList != null && position >= 0 && position <= getItemCount()) {
            int count = 0;
            for (EventReplyBean eventReplyBean : eventReplyBeanList) {
                int itemCount = eventReplyBean.getItemCount();
                // Offset itemCount - 1 within a group is its final row, whatever the row's type.
                if (itemCount - 1 == position - count) {
                    return true;
                } else {
                    count += itemCount;
                }
            }
        }
        return false;
    }

    /**
     * Shows a popup menu anchored to the given view, with entries from the Attach_onlyCopy array.
     */
    public void popuMenuWindow(View view, final AttachBean mAttachBean, boolean isShowSaveFile) {
        // Menu positions follow the order of this string array, and only entry 0 has an action.
        String[] menus = context.getResources().getStringArray(R.array.Attach_onlyCopy);
        new PopuMenuWindow(context).setListener(new PopuMenuWindow.OnPopuMenuListItemClickListener() {
            @Override
            public void onItemClick(PopupWindow popupWindow, int position) {
                // The popup is dismissed before the action runs, whichever entry is picked.
                popupWindow.dismiss();
                switch (position) {
                    case 0:
                        // Entry 0 stores the attachment on the application object's clipboard
                        // holder.
                        WisDomApplication.getInstance().setClickBoard(mAttachBean);
                        break;
                }
            }
        }).show(view, menus);
    }
}
