/*
 * Adapter that lets the user rate each evaluation option with an EnergyRodView. The chosen star
 * count is written into the option bean itself through setTempNum, and the caller reads the
 * results back from getDataList. The list comes in through the constructor and is kept by
 * reference, so the caller and the adapter share the same beans.
 */
package com.cyrevel.wisdom.structure.source.weike.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.structure.http.EvalOptionsResponseBean;
import com.cyrevel.wisdom.widget.EnergyRodView;

import java.util.List;

public class MicroCourseEvalOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    List<EvalOptionsResponseBean.EvalOptionBean> mDataList;

    public MicroCourseEvalOptionAdapter(Context context, List<EvalOptionsResponseBean.EvalOptionBean> mDataList) {
        this.context = context;
        this.mDataList = mDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Child views are
        // looked up by id on every bind instead.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_micro_rank_evaling, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final EvalOptionsResponseBean.EvalOptionBean bean = mDataList.get(position);
        TextView tvName = (TextView) holder.itemView.findViewById(R.id.tv_eval_name);
        tvName.setText(bean.getEvalSubject());
        EnergyRodView energyRodView = (EnergyRodView) holder.itemView.findViewById(R.id.energy_view);
        energyRodView.setCanClick(true);
        // Tagging the view with the bean bound at this moment lets the listener update the right
        // bean, even after the holder is recycled for another position.
        energyRodView.setTag(bean);
        energyRodView.setOnSelectStarListener(new EnergyRodView.OnSelectStarListener() {
            @Override
            public void onSelectStar(EnergyRodView energyRodView, int star) {
                ((EvalOptionsResponseBean.EvalOptionBean) energyRodView.getTag()).setTempNum(star);
                Log.i("test", "onSelectStar: " + star);
            }
        });

        // The divider is hidden only on the last row. Both branches set visibility because holders
        // are reused.
        if (position == mDataList.size() - 1) {
            holder.itemView.findViewById(R.id.line).setVisibility(View.GONE);
        } else {
            holder.itemView.findViewById(R.id.line).setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        if (mDataList != null) {
            return mDataList.size();
        }
        return 0;
    }

    public List<EvalOptionsResponseBean.EvalOptionBean> getDataList() {
        return mDataList;
    }
}
