/*
 * Shows a study report for a class or student over one period (week, month, season or year) chosen
 * by dateType. Period, class, user and label values arrive as intent extras. initViews labels the
 * date button and title, then getHomeworkReport requests the report through GetStudyReportEntry
 * under a progress dialog. onGetReportFinish fills three summary boxes and replaces three chart
 * fragments with the returned data. Picking a new period from the date popup rewrites the period
 * fields and requests the report again, which replaces the summaries and charts.
 */
package com.cyrevel.wisdom.cloud;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.StudyRecordSelectDatePopuWindow;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.StudyRecordDateBean;
import com.cyrevel.wisdom.bean.StudyRptDetailBean;
import com.cyrevel.wisdom.entry.GetStudyReportEntry;
import com.cyrevel.wisdom.fragment.StudyRptDurationChartFragment;
import com.cyrevel.wisdom.fragment.StudyRptLineChartFragment;
import com.cyrevel.wisdom.fragment.StudyRptPieChartFragment;

import java.util.ArrayList;

public class StudyReportActivity extends BaseActivity implements View.OnClickListener, GetStudyReportEntry.GetStudyReportListener,
        StudyRecordSelectDatePopuWindow.StudyRecordSelectDateListener {

    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.left_title)
    TextView leftTitle;
    @BindView(R.id.center_text)
    TextView centerText;
    @BindView(R.id.center_title)
    TextView centerTitle;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_title)
    TextView rightTitle;

    private GetStudyReportEntry getStudyReportEntry;
    private StudyRptDetailBean studyRptDetailBean;

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.select_date_button)
    TextView selectDate;
    /**
     * Period fields are sent as strings; after a popup choice only those for the current dateType
     * hold values and the rest are empty.
     */
    private String year = "";
    private String season = "";
    private String month = "";
    private String week = "";
    private String classId = "";
    private String userId = "";
    private String className = "";
    private String studentName = "";
    /**
     * 1 week, 2 month, 3 season, 4 year; the default -1 leaves the date button text unset.
     */
    private int dateType = -1;

    @BindView(R.id.title)
    TextView title;

    private StudyRecordSelectDatePopuWindow popuWindow;

    private StudyRptLineChartFragment studyRptLineChartFragment;
    private StudyRptDurationChartFragment studyRptDurationChartFragment;
    private StudyRptPieChartFragment studyRptPieChartFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_report_layout);
        ButterKnife.bind(this);
        getBundleExtras();
        initViews();
        bindClick();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("year")) {
            year = bundle.getString("year");
        }
        if (bundle != null && bundle.containsKey("season")) {
            season = bundle.getString("season");
        }
        if (bundle != null && bundle.containsKey("month")) {
            month = bundle.getString("month");
        }
        if (bundle != null && bundle.containsKey("week")) {
            week = bundle.getString("week");
        }
        if (bundle != null && bundle.containsKey("classId")) {
            classId = bundle.getString("classId");
        }
        if (bundle != null && bundle.containsKey("userId")) {
            // Only userId is read with an explicit empty-string default.
            userId = bundle.getString("userId", "");
        }
        if (bundle != null && bundle.containsKey("dateType")) {
            dateType = bundle.getInt("dateType");
        }
        if (bundle != null && bundle.containsKey("className")) {
            className = bundle.getString("className");
        }
        if (bundle != null && bundle.containsKey("studentName")) {
            studentName = bundle.getString("studentName");
        }
    }

    private void initViews() {
        if (dateType == 1) {
            selectDate.setText(year + "年 第" + week + "周");
        } else if (dateType == 2) {
            selectDate.setText(year + "年 " + month + "月");
        } else if (dateType == 3) {
            selectDate.setText(year + "年 第" + season + "季度");
        } else if (dateType == 4) {
            selectDate.setText(year + "年");
        }
        popuWindow = new StudyRecordSelectDatePopuWindow(this, this);
        // Teachers see the class name, else the student name, else the default report title; other
        // users always see the default title.
        if (getUserModule().getUserType().equals("teacher")) {
            if (!TextUtils.isEmpty(className)) {
                title.setText(className);
            } else if (!TextUtils.isEmpty(studentName)) {
                title.setText(studentName);
            } else {
                title.setText("学习报告");
            }
        } else {
            title.setText("学习报告");
        }
        leftTitle.setText("自学时长");
        centerTitle.setText("自学课程");
        rightTitle.setText("兴趣爱好");
        getHomeworkReport();
    }

    private void getHomeworkReport() {
        // The entry is created once and reused for every later date change.
        if (getStudyReportEntry == null) {
            getStudyReportEntry = new GetStudyReportEntry(this, this);
        }
        // The dialog is dismissed in onGetReportFinish whatever the result code.
        showProgressDialog(this, "正在加载数据,请稍后...");
        getStudyReportEntry.getStudyReport(classId, userId, year, season, month, week);
    }

    @Override
    public void onGetReportFinish(String code, String message, StudyRptDetailBean bean) {
        dismissProgressDialog();
        // Code 0 is success; a success with a null bean leaves the screen as it was and shows no
        // message.
        if (code.equals("0")) {
            if (bean != null) {
                studyRptDetailBean = bean;
                // Summaries are filled before the charts, and each chart fragment replaces the one
                // from the previous load in its container.
                initReportData();
                showLineChartFragment();
                showAverageChartFragment();
                showPieChartFragment();
            }
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    private void initReportData() {
        long duration = studyRptDetailBean.getTotalStat().getDuration();
        String text1 = CommonUtils.getSelfStudyDuration(duration);
        String text1Number = CommonUtils.getSelfStudyDurationNumber(duration);
        SpannableStringBuilder builder1 = new SpannableStringBuilder();
        builder1.append(text1);
        // Only the leading number is enlarged 1.5 times: the span covers the first
        // text1Number.length() characters of the full duration text.
        builder1.setSpan(new RelativeSizeSpan(1.5f), 0, text1Number.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        leftText.setText(builder1);

        SpannableStringBuilder builder2 = new SpannableStringBuilder();
        builder2.append(studyRptDetailBean.getTotalStat().getBookNum() + "个");
        // Example: a book count of 12 gives the text 12 followed by the unit, and the span over
        // characters 0 to 2 enlarges just the 12.
        builder2.setSpan(new RelativeSizeSpan(1.5f), 0, ("" + studyRptDetailBean.getTotalStat().getBookNum()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        centerText.setText(builder2);

        String hobby = studyRptDetailBean.getTotalStat().getHobby();
        // An empty or null hobby is replaced by a placeholder, and here the whole text is
        // enlarged.
        if (TextUtils.isEmpty(hobby)) {
            hobby = "暂无";
        }
        SpannableStringBuilder builder3 = new SpannableStringBuilder();
        builder3.append(hobby);
        builder3.setSpan(new RelativeSizeSpan(1.5f), 0, hobby.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        rightText.setText(builder3);
    }

    public void showLineChartFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The count list is passed through a raw ArrayList cast.
        studyRptLineChartFragment = StudyRptLineChartFragment.newInstance((ArrayList) studyRptDetailBean.getCountStat());
        fragmentTransaction.replace(R.id.fragment_container1, studyRptLineChartFragment);
        // commitAllowingStateLoss lets the replace go through even when the report arrives after
        // the activity state was saved, though that change may then not be restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showAverageChartFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        studyRptDurationChartFragment = StudyRptDurationChartFragment.newInstance(studyRptDetailBean.getTimeStat());
        fragmentTransaction.replace(R.id.fragment_container2, studyRptDurationChartFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void showPieChartFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        studyRptPieChartFragment = StudyRptPieChartFragment.newInstance(studyRptDetailBean.getPieChartBean());
        fragmentTransaction.replace(R.id.fragment_container3, studyRptPieChartFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        selectDate.setOnClickListener(this);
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
                if (popuWindow != null) {
                    popuWindow.showDateTypeSelected(view);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The entry is cancelled and released when the screen is destroyed.
        if (getStudyReportEntry != null) {
            getStudyReportEntry.cancelEntry();
            getStudyReportEntry = null;
        }
    }

    @Override
    public void onDateItemClick(StudyRecordDateBean item) {
        // Each branch sets dateType and year, fills only its own period field and empties the
        // others, so the request carries just the chosen period.
        if (item.getDateType() == 1) {//周的类型
            dateType = 1;
            year = "" + item.getYear();
            // The popup's week is shown and sent one higher: a week of 0 becomes week 1.
            week = "" + (item.getWeek() + 1);
            month = "";
            season = "";
            selectDate.setText(year + "年 第" + week + "周");
        } else if (item.getDateType() == 2) {//月的类型
            dateType = 2;
            year = "" + item.getYear();
            month = "" + item.getMonth();
            week = "";
            season = "";
            selectDate.setText(year + "年 " + month + "月");
        } else if (item.getDateType() == 3) {//季度的类型
            dateType = 3;
            year = "" + item.getYear();
            season = "" + item.getSeason();
            week = "";
            month = "";
            selectDate.setText(year + "年 第" + season + "季度");
        } else if (item.getDateType() == 4) {//年的类型
            dateType = 4;
            year = "" + item.getYear();
            week = "";
            month = "";
            season = "";
            selectDate.setText(year + "年");
        }
        // The report is requested again even when the item's type is outside 1 to 4, in which case
        // the period fields are unchanged.
        getHomeworkReport();
    }
}
