/*
 * Binds the answer options of one choice question into list rows, labelling each row with a letter
 * and showing its text plus an image or a tappable audio player, depending on the option type. The
 * checked flag lives on each TopicOptionBean, so taps change the caller's list in place. Set the
 * topic and the do-state before rows are bound. Taps change the selection only when doState is 0,
 * and the handler then reads the selection limit from the topic.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.PlayAudioRecordMoonControl;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicOptionBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.event.NextTopicEventMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChoiceOptionRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {
    /**
     * Answering-mode flag, -1 until setDoState is called; only 0 makes rows tappable. Setting it
     * does not rebind rows by itself.
     */
    private int doState = -1;
    private List<TopicOptionBean> topicOptionBeanList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private UserModule userModule;

    /**
     * Read on every tap for the selection limit, so it must be set before any tap while doState is
     * 0.
     */
    private TopicBean topicBean;

    public ChoiceOptionRecyclerAdapter(Context context) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userModule = WisDomApplication.getInstance().getUserModule();
    }

    /**
     * Keeps the given list reference instead of copying it and redraws every row.
     */
    public void setDataList(List<TopicOptionBean> topicOptionBeanList) {
        this.topicOptionBeanList = topicOptionBeanList;
        notifyDataSetChanged();
    }

    public void setTopicBean(TopicBean topicBean) {
        this.topicBean = topicBean;
    }

    public void setDoState(int doState) {
        this.doState = doState;
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecycleCommonViewHolder holder;
        View view = inflater.inflate(R.layout.adapter_choice_option_item, parent, false);
        holder = new RecycleCommonViewHolder(context, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecycleCommonViewHolder holder, final int position) {
        final TopicOptionBean topicOptionBean = topicOptionBeanList.get(position);

        // 65 is the character code of 'A', so position 0 shows A and position 2 shows C.
        holder.getTextView(R.id.choice_option_number).setText(String.valueOf((char) (position + 65)));
        if (!TextUtils.isEmpty(topicOptionBean.getOptionContent())) {
            holder.getTextView(R.id.choice_option_text).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.choice_option_text).setText(topicOptionBean.getOptionContent());
        } else {
            holder.getTextView(R.id.choice_option_text).setVisibility(View.GONE);
        }

        // Both media views are hidden first because a recycled row may still show another option's
        // image or audio view. A type other than image or audio leaves both hidden.
        holder.getView(R.id.choice_option_audio).setVisibility(View.GONE);
        holder.getSimpleDraweeView(R.id.choice_option_image).setVisibility(View.GONE);
        if (topicOptionBean.getOptionType().equals("image")) {
            holder.getSimpleDraweeView(R.id.choice_option_image).setVisibility(View.VISIBLE);
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.choice_option_image), topicOptionBean.getOptionUrl());
        } else if (topicOptionBean.getOptionType().equals("audio")) {
            holder.getView(R.id.choice_option_audio).setVisibility(View.VISIBLE);
            // A new player is built on each bind, and the click listener is replaced so it plays
            // this option's URL.
            final PlayAudioRecordMoonControl playAudioRecordMoonControl = new PlayAudioRecordMoonControl(context, topicOptionBean.getOptionUrl());
            playAudioRecordMoonControl.onCreateView(holder.getView(R.id.choice_option_audio));
            holder.getView(R.id.choice_option_audio).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playAudioRecordMoonControl.startAudioFileUrl();
                }
            });
        }

        if (topicOptionBean.isCheckState()) {
            holder.getTextView(R.id.choice_option_number).setBackgroundResource(R.drawable.choice_option_number_oval_selected_bg);
            holder.getTextView(R.id.choice_option_number).setTextColor(Color.parseColor("#333333"));
        } else {
            holder.getTextView(R.id.choice_option_number).setBackgroundResource(R.drawable.choice_option_number_oval_bg);
            holder.getTextView(R.id.choice_option_number).setTextColor(Color.parseColor("#65728F"));
        }

        // The handler captures this holder and bean and restyles the number badge directly instead
        // of rebinding the row.
        if (doState == 0) {
            holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The limit arrives as a string and is parsed on each tap; text that is not a
                    // number throws NumberFormatException.
                    int canChooseCount = Integer.parseInt(topicBean.getSelectionNumber());
                    if (canChooseCount == 1) {
                        // Single choice: the first checked option is cleared and all rows are
                        // redrawn, then this option is marked. Example: with B checked, tapping A
                        // clears B, checks A and posts the next-topic event. Tapping the already
                        // checked option clears it and checks it again, so it stays selected.
                        int pos = isOptionChecked();
                        if (pos != -1) {
                            topicOptionBeanList.get(pos).setCheckState(false);
                            notifyDataSetChanged();
                        }
                        topicOptionBean.setCheckState(true);
                        holder.getTextView(R.id.choice_option_number).setBackgroundResource(R.drawable.choice_option_number_oval_selected_bg);
                        holder.getTextView(R.id.choice_option_number).setTextColor(Color.parseColor("#333333"));
                        // 选择一项后自动切换到下一题
                        EventBus.getDefault().post(new NextTopicEventMessage(0));
                    } else {
                        // Multiple choice: a checked option is toggled off. An unchecked one is
                        // checked only if fewer than the limit are already checked. Example: with
                        // a limit of 2 and two options checked, the count of 2 is not below 2, so
                        // a toast shows the limit.
                        if (topicOptionBean.isCheckState()) {
                            topicOptionBean.setCheckState(false);
                            holder.getTextView(R.id.choice_option_number).setBackgroundResource(R.drawable.choice_option_number_oval_bg);
                            holder.getTextView(R.id.choice_option_number).setTextColor(Color.parseColor("#65728F"));
                        } else {
                            if (hasOptionsChecked(topicOptionBean.getOptionId()) < canChooseCount) {
                                topicOptionBean.setCheckState(true);
                                holder.getTextView(R.id.choice_option_number).setBackgroundResource(R.drawable.choice_option_number_oval_selected_bg);
                                holder.getTextView(R.id.choice_option_number).setTextColor(Color.parseColor("#333333"));
                            } else {
                                CommonUtils.showShortToast(context, "最多选择" + canChooseCount + "项");
                            }
                        }
                    }
                }
            });
        } else {
            // Removing the listener stops a recycled row from keeping a handler from answering
            // mode. Only the background is reset here because the text color was already set
            // above.
            holder.getView(R.id.item_view).setOnClickListener(null);
            if (topicOptionBean.isCheckState()) {
                holder.getTextView(R.id.choice_option_number).setBackgroundResource(R.drawable.choice_option_number_oval_selected_bg);
            } else {
                holder.getTextView(R.id.choice_option_number).setBackgroundResource(R.drawable.choice_option_number_oval_bg);
            }
        }
    }

    /**
     * Returns the index of the first checked option, or -1 when none is checked or the list is
     * empty.
     */
    public int isOptionChecked() {
        for (int i = 0; i < topicOptionBeanList.size(); i++) {
            TopicOptionBean topicOptionBean = topicOptionBeanList.get(i);
            if (topicOptionBean.isCheckState()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns how many options in the whole list are checked, or 0 for an empty list.
     */
    protected int hasOptionsChecked(String optionId) {
        int hasCheckedOption = 0;
        for (final TopicOptionBean topicOptionBean : topicOptionBeanList) {
            if (topicOptionBean.isCheckState()) {
                hasCheckedOption++;
            }
        }
        return hasCheckedOption;

    }

    @Override
    public int getItemCount() {
        return topicOptionBeanList.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
