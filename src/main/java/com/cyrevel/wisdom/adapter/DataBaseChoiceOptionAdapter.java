/*
 * Binds multiple-choice options into rows. Each row shows a numbered or lettered label with the
 * option text, red when checked and black otherwise, plus an audio player or image when the option
 * type is audio or image. Every view state is set on both branches, because rows are recycled.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.PlayAudioRecordMoonControl;
import com.cyrevel.wisdom.bean.TopicOptionBean;
import com.cyrevel.wisdom.cloud.R;

public class DataBaseChoiceOptionAdapter extends RecycleCommonAdapter<TopicOptionBean> {

    /**
     * Chooses letter labels (A., B., …) instead of numbers (1., 2., …). Changing it affects only
     * rows bound after the change.
     */
    private boolean isLetter = false;
    private Context context;

    public DataBaseChoiceOptionAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void setLetter(boolean letter) {
        isLetter = letter;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_database_choice_option_item;
    }

    @Override
    protected void bindData(final RecycleCommonViewHolder holder, final int position, final TopicOptionBean data) {

        if (data.isCheckState()) {
            holder.getTextView(R.id.objective_option_text).setTextColor(Color.parseColor("#ff0000"));
        } else {
            holder.getTextView(R.id.objective_option_text).setTextColor(Color.parseColor("#000000"));
        }

        if (isLetter) {
            // 65 is the code of 'A', so position 0 gives "A. " and position 2 gives "C. ".
            // Positions past 25 go beyond 'Z' into other characters.
            int index = 65 + position;
            holder.getTextView(R.id.objective_option_text).setText(String.valueOf((char) index) + ". " + data.getOptionContent());
        } else {
            holder.getTextView(R.id.objective_option_text).setText((position + 1) + ". " + data.getOptionContent());
        }

        // Audio and image options toggle the two attachment views; other types hide both.
        if ("audio".equals(data.getOptionType())) {
            holder.getSimpleDraweeView(R.id.objective_option_attach).setVisibility(View.GONE);
            holder.getView(R.id.attachment_audio).setVisibility(View.VISIBLE);

            // A new player control is built on each bind and tied to this option's URL. The tap
            // handler plays it only when that URL is non-empty.
            final PlayAudioRecordMoonControl playAudioRecordMoonControl = new PlayAudioRecordMoonControl(context, data.getOptionUrl());
            playAudioRecordMoonControl.onCreateView(holder.getView(R.id.attachment_audio));

            holder.getView(R.id.attachment_audio).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(data.getOptionUrl()))
                        playAudioRecordMoonControl.startAudioFileUrl();
                }
            });

        } else if ("image".equals(data.getOptionType())) {
            holder.getSimpleDraweeView(R.id.objective_option_attach).setVisibility(View.VISIBLE);
            holder.getView(R.id.attachment_audio).setVisibility(View.GONE);
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.objective_option_attach), data.getOptionUrl());
        } else {
            holder.getSimpleDraweeView(R.id.objective_option_attach).setVisibility(View.GONE);
            holder.getView(R.id.attachment_audio).setVisibility(View.GONE);
        }


    }
}
