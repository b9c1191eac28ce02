/*
 * Shows a user's achievement levels in a three-column grid. onCreate reads the user id from the
 * arguments, and onCreateView builds the grid and requests the list through
 * GetUserAchievementListEntry. onGetAchievementFinish then stores the list and shows it. Tapping
 * an item hands the matching AchievementLevelBean to the host through AchievementListener. The
 * back arrow triggers the activity's back press, and onDestroyView cancels and drops the request
 * entry.
 */
package com.cyrevel.wisdom.student.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonViewHolder;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.AchievementLevelBean;
import com.cyrevel.wisdom.bean.UserScoreInfoBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetUserAchievementListEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 成就墙：列出一个用户的成就等级，点击一项打开该成就的详情。
 */
public class AchievementFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener,
        GetUserAchievementListEntry.GetUserAchievementListListener {

    private ImageView backArrow;
    private RecyclerView recyclerView;
    private AchievementAdapter adapter;
    private AchievementListener listener;
    private GetUserAchievementListEntry getUserAchievementListEntry;
    /**
     * Stays -1 when the arguments carry no UserId, and is then sent to the server as "-1".
     */
    private int userId = -1;
    /**
     * Holds the list the adapter shows, so a clicked position maps to the right bean. The success
     * callback replaces both together.
     */
    private List<AchievementLevelBean> achievementList = new ArrayList<>();

    /**
     * Implemented by the host. This fragment calls only onOpenAchievementInfoFragment.
     */
    public interface AchievementListener {
        void onOpenUserScoreListFragment(UserScoreInfoBean userScoreInfoBean);

        void onOpenAchievementFragment();

        void onOpenAchievementInfoFragment(AchievementLevelBean bean);
    }

    public static AchievementFragment newInstance(int userId) {
        AchievementFragment fragment = new AchievementFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("UserId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * May be left unset, in which case item taps do nothing.
     */
    public void setListener(AchievementListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("UserId")) {
            userId = bundle.getInt("UserId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_achievement_layout, null, false);
        // Works with onTouch returning true: the root consumes every touch, so none fall through
        // to views beneath this fragment.
        view.setOnTouchListener(this);
        backArrow = (ImageView) view.findViewById(R.id.back_arrow);
        recyclerView = (RecyclerView) view.findViewById(R.id.achievement_recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        adapter = new AchievementAdapter(getActivity());
        adapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (listener != null) {
                    // position indexes achievementList, which the success callback keeps equal to
                    // the adapter's data.
                    listener.onOpenAchievementInfoFragment(achievementList.get(position));
                }
            }
        });
        recyclerView.setAdapter(adapter);
        backArrow.setOnClickListener(this);
        // Runs every time the view is created. Because onDestroyView clears the entry, a recreated
        // view builds a new entry and reloads the list.
        getUserAchievementList();
        return view;
    }

    private void getUserAchievementList() {
        if (getUserAchievementListEntry == null) {
            getUserAchievementListEntry = new GetUserAchievementListEntry(getActivity(), this);
        }
        // Dismissed in onGetAchievementFinish before the detached check, so the dialog closes even
        // if the reply arrives late.
        showProgressDialog("正在加载数据，请稍后...");
        getUserAchievementListEntry.getUserAchievementList(userId + "");
    }

    @Override
    public void onGetAchievementFinish(String resultCode, String message, List<AchievementLevelBean> achievements) {
        dismissProgressDialog();
        // A reply that arrives after the fragment is detached does nothing beyond closing the
        // dialog.
        if (getActivity() == null) {
            return;
        }
        if (resultCode.equals("0")) {
            // A null list on success keeps the previous contents.
            if (achievements != null) {
                achievementList = achievements;
                adapter.setData(achievementList);
            }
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
        if (getUserAchievementListEntry != null) {
            getUserAchievementListEntry.cancelEntry();
            getUserAchievementListEntry = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * 一项成就：名称、等级与进度（当前值/目标值）。
     */
    public class AchievementAdapter extends RecycleCommonAdapter<AchievementLevelBean> {

        public AchievementAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.adapter_achievement_item;
        }

        @Override
        protected void bindData(RecycleCommonViewHolder holder, int position, AchievementLevelBean bean) {
            holder.getTextView(R.id.achievement_title).setText(bean.getAchieveTitle());
            // Rank 3 shows as LV3, and the value shows as current/target, for example 12/20.
            holder.getTextView(R.id.achievement_rank).setText("LV" + bean.getAchieveRank());
            holder.getTextView(R.id.achievement_value).setText(bean.getCurrValue() + "/" + bean.getTargetValue());
        }
    }
}
