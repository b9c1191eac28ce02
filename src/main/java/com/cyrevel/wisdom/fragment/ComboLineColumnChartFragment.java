/*
 * Draws a combined chart from a list of ComboChartBean. Each bean gives one column with
 * finish-rate and correct-rate subcolumns in percent, and one point on a single cubic line of task
 * counts scaled into the same vertical range. onCreate reads the list from the "TaskList" argument
 * and sets numColumns to its size. initViews then computes numbersTab in generateLineValues before
 * generateData builds the chart, because generateLineData reads those heights. Touching a column
 * or a point posts an UpdateStudyRecordsEventMessage carrying the bean at that index.
 */
package com.cyrevel.wisdom.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ComboChartBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.event.UpdateStudyRecordsEventMessage;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.ComboLineColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.ComboLineColumnChartData;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.ComboLineColumnChartView;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：统计图，折线图+柱状图
 */
public class ComboLineColumnChartFragment extends BaseFragment {

    @BindView(R.id.combo_chart)
    ComboLineColumnChartView comboChart;

    private ComboLineColumnChartData data;

    /**
     * Must equal taskList.size() before any generate method runs, because each of them loops to
     * numColumns and indexes taskList; onCreate sets it from the argument list.
     */
    private int numColumns = 7;

    /**
     * Holds one row of line heights, one slot per column. generateLineValues sizes it again from
     * numColumns, which onCreate sets to the task count.
     */
    int[][] numbersTab = new int[1][numColumns];

    private boolean hasAxes = true;

    private boolean hasPoints = true;

    private boolean hasLines = true;

    private ValueShape shape = ValueShape.CIRCLE;

    private boolean isFilled = false;

    private boolean hasLabels = true;

    private boolean isCubic = true;

    /**
     * Factor that maps a task count onto the left axis scale: 80 divided by the largest count. It
     * stays 0.0 until a non-zero maximum is found.
     */
    private double axisYRightRatio = 0.0;

    /**
     * Largest task count, recomputed by generateLineValues and reused for the right-axis labels.
     */
    private int maxCount = 0;

    private ArrayList<ComboChartBean> taskList = new ArrayList<>();

    public static ComboLineColumnChartFragment newInstance(ArrayList<ComboChartBean> dataList) {
        ComboLineColumnChartFragment comboLineColumnChartFragment = new ComboLineColumnChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("TaskList", dataList);

        comboLineColumnChartFragment.setArguments(bundle);
        return comboLineColumnChartFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments() && getArguments().containsKey("TaskList")) {
            taskList = getArguments().getParcelableArrayList("TaskList");
            numColumns = taskList.size();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_combo_line_column_chart_layout, null, false);
        ButterKnife.bind(this, rootView);
        initViews();

