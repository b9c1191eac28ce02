/*
 * Shows a fixed strip of 30 day cells joined by connecting lines and marks the first signNumber
 * days as signed. setSignNumber updates the count and redraws every cell.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrevel.wisdom.cloud.R;

public class SignDayRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Starts at 0, so no day is signed until setSignNumber is called.
     */
    private int signNumber = 0;

    public SignDayRecyclerAdapter(Context context) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public void setSignNumber(int signNumber) {
        this.signNumber = signNumber;
        notifyDataSetChanged();
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        final View view = inflater.inflate(R.layout.adapter_sign_day_item, parent, false);
        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, int position) {

        // Example: signNumber 5 marks positions 0 to 4, labeled 第1天 to 第5天. A value of 30 or more
        // marks every day, and 0 or less marks none.
        if (position < signNumber) {
            holder.getImageView(R.id.poem_day_sign).setImageResource(R.drawable.poem_day_signed);
        } else {
            holder.getImageView(R.id.poem_day_sign).setImageResource(R.drawable.poem_day_unsign);
        }

        if (position == 0) {
            holder.getView(R.id.left_line).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.left_line).setVisibility(View.VISIBLE);
        }
        // 29 is the last index of the 30 items from getItemCount; the two values must change
        // together to keep the last cell's right line hidden.
        if (position == 29) {
            holder.getView(R.id.right_line).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.right_line).setVisibility(View.VISIBLE);
        }
        holder.getTextView(R.id.day_number_text).setText("第" + (position + 1) + "天");

    }

    @Override
    public int getItemCount() {
        return 30;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

}
