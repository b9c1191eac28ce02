/*
 * Hosts chart sections for a study-records bean by adding child fragments into fixed containers of
 * its layout. The bean comes in through newInstance and is read back in onCreate. onCreateView
 * binds the view and calls initViews, which checks each list in turn and passes only non-empty
 * task and self lists to their show methods. The study list always goes to showPieFragment, as an
 * empty list when it is missing.
 */
package com.cyrevel.wisdom.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ChartListBean;
import com.cyrevel.wisdom.bean.ColumnChartBean;
import com.cyrevel.wisdom.bean.ComboChartBean;
import com.cyrevel.wisdom.bean.PieChartBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

public class StudyRecordsFragment extends BaseFragment {

    /**
     * Stays null without newInstance arguments, and initViews uses it without a check.
     */
    private ChartListBean chartListBean;
    private ColumnChartFragment columnFragment;
    private ComboLineColumnChartFragment comboFragment;

    public static StudyRecordsFragment newInstance(ChartListBean chartBean) {
        StudyRecordsFragment fragment = new StudyRecordsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ChartListBean", chartBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("ChartListBean")) {
            chartListBean = bundle.getParcelable("ChartListBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_study_records_layout, null, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    /**
     * Each section is independent: an empty or missing task or self list just leaves that
     * container without a child fragment.
     */
    private void initViews() {
        if (chartListBean.getTaskList() != null && chartListBean.getTaskList().size() != 0)
            showComboFragment(chartListBean.getTaskList());

        if (chartListBean.getSelfList() != null && chartListBean.getSelfList().size() != 0)
            showColumnFragment(chartListBean.getSelfList());

        if (chartListBean.getStudyList() != null && chartListBean.getStudyList().size() != 0)
            showPieFragment(chartListBean.getStudyList());
        else
            showPieFragment(new ArrayList<PieChartBean>());

    }

    public void showPieFragment(List<PieChartBean> countList) {
    }

    //switch to Task fragment
    public void showComboFragment(List<ComboChartBean> taskList) {
        // Uses the child fragment manager, so the chart fragment is managed as part of this
        // fragment.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The raw cast needs the list to be an ArrayList; any other List implementation throws
        // ClassCastException here.
        comboFragment = ComboLineColumnChartFragment.newInstance((ArrayList) taskList);
        // Uses add rather than replace, so calling this twice puts a second chart into the same
        // container, and the field keeps only the latest one.
        transaction.add(R.id.combo_chart_fragment, comboFragment);
        // commitAllowingStateLoss lets this run even after state was saved, with the cost that the
        // transaction may not be restored.
        transaction.commitAllowingStateLoss();
    }

    public void showColumnFragment(List<ColumnChartBean> selfList) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The self list has the same ArrayList requirement as the task list.
        columnFragment = ColumnChartFragment.newInstance((ArrayList) selfList);
        transaction.add(R.id.column_chart_fragment, columnFragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
