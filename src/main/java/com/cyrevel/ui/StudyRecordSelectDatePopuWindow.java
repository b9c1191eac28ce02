/*
 * Shows a bottom popup that first offers four kinds of time range and then lists every period of
 * the chosen kind from 2017 up to today, newest first. popuState drives the flow:
 * showDateTypeSelected sets it to 0, and onItemClick moves it to 1–4 after one of the init*List
 * methods rebuilds studyRecordDateList. resetAdapter reads popuState to choose the title and the
 * data handed to the adapter. Picking a period passes its bean to the listener, if one is set, and
 * dismisses. Dismissing drops the PopupWindow, so the next show builds a fresh window and adapter
 * around the same inflated rootView.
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

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.StudyRecordSelectDatePopuAdapter;
import com.cyrevel.wisdom.bean.StudyRecordDateBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class StudyRecordSelectDatePopuWindow implements View.OnClickListener, StudyRecordSelectDatePopuAdapter.StudyRecordPopuListener {

    private PopupWindow popupWindow;
    private RecyclerView recyclerView;
    private Button alertCancel;
    private Button popuTitle;
    private View anchorView;
    private LayoutInflater inflater;
    private Activity activity;
    private PopupWindow.OnDismissListener mOnDismissListener;
    private View rootView;
    private StudyRecordSelectDatePopuAdapter adapter;

    /**
     * Values 1–4 are also handed to the adapter with the list, and they equal the dateType stored
     * on each bean built for that state. The value is not reset on dismiss.
     */
    private int popuState = -1;//-1:不显示;0:选择类型（周、月、季节、年）,1：周,2：月，3：季节，4：年
    /**
     * Order matters: onItemClick maps positions 0, 1, 2 and 3 of this list to states 1, 2, 3 and
     * 4.
     */
    private List<String> dateTypeList = new ArrayList<>();//日期类型列表
    /**
     * Holds the periods for states 1–4 and is cleared and refilled by each init*List method.
     * onItemClick reads it by adapter position, so it must keep the order the adapter shows.
     */
    private List<StudyRecordDateBean> studyRecordDateList = new ArrayList<>();
    private StudyRecordSelectDateListener listener;

    /**
     * The layout is inflated once here, and every PopupWindow this object creates wraps this same
     * rootView.
     */
    public StudyRecordSelectDatePopuWindow(Activity activity, StudyRecordSelectDateListener listener) {
        this.activity = activity;
        this.listener = listener;
        inflater = LayoutInflater.from(activity);
        rootView = inflater.inflate(R.layout.popu_teacher_choose_discipline_recycler_list, null);
    }

    /**
     * Entry point that starts at the type list whatever state an earlier pick left behind, because
     * it sets popuState before show reads it.
     */
    public void showDateTypeSelected(View anchorView) {
        popuState = 0;
        initDateTypeList();
        show(anchorView);
    }

    private void initDateTypeList() {
        dateTypeList.clear();
        dateTypeList.add("选择周");
        dateTypeList.add("选择月");
        dateTypeList.add("选择季度");
        dateTypeList.add("选择年");
    }

    /**
     * The first show, or the first after a dismiss, builds the window and views, and initView
     * fills the adapter; otherwise only the adapter content is refreshed. Calling show directly
     * keeps the last popuState, so after a period was picked it reopens that same period list.
     */
    public void show(View anchorView) {
        this.anchorView = anchorView;
        if (popupWindow == null) {
            initPupWindow();
            initView();
        } else {
            resetAdapter();
        }
        popupWindow.showAtLocation(this.anchorView.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public void initPupWindow() {
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (mOnDismissListener != null) {
            popupWindow.setOnDismissListener(mOnDismissListener);
        }
        // A background drawable, even a fully transparent one, is what lets setOutsideTouchable
        // close the window on a touch outside it.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#00000000"));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.upAnimation);  //设置动画
        popupWindow.update();
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
    }

    /**
     * Setting popupWindow to null is what makes the next show rebuild the window instead of only
     * refreshing the adapter.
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StudyRecordSelectDatePopuAdapter(activity,this);

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        alertCancel.setOnClickListener(this);
        alertCancel.setText("取消");
        // Must run after the adapter is attached, because it fills the new adapter for whatever
        // popuState is current.
        resetAdapter();
        // Clicks that reach the root layout itself, rather than a list item or a button, close the
        // popup.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Only sets the title and the adapter data; with popuState -1 nothing changes. States 1–4 hand
     * the adapter the shared period list together with the state number.
     */
    private void resetAdapter() {
        if (popuState == 0) {
            popuTitle.setText("选择时间范围");
            adapter.setStringList(dateTypeList);
        } else if (popuState == 4) {//选择年
            popuTitle.setText("选择年");
            adapter.setDataList(studyRecordDateList, popuState);
        } else if (popuState == 3) {//选择季度
            popuTitle.setText("选择季度");
            adapter.setDataList(studyRecordDateList, popuState);
        } else if (popuState == 2) {//选择月
            popuTitle.setText("选择月");
            adapter.setDataList(studyRecordDateList, popuState);
        } else if (popuState == 1) {//选择周
            popuTitle.setText("选择周");
            adapter.setDataList(studyRecordDateList, popuState);
        }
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
        if (popuState == 0) {
            if (position == 3) {
                //年
                popuState = 4;
                initYearList();
            } else if (position == 2) {
                //季节
                popuState = 3;
                initSeasonList();
            } else if (position == 1) {
                //月
                popuState = 2;
                initMonthList();
            } else if (position == 0) {
                //周
                popuState = 1;
                initWeekList();
            }
        } else if (popuState == 4 || popuState == 3 || popuState == 2 || popuState == 1) {
            if (listener != null) {
                listener.onDateItemClick(studyRecordDateList.get(position));
            }
            dismiss();
        }
    }

    /**
     * Weeks start on Monday and use setMinimalDaysInFirstWeek(7), so days before the year's first
     * Monday report the previous year's last week. In January a week number of 52 or more becomes
     * 0, which leaves the current year with no entries. Past years get 53 entries, indices 0–52,
     * and the current year gets indices 0 to currentWeek-1. Example: in 2019 at week 10 the list
     * holds 53 + 53 + 10 = 116 beans. If the clock year is before 2017 the loop never runs and the
     * list stays empty.
     */
    private void initWeekList() {
        studyRecordDateList.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(7);
        calendar.setTime(new Date());
        int currentYear = calendar.get(Calendar.YEAR);
        int currentWeek = calendar.get(Calendar.WEEK_OF_YEAR);
        if (calendar.get(Calendar.MONTH) == Calendar.JANUARY && currentWeek >= 52) {
            currentWeek = 0;
        }
        //从2017年到当前年
        for (int i = 0; i <= currentYear - 2017; i++) {
            if (i == currentYear - 2017) {
                for (int j = 0; j < currentWeek; j++) {
                    StudyRecordDateBean studyRecordDateBean = new StudyRecordDateBean();
                    studyRecordDateBean.setDateType(1);
                    studyRecordDateBean.setYear(i + 2017);
                    studyRecordDateBean.setWeek(j);
                    studyRecordDateBean.setWeekDes(getWeekDes(studyRecordDateBean));
                    studyRecordDateList.add(studyRecordDateBean);
                }
            } else {
                for (int j = 0; j < 53; j++) {
                    StudyRecordDateBean studyRecordDateBean = new StudyRecordDateBean();
                    studyRecordDateBean.setDateType(1);
                    studyRecordDateBean.setYear(i + 2017);
                    studyRecordDateBean.setWeek(j);
                    studyRecordDateBean.setWeekDes(getWeekDes(studyRecordDateBean));
                    studyRecordDateList.add(studyRecordDateBean);
                }
            }
        }
        // Reversal puts the latest week at position 0.
        Collections.reverse(studyRecordDateList);
        // popuState is already 1 here because onItemClick sets it before calling this method;
        // otherwise resetAdapter would pick the wrong title and branch.
        resetAdapter();
    }

    /**
     * Builds a "month/day - month/day" label from the first and last day CommonUtils returns for
     * the bean's year and week index. Calendar.MONTH is zero-based, hence the +1, so a week from 5
     * March to 11 March reads "3/5 - 3/11".
     */
    private String getWeekDes(StudyRecordDateBean studyRecordDateBean) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.setMinimalDaysInFirstWeek(7);
        calendar.setTime(CommonUtils.getFirstDayOfWeek(studyRecordDateBean.getYear(), studyRecordDateBean.getWeek()));

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setFirstDayOfWeek(Calendar.MONDAY);
        calendar1.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar1.setMinimalDaysInFirstWeek(7);
        calendar1.setTime(CommonUtils.getLastDayOfWeek(studyRecordDateBean.getYear(), studyRecordDateBean.getWeek()));

        return (calendar.get(Calendar.MONTH)+1) + "/" + calendar.get(Calendar.DATE) + " - " + (calendar1.get(Calendar.MONTH) + 1) + "/" + calendar1.get(Calendar.DATE);
    }

    /**
     * Months are stored 1-based. Past years get 12 entries, and the current year gets months 1 up
     * to the current month inclusive. Example: in May 2018 the list holds 12 + 5 = 17 beans, and
     * after reversal 2018-5 is first and 2017-1 is last.
     */
    private void initMonthList() {
        studyRecordDateList.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        for (int i = 0; i <= currentYear - 2017; i++) {
            if (i == currentYear - 2017) {
                for (int j = 0; j < currentMonth; j++) {
                    StudyRecordDateBean studyRecordDateBean = new StudyRecordDateBean();
                    studyRecordDateBean.setDateType(2);
                    studyRecordDateBean.setYear(i + 2017);
                    studyRecordDateBean.setMonth(j + 1);
                    studyRecordDateList.add(studyRecordDateBean);
                }
            } else {
                for (int j = 0; j < 12; j++) {
                    StudyRecordDateBean studyRecordDateBean = new StudyRecordDateBean();
                    studyRecordDateBean.setDateType(2);
                    studyRecordDateBean.setYear(i + 2017);
                    studyRecordDateBean.setMonth(j + 1);
                    studyRecordDateList.add(studyRecordDateBean);
                }
            }
        }
        Collections.reverse(studyRecordDateList);
        resetAdapter();
    }

    /**
     * Quarters are numbered 1–4, and the current year runs up to and including the quarter that
     * holds today, found by getSeasonByMonth. Example: in August 2018 month 8 gives quarter 3, so
     * the list holds 4 + 3 = 7 beans, from 2018 Q3 down to 2017 Q1.
     */
    private void initSeasonList() {
        studyRecordDateList.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int currentYear = calendar.get(Calendar.YEAR);
        int currentSeason = getSeasonByMonth(calendar.get(Calendar.MONTH) + 1);
        for (int i = 0; i <= currentYear - 2017; i++) {
            StudyRecordDateBean studyRecordDateBean;
            if (i == currentYear - 2017) {
                for (int j = 0; j < currentSeason; j++) {
                    studyRecordDateBean = new StudyRecordDateBean();
                    studyRecordDateBean.setDateType(3);
                    studyRecordDateBean.setYear(i + 2017);
                    studyRecordDateBean.setSeason(j + 1);
                    studyRecordDateList.add(studyRecordDateBean);
                }
            } else {
                for (int j = 0; j < 4; j++) {
                    studyRecordDateBean = new StudyRecordDateBean();
                    studyRecordDateBean.setDateType(3);
                    studyRecordDateBean.setYear(i + 2017);
                    studyRecordDateBean.setSeason(j + 1);
                    studyRecordDateList.add(studyRecordDateBean);
                }
            }
        }
        Collections.reverse(studyRecordDateList);
        resetAdapter();
    }

    /**
     * Counts down from the current year, so the list is already newest-first and skips the
     * reversal the other builders need. In 2019 it holds 2019, 2018 and 2017.
     */
    private void initYearList() {
        studyRecordDateList.clear();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        int currentYear = calendar.get(Calendar.YEAR);
        for (int i = 0; i <= currentYear - 2017; i++) {
            StudyRecordDateBean studyRecordDateBean = new StudyRecordDateBean();
            studyRecordDateBean.setDateType(4);
            studyRecordDateBean.setYear(currentYear - i);
            studyRecordDateList.add(studyRecordDateBean);
        }
        resetAdapter();
    }

    /**
     * 根据月获取对应季度
     */
    private int getSeasonByMonth(int month) {
        // Expects a 1-based month; any value outside 1–12 falls through to quarter 4.
        if (month == 1 || month == 2 || month == 3) {
            return 1;
        } else if (month == 4 || month == 5 || month == 6) {
            return 2;
        } else if (month == 7 || month == 8 || month == 9) {
            return 3;
        } else if (month == 10 || month == 11 || month == 12) {
            return 4;
        }
        return 4;
    }
    /**
     * Receives the bean of the chosen period, and is called just before the popup dismisses.
     */
    public interface StudyRecordSelectDateListener {
        void onDateItemClick(StudyRecordDateBean studyRecordDateBean);
    }
}
