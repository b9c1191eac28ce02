/*
 * Shows a practice report for one period (week, month, quarter or year), for a class, a student or
 * the signed-in student. Period and filter values arrive as intent extras; initViews labels the
 * date button and titles, then getHomeworkReport starts a request with a progress dialog. The
 * onGetReportFinish callback stores the bean, fills the three summary cells and the five stars,
 * and swaps chart fragments into three containers. A pick in the date popup resets the period
 * fields, relabels the button and reloads through the same path, and onDestroy cancels the entry.
 */
package com.cyrevel.wisdom.cloud;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.HKRptDetailBean;
import com.cyrevel.wisdom.bean.StudyRecordDateBean;
import com.cyrevel.wisdom.entry.GetHomeworkReportEntry;
import com.cyrevel.wisdom.fragment.HkRptColumnChartFragment;
import com.cyrevel.wisdom.fragment.HkRptPieChartFragment;
import com.cyrevel.wisdom.fragment.HkRptStarChartFragment;

import java.math.BigDecimal;
import java.util.ArrayList;

/*
* 随堂练报告
* 1、老师看班级和学生的随堂练报告
* 2、学生看自己的随堂练报告
* */
public class HomeworkReportActivity extends BaseActivity implements View.OnClickListener, GetHomeworkReportEntry.GetHomeworkReportListener, StudyRecordSelectDatePopuWindow.StudyRecordSelectDateListener {
    /**
     * Set only by a successful callback with a non-null bean; initReportData and the three show
     * methods read it, so they must run after it is assigned.
     */
    private HKRptDetailBean hkRptDetailBean;
    private HkRptColumnChartFragment hkRptColumnChartFragment;
    private HkRptStarChartFragment hkRptStarChartFragment;
    private HkRptPieChartFragment hkRptPieChartFragment;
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

    @BindView(R.id.star_view)
    AutoLinearLayout starView;
    @BindView(R.id.star1)
    ImageView star1;
    @BindView(R.id.star2)
    ImageView star2;
    @BindView(R.id.star3)
    ImageView star3;
    @BindView(R.id.star4)
    ImageView star4;
    @BindView(R.id.star5)
    ImageView star5;

