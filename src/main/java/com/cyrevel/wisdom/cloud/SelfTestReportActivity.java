/*
 * Shows a self-test report for one period. The class, user and period come from the launching
 * intent, the period button gets a label, and GetSelfTestReportEntry is asked for the report while
 * a progress dialog is shown. When the entry calls back with code "0" and a non-null bean, the
 * bean is stored, the three summary figures are filled, and three chart fragments are swapped into
 * their containers. Picking a new period in the popup overwrites the period fields, clears the
 * unused ones and sends the same request again. Destroying the screen cancels the entry.
 */
package com.cyrevel.wisdom.cloud;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.cyrevel.wisdom.bean.STRptDetailBean;
import com.cyrevel.wisdom.bean.StudyRecordDateBean;
import com.cyrevel.wisdom.entry.GetSelfTestReportEntry;
import com.cyrevel.wisdom.fragment.StRptAverageChartFragment;
import com.cyrevel.wisdom.fragment.StRptLineChartFragment;
import com.cyrevel.wisdom.fragment.StRptPieChartFragment;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 自测报告
 */
public class SelfTestReportActivity extends BaseActivity implements View.OnClickListener,
        GetSelfTestReportEntry.GetHomeworkReportListener, StudyRecordSelectDatePopuWindow.StudyRecordSelectDateListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;

    @BindView(R.id.select_date_button)
    TextView selectDate;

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

    @BindView(R.id.title)
    TextView title;

    private StudyRecordSelectDatePopuWindow popuWindow;

    /**
     * Values passed unchanged to the report request. Each stays "" unless the intent or a date
     * pick supplies it, and a pick clears the period fields its type does not use.
     */
    private String year = "",
            season = "",
            month = "",
            week = "",
            classId = "",
            userId = "",
            className = "", studentName = "";

    /**
     * Period type, as the button labels show: 1 is a week, 2 a month, 3 a season and 4 a whole
     * year. The default -1 matches no branch, so the date button text is left as the layout set
     * it.
     */
    private int dateType = -1;

    private STRptDetailBean stRptDetailBean;

    private GetSelfTestReportEntry getSelfTestReportEntry;


    private StRptLineChartFragment stRptLineChartFragment;
    private StRptAverageChartFragment stRptAverageChartFragment;
    private StRptPieChartFragment stRptPieChartFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_report_layout);
        ButterKnife.bind(this);
        // Extras must be read before initViews, because initViews uses dateType, the names and the
        // period fields to build the labels and the first request.
        getBundleExtras();
        initViews();
        bindClick();
    }

    /**
     * Each key is copied only if present, so absent keys keep the defaults ("" or -1). Only userId
     * uses the getString overload with a default, so a null stored under "userId" also becomes "".
     */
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

        // Teachers see the class name, or else the student name, as the title. Everyone else, and
        // a teacher with neither name, sees the fixed report title.
        if (getUserModule().getUserType().equals("teacher")) {
            if (!TextUtils.isEmpty(className)) {
                title.setText(className);
            } else if (!TextUtils.isEmpty(studentName)) {
                title.setText(studentName);
            } else {
                title.setText("自测报告");
            }
        } else {
            title.setText("自测报告");
        }

        leftTitle.setText("自测总数");
        centerTitle.setText("共练习");
        rightTitle.setText("平均正确率");


        // The first load starts here, at the end of onCreate, after all views are bound and
        // labelled.
        getSelfTestReport();
    }

    /**
     * The entry is created once and reused for every later period change. The dialog opened here
     * is closed in onGetReportFinish.
     */
    private void getSelfTestReport() {
        if (getSelfTestReportEntry == null) {
            getSelfTestReportEntry = new GetSelfTestReportEntry(this, this);
        }
        showProgressDialog(this, "正在加载数据,请稍后...");
        getSelfTestReportEntry.getSelfTestReport(classId, userId, year, season, month, week);
    }

    @Override
    public void onGetReportFinish(String resultCode, String errorMsg, STRptDetailBean stRptDetailBean) {
        // The dialog is dismissed whatever the outcome. Only code "0" counts as success; a success
        // with a null bean changes nothing on screen, and any other code shows errorMsg as a
        // toast.
        dismissProgressDialog();
        if (resultCode.equals("0")) {
            if (stRptDetailBean != null) {
                // Stored first because initReportData and the three show methods read their data
                // from this field, not from the parameter.
                this.stRptDetailBean = stRptDetailBean;
                initReportData();
                showLineChartFragment();
                showAverageChartFragment();
                showPieChartFragment();
            }
        } else {
            CommonUtils.showShortToast(this, errorMsg);
        }
    }

    private void initReportData() {

        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        // Each figure is the number followed by a unit character, with the span covering only the
        // digits. A testNum of 12 gives "12次", and only "12" is enlarged.
        stringBuilder.append(stRptDetailBean.getTotalStat().getTestNum() + "次");
        stringBuilder.setSpan(new RelativeSizeSpan(1.5f), 0, ("" + stRptDetailBean.getTotalStat().getTestNum()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 数字部分的字体大小是originSize*1.5
        leftText.setText(stringBuilder);

        SpannableStringBuilder stringBuilder2 = new SpannableStringBuilder();
        stringBuilder2.append(stRptDetailBean.getTotalStat().getItemNum() + "道");
        stringBuilder2.setSpan(new RelativeSizeSpan(1.5f), 0, ("" + stRptDetailBean.getTotalStat().getItemNum()).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 数字部分的字体大小是originSize*1.5
        centerText.setText(stringBuilder2);

        // The rate is truncated after scaling. An avgRate of 0.876 shows as 87%, not 88%.
        int percent = BigDecimal.valueOf(stRptDetailBean.getTotalStat().getAvgRate()).movePointRight(2).intValue();
        SpannableStringBuilder stringBuilder3 = new SpannableStringBuilder();
        // With a percent of 87, the text is "87%" and the span ends before the "%".
        stringBuilder3.append(percent + "%");
        stringBuilder3.setSpan(new RelativeSizeSpan(1.5f), 0, ("" + percent).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 数字部分的字体大小是originSize*1.5
        rightText.setText(stringBuilder3);

    }

    /**
     * 显示次数统计折线图
     */
    public void showLineChartFragment() {
        // Each call builds a new fragment and replaces whatever the container held, so reloading
        // for another period does not stack charts. commitAllowingStateLoss lets the commit go
        // through even if the callback arrives after the activity state was saved.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // The raw cast requires getCountStat to return an actual ArrayList; any other List type
        // throws ClassCastException here.
        stRptLineChartFragment = StRptLineChartFragment.newInstance((ArrayList) stRptDetailBean.getCountStat());
        fragmentTransaction.replace(R.id.fragment_container1, stRptLineChartFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 显示平均正确率图表
     */
    public void showAverageChartFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        stRptAverageChartFragment = StRptAverageChartFragment.newInstance(stRptDetailBean.getAvgRateStat());
        fragmentTransaction.replace(R.id.fragment_container2, stRptAverageChartFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * 显示答题情况饼状图
     */
    public void showPieChartFragment() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        stRptPieChartFragment = StRptPieChartFragment.newInstance(stRptDetailBean.getRatioStat());
        fragmentTransaction.replace(R.id.fragment_container3, stRptPieChartFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        // The back arrow closes the screen. The date button hands the tapped view to the popup to
        // show the period choices.
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.select_date_button:
                // popuWindow is created in initViews during onCreate, so this check only matters
                // if a click could come before that.
                if (popuWindow != null) {
                    popuWindow.showDateTypeSelected(v);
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

    /**
     * Must run after ButterKnife.bind, because both fields are null until then.
     */
    public void bindClick() {
        backArrow.setOnClickListener(this);
        selectDate.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still running through the entry and drops the reference, so a new
        // one would be created if needed.
        if (getSelfTestReportEntry != null) {
            getSelfTestReportEntry.cancelEntry();
            getSelfTestReportEntry = null;
        }
    }

    @Override
    public void onDateItemClick(StudyRecordDateBean studyRecordDateBean) {
        // Each branch sets dateType, takes the year, fills only the field of its own type and
        // blanks the other three, so a request never mixes periods. A pick of any other type keeps
        // the old period and only reloads.
        if (studyRecordDateBean.getDateType() == 1) {
            dateType = 1;
            year = studyRecordDateBean.getYear() + "";
            // The bean's week is raised by one, so a getWeek() of 0 is sent and shown as week "1".
            week = (studyRecordDateBean.getWeek() + 1) + "";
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

        //加载数据
        getSelfTestReport();
    }

}
