/*
 * Shows a pie chart of category counts from a bean passed in the fragment arguments, with three
 * tabs that switch between its total, kb and kw lists. onCreate reads the bean, and onCreateView
 * binds the views, draws the total list through initViews, then attaches the tab click handlers.
 * Each tab click restyles all three tabs so only the clicked one looks selected, and redraws the
 * pie through generateData. generateData writes percentage rates back into the list's beans,
 * builds one slice per item with a positive rate, and shows a center message when a non-empty
 * list's counts sum to zero.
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

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.PieChartBean;
import com.cyrevel.wisdom.bean.StudyRptPieChartBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.listener.PieChartOnValueSelectListener;
import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

public class StudyRptPieChartFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.pie_chart)
    PieChartView pieChart;

    /**
     * Chart data from the latest generateData call; every call replaces it.
     */
    private PieChartData data;

    @BindView(R.id.total_tab)
    TextView totalTab;
    @BindView(R.id.kb_tab)
    TextView kbTab;
    @BindView(R.id.kw_tab)
    TextView kwTab;

    private boolean hasLabels = true;
    private boolean hasLabelsOutside = true;
    /**
     * Both center flags are reset at the start of each generateData call and set only when a
     * non-empty list's counts sum to zero.
     */
    private boolean hasCenterCircle = false;
    private boolean hasCenterText1 = false;
    private boolean isExploded = false;
    private boolean hasLabelForSelected = false;

    private int pieState = 0;

    /**
     * Read by initViews and by every tab click, so newInstance must have supplied it.
     */
    private StudyRptPieChartBean studyRptPieChartBean;

    public StudyRptPieChartFragment() {
    }

    public static StudyRptPieChartFragment newInstance(StudyRptPieChartBean studyRptPieChartBean) {
        StudyRptPieChartFragment fragment = new StudyRptPieChartFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("StudyRptPieChartBean", studyRptPieChartBean);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("StudyRptPieChartBean")) {
                studyRptPieChartBean = arguments.getParcelable("StudyRptPieChartBean");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_rpt_pie_chart_layout, null, false);
        ButterKnife.bind(this, view);
        // bindClicks needs the tab fields bound above; initViews has already drawn the total list
        // as the initial selection.
        initViews();
        bindClicks();
        return view;
    }

    private void bindClicks() {
        totalTab.setOnClickListener(this);
        kbTab.setOnClickListener(this);
        kwTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case gives the clicked tab its select background with white text and the other two
        // their unselect backgrounds and own text colors, then draws the matching list.
        switch (view.getId()) {
            case R.id.total_tab:
                totalTab.setBackgroundResource(R.drawable.study_report_yellow_select_bg);
                totalTab.setTextColor(Color.parseColor("#ffffff"));
                kbTab.setBackgroundResource(R.drawable.study_report_red_unselect_bg);
                kbTab.setTextColor(Color.parseColor("#F87860"));
                kwTab.setBackgroundResource(R.drawable.study_report_blue_unselect_bg);
                kwTab.setTextColor(Color.parseColor("#84B4F0"));
                generateData(studyRptPieChartBean.getTotalList());
                break;
            case R.id.kb_tab:
                totalTab.setBackgroundResource(R.drawable.study_report_yellow_unselect_bg);
                totalTab.setTextColor(Color.parseColor("#F5A623"));
                kbTab.setBackgroundResource(R.drawable.study_report_red_select_bg);
                kbTab.setTextColor(Color.parseColor("#ffffff"));
                kwTab.setBackgroundResource(R.drawable.study_report_blue_unselect_bg);
                kwTab.setTextColor(Color.parseColor("#84B4F0"));
                generateData(studyRptPieChartBean.getKbList());
                break;
            case R.id.kw_tab:
                totalTab.setBackgroundResource(R.drawable.study_report_yellow_unselect_bg);
                totalTab.setTextColor(Color.parseColor("#F5A623"));
                kbTab.setBackgroundResource(R.drawable.study_report_red_unselect_bg);
                kbTab.setTextColor(Color.parseColor("#F87860"));
                kwTab.setBackgroundResource(R.drawable.study_report_blue_select_bg);
                kwTab.setTextColor(Color.parseColor("#ffffff"));
                generateData(studyRptPieChartBean.getKwList());
                break;
        }
    }

    private void initViews() {
        // Starts with the total tab selected, the same styling the total_tab case in onClick
        // applies.
        totalTab.setBackgroundResource(R.drawable.study_report_yellow_select_bg);
        totalTab.setTextColor(Color.parseColor("#ffffff"));
        kbTab.setBackgroundResource(R.drawable.study_report_red_unselect_bg);
        kbTab.setTextColor(Color.parseColor("#F87860"));
        kwTab.setBackgroundResource(R.drawable.study_report_blue_unselect_bg);
        kwTab.setTextColor(Color.parseColor("#84B4F0"));

        pieChart.setViewportCalculationEnabled(true);
        pieChart.setOnValueTouchListener(new PieChartOnValueSelectListener() {
            @Override
            public void onValueSelected(int arcIndex, SliceValue value) {

            }

            @Override
            public void onValueDeselected() {
            }
        });
        // Draws the total list to match the tab shown as selected above.
        generateData(studyRptPieChartBean.getTotalList());
    }

    private void generateData(List<PieChartBean> studyRptPieChartBeans) {
        hasCenterText1 = false;
        hasCenterCircle = false;
        // An empty list skips the percentage pass and leaves both center flags off, giving a pie
        // with no slices and no message.
        int size = studyRptPieChartBeans.size();
        if (size != 0) {
            int count = 0;
            for (int i = 0; i < size; i++) {
                count = count + studyRptPieChartBeans.get(i).getTypeNumber();
            }
            if (count != 0) {
                // The last item takes the remainder so the percentages add up to 100, unless its
                // count is zero
                int percentCount = 0;
                for (int i = 0; i < size; i++) {
                    if (i == size - 1 && studyRptPieChartBeans.get(i).getTypeNumber() > 0) {
                        // setPercentRate changes the beans inside studyRptPieChartBean's lists,
                        // and these rates drive the slice filter and labels below.
                        studyRptPieChartBeans.get(i).setPercentRate(100 - percentCount);
                    } else {
                        // Integer division floors each share: counts 1, 1, 1 give 33 and 33,
                        // leaving 34 for the last; counts 1, 2, 0 give 33, 66 and a floored 0 for
                        // the last, totalling 99.
                        int percent = studyRptPieChartBeans.get(i).getTypeNumber() * 100 / count;
                        percentCount = percentCount + percent;
                        studyRptPieChartBeans.get(i).setPercentRate(percent);
                    }
                }
            } else {
                // A zero total leaves every bean's percent rate as it was and turns on the center
                // circle and the no-data text.
                hasCenterText1 = true;
                hasCenterCircle = true;
            }
        }

        List<SliceValue> values = new ArrayList<>();

        // Only items with a positive rate get a slice; the slice value is the raw count, not the
        // rate, and the label is the type name followed by the rate and a percent sign.
        for (int i = 0; i < size; i++) {
            if (studyRptPieChartBeans.get(i).getPercentRate() > 0) {
                // Two fixed type names get fixed colors; any other name takes its color from
                // CommonUtils.getRandomColor().
                if (studyRptPieChartBeans.get(i).getTypeName().equals("课内")) {
                    values.add(new SliceValue(studyRptPieChartBeans.get(i).getTypeNumber(),
                            Color.parseColor("#FF8F6B")).setLabel(studyRptPieChartBeans.get(i).getTypeName() + studyRptPieChartBeans.get(i).getPercentRate() + "%"));
                } else if (studyRptPieChartBeans.get(i).getTypeName().equals("课外")) {
                    values.add(new SliceValue(studyRptPieChartBeans.get(i).getTypeNumber(),
                            Color.parseColor("#84B4F0")).setLabel(studyRptPieChartBeans.get(i).getTypeName() + studyRptPieChartBeans.get(i).getPercentRate() + "%"));
                } else {
                    values.add(new SliceValue(studyRptPieChartBeans.get(i).getTypeNumber(),
                            CommonUtils.getRandomColor()).setLabel(studyRptPieChartBeans.get(i).getTypeName() + studyRptPieChartBeans.get(i).getPercentRate() + "%"));
                }
            }
        }
        data = new PieChartData(values);
        data.setHasLabels(hasLabels);
        data.setHasLabelsOnlyForSelected(hasLabelForSelected);
        data.setHasLabelsOutside(hasLabelsOutside);
        data.setHasCenterCircle(hasCenterCircle);

        // Slice spacing of 24 is added only when isExploded is set.
        if (isExploded) {
            data.setSlicesSpacing(24);
        }

        if (hasCenterText1) {
            data.setCenterText1("学科偏好占比\n没有数据");
            // The normal_text_size dimension comes back in pixels and is converted to sp with the
            // screen's scaled density before it is used as the center text size.
            int textViewHeight = ChartUtils.px2sp(getResources().getDisplayMetrics().scaledDensity, (int) getResources().getDimension(R.dimen.normal_text_size));
            data.setCenterText1FontSize(textViewHeight);
        }

        pieChart.setPieChartData(data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
