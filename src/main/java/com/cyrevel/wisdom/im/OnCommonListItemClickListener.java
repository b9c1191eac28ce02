/*
 * Reports only the tapped row's position, not its data.
 */
package com.cyrevel.wisdom.im;

/**
 * 通用列表弹窗的条目点击回调
 */
public interface OnCommonListItemClickListener {
    void onCommonListItemClick(int position);
}
