/*
 * Shows a full-width popup list at the bottom of the screen for choosing either a grade/discipline
 * entry (popuState 0) or a book (popuState 1). A show method stores the state and the list, then
 * show builds a new PopupWindow around the single view inflated in the constructor and fills its
 * title and adapter for that state. Tapping an item passes the bean at that position to the
 * listener and closes the popup. The cancel button or a tap on the root view closes it without a
 * callback.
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
import com.cyrevel.wisdom.bean.ResourcePackageBean;
import com.cyrevel.wisdom.bean.STGradeDisciplineBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class StudentSelfTestingPopuWindow implements View.OnClickListener,TeacherChooseTopicPopuAdapter.ChooseTopicPopuListener{
    private Activity activity;
    private LayoutInflater inflater;
    private View rootView;
    private PopupWindow popupWindow;
    private View anchorView;
    private RecyclerView recyclerView;
    private TeacherChooseTopicPopuAdapter adapter;
    private Button alertCancel;
    private Button popuTitle;
    /**
     * Holds 0 for grade/discipline and 1 for books, and stays -1 until a show method runs. It
     * decides both the content built in initView and which list onItemClick reads.
     */
    private int popuState = -1;
    private List<STGradeDisciplineBean> stGradeDisciplineBeanList = new ArrayList<>();

    private SelfTestingPopuListener listener;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private List<ResourcePackageBean> bookList = new ArrayList<>();
    private int practiceState = -1;

    public StudentSelfTestingPopuWindow(Activity activity, SelfTestingPopuListener listener, int practiceState) {
        this.activity = activity;
        this.listener = listener;
        this.practiceState = practiceState;
        inflater = LayoutInflater.from(activity);

        // Inflated once and reused as the content of every PopupWindow built later, so initView
        // always finds the same child views.
        rootView = inflater.inflate(R.layout.popu_teacher_choose_discipline_recycler_list, null);
    }

    public void showGradeAndDisciplineList(View anchorView, List<STGradeDisciplineBean> stGradeDisciplineBeanList) {
        this.popuState = 0;
        // The caller's list is kept by reference, not copied, and is later indexed by click
        // position.
        this.stGradeDisciplineBeanList = stGradeDisciplineBeanList;
        show(anchorView);
    }

    public void showBookList(View anchorView, List<ResourcePackageBean> bookList) {
        this.popuState = 1;
        this.bookList = bookList;
        show(anchorView);
    }

    public void show(View anchorView) {
        this.anchorView = anchorView;
        // The popup, title and adapter are built whenever no popup is showing, however it was closed,
        // so the next show rebuilds with the current popuState. A show while already open does not
        // refresh the list.
        if (popupWindow == null || !popupWindow.isShowing()) {
            initPupWindow();
            initView();
        }
        // The anchor is used only to reach its root view. The popup is placed at the bottom centre
        // of that window with no offset.
        popupWindow.showAtLocation(this.anchorView.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 初始化popuwindow
     */
    public void initPupWindow() {
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mOnDismissListener != null) {
            popupWindow.setOnDismissListener(mOnDismissListener);
        }
        // The transparent background, together with outside-touchable and focusable, lets taps
        // outside the popup and the back key close it.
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
            // Dropping the reference makes the next show build a new PopupWindow and run initView
            // again.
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
        // A new adapter is made on every build, with this object as its item listener, so
        // onItemClick receives positions in the list set below.
        adapter = new TeacherChooseTopicPopuAdapter(activity,this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        alertCancel.setOnClickListener(this);
        alertCancel.setText("取消");
        if (popuState == 0) {
            popuTitle.setText("选择年级学科");
            adapter.setSTGradeAndDisciplineList(stGradeDisciplineBeanList);
        }else if (popuState == 1){
            popuTitle.setText("选择课本");
            adapter.setResourcePackageBeanList(bookList);
        }

        // Taps that reach the root view, rather than being taken by a clickable child, close the
        // popup.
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
                listener.onClickSTGradeDisciplineBean(stGradeDisciplineBeanList.get(position));
            }
        }else if (popuState == 1){
            if (listener != null) {
                // position is used directly as an index into the stored list for the current
                // state, so that list must not shrink between showing and clicking.
                listener.onClickBook(bookList.get(position));
            }
        }
        // Every item click closes the popup after the callback, even when no listener is set or
        // popuState matches neither branch.
        dismiss();
    }

    public interface SelfTestingPopuListener {
        void onClickSTGradeDisciplineBean(STGradeDisciplineBean stGradeDisciplineBean);

        void onClickBook(ResourcePackageBean resourcePackageBean);
    }
}
