/*
 * Shows one user's score summary and a grid of their score records. newInstance packs a
 * UserScoreInfoBean into the fragment's arguments, and onCreate unpacks it. onCreateView then
 * binds views, fills the progress bar and level text from that bean, sets up a two-column grid and
 * starts a request through GetUserScoreListEntry. The entry calls back onGetScoreFinish, which
 * hides the loading view and either passes the records to the adapter or shows the error message.
 * onDestroyView cancels the entry, and the root view swallows all touches.
 */
package com.cyrevel.wisdom.student.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.AchievementUserScoreListAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.UserScoreInfoBean;
import com.cyrevel.wisdom.bean.UserScoreRecordBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetUserScoreListEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子成绩单界面
 */

public class UserScoreListFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener ,GetUserScoreListEntry.GetUserScoreListListener{

    @BindView(R.id.back_arrow)
    ImageView backArrow;

    @BindView(R.id.achievement_recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;

    @BindView(R.id.achievement_level_seek_bar)
    ProgressBar progressBar;

    @BindView(R.id.progress_bar_text)
    TextView progressBarText;

    @BindView(R.id.achievement_level)
    TextView achievementLevel;

    /**
     * Holds the last list returned with result code "0". It is replaced wholesale on each
     * successful reply, including by a null or empty list.
     */
    private List<UserScoreRecordBean> scoreRecordList = new ArrayList<>();
    /**
     * Created lazily on the first request and reused after that. It is cleared in onDestroyView,
     * so a recreated view builds a new one.
     */
    private GetUserScoreListEntry getUserScoreListEntry;
    private AchievementUserScoreListAdapter adapter;

    /**
     * Source of the header values. It is read from the arguments in onCreate, which runs before
     * onCreateView uses it.
     */
    private UserScoreInfoBean userScoreInfo;

    /**
     * Passing the bean through arguments lets it survive when the system re-creates the fragment.
     * The key must match the one read in onCreate.
     */
    public static UserScoreListFragment newInstance(UserScoreInfoBean userScoreInfoBean){
        UserScoreListFragment fragment = new UserScoreListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("UserScoreInfoBean",userScoreInfoBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If no bean was passed, userScoreInfo stays null.
        Bundle bundle = getArguments();
        if (bundle!=null){
            if (bundle.containsKey("UserScoreInfoBean")){
                userScoreInfo = bundle.getParcelable("UserScoreInfoBean");
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_user_score_list_layout, null, false);
        contentView.setOnTouchListener(this);
        // Binding must happen before initViews, because initViews reads the annotated view fields.
        ButterKnife.bind(this, contentView);
        initViews();
        bindClick();
        return contentView;
    }

    private void initViews() {
        if (getActivity() == null) {
            return;
        }
        setUserScoreData();
        // Lays the records out two per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AchievementUserScoreListAdapter(getActivity());
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // The request starts only after the adapter exists, since the callback writes into it.
        getUserScoreList();
    }

    private void setUserScoreData() {
        // Max is set before progress so the progress value is not clamped to the previous range.
        // For example, currScore 30 with maxScore 100 fills the bar to 30%, and the text below
        // shows "30/100".
        progressBar.setMax(userScoreInfo.getMaxScore());
        progressBar.setProgress(userScoreInfo.getCurrScore());
        achievementLevel.setText(userScoreInfo.getTitle()+" "+userScoreInfo.getTopic());
        progressBarText.setText(userScoreInfo.getCurrScore()+"/"+userScoreInfo.getMaxScore());
    }

    private void getUserScoreList() {
        if (getActivity() == null) {
            return;
        }
        if (getUserScoreListEntry == null) {
            getUserScoreListEntry = new GetUserScoreListEntry(getActivity(), this);
        }

        // String concatenation turns the id into text, e.g. 42 becomes "42".
        String userId = "" + getUserModule().getUserId();
        // The view stays in its loading state until onGetScoreFinish hides it.
        emptyView.setVisibility(View.VISIBLE);
        // 2: loading state
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        getUserScoreListEntry.getUserScoreList(userId);
    }

    @Override
    public void onGetScoreFinish(String resultCode, String msg, List<UserScoreRecordBean> recordList) {
        // Ignores replies that arrive after the fragment has left its activity.
        if (getActivity() == null) {
            return;
        }
        // Hidden on every reply, so an empty successful result leaves the grid blank with no
        // empty-state view.
        emptyView.setVisibility(View.GONE);
        if (resultCode.equals("0")) {
            this.scoreRecordList = recordList;
            // A null or empty list leaves the adapter holding whatever it showed before.
            if (recordList == null || recordList.size() == 0) {
                return;
            } else {
                adapter.setData(recordList);
            }
        } else {
            // Any code other than "0" shows the returned message as a short toast and leaves the
            // record list and adapter untouched.
            CommonUtils.showShortToast(getActivity(), msg);
        }
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hands the click to BaseFragment's onClickViewAnimal; the back-arrow handling is in
        // onViewClick below.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                if (getActivity()==null){
                    return;
                }
                // The back arrow behaves like the device back button.
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getUserScoreListEntry != null) {
            // Cancels the pending request and drops the entry; getUserScoreList creates a new one
            // if the view is built again.
            getUserScoreListEntry.cancelEntry();
            getUserScoreListEntry = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch on the root view, so touches do not fall through to
        // views behind this fragment.
        return true;
    }
}