        return rootView;
    }

    private void initViews() {
        comboChart.setZoomEnabled(false);

        comboChart.setOnValueTouchListener(new ComboLineColumnChartOnValueSelectListener() {
            @Override
            public void onColumnValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
                Log.v("test", "setOnValueTouchListener,i:" + columnIndex + ",i1:" + subcolumnIndex);
                // Columns are built in taskList order, so columnIndex is the bean's position in
                // the list.
                ComboChartBean comboChartBean = taskList.get(columnIndex);
                EventBus.getDefault().post(new UpdateStudyRecordsEventMessage(0, comboChartBean));
            }

            @Override
            public void onPointValueSelected(int lineIndex, int pointIndex, PointValue value) {
                // There is only one line, and its points follow taskList order, so pointIndex
                // rather than lineIndex selects the bean.
                ComboChartBean comboChartBean = taskList.get(pointIndex);
                EventBus.getDefault().post(new UpdateStudyRecordsEventMessage(0, comboChartBean));
            }

            @Override
            public void onValueDeselected() {
            }
        });
        // Must run before generateData, because generateLineData reads the numbersTab filled here.
        generateLineValues();
        generateData();
    }

    /**
     * Scales every count so that the largest one sits at 80 on the 0–120 left axis. Counts of 5,
     * 10 and 20 give a ratio of 80/20 = 4 and heights of 20, 40 and 80.
     */
    private void generateLineValues() {
        maxCount = 0;
        for (int i = 0; i < taskList.size(); ++i) {
            // For non-negative counts this yields the plain maximum: the first value seeds
            // maxCount, and each later value replaces it only if larger.
            if (maxCount == 0) {
                maxCount = taskList.get(i).getTaskCount();
            } else {
                maxCount = (maxCount >= taskList.get(i).getTaskCount()) ? maxCount : taskList.get(i).getTaskCount();
            }
        }

        // Avoids dividing by zero; if every count is 0, the ratio keeps its previous value, which
        // is 0.0 on the first call, and all points sit at 0.
        if (maxCount != 0) {
            axisYRightRatio = (80 / (double) maxCount);
        }

        numbersTab = new int[1][numColumns];
        for (int i = 0; i < numColumns; ++i) {
            // The cast truncates toward zero; a count of 3 with maxCount 7 gives 3 × 11.43 ≈
            // 34.28, which becomes 34.
            numbersTab[0][i] = (int) (taskList.get(i).getTaskCount() * (axisYRightRatio));
        }
    }

    //生成图形数据
    private void generateData() {
        // Columns and line share one vertical scale, which is why the line uses the scaled
        // numbersTab values instead of raw counts.
        data = new ComboLineColumnChartData(generateColumnData(), generateLineData());
        if (hasAxes) {
            //生成Xbottom轴坐标
            Axis axisX = new Axis();
            List<AxisValue> axisValues = new ArrayList<>();
            for (int i = 0; i < numColumns; i++) {
                // AxisValue i places each label under column i, using the bean's getxAxis text.
                axisValues.add(new AxisValue(i).setValue(i).setLabel(taskList.get(i).getxAxis()));
            }
            axisX.setValues(axisValues);
            axisX.setHasTiltedLabels(true); //激活*代表创建一个斜的轴方向（否则是水平方向）
            data.setAxisXBottom(axisX);

            //生成YLeft轴坐标
            Axis axisYLeft = new Axis();
            List<AxisValue> axisYLeftValues = new ArrayList<>();
            // Seven fixed ticks from 0 to 120 in steps of 20, labelled as percentages to match the
            // rates multiplied by 100 in generateColumnData.
            for (int i = 0; i < 7; ++i) {
                AxisValue axisValue = new AxisValue(i);
                int yValue = i * 20;
                axisYLeftValues.add(axisValue.setValue(yValue).setLabel(yValue + "%"));
            }
            axisYLeft.setValues(axisYLeftValues);
            data.setAxisYLeft(axisYLeft);

            //生成YRight轴坐标
            Axis axisYRight = new Axis();
            List<AxisValue> axisYRightValues = new ArrayList<>();
            for (int i = 0; i < 7; i++) {
                // Labels are counts in steps of a quarter of maxCount, each placed at its scaled
                // height so it lines up with the line points. With maxCount 20, labels 0, 5, …, 30
                // land at heights 0, 20, …, 120. Fractional steps truncate, so maxCount 7 gives
                // labels 0, 1, 3, 5, 7, 8, 10.
                int yValue = (int) (i * (maxCount / 4.0));
                AxisValue axisValue = new AxisValue(i);
                axisYRightValues.add(axisValue.setValue((int) (yValue * axisYRightRatio)).setLabel(yValue + "次"));
            }
            axisYRight.setValues(axisYRightValues);
            data.setAxisYRight(axisYRight);
        } else {
            data.setAxisXBottom(null);
        }

        comboChart.setComboLineColumnChartData(data);
    }

    //生成柱状图数据
    private ColumnChartData generateColumnData() {
        List<Column> columns = new ArrayList<>();
        List<SubcolumnValue> values;
        for (int i = 0; i < numColumns; ++i) {
            values = new ArrayList<>();
            // Rates are multiplied by 100 to fit the percent axis, so a rate of 0.75 is drawn at
            // 75; each column shows the finish rate and the correct rate side by side.
            values.add(new SubcolumnValue((float) taskList.get(i).getFinishRate() * 100, Color.parseColor("#9be49d")));
            values.add(new SubcolumnValue((float) taskList.get(i).getCorrectRate() * 100, Color.parseColor("#9ad4fb")));

            Column column = new Column(values);
            column.setHasLabels(hasLabels);
            column.setHasLabelsOnlyForSelected(false);
            columns.add(column);
        }

        return new ColumnChartData(columns);
    }

    //生成折线图数据
    private LineChartData generateLineData() {

        List<Line> lines = new ArrayList<>();
        // Builds exactly one line, so it always takes ChartUtils.COLORS[0] and reads row 0 of
        // numbersTab.
        for (int i = 0; i < 1; ++i) {

            List<PointValue> values = new ArrayList<PointValue>();
            for (int j = 0; j < numColumns; ++j) {
                // Each point's height is the scaled value, while its label shows the raw task
                // count.
                values.add(new PointValue(j, numbersTab[i][j]).setLabel(taskList.get(j).getTaskCount() + ""));
            }

            Line line = new Line(values);
            line.setColor(ChartUtils.COLORS[i]);
            line.setShape(shape);
            line.setCubic(isCubic);
            line.setFilled(isFilled);
            line.setHasLabels(hasLabels);
            line.setHasLines(hasLines);
            line.setHasPoints(hasPoints);
            lines.add(line);
        }

        LineChartData lineChartData = new LineChartData(lines);
        //折线数据的基值，这里设置负无穷，即无穷小
        lineChartData.setBaseValue(Float.NEGATIVE_INFINITY);
        return lineChartData;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
