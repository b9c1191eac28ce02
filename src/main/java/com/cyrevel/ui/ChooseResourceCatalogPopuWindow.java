/*
 * Shows a full-screen popup, placed at the bottom of the anchor's window, that lists resource
 * catalog categories in a vertical RecyclerView. showCatalogList stores the list and passes it to
 * the adapter if one exists. It then calls showView, which builds the window and its list on first
 * use and displays it. Tapping a sub-entry hands it to the ChooseResourceCatalogListener and
 * closes the popup, and tapping the root view also closes it. dismiss discards the PopupWindow, so
 * the next show builds a new window and a new adapter against the same inflated layout.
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

import com.cyrevel.wisdom.adapter.ChooseResourceCatalogCategoryRecyclerAdapter;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.ResourceCatalogSubBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class ChooseResourceCatalogPopuWindow implements View.OnClickListener {
    private View anchorView;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private Activity activity;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private ChooseResourceCatalogListener listener;
    private View rootView;
    private RecyclerView recyclerView;
    private ChooseResourceCatalogCategoryRecyclerAdapter adapter;
    /**
     * Holds the list last passed to showCatalogList, and initView hands it to every new adapter,
     * so a list given before the popup is built still shows up.
     */
    private List<ResourceCatalogBean> catalogList = new ArrayList<ResourceCatalogBean>();

    public ChooseResourceCatalogPopuWindow(Activity activity, ChooseResourceCatalogListener listener) {
        this.activity = activity;
        this.listener = listener;
        inflater = LayoutInflater.from(activity);
        // Inflated once with no parent and reused by every PopupWindow created later, so a popup
        // rebuilt after dismiss shows the same view tree.
        rootView = inflater.inflate(R.layout.popu_choose_resource_book_catalog_recycler_list, null);

    }

    /**
     * The list reaches the adapter when the window is built. If the popup already exists, the
     * new list is handed to the existing adapter before the popup is shown.
     */
    public void showCatalogList(View anchorView, List<ResourceCatalogBean> catalogList) {
        this.catalogList = catalogList;
        if (null != adapter) {
            adapter.setDataList(catalogList);
        }
        showView(anchorView);
    }

    public void showView(View view) {
        anchorView = view;
        if (null == popupWindow) {
            initPupWindow();
            initView();
        }
        // With BOTTOM|CENTER_HORIZONTAL, zero offsets and the anchor's root view as parent, the
        // match-parent window covers the whole window wherever the anchor sits.
        popupWindow.showAtLocation(anchorView.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void initPupWindow() {
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (null != mOnDismissListener) {
            popupWindow.setOnDismissListener(mOnDismissListener);
        }
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        // A background drawable is set so that setOutsideTouchable takes effect on platform
        // versions where a PopupWindow without a background ignores outside touches.
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.upAnimation);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    public void dismiss() {
        if (null != popupWindow) {
            popupWindow.dismiss();
            // Clearing the reference makes the next showView run initPupWindow and initView again,
            // giving a new window and a fresh adapter.
            popupWindow = null;
        }
    }

    /**
     * Builds the list with a vertical LinearLayoutManager and a new adapter loaded with
     * catalogList. The sub-item callback forwards the choice before dismissing, so the listener
     * gets the item even though the popup closes right after.
     */
    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        adapter = new ChooseResourceCatalogCategoryRecyclerAdapter(activity);
        adapter.setListener(new ChooseResourceCatalogCategoryRecyclerAdapter.ResourceCatalogSubListener() {
            @Override
            public void onCatalogSubClick(ResourceCatalogSubBean subBean) {
                if (listener != null) {
                    listener.onCatalogSubClick(subBean);
                }
                dismiss();
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setDataList(catalogList);

        // The popup fills the screen, so the root view serves as the backdrop: any tap that no
        // child consumes closes the popup.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.alert_cancel:
                dismiss();
                break;
        }
    }

    /**
     * Fires once per chosen sub-entry, immediately before the popup dismisses itself.
     */
    public interface ChooseResourceCatalogListener {
        void onCatalogSubClick(ResourceCatalogSubBean subBean);
    }
}
