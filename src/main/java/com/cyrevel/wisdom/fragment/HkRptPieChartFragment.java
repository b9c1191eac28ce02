/*
 * Shows a pie chart of task counts grouped by task type. newInstance puts the bean list into the
 * fragment arguments, and onCreate reads it back. onCreateView inflates the layout, binds pieChart
 * through ButterKnife and calls initViews, which sets up the chart and then calls generateData.
 * generateData writes a whole-number percentage into each bean and builds one coloured, labelled
 * slice for each recognised type. It then hands the finished PieChartData to the view, so the
 * percentages stay stored in the shared list objects.
 */
package com.cyrevel.wisdom.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.HKRptPieChartBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

public class HkRptPieChartFragment extends BaseFragment {

    /**
     * Filled in by the generated binding class during ButterKnife.bind and set back to null when
     * it unbinds, so it can only be used between onCreateView and unbind.
     */
    @BindView(R.id.pie_chart)
    PieChartView pieChart;
    /**
     * Replaced with a new object on every generateData call and then passed to pieChart.
     */
    private PieChartData data;

    /**
     * These display flags are read only in generateData, where they are copied onto the chart
     * data.
     */
    private boolean hasLabels = true;
    private boolean hasLabelsOutside = false;
    private boolean hasCenterCircle = true;
    private boolean hasCenterText1 = true;

    private boolean isExploded = false;

    private boolean hasLabelForSelected = false;

    /**
     * Starts as an empty list, so generateData produces an empty chart when no "dataList" argument
     * was given.
     */
    private ArrayList<HKRptPieChartBean> dataList = new ArrayList<>();

    public HkRptPieChartFragment() {

    }

    /**
     * The key "dataList" has to match the one onCreate looks up. putParcelableArrayList needs the
     * beans to be Parcelable.
     */
    public static HkRptPieChartFragment newInstance(ArrayList<HKRptPieChartBean> dataList) {
        HkRptPieChartFragment myFragment = new HkRptPieChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("dataList", dataList);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("dataList")) {
                // Replaces the default empty list only when the argument is present.
                dataList = args.getParcelableArrayList("dataList");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hk_rpt_pie_chart_layout, null, false);
        // Has to run before initViews, because initViews and generateData use pieChart, which is
        // null until the binding sets it.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        pieChart.setViewportCalculationEnabled(true);
        pieChart.setOnValueTouchListener(new PieChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int i, SliceValue sliceValue) {

            }

