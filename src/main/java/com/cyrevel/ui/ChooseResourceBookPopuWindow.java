/*
 * Shows a full-screen popup, placed at the bottom of the anchor's root view, with a list of
 * resource packages, and hands the tapped package to a ChooseResourceBookListener. The PopupWindow
 * and its adapter are built on the first showView and built again after dismiss, which drops the
 * window. The adapter and the item click handler share bookList, so the position of a click is
 * looked up in the list last passed to showBookList.
 */
package com.cyrevel.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.cyrevel.wisdom.adapter.ChooseResourceBookRecyclerAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseResourceBookPopuWindow implements View.OnClickListener {

    private View anchorView;

    private LayoutInflater inflater;
    private View rootView;
    private Activity activity;

    private RecyclerView recyclerView;
    private ChooseResourceBookRecyclerAdapter adapter;
    private PopupWindow.OnDismissListener mOnDismissListener;
    /**
     * Starts empty, so a popup shown through showView alone lists nothing.
     */
    private List<ResourcePackageBean> bookList = new ArrayList<>();
    private ChooseResourceBookListener listener;
    private PopupWindow popupWindow;


    public ChooseResourceBookPopuWindow(Activity mContext,  ChooseResourceBookListener listener) {
        this.activity = mContext;
        this.listener = listener;

        inflater = LayoutInflater.from(mContext);
        rootView = inflater.inflate(R.layout.popu_choose_resource_book_catalog_recycler_list, null);

    }


    public void showBookList(View anchor, List<ResourcePackageBean> list) {
        // A popup closed by back or an outside touch keeps its instance and adapter, so the new
        // list is also handed to an existing adapter here.
        this.bookList = list;
        if (adapter != null) {
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
        showView(anchor);
    }

    public void showView(View anchorView) {
        this.anchorView = anchorView;

        // A null window means first use or an earlier dismiss; both cases build the window and the
        // list view again, and the list view gets a new adapter filled from the current bookList.
        if (popupWindow == null) {
            initPupWindow();
            initView();
        }
        popupWindow.showAtLocation(this.anchorView.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    public void initPupWindow() {
        popupWindow = new PopupWindow(rootView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The dismiss listener is applied only to a window built after it is set.
        if (null != mOnDismissListener) {
            popupWindow.setOnDismissListener(mOnDismissListener);
        }
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.upAnimation);
        popupWindow.update();
        // Focusable with a background drawable, so the system closes it on back or an outside
        // touch without going through dismiss().
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // With the window nulled, the next showView builds a fresh window and a fresh adapter.
            popupWindow = null;
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChooseResourceBookRecyclerAdapter(activity);


        adapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The listener runs before dismiss and gets the package at the tapped position in
                // bookList.
                if (listener != null) {
                    listener.onBookClick(bookList.get(position));
                }
                dismiss();
            }
        });

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setData(bookList);
        // A tap that reaches the full-screen root instead of a list item closes the popup.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only the alert_cancel id closes the popup; other ids are ignored.
        if (v.getId() == R.id.alert_cancel) {
            dismiss();
        }
    }


    public interface ChooseResourceBookListener {
        void onBookClick(ResourcePackageBean book);
    }

}
