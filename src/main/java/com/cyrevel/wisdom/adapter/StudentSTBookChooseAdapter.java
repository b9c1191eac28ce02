/*
 * Lists resource packages by product name and highlights the row whose position was last passed to
 * setSelectPosition. Tapping a name only reports the position to the item click listener; the
 * caller must call setSelectPosition to move the highlight.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;

public class StudentSTBookChooseAdapter extends RecycleCommonAdapter<ResourcePackageBean> {

    /**
     * -1 matches no adapter position, so nothing is highlighted until a selection is set.
     */
    private int selectPos = -1;

    public StudentSTBookChooseAdapter(Context context) {
        super(context);
    }

    public void setSelectPosition(int position) {
        selectPos = position;
        // Every row is redrawn so that both the old and the new selection update their text
        // colour.
        notifyDataSetChanged();
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, ResourcePackageBean bean) {
        holder.getTextView(R.id.book_name).setText(bean.getProductName());
        if (selectPos == position) {
            holder.getTextView(R.id.book_name).setTextColor(Color.parseColor("#44ACF0"));
        } else {
            holder.getTextView(R.id.book_name).setTextColor(Color.parseColor("#333333"));
        }
        holder.getTextView(R.id.book_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_student_st_book_choose_item;
    }
}
