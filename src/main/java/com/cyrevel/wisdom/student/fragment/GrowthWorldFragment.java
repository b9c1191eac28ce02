/*
 * Shows a student's score screen: a progress bar with a percentage, a title line, a tree image
 * chosen by rank, and up to six bubbles for recent score records. When the view is created,
 * initViews resets two arrival flags and starts two requests, and each request shows the same
 * loading dialog. Each listener callback sets its own flag, and the dialog is dismissed once both
 * callbacks have arrived. A result code of "0" stores the result and fills the views, while any
 * other code shows the message as a toast. Clicks on the back arrow go back; clicks on the
 * achievement image and user info area are passed to a listener the host sets through setListener.
 */
package com.cyrevel.wisdom.student.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.UserScoreInfoBean;
import com.cyrevel.wisdom.bean.UserScoreRecordBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetUserScoreInfoEntry;
import com.cyrevel.wisdom.entry.GetUserScoreListEntry;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * Implements both request listener interfaces so the two entries report back to this fragment, and
 * implements the touch listener so it can consume touches on its own root view.
 */
public class GrowthWorldFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener,
        GetUserScoreInfoEntry.GetUserScoreInfoListener, GetUserScoreListEntry.GetUserScoreListListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.achievement_image)
    ImageView achievementImage;
    @BindView(R.id.achievement_level)
    TextView achievementLevel;
    @BindView(R.id.achievement_level_seek_bar)
    ProgressBar progressBar;
    @BindView(R.id.progress_bar_text)
    TextView progressBarText;
    @BindView(R.id.bubble_text1)
    TextView bubbleText1;
    @BindView(R.id.bubble1)
    AutoRelativeLayout bubble1;
    @BindView(R.id.bubble_text2)
    TextView bubbleText2;
    @BindView(R.id.bubble2)
    AutoRelativeLayout bubble2;
    @BindView(R.id.bubble_text3)
    TextView bubbleText3;
    @BindView(R.id.bubble3)
    AutoRelativeLayout bubble3;
    @BindView(R.id.bubble_text4)
    TextView bubbleText4;
    @BindView(R.id.bubble4)
    AutoRelativeLayout bubble4;
    @BindView(R.id.bubble_text5)
    TextView bubbleText5;
    @BindView(R.id.bubble5)
    AutoRelativeLayout bubble5;
    @BindView(R.id.bubble_text6)
    TextView bubbleText6;
    @BindView(R.id.bubble6)
    AutoRelativeLayout bubble6;
    @BindView(R.id.user_info_view)
    AutoRelativeLayout userInfoView;
    @BindView(R.id.grow_tree)
    ImageView growTree;

    /**
     * May be null, so each use in onViewClick checks it first.
     */
    private AchievementFragment.AchievementListener listener;
    /**
     * Both flags stay false until the matching callback runs, and the dialog is dismissed only
     * when both are true, whichever callback comes last.
     */
    private boolean userInfoArrived = false, scoreListArrived = false;
    /**
     * Parallel arrays built in initViews: slot k of bubbles pairs with slot k of bubbleTexts, six
     * slots each, for showScoreRecordBubbles.
     */
    private View[] bubbles;
    private TextView[] bubbleTexts;
    /**
     * Both entries are created on the first request and reused after that.
     */
    private GetUserScoreInfoEntry getUserScoreInfoEntry;
    private GetUserScoreListEntry getUserScoreListEntry;
    private UserScoreInfoBean userScoreInfo;
    /**
     * Replaced by the list from a successful callback, which may be null; showScoreRecordBubbles
     * is reached only after onGetScoreFinish has checked for null and empty.
     */
    private List<UserScoreRecordBean> scoreRecordList = new ArrayList<>();

    /**
     * Attaches an empty argument Bundle; no argument is read back from it.
     */
    public static GrowthWorldFragment newInstance() {
        GrowthWorldFragment fragment = new GrowthWorldFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    public void setListener(AchievementFragment.AchievementListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //获取fragment的布局
        View view = inflater.inflate(R.layout.fragment_student_growth_world_layout, null, false);
        // onTouch returns true, so every touch that reaches the root view is consumed there and
        // goes no further.
        view.setOnTouchListener(this);
        // Binding must come before initViews, which copies the bound bubble fields into arrays;
        // before binding those fields are still null.
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    private void initViews() {
        bubbles = new View[]{bubble1, bubble2, bubble3, bubble4, bubble5, bubble6};
        bubbleTexts = new TextView[]{bubbleText1, bubbleText2, bubbleText3, bubbleText4, bubbleText5, bubbleText6};
        // Reset on every view creation so a new view waits for both fresh responses before the
        // dialog is dismissed.
        userInfoArrived = false;
        scoreListArrived = false;
        getUserScoreInfo();
        getUserScoreList();
    }

    private void getUserScoreInfo() {
        if (getUserScoreInfoEntry == null) {
            getUserScoreInfoEntry = new GetUserScoreInfoEntry(getActivity(), this);
        }

        // The ids are turned into strings by concatenating them with an empty string.
        String userId = getUserModule().getUserId() + "";
        String userType = getUserModule().getUserType() + "";
        showProgressDialog("正在加载数据，请稍后...");
        getUserScoreInfoEntry.getUserScoreInfo(userId, userType);
    }

    private void getUserScoreList() {
        if (getUserScoreListEntry == null) {
            getUserScoreListEntry = new GetUserScoreListEntry(getActivity(), this);
        }

        String userId = getUserModule().getUserId() + "";
        showProgressDialog("正在加载数据，请稍后...");
        getUserScoreListEntry.getUserScoreList(userId);
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        achievementImage.setOnClickListener(this);
        userInfoView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hands the click to onClickViewAnimal from the base class, while the per-view actions sit
        // in the onViewClick override below.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                getActivity().onBackPressed();
                break;
            case R.id.achievement_image:
                if (listener != null) {
                    listener.onOpenAchievementFragment();
                }
                break;
            case R.id.user_info_view:
                if (listener != null) {
                    // Passes the last stored score info, which stays null until an info callback
                    // has succeeded.
                    listener.onOpenUserScoreListFragment(userScoreInfo);
                }
                break;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onGetUserScoreFinish(String resultCode, String message, UserScoreInfoBean userScoreInfo) {
        // The flag is set before the result code is checked, so a failed response also counts as
        // arrived and lets the dialog close.
        userInfoArrived = true;
        if (userInfoArrived && scoreListArrived) {
            dismissProgressDialog();
        }
        if (resultCode.equals("0")) {
            this.userScoreInfo = userScoreInfo;
            if (userScoreInfo != null) {
                setUserScoreData();
            }
        } else {
            CommonUtils.showShortToast(getActivity(), message);
        }
    }

    private void setUserScoreData() {
        // The maximum is set before the progress, so the progress is measured against the new
        // maximum rather than clamped to the old one.
        progressBar.setMax(userScoreInfo.getMaxScore());
        progressBar.setProgress(userScoreInfo.getCurrScore());
        achievementLevel.setText(userScoreInfo.getTitle() + " " + userScoreInfo.getTopic());
        // The division is done in float, so the percentage keeps its fraction. For example,
        // 37 of 120 gives about 30.83%. A max score of 0 gives a non-finite value here.
        float p = userScoreInfo.getCurrScore() * 100f / userScoreInfo.getMaxScore();
        progressBarText.setText(p + "%");
        // Ranks 0 to 4 pick trees 1 to 5; rank 5, any higher rank and any negative rank all show
        // tree 6.
        if (userScoreInfo.getScoreRank() == 0) {
            growTree.setImageResource(R.drawable.growth_world_tree1);
        } else if (userScoreInfo.getScoreRank() == 1) {
            growTree.setImageResource(R.drawable.growth_world_tree2);
        } else if (userScoreInfo.getScoreRank() == 2) {
            growTree.setImageResource(R.drawable.growth_world_tree3);
        } else if (userScoreInfo.getScoreRank() == 3) {
            growTree.setImageResource(R.drawable.growth_world_tree4);
        } else if (userScoreInfo.getScoreRank() == 4) {
            growTree.setImageResource(R.drawable.growth_world_tree5);
        } else if (userScoreInfo.getScoreRank() == 5) {
            growTree.setImageResource(R.drawable.growth_world_tree6);
        } else if (userScoreInfo.getScoreRank() == 6) {
            growTree.setImageResource(R.drawable.growth_world_tree6);
        } else if (userScoreInfo.getScoreRank() == 7) {
            growTree.setImageResource(R.drawable.growth_world_tree6);
        } else if (userScoreInfo.getScoreRank() == 8) {
            growTree.setImageResource(R.drawable.growth_world_tree6);
        } else if (userScoreInfo.getScoreRank() == 9) {
            growTree.setImageResource(R.drawable.growth_world_tree6);
        } else if (userScoreInfo.getScoreRank() == 10) {
            growTree.setImageResource(R.drawable.growth_world_tree6);
        } else {
            growTree.setImageResource(R.drawable.growth_world_tree6);
        }
    }

    @Override
    public void onGetScoreFinish(String resultCode, String message, List<UserScoreRecordBean> scoreRecordList) {
        // As in the info callback, arrival is recorded before the result code is checked.
        scoreListArrived = true;
        if (userInfoArrived && scoreListArrived) {
            dismissProgressDialog();
        }
        if (resultCode.equals("0")) {
            this.scoreRecordList = scoreRecordList;
            // A null or empty list leaves every bubble with the visibility it has in the layout.
            if (scoreRecordList != null && scoreRecordList.size() != 0) {
                showScoreRecordBubbles();
            }
        } else {
            CommonUtils.showShortToast(getActivity(), message);
        }
    }

    private void showScoreRecordBubbles() {
        // With six or more records, the first six fill slots 0 to 5 in order and any further
        // records are not shown.
        if (scoreRecordList.size() >= 6) {
            for (int i = 0; i < 6; i++) {
                setBubbleData(bubbles[i], bubbleTexts[i], scoreRecordList.get(i));
            }
        } else {
            // With fewer records, each one gets a distinct random slot; for example, 3 records
            // might land in slots 1, 4 and 5, and the other three slots are left untouched.
            // Records are taken in list order, while slots come in the set's iteration order.
            HashSet<Integer> set = createRandomNumber(scoreRecordList.size());
            int i = 0;
            Log.v("test", "scoreRecordList.siza() = " + scoreRecordList.size());
            for (Integer position : set) {
                Log.v("test", "position = " + position);
                setBubbleData(bubbles[position], bubbleTexts[position], scoreRecordList.get(i));
                i++;
            }
        }
    }


    /**
     * Makes the bubble visible, picks its background by action code, prints the value with a
     * leading plus sign, and makes a tap show the record's description as a toast.
     */
    private void setBubbleData(View bubble, TextView text, final UserScoreRecordBean scoreRecord) {
        bubble.setVisibility(View.VISIBLE);
        // An action code that matches none of these groups keeps the background the bubble already
        // has.
        if (scoreRecord.getActionCode().equals("game1Star") || scoreRecord.getActionCode().equals("game20Star") || scoreRecord.getActionCode().equals("game50Star") || scoreRecord.getActionCode().equals("game100Star") || scoreRecord.getActionCode().equals("game200Star") || scoreRecord.getActionCode().equals("game500Star") || scoreRecord.getActionCode().equals("game1000Star")) {
            bubble.setBackgroundResource(R.drawable.bubble_game);
        } else if (scoreRecord.getActionCode().equals("firstOpenApp") || scoreRecord.getActionCode().equals("dayOpenApp") || scoreRecord.getActionCode().equals("sevenDayOpenApp") || scoreRecord.getActionCode().equals("fiftyDayOpenApp") || scoreRecord.getActionCode().equals("MonthOpenApp") || scoreRecord.getActionCode().equals("register")) {
            bubble.setBackgroundResource(R.drawable.bubble_open);
        } else if (scoreRecord.getActionCode().equals("dayOpenBook") || scoreRecord.getActionCode().equals("read1hourBook")) {
            bubble.setBackgroundResource(R.drawable.bubble_map);
        } else if (scoreRecord.getActionCode().equals("dayWriteComment")) {
            bubble.setBackgroundResource(R.drawable.bubble_comment);
        } else if (scoreRecord.getActionCode().equals("finishExercise") || scoreRecord.getActionCode().equals("finishExercise90P") || scoreRecord.getActionCode().equals("finishExercise7T90P") || scoreRecord.getActionCode().equals("finishExercise15T90P") || scoreRecord.getActionCode().equals("finishExercise30T90P") || scoreRecord.getActionCode().equals("finishSelfTest") || scoreRecord.getActionCode().equals("finishSelfTest90P") || scoreRecord.getActionCode().equals("finishSelfTest7T90P") || scoreRecord.getActionCode().equals("finishSelfTest15T90P") || scoreRecord.getActionCode().equals("finishSelfTest30T90P")) {
            bubble.setBackgroundResource(R.drawable.bubble_practise);
        }

        text.setText("+" + scoreRecord.getActionValue());

        // The listener captures the final scoreRecord, so a tap shows the description of the
        // record this bubble was last filled with.
        bubble.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.showShortToast(getActivity(), scoreRecord.getActionDesc());
            }
        });
    }

    /**
     * Returns size distinct values from 0 to 5. It keeps drawing and steps i back on each repeat,
     * so the loop ends only when size is at most 6. The caller passes sizes from 1 to 5, so at
     * most five distinct values are ever drawn.
     */
    private HashSet<Integer> createRandomNumber(int size) {
        HashSet<Integer> set = new HashSet<>();
        Random rand = new Random();
        for (int i = 0; i < size; i++) {
            int n = rand.nextInt(6);
            if (!set.contains(n)) {
                set.add(n);
            } else {
                Log.v("test", "i--");
                i--;
            }
        }
        return set;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
