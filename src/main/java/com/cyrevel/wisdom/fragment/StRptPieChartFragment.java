/*
 * Shows a pie chart of practice counts for three subjects, built from the bean passed through
 * newInstance. The bean travels in the arguments bundle and is read back in onCreate. onCreateView
 * binds the views and runs initViews, which sets the title and calls generateData. generateData
 * turns the counts into whole-number percentage labels and adds one slice per subject whose
 * percentage is non-zero. When every count is zero it instead shows an empty chart with a centre
 * circle and a no-data message.
 */
package com.cyrevel.wisdom.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.STRptPieChartBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

public class StRptPieChartFragment extends BaseFragment {

    @BindView(R.id.pie_chart)
    PieChartView pieChart;
    @BindView(com.airbnb.lottie.R.id.title)
    TextView title;

    /**
     * Holds the subject counts. It stays null if the fragment was not created through newInstance,
     * and generateData reads it without a null check.
     */
    private STRptPieChartBean ratioState;

    /**
     * Stores the bean under the same key that onCreate looks up, so the data comes back when the
     * fragment is recreated from its arguments.
     */
    public static StRptPieChartFragment newInstance(STRptPieChartBean bean) {
        StRptPieChartFragment fragment = new StRptPieChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("STRptPieChartBean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("STRptPieChartBean")) {
            ratioState = bundle.getParcelable("STRptPieChartBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, then binds the annotated fields so they are set before
        // initViews uses them.
        View view = inflater.inflate(R.layout.fragment_hk_rpt_pie_chart_layout, null, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {

        title.setText("各学科练习次数占比");
        pieChart.setViewportCalculationEnabled(true);
        pieChart.setOnValueTouchListener(new PieChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int arcIndex, SliceValue value) {
            }

            @Override
            public void onValueDeselected() {
            }
        });
        generateData();
    }

    /**
     * Display flags read by generateData. Only hasCenterCircle and hasCenterText ever change, and
     * only when every count is zero.
     */
    private boolean hasLabels = true;
    private boolean hasLabelsOutside = false;
    private boolean hasCenterCircle = false;
    private boolean hasCenterText = false;
    private boolean isExploded = false;
    private boolean hasLabelForSelected = false;
    private PieChartData data;
    /**
     * Percentages kept as fields. They stay 0 when the sum is zero, and that is what leaves the
     * slice list empty.
     */
    private int chineseRate = 0;
    private int mathRate = 0;
    private int englishRate = 0;

    private void generateData() {
        // Rates are whole percentages. For counts 1, 1, 1: sum is 3, Chinese is 33, maths is 33
        // and English is 100-33-33=34. English takes the rounding remainder (maths does when the
        // English count is 0), so the labels always add up to 100.
        int sum = ratioState.getChinese() + ratioState.getMaths() + ratioState.getEnglish();
        // A zero sum would divide by zero, so that case skips the rates and turns on the centre
        // circle and text instead.
        if (sum != 0) {
            chineseRate = ratioState.getChinese() * 100 / sum;
            mathRate = ratioState.getEnglish() == 0 ? 100 - chineseRate : ratioState.getMaths() * 100 / sum;
            englishRate = 100 - chineseRate - mathRate;
        } else {
            hasCenterCircle = true;
            hasCenterText = true;
        }

        // Slice values are the raw counts, so the chart sizes each slice from its count while the
        // label shows the rounded percentage.
        List<SliceValue> values = new ArrayList<>();
        // A subject whose truncated percentage is 0 gets no slice even when its count is non-zero.
        // Counts 1, 0, 200 give Chinese 1*100/201 = 0, so only English appears, labelled 100%.
        if (chineseRate != 0)
            values.add(new SliceValue(ratioState.getChinese(), Color.parseColor("#84B4F0")).setLabel("语文:" + chineseRate + "%"));
        if (mathRate != 0)
            values.add(new SliceValue(ratioState.getMaths(), Color.parseColor("#FF8A65")).setLabel("数学:" + mathRate + "%"));
        if (englishRate != 0)
            values.add(new SliceValue(ratioState.getEnglish(), Color.parseColor("#FFD287")).setLabel("英语:" + englishRate + "%"));

        data = new PieChartData(values);

        // Labels show on every slice, not only on the selected one, and sit inside the slices.
        data.setHasLabels(hasLabels);
        data.setHasLabelsOnlyForSelected(hasLabelForSelected);
        data.setHasLabelsOutside(hasLabelsOutside);
        data.setHasCenterCircle(hasCenterCircle);

        // Slice spacing is applied only when isExploded is set.
        if (isExploded) {
            data.setSlicesSpacing(24);
        }

        // Only the zero-sum branch sets hasCenterText, so the no-data message appears on a chart
        // that has no slices.
        if (hasCenterText) {
            data.setCenterText1("学科练习次数占比\n没有数据");
            // The size comes from a dimension in pixels and is converted to sp using the screen's
            // scaled density.
            data.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.normal_text_size)));
        }

        // Replaces whatever data the chart held. Each run of generateData builds a new
        // PieChartData.
        pieChart.setPieChartData(data);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