            @Override
            public void onValueDeselected() {

            }
        });
        generateData();
    }


    /**
     * Makes two passes. The first computes percentages only when the list is not empty. The second
     * turns each bean with a recognised type into a slice.
     */
    private void generateData() {
        int listSize = dataList.size();
        int total = 0;
        //算出每一个百分比
        if (listSize != 0) {
            for (int i = 0; i < listSize; i++) {//算出所有的任务数和
                // The sum is an int and includes every entry, even those whose type later gets no
                // slice.
                total = total + dataList.get(i).getTaskNum();
            }
            // Earlier shares are truncated by integer division, and the last entry takes what is
            // left, so the shares add up to 100. Example: counts 1, 1, 1 give 33, 33 and 34. A last
            // entry with count 0 gets 0 instead.
            int beforePercent = 0;//前面已经加上了几次的百分百
            for (int i = 0; i < listSize; i++) {//最后一个补为100内的
                if (i == listSize - 1 && dataList.get(i).getTaskNum() > 0) {
                    int result = 100 - beforePercent;
                    dataList.get(i).setPercentRate(result);
                } else {
                    // When total is 0 (all counts zero), each share is 0 and nothing is divided.
                    // Example: counts 3 and 1 give total 4, so the first share is 3*100/4 = 75 and
                    // the last share is 100 - 75 = 25.
                    int result = total == 0 ? 0 : dataList.get(i).getTaskNum() * 100 / total;
                    beforePercent = beforePercent + result;
                    dataList.get(i).setPercentRate(result);
                }
            }
        }


        // Each slice is sized by its raw task count, and its label shows the stored percentage.
        // Types outside the twelve listed below get no slice, but they still count toward total
        // and the other percentages. A null task type throws a NullPointerException at equals.
        List values = new ArrayList<>();
        for (int i = 0; i < listSize; i++) {
            if (dataList.get(i).getTaskType().equals("口头练习")) {
                values.add(new SliceValue(dataList.get(i).getTaskNum(), Color.parseColor("#44acf0")).setLabel("口头练习:" + dataList.get(i).getPercentRate() + "%"));
            } else if (dataList.get(i).getTaskType().equals("书面练习")) {
                values.add(new SliceValue(dataList.get(i).getTaskNum(), Color.parseColor("#fb7e4b")).setLabel("书面练习:" + dataList.get(i).getPercentRate() + "%"));
            } else if (dataList.get(i).getTaskType().equals("综合训练")) {
                values.add(new SliceValue(dataList.get(i).getTaskNum(), Color.parseColor("#ff7575")).setLabel("综合训练:" + dataList.get(i).getPercentRate() + "%"));
            } else if (dataList.get(i).getTaskType().equals("词语专练")) {
                values.add(new SliceValue(dataList.get(i).getTaskNum(), Color.parseColor("#40d2b9")).setLabel("词语专练:" + dataList.get(i).getPercentRate() + "%"));
            } else if (dataList.get(i).getTaskType().equals("单词专练")) {
                values.add(new SliceValue(dataList.get(i).getTaskNum(), Color.parseColor("#8674ff")).setLabel("单词专练:" + dataList.get(i).getPercentRate() + "%"));
            } else if (dataList.get(i).getTaskType().equals("基础训练")) {
                values.add(new SliceValue(dataList.get(i).getTaskNum(), Color.parseColor("#aa62da")).setLabel("基础训练:" + dataList.get(i).getPercentRate() + "%"));
            } else if (dataList.get(i).getTaskType().equals("教材精练")) {
                values.add(new SliceValue(dataList.get(i).getTaskNum(), Color.parseColor("#92d2a9")).setLabel("教材精练:" + dataList.get(i).getPercentRate() + "%"));
            } else if (dataList.get(i).getTaskType().equals("口算训练")) {
                values.add(new SliceValue(dataList.get(i).getTaskNum(), Color.parseColor("#ffbd50")).setLabel("口算训练:" + dataList.get(i).getPercentRate() + "%"));
            } else if (dataList.get(i).getTaskType().equals("口语评测")) {
                values.add(new SliceValue(dataList.get(i).getTaskNum(), Color.parseColor("#74dc6c")).setLabel("口语评测:" + dataList.get(i).getPercentRate() + "%"));
            } else if (dataList.get(i).getTaskType().equals("拓展拔高")) {
                values.add(new SliceValue(dataList.get(i).getTaskNum(), Color.parseColor("#6fc4ff")).setLabel("拓展拔高:" + dataList.get(i).getPercentRate() + "%"));
            } else if (dataList.get(i).getTaskType().equals("提优测验")) {
                values.add(new SliceValue(dataList.get(i).getTaskNum(), Color.parseColor("#56bdcb")).setLabel("提优测验:" + dataList.get(i).getPercentRate() + "%"));
            } else if (dataList.get(i).getTaskType().equals("听力专练")) {
                values.add(new SliceValue(dataList.get(i).getTaskNum(), Color.parseColor("#d575ff")).setLabel("听力专练:" + dataList.get(i).getPercentRate() + "%"));
            }
        }
        data = new PieChartData(values);
        data.setHasLabels(hasLabels);
        // With hasLabelForSelected false, labels are drawn on every slice rather than only on the
        // touched one.
        data.setHasLabelsOnlyForSelected(hasLabelForSelected);
        data.setHasLabelsOutside(hasLabelsOutside);
        data.setHasCenterCircle(hasCenterCircle);


        if (isExploded) {
            data.setSlicesSpacing(24);
        }

        if (hasCenterText1) {
            data.setCenterText1("练习种类");
            // The normal_text_size dimension is read in pixels and converted to sp using the
            // screen's scaledDensity, because the chart expects the centre text size in sp.
            data.setCenterText1FontSize(ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity,
                    (int) getResources().getDimension(R.dimen.normal_text_size)));
        }

        // The chart shows nothing until this data object is set.
        pieChart.setPieChartData(data);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
