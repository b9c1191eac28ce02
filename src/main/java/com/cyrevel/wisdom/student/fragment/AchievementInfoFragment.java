/*
 * Shows the details of one achievement level passed in through the arguments. The title, rank and
 * a progress bar are filled directly from that bean. Below them is a list of upgrade steps fetched
 * by achievement code through GetAchievementInfoListEntry. onGetAchievementInfoFinish merges the
 * upgrade lists of all returned info beans into one adapter list. Without a bean the header keeps
 * its layout defaults and no request is made.
 */
package com.cyrevel.wisdom.student.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonViewHolder;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.AchievementInfoBean;
import com.cyrevel.wisdom.bean.AchievementLevelBean;
import com.cyrevel.wisdom.bean.AchievementUpgradeBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetAchievementInfoListEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 成就详情：显示一项成就的当前等级进度，以及按成就编码查询到的各级升级条件。
 */
public class AchievementInfoFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener,
        GetAchievementInfoListEntry.GetAchievementInfoListListener {

    /**
     * Read in onCreate. It fills the header and lets UpgradeAdapter decide which steps are
     * reached; it may be null.
     */
    private AchievementLevelBean achievementLevelBean;
    private GetAchievementInfoListEntry getAchievementInfoListEntry;
    private UpgradeAdapter adapter;

    public static AchievementInfoFragment newInstance(AchievementLevelBean bean) {
        AchievementInfoFragment fragment = new AchievementInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("AchievementLevelBean", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("AchievementLevelBean")) {
            achievementLevelBean = bundle.getParcelable("AchievementLevelBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_achievement_info_layout, null, false);
        // Works with onTouch returning true: the root consumes every touch so none pass to views
        // beneath.
        view.setOnTouchListener(this);
        ImageView backArrow = (ImageView) view.findViewById(R.id.back_arrow);
        TextView title = (TextView) view.findViewById(R.id.achievement_title);
        TextView level = (TextView) view.findViewById(R.id.achievement_level);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.achievement_level_seek_bar);
        TextView progressText = (TextView) view.findViewById(R.id.progress_bar_text);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.achievement_recycler_view);
        backArrow.setOnClickListener(this);

        if (achievementLevelBean != null) {
            title.setText(achievementLevelBean.getAchieveTitle());
            level.setText("LV" + achievementLevelBean.getAchieveRank());
            // Progress runs from the level's initial value to its target value.
            progressBar.setMax(Math.max(0, achievementLevelBean.getTargetValue() - achievementLevelBean.getInitValue()));
            progressBar.setProgress(Math.max(0, achievementLevelBean.getCurrValue() - achievementLevelBean.getInitValue()));
            progressText.setText(achievementLevelBean.getCurrValue() + "/" + achievementLevelBean.getTargetValue());
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UpgradeAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        getAchievementInfoList();
        return view;
    }

    private void getAchievementInfoList() {
        // Without a bean there is no code to query, so the list stays empty and no dialog is
        // shown.
        if (achievementLevelBean == null) {
            return;
        }
        if (getAchievementInfoListEntry == null) {
            getAchievementInfoListEntry = new GetAchievementInfoListEntry(getActivity(), this);
        }
        showProgressDialog("正在加载数据，请稍后...");
        getAchievementInfoListEntry.getAchievementInfoList(achievementLevelBean.getAchieveCode());
    }

    @Override
    public void onGetAchievementInfoFinish(String resultCode, String message, List<AchievementInfoBean> infoList) {
        // Dismissed before the detached check, so a late reply still closes the dialog.
        dismissProgressDialog();
        if (getActivity() == null) {
            return;
        }
        if (resultCode.equals("0")) {
            List<AchievementUpgradeBean> upgradeList = new ArrayList<>();
            if (infoList != null) {
                for (AchievementInfoBean infoBean : infoList) {
                    // The steps of every info bean are appended in the order returned. Two beans
                    // with 2 and 3 steps give 5 rows.
                    upgradeList.addAll(infoBean.getUpgradeList());
                }
            }
            // Set even when the merged list is empty, so a success with no steps clears any
            // earlier rows.
            adapter.setData(upgradeList);
        } else {
            CommonUtils.showShortToast(getActivity(), message);
        }
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.back_arrow && getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getAchievementInfoListEntry != null) {
            getAchievementInfoListEntry.cancelEntry();
            getAchievementInfoListEntry = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * 一级升级条件：等级、说明与所需数值；已达到的等级标为已获得。
     */
    public class UpgradeAdapter extends RecycleCommonAdapter<AchievementUpgradeBean> {

        public UpgradeAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.adapter_achievement_upgrade_item;
        }

        @Override
        protected void bindData(RecycleCommonViewHolder holder, int position, AchievementUpgradeBean bean) {
            holder.getTextView(R.id.achievement_rank).setText("LV" + bean.getAchieveRank());
            holder.getTextView(R.id.achievement_remark).setText(bean.getRemark());
            // A step counts as reached when the current rank is at or above its rank. At LV2, the
            // LV1 and LV2 steps show 已获得 and the LV3 step shows its target value. With no bean, no
            // step is reached.
            boolean reached = achievementLevelBean != null && achievementLevelBean.getAchieveRank() >= bean.getAchieveRank();
            holder.getTextView(R.id.achievement_value).setText(reached ? "已获得" : bean.getTargetValue() + "");
        }
    }
}
