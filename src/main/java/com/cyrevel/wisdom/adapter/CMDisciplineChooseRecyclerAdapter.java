/*
 * Shows disciplines as a multi-choice list built on RecycleCommonAdapter, keeping each choice in
 * the DisciplineBean's checked flag. Each tap flips that flag, reports the bean to the optional
 * ChooseDisciplineListener, and rebinds all rows so the colours match the new flags.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cyrevel.wisdom.bean.DisciplineBean;
import com.cyrevel.wisdom.cloud.R;

public class CMDisciplineChooseRecyclerAdapter extends RecycleCommonAdapter<DisciplineBean> {

    private ChooseDisciplineListener listener;

    public CMDisciplineChooseRecyclerAdapter(Context context, ChooseDisciplineListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, final DisciplineBean data) {
        // Checked rows get a blue background with white text, and unchecked rows a transparent
        // background with grey-blue text; both branches set both colours because rows are
        // recycled.
        if (data.isChecked()) {
            holder.getView(R.id.discipline_view).setBackgroundColor(Color.parseColor("#44ACF0"));
            holder.getTextView(R.id.discipline_name).setTextColor(Color.parseColor("#ffffff"));
        } else {
            holder.getView(R.id.discipline_view).setBackgroundColor(Color.parseColor("#00000000"));
            holder.getTextView(R.id.discipline_name).setTextColor(Color.parseColor("#65728F"));
        }

        holder.getTextView(R.id.discipline_name).setText(data.getDisciplineName());

        holder.getRelativeLayout(R.id.discipline_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the flag so that a second tap unchecks; the listener sees the bean after
                // the flip, then the whole list is rebound.
                if (data.isChecked()) {
                    data.setChecked(false);
                } else {
                    data.setChecked(true);
                }
                if (listener != null) {
                    listener.onClickDisciplineItem(data);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_discipline_list_choose_item;
    }

    public interface ChooseDisciplineListener {
        void onClickDisciplineItem(DisciplineBean disciplineBean);
    }
}
