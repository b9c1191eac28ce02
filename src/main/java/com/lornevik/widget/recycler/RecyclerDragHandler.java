/*
 * Lets the user reorder a RecyclerView by long-pressing an item and dragging it. Call init after
 * construction: it attaches an ItemTouchHelper that uses this callback and registers a listener
 * whose long press starts the drag. onMove reorders the caller's list in place and notifies the
 * adapter. onSelectedChanged records where the drag began so the moved range can be refreshed when
 * the drag ends.
 */
package com.lornevik.widget.recycler;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.Collections;
import java.util.List;

public class RecyclerDragHandler<T> extends ItemTouchHelper.Callback {
    private static final String TAG = "recrclerDrag";
    /**
     * This field holds the caller's own list, assigned directly without copying; getNewDataList
     * returns the same list after reordering.
     */
    private List<T> dataList;
    private ItemTouchHelper itemTouchHelper;
    private final RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;

    public RecyclerDragHandler(RecyclerView recyclerView, List<T> dataList, RecyclerView.Adapter adapter) {
        this.recyclerView = recyclerView;
        this.dataList = dataList;
        this.mAdapter = adapter;
    }

    public List<T> getNewDataList() {
        return dataList;
    }

    public void init() {
        this.itemTouchHelper = new ItemTouchHelper(this);
        this.itemTouchHelper.attachToRecyclerView(this.recyclerView);
        this.recyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(this.recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                itemTouchHelper.startDrag(vh);
            }
        });
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Automatic long-press dragging is off because the long press handled by the listener in
        // init starts the drag explicitly.
        return false;
    }


    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int dragFlag;
        if (layoutManager instanceof GridLayoutManager) {
            dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT;
        } else {
            dragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }
        // Swipe flags are 0, so items cannot be swiped away and onSwiped has nothing to do. Grid
        // layouts can drag in four directions, while other layouts drag only vertically.
        return makeMovementFlags(dragFlag, 0);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int fromPosition = viewHolder.getAdapterPosition();
        int toPosition = target.getAdapterPosition();

        // Moves one element by swapping neighbours. A move from 1 to 4 swaps (1,2), (2,3) and
        // (3,4), so the item ends at 4 and the items formerly at 2 to 4 each move back one place;
        // a move toward lower positions runs the mirror loop.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(dataList, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(dataList, i, i - 1);
            }
        }
        // Keeps the latest target so that the refresh after the drag covers the final position.
        endPos = toPosition;
        //返回true表示执行拖动
        mAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }


    private int startPos = -1, endPos = -1;

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {

            viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
        }
        // A null holder means the drag has ended. With start 1 and end 4, the refresh covers
        // positions 1 to 4 (start 1, count 4), and then both markers reset to -1.
        if (viewHolder == null) {
            if (startPos != -1 && endPos != -1) {
                mAdapter.notifyItemRangeChanged(Math.min(startPos, endPos), Math.abs(startPos - endPos) + 1);
                endPos = -1;
                startPos = -1;
            }
        } else {
            startPos = viewHolder.getAdapterPosition();
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * Undoes the light grey highlight that onSelectedChanged set when the item was picked up.
     */
    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        //恢复
        viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
    }
}
