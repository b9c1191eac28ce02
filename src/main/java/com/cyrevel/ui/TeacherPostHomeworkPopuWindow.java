/*
 * Shows a bottom popup listing the ClassInfoBean entries passed to the constructor and reports the
 * tapped one to the listener. show builds the PopupWindow and its views only when none exists.
 * initView hands classInfoBeanList to the adapter, and onItemClick looks up that same list by
 * position, so both work on one list. A pick, the cancel button or a tap on the root layout
 * dismisses and drops the window, so the next show rebuilds it from the current list contents.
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

import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.TeacherChooseDisciplinePopuAdapter;
import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;

public class TeacherPostHomeworkPopuWindow implements View.OnClickListener, RecycleCommonAdapter.OnItemClickListener {

    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private Button alertCancel;
    private Button popuTitle;
    private View anchorView;
    private LayoutInflater inflater;
    private Activity activity;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private View rootView;
    private TeacherChooseDisciplinePopuAdapter adapter;

    /**
     * The constructor overwrites this initializer, so the field holds the caller's list by
     * reference.
     */
    private ArrayList<ClassInfoBean> classInfoBeanList = new ArrayList<>();
    private TeacherChooseDisciplineListener listener;

    public TeacherPostHomeworkPopuWindow(Activity activity, TeacherChooseDisciplineListener listener, ArrayList<ClassInfoBean> classInfoBeanList) {
        this.activity = activity;
        this.listener = listener;
        inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(R.layout.popu_teacher_choose_discipline_recycler_list, null);
        this.classInfoBeanList = classInfoBeanList;
    }

    public void show(View anchorView) {
        this.anchorView = anchorView;
        // A null window triggers the build, and dismiss sets it to null after each close.
        if (popupWindow == null) {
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the same list reference that onItemClick indexes, so adapter positions
        // line up with list indices.
        adapter = new TeacherChooseDisciplinePopuAdapter(activity, classInfoBeanList);
        adapter.setOnItemClickListener(this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        alertCancel.setOnClickListener(this);
        alertCancel.setText("取消");
        // The title is fixed, unlike the other popups whose title depends on a state value.
        popuTitle.setText("选择年级学科");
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
    public void onItemClick(View view, int position) {
        if (listener != null) {
            listener.onDisciplineClick(classInfoBeanList.get(position));
        }
        dismiss();
    }

    /**
     * Receives the ClassInfoBean at the tapped position, just before the popup dismisses.
     */
    public interface TeacherChooseDisciplineListener {
        void onDisciplineClick(ClassInfoBean classInfoBean);
    }
}
