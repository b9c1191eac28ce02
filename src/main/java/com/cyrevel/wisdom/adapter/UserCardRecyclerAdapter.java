/*
 * Shows VIP cards as rows, each with its duration in days, its issue date and how it was obtained,
 * using a background and wording chosen by card type. Only cards that are not yet used expose a
 * use button, and taps on it go to the item click listener inherited from the base adapter,
 * together with the row position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.UserCardBean;
import com.cyrevel.wisdom.cloud.R;

public class UserCardRecyclerAdapter extends RecycleCommonAdapter<UserCardBean> {

    public UserCardRecyclerAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, UserCardBean data) {
        holder.getTextView(R.id.duration_number_small).setText(data.getDuration() + "天");

        String createTime = CommonUtils.dateFormat(data.getCreateTime(), "yyyy-MM-dd");
        holder.getTextView(R.id.get_card_time).setText(createTime);


        // getCardType must not be null, because equals is called on it. "invite" cards name the
        // inviting user, while "new" and every other type show the card title instead.
        if (data.getCardType().equals("invite")) {
            holder.getView(R.id.card_bg).setBackgroundResource(R.drawable.card_yellow_bg);
            SpannableStringBuilder getCardMethodBuilder = new SpannableStringBuilder("");
            String nameStr = data.getFromUserName();
            getCardMethodBuilder.append("邀请好友(" + nameStr + ")");
            // The span starts at 5, the length of the fixed prefix up to the opening bracket, and
            // ends after the name, so a 3-character name is coloured over indices 5 to 8. The name
            // must not be null, since its length is taken.
            getCardMethodBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#2bd895")), 5, nameStr.length() + 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.getTextView(R.id.get_card_method).setText(getCardMethodBuilder);

            SpannableStringBuilder durationBuilder = new SpannableStringBuilder("");
            String durationStr = data.getDuration() + "天";
            durationBuilder.append("获得" + durationStr + "VIP使用券");
            // The two-character prefix comes first, so the coloured range runs from 2 to 2 plus
            // the duration text length; a duration of 30 gives "30天", coloured over indices 2 to
            // 5.
            durationBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#fb5353")), 2, durationStr.length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.getTextView(R.id.duration_number_large).setText(durationBuilder);
        } else {

            if (data.getCardType().equals("new")) {
                holder.getView(R.id.card_bg).setBackgroundResource(R.drawable.card_red_bg);

            } else {
                holder.getView(R.id.card_bg).setBackgroundResource(R.drawable.card_yellow_bg);
            }
            holder.getTextView(R.id.get_card_method).setText(data.getTitle());


            SpannableStringBuilder durationBuilder = new SpannableStringBuilder("");
            String durationStr = data.getDuration() + "天";
            durationBuilder.append(durationStr + "VIP使用券");
            // With no prefix, the coloured range starts at 0 and covers the number and its unit.
            durationBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#fb5353")), 0, durationStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.getTextView(R.id.duration_number_large).setText(durationBuilder);
        }

        // An isActive value of 1 marks the card as used; any other value is treated as usable.
        if (data.getIsActive() == 1) {
            holder.getTextView(R.id.card_state_text).setText("已使用");
            holder.getTextView(R.id.card_state_text).setTextColor(Color.parseColor("#c6c5cb"));
            holder.getTextView(R.id.card_state_text).setBackgroundColor(Color.parseColor("#00000000"));
            holder.getImageView(R.id.card_state_image).setVisibility(View.VISIBLE);
            // The listener is cleared because a recycled row may still carry the click handler of
            // an unused card.
            holder.getTextView(R.id.card_state_text).setOnClickListener(null);
        } else {
            holder.getTextView(R.id.card_state_text).setText("立即使用");
            holder.getTextView(R.id.card_state_text).setTextColor(Color.parseColor("#ffffff"));
            holder.getTextView(R.id.card_state_text).setBackgroundResource(R.drawable.red_rectangle_bg);
            holder.getImageView(R.id.card_state_image).setVisibility(View.INVISIBLE);
            holder.getTextView(R.id.card_state_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_user_card_item;
    }


}
