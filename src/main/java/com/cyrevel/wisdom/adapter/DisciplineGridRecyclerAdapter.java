/*
 * Binds discipline names into tab-like cells. The cell at selectIndex gets blue text and a visible
 * bottom line, and the first cell hides its left divider. A tap on the name text goes to the
 * inherited onItemClickListener along with the cell's position, and setSelectIndex redraws every
 * cell.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cyrevel.wisdom.bean.DisciplineBean;
import com.cyrevel.wisdom.cloud.R;

public class DisciplineGridRecyclerAdapter extends RecycleCommonAdapter<DisciplineBean> {

    /**
     * -1 matches no position, since positions start at 0, so no cell is highlighted until
     * setSelectIndex is called.
     */
    private int selectIndex = -1;

    public DisciplineGridRecyclerAdapter(Context context) {
        super(context);
    }

    public void setSelectIndex(int pos) {
        this.selectIndex = pos;
        notifyDataSetChanged();
    }


    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_resource_type_discipline_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, DisciplineBean item) {
        holder.getTextView(R.id.discipline_name_text).setText(item.getDisciplineName());
        if (selectIndex == position) {
            holder.getTextView(R.id.discipline_name_text).setTextColor(Color.parseColor("#45abf5"));
            holder.getView(R.id.bottom_line).setVisibility(View.VISIBLE);
        } else {
            holder.getTextView(R.id.discipline_name_text).setTextColor(Color.parseColor("#323232"));
            // INVISIBLE rather than GONE keeps the line's space reserved, so selected and
            // unselected cells lay out alike.
            holder.getView(R.id.bottom_line).setVisibility(View.INVISIBLE);
        }
        if (position == 0) {
            holder.getView(R.id.left_line).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.left_line).setVisibility(View.VISIBLE);
        }
        // A new listener is set on every bind, and it captures the position as it was at bind
        // time.
        holder.getTextView(R.id.discipline_name_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

}