    /**
     * Created in initViews and listens through this activity, so a chosen period comes back in
     * onDateItemClick.
     */
    private StudyRecordSelectDatePopuWindow popuWindow;
    /**
     * All four period strings go to the request together; after a popup pick only year and the
     * unit matching dateType are non-empty, the others being reset to "".
     */
    private String year = "";
    private String season = "";
    private String month = "";
    private String week = "";
    private GetHomeworkReportEntry getHomeworkReportEntry;
    private String classId = "";
    private String userId = "";
    private String className = "";
    private String studentName = "";
    /**
     * Stays -1 if the extra is absent, and then initViews leaves the date button with the layout's
     * text.
     */
    private int dateType = -1;// 1:周 2:月 3:季度 4:年

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_report_layout);
        // Binding must come before initViews, which writes to the bound view fields.
        ButterKnife.bind(this);
        getBundleExtras();
        initViews();
        bindClick();
    }

    /**
     * Each value is read only when its key is present, so missing keys keep the field defaults (""
     * or -1).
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
        // Builds the button label from the current period, e.g. dateType 2 with month "3" gives
        // year + "年 3月"; only values 1 to 4 change it.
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
        // Teachers see the class name first, then the student name, then the generic title; every
        // other user type gets the generic title.
        if (getUserModule().getUserType().equals("teacher")) {
            if (!TextUtils.isEmpty(className)) {
                title.setText(className);
            } else if (!TextUtils.isEmpty(studentName)) {
                title.setText(studentName);
            } else {
                title.setText("随堂练报告");
            }
        } else {
            title.setText("随堂练报告");
        }
        leftTitle.setText("完成次数/总次数");
        centerTitle.setText("完成率");
        rightTitle.setText("练习质量");
        // The right-hand cell shows the star row in place of text, which initReportData fills.
        starView.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.GONE);

        // The first load starts during onCreate, with the values read from the extras.
        getHomeworkReport();
    }

    private void getHomeworkReport() {
        // The entry is built once and reused for every reload; onDestroy nulls it, so a later call
        // would build a new one.
        if (getHomeworkReportEntry == null)
            getHomeworkReportEntry = new GetHomeworkReportEntry(this, this);
        // The dialog is dismissed at the start of onGetReportFinish, whatever the result code.
        showProgressDialog(this, "正在加载数据,请稍后...");
        getHomeworkReportEntry.getHomeworkReport(classId, userId, year, season, month, week);
    }

    @Override
    public void onGetReportFinish(String code, String msg, HKRptDetailBean bean) {
        dismissProgressDialog();
        // Only code "0" updates the screen; any other code shows msg as a toast, and code "0" with
        // a null bean changes nothing, so the previous report stays visible.
        if (code.equals("0")) {
            if (bean != null) {
                hkRptDetailBean = bean;

                initReportData();
                showColumnChartFragment();
                showStarChartFragment();
                showPieChartFragment();

            }
        } else {
            CommonUtils.showShortToast(this, msg);
        }
    }

    private void initReportData() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Shows finished over total, e.g. 3 and 5 give "3/5", with the whole string drawn at 1.5
        // times size.
        builder.append(hkRptDetailBean.getTotalStat().getFinishNum() + "/" + hkRptDetailBean.getTotalStat().getTotalNum());
        builder.setSpan(new RelativeSizeSpan(1.5f), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        leftText.setText(builder);

        // The percentage is truncated rather than rounded, e.g. 0.876 → "87".
        String rate = BigDecimal.valueOf(hkRptDetailBean.getTotalStat().getFinishRate()).movePointRight(2).intValue()+"";

        builder = new SpannableStringBuilder();
        builder.append(rate+"%");
        // The span ends at rate.length(), so only the digits are enlarged and the "%" keeps normal
        // size, e.g. "87%" spans 0 to 2.
        builder.setSpan(new RelativeSizeSpan(1.5f), 0, rate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        centerText.setText(builder);

        // Levels 0 to 5 light that many stars from the left; any other value leaves the stars as
        // they were.
        int level = hkRptDetailBean.getTotalStat().getStar();
        if (level == 0) {
            this.star1.setImageResource(R.drawable.homework_star_unselect);
            this.star2.setImageResource(R.drawable.homework_star_unselect);
            this.star3.setImageResource(R.drawable.homework_star_unselect);
            this.star4.setImageResource(R.drawable.homework_star_unselect);
            this.star5.setImageResource(R.drawable.homework_star_unselect);
        } else if (level == 1) {
            this.star1.setImageResource(R.drawable.homework_star_select);
            this.star2.setImageResource(R.drawable.homework_star_unselect);
            this.star3.setImageResource(R.drawable.homework_star_unselect);
            this.star4.setImageResource(R.drawable.homework_star_unselect);
            this.star5.setImageResource(R.drawable.homework_star_unselect);
        } else if (level == 2) {
            this.star1.setImageResource(R.drawable.homework_star_select);
            this.star2.setImageResource(R.drawable.homework_star_select);
            this.star3.setImageResource(R.drawable.homework_star_unselect);
            this.star4.setImageResource(R.drawable.homework_star_unselect);
            this.star5.setImageResource(R.drawable.homework_star_unselect);
        } else if (level == 3) {
            this.star1.setImageResource(R.drawable.homework_star_select);
            this.star2.setImageResource(R.drawable.homework_star_select);
            this.star3.setImageResource(R.drawable.homework_star_select);
            this.star4.setImageResource(R.drawable.homework_star_unselect);
            this.star5.setImageResource(R.drawable.homework_star_unselect);
        } else if (level == 4) {
            this.star1.setImageResource(R.drawable.homework_star_select);
            this.star2.setImageResource(R.drawable.homework_star_select);
            this.star3.setImageResource(R.drawable.homework_star_select);
            this.star4.setImageResource(R.drawable.homework_star_select);
            this.star5.setImageResource(R.drawable.homework_star_unselect);
        } else if (level == 5) {
            this.star1.setImageResource(R.drawable.homework_star_select);
            this.star2.setImageResource(R.drawable.homework_star_select);
            this.star3.setImageResource(R.drawable.homework_star_select);
            this.star4.setImageResource(R.drawable.homework_star_select);
            this.star5.setImageResource(R.drawable.homework_star_select);
        }
    }

    public void showColumnChartFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // Uses replace, so each successful load swaps out whatever fragment the container holds.
        FragmentTransaction ft = fm.beginTransaction();
        // The raw cast requires the bean's list to be an ArrayList at run time.
        hkRptColumnChartFragment = HkRptColumnChartFragment.newInstance((ArrayList) hkRptDetailBean.getCountStat());
        ft.replace(R.id.fragment_container1, hkRptColumnChartFragment);
        // commitAllowingStateLoss lets the swap go ahead even when the callback arrives after the
        // activity state was saved; such a change can be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }

    public void showStarChartFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The star statistics are passed as the bean returns them, without the ArrayList cast used
        // by the other two charts.
        hkRptStarChartFragment = HkRptStarChartFragment.newInstance(hkRptDetailBean.getStarStat());
        ft.replace(R.id.fragment_container2, hkRptStarChartFragment);
        ft.commitAllowingStateLoss();
    }

    public void showPieChartFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Fills the third container the same way, from the task statistics.
        hkRptPieChartFragment = HkRptPieChartFragment.newInstance((ArrayList) hkRptDetailBean.getTaskStat());
        ft.replace(R.id.fragment_container3, hkRptPieChartFragment);
        ft.commitAllowingStateLoss();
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
        // Back closes the screen; the date button opens the popup anchored on itself, and a pick
        // returns through onDateItemClick.
        switch (view.getId()) {
            case R.id.back_arrow:
                finish();
                break;

            case R.id.select_date_button:
                if (popuWindow != null) {
                    popuWindow.showDateTypeSelected(view);
                }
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
        // The entry is cancelled and released once the screen is destroyed.
        if (getHomeworkReportEntry != null) {
            getHomeworkReportEntry.cancelEntry();
            getHomeworkReportEntry = null;
        }
    }

    @Override
    public void onDateItemClick(StudyRecordDateBean dateBean) {
        // Each branch sets dateType and year, takes its own unit, blanks the other units and
        // relabels the button; a type outside 1 to 4 changes nothing but still reloads with the
        // old values.
        if (dateBean.getDateType() == 1) {
            dateType = 1;
            year = "" + dateBean.getYear();
            // The week value from the bean is shifted by one for display and for the request, e.g.
            // getWeek() 0 becomes "1".
            week = "" + (dateBean.getWeek() + 1);
            month = "";
            season = "";
            selectDate.setText(year + "年 第" + week + "周");
        } else if (dateBean.getDateType() == 2) {
            dateType = 2;
            year = "" + dateBean.getYear();
            month = "" + dateBean.getMonth();
            week = "";
            season = "";
            selectDate.setText(year + "年 " + month + "月");
        } else if (dateBean.getDateType() == 3) {
            dateType = 3;
            year = "" + dateBean.getYear();
            season = "" + dateBean.getSeason();
            week = "";
            month = "";
            selectDate.setText(year + "年 第" + season + "季度");
        } else if (dateBean.getDateType() == 4) {
            dateType = 4;
            year = "" + dateBean.getYear();
            week = "";
            month = "";
            season = "";
            selectDate.setText(year + "年");

        }
        // Reloads with the new period; onGetReportFinish then replaces the summary and all three
        // chart fragments.
        getHomeworkReport();
    }
}
