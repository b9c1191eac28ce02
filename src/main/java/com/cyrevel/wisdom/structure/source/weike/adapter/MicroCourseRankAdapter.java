/*
 * Adapter for ranking rows. Each row shows a name, a class, a round avatar, a rank badge and three
 * counters whose meaning depends on the ranking type. With TYPE_MUL it shows click, energy-rod and
 * forward counts; any other type shows good, medium and bad review counts. The ranking activity
 * sets the type and then the list before attaching the adapter, so every bind reads both. The rank
 * badge depends only on the row's position.
 */
package com.cyrevel.wisdom.structure.source.weike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lornevik.glide.transformation.BitmapCircleTransformation;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.structure.source.weike.activity.MicroCourseRankingActivity;
import com.cyrevel.wisdom.structure.source.weike.bean.RankBean;

import java.util.List;

public class MicroCourseRankAdapter extends RecyclerView.Adapter<MicroCourseRankAdapter.ViewHolder> {
    private Context mContext;
    private List<RankBean> mDataList;
    private String mType;
    /**
     * Resolved once in the constructor. One of them is applied to the third counter, depending on
     * the type.
     */
    private int colorRed, colorGray;


    public MicroCourseRankAdapter(Context context) {
        mContext = context;
        colorRed = context.getResources().getColor(R.color.color_red_2);
        colorGray = context.getResources().getColor(R.color.colorGray);
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public List<RankBean> getDataList() {
        return mDataList;
    }

    public void setDataList(List<RankBean> dataList) {
        // Stored as given, including null; getItemCount then reports zero rows.
        mDataList = dataList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_micro_rank_eval, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RankBean bean = mDataList.get(position);
        holder.mTVName.setText(bean.getSourceName());
        holder.mTVClass.setText(bean.getClassName());
        // TextUtils.equals accepts a null type, which falls through to the review-count branch.
        if (TextUtils.equals(mType, MicroCourseRankingActivity.TYPE_MUL)) {
            // Html.fromHtml turns the <br> into a line break, so each counter shows its number
            // above its label.
            holder.mTVReport1.setText(Html.fromHtml(bean.getClickNum() + "<br>点击量"));
            holder.mTVReport2.setText(Html.fromHtml(bean.getEnergyRod() + "<br>能量棒"));
            holder.mTVReport3.setText(Html.fromHtml(bean.getForwardNum() + "<br>转发量"));
            // The color is set in both branches because holders are reused across both types.
            holder.mTVReport3.setTextColor(colorRed);
        } else {
            holder.mTVReport1.setText(Html.fromHtml(bean.getGreatNum() + "<br>好评"));
            holder.mTVReport2.setText(Html.fromHtml(bean.getMediumNum() + "<br>中评"));
            holder.mTVReport3.setText(Html.fromHtml(bean.getNegativeNum() + "<br>差评"));
            holder.mTVReport3.setTextColor(colorGray);
        }
        Glide.with(mContext)
                .load(bean.getLogoUlr())
                .apply(new RequestOptions()
                        .transform(new BitmapCircleTransformation(mContext))
                        .placeholder(R.drawable.default_head_round)
                        .error(R.drawable.default_head_round))
                .into(holder.mIVHead);
        // Text and background are cleared first, so a reused holder does not keep the badge or
        // number from its previous position.
        holder.mTVLevel.setText("");
        holder.mTVLevel.setBackgroundResource(0);
        // Positions 0 to 2 get a medal drawable and no text. Later positions show a 1-based
        // number; for example, position 3 shows "4".
        switch (position) {
            case 0:
                holder.mTVLevel.setBackgroundResource(R.drawable.icon_rank_1);
                break;
            case 1:
                holder.mTVLevel.setBackgroundResource(R.drawable.icon_rank_2);
                break;
            case 2:
                holder.mTVLevel.setBackgroundResource(R.drawable.icon_rank_3);
                break;
            default:
                holder.mTVLevel.setText("" + (position + 1));
                break;
        }
    }

    @Override
    public int getItemCount() {
        if (mDataList != null) {
            return mDataList.size();
        }
        return 0;
    }

    /**
     * Holds the row's child views, found once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTVName;
        TextView mTVClass;
        TextView mTVReport1;
        TextView mTVReport2;
        TextView mTVReport3;
        TextView mTVLevel;
        ImageView mIVHead;

        ViewHolder(View itemView) {
            super(itemView);
            mTVName = (TextView) itemView.findViewById(R.id.tv_user_name);
            mTVClass = (TextView) itemView.findViewById(R.id.tv_school_name);
            mTVReport1 = (TextView) itemView.findViewById(R.id.tv_report_1);
            mTVReport2 = (TextView) itemView.findViewById(R.id.tv_report_2);
            mTVReport3 = (TextView) itemView.findViewById(R.id.tv_report_3);
            mTVLevel = (TextView) itemView.findViewById(R.id.tv_rank_num);
            mIVHead = (ImageView) itemView.findViewById(R.id.img_head);
        }
    }
}
