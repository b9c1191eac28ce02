/*
 * Hosts two child fragments, a task list and a self-test list, behind two tabs, plus a date filter
 * that applies only to the task list. Tab clicks switch the child fragment with hide/show
 * transactions, keyed by currentState so a repeat click does nothing. The date selector opens a
 * bottom popup with two rows: the first clears the filter, the second opens a DatePicker. A picked
 * date is stored in endTimeYear, endTimeMonth and endTimeDay, shown in selectDate and passed to
 * the task list through onDateSelected.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.cyrevel.ui.ScreenBottomStandardPopuWindow;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

//学生作业
public class StudentHomeworkMainFragment extends BaseFragment implements View.OnClickListener, ScreenBottomStandardPopuWindow.OnScreenBottomListener {
    @BindView(R.id.tab_text1)
    TextView tabText1;
    @BindView(R.id.bottom_line1)
    View bottomLine1;
    @BindView(R.id.tab_view1)
    AutoRelativeLayout tabView1;
    @BindView(R.id.tab_text2)
    TextView tabText2;
    @BindView(R.id.bottom_line2)
    View bottomLine2;
    @BindView(R.id.tab_view2)
    AutoRelativeLayout tabView2;
    /**
     * Starts at -1, which matches neither tab index, so the first showHomeworkTaskListFragment(0)
     * call from initViews actually builds the transaction.
     */
    private int currentState = -1;
    private StudentHomeworkSelfTestFragment selfTestFragment;
    private StudentHomeworkTaskListFragment taskListFragment;

    @BindView(R.id.select_date_view)
    AutoRelativeLayout selectDateView;
    @BindView(R.id.select_date)
    TextView selectDate;

    /**
     * Sent to the task list together with searchDate; both popup rows set it to an empty string
     * before use.
     */
    private String dataNum = "";
    private String searchDate = "";
    /**
     * Zero in any of these three means no date has been picked yet; the picker then starts on
     * today and the label falls back to the list text.
     */
    private int endTimeYear = 0;
    private int endTimeMonth = 0;
    private int endTimeDay = 0;

    public static StudentHomeworkMainFragment newInstance() {
        StudentHomeworkMainFragment fragment = new StudentHomeworkMainFragment();
        Bundle args = new Bundle();
        // The Bundle is empty, so the fragment reads no arguments.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_student_homework_main_layout, null, false);
        // Views must be bound before initViews, because its first tab switch calls changeTabView,
        // which writes to the bound tab views.
        ButterKnife.bind(this, rootView);
        initViews();
        bindClick();
        return rootView;
    }

    private ScreenBottomStandardPopuWindow popuWindow;
    private ArrayList<String> dataList = new ArrayList<>();
    private int dataState = 0;

    private void initViews() {
        // The order matters: popup position 0 and 1 and dataState index into this list, so
        // position 0 resets the filter and position 1 opens the picker.
        dataList.add("全部");
        dataList.add("选择日期");
        popuWindow = new ScreenBottomStandardPopuWindow(getActivity(), this);
        popuWindow.setTitle("选择时间");
        popuWindow.setDataList(dataList);
        // The task list tab is shown by default, which also makes the date selector visible.
        showHomeworkTaskListFragment(0);
    }

    public void bindClick() {
        tabView1.setOnClickListener(this);
        tabView2.setOnClickListener(this);
        selectDateView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.tab_view1:
                showHomeworkTaskListFragment(0);
                break;
            case R.id.tab_view2:
                // Index 1 marks the self-test tab, and changeTabView hides the date selector for
                // it.
                showHomeworkSelfTestFragment(1);
                break;
            case R.id.select_date_view:
                if (popuWindow != null) {
                    popuWindow.show(v);
                }
                break;
        }
    }

    //显示我的作业列表界面
    private void showHomeworkTaskListFragment(int type) {
        // Re-selecting the tab that is already shown does nothing, so no empty transaction is
        // committed.
        if (currentState != type) {
            changeTabView(type);
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // When the field is null, for example after the fragment is recreated, the existing
            // child is found by its tag so a duplicate is not added.
            if (selfTestFragment == null) {
                selfTestFragment = (StudentHomeworkSelfTestFragment) manager.findFragmentByTag("selfTest");
            }
            if (selfTestFragment != null) {
                transaction.hide(selfTestFragment);
            }
            if (taskListFragment == null) {
                taskListFragment = (StudentHomeworkTaskListFragment) manager.findFragmentByTag("taskList");
            }
            if (taskListFragment == null) {
                taskListFragment = StudentHomeworkTaskListFragment.newInstance();
            }
            // Adding happens only the first time; after that the fragment is hidden and shown, so
            // it keeps its view and state between tab switches.
            if (!taskListFragment.isAdded()) {
                transaction.add(R.id.fragment_container, taskListFragment, "taskList");
            } else {
                transaction.show(taskListFragment);
            }
            // This commit does not throw if it runs after the state has been saved, but in that
            // case the switch may be lost on restore.
            transaction.commitAllowingStateLoss();
            currentState = type;
        }
    }



    //显示自测作业列表界面
    private void showHomeworkSelfTestFragment(int type) {
        if (currentState != type) {
            changeTabView(type);
            FragmentManager manager = getChildFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            if (taskListFragment == null) {
                taskListFragment = (StudentHomeworkTaskListFragment) manager.findFragmentByTag("taskList");
            }
            if (taskListFragment != null) {
                transaction.hide(taskListFragment);
            }
            if (selfTestFragment == null) {
                selfTestFragment = (StudentHomeworkSelfTestFragment) manager.findFragmentByTag("selfTest");
            }
            // Mirrors the task-list path with the roles swapped; the tags taskList and selfTest
            // must stay the same in both methods.
            if (selfTestFragment == null) {
                selfTestFragment = StudentHomeworkSelfTestFragment.newInstance();
            }
            if (!selfTestFragment.isAdded()) {
                transaction.add(R.id.fragment_container, selfTestFragment, "selfTest");
            } else {
                transaction.show(selfTestFragment);
            }
            transaction.commitAllowingStateLoss();
            currentState = type;
        }

    }


    //切换tab时的界面
    private void changeTabView(int type) {
        switch (type) {
            case 0:
                tabText1.setTextColor(Color.parseColor("#44adf1"));
                bottomLine1.setVisibility(View.VISIBLE);
                tabText2.setTextColor(Color.parseColor("#323232"));
                bottomLine2.setVisibility(View.INVISIBLE);
                // The date filter only makes sense for the task list, so it is visible on tab 0
                // and GONE on tab 1, where it also takes no space.
                selectDateView.setVisibility(View.VISIBLE);
                break;
            case 1:
                tabText1.setTextColor(Color.parseColor("#323232"));
                bottomLine1.setVisibility(View.INVISIBLE);
                tabText2.setTextColor(Color.parseColor("#44adf1"));
                bottomLine2.setVisibility(View.VISIBLE);
                selectDateView.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                // Position 0 clears the filter: the date becomes an empty string and the task list
                // is told right away, while the stored year, month and day stay for the next
                // picker.
                dataNum = "";
                dataState = 0;
                searchDate = "";
                setSelectTimeText();
                if (taskListFragment != null) {
                    taskListFragment.onDateSelected(dataNum, searchDate);
                }
                break;
            case 1:
                dataNum = "";
                // dataState becomes 1 before the picker opens, so the label switches to the date
                // only once a date is picked; until then it still shows the old text.
                dataState = 1;
                onYearMonthDayPicker();
                break;
        }
    }


    //选择日期
    public void onYearMonthDayPicker() {
        // Calendar.MONTH counts from 0, hence the +1: a raw value of 2 is stored as month 3, which
        // is the one-based month DatePicker expects.
        if (endTimeYear == 0 || endTimeMonth == 0 || endTimeDay == 0) {
            Date date = new Date();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            endTimeYear = calendar.get(Calendar.YEAR);
            endTimeMonth = calendar.get(Calendar.MONTH) + 1;
            endTimeDay = calendar.get(Calendar.DAY_OF_MONTH);
        }
        final DatePicker picker = new DatePicker(getActivity());
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(getActivity(), 10));
        // Dates can be picked from the start of 2014 up to today; the end is read fresh on each
        // open rather than taken from the stored fields.
        picker.setRangeStart(2014, 1, 1);
        // Today is the upper bound; the last picked date, or today, is the initial selection.
        Calendar today = Calendar.getInstance();
        picker.setRangeEnd(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
        picker.setSelectedItem(endTimeYear, endTimeMonth, endTimeDay);
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The callback returns early only when all three parts are empty; any other value
                // goes straight to parseInt.
                if (TextUtils.isEmpty(year) && TextUtils.isEmpty(month) && TextUtils.isEmpty(day)) {
                    return;
                }
                endTimeYear = Integer.parseInt(year);
                endTimeMonth = Integer.parseInt(month);
                endTimeDay = Integer.parseInt(day);
                // The label is built from the int fields, not from searchDate, so updating it
                // before searchDate is set is correct.
                setSelectTimeText();
                if (endTimeYear != 0 && endTimeMonth != 0 && endTimeDay != 0) {
                    // The query date is not zero padded: month 3 and day 5 become "-3-5" here,
                    // while the label shows "-03-05".
                    searchDate = endTimeYear + "-" + endTimeMonth + "-" + endTimeDay;
                } else {
                    searchDate = "";
                }
                if (taskListFragment != null) {
                    taskListFragment.onDateSelected(dataNum, searchDate);
                }
            }
        });
        // While the wheels turn, the title shows the date being chosen, built from the wheel that
        // moved plus the current selection of the other two.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });
        picker.show();
    }

    /**
     * The label shows a zero-padded date only in picker mode with a full date; otherwise it shows
     * the list text at dataState, "全部" or "选择日期".
     */
    public void setSelectTimeText() {
        if (dataState == 1) {
            if (endTimeYear != 0 && endTimeMonth != 0 && endTimeDay != 0) {
                String monthText = "";
                // Values up to 9 get a leading zero, so 7 becomes "07" while 12 stays "12".
                if (endTimeMonth > 9) {
                    monthText = endTimeMonth + "";
                } else {
                    monthText = "0" + endTimeMonth;
                }
                String dayText = "";
                if (endTimeDay > 9) {
                    dayText = endTimeDay + "";
                } else {
                    dayText = "0" + endTimeDay;
                }
                String timeText = endTimeYear + "-" + monthText + "-" + dayText;
                selectDate.setText(timeText);
            } else {
                selectDate.setText(dataList.get(dataState));
            }
        } else {
            selectDate.setText(dataList.get(dataState));
        }
    }


    @Override
    public void onDestroy() {
        // Only calls the base class; nothing here unbinds the views or dismisses the popup.
        super.onDestroy();
    }
}
