/*
 * Adapter for a list of evaluation entries. Each row shows the author's name, the time, the text,
 * a round avatar, a detail string and an optional label line. The owner supplies rows through
 * setDataList and must then notify the adapter or set it again. The type string is only stored for
 * callers; binding never reads it.
 */
package com.cyrevel.wisdom.structure.source.weike.adapter;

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
import com.cyrevel.wisdom.structure.source.weike.bean.EvalBean;

import java.util.ArrayList;
import java.util.List;

public class MicroCourseEvalAdapter extends RecyclerView.Adapter<MicroCourseEvalAdapter.ViewHolder> {
    private Context mContext;
    private List<EvalBean> mDataList;
    private String mType;


    public MicroCourseEvalAdapter(Context context) {
        mContext = context;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public List<EvalBean> getDataList() {
        return mDataList;
    }

    /**
     * A null list is replaced by a new empty list, so after this call mDataList is never null. A
     * non-null list is kept by reference, so later changes by the caller show through.
     */
    public void setDataList(List<EvalBean> dataList) {
        if (dataList == null) {
            mDataList = new ArrayList<>();
        } else {
            mDataList = dataList;
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_micro_eval, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EvalBean bean = mDataList.get(position);
        holder.mTVUserName.setText(bean.getUserName());
        holder.mTVTime.setText(bean.getCreateTime());
        holder.mTVContent.setText(bean.getEvalText());
        // The avatar is cropped to a circle. The round default head is shown while the image loads
        // and if loading fails.
        Glide.with(mContext)
                .load(bean.getLogoUrl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.default_head_round)
                        .error(R.drawable.default_head_round)
                        .transform(new BitmapCircleTransformation(mContext)))
                .into(holder.mIVHead);
        holder.mTVEvalDetail.setText(bean.getEvalDataString());
        // Both branches set the visibility because holders are reused. Otherwise a row without a
        // label could keep the label block shown for the previous row in that holder.
        if (TextUtils.isEmpty(bean.getLabelString())) {
            holder.itemView.findViewById(R.id.lin_mark).setVisibility(View.GONE);
        } else {
            holder.itemView.findViewById(R.id.lin_mark).setVisibility(View.VISIBLE);
            holder.mTVEvalMark.setText(bean.getLabelString());
        }
    }

    @Override
    public int getItemCount() {
        // Until setDataList is called the list is null, which gives zero rows.
        if (mDataList != null) {
            return mDataList.size();
        }
        return 0;
    }

    /**
     * Finds each child view once per holder, so binding does not repeat the findViewById lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTVUserName;
        TextView mTVTime;
        TextView mTVContent;
        ImageView mIVHead;
        TextView mTVEvalDetail;
        TextView mTVEvalMark;

        public ViewHolder(View itemView) {
            super(itemView);
            mTVUserName = (TextView) itemView.findViewById(R.id.tv_user_name);
            mTVTime = (TextView) itemView.findViewById(R.id.tv_time);
            mTVContent = (TextView) itemView.findViewById(R.id.tv_content);
            mIVHead = (ImageView) itemView.findViewById(R.id.img_head);
            mTVEvalDetail = (TextView) itemView.findViewById(R.id.tv_eval_detail);
            mTVEvalMark = (TextView) itemView.findViewById(R.id.tv_eval_mark);
        }
    }


}
