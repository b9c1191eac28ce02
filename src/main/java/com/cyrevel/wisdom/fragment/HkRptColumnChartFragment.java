/*
 * Draws a column chart from a list of HKRptColumnChartBean. Each bean gives one column with a
 * total-count subcolumn and a finish-count subcolumn, plus a tilted x-axis label from getxAxis.
 * onCreate reads the list from the "dataList" argument and sets numColumns to its size.
 * onCreateView binds the chart, and initViews installs a touch listener and builds the chart data
 * once. The axis, label and zoom flags are fixed fields that are read only during that build.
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
import com.cyrevel.wisdom.bean.HKRptColumnChartBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.ColumnChartOnValueSelectListener;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.model.SubcolumnValue;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * 描述：统计报表柱状图Fragment
 */
public class HkRptColumnChartFragment extends BaseFragment {

    @BindView(R.id.column_chart)
    ColumnChartView columnChart;

    private ColumnChartData data;

    private boolean hasAxes = true;

    private boolean hasLabels = true;

    private boolean hasLabelForSelected = false;

    private boolean isZoomEnabled = false;

    /**
     * Must equal dataList.size() when generateData runs, because both of its loops index dataList
     * up to numColumns; onCreate sets it from the argument list.
     */
    private int numColumns = 7;

    private ArrayList<HKRptColumnChartBean> dataList = new ArrayList<>();

    public static HkRptColumnChartFragment newInstance(ArrayList<HKRptColumnChartBean> dataList) {
        HkRptColumnChartFragment columnChartFragment = new HkRptColumnChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("dataList", dataList);

        columnChartFragment.setArguments(bundle);
        return columnChartFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null != getArguments() && getArguments().containsKey("dataList")) {
            dataList = getArguments().getParcelableArrayList("dataList");
            numColumns = dataList.size();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hk_rpt_column_chart_layout, null, false);
        ButterKnife.bind(this, rootView);
        initViews();

        return rootView;
    }

    private void initViews() {
        columnChart.setZoomEnabled(isZoomEnabled);

        columnChart.setOnValueTouchListener(new ColumnChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int i, int i1, SubcolumnValue value) {
                // Columns are built in dataList order, so the touched column index i is the bean's
                // position in the list.
                HKRptColumnChartBean columnValueBean = dataList.get(i);
            }

            @Override
            public void onValueDeselected() {
            }
        });
        generateData();
    }

    private void generateData() {
        List<Column> columns = new ArrayList<>();
        List<SubcolumnValue> values;
        for (int i = 0; i < numColumns; ++i) {
            values = new ArrayList<>();
            // Raw counts are used with no scaling, so the y axis range follows the largest total
            // or finish count.
            values.add(new SubcolumnValue(dataList.get(i).getTotalCount(), Color.parseColor("#FFBD50")));
            values.add(new SubcolumnValue(dataList.get(i).getFinishCount(), Color.parseColor("#44ACF0")));

            Column column = new Column(values);
            column.setHasLabels(hasLabels);
            column.setHasLabelsOnlyForSelected(hasLabelForSelected);
            columns.add(column);
        }
        data = new ColumnChartData(columns);
        if (hasAxes) {
            Axis axisX = new Axis();
            // No values are set on axisY, so the chart chooses its own ticks from the data range;
            // setHasLines draws horizontal grid lines at those ticks.
            Axis axisY = new Axis().setHasLines(true);
            List<AxisValue> axisValues = new ArrayList<>();
            for (int i = 0; i < numColumns; i++) {
                AxisValue axisValue = new AxisValue(i);
                axisValues.add(axisValue.setValue(i).setLabel(dataList.get(i).getxAxis()));
            }
            axisX.setValues(axisValues);
            axisX.setHasTiltedLabels(true); //激活*代表创建一个斜的轴方向（否则是水平方向）
            axisX.setTextSize(8);
            axisX.setTextColor(Color.parseColor("#333333"));
            axisY.setTextSize(8);
            axisY.setTextColor(Color.parseColor("#333333"));
            data.setAxisXBottom(axisX);
            data.setAxisYLeft(axisY);
        } else {
            data.setAxisXBottom(null);
            data.setAxisYLeft(null);
        }
        columnChart.setColumnChartData(data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
