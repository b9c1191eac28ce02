/*
 * Renders one topic's attachments as text, image or audio rows, chosen by each attachment's type
 * string. A text row is prefixed with the topic or sub-topic number. Each "$##$" marker in it
 * becomes an inline image or a blank box, with the kind taken in order from the topic's content
 * list. Audio rows build a player on every bind and refuse to play while the owner has flagged
 * recording. setDataList must supply a non-null topic before any text row binds, because
 * setTopicContent reads topicBean.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.PlayAudioRecordMoonControl;
import com.cyrevel.ui.completion.DraweeSpan;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.TopicAttachBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class DoHomeworkTopicRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    /**
     * The view type codes returned by getItemViewType and used to pick a layout in
     * onCreateViewHolder.
     */
    private final int Type_Text_Item = 0;
    private final int Type_Image_Item = 1;
    private final int Type_Audio_Item = 2;

    private Context context;
    private LayoutInflater inflater;
    private List<TopicAttachBean> topicAttachBeanList = new ArrayList<>();
    private TopicBean topicBean;
    //正在录音标识
    private boolean isRecording = false;
    //是否是子题型
    private boolean isSubPostion = false;

    public DoHomeworkTopicRecyclerAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setDataList(List<TopicAttachBean> topicAttachBeanList, TopicBean topicBean) {
        this.topicAttachBeanList = topicAttachBeanList;
        this.topicBean = topicBean;
        notifyDataSetChanged();
    }

    /**
     * No redraw is needed because the click handler reads the flag at click time, so the change
     * applies to rows that are already bound.
     */
    public void setIsRecording(boolean state) {
        this.isRecording = state;
    }

    /**
     * There is no notify here, so only rows bound after the call pick up the new numbering source.
     */
    public void setIsSubPostion(boolean isSubPostion) {
        this.isSubPostion = isSubPostion;
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // getItemViewType only returns these three codes, so view is always assigned.
        switch (viewType) {
            case Type_Text_Item:
                view = inflater.inflate(R.layout.adapter_do_homework_topic_text_item, parent, false);
                break;
            case Type_Image_Item:
                view = inflater.inflate(R.layout.adapter_do_homework_topic_image_item, parent, false);
                break;
            case Type_Audio_Item:
                view = inflater.inflate(R.layout.adapter_do_homework_topic_audio_item, parent, false);
                break;
        }
        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, int position) {
        TopicAttachBean item = topicAttachBeanList.get(position);
        switch (getItemViewType(position)) {
            case Type_Text_Item:
                setTopicContent(holder, item);
                break;
            case Type_Image_Item:
                ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.topic_image), item.getUrl());
                break;
            case Type_Audio_Item:
                // A new player is created on every bind and attached to the row's topic_audio
                // view.
                final PlayAudioRecordMoonControl playAudioRecordMoonControl = new PlayAudioRecordMoonControl(context, item.getUrl());
                playAudioRecordMoonControl.onCreateView(holder.getView(R.id.topic_audio));
                holder.getView(R.id.topic_audio).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isRecording) {
                            // While recording is flagged, a short toast is shown instead of
                            // starting playback.
                            CommonUtils.showShortToast(context, "当前正在录音，请结束录音后再试");
                        } else {
                            playAudioRecordMoonControl.startAudioFileUrl();
                        }
                    }
                });
                break;
        }
    }

    public void setTopicContent(RecycleCommonViewHolder recycleCommonViewHolder,
                                TopicAttachBean topicAttachBean) {
        String position = null;
        if (isSubPostion) {
            // For example, a sub position of 3 gives the prefix "3. ".
            position = topicBean.getSubPos() + ". ";
        } else {
            position = topicBean.getTopicPos() + ". ";
        }
        if (!TextUtils.isEmpty(topicAttachBean.getText())) {
            recycleCommonViewHolder.getDraweeTextView(R.id.topic_text).setVisibility(View.VISIBLE);
            String sourceStr = topicAttachBean.getText();
            // The builder holds the prefix followed by the text, so every span offset below adds
            // position.length().
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(position + sourceStr);

            // each "$##$" marker is replaced by the next content item: an image or a blank box
            if (topicBean.getContentList() != null && topicBean.getContentList().size() != 0) {
                int index = 0;
                int post = 0;
                int contentIndex = 0;
                // Example: with prefix "1. " (length 3) and text "a$##$b$##$", the first marker is
                // found at 1 and spans 4 to 8, and post becomes 5. The second is found at 6 and
                // spans 9 to 13, using content items 0 and 1. If there are more markers than
                // content items, get throws.
                while (sourceStr.indexOf("$##$", post) != -1) {
                    index = sourceStr.indexOf("$##$", post);
                    // A content item that is neither an image nor a blank leaves its marker as
                    // plain text, but it still uses up its content slot.
                    if (topicBean.getContentList().get(contentIndex).getType().equals("image")) {
                        String url = topicBean.getContentList().get(contentIndex).getUrl();
                        DraweeSpan draweeSpan = new DraweeSpan.Builder(url)
                                .build();
                        spannableStringBuilder.setSpan(draweeSpan, position.length() + index, position.length() + index + "$##$".length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else if (topicBean.getContentList().get(contentIndex).getType().equals("blank")) {
                        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.database_fill_blank_edit_text_bg);
                        DraweeSpan draweeSpan = new DraweeSpan.Builder("")
                                .setPlaceHolderImage(drawable)
                                .setLayout(AutoUtils.transformValue(200 * 3 / 4), AutoUtils.transformValue(60))
                                .build();
                        spannableStringBuilder.setSpan(draweeSpan, position.length() + index, position.length() + index + "$##$".length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    post = index + "$##$".length();
                    contentIndex++;
                }
            }
            recycleCommonViewHolder.getDraweeTextView(R.id.topic_text).setText(spannableStringBuilder);
        } else {
            // With empty text, the row shows only the number prefix.
            recycleCommonViewHolder.getDraweeTextView(R.id.topic_text).setText(position);
        }
    }

    @Override
    public int getItemCount() {
        return topicAttachBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Other type strings fall back to a text row, but a null type throws because this switches
        // on a String.
        switch (topicAttachBeanList.get(position).getAttachType()) {
            case "text":
                return Type_Text_Item;
            case "image":
                return Type_Image_Item;
            case "audio":
                return Type_Audio_Item;
        }
        return Type_Text_Item;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
