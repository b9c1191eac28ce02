/*
 * Binds a list of event or class-activity summaries to rows of a RecyclerView, filling each row
 * from one EventBriefBean. For each row, bindData sets the header colours, tag, topic, content,
 * publisher avatar, dates and counters. It then calls initAttachmentAdapter to show the item's
 * attachments in one of two ways: as a single sized image, or as a nested grid backed by a
 * NineGridRecyclerAdapter. Attachment taps are passed to the AttachmentRecyclerListener given to
 * the constructor, along with the row position and the whole attachment list. Long presses on grid
 * attachments open a copy menu that stores the attachment through WisDomApplication.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.im.AttachmentRecyclerListener;

import java.util.List;

/**
 * Row adapter over EventBriefBean items, relying on RecycleCommonAdapter for the data list, view
 * holders and the item click and long-click listener fields.
 */
public class StudentClassDynamicListAdapter extends RecycleCommonAdapter<EventBriefBean> {

    /**
     * Receives attachment clicks from both the single-image view and the nested grid. It may be
     * null, and every use checks for that first.
     */
    private AttachmentRecyclerListener listener;
    /**
     * Kept for building nested adapters, layout managers, popup menus and Glide requests while
     * binding.
     */
    private Context context;

    public StudentClassDynamicListAdapter(Context context, AttachmentRecyclerListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder recycleCommonViewHolder, int position, EventBriefBean data) {
        // Rows whose schoolId equals 226 show the top background and white publisher text. All
        // other rows hide the background and restore the normal colours. Both branches always run
        // one way or the other, so a recycled row never keeps the previous item's styling.
        if (data.getSchoolId() == 226) {
            //特定学校显示顶部背景
            recycleCommonViewHolder.getSimpleDraweeView(R.id.operation_top_bg).setVisibility(View.VISIBLE);
            recycleCommonViewHolder.getTextView(R.id.event_publisher_name).setTextColor(Color.parseColor("#ffffff"));
            recycleCommonViewHolder.getTextView(R.id.event_publisher_create_time).setTextColor(Color.parseColor("#ffffff"));
        } else {
            recycleCommonViewHolder.getSimpleDraweeView(R.id.operation_top_bg).setVisibility(View.GONE);
            recycleCommonViewHolder.getTextView(R.id.event_publisher_name).setTextColor(Color.parseColor("#65728F"));
            recycleCommonViewHolder.getTextView(R.id.event_publisher_create_time).setTextColor(Color.parseColor("#B1B1B1"));
        }

        // The tag background is set on every bind, whether or not the tag ends up visible.
        recycleCommonViewHolder.getTextView(R.id.event_tag).setBackgroundResource(R.drawable.blue_half_rectangle_bg);

        // An empty or null event mark hides the tag completely rather than showing an empty badge.
        if(!TextUtils.isEmpty(data.getEventMark())){
            recycleCommonViewHolder.getTextView(R.id.event_tag).setVisibility(View.VISIBLE);
            recycleCommonViewHolder.getTextView(R.id.event_tag).setText(data.getEventMark());
        }else {
            recycleCommonViewHolder.getTextView(R.id.event_tag).setVisibility(View.GONE);
        }

        // Attachments are bound before the text fields. The method returns early when there are
        // none, so it cannot skip the bindings that follow.
        initAttachmentAdapter(recycleCommonViewHolder, data, position);

        if (!TextUtils.isEmpty(data.getTopic())) {
            // The topic is wrapped in hash marks, so a topic "Reading" is shown as "#Reading#".
            recycleCommonViewHolder.getTextView(R.id.event_header_title).setText("#" + data.getTopic() + "#");
            recycleCommonViewHolder.getTextView(R.id.event_header_title).setVisibility(View.VISIBLE);
        } else {
            recycleCommonViewHolder.getTextView(R.id.event_header_title).setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.getContent())) {
            recycleCommonViewHolder.getTextView(R.id.event_header_content).setText(data.getContent());
            recycleCommonViewHolder.getTextView(R.id.event_header_content).setVisibility(View.VISIBLE);
        } else {
            recycleCommonViewHolder.getTextView(R.id.event_header_content).setVisibility(View.GONE);
        }
        recycleCommonViewHolder.getTextView(R.id.event_publisher_name).setText(data.getUserName());
        // The avatar is chosen in order: the logo URL first, then the event icon, then the bundled
        // default head drawable when both are empty.
        if (!TextUtils.isEmpty(data.getLogoUrl())) {
            ImageLoader.loadImage(recycleCommonViewHolder.getSimpleDraweeView(R.id.event_publisher_photo), data.getLogoUrl());
        } else if(!TextUtils.isEmpty(data.getEventIcon())){
            ImageLoader.loadImage(recycleCommonViewHolder.getSimpleDraweeView(R.id.event_publisher_photo), data.getEventIcon());
        } else {
            ImageLoader.loadDrawable(recycleCommonViewHolder.getSimpleDraweeView(R.id.event_publisher_photo), R.drawable.default_head_logo);
        }

