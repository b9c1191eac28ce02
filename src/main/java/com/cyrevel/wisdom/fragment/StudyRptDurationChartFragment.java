/*
 * Shows four durations as progress bars with formatted text, scaled against each other. The bean
 * arrives through newInstance and is read back in onCreate. onCreateView binds the views and keeps
 * the unbinder, and initViews gathers the four bars into an array before generateData fills them.
 * generateData gives every bar the largest of the four durations as its maximum, so the longest
 * one draws full and the others in proportion. Values below 60 draw an empty bar but still show
 * their text. onDestroyView unbinds the views and drops the array.
 */
package com.cyrevel.wisdom.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.StudyRptTimesChartBean;
import com.cyrevel.wisdom.cloud.R;

public class StudyRptDurationChartFragment extends BaseFragment {

    @BindView(R.id.progress1)
    ProgressBar progress1;
    @BindView(R.id.duration_text1)
    TextView durationText1;
    @BindView(R.id.progress2)
    ProgressBar progress2;
    @BindView(R.id.duration_text2)
    TextView durationText2;
    @BindView(R.id.progress3)
    ProgressBar progress3;
    @BindView(R.id.duration_text3)
    TextView durationText3;
    @BindView(R.id.progress4)
    ProgressBar progress4;
    @BindView(R.id.duration_text4)
    TextView durationText4;

    /**
     * Null if the fragment was not created through newInstance. Both generateData and
     * getMaxOfProgress read it without a check.
     */
    private StudyRptTimesChartBean timeStat;

    /**
     * Returned by bind and released in onDestroyView.
     */
    private Unbinder unbinder;

    public static StudyRptDurationChartFragment newInstance(StudyRptTimesChartBean times) {
        StudyRptDurationChartFragment fragment = new StudyRptDurationChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("StudyRptTimesChartBean", times);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("StudyRptTimesChartBean")) {
            timeStat = bundle.getParcelable("StudyRptTimesChartBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_rpt_duration_chart_layout, null, false);
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * Built only after binding, because it copies the values of the bound fields. It is cleared in
     * onDestroyView.
     */
    private ProgressBar[] progressBars;

    private void initViews() {
        progressBars = new ProgressBar[]{progress1, progress2, progress3, progress4};
        generateData();
    }

    private void generateData() {
        // For example, durations 30, 120, 240 and 0 give a maximum of 240, and the bars then show
        // 0 (below 60), half, full and 0.
        int maxOfProgress = getMaxOfProgress();
        for (ProgressBar bar : progressBars) {
            // The maximum is set before any progress, because ProgressBar clamps progress to its
            // current maximum.
            bar.setMax(maxOfProgress);
        }


        if(timeStat.getSound() < 60){
            progress1.setProgress(0);
        }else {
            progress1.setProgress(timeStat.getSound());
        }
        // The text always shows the real value, even when the bar is held at 0.
        durationText1.setText(CommonUtils.formatStudyReportDateTime(timeStat.getSound()));

        if(timeStat.getMircoVideo() < 60){
            progress2.setProgress(0);
        }else {
            progress2.setProgress(timeStat.getMircoVideo());
        }
        durationText2.setText(CommonUtils.formatStudyReportDateTime(timeStat.getMircoVideo()));

        if(timeStat.geteBook() < 60){
            progress3.setProgress(0);
        }else {
            progress3.setProgress(timeStat.geteBook());
        }
        durationText3.setText(CommonUtils.formatStudyReportDateTime(timeStat.geteBook()));

        if(timeStat.getReading() < 60){
            progress4.setProgress(0);
        }else {
            progress4.setProgress(timeStat.getReading());
        }
        durationText4.setText(CommonUtils.formatStudyReportDateTime(timeStat.getReading()));
    }

    public int getMaxOfProgress() {
        int durations[] = new int[4];
        durations[0] = timeStat.getSound();
        durations[1] = timeStat.getMircoVideo();
        durations[2] = timeStat.geteBook();
        durations[3] = timeStat.getReading();
        // Starting at 0 means that all-zero or all-negative durations give a maximum of 0.
        int max = 0;
        for (int i : durations) {
            if (i >= max) {
                max = i;
            }
        }
        return max;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check skips unbinding when the view was never bound, and resetting the field
        // keeps a second destroy from unbinding again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        progressBars = null;
    }
}
