/*
 * Shows three percentage bars for the Chinese, math and English rates held in an
 * STRptAverageChartBean passed through the arguments. onCreate reads the bean, and onCreateView
 * binds the views and writes each rate into its progress bar and label.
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

import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.STRptAverageChartBean;
import com.cyrevel.wisdom.cloud.R;

import java.math.BigDecimal;

public class StRptAverageChartFragment extends BaseFragment {

    @BindView(R.id.progress1)
    ProgressBar progress1;
    @BindView(R.id.correct_rate1)
    TextView correctRate1;
    @BindView(R.id.progress2)
    ProgressBar progress2;
    @BindView(R.id.correct_rate2)
    TextView correctRate2;
    @BindView(R.id.progress3)
    ProgressBar progress3;
    @BindView(R.id.correct_rate3)
    TextView correctRate3;
    /**
     * Stays null when the arguments do not contain the bean.
     */
    private STRptAverageChartBean averageState;

    public StRptAverageChartFragment() {
    }

    /**
     * The bean travels as a Parcelable under STRptAverageChartBean, the key onCreate reads.
     */
    public static StRptAverageChartFragment newInstance(STRptAverageChartBean averageState) {
        StRptAverageChartFragment myFragment = new StRptAverageChartFragment();
        Bundle args = new Bundle();
        args.putParcelable("STRptAverageChartBean", averageState);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        if (arg != null && arg.containsKey("STRptAverageChartBean")) {
            averageState = arg.getParcelable("STRptAverageChartBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout parameters from the container are not applied to the
        // root view.
        View rootView = inflater.inflate(R.layout.fragment_st_rpt_average_chart_layout, null, false);
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        generateData();
    }


    /**
     * Needs averageState set, which happens only when the bean was passed. Each rate is shifted
     * two decimal places and truncated toward zero: 0.756 becomes 75.6 and then 75, shown as 75%.
     */
    private void generateData() {
        int chineseRate = BigDecimal.valueOf(averageState.getChineseRate()).movePointRight(2).intValue();
        progress1.setProgress(chineseRate);
        correctRate1.setText(chineseRate + "%");
        int mathRate = BigDecimal.valueOf(averageState.getMathRate()).movePointRight(2).intValue();
        progress2.setProgress(mathRate);
        correctRate2.setText(mathRate + "%");
        int englishRate = BigDecimal.valueOf(averageState.getEnglishRate()).movePointRight(2).intValue();
        progress3.setProgress(englishRate);
        correctRate3.setText(englishRate + "%");
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
