/*
 * Shows a full-width popup list at the bottom of the screen for picking either a WCSourceBean
 * (popuState 0) or a WCBookBean (popuState 1). Each show method records the state and the list,
 * then show builds a new PopupWindow around the one view inflated in the constructor, and initView
 * sets the title and adapter data for that state. An item tap forwards the bean at that position
 * to the listener and closes the popup. The cancel button or a tap on the root view only closes
 * it. dismiss drops the PopupWindow, so the next show rebuilds everything.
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
import com.cyrevel.wisdom.bean.WCBookBean;
import com.cyrevel.wisdom.bean.WCSourceBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class StudentWrongCollectionPopuWindow implements View.OnClickListener, TeacherChooseTopicPopuAdapter.ChooseTopicPopuListener {
    private Activity activity;
    private LayoutInflater inflater;
    private View rootView;
    private PopupWindow popupWindow;
    private View anchorView;
    private RecyclerView recyclerView;
    private TeacherChooseTopicPopuAdapter adapter;
    private Button alertCancel;
    private Button popuTitle;
    private List<WCSourceBean> sourceBeanList = new ArrayList<>();
    /**
     * Stays -1 until a show method sets 0 for sources or 1 for books. It is read both when
     * building the content and when mapping an item click to a list.
     */
    private int popuState = -1;

    private WrongCollectionPopuListener listener;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private List<WCBookBean> bookList = new ArrayList<>();

    public StudentWrongCollectionPopuWindow(Activity activity, WrongCollectionPopuListener listener) {
        this.activity = activity;
        this.listener = listener;
        inflater = LayoutInflater.from(activity);

        // Inflated once and then handed to every PopupWindow built later, so the view lookups in
        // initView always return the same views.
        rootView = inflater.inflate(R.layout.popu_teacher_choose_discipline_recycler_list, null);
    }

    public void showGradeAndDisciplineList(View anchorView, List<WCSourceBean> sourceBeanList) {
        this.popuState = 0;
        // Stored by reference and indexed later by the clicked position, so changes the caller
        // makes to this list show up in the callback.
        this.sourceBeanList = sourceBeanList;
        show(anchorView);
    }

    public void showBookList(View anchorView, List<WCBookBean> bookList) {
        this.popuState = 1;
        this.bookList = bookList;
        show(anchorView);
    }

    public void show(View anchorView) {
        this.anchorView = anchorView;
        // Title and adapter data are set only when a new popup is built. Once the popup is no
        // longer showing, the next show rebuilds it for the current popuState. Calling show while it is
        // still open keeps the old content.
        if (popupWindow == null || !popupWindow.isShowing()) {
            initPupWindow();
            initView();
        }
        // Only the anchor's root view is used, which pins the popup to the bottom centre of the
        // anchor's window with zero offset.
        popupWindow.showAtLocation(this.anchorView.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 初始化popuwindow
     */
    public void initPupWindow() {
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dismiss listener is attached only when it is non-null at build time, and each
        // rebuilt PopupWindow must receive it again.
        if (mOnDismissListener != null) {
            popupWindow.setOnDismissListener(mOnDismissListener);
        }
        ColorDrawable cd = new ColorDrawable(Color.parseColor("#00000000"));
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.upAnimation);
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * 隐藏
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            // Setting the field to null is what makes the next show create a new popup and run
            // initView again.
            popupWindow = null;
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.discipline_recycler_view);
        alertCancel = (Button) rootView.findViewById(R.id.alert_cancel);
        popuTitle = (Button) rootView.findViewById(R.id.popu_title);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // Built afresh on each show with this object as its click listener, so item positions
        // arrive in onItemClick.
        adapter = new TeacherChooseTopicPopuAdapter(activity, this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        alertCancel.setOnClickListener(this);
        alertCancel.setText("取消");
        if (popuState == 0) {
            popuTitle.setText("选择模块");
            adapter.setSourceBeanList(sourceBeanList);
        } else if (popuState == 1) {
            popuTitle.setText("选择课本");
            adapter.setBookBeanList(bookList);
        }

        // A tap that reaches the root view itself, not taken by a clickable child, closes the
        // popup without a callback.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.alert_cancel) {
            dismiss();
        }
    }

    @Override
    public void onItemClick(int position) {
        if (popuState == 0) {
            if (listener != null) {
                // The position indexes sourceBeanList directly, so the list must still hold that
                // entry when the tap arrives.
                listener.onClickSource(sourceBeanList.get(position));
            }
        } else if (popuState == 1) {
            if (listener != null) {
                listener.onClickBook(bookList.get(position));
            }
        }
        // The popup closes after every item tap, whether or not a listener exists or a branch
        // matched.
        dismiss();
    }

    public interface WrongCollectionPopuListener {
        void onClickSource(WCSourceBean sourceBean);

        void onClickBook(WCBookBean book);
    }
}
