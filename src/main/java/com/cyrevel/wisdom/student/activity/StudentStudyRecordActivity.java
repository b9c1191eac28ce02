/*
 * Shows a student's analysis report for one period (week, month, quarter or year) and lets the
 * user pick a period or drill down to a finer one. The period lives in the year/season/month/week
 * strings plus dateType (1 week, 2 month, 3 quarter, 4 year, judging by the label each sets). Each
 * change, whether from intent extras, the date popup or a chart event posted on EventBus, rewrites
 * these fields, updates the label and calls getStudyAnalysisReport. Its callback onGetRptFinish
 * swaps in a fresh StudyRecordsMainFragment, whose report buttons open report activities with the
 * same period fields in a bundle. EventBus registration in onCreate is paired with unregister in
 * onDestroy, which also cancels the request entry.
 */
package com.cyrevel.wisdom.student.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.StudyRecordSelectDatePopuWindow;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.AnalysisReportHomeBean;
import com.cyrevel.wisdom.bean.ColumnChartBean;
import com.cyrevel.wisdom.bean.ComboChartBean;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.StudyRecordDateBean;
import com.cyrevel.wisdom.cloud.HomeworkReportActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.SelfTestReportActivity;
import com.cyrevel.wisdom.cloud.StudyReportActivity;
import com.cyrevel.wisdom.entry.GetStudentAnalysisHomeRptEntry;
import com.cyrevel.wisdom.event.UpdateStudyRecordsEventMessage;
import com.cyrevel.wisdom.fragment.StudyRecordsMainFragment;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudentStudyRecordActivity extends BaseActivity implements View.OnClickListener, StudyRecordSelectDatePopuWindow.StudyRecordSelectDateListener, GetStudentAnalysisHomeRptEntry.GetStudentAnalysisHomeRptListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.select_date_button)
    TextView selectDate;
    @BindView(com.airbnb.lottie.R.id.title)
    TextView title;

    private HKStudentBean studentBean;
    private StudyRecordSelectDatePopuWindow popuWindow;
    /**
     * After any selection only the fields that belong to dateType are non-empty and the others are
     * reset to "", so each request carries a single granularity.
     */
    private String year = "", season = "", month = "", week = "";
    /**
     * -1 means no type was passed in; initViews sets it to 1 when every period field is empty, but
     * if fields arrive without a type, no label branch matches and the label keeps its layout
     * text.
     */
    private int dateType = -1;
    private StudyRecordsMainFragment studyRecordsMainFragment;
    private GetStudentAnalysisHomeRptEntry getStudentAnalysisHomeRptEntry;
    /**
     * Recomputed on every request and reused by getReportBundle, so opened reports get the id of
     * the last request.
     */
    private String userId = "";
    private AnalysisReportHomeBean reportBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_study_record_layout);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // Extras must be read before initViews, because initViews picks the default period from
        // whether they are empty and then fires the first request.
        getBundleExtras();
        initViews();
        bindClick();
    }

    /**
     * Each key is read only when present, so a missing key keeps its default of "" or -1.
     */
    private void getBundleExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.containsKey("HKStudentBean")) {
            studentBean = extras.getParcelable("HKStudentBean");
        }
        if (extras != null && extras.containsKey("year")) {
            year = extras.getString("year");
        }
        if (extras != null && extras.containsKey("season")) {
            season = extras.getString("season");
        }

        if (extras != null && extras.containsKey("month")) {
            month = extras.getString("month");
        }
        if (extras != null && extras.containsKey("week")) {
            week = extras.getString("week");
        }
        if (extras != null && extras.containsKey("dateType")) {
            dateType = extras.getInt("dateType");
        }
    }

    private void initViews() {
        if (studentBean != null) {
            title.setText(studentBean.getUserName());
        }
        popuWindow = new StudyRecordSelectDatePopuWindow(this, this);

        // With no period passed in, the report opens on the current week.
        if (TextUtils.isEmpty(year) && TextUtils.isEmpty(week) && TextUtils.isEmpty(season) && TextUtils.isEmpty(month)) {
            Calendar calendar = Calendar.getInstance();
            // Weeks start on Monday, and with a minimum of 7 days week 1 is the first full week,
            // so days before the first Monday of January count as the previous year's last week.
            calendar.setFirstDayOfWeek(Calendar.MONDAY);
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            calendar.setMinimalDaysInFirstWeek(7);
            calendar.setTime(new Date());
            int weekOfYear = calendar.get(Calendar.WEEK_OF_YEAR);
            int weekYear = calendar.get(Calendar.YEAR);
            // Example: if 1 January is a Wednesday, that day reports week 52 or 53 while YEAR is
            // already the new year, so weekYear is decremented to label it with the previous year.
            if (calendar.get(Calendar.MONTH) == Calendar.JANUARY && weekOfYear >= 52) {
                weekYear--;
            }
            year = weekYear + "";
            week = weekOfYear + "";
            selectDate.setText(year + "年 第" + week + "周");
            dateType = 1;
        } else if (dateType == 1) {
            selectDate.setText(year + "年 第" + week + "周");
        } else if (dateType == 2) {
            selectDate.setText(year + "年 " + month + "月");
        } else if (dateType == 3) {
            selectDate.setText(year + "年 第" + season + "季度");
        } else if (dateType == 4) {
            selectDate.setText(year + "年");
        }
        getStudyAnalysisReport();
    }

    /**
     * Builds the request entry once and reuses it. The id is the passed-in student's, or the
     * logged-in user's when no student bean came in. The progress dialog shown here is dismissed
     * in onGetRptFinish.
     */
    public void getStudyAnalysisReport() {
        if (getStudentAnalysisHomeRptEntry == null) {
            getStudentAnalysisHomeRptEntry = new GetStudentAnalysisHomeRptEntry(this, this);
        }
        userId = "";
        if (studentBean != null) {
            userId = studentBean.getUserId() + "";
        } else {
            userId = getUserModule().getUserId() + "";
        }
        showProgressDialog(this, "正在加载数据，请稍后...");
        getStudentAnalysisHomeRptEntry.getStudyAnalysisReport(userId, "", year, month, "", week, season);
    }

    @Override
    public void onGetRptFinish(String state, String mgs, AnalysisReportHomeBean bean) {
        dismissProgressDialog();
        // "0" is success; any other state shows the message as a toast and leaves the current
        // fragment in place.
        if (state.equals("0")) {
            reportBean = bean;
            showStudyRecordsMainFragment(bean);
        } else {
            CommonUtils.showShortToast(this, mgs);
        }
    }

    /**
     * A new fragment is built for every response and replaces the container's content, so the
     * previous report's fragment is discarded.
     */
    public void showStudyRecordsMainFragment(AnalysisReportHomeBean bean) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        studyRecordsMainFragment = StudyRecordsMainFragment.newInstance(bean);
        // Each click builds its bundle at click time, so it carries the period fields as they are
        // then, not as they were when the fragment was made.
        studyRecordsMainFragment.setListener(new StudyRecordsMainFragment.StudyRecordsMainListener() {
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
        });
        transaction.replace(R.id.fragment_container, studyRecordsMainFragment);
        // Allowing state loss lets the replace go through even if the response arrives after the
        // activity saved its state; that change may then be missing after a restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * studentName is added only when a student bean was passed in; userId comes from the last
     * getStudyAnalysisReport call.
     */
    public Bundle getReportBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("year", year);
        bundle.putString("season", season);
        bundle.putString("month", month);
        bundle.putString("week", week);
        bundle.putString("userId", userId);
        if (studentBean != null) {
            bundle.putString("studentName", studentBean.getUserName());
        }
        bundle.putInt("dateType", dateType);
        return bundle;
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        selectDate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    /**
     * Back closes the screen; the date label opens the period-type picker anchored to the label.
     */
    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                this.finish();
                break;
            case R.id.select_date_button:
                if (popuWindow != null) {
                    popuWindow.showDateTypeSelected(view);
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the outstanding request entry and drops it, so onGetRptFinish is not expected
        // after the screen is gone.
        EventBus.getDefault().unregister(this);
        if (getStudentAnalysisHomeRptEntry != null) {
            getStudentAnalysisHomeRptEntry.cancelEntry();
            getStudentAnalysisHomeRptEntry = null;
        }
    }

    @Override
    public void onDateItemClick(StudyRecordDateBean bean) {
        if (bean.getDateType() == 1) {
            dateType = 1;
            year = bean.getYear() + "";
            // The bean's week is shifted by one before display and request: a bean week of 9
            // becomes "10".
            week = (bean.getWeek() + 1) + "";
            month = "";
            season = "";
            selectDate.setText(year + "年 第" + week + "周");
        } else if (bean.getDateType() == 2) {
            dateType = 2;
            year = bean.getYear() + "";
            month = bean.getMonth() + "";
            week = "";
            season = "";
            selectDate.setText(year + "年 " + month + "月");
        } else if (bean.getDateType() == 3) {
            dateType = 3;
            year = bean.getYear() + "";
            season = bean.getSeason() + "";
            week = "";
            month = "";
            selectDate.setText(year + "年 第" + season + "季度");
        } else if (bean.getDateType() == 4) {
            dateType = 4;
            year = bean.getYear() + "";
            week = "";
            month = "";
            season = "";
            selectDate.setText(year + "年");
        }
        // A type outside 1–4 leaves every field unchanged but still re-requests the report.
        getStudyAnalysisReport();
    }

    /**
     * Delivered on the main thread so it can update views. A chart tap with what 0 drills one
     * level finer, keeping the year: year to quarter, quarter to month, month to week. At week
     * level (1) or with no type (-1) nothing changes and no request is made.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateEventBus(UpdateStudyRecordsEventMessage message) {
        Log.v("test", "接受到EventMessage消息");
        if (message.getWhat() == 0) {
            // When both chart beans are set, the combo chart wins and the column chart is ignored.
            if (message.getComboChartBean() != null) {
                ComboChartBean comboChartBean = message.getComboChartBean();
                if (dateType == 4) {
                    dateType = 3;
                    season = comboChartBean.getSeason() + "";
                    month = "";
                    week = "";
                    selectDate.setText(year + "年 第" + season + "季度");
                    getStudyAnalysisReport();
                } else if (dateType == 3) {
                    dateType = 2;
                    month = comboChartBean.getMonth() + "";
                    season = "";
                    week = "";
                    selectDate.setText(year + "年 " + month + "月");
                    getStudyAnalysisReport();
                } else if (dateType == 2) {
                    dateType = 1;
                    // Same offset as the popup: a chart week of 0 becomes "1".
                    week = (comboChartBean.getWeek() + 1) + "";
                    season = "";
                    month = "";
                    selectDate.setText(year + "年 第" + week + "周");
                    getStudyAnalysisReport();
                }
            } else if (message.getColumnChartBean() != null) {
                ColumnChartBean columnChartBean = message.getColumnChartBean();
                if (dateType == 4) {
                    dateType = 3;
                    season = columnChartBean.getSeason() + "";
                    month = "";
                    week = "";
                    selectDate.setText(year + "年 第" + season + "季度");
                    getStudyAnalysisReport();
                } else if (dateType == 3) {
                    dateType = 2;
                    month = columnChartBean.getMonth() + "";
                    season = "";
                    week = "";
                    selectDate.setText(year + "年 " + month + "月");
                    getStudyAnalysisReport();
                } else if (dateType == 2) {
                    dateType = 1;
                    week = (columnChartBean.getWeek() + 1) + "";
                    season = "";
                    month = "";
                    selectDate.setText(year + "年 第" + week + "周");
                    getStudyAnalysisReport();
                }
            }
        }
    }
}
