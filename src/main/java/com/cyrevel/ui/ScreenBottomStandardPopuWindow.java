/*
 * Bottom-anchored popup that lists strings, optionally under a title, and reports the index of the
 * tapped entry to an OnScreenBottomListener. Callers set the title and the list first. Whenever no
 * window is showing, show builds a fresh PopupWindow and adapter and places it at the bottom
 * centre of the anchor's root view. Tapping an entry, the cancel button or the root view's own
 * area closes it through dismiss, which also drops the PopupWindow.
 */
package com.cyrevel.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.cyrevel.wisdom.adapter.PopuScreenBottomListAdapter;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;

/**
 * 筛选窗口
 */
public class ScreenBottomStandardPopuWindow implements AdapterView.OnItemClickListener, View.OnClickListener {
    private Activity activity;
    private OnScreenBottomListener listener;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private LayoutInflater inflater;
    private View rootView;
    private View anchorView;
    private ListView mListView;
    private PopupWindow popupWindow;
    private PopuScreenBottomListAdapter adapter;
    private Button alertCancel;
    /**
     * Starts as an empty list, so showing before setDataList gives an empty list.
     */
    private ArrayList<String> datalist = new ArrayList<>();
    /**
     * A non-empty title makes onItemClick treat row 0 as unselectable and shift the remaining rows
     * down by one.
     */
    private String title = "";


    public ScreenBottomStandardPopuWindow(Activity activity, OnScreenBottomListener listener) {
        this.activity = activity;
        this.listener = listener;
        inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(R.layout.popu_screen_bottom_standard_list, null);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void show(View anchorView) {
        this.anchorView = anchorView;
        // An outside tap or back press closes the window without clearing popupWindow, so a
        // closed window is built again too, with the title and list set in between.
        if (popupWindow == null || !popupWindow.isShowing()) {
            initPupWindow();
            initView();
        }
        // The popup sits at the bottom centre of the anchor's root view. The anchor's own position
        // is not used.
        popupWindow.showAtLocation(this.anchorView.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void initPupWindow() {
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mOnDismissListener != null) {
            popupWindow.setOnDismissListener(mOnDismissListener);
        }
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * Nulling the field makes the next show build a new window and adapter.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Runs on every rebuild: a new adapter picks up the current title and datalist, and the
     * listeners are attached again.
     */
    private void initView() {
        mListView = (ListView) rootView.findViewById(R.id.remark_list);
        alertCancel = (Button) rootView.findViewById(R.id.alert_cancel);
        adapter = new PopuScreenBottomListAdapter(activity);
        adapter.setTitle(title);
        adapter.setDatalist(datalist);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        alertCancel.setOnClickListener(this);
        alertCancel.setText("取消");
        // Taps that land on rootView itself rather than on the list or the button close the popup.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setDataList(ArrayList<String> datalist) {
        // The adapter keeps the list it got in initView. Replacing the list here reaches it when
        // the popup is next shown.
        this.datalist = datalist;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel button is registered with this listener, so other ids are ignored.
        if (v.getId() == R.id.alert_cancel) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no title, the position is passed on unchanged. With a title, row 0 does nothing and
        // leaves the popup open, and other rows are reported one lower, so row 3 reports 2.
        if (TextUtils.isEmpty(title)) {
            if (listener != null)
                listener.onItemClick(position);
            dismiss();
        } else {
            if (position != 0) {
                if (listener != null)
                    listener.onItemClick(position - 1);
                dismiss();
            }
        }
    }

    public interface OnScreenBottomListener {
        void onItemClick(int position);
    }
}
