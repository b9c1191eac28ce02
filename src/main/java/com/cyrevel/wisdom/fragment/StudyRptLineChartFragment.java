/*
 * Draws one smoothed line of study durations from a list of beans passed in the fragment
 * arguments. onCreate reads the list and sizes the column count and value table to it.
 * onCreateView binds the chart view and runs initViews, which must call generateLineValues before
 * generateData because generateData reads the scaled values, maxCount and the ratio it leaves
 * behind. Durations are scaled so the largest lands at 80 chart units. The left axis places its
 * duration ticks at the same scaled heights, so labels line up with points.
 */
package com.cyrevel.wisdom.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.StudyRptLineChartBean;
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

public class StudyRptLineChartFragment extends BaseFragment {
    @BindView(R.id.line_chart)
    LineChartView lineChart;
    private LineChartData data;
    private boolean hasAxes = true;
    private boolean hasLabels = false;
    private boolean hasLabelForSelected = false;
    private boolean isZoomEnabled = false;
    /**
     * Largest duration in dataList, recomputed by generateLineValues; its size picks which y-axis
     * tick scheme generateData builds.
     */
    private int maxCount = 0;
    /**
     * Chart units per duration unit, 80 / maxCount; left unchanged (0 on first use) when maxCount
     * is 0, so every point and tick then sits at 0.
     */
    private double axisYRightRatio = 0;

    private List<StudyRptLineChartBean> dataList;

    /**
     * The default of 7 is replaced by the list size in onCreate; only row 0 of numbersTab is ever
     * filled and drawn.
     */
    private int numColumns = 7;
    int[][] numbersTab = new int[4][numColumns];

    public StudyRptLineChartFragment() {
        dataList = new ArrayList<>();
    }

    public static StudyRptLineChartFragment newInstance(ArrayList<StudyRptLineChartBean> list) {
        StudyRptLineChartFragment fragment = new StudyRptLineChartFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelableArrayList("dataList", list);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("dataList")) {
                // Both generate methods index dataList up to numColumns, so numColumns must match
                // dataList.size() as set here.
                dataList = arguments.getParcelableArrayList("dataList");
                numColumns = dataList.size();
                numbersTab = new int[4][numColumns];
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_rpt_line_chart_layout, null, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        lineChart.setZoomEnabled(isZoomEnabled);
        generateLineValues();
        generateData();
    }

    private void generateLineValues() {
        maxCount = 0;
        // Keeps the larger of the running maximum and each duration; a running value of 0 is
        // simply replaced by the next duration.
        for (int i = 0; i < dataList.size(); i++) {
            if (maxCount == 0) {
                maxCount = dataList.get(i).getDuration();
            } else {
                maxCount = maxCount >= dataList.get(i).getDuration() ? maxCount : dataList.get(i).getDuration();
            }
        }
        // Scale durations so the largest value maps to 80 on the chart
        if (maxCount != 0) {
            axisYRightRatio = (double) 80 / maxCount;
        }

        // Example: durations 200 and 99 give maxCount 200, ratio 0.4 and plotted values 80 and 39,
        // since the int cast truncates 39.6.
        for (int j = 0; j < numColumns; j++) {
            numbersTab[0][j] = (int) (dataList.get(j).getDuration() * axisYRightRatio);
        }
    }


    private void generateData() {
        List<Line> lines = new ArrayList<Line>();

        // Runs once, turning row 0 of numbersTab into the single drawn line.
        for (int i = 0; i < 1; ++i) {

            List<PointValue> values = new ArrayList<PointValue>();
            for (int j = 0; j < numColumns; ++j) {
                values.add(new PointValue(j, numbersTab[i][j]));
            }

            Line line = new Line(values);
            line.setColor(Color.parseColor("#F5A623"));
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

            // One x tick per column, placed at the column index and labelled with that bean's
            // getxAxis text.
            List<AxisValue> axisValues = new ArrayList<AxisValue>();
            for (int i = 0; i < numColumns; ++i) {
                axisValues.add(new AxisValue(i).setValue(i).setLabel(dataList.get(i).getxAxis()));
            }

            axisX.setValues(axisValues);

            axisX.setHasTiltedLabels(true);
            axisX.setTextSize(8);
            axisX.setTextColor(Color.parseColor("#333333"));
            data.setAxisXBottom(axisX);


            Axis axisY = new Axis().setHasLines(true);

            List<AxisValue> values = new ArrayList<>();

            // Above an hour, seven ticks step by a quarter of maxCount and so run to 1.5 ×
            // maxCount; maxCount 8000 gives ticks 0, 2000 … 12000 at chart heights 0, 20 … 120.
            if (maxCount > 60 * 60) {
                for (int i = 0; i < 7; i++) {
                    int index = (int) (i * ((double) maxCount / 4));
                    String xText = CommonUtils.getSelfStudyDurationAbb(index);
                    values.add(new AxisValue(i).setValue((int) (index * axisYRightRatio)).setLabel(xText));
                }
            } else if (60 < maxCount && maxCount <= 60 * 60) {
                for (int i = 0; i < 6; i++) {
                    int index = i * 60 * 10;
                    String xText = CommonUtils.getSelfStudyDurationAbb(index);
                    values.add(new AxisValue(i).setValue((int) (index * axisYRightRatio)).setLabel(xText));
                }
            } else {
                for (int i = 0; i < 6; i++) {
                    int index = i * 10;
                    String xText = index + "秒";
                    values.add(new AxisValue(i).setValue((int) (index * axisYRightRatio)).setLabel(xText));
                }
            }

            axisY.setValues(values);
            axisY.setHasTiltedLabels(true);
            axisY.setTextSize(8);
            axisY.setTextColor(Color.parseColor("#333333"));
            data.setAxisYLeft(axisY);
        } else {
            // With axes turned off, both axes are cleared from the chart data.
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }

        lineChart.setLineChartData(data);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
