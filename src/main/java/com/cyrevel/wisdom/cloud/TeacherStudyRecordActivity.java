/*
 * Shows a teacher's study analysis report for one class over a chosen period, with a horizontal
 * class picker and a date picker popup. The selection lives in shared fields: classInfoBean and
 * classId for the class, year, season, month and week as strings, and dateType (1 week, 2 month, 3
 * season, 4 year). The date popup, class taps and chart drill-down events all update these fields
 * and then call getStudyAnalysisReport. Its callback onGetRptFinish swaps in a new main fragment,
 * whose report buttons open other activities with the same selection packed by getReportBundle.
 * initViews must find at least one class, because loading and the report bundle read
 * classInfoBean.
 */
package com.cyrevel.wisdom.cloud;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.StudyRecordSelectDatePopuWindow;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.TeacherStudyRecordChooseClassRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.AnalysisReportHomeBean;
import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.bean.ColumnChartBean;
import com.cyrevel.wisdom.bean.ComboChartBean;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.StudyRecordDateBean;
import com.cyrevel.wisdom.entry.GetStudentAnalysisHomeRptEntry;
import com.cyrevel.wisdom.event.UpdateStudyRecordsEventMessage;
import com.cyrevel.wisdom.fragment.StudyRecordsMainFragment;
import com.cyrevel.wisdom.student.activity.StudentStudyRecordActivity;
import com.cyrevel.wisdom.teacher.fragment.TeacherSRChooseStudentFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeacherStudyRecordActivity extends BaseActivity
        implements View.OnClickListener, StudyRecordSelectDatePopuWindow.StudyRecordSelectDateListener,
        TeacherStudyRecordChooseClassRecyclerAdapter.StudyRecordSelectClassListener,
        GetStudentAnalysisHomeRptEntry.GetStudentAnalysisHomeRptListener,
        StudyRecordsMainFragment.StudyRecordsMainListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.select_date_button)
    TextView selectDate;

    @BindView(R.id.class_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.check_student)
    TextView checkStudent;

    private StudyRecordSelectDatePopuWindow popuWindow;
    private TeacherStudyRecordChooseClassRecyclerAdapter adapter;

    private StudyRecordsMainFragment studyRecordsMainFragment;
    private TeacherSRChooseStudentFragment teacherSRChooseStudentFragment;

    private ClassInfoBean classInfoBean;

    private AnalysisReportHomeBean reportBean;
    private GetStudentAnalysisHomeRptEntry getStudentAnalysisHomeRptEntry;
    /**
     * Unused period parts stay empty strings, so each request carries only the fields of the
     * current granularity.
     */
    private String year = "", season = "", month = "", week = "", classId = "";
    /**
     * -1 until initViews sets the default week view; the values 1 to 4 follow the labels built in
     * onDateItemClick.
     */
    private int dateType = -1;
    private List<ClassInfoBean> classList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_study_record_layout);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so chart events reach upDateEventBus only
        // while the activity lives.
        EventBus.getDefault().register(this);
        initViews();
        bindClick();
    }

    private void initViews() {
        classList = getClassList();
        // With no classes, setup stops early: popuWindow and classInfoBean stay null, the click
        // handlers check for this, and no report is loaded.
        if(classList==null || classList.size()==0){
            CommonUtils.showShortToast(this,"暂无班级信息");
            return;
        }
        // The first distinct class is selected by default, matching the adapter's initial
        // selection index.
        classInfoBean = classList.get(0);
        popuWindow = new StudyRecordSelectDatePopuWindow(this, this);
        Calendar cal = Calendar.getInstance();
        // Weeks start on Monday and need all seven days inside a year to count, so days before the
        // first full week fall in the last week of the previous year.
        cal.setFirstDayOfWeek(Calendar.MONDAY);
        cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        cal.setMinimalDaysInFirstWeek(7);
        cal.setTime(new Date());
        int weekOfYear = cal.get(Calendar.WEEK_OF_YEAR);
        int weekYear = cal.get(Calendar.YEAR);
        // In that case WEEK_OF_YEAR reports 52 or 53 while YEAR is the new year, so the year is
        // lowered by one so that the label reads, for example, the previous year, week 52.
        if (cal.get(Calendar.MONTH) == Calendar.JANUARY && weekOfYear >= 52) {
            weekYear--;
        }
        year = weekYear + "";
        week = weekOfYear + "";
        selectDate.setText(year + "年 第" + week + "周");
        // The default view is the current week, matching the label just set.
        dateType = 1;

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new TeacherStudyRecordChooseClassRecyclerAdapter(this);
        adapter.setListener(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setData(classList);
        getStudyAnalysisReport();
    }

    /**
     * Removes duplicate class ids while keeping the order and the first entry of each; for example
     * ids 5, 7, 5 become 5, 7.
     */
    private ArrayList<ClassInfoBean> getClassList() {
        List<ClassInfoBean> list = getUserModule().getClassInfoList();
        ArrayList<ClassInfoBean> classInfoList = new ArrayList<>();
        for (ClassInfoBean classInfoBean : list) {
            if (!hasSameClass(classInfoBean, classInfoList)) {
                classInfoList.add(classInfoBean);
            }
        }
        return classInfoList;
    }

    /**
     * A linear scan by class id, so deduplication is quadratic in the number of classes.
     */
    public boolean hasSameClass(ClassInfoBean classInfoBean, ArrayList<ClassInfoBean> arrayList) {
        for (ClassInfoBean classBean : arrayList) {
            if (classBean.getClassId() == classInfoBean.getClassId()) {
                return true;
            }
        }
        return false;
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        selectDate.setOnClickListener(this);
        checkStudent.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.select_date_button:
                // The popup exists only if initViews found classes.
                if (popuWindow != null) {
                    popuWindow.showDateTypeSelected(view);
                }
                break;
            case R.id.check_student:
                if (classInfoBean != null) {
                    showChooseStudentFragment(classInfoBean);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (getStudentAnalysisHomeRptEntry != null) {
            getStudentAnalysisHomeRptEntry.cancelEntry();
            getStudentAnalysisHomeRptEntry = null;
        }
    }

    /**
     * The entry is created once and reused for every reload; the progress dialog shown here is
     * dismissed in onGetRptFinish whatever the result.
     */
    public void getStudyAnalysisReport() {
        if (getStudentAnalysisHomeRptEntry == null) {
            getStudentAnalysisHomeRptEntry = new GetStudentAnalysisHomeRptEntry(this, this);
        }
        // Refreshes classId from the selected class before every request, so it also matches after
        // a class change.
        classId = classInfoBean.getClassId() + "";
        showProgressDialog(this, "正在加载数据，请稍后...");
        // Two parameters are passed as empty strings, and the period fields are sent as they
        // stand, empty ones included.
        getStudentAnalysisHomeRptEntry.getStudyAnalysisReport("", classId, year, month, "", week, season);
    }

    @Override
    public void onGetRptFinish(String code, String rspDesc, AnalysisReportHomeBean reportBean) {
        dismissProgressDialog();
        // Only code "0" counts as success; any other code shows the response description and keeps
        // the current fragment.
        if (code.equals("0")) {
            this.reportBean = reportBean;
            showStudyRecordsMainFragment(reportBean);
        } else {
            CommonUtils.showShortToast(this, rspDesc);
        }
    }

    /**
     * Each successful load replaces the container with a new fragment built from the report, with
     * this activity as its listener for the report buttons.
     */
    public void showStudyRecordsMainFragment(AnalysisReportHomeBean reportBean) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        studyRecordsMainFragment = StudyRecordsMainFragment.newInstance(reportBean);
        studyRecordsMainFragment.setListener(this);
        ft.replace(R.id.statistic_fragment_container, studyRecordsMainFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onDateItemClick(StudyRecordDateBean studyRecordDateBean) {
        // Each type keeps only its own period fields and clears the rest; an unknown type changes
        // nothing but still reloads below.
        if (studyRecordDateBean.getDateType() == 1) {
            dateType = 1;
            year = studyRecordDateBean.getYear() + "";
            // The picker's week is stored plus one, so a bean week of 9 becomes week "10" in the
            // label and the request.
            week = (studyRecordDateBean.getWeek()+1) + "";
            month = "";
            season = "";
            selectDate.setText(year + "年 第" + week + "周");
        } else if (studyRecordDateBean.getDateType() == 2) {
            dateType = 2;
            year = studyRecordDateBean.getYear() + "";
            month = studyRecordDateBean.getMonth() + "";
            week = "";
            season = "";
            selectDate.setText(year + "年 " + month + "月");
        } else if (studyRecordDateBean.getDateType() == 3) {
            dateType = 3;
            year = studyRecordDateBean.getYear() + "";
            season = studyRecordDateBean.getSeason() + "";
            week = "";
            month = "";
            selectDate.setText(year + "年 第" + season + "季度");
        } else if (studyRecordDateBean.getDateType() == 4) {
            dateType = 4;
            year = studyRecordDateBean.getYear() + "";
            week = "";
            month = "";
            season = "";
            selectDate.setText(year + "年");
        }
        getStudyAnalysisReport();
    }

    /**
     * Chart taps drill down one level while the year stays fixed: year to season, season to month,
     * month to week. At week level, or for any other message type, nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateEventBus(UpdateStudyRecordsEventMessage eventMessage) {
        Log.v("test", "接受到EventMessage消息");
        if (eventMessage.getWhat() == 0) {
            // Combo charts and column charts are handled the same way; only the bean supplying the
            // season, month or week differs.
            if (eventMessage.getComboChartBean() != null) {
                ComboChartBean bean = eventMessage.getComboChartBean();
                if (dateType == 4) {
                    dateType = 3;
                    season = "" + bean.getSeason();
                    month = "";
                    week = "";
                    selectDate.setText(year + "年 第" + season + "季度");
                    getStudyAnalysisReport();
                } else if (dateType == 3) {
                    dateType = 2;
                    month = "" + bean.getMonth();
                    season = "";
                    week = "";
                    selectDate.setText(year + "年 " + month + "月");
                    getStudyAnalysisReport();
                } else if (dateType == 2) {
                    dateType = 1;
                    // Same plus-one week conversion as in the date picker.
                    week = (bean.getWeek() + 1) + "";
                    season = "";
                    month = "";
                    selectDate.setText(year + "年 第" + week + "周");
                    getStudyAnalysisReport();
                }
            } else if (eventMessage.getColumnChartBean() != null) {
                ColumnChartBean bean = eventMessage.getColumnChartBean();
                if (dateType == 4) {
                    dateType = 3;
                    season = "" + bean.getSeason();
                    month = "";
                    week = "";
                    selectDate.setText(year + "年 第" + season + "季度");
                    getStudyAnalysisReport();
                } else if (dateType == 3) {
                    dateType = 2;
                    month = "" + bean.getMonth();
                    season = "";
                    week = "";
                    selectDate.setText(year + "年 " + month + "月");
                    getStudyAnalysisReport();
                } else if (dateType == 2) {
                    dateType = 1;
                    week = (bean.getWeek() + 1) + "";
                    season = "";
                    month = "";
                    selectDate.setText(year + "年 第" + week + "周");
                    getStudyAnalysisReport();
                }
            }
        }
    }

    @Override
    public void onClassSelected(ClassInfoBean classInfoBean) {
        this.classInfoBean = classInfoBean;

        // Defaults to index 0 if the class id is not found in classList.
        int selectedNum = 0;
        for (int i = 0; i < classList.size(); i++) {
            if (classList.get(i).getClassId() == classInfoBean.getClassId()) {
                selectedNum = i;
                break;
            }
        }
        adapter.setSelectedNum(selectedNum);
        // Also set by getStudyAnalysisReport, which reads it again from the new classInfoBean.
        classId = "" + classInfoBean.getClassId();
        getStudyAnalysisReport();
    }

    public void showChooseStudentFragment(ClassInfoBean classBean) {
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        teacherSRChooseStudentFragment = TeacherSRChooseStudentFragment.newInstance(classBean);
        teacherSRChooseStudentFragment
                .setListener(new TeacherSRChooseStudentFragment.StudyReportChooseStudentListener() {
                    @Override
                    public void onStudentClick(HKStudentBean hkStudentBean) {
                        if (hkStudentBean != null) {
                            // The student screen gets the current period and class plus the chosen
                            // student.
                            Bundle bundle = getReportBundle();
                            bundle.putParcelable("HKStudentBean", hkStudentBean);
                            openActivity(StudentStudyRecordActivity.class, bundle);
                        }
                    }
                });
        // Added on top of the screen and put on the back stack, so Back removes the student list
        // instead of closing the activity.
        ft.add(R.id.student_fragment_container, teacherSRChooseStudentFragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onHomeworkReportClick() {
        openActivity(HomeworkReportActivity.class, getReportBundle());
    }

    @Override
    public void onStudyReportClick() {
        openActivity(StudyReportActivity.class, getReportBundle());
    }

    @Override
    public void onSelfTestReportClick() {
        openActivity(SelfTestReportActivity.class, getReportBundle());
    }

    /**
     * Copies the current selection for the report screens; it reads classInfoBean, so it relies on
     * a class having been selected.
     */
    public Bundle getReportBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("year", year);
        bundle.putString("season", season);
        bundle.putString("month", month);
        bundle.putString("week", week);
        bundle.putString("classId", classId);
        bundle.putString("className", classInfoBean.getClassName());
        bundle.putInt("dateType", dateType);
        return bundle;
    }
}
