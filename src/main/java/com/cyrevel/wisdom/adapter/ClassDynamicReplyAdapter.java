/*
 * Flattens a list of reply groups into one RecyclerView row sequence: each EventReplyBean supplies
 * getItemCount() rows, read through its getItem(offset), where offset 0 is the reply itself and
 * later offsets are its comments. getItemCount, getItem, getItemViewType, getCategoryPosition,
 * getAdapterPosition and isLastChild each walk the same list and add up the per-group counts to
 * map between a flat row and a group plus offset. onBindViewHolder uses the row type to choose the
 * bean class and layout. Reply rows show the author, topic, praise and comment counts, and then
 * either a shared-object card or the attachments. Taps and long presses go to the
 * ReplyItemListener given at construction.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.PopuMenuWindow;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.EventCommentBean;
import com.cyrevel.wisdom.bean.EventReplyBean;
import com.cyrevel.wisdom.bean.ShareHomeWorkBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.widget.StarView;

import java.util.ArrayList;
import java.util.List;

public class ClassDynamicReplyAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    /**
     * Holds the groups that all position lookups walk. setDataList stores the caller's list as
     * given, and the getter returns that same list, so any change made through either reference
     * changes what the adapter reports.
     */
    private List<EventReplyBean> eventReplyBeanList = new ArrayList<>();
    /**
     * May be null. Every callback checks it before use, so a null listener just ignores taps.
     */
    private StudentClassDynamicReplyListAdapter.ReplyItemListener listener;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Row view types. Both share types inflate the same card layout; showProduct fills it
     * differently for each type.
     */
    private final int Type_Comment_Item = 1;
    private final int Type_Content_Item = 2;
    private final int Type_Content_share_Item = 3;
    private final int Type_Content_share_homework__Item = 4;

    public ClassDynamicReplyAdapter(Context context, StudentClassDynamicReplyListAdapter.ReplyItemListener listener) {
        this.context = context;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public List<EventReplyBean> getEventReplyBeanList() {
        return eventReplyBeanList;
    }

    /**
     * Any null list is treated as empty by the count and lookup methods. notifyDataSetChanged
     * rebinds every row, because this swaps the whole list.
     */
    public void setDataList(List<EventReplyBean> eventReplyBeanList) {
        this.eventReplyBeanList = eventReplyBeanList;
        notifyDataSetChanged();
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;

        switch (viewType) {
            case Type_Comment_Item:
                view = inflater.inflate(R.layout.adapter_class_dynamic_comment_item, parent, false);
                break;
            case Type_Content_Item:
                view = inflater.inflate(R.layout.adapter_class_dynamic_reply_item, parent, false);
                break;
            case Type_Content_share_homework__Item:
            case Type_Content_share_Item:
                view = inflater.inflate(R.layout.adapter_class_dynamic_comment_share_item, parent, false);
                break;
        }

        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, final int position) {
        // The type also fixes the bean class: group-start rows hold an EventReplyBean, and all
        // other rows hold an EventCommentBean.
        int itemType = getItemViewType(position);

        switch (itemType) {
            case Type_Comment_Item:
                final EventCommentBean commentBean = (EventCommentBean) getItem(position);
                String userName = commentBean.getUserName();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
                // The "X 回复 Y：" form is used only when replyUserId is not -1 and a reply name is
                // present. Otherwise the row reads "X：content".
                if (commentBean.getReplyUserId() != -1 && !TextUtils.isEmpty(commentBean.getReplyUserName())) {
                    String replyUserName = commentBean.getReplyUserName();
                    spannableStringBuilder.append(userName + " 回复 " + replyUserName + "：" + commentBean.getContent());
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#65728F"));
                    spannableStringBuilder.setSpan(foregroundColorSpan, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    ForegroundColorSpan replyColorSpan = new ForegroundColorSpan(Color.parseColor("#65728F"));
                    // The offset of 4 skips the separator " 回复 " (space, two characters, space).
                    // For example, with userName "Ann" the first span covers 0–3 and the reply
                    // name "Bob" covers 7–10.
                    spannableStringBuilder.setSpan(replyColorSpan, userName.length() + 4, userName.length() + 4 + replyUserName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.getTextView(R.id.comment_text).setText(spannableStringBuilder);
                } else {
                    spannableStringBuilder.append(userName + "：" + commentBean.getContent());
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#65728F"));
                    spannableStringBuilder.setSpan(foregroundColorSpan, 0, userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.getTextView(R.id.comment_text).setText(spannableStringBuilder);
                }
                // The owning reply is found again from the bound flat position through
                // getCategoryPosition, so the listener gets both the group's reply and the tapped
                // comment.
                holder.getTextView(R.id.comment_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onCommentPerson(eventReplyBeanList.get(getCategoryPosition(position)), commentBean);
                    }
                });

                holder.getTextView(R.id.comment_text).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) {
                            listener.onDeleteComment(eventReplyBeanList.get(getCategoryPosition(position)), commentBean);
                        }

                        // Returning true consumes the long press, so releasing it does not
                        // also run the click listener above.
                        return true;
                    }
                });
                // The spacer is shown only on the last row of a group, which separates groups.
                // isLastChild returns false for position 0, so a first group made of only its
                // reply row gets no spacer there.
                if (isLastChild(position))
                    holder.getView(R.id.bottom_space).setVisibility(View.VISIBLE);
                else
                    holder.getView(R.id.bottom_space).setVisibility(View.GONE);
                break;
            case Type_Content_Item:
            case Type_Content_share_Item:
            case Type_Content_share_homework__Item:
                // Reply rows of all three types share the header, praise and comment views; only
                // the middle part differs by type.
                final EventReplyBean data = (EventReplyBean) getItem(position);

                holder.getTextView(R.id.reply_name).setText(data.getUserName());

                // With no logo URL, the default head drawable is loaded instead, so a recycled row
                // never keeps another user's avatar.
                if (!TextUtils.isEmpty(data.getLogoUrl()))
                    ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.reply_photo), data.getLogoUrl());
                else
                    ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.reply_photo), R.drawable.default_head_logo);

                holder.getTextView(R.id.reply_time).setText(data.getCreateTime());

                // TextUtils.isEmpty already covers null; the view is hidden for both cases and
                // shown again otherwise, because rows are recycled.
                if (data.getTopic() == null || TextUtils.isEmpty(data.getTopic())) {
                    holder.getTextView(R.id.reply_content).setVisibility(View.GONE);
                } else {
                    holder.getTextView(R.id.reply_content).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.reply_content).setText(data.getTopic());
                }
                // Share rows fill the product card. Plain replies build their attachment list
                // first, because getAttachBeanList is read right after initAttachBeanList.
                if (itemType == Type_Content_share_Item || itemType == Type_Content_share_homework__Item) {
                    showProduct(holder, data, itemType);
                } else {
                    data.initAttachBeanList();
                    initAttachmentAdapter(holder, data.getAttachBeanList(), position);
                }
                // Returning false leaves the long press unconsumed, unlike the comment row's
                // handler, which returns true.
                holder.getView(R.id.reply_item_view).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) {
                            listener.onDeleteReply(data);
                        }
                        return false;
                    }
                });


                // Appending "" turns the int into text; passing the int directly would be taken as
                // a resource id by setText.
                holder.getTextView(R.id.praise_text).setText(data.getPraiseCount() + "");

                // Only the value 1 shows the praised icon; any other value shows the unselected
                // one.
                if (data.getIsPraise() == 1) {
                    holder.getImageView(R.id.praise_image).setImageResource(R.drawable.praise_selected);
                } else {
                    holder.getImageView(R.id.praise_image).setImageResource(R.drawable.praise_unselect);
                }

                holder.getView(R.id.praise_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onPriseReply(data);
                    }
                });

                // In the reply layout, comment_text holds the reply's comment count, not comment
                // text as in the comment layout.
                holder.getTextView(R.id.comment_text).setText(data.getReplyCount() + "");

                holder.getView(R.id.comment_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onCommentReply(data);
                    }
                });
                break;
        }
    }

    /**
     * Fills the shared-object card. The icon falls back from objectIcon to objectUrl to a default
     * book image. The description and star rating come from objectUrl parsed as JSON for homework
     * rows, and the "分享了…" label is built from the sharer's name and the object type.
     */
    private void showProduct(RecycleCommonViewHolder holder, EventReplyBean data, int itemType) {
        if (!TextUtils.isEmpty(data.getObjectIcon())) {
            Glide.with(context).load(data.getObjectIcon()).into(holder.getSimpleDraweeView(R.id.product_icon));
        } else {
            if (!TextUtils.isEmpty(data.getObjectUrl())) {
                Glide.with(context).load(data.getObjectUrl()).into(holder.getSimpleDraweeView(R.id.product_icon));
            } else {
                Glide.with(context).load(R.drawable.default_book_image).into(holder.getSimpleDraweeView(R.id.product_icon));
            }
        }
        if (itemType == Type_Content_share_homework__Item) {
            holder.getTextView(R.id.product_title).setText("练习标题: " + data.getObjectName());
        } else {
            holder.getTextView(R.id.product_title).setText(data.getObjectName());
        }

        TextView textView = holder.getTextView(R.id.product_introduce);

        View productView = holder.getView(R.id.product_view);
        // The bean is stored as the view's tag, and the click handler reads it back from the
        // clicked view.
        productView.setTag(data);
        productView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventReplyBean bean = (EventReplyBean) v.getTag();
                if (listener != null)
                    listener.onClickProduct(bean);
            }
        });

        String objectUrl = data.getObjectUrl();
        StarView star_view = (StarView) holder.getView(R.id.star_view);
        ShareHomeWorkBean shareHomeWorkBean = null;
        // objectUrl is parsed as a ShareHomeWorkBean. If parsing throws, the bean stays null, the
        // plain objectDesc branch is used, and the label falls back to "一个".
        try {
            shareHomeWorkBean = new Gson().fromJson(objectUrl, ShareHomeWorkBean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String userName = shareHomeWorkBean == null ? "" : shareHomeWorkBean.getUserName();
        if (itemType == Type_Content_share_homework__Item && shareHomeWorkBean != null) {
            // The star rating is shown only for the three written or oral object types. The score
            // is still set in the other branch, but the view is hidden.
            if (TextUtils.equals(data.getObjectType(), "oralObject") || TextUtils.equals(data.getObjectType(), "written") || TextUtils.equals(data.getObjectType(), "oral")) {
                star_view.setStar(shareHomeWorkBean.getScore());
                star_view.setVisibility(View.VISIBLE);
            } else {
                star_view.setStar(shareHomeWorkBean.getScore());
                star_view.setVisibility(View.GONE);
            }

            // The homework description is rendered as HTML, from the text that ShareHomeWorkBean
            // gives for this object type.
            textView.setText(Html.fromHtml(shareHomeWorkBean.getText(data.getObjectType())));
        } else {
            textView.setText(data.getObjectDesc());
            star_view.setVisibility(View.GONE);
        }

        // The prefix is "分享了一个" when there is no user name, and otherwise "分享了<name>的", followed
        // by the type's suffix. For example, name "Li" with type "exam" gives "分享了Li的限时小测试". A
        // type not listed below adds no suffix.
        String lableStr = "分享了" + (TextUtils.isEmpty(userName) ? "一个" : userName + "的");
        switch (data.getObjectType()) {
            case "ebook":
                lableStr += "阅读";
                break;
            case "savant":
                lableStr += "学霸笔记";
                break;
            case "reading":
                lableStr += "点读";
                break;
            case "sound":
                lableStr += "静听";
                break;
            case "oralObject":
                lableStr += "口头练习";
                break;
            case "oral":
                lableStr += "口头练习";
                break;
            case "evaluation":
                lableStr += "口语评测练习";
                break;
            case "objective":
                lableStr += "综合练习";
                break;
            case "written":
                lableStr += "书面练习";
                break;
            case "exam":
                lableStr += "限时小测试";
                break;
            case "microclass":
                lableStr += "微课";
                break;
        }
        holder.getTextView(R.id.tv_type).setText(lableStr);
    }

    /**
     * Chooses the attachment view by count. Zero hides the block. One uses the single image view
     * sized by initViewSize. More use a grid with 2 columns for exactly 2 or 4 items (1×2 or 2×2),
     * and 3 columns otherwise, so 5 items lay out as 3 + 2.
     */
    public void initAttachmentAdapter(RecycleCommonViewHolder holder, final List<AttachBean> attachList, final int position) {
        if (attachList == null || attachList.size() == 0) {
            holder.getView(R.id.attach_view).setVisibility(View.GONE);
            return;
        }
        holder.getView(R.id.attach_view).setVisibility(View.VISIBLE);

        if (attachList.size() == 1) {
            //使用默认控件
            holder.getRecyclerView(R.id.attach_recycler_view).setVisibility(View.GONE);
            holder.getSimpleDraweeView(R.id.attach_image).setVisibility(View.VISIBLE);
            AttachBean attachBean = attachList.get(0);

            initViewSize(holder.getSimpleDraweeView(R.id.attach_image), attachBean, attachList);
        } else {
            NineGridRecyclerAdapter nineGridRecyclerAdapter = null;
            int cls = 3;

            holder.getRecyclerView(R.id.attach_recycler_view).setVisibility(View.VISIBLE);
            holder.getSimpleDraweeView(R.id.attach_image).setVisibility(View.GONE);

            if (attachList.size() == 2 || attachList.size() == 4) {
                cls = 2;
            } else {
                cls = 3;
            }

            // A new grid adapter and layout manager are built on every bind, so a recycled row
            // never keeps the previous row's attachments.
            nineGridRecyclerAdapter = new NineGridRecyclerAdapter(context);

            nineGridRecyclerAdapter.setListener(new AttachmentRecyclerAdapter.AttachClickListener() {
                @Override
                public void onAttachClick(View view, AttachBean attachBean) {
                    // Grid taps report this row's flat position, while the single-image path in
                    // initViewSize always reports 0.
                    if (listener != null)
                        listener.onAttachClick(position, view, attachBean, attachList);
                }

                @Override
                public void onAttachLongClick(View view, AttachBean attachBean) {
                    // A long press on a grid attachment opens the copy-only menu from
                    // popuMenuWindow.
                    popuMenuWindow(view, attachBean, false);
                }
            });

            GridLayoutManager studentHeadLayoutManager = new GridLayoutManager(context, cls);

            holder.getRecyclerView(R.id.attach_recycler_view).setLayoutManager(studentHeadLayoutManager);
            holder.getRecyclerView(R.id.attach_recycler_view).setItemAnimator(new DefaultItemAnimator());

            holder.getRecyclerView(R.id.attach_recycler_view).setAdapter(nineGridRecyclerAdapter);

            nineGridRecyclerAdapter.setData(attachList);
        }

    }

    /**
     * Sizes the single attachment view. An image with neither width nor height gets a fixed 300
     * box. A wide image (width more than twice height) fills the parent width with its aspect
     * ratio. Any other image gets the 300 box with its aspect ratio. Audio shows a placeholder
     * image. Every size and margin goes through AutoUtils.transformValue. For example, 800×300
     * gives 800 > 600, so it spans full width with ratio 2.67, while 400×300 uses the box with
     * ratio 1.33.
     */
    public void initViewSize(SimpleDraweeView imageView, final AttachBean attachBean, final List<AttachBean> attachList) {
        if (attachBean.getFileType().equals("image")) {

            if (TextUtils.isEmpty(attachBean.getWidth()) && TextUtils.isEmpty(attachBean.getHeight())) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams
                        .MATCH_PARENT);
                layoutParams.width = AutoUtils.transformValue(300);
                layoutParams.height = AutoUtils.transformValue(300);
                layoutParams.leftMargin = AutoUtils.transformValue(40);
                layoutParams.rightMargin = AutoUtils.transformValue(40);

                imageView.setLayoutParams(layoutParams);

            } else {
                float width = attachBean.getWidthValue();
                float height = attachBean.getHeightValue();

                if (width > height * 2) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams
                            .WRAP_CONTENT);
                    layoutParams.leftMargin = AutoUtils.transformValue(40);
                    layoutParams.rightMargin = AutoUtils.transformValue(40);

                    // The ratio is skipped when height is 0, which would make the float division
                    // infinite or NaN.
                    if (height != 0)
                        imageView.setAspectRatio(width / height);

                    imageView.setLayoutParams(layoutParams);

                } else {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams
                            .WRAP_CONTENT);
                    layoutParams.width = AutoUtils.transformValue(300);
                    layoutParams.height = AutoUtils.transformValue(300);
                    layoutParams.leftMargin = AutoUtils.transformValue(40);
                    layoutParams.rightMargin = AutoUtils.transformValue(40);

                    if (height != 0)
                        imageView.setAspectRatio(width / height);

                    imageView.setLayoutParams(layoutParams);
                }
            }

            // centerCrop fills the chosen box, trimming the edges of images whose shape differs
            // from it.
            Glide.with(context).load(attachBean.getUrl()).apply(new RequestOptions().centerCrop()).into(imageView);
        } else if (attachBean.getFileType().equals("audio")) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams
                    .MATCH_PARENT);
            layoutParams.width = AutoUtils.transformValue(300);
            layoutParams.height = AutoUtils.transformValue(300);
            layoutParams.leftMargin = AutoUtils.transformValue(40);
            layoutParams.rightMargin = AutoUtils.transformValue(40);

            imageView.setLayoutParams(layoutParams);

            Glide.with(context).load(R.drawable.audio_default_image).into(imageView);
        }

        // The click listener is set for every file type, including types that matched neither
        // branch above.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAttachClick(0, v, attachBean, attachList);
            }
        });
    }

    /**
     * Recomputed on every call by adding up the group sizes. The other lookups call it in their
     * range checks, so each lookup walks the groups at least twice. It is also logged on each
     * call.
     */
    @Override
    public int getItemCount() {
        int i = 0;
        if (eventReplyBeanList != null) {
            for (EventReplyBean bean : eventReplyBeanList) {
                i += bean.getItemCount();
            }
        }

        Log.i("circleDetailCount", "getItemCount: " + i);
        return i;
    }


    /**
     * Walks the groups, subtracting each one's size until the offset falls inside a group. For
     * example, with groups of 3 and 2 rows, position 4 gives offset 1 in the second group, which
     * is its first comment. A position equal to the total passes the guard but matches no group,
     * so null is returned.
     */
    public Object getItem(int position) {
        if (eventReplyBeanList == null || position < 0 || position > getItemCount()) {
            return null;
        }

        int count = 0;
        for (EventReplyBean bean : eventReplyBeanList) {
            int itemCount = bean.getItemCount();
            int relPosition = position - count;
            if (relPosition < itemCount) {
                return bean.getItem(relPosition);
            }
            count += itemCount;
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A row is a reply only when it equals some group's start; its type then comes from modelType
     * ("product" or "other" gives share, "hmwk" gives homework share, anything else gives plain
     * content). With groups of 3 and 2, rows 0 and 3 are replies, and rows 1, 2 and 4 are
     * comments.
     */
    @Override
    public int getItemViewType(int position) {
        if (eventReplyBeanList == null || position < 0 || position > getItemCount()) {
            return -1;
        }

        // The first row of each reply group is the reply itself; the rest are its comments
        int count = 0;
        for (EventReplyBean bean : eventReplyBeanList) {
            int itemCount = bean.getItemCount();

            if (position == count) {
                if (TextUtils.equals(bean.getModelType(), "product") || TextUtils.equals(bean.getModelType(), "other")) {
                    return Type_Content_share_Item;
                } else if (TextUtils.equals(bean.getModelType(), "hmwk")) {
                    return Type_Content_share_homework__Item;
                }

                return Type_Content_Item;
            }
            count += itemCount;
        }
        return Type_Comment_Item;
    }


    /**
     * Returns the index of the group that owns a flat row, or -1 when the row is out of range or
     * matches no group. With groups of 3 and 2, rows 3 and 4 both give 1.
     */
    public int getCategoryPosition(int position) {
        if (eventReplyBeanList == null || position < 0 || position > getItemCount()) {
            return -1;
        }

        int count = 0;
        int categoryPosition = 0;
        for (EventReplyBean bean : eventReplyBeanList) {
            int itemCount = bean.getItemCount();
            int relPosition = position - count;

            if (relPosition < itemCount) {
                return categoryPosition;
            }

            categoryPosition++;
            count += itemCount;
        }
        return -1;
    }


    /**
     * The inverse of getCategoryPosition: it adds up the sizes of all earlier groups to get the
     * flat row of a group's reply. With groups of 3 and 2, group 1 maps to row 3. The guard
     * returns 0 for a null list or a negative index.
     */
    public int getAdapterPosition(int categoryPosition) {
        int count = 0;
        if (eventReplyBeanList == null || categoryPosition < 0 || categoryPosition > getItemCount()) {
            return count;
        }

        for (int i = 0; i < categoryPosition; i++) {
            EventReplyBean bean = eventReplyBeanList.get(i);
            count += bean.getItemCount();
        }

        return count;
    }


    /**
     * True when the row is the final offset (size − 1) of some group. With groups of 3 and 2, rows
     * 2 and 4 are last children.
     */
    public boolean isLastChild(int position) {

        if (position == 0)
            return false;

        if (eventReplyBeanList == null || position < 0 || position > getItemCount()) {
            return false;
        }

        int count = 0;
        for (EventReplyBean bean : eventReplyBeanList) {
            int itemCount = bean.getItemCount();

            if ((itemCount - 1) == (position - count)) {
                return true;
            }

            count += itemCount;
        }
        return false;
    }

    /**
     * Offers a copy-only menu from the Attach_onlyCopy array. The popup is dismissed first, and
     * item 0 stores the attachment through the application's setClickBoard.
     */
    public void popuMenuWindow(View v, AttachBean mAttachBean, boolean isPhoto) {
        String[] popuItems = context.getResources().getStringArray(R.array.Attach_onlyCopy);

        PopuMenuWindow operatItemWindow = new PopuMenuWindow(context);
        operatItemWindow.setListener(new PopuMenuWindow.OnPopuMenuListItemClickListener() {
            @Override
            public void onItemClick(PopupWindow popupWindow, int position) {
                popupWindow.dismiss();
                switch (position) {
                    case 0:
                        WisDomApplication.getInstance().setClickBoard(mAttachBean);
                        break;

                }
            }
        }).show(v, popuItems);
    }
}
