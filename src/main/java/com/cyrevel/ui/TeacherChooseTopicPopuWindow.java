/*
 * Shows a bottom popup that lists either textbooks or catalog sections and hands the tapped entry
 * to the listener. showBookList and showCatalogList store the caller's list, set popuState to 0 or
 * 1, and call showView. initView then picks the title and the list from that state, and
 * onItemClick reads the same list by position. Every pick or cancel dismisses and drops the
 * window, so the next show rebuilds it.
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
import android.widget.Button;
import android.widget.PopupWindow;

import com.cyrevel.wisdom.adapter.TeacherChooseTopicPopuAdapter;
import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.bean.ResourceCatalogBean;
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class TeacherChooseTopicPopuWindow implements View.OnClickListener, TeacherChooseTopicPopuAdapter.ChooseTopicPopuListener {

    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private Button alertCancel;
    private Button popuTitle;
    private View anchorView;
    private LayoutInflater inflater;
    private Activity activity;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private View rootView;
    private TeacherChooseTopicPopuAdapter adapter;

    /**
     * Set by showBookList or showCatalogList before showView, because both initView and
     * onItemClick read it. It is not reset on dismiss.
     */
    private int popuState = -1;//-1:不显示;0:显示列表；1：显示栏目列表
    /**
     * showBookList replaces this with the caller's list reference, so later changes the caller
     * makes to that list are seen when onItemClick indexes it.
     */
    private List<ResourcePackageBean> bookList;//书籍列表
    private List<ResourceCatalogBean> catalogList;//栏目列表
    private TeacherChooseTopicListener listener;
    private RecycleEmptyView recycleEmptyView;
    private ClassInfoBean classInfoBean;
    private ResourcePackageBean chosenBookBean;

    /**
     * The layout is inflated once, and each new PopupWindow reuses this same rootView.
     */
    public TeacherChooseTopicPopuWindow(Activity activity, TeacherChooseTopicListener listener) {
        bookList = new ArrayList<>();
        catalogList = new ArrayList<>();
        this.activity = activity;
        this.listener = listener;
        inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(R.layout.popu_teacher_choose_discipline_recycler_list, null);
    }

    public void showBookList(View anchorView,List<ResourcePackageBean> bookList){
        this.bookList = bookList;
        popuState = 0;
        showView(anchorView);
    }

    public void showCatalogList(View anchorView,List<ResourceCatalogBean> catalogList){
        this.catalogList = catalogList;
        popuState = 1;
        showView(anchorView);
    }

    /**
     * Title and list reach the adapter only in initView, when the window is created. A window
     * that is not showing is rebuilt, so each show after any dismiss uses the latest state
     * and list.
     */
    public void showView(View anchorView) {
        this.anchorView = anchorView;
        if (popupWindow == null || !popupWindow.isShowing()) {
            initPupWindow();
            initView();
        }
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
        popupWindow.setAnimationStyle(R.style.upAnimation);  //设置动画
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * Nulling popupWindow, together with the isShowing check in showView, makes the next show
     * build a fresh window and a fresh adapter.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.discipline_recycler_view);
        alertCancel = (Button) rootView.findViewById(R.id.alert_cancel);
        popuTitle = (Button) rootView.findViewById(R.id.popu_title);
        recycleEmptyView = (RecycleEmptyView) rootView.findViewById(R.id.recycle_empty_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TeacherChooseTopicPopuAdapter(activity, this);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        alertCancel.setOnClickListener(this);
        alertCancel.setText("取消");
        // If showView is called before either show method, popuState is still -1, so neither
        // branch runs and no list reaches the adapter.
        if (popuState == 0){
            popuTitle.setText("选择教材");
            adapter.setResourcePackageBeanList(bookList);
        }else if (popuState == 1){
            popuTitle.setText("选择内容范围");
            adapter.setCatalogBeanList(catalogList);
        }

        // Taps on the root layout outside the list and the buttons close the popup.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.alert_cancel) {
            dismiss();

        }
    }

    @Override
    public void onItemClick(int position) {
        if (popuState == 0){
            if (listener != null) {
                listener.onBookClick(bookList.get(position));
            }
        }else if (popuState == 1){
            if (listener != null) {
                listener.onCatalogClick(catalogList.get(position));
            }
        }
        dismiss();
    }

    /**
     * Exactly one of these methods is called per pick, chosen by popuState.
     */
    public interface TeacherChooseTopicListener {
        void onBookClick(ResourcePackageBean bookBean);
        void onCatalogClick(ResourceCatalogBean catalogBean);
    }

}
