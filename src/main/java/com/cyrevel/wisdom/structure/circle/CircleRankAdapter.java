/*
 * Shows a ranked list of CircleRankBean rows in a RecyclerView, each with a rank badge or number,
 * a round avatar, user and school names and a count. showItemData does all the filling and is
 * public so callers can also apply it to a holder built around a view outside the list, marked by
 * position -1. The type string set with setType decides for every row whether the praise or the
 * reply count is shown. It is read on each bind, so a change only shows on rows bound afterwards.
 * Avatar taps reach the listener set with setOnItemClickListener.
 */
package com.cyrevel.wisdom.structure.circle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.cyrevel.wisdom.structure.base.listener.OnItemClickListener;

import java.util.ArrayList;

public class CircleRankAdapter extends RecyclerView.Adapter<CircleRankAdapter.ViewHolder> {
    /**
     * Kept by reference; getDataList hands out this same list, so callers that change it must send
     * the matching notify call themselves.
     */
    private ArrayList<CircleRankBean> dataList;
    private Context context;

    private OnItemClickListener onItemClickListener;

    /**
     * "praise" shows praise counts; any other value, null included, shows reply counts.
     */
    private String type;

    public String getType() {
        return type;
    }

    public CircleRankAdapter(Context context, ArrayList<CircleRankBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_circle_rank, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Passes the adapter's current type, so every row bound in one pass shows the same kind of
        // count.
        showItemData(holder, position, dataList.get(position),type);
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        if (dataList != null) {
            return dataList.size();
        } else {
            return 0;
        }
    }

    public ArrayList<CircleRankBean> getDataList() {
        return dataList;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Public and static so a holder can wrap any view whose layout has these ids, such as a card
     * outside the RecyclerView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTVNum;
        private ImageView mIVHead;
        private TextView mTVUserName;
        private TextView mTVSchool;
        private TextView mTVCount;
        private TextView mTVType;

        /**
         * Each child is looked up once here, so binding does no view searches.
         */
        public ViewHolder(View view) {
            super(view);
            mTVNum = (TextView) view.findViewById(R.id.tv_rank_num);
            mIVHead = (ImageView) view.findViewById(R.id.img_head);
            mTVUserName = (TextView) view.findViewById(R.id.tv_user_name);
            mTVSchool = (TextView) view.findViewById(R.id.tv_school_name);
            mTVCount = (TextView) view.findViewById(R.id.tv_count);
            mTVType = (TextView) view.findViewById(R.id.tv_num_type);
        }
    }

    public void showItemData(ViewHolder holder, int position, CircleRankBean data, String type) {
        // Cleared first because a recycled holder may still show the number of its previous row;
        // only the default branch writes a new one.
        holder.mTVNum.setText("");
        // Positions 0 to 2 get badge drawables and no text; from 3 on the background is removed
        // and the 1-based rank is written, e.g. position 3 shows "4".
        switch (position) {
            case -1:
                // header card: hide its divider, then style it as rank 1
                holder.itemView.findViewById(R.id.line_bottom).setVisibility(View.GONE);

            // Reached both for position 0 and, since the case above has no break, for -1.
            case 0:
                holder.mTVNum.setBackgroundResource(R.drawable.icon_rank_1); // 设置背景
                break;
            case 1:
                holder.mTVNum.setBackgroundResource(R.drawable.icon_rank_2); // 设置背景
                break;
            case 2:
                holder.mTVNum.setBackgroundResource(R.drawable.icon_rank_3); // 设置背景
                break;
            default:
                holder.mTVNum.setBackgroundResource(0); // 设置背景
                holder.mTVNum.setText((position + 1) + "");
                break;
        }

        // Avatars are center-cropped and then cut to a circle, with a round default image shown
        // while the URL loads.
        RequestOptions requestOptions = new RequestOptions().centerCrop()
                .placeholder(R.drawable.default_head_round);
        requestOptions = requestOptions.transform(new BitmapCircleTransformation(context));
        Glide.with(context).load(data.getLogoUrl()).apply(requestOptions).into(holder.mIVHead);

        // With type "praise" a row shows its praise count and the matching label, otherwise its
        // reply count and that label.
        holder.mTVCount.setText(""+(TextUtils.equals("praise",type)?data.getPraiseCount():data.getReplyCount()));
        holder.mTVType.setText(TextUtils.equals("praise",type)?"点赞数":"评论数");

        holder.mTVUserName.setText(data.getUserName());
        holder.mTVSchool.setText(data.getSchoolName());

        // Data and holder are stored on the avatar view so the click handler reads what was bound
        // last rather than values from an earlier bind.
        holder.mIVHead.setTag(R.id.key_glide, data);
        holder.mIVHead.setTag(R.id.key_glide_1, holder);
        holder.mIVHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleRankBean data = (CircleRankBean) v.getTag(R.id.key_glide);
                // With no listener set, taps do nothing.
                if (onItemClickListener != null) {
                    RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) v.getTag(R.id.key_glide_1);
                    // The position is read at tap time; for a holder never attached to this
                    // adapter, such as one built around an outside card, it is
                    // RecyclerView.NO_POSITION.
                    onItemClickListener.onItemClick(viewHolder, data, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * May be set before or after rows are bound, since the listener field is read at tap time.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
