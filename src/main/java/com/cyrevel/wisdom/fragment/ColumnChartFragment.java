/*
 * Draws one bar per ColumnChartBean and turns a tap on a bar into an event that carries that bean.
 * newInstance puts the list in the arguments; onCreate reads it back before onCreateView binds the
 * chart, turns off zoom, adds the tap listener and builds the data. Bar heights come from each
 * bean's count and the x-axis labels from its axis text, and the data is rebuilt each time the
 * view is created.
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
import com.cyrevel.wisdom.bean.ColumnChartBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.event.UpdateStudyRecordsEventMessage;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：统计图，柱状图（自测次数）。点击一根柱子时发出 UpdateStudyRecordsEventMessage，切换到下一级时间段。
 */
public class ColumnChartFragment extends BaseFragment {

    @BindView(R.id.column_chart)
    ColumnChartView columnChart;

    /**
     * Replaced in onCreate by the argument list; without arguments the chart is drawn empty.
     */
    private ArrayList<ColumnChartBean> selfList = new ArrayList<>();

    public static ColumnChartFragment newInstance(ArrayList<ColumnChartBean> dataList) {
        ColumnChartFragment fragment = new ColumnChartFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments so the list survives when the fragment is recreated, and onCreate
        // reads it back.
        bundle.putParcelableArrayList("SelfList", dataList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments() && getArguments().containsKey("SelfList")) {
            selfList = getArguments().getParcelableArrayList("SelfList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_column_chart_layout, null, false);
        // Must come before initViews, which uses columnChart.
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        // Zoom is off, so the bars stay at their fitted scale.
        columnChart.setZoomEnabled(false);
        // Column index i is position i in selfList.
        columnChart.setOnValueTouchListener(new ColumnChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int columnIndex, int subcolumnIndex, SubcolumnValue value) {
                EventBus.getDefault().post(new UpdateStudyRecordsEventMessage(0, selfList.get(columnIndex)));
            }

            @Override
            public void onValueDeselected() {
            }
        });
        generateData();
    }

    //生成图形数据
    private void generateData() {
        List<Column> columns = new ArrayList<>();
        List<AxisValue> axisValues = new ArrayList<>();
        // Each bean gives a column with a single subcolumn; three beans with counts 2, 5 and 0
        // give three labeled bars of those heights.
        for (int i = 0; i < selfList.size(); i++) {
            List<SubcolumnValue> values = new ArrayList<>();
            values.add(new SubcolumnValue(selfList.get(i).getCount(), Color.parseColor("#44ACF0")));
            Column column = new Column(values);
            // Prints the value above each bar.
            column.setHasLabels(true);
            columns.add(column);
            // AxisValue(i) puts the label under column i, since the columns sit at x positions 0
            // to n-1.
            axisValues.add(new AxisValue(i).setLabel(selfList.get(i).getxAxis()));
        }
        ColumnChartData data = new ColumnChartData(columns);
        Axis axisX = new Axis(axisValues);
        // Tilted so long labels fit under narrow bars.
        axisX.setHasTiltedLabels(true);
        axisX.setTextColor(Color.parseColor("#333333"));
        // Without given values, the Y axis generates its own ticks and draws grid lines across the
        // chart.
        Axis axisY = new Axis().setHasLines(true);
        axisY.setTextColor(Color.parseColor("#333333"));
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);
        columnChart.setColumnChartData(data);
    }
}
