/*
 * Fills the evaluation ranking list and tracks which row is playing. bindData draws the medal or
 * number, avatar, name, rounded score, praise count and icons. Tapping play clears isPlaying on
 * every bean, sets it on the tapped one, redraws and then tells the listener; tapping praise only
 * forwards the position.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.wisdom.bean.EvaluationRankBean;
import com.cyrevel.wisdom.cloud.R;

/**
 * 口语评测排行榜：名次(前三名显示奖牌)、头像、姓名、得分、录音播放和点赞。
 * 点击播放时标记该行为播放中，点赞交给监听者提交。
 */
public class EvaluationRankingListAdapter extends RecycleCommonAdapter<EvaluationRankBean> {

    /**
     * May be null; taps then only update the playing icon, and praise taps do nothing.
     */
    private EvaluationRankingListener listener;

    public EvaluationRankingListAdapter(Context context, EvaluationRankingListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_evaluation_ranking_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, final EvaluationRankBean data) {
        // 复用的行先清掉之前的奖牌或名次
        holder.setText(R.id.rank_number, "");
        holder.getTextView(R.id.rank_number).setBackgroundResource(0);
        // Ranks 1 to 3 get a medal background with empty text; a rank of 0 or below shows nothing.
        switch (data.getRanking()) {
            case 1:
                holder.getTextView(R.id.rank_number).setBackgroundResource(R.drawable.icon_rank_1);
                break;
            case 2:
                holder.getTextView(R.id.rank_number).setBackgroundResource(R.drawable.icon_rank_2);
                break;
            case 3:
                holder.getTextView(R.id.rank_number).setBackgroundResource(R.drawable.icon_rank_3);
                break;
            default:
                holder.setText(R.id.rank_number, data.getRanking() > 0 ? "" + data.getRanking() : "");
                break;
        }
        ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.user_logo), data.getLogoUrl());
        holder.setText(R.id.user_name, data.getUserName());
        // Math.round gives the nearest whole point, so a score of 86.5 shows as 87分.
        holder.setText(R.id.user_score, Math.round(data.getScore()) + "分");
        holder.setText(R.id.praise_num, "" + data.getPraiseNum());
        // A markStatus of 1 shows the filled praise icon; any other value shows the empty one.
        holder.getImageView(R.id.praise_image).setImageResource(data.getMarkStatus() == 1 ? R.drawable.praise_selected : R.drawable.praise_unselect);
        holder.getImageView(R.id.audio_play_image).setImageResource(data.isPlaying() ? R.drawable.bottom_audio_pause : R.drawable.bottom_audio_play);

        holder.getView(R.id.audio_play_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one row plays at a time: every bean is cleared before the tapped one is
                // marked, and the full refresh redraws the icons of rows that stopped.
                for (EvaluationRankBean bean : commonDataList) {
                    bean.setPlaying(false);
                }
                data.setPlaying(true);
                notifyDataSetChanged();
                if (listener != null) {
                    // The listener gets the position captured at bind time, not the bean.
                    listener.onAudioClick(position);
                }
            }
        });
        holder.getView(R.id.praise_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAudioPraised(position);
                }
            }
        });
    }

    public interface EvaluationRankingListener {
        void onAudioClick(int pos);

        void onAudioPraised(int pos);
    }
}
