package com.cyrevel.wisdom.adapter;

/**
 * 可拖动排序的网格适配器
 */
public interface DragGridBaseAdapter {
    /**
     * 把oldPosition的条目移动到newPosition
     */
    void reorderItems(int oldPosition, int newPosition);

    /**
     * 隐藏正在拖动的条目所在的格子
     */
    void setHideItem(int hidePosition);
}