        // The creation time is formatted as year-month-day, while the active range below uses only
        // month/day.
        String createTime = CommonUtils.dateFormat(data.getCreateTime(), "yyyy-MM-dd");
        recycleCommonViewHolder.getTextView(R.id.event_publisher_create_time).setText(createTime);

        // Past events show a fixed expired label in place of the date range. Otherwise the range
        // reads like "03/01 - 03/15".
        if(data.isPast()){
            recycleCommonViewHolder.getTextView(R.id.active_date).setText("已过期");
        }else {
            String startDate = CommonUtils.dateFormat(data.getStartDate(), "MM/dd");
            String endDate = CommonUtils.dateFormat(data.getEndDate(), "MM/dd");
            recycleCommonViewHolder.getTextView(R.id.active_date).setText(startDate+" - "+endDate);
        }

        recycleCommonViewHolder.getView(R.id.event_item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reports the position captured when the row was bound, not the holder's
                // current adapter position.
                onItemClickListener.onItemClick(v, position);
            }
        });
        recycleCommonViewHolder.getView(R.id.event_item_view).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long-click listener is optional and is checked for null before use.
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, position);
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        // When an item was sent to at most one class, the row shows view and post counts. For more
        // classes, the view-count text is cleared and the class count is shown instead, for
        // example "3个班".
        if(data.getSendClassNum()<= 1){
            ((TextView)recycleCommonViewHolder.getView(R.id.look_text)).setText("浏览 " + data.getAccessNum());
            ((TextView)recycleCommonViewHolder.getView(R.id.comment_text)).setText("帖子 " + data.getTopicNum());
        }else {
            ((TextView)recycleCommonViewHolder.getView(R.id.look_text)).setText("");
            ((TextView)recycleCommonViewHolder.getView(R.id.comment_text)).setText(data.getSendClassNum()+"个班");
        }
    }

    /**
     * Chooses between the single-image view and the nested grid for this item. The position is
     * passed through so that attachment clicks report which row they came from.
     */
    public void initAttachmentAdapter(RecycleCommonViewHolder recycleCommonViewHolder, EventBriefBean eventBriefBean, final int position) {
        final List<AttachBean> attachList = eventBriefBean.getAttachBeanList();
        // A null or empty list hides the whole attachment area and leaves both child views as they
        // were.
        if (attachList == null || attachList.size() == 0) {
            recycleCommonViewHolder.getView(R.id.attach_view).setVisibility(View.GONE);
            return;
        }
        recycleCommonViewHolder.getView(R.id.attach_view).setVisibility(View.VISIBLE);
        // The grid defaults to three columns. Only the multi-attachment grid branch changes this.
        int columnNumber = 3;
        // A single attachment always uses the standalone image view, whatever its type or
        // proportions.
        if (attachList.size() == 1) {
            recycleCommonViewHolder.getRecyclerView(R.id.attach_recycler_view).setVisibility(View.GONE);
            recycleCommonViewHolder.getSimpleDraweeView(R.id.attach_image).setVisibility(View.VISIBLE);
            AttachBean firstAttachBean = attachList.get(0);
            // initViewSize installs a click listener that reports position 0. setAttachImageClick
            // is called next, so its listener, which carries the real row position, replaces that
            // one.
            initViewSize(recycleCommonViewHolder.getSimpleDraweeView(R.id.attach_image), firstAttachBean, attachList);
            setAttachImageClick(recycleCommonViewHolder.getSimpleDraweeView(R.id.attach_image), firstAttachBean, attachList, position);
        } else {


            AttachBean attachBean = attachList.get(0);

            // The float sizes are truncated to int before the comparison. For example, a 1000x400
            // first image passes 1000 > 800 and is treated as a long strip.
            int firstWidth = (int) attachBean.getWidthValue();
            int firstHeight = (int) attachBean.getHeightValue();

            //针对第一张为长条图片的处理
            if (TextUtils.equals(attachBean.getFileType(), "image") && firstWidth > (firstHeight * 2) && eventBriefBean.getSchoolId() == 226) {
                //长条图片只显示一个
                recycleCommonViewHolder.getRecyclerView(R.id.attach_recycler_view).setVisibility(View.GONE);
                // Only for school 226, a wide first image is shown alone and the remaining
                // attachments are not displayed.
                recycleCommonViewHolder.getSimpleDraweeView(R.id.attach_image).setVisibility(View.VISIBLE);
                initViewSize(recycleCommonViewHolder.getSimpleDraweeView(R.id.attach_image), attachBean, attachList);
                setAttachImageClick(recycleCommonViewHolder.getSimpleDraweeView(R.id.attach_image), attachBean, attachList, position);
            } else {
                // Two or four attachments get a 2-column grid (2x1 or 2x2). Every other count
                // keeps 3 columns, so 5 attachments lay out as 3 + 2.
                if (attachList.size() == 2 || attachList.size() == 4) {
                    columnNumber = 2;
                }

                recycleCommonViewHolder.getRecyclerView(R.id.attach_recycler_view).setVisibility(View.VISIBLE);
                recycleCommonViewHolder.getSimpleDraweeView(R.id.attach_image).setVisibility(View.GONE);

                // A new adapter and layout manager are built on every bind. This replaces whatever
                // grid a recycled row held before.
                NineGridRecyclerAdapter attachmentRecyclerAdapter = new NineGridRecyclerAdapter(context);
                attachmentRecyclerAdapter.setListener(new AttachmentRecyclerAdapter.AttachClickListener() {
                    @Override
                    public void onAttachClick(View v, AttachBean attachBean) {
                        if (listener != null) {
                            listener.onAttachClick(position, v, attachBean, attachList);
                        }

                    }

                    @Override
                    public void onAttachLongClick(View v, AttachBean attachBean) {
                        // Grid long presses open the copy menu. Single-image views get no
                        // long-press handler here.
                        popuMenuWindow(v, attachBean, false);

                    }
                });

                // The column count chosen above is fixed into the layout manager. The data is set
                // after the adapter is attached.
                GridLayoutManager attachGridLayoutManager = new GridLayoutManager(context, columnNumber);
                recycleCommonViewHolder.getRecyclerView(R.id.attach_recycler_view).setLayoutManager(attachGridLayoutManager);
                recycleCommonViewHolder.getRecyclerView(R.id.attach_recycler_view).setItemAnimator(new DefaultItemAnimator());
                recycleCommonViewHolder.getRecyclerView(R.id.attach_recycler_view).setAdapter(attachmentRecyclerAdapter);
                attachmentRecyclerAdapter.setData(attachList);
            }
        }
    }

    /**
     * 长按附件并弹窗
     */
    public void popuMenuWindow(View view, final AttachBean mAttachBean, boolean isTecher) {
        // Menu entries come from a string array resource. Index 0 is the copy action handled
        // below.
        String[] menuArray = context.getResources().getStringArray(R.array.Attach_onlyCopy);
        PopuMenuWindow popuMenuWindow = new PopuMenuWindow(context);
        popuMenuWindow.setListener(new PopuMenuWindow.OnPopuMenuListItemClickListener() {

            @Override
            public void onItemClick(PopupWindow popupWindow, int which) {
                // The popup is dismissed before the selection is handled. Indices other than 0
                // only close it.
                popupWindow.dismiss();
                switch (which) {
                    case 0:
                        //复制
                        WisDomApplication.getInstance().setClickBoard(mAttachBean);
                        break;
                }
            }
        }).show(view, menuArray);

    }

    /**
     * Sizes and loads the standalone attachment view according to its file type, then attaches a
     * click listener with position 0. An attachment that is neither image nor audio gets no size
     * or image, only the listener.
     */
    public void initViewSize(SimpleDraweeView iv, final AttachBean mAttachBean,final List<AttachBean> attachBeanList) {
        FrameLayout.LayoutParams params;
        AttachBean attachBean = mAttachBean;
        if (attachBean.getFileType().equals("image")) {
            // When both width and height strings are empty, the image gets a fixed 300x300 box,
            // converted by AutoUtils, with 40-unit side margins.
            if (TextUtils.isEmpty(attachBean.getWidth()) && TextUtils.isEmpty(attachBean.getHeight())) {
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
                params.width = AutoUtils.transformValue(300);
                params.height = AutoUtils.transformValue(300);
                params.leftMargin = AutoUtils.transformValue(40);
                params.rightMargin = AutoUtils.transformValue(40);
                iv.setLayoutParams(params);
            } else {
                // A wide image, more than twice as wide as tall, spans the parent width and takes
                // its height from the aspect ratio. Any other image keeps the fixed 300x300 box.
                float width = attachBean.getWidthValue();
                float height = attachBean.getHeightValue();
                //针对特别长的图片做特殊处理
                if (width > height * 2) {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                    params.leftMargin = AutoUtils.transformValue(40);
                    params.rightMargin = AutoUtils.transformValue(40);

                    // The zero-height guard avoids dividing by zero. For example, 900x300 gives an
                    // aspect ratio of 3.0, while height 0 leaves the aspect ratio unchanged.
                    if (height != 0) {
                        float scale = width / height;
                        iv.setAspectRatio(scale);
                    }
                    iv.setLayoutParams(params);
                } else {
                    params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                    params.width = AutoUtils.transformValue(300);
                    params.height = AutoUtils.transformValue(300);
                    params.leftMargin = AutoUtils.transformValue(40);
                    params.rightMargin = AutoUtils.transformValue(40);

                    if (height != 0) {
                        // A 400x300 image in this branch gets an aspect ratio of about 1.33 inside
                        // its fixed-size box.
                        float scale = width / height;
                        iv.setAspectRatio(scale);
                    }
                    iv.setLayoutParams(params);
                }
            }
            // Glide center-crops the image into whatever bounds the layout and aspect ratio above
            // produce.
            Glide.with(context)
                    .load(attachBean.getUrl())
                    .apply(new RequestOptions()
                            .centerCrop())
                    .into(iv);
        } else if (attachBean.getFileType().equals("audio")) {
            // Audio attachments always show the bundled audio placeholder image in the same fixed
            // 300x300 box.
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);

            params.width = AutoUtils.transformValue(300);
            params.height = AutoUtils.transformValue(300);
            params.leftMargin = AutoUtils.transformValue(40);
            params.rightMargin = AutoUtils.transformValue(40);
            iv.setLayoutParams(params);
            Glide.with(context)
                    .load(R.drawable.audio_default_image)
                    .into(iv);
        }
        // This listener sends position 0 together with the full attachment list.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    listener.onAttachClick(0, v, attachBean, attachBeanList);
                }
            }
        });
    }

    /**
     * Replaces the view's click listener with one that reports the real row position, the clicked
     * attachment and the full list to the outer listener.
     */
    private void setAttachImageClick(SimpleDraweeView iv, final AttachBean attachBean, final List<AttachBean> attachBeanList, final int position) {
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAttachClick(position, v, attachBean, attachBeanList);
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // Every row uses the same layout, whatever the viewType.
        return R.layout.adapter_teacher_class_dynamic_item;
    }

}
