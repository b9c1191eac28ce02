/*
 * Draws four smoothed lines (Chinese, math, English and total counts) over one column per
 * STRptLineChartBean, using the hellocharts library. The bean list arrives in the arguments, and
 * onCreate sizes the value table to it. generateLineValues scales every count into numbersTab so
 * that the largest total maps to 80. generateData turns the table into lines and axes, with
 * left-axis labels showing unscaled counts at positions on the same scale as the points.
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
import com.cyrevel.wisdom.bean.STRptLineChartBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.LineChartView;

public class StRptLineChartFragment extends BaseFragment {

    @BindView(R.id.line_chart)
    LineChartView lineChart;

    private LineChartData data;
    private boolean hasAxes = true;
    private boolean hasLabels = false;
    private boolean hasLabelForSelected = false;
    private boolean isZoomEnabled = false;
    private int maxCount = 0;
    private double axisYRightRatio = 0;

    /**
     * Starts at 7, but onCreate sets it to dataList.size(); the loops below index dataList by
     * column, so the two must agree.
     */
    private int numColumns = 7;
    /**
     * Each row index also picks that line's colour from colors.
     */
    int[][] numbersTab = new int[4][numColumns];

    private List<STRptLineChartBean> dataList = new ArrayList<>();
    private int[] colors = new int[]{
            Color.parseColor("#44ACF0"),
            Color.parseColor("#F5A623"),
            Color.parseColor("#4EC740"),
            Color.parseColor("#F87860")
    };

    public StRptLineChartFragment() {
    }

    public static StRptLineChartFragment newInstance(ArrayList<STRptLineChartBean> dataList) {
        StRptLineChartFragment myFragment = new StRptLineChartFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("dataList", dataList);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null && arg.containsKey("dataList")) {
            dataList = arg.getParcelableArrayList("dataList");
            numColumns = dataList.size();
            numbersTab = new int[4][numColumns];
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_st_rpt_line_chart_layout, null, false);
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        lineChart.setZoomEnabled(isZoomEnabled);
        generateLineValues();
        generateData();
    }

    private void generateLineValues() {
        maxCount = 0;
        // For non-negative counts this ends as the largest total: with totals 0, 5, 3 the zero
        // start takes 5, then the comparison with 3 keeps 5.
        for (int j = 0; j < dataList.size(); j++) {
            if (maxCount == 0) {
                maxCount = dataList.get(j).getTotalCount();
            } else {
                maxCount = maxCount >= dataList.get(j).getTotalCount() ? maxCount : dataList.get(j).getTotalCount();
            }
        }

        // With an empty list or all totals zero, the ratio keeps its initial 0 and every point
        // lands at 0.
        if (maxCount != 0) {
            // For example, a largest total of 40 gives 2.0, so a math count of 13 is plotted at 26
            // and the total of 40 at 80.
            axisYRightRatio = (80.0 / maxCount);
        }

        // 四条折线：语文、数学、英语、总数
        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < numColumns; ++j) {
                if (i == 0) {
                    // The cast truncates, so scaled values lose any fractional part.
                    numbersTab[i][j] = (int) ((double) dataList.get(j).getChineseCount() * axisYRightRatio);
                } else if (i == 1) {
                    numbersTab[i][j] = (int) ((double) dataList.get(j).getMathCount() * axisYRightRatio);
                } else if (i == 2) {
                    numbersTab[i][j] = (int) ((double) dataList.get(j).getEnglishCount() * axisYRightRatio);
                } else if (i == 3) {
                    numbersTab[i][j] = (int) ((double) dataList.get(j).getTotalCount() * axisYRightRatio);
                }
            }
        }
    }


    private void generateData() {
        List<Line> lines = new ArrayList<Line>();
        for (int i = 0; i < 4; ++i) {
            List<PointValue> values = new ArrayList<PointValue>();
            for (int j = 0; j < numColumns; ++j) {
                values.add(new PointValue(j, numbersTab[i][j]));
            }

            Line line = new Line(values);
            line.setColor(colors[i]);
            line.setShape(ValueShape.CIRCLE);
            line.setCubic(true);
            line.setFilled(false);
            line.setHasLabels(hasLabels);
            line.setHasLines(true);
            line.setHasPoints(true);

            lines.add(line);
        }

        data = new LineChartData(lines);

        if (hasAxes) {
            Axis axisX = new Axis();
            ArrayList<AxisValue> axisX_values = new ArrayList<>();
            for (int i = 0; i < numColumns; ++i) {
                float xValue = i;
                // Each x label is the bean's own getxAxis text, placed at its column index.
                axisX_values.add(new AxisValue(i).setValue(xValue).setLabel(dataList.get(i).getxAxis()));
            }
            axisX.setValues(axisX_values);
            axisX.setHasTiltedLabels(true);
            axisX.setTextSize(8);
            axisX.setTextColor(Color.parseColor("#333333"));
            data.setAxisXBottom(axisX);

            Axis axisY = new Axis().setHasLines(true);

            ArrayList<AxisValue> axisY_values = new ArrayList<>();
            // Seven ticks at quarter steps of maxCount: with maxCount 40 the labels run 0, 10, …
            // 60 at heights 0, 20, … 120, so tick 4 sits level with the largest total at 80.
            for (int i = 0; i < 7; i++) {
                int count = (int) (i * ((double) maxCount / 4));
                AxisValue axisValue = new AxisValue(i);
                int scaledCount = (int) ((double) count * axisYRightRatio);
                // The label keeps the raw count with the 次 suffix, while the position uses the
                // scaled count.
                axisY_values.add(axisValue.setValue(scaledCount).setLabel(count + "次"));
            }

            axisY.setValues(axisY_values);

            axisY.setTextSize(8);
            axisY.setTextColor(Color.parseColor("#333333"));
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        // Hands the finished lines and axes to the chart view, which renders them.
        lineChart.setLineChartData(data);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
