/*
 * Flattens a list of replies into one RecyclerView sequence for a pull-to-load list, where each
 * reply owns its own run of rows. The first row of each run shows the reply itself, and every
 * later row shows one of its comments. getItemCountChild, getItem, getItemViewTypeChild,
 * getCategoryPosition, getAdapterPosition and isLastChild all walk eventReplyBeanList, summing
 * each reply's getItemCount to map between flat positions and reply indexes. Binding fills reply
 * rows with author, date, text, praise and comment counts and attachments, and turns comment rows
 * into colored "name：text" lines. Taps, long presses and attachment clicks go to a
 * ReplyItemListener, and every call checks it for null first.
 */
package com.cyrevel.wisdom.structure.circle;

import android.content.Context;
import android.graphics.Color;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lornevik.adapter.PullToLoadAdapter;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.PopuMenuWindow;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.utils.AttachUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonViewHolder;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.EventBriefBean;
import com.cyrevel.wisdom.bean.EventCommentBean;
import com.cyrevel.wisdom.bean.EventReplyBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class StudentClassDynamicReplyList2Adapter extends PullToLoadAdapter {
    /**
     * View-type codes shared by getItemViewTypeChild, onCreateViewHolderChild and
     * onBindViewHolderChild; each code maps to its own row layout.
     */
    private final int Type_Header_Item = 0;
    private final int Type_Content_Item = 1;
    private final int Type_Comment_Item = 2;

    /**
     * Read only in initAttachmentAdapter, where a null value sends multi-attachment replies to the
     * grid layout.
     */
    private EventBriefBean data;

    @Override
    protected int getItemCountChild() {
        if (eventReplyBeanList == null)
            return 0;
        int size = 0;
        for (EventReplyBean e : eventReplyBeanList) {
            size += e.getItemCount();
        }
        return size;

    }

    @Override
    protected int getItemViewTypeChild(int position) {
        if (eventReplyBeanList == null)
            return -1;
        if (position < 0 || position > getItemCount())
            return -1;
        int categroyFirstIndex = 0;
        for (EventReplyBean e : eventReplyBeanList) {
            int size = e.getItemCount();
            int categroyIndex = position - categroyFirstIndex;
            if (categroyIndex == 0) {
                return Type_Content_Item;
            }
            categroyFirstIndex += size;
        }
        return Type_Comment_Item;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolderChild(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case Type_Header_Item:
                view = inflater.inflate(R.layout.adapter_class_dynamic_reply_header_item_no_recycler, parent, false);
                break;
            case Type_Content_Item:
                view = inflater.inflate(R.layout.adapter_class_dynamic_reply_item_no_recycler, parent, false);
                break;
            case Type_Comment_Item:
                view = inflater.inflate(R.layout.adapter_class_dynamic_comment_item, parent, false);
                break;
        }
        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    protected void onBindViewHolderChild(RecyclerView.ViewHolder holder, int position) {
        // initAttachBeanList runs on the bound reply before the content branch passes
        // getAttachBeanList to initAttachmentAdapter, so this call has to stay ahead of the
        // switch.
        Object data = getItem(position);
        if (data instanceof EventReplyBean) {
            EventReplyBean eventReplyBean = (EventReplyBean) data;
            if (eventReplyBean != null) {
                eventReplyBean.initAttachBeanList();
            }
        }
        // commonViewHolder stays null for any other holder class, and the branches below
        // dereference it, so every holder must come from onCreateViewHolderChild.
        RecycleCommonViewHolder commonViewHolder = null;
        if (holder instanceof RecycleCommonViewHolder) {
            commonViewHolder = (RecycleCommonViewHolder) holder;
        }
        switch (getItemViewType(position)) {
            case Type_Header_Item:
                break;
            case Type_Content_Item:
                final EventReplyBean data1 = (EventReplyBean) getItem(position);
                commonViewHolder.getTextView(R.id.reply_name).setText(data1.getUserName());
                if (!TextUtils.isEmpty(data1.getLogoUrl())) {
                    ImageLoader.loadImage(commonViewHolder.getSimpleDraweeView(R.id.reply_photo), data1.getLogoUrl());
                } else {
                    ImageLoader.loadDrawable(commonViewHolder.getSimpleDraweeView(R.id.reply_photo), R.drawable.default_head_logo);
                }
                // The creation time is shown as a day-only yyyy-MM-dd date.
                String date = CommonUtils.dateFormat(data1.getCreateTime(), "yyyy-MM-dd");
                commonViewHolder.getTextView(R.id.reply_time).setText(date);
                // A null or empty topic sets the text view to GONE, so it takes no space in the
                // row.
                if (data1.getTopic() == null || TextUtils.isEmpty(data1.getTopic())) {
                    commonViewHolder.getTextView(R.id.reply_content).setVisibility(View.GONE);
                } else {
                    commonViewHolder.getTextView(R.id.reply_content).setVisibility(View.VISIBLE);
                    commonViewHolder.getTextView(R.id.reply_content).setText(data1.getTopic());
                }
                // onlyImage is false here, so initViewSize never gives a single wide image the
                // full-width layout from this row.
                initAttachmentAdapter(commonViewHolder, data1.getAttachBeanList(), position, false);
                commonViewHolder.getView(R.id.reply_item_view).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null) {
                            listener.onDeleteReply(data1);
                        }
                        return false;
                    }
                });
                // The "" prefix turns the count into a String; passing the int directly would call
                // setText(int), which treats it as a string resource id.
                commonViewHolder.getTextView(R.id.praise_text).setText("" + data1.getPraiseCount());
                // Only an isPraise of 1 shows the selected praise icon; any other value shows the
                // unselected one.
                if (data1.getIsPraise() == 1) {
                    commonViewHolder.getImageView(R.id.praise_image).setImageResource(R.drawable.praise_selected);

                } else {
                    commonViewHolder.getImageView(R.id.praise_image).setImageResource(R.drawable.praise_unselect);
                }
                // Listeners are set again on every bind so that a recycled view reports the reply
                // now bound to it (data1), not one bound earlier.
                commonViewHolder.getView(R.id.praise_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onPriseReply(data1);
                    }
                });
                commonViewHolder.getTextView(R.id.comment_text).setText("" + data1.getReplyCount());
                commonViewHolder.getView(R.id.comment_view).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null)
                            listener.onCommentReply(data1);
                    }
                });
                break;
            case Type_Comment_Item:
                final EventCommentBean commentBean = (EventCommentBean) getItem(position);
                String name = commentBean.getUserName();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
                // A reply-to user id of -1 or an empty reply-to name gives the plain
                // "name：content" form, in which only the author's name is colored.
                if (commentBean.getReplyUserId() == -1 || TextUtils.isEmpty(commentBean.getReplyUserName())) {
                    spannableStringBuilder.append(name + "：" + commentBean.getContent());
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#65728F")), 0, name
                            .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    commonViewHolder.getTextView(R.id.comment_text).setText(spannableStringBuilder);
                } else {
                    String toName = commentBean.getReplyUserName();
                    spannableStringBuilder.append(name + " 回复 " + toName + "：" + commentBean.getContent());
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#65728F")), 0, name
                            .length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The second span starts at name.length() + 4 because " 回复 " is four
                    // characters (space, two characters, space); with name "Ann" and toName "Bo",
                    // the spans cover 0–3 and 7–9 of "Ann 回复 Bo：...".
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#65728F")), name
                            .length() + 4, name.length() + 4 + toName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    commonViewHolder.getTextView(R.id.comment_text).setText(spannableStringBuilder);
                }
                // The owning reply is looked up when the tap happens, through getCategoryPosition
                // of the position captured at bind, so the listener gets the reply whose run
                // contains this comment.
                commonViewHolder.getTextView(R.id.comment_text).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onCommentPerson(eventReplyBeanList.get(getCategoryPosition(position)), commentBean);
                    }
                });
                commonViewHolder.getTextView(R.id.comment_text).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (listener != null)
                            listener.onDeleteComment(eventReplyBeanList.get(getCategoryPosition(position)), commentBean);
                        // Returning true consumes the long press, so releasing it does not also
                        // fire the click listener above and call onCommentPerson.
                        return true;
                    }
                });
                // bottom_space shows only under the last comment of a reply's run, so the spacing
                // appears once per reply.
                if (isLastChild(position)) {
                    commonViewHolder.getView(R.id.bottom_space).setVisibility(View.VISIBLE);
                } else {
                    commonViewHolder.getView(R.id.bottom_space).setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Both are set once in the constructor: the inflater serves onCreateViewHolderChild, and the
     * context goes to the holders, Glide, AttachUtils and the popup.
     */
    private Context context;
    private LayoutInflater inflater;

    public void setFromActive(boolean fromActive) {
        this.fromActive = fromActive;
    }

    private boolean fromActive = false;

    /**
     * The listener may be null, because every callback site checks it before calling.
     */
    public StudentClassDynamicReplyList2Adapter(Context context, ReplyItemListener replyItemListener) {
        super(context);
        this.context = context;
        this.listener = replyItemListener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The adapter's click handlers fire these; where a reply is passed, it is the reply that owns
     * the touched row.
     */
    public interface ReplyItemListener {
        void onDeleteReply(EventReplyBean replyBean);

        void onDeleteComment(EventReplyBean replyBean, EventCommentBean commentBean);
        void onCommentPerson(EventReplyBean replyBean, EventCommentBean commentBean);

        void onCommentReply(EventReplyBean replyBean);

        void onPriseReply(EventReplyBean replyBean);

        void onAttachClick(int position, View view, AttachBean attachBean, List<AttachBean> attachBeanList);

        void onClickProduct(EventReplyBean eventReplyBean);
    }

    private ReplyItemListener listener;

    /**
     * Starts empty rather than null, so counts are 0 before setDataList; setDataList may still set
     * it to null, which is why every lookup method checks for null.
     */
    private List<EventReplyBean> eventReplyBeanList = new ArrayList<>();

    /**
     * Keeps the caller's list reference itself, so later edits to that list need another notify
     * call before they appear; notifyDataSetChanged rebinds every row.
     */
    public void setDataList(List<EventReplyBean> eventReplyBeanList) {
        this.eventReplyBeanList = eventReplyBeanList;
        notifyDataSetChanged();
    }

    /**
     * Chooses between one sized image (attach_image) and a grid built into attach_lin. No
     * attachments hides attach_view, and exactly one attachment uses the single image. With
     * several, the single image is used only when the first attachment has width and height
     * strings, is wider than twice its height, and data's school id is 226; every other case uses
     * the grid. For example, "1200" by "400" gives 1200 > 800, which counts as wide. The strings
     * must parse as floats, because Float.parseFloat throws NumberFormatException otherwise.
     */
    public void initAttachmentAdapter(RecycleCommonViewHolder holder, final List<AttachBean> attachBeanList, int position, boolean onlyImage) {
        if (attachBeanList == null || attachBeanList.size() == 0) {
            holder.getView(R.id.attach_view).setVisibility(View.GONE);
            return;
        }

        holder.getView(R.id.attach_view).setVisibility(View.VISIBLE);
        if (attachBeanList.size() == 1) {
            holder.getView(R.id.attach_lin).setVisibility(View.GONE);
            holder.getSimpleDraweeView(R.id.attach_image).setVisibility(View.VISIBLE);
            AttachBean attachBean = attachBeanList.get(0);
            initViewSize(holder.getSimpleDraweeView(R.id.attach_image), attachBean, attachBeanList, onlyImage);
        } else {
            AttachBean attachBean = attachBeanList.get(0);
            if (TextUtils.isEmpty(attachBean.getWidth()) || TextUtils.isEmpty(attachBean.getHeight())) {
                holder.getView(R.id.attach_lin).setVisibility(View.VISIBLE);
                holder.getSimpleDraweeView(R.id.attach_image).setVisibility(View.GONE);
                if (attachBeanList.size() == 2 || attachBeanList.size() >= 4) {
                    setAttach(position, holder, attachBeanList);
                } else {
                    setAttach(position, holder, attachBeanList);
                }
            } else {
                int attachWidth = (int) Float.parseFloat(attachBean.getWidth());
                int attachHeight = (int) Float.parseFloat(attachBean.getHeight());
                if (attachWidth > attachHeight * 2 && data != null && data.getSchoolId() == 226) {
                    initViewSize(holder.getSimpleDraweeView(R.id.attach_image), attachBean, attachBeanList, onlyImage);
                } else {
                    holder.getView(R.id.attach_lin).setVisibility(View.VISIBLE);
                    holder.getSimpleDraweeView(R.id.attach_image).setVisibility(View.GONE);
                    if (attachBeanList.size() == 2 || attachBeanList.size() >= 4) {
                        setAttach(position, holder, attachBeanList);
                    } else {
                        setAttach(position, holder, attachBeanList);
                    }
                }
            }
        }

    }

    /**
     * AttachUtils.attachViews fills the linear layout from the whole list; a tap on any cell
     * reports the adapter position, the tapped view, that cell's attachment and the full list.
     */
    private void setAttach(final int position, RecycleCommonViewHolder holder, final List<AttachBean> attachBeanList) {
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.attach_lin);
        AttachUtils.attachViews(context, position, linearLayout, attachBeanList, new AttachUtils.OnNineViewClickListener() {
            @Override
            public void onNineViewClick(ImageView nineView, AttachBean attachBean, int index) {
                if (listener != null) {
                    listener.onAttachClick(position, nineView, attachBean, attachBeanList);
                }
            }
        });
    }


    /**
     * Sizes and loads one attachment by file type, and getFileType must be non-null because equals
     * is called on it. Images get a fixed 300 by 300 box, except that with onSingle set and a
     * width over twice the height the view spans the parent width at a width-over-height aspect
     * ratio (1200 by 400 gives 3.0). Audio gets the fixed box with a placeholder drawable, and
     * other types only get the click listener. All sizes and the 40 margins pass through
     * AutoUtils.transformValue.
     */
    public void initViewSize(SimpleDraweeView imageView, final AttachBean attachBean, final List<AttachBean> attachBeanList, boolean onSingle) {


        if (attachBean.getFileType().equals("image")) {
            // The fixed box is used here only when both strings are empty; if just one is empty,
            // the else branch reads getWidthValue and getHeightValue instead.
            if (TextUtils.isEmpty(attachBean.getWidth()) && TextUtils.isEmpty(attachBean.getHeight())) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.width = AutoUtils.transformValue(300);
                layoutParams.height = AutoUtils.transformValue(300);
                layoutParams.leftMargin = AutoUtils.transformValue(40);
                layoutParams.rightMargin = AutoUtils.transformValue(40);
                imageView.setLayoutParams(layoutParams);
            } else {
                float attachWidth = attachBean.getWidthValue();
                float attachHeight = attachBean.getHeightValue();
                if (attachWidth > attachHeight * 2 && onSingle) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.leftMargin = AutoUtils.transformValue(40);
                    layoutParams.rightMargin = AutoUtils.transformValue(40);
                    // A zero height skips setAspectRatio, which avoids an infinite or NaN ratio
                    // from float division by zero.
                    if (attachHeight != 0) {
                        imageView.setAspectRatio(attachWidth / attachHeight);
                    }

                    imageView.setLayoutParams(layoutParams);

                } else {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = AutoUtils.transformValue(300);
                    layoutParams.height = AutoUtils.transformValue(300);
                    layoutParams.leftMargin = AutoUtils.transformValue(40);
                    layoutParams.rightMargin = AutoUtils.transformValue(40);
                    if (attachHeight != 0) {
                        imageView.setAspectRatio(attachWidth / attachHeight);
                    }
                    imageView.setLayoutParams(layoutParams);
                }
            }
            // Glide center-crops into the chosen box, so an image whose shape differs from the box
            // is trimmed to fill it.
            Glide.with(context).load(attachBean.getUrl()).apply(new RequestOptions().centerCrop()).into(imageView);

        } else if (attachBean.getFileType().equals("audio")) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            layoutParams.width = AutoUtils.transformValue(300);
            layoutParams.height = AutoUtils.transformValue(300);
            layoutParams.leftMargin = AutoUtils.transformValue(40);
            layoutParams.rightMargin = AutoUtils.transformValue(40);
            imageView.setLayoutParams(layoutParams);
            Glide.with(context).load(R.drawable.audio_default_image).into(imageView);
        }
        // The click always reports index 0, and callers in this class always pass the list's first
        // attachment.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onAttachClick(0, view, attachBean, attachBeanList);
                }
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Walks the replies, subtracting each run's start; the first run whose offset is below its
     * size returns e.getItem(offset). With counts 3 and 1, position 2 gives reply 0's item 2,
     * position 3 gives reply 1's item 0, and a position past every run gives null.
     */
    public Object getItem(int position) {
        if (eventReplyBeanList == null)
            return null;
        if (position < 0 || position > getItemCount())
            return null;
        int categroyFirstIndex = 0;
        for (EventReplyBean e : eventReplyBeanList) {
            int size = e.getItemCount();
            int categroyIndex = position - categroyFirstIndex;
            if (categroyIndex < size) {
                return e.getItem(categroyIndex);
            }
            categroyFirstIndex += size;
        }
        return null;
    }

    /**
     * Does the same walk as getItem but returns the reply's index in eventReplyBeanList: with
     * counts 3 and 1, positions 0–2 give 0, position 3 gives 1, and a position past every run
     * gives -1.
     */
    public int getCategoryPosition(int position) {
        if (eventReplyBeanList == null)
            return -1;
        if (position < 0 || position > getItemCount())
            return -1;
        int categroyFirstIndex = 0;
        int categroyPosition = 0;
        for (EventReplyBean e : eventReplyBeanList) {
            int size = e.getItemCount();
            int categroyIndex = position - categroyFirstIndex;
            if (categroyIndex < size) {
                return categroyPosition;
            }
            categroyFirstIndex += size;
            categroyPosition++;
        }
        return -1;
    }

    /**
     * Maps the other way from getCategoryPosition, summing the counts of the replies before
     * categoryPosition to get the flat index of that reply's first row; counts 3 and 1 give 3 for
     * reply 1. A null list or a negative index returns 0.
     */
    public int getAdapterPosition(int categoryPosition) {
        if (eventReplyBeanList == null)
            return 0;
        if (categoryPosition < 0 || categoryPosition > getItemCount())
            return 0;
        int categroyFirstIndex = 0;
        for (int i = 0; i < categoryPosition; i++) {
            categroyFirstIndex += eventReplyBeanList.get(i).getItemCount();
        }
        return categroyFirstIndex;
    }

    /**
     * Returns true when the position is the last index of some reply's run, tested per reply as
     * size - 1 - offset == 0. With counts 3 and 1, position 2 is the last of reply 0 and position
     * 3 the last of reply 1; position 0 always returns false.
     */
    public boolean isLastChild(int position) {
        if (position == 0)
            return false;
        if (eventReplyBeanList == null)
            return false;
        if (position < 0 || position > getItemCount())
            return false;
        int categroyFirstIndex = 0;
        for (EventReplyBean e : eventReplyBeanList) {
            int size = e.getItemCount();
            Log.v("test", "size" + size + ",position" + position + ",categroyFirstIndex" + categroyFirstIndex);
            int categroyIndex = size - 1 - (position - categroyFirstIndex);
            if (categroyIndex == 0) {
                Log.v("test", "isLast");
                return true;
            }
            categroyFirstIndex += size;

        }
        return false;
    }

    /**
     * Shows a popup menu built from the Attach_onlyCopy string array; choosing item 0 hands the
     * attachment to the application's setClickBoard.
     */
    public void popuMenuWindow(View view, final AttachBean attachBean, boolean onlyCopy) {
        String[] menus;
        menus = context.getResources().getStringArray(R.array.Attach_onlyCopy);
        PopuMenuWindow popupWindow = new PopuMenuWindow(context);
        popupWindow.setListener(new PopuMenuWindow.OnPopuMenuListItemClickListener() {
            @Override
            public void onItemClick(PopupWindow popupWindow, int position) {
                // The popup is dismissed before acting, so it closes whichever item is chosen.
                popupWindow.dismiss();
                if (position == 0) {
                    //复制
                    WisDomApplication.getInstance().setClickBoard(attachBean);
                }
            }
        }).show(view, menus);

    }

    /**
     * Returns the live list rather than a copy, so edits made through it need a notify call before
     * they appear.
     */
    public List<EventReplyBean> getEventReplyBeanList() {
        return eventReplyBeanList;
    }
}
