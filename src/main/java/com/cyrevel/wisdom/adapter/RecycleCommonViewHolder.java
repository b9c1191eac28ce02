/*
 * Row holder that looks up child views by id and caches them in a SparseArray, so repeated binds
 * of a recycled row skip findViewById. Every typed getter delegates to the generic getView, which
 * casts to whatever type the caller expects. setText and setClickListener return the holder so
 * calls can be chained.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrevel.ui.CircleProgressBar;
import com.cyrevel.ui.PinyinFillBlankView;
import com.cyrevel.ui.RoundProgressView;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.completion.DraweeTextView;
import com.cyrevel.ui.flowlayout.TagFlowLayout;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 通用的RecyclerView ViewHolder，按id查找子控件并缓存，同一个id只查找一次
 */
public class RecycleCommonViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache keyed by view id, filled on demand for the one itemView this holder wraps.
     */
    private SparseArray<View> views = new SparseArray<>();

    public RecycleCommonViewHolder(Context context, View itemView) {
        super(itemView);
    }

    /**
     * 返回id对应的子控件，没有时返回null
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // An id missing from the row puts null into the cache, and get returns null for it
            // next time as well, so a missing id is searched again on every call.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // This cast is unchecked, so asking for the wrong type still compiles and fails with
        // ClassCastException where the result is assigned to the typed variable.
        return (T) view;
    }

    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    public ImageView getImageView(int viewId) {
        return getView(viewId);
    }

    public SimpleDraweeView getSimpleDraweeView(int viewId) {
        return getView(viewId);
    }

    public RecyclerView getRecyclerView(int viewId) {
        return getView(viewId);
    }

    public EditText getEditText(int viewId) {
        return getView(viewId);
    }

    public ProgressBar getProgressBar(int viewId) {
        return getView(viewId);
    }

    public RelativeLayout getRelativeLayout(int viewId) {
        return getView(viewId);
    }

    public ListView getMyListView(int viewId) {
        return getView(viewId);
    }

    public CircleProgressBar getCircleProgressBar(int viewId) {
        return getView(viewId);
    }

    public DraweeTextView getDraweeTextView(int viewId) {
        return getView(viewId);
    }

    public TagFlowLayout getTagFlowLayout(int viewId) {
        return getView(viewId);
    }

    public PinyinFillBlankView getPinyinFillBlankView(int viewId) {
        return getView(viewId);
    }

    public RoundProgressView getRoundProgressView(int viewId) {
        return getView(viewId);
    }

    public AutoFrameLayout getAutoFrameLayout(int viewId) {
        return getView(viewId);
    }

    public RecycleCommonViewHolder setText(int viewId, CharSequence text) {
        // The id must exist in this row; a missing id returns null and the setText call then
        // throws.
        getTextView(viewId).setText(text);
        return this;
    }

    public RecycleCommonViewHolder setClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
