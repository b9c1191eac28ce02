/*
 * Shows completion counts grouped by star rating as five progress bars, each with a count label.
 * The bean arrives through the arguments under "HKRptStarChartBean" and is read in onCreate.
 * onCreateView binds the views and calls initViews, which groups the bars and runs generateData.
 * generateData gives every bar the same maximum, the largest of the five counts, so the bar
 * lengths can be compared. It then writes each count as text, formatted by
 * CommonUtils.dealBigNumber with the suffix "次".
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

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.HKRptStarChartBean;
import com.cyrevel.wisdom.cloud.R;

public class HkRptStarChartFragment extends BaseFragment {
    @BindView(R.id.progress1)
    ProgressBar progress1;
    @BindView(R.id.progress2)
    ProgressBar progress2;
    @BindView(R.id.progress3)
    ProgressBar progress3;
    @BindView(R.id.progress4)
    ProgressBar progress4;
    @BindView(R.id.progress5)
    ProgressBar progress5;

    @BindView(R.id.complete_times1)
    TextView completeTimes1;
    @BindView(R.id.complete_times2)
    TextView completeTimes2;
    @BindView(R.id.complete_times3)
    TextView completeTimes3;
    @BindView(R.id.complete_times4)
    TextView completeTimes4;
    @BindView(R.id.complete_times5)
    TextView completeTimes5;

    /**
     * Stays null when no argument was supplied, and generateData then throws on its first getter
     * call.
     */
    private HKRptStarChartBean starState;
    private ProgressBar[] progressBars;

    public static HkRptStarChartFragment newInstance(HKRptStarChartBean data) {
        HkRptStarChartFragment myFragment = new HkRptStarChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("HKRptStarChartBean", data);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("HKRptStarChartBean")) {
                starState = args.getParcelable("HKRptStarChartBean");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hk_rpt_star_chart_layout, null, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        // Has to be built after ButterKnife.bind, because before that the five fields are still
        // null.
        progressBars = new ProgressBar[]{progress1, progress2, progress3, progress4, progress5};
        generateData();
    }

    private void generateData() {
        // Example: noDo 2, star2 0, star3 4, star4 6 and star5 8 give a max of 8. The five-star
        // bar is then full and the unfinished bar is a quarter full.
        int maxPro = getMaxOfProgress();
        for (ProgressBar progressBar : progressBars) {
            progressBar.setMax(maxPro);
        }

        // The rows run from top to bottom: bar 1 shows five stars, bars 2 to 4 show four, three
        // and two stars, and bar 5 shows the unfinished count.
        progress1.setProgress(starState.getStar5());//五星
        completeTimes1.setText(CommonUtils.dealBigNumber(starState.getStar5()) + "次");
        progress2.setProgress(starState.getStar4());//四星
        completeTimes2.setText(CommonUtils.dealBigNumber(starState.getStar4()) + "次");
        progress3.setProgress(starState.getStar3());//三星
        completeTimes3.setText(CommonUtils.dealBigNumber(starState.getStar3()) + "次");
        progress4.setProgress(starState.getStar2());//两星
        completeTimes4.setText(CommonUtils.dealBigNumber(starState.getStar2()) + "次");
        progress5.setProgress(starState.getNoDo());//未完成
        completeTimes5.setText(CommonUtils.dealBigNumber(starState.getNoDo()) + "次");
    }

    /**
     * Scans the five counts starting from 0, so it returns 0 when every count is zero or negative.
     */
    public int getMaxOfProgress() {
        int[] data = new int[5];
        data[0] = starState.getNoDo();
        data[1] = starState.getStar2();
        data[2] = starState.getStar3();
        data[3] = starState.getStar4();
        data[4] = starState.getStar5();
        int max = 0;
        for (int a : data) {
            if (a >= max) {
                max = a;
            }
        }
        return max;
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }
}
