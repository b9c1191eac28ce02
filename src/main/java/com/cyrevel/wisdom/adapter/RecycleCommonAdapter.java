/*
 * Base RecyclerView adapter that keeps a list of items and turns each one into a row.
 * onCreateViewHolder inflates the layout id a subclass returns for a view type and wraps it in a
 * RecycleCommonViewHolder. onBindViewHolder wires the whole-row click to the listener and then
 * passes the holder, position and item to the subclass's bindData. The item count is always the
 * current list's size, so any change to the list must be followed by a notify call before the
 * RecyclerView reads it again.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表的通用适配器：子类给出每一行的布局(getItemLayoutId)并绑定数据(bindData)。
 * 数据列表按引用保存，调用方之后对同一个列表的改动配合notify方法即可刷新。
 */
public abstract class RecycleCommonAdapter<T> extends RecyclerView.Adapter<RecycleCommonViewHolder> {

    protected Context context;
    protected LayoutInflater layoutInflater;
    /**
     * Starts as an empty list so getItemCount and clearData work before any data is set; it is
     * public, so callers can also replace it directly without a refresh.
     */
    public List<T> commonDataList = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;
    protected OnItemLongClickListener onItemLongClickListener;

    public RecycleCommonAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public RecycleCommonAdapter(Context context, List<T> dataList) {
        this(context);
        if (dataList != null) {
            // A null list keeps the empty default, so this constructor never leaves the list null.
            this.commonDataList = dataList;
        }
    }

    /**
     * 行布局，viewType来自getItemViewType
     */
    protected abstract int getItemLayoutId(int viewType);

    protected abstract void bindData(RecycleCommonViewHolder holder, int position, T data);

    /**
     * 设置数据并刷新，null按空列表处理
     */
    public void setData(List<T> dataList) {
        setDataWithoutNotify(dataList);
        notifyDataSetChanged();
    }

    /**
     * 只替换数据不刷新，用于随后重新setAdapter的情况
     */
    public void setDataWithoutNotify(List<T> dataList) {
        this.commonDataList = dataList == null ? new ArrayList<T>() : dataList;
    }

    public List<T> getData() {
        return commonDataList;
    }

    public void clearData() {
        commonDataList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while passing parent
        // still lets the row's layout params be resolved.
        View view = layoutInflater.inflate(getItemLayoutId(viewType), parent, false);
        return new RecycleCommonViewHolder(context, view);
    }

    /**
     * 整行点击交给onItemClickListener；子类在bindData中给子控件设置的点击优先
     */
    @Override
    public void onBindViewHolder(final RecycleCommonViewHolder holder, final int position) {
        // A new listener is set on every bind and replaces the one left by the row's previous
        // item; the click reports the position captured when this bind ran.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
        bindData(holder, position, commonDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return commonDataList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
