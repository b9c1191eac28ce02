/*
 * Shows a drop-down popup under an anchor view that lists CodeNameBean entries in a
 * pull-to-refresh RecyclerView with pulling turned off. show creates the window and adapter on
 * first use. It then replaces the adapter's data, clearing it on null or empty input, and displays
 * the popup below the anchor. Item taps report only the position to the
 * OnCommonListItemClickListener and leave the popup open. dismiss drops the window so the next
 * show rebuilds it.
 */
package com.cyrevel.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.cyrevel.wisdom.adapter.CommonListAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.bean.CodeNameBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.im.OnCommonListItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class CommonListPopuWindow implements RecycleCommonAdapter.OnItemClickListener {
    /**
     * Assigned by ButterKnife.bind in the constructor from rootView, so it is ready before
     * initView runs; it stays non-private so the binding class can set it.
     */
    @BindView(R.id.pullRefushRecyclerView)
    PullRefushRecyclerView pullRefushRecyclerView;

    private View anchorView;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private Activity activity;

    private PopupWindow.OnDismissListener onDismissListener;
    private View rootView;

    private OnCommonListItemClickListener listener;

    private LinearLayoutManager linearLayoutManager;

    private List<CodeNameBean> tList = new ArrayList<>();
    private CommonListAdapter<CodeNameBean> commRecycleAdapter;

    public CommonListPopuWindow(Activity activity, OnCommonListItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(R.layout.common_list_popuwindow_layout, null);
        ButterKnife.bind(this, rootView);
    }

    /**
     * Both floats are rounded and used directly as the popup width and height in pixels, and they
     * also set the offsets. For example, 400 and 600 give a 400 by 600 window shifted 100 pixels
     * left and 30 down from the anchor. The size is fixed only when the window is created, so
     * other values have no effect on size until dismiss clears it.
     */
    public void show(View anchorView, List<CodeNameBean> tList, float popuWidthRatio, float popuHeightRatio) {
        this.anchorView = anchorView;
        if (null == popupWindow) {
            initPupWindow(Math.round(popuWidthRatio), Math.round(popuHeightRatio));
            initView();
        }
        this.tList = tList;
        // Null or empty input clears the adapter instead of passing it through, while the tList
        // field keeps whatever was passed, null included.
        if (tList == null || tList.size() == 0) {
            commRecycleAdapter.clearData();
        } else {
            commRecycleAdapter.setData(tList);
        }
        popupWindow.showAsDropDown(this.anchorView, -Math.round(popuWidthRatio * 0.25f), Math.round(popuHeightRatio * 0.05f));
    }

    private void initView() {
        // The adapter starts with the tList field, which on the first show is still the empty
        // initial list because show assigns the new list only after initView returns.
        commRecycleAdapter = new CommonListAdapter<>(activity, tList);
        commRecycleAdapter.setOnItemClickListener(this);

        linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // With pulling disabled, the refresh wrapper acts as a plain scrolling list.
        pullRefushRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        pullRefushRecyclerView.getRefreshableView().setLayoutManager(linearLayoutManager);
        pullRefushRecyclerView.getRefreshableView().setAdapter(commRecycleAdapter);
    }

    public void initPupWindow(int widthRatio, int heightRatio) {
        popupWindow = new PopupWindow(rootView, widthRatio, heightRatio);
        if (null != onDismissListener) {
            popupWindow.setOnDismissListener(onDismissListener);
        }
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    public void dismiss() {
        if (null != popupWindow) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * The position indexes the list last given to show; the popup is not closed here, so the
     * caller has to call dismiss.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (null != listener) {
            listener.onCommonListItemClick(position);
        }
    }
}
