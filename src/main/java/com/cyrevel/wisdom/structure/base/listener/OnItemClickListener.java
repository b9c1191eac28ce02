/*
 * The item arrives as an untyped Object, so implementers cast it to the list's item type.
 */
package com.cyrevel.wisdom.structure.base.listener;

import android.support.v7.widget.RecyclerView;

/**
 * 列表条目点击，回传被点击的ViewHolder、条目数据和位置
 */
public interface OnItemClickListener {
    void onItemClick(RecyclerView.ViewHolder viewHolder, Object t, int position);
}
