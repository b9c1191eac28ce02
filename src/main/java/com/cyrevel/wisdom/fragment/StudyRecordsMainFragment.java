/*
 * Shows a report summary with three panels, for study, homework and self-test, filled from the
 * bean passed through newInstance, and forwards panel taps to a listener. onCreate reads the bean
 * from the arguments. onCreateView binds the text views and click handlers, then setReportData
 * writes each figure. A tap reaches onClick, which passes the view to onClickViewAnimal from
 * BaseFragment, and onViewClick maps each panel id to one listener callback. The listener is
 * optional and may be set at any time, because each of the three callbacks is guarded by a null
 * check.
 */
package com.cyrevel.wisdom.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.AnalysisReportHomeBean;
import com.cyrevel.wisdom.cloud.R;

import java.math.BigDecimal;

public class StudyRecordsMainFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.report_statistic_text11)
    TextView reportStatisticText11;
    @BindView(R.id.report_statistic_text111)
    TextView reportStatisticText111;
    @BindView(R.id.report_statistic_text12)
    TextView reportStatisticText12;
    @BindView(R.id.report_statistic_text13)
    TextView reportStatisticText13;
    @BindView(R.id.report_statistic_text21)
    TextView reportStatisticText21;
    @BindView(R.id.report_statistic_text22)
    TextView reportStatisticText22;
    @BindView(R.id.report_statistic_text23)
    TextView reportStatisticText23;
    @BindView(R.id.report_statistic_text31)
    TextView reportStatisticText31;
    @BindView(R.id.report_statistic_text32)
    TextView reportStatisticText32;
    @BindView(R.id.report_statistic_text33)
    TextView reportStatisticText33;

    /**
     * Null until setListener is called. Panel taps do nothing while it is null.
     */
    private StudyRecordsMainListener listener;
    /**
     * Must be non-null, and so must its study, homework and test parts, because setReportData
     * reads them all without checks.
     */
    private AnalysisReportHomeBean reportBean;

    public static StudyRecordsMainFragment newInstance(AnalysisReportHomeBean reportBean) {
        StudyRecordsMainFragment fragment = new StudyRecordsMainFragment();
        Bundle args = new Bundle();
        args.putParcelable("AnalysisReportHomeBean", reportBean);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(StudyRecordsMainListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("AnalysisReportHomeBean")) {
            reportBean = bundle.getParcelable("AnalysisReportHomeBean");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_records_main_layout_2, null, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * Bound to the three report panels. The tap itself is handed on to onClickViewAnimal.
     */
    @Override
    @OnClick({R.id.report_view1, R.id.report_view2, R.id.report_view3})
    public void onClick(View view) {
        onClickViewAnimal(view);
    }

    /**
     * Ids that are not listed fall through the switch and do nothing.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.report_view1:
                if (listener != null) {
                    listener.onStudyReportClick();
                }
                break;
            case R.id.report_view2:
                if (listener != null) {
                    listener.onHomeworkReportClick();
                }
                break;
            case R.id.report_view3:
                if (listener != null) {
                    listener.onSelfTestReportClick();
                }
                break;
        }
    }

    private void initViews() {
        setReportData();
    }


    private void setReportData() {

        // Indexes 0 and 1 are read, so the formatter must return at least two parts, and each part
        // goes to its own text view.
        String[] durationStr = CommonUtils.getSelfStudyDuration2(reportBean.getStudyData().getDuration());
        reportStatisticText11.setText(durationStr[0]);
        reportStatisticText111.setText(durationStr[1]);
        // Appending an empty string turns the number into text. Passing the int straight to
        // setText would make it look up a string resource with that id.
        reportStatisticText12.setText(reportBean.getStudyData().getBookNum() + "");
        String hobby = reportBean.getStudyData().getHobby();
        // A null or empty hobby shows the placeholder text instead of a blank.
        if (TextUtils.isEmpty(hobby)) {
            hobby = "暂无";
        }
        reportStatisticText13.setText(hobby);

        reportStatisticText21.setText(reportBean.getHmwkData().getFinishNum() + "");
        // The rate is a fraction, shown as a truncated percentage, e.g. 0.876 shows as 87.
        reportStatisticText22.setText(BigDecimal.valueOf(reportBean.getHmwkData().getFinishRate()).movePointRight(2).intValue() + "");
        reportStatisticText23.setText(reportBean.getHmwkData().getStar() + "");

        reportStatisticText31.setText(reportBean.getTestData().getTestNum() + "");
        reportStatisticText32.setText(reportBean.getTestData().getItemNum() + "");
        // The average rate is converted the same way. Shifting the decimal point in BigDecimal
        // avoids multiplying in floating point, and intValue drops the fraction, so 0.5 shows as
        // 50 and 0.999 as 99.
        reportStatisticText33.setText(BigDecimal.valueOf(reportBean.getTestData().getAvgRate()).movePointRight(2).intValue() + "");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * One callback for each of the three report panels.
     */
    public interface StudyRecordsMainListener {
        void onStudyReportClick();

        void onHomeworkReportClick();

        void onSelfTestReportClick();

    }
}
