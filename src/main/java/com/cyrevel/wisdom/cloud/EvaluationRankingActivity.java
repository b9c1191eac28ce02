/*
 * Shows a ranking of evaluation recordings for one catalog, taken from the SelfTestingBean passed
 * in the intent. Three tabs change which user scope is sent with the list request. onCreate binds
 * the views, reads the extras, builds the list and the audio bar, and then loads the first tab;
 * each later tab change restyles the headers and reloads the list. Rows call back either to play a
 * recording in the bottom audio bar or to toggle a praise, which is saved through
 * SaveEvalPraiseEntry and then updated in that row. Both row callbacks look up adapter positions
 * in rankList.
 */
package com.cyrevel.wisdom.cloud;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.EvaluationRankingListAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.EvaluationRankBean;
import com.cyrevel.wisdom.bean.SelfTestingBean;
import com.cyrevel.wisdom.entry.GetOralRankingListEntry;
import com.cyrevel.wisdom.entry.SaveEvalPraiseEntry;

import java.util.ArrayList;
import java.util.List;

public class EvaluationRankingActivity extends BaseActivity implements View.OnClickListener, GetOralRankingListEntry.GetOralRankingListListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;

    @BindView(R.id.tab_text1)
    TextView tabText1;
    @BindView(R.id.tab_view1)
    AutoRelativeLayout tabView1;

    @BindView(R.id.tab_text2)
    TextView tabText2;
    @BindView(R.id.tab_view2)
    AutoRelativeLayout tabView2;

    @BindView(R.id.bottom_line1)
    View bottomLine1;
    @BindView(R.id.bottom_line2)
    View bottomLine2;

    @BindView(R.id.tab_text3)
    TextView tabText3;
    @BindView(R.id.bottom_line3)
    View bottomLine3;
    @BindView(R.id.tab_view3)
    AutoRelativeLayout tabView3;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.recycle_empty_view)
    RecycleEmptyView emptyView;

    @BindView(R.id.bottom_audio_view)
    PlayAudioRecordBottomControl audioView;

    /**
     * Parallel arrays of the three tab labels and underlines, indexed by currentState (0, 1 or 2)
     * in changeTabView.
     */
    private TextView[] tabTexts;
    private View[] bottomLines;

    /**
     * Read once from the intent extras; getOralRankingList reads its catalog id for every list
     * request.
     */
    private SelfTestingBean selfTestingBean;

    private EvaluationRankingListAdapter adapter;

    //整体排行,年级排行,班级排行
    private int currentState = 0;

    private GetOralRankingListEntry getOralRankingListEntry;

    /**
     * Rows from the last successful list reply; positions passed by the adapter callbacks are
     * looked up here.
     */
    private List<EvaluationRankBean> rankList = new ArrayList<>();
    /**
     * Position of the row last sent to the audio bar and of the row last praised; -1 means no row
     * yet.
     */
    private int playingPos = -1;
    private int praisePos = -1;

    private SaveEvalPraiseEntry saveEvalPraiseEntry;
    /**
     * Row whose praise is being saved; the save callback changes this bean when the reply arrives.
     */
    private EvaluationRankBean praiseEvalBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation_ranking_layout);
        ButterKnife.bind(this);

        // Extras are read before initView because initView ends with a list request that reads
        // selfTestingBean.
        getBundleExtras();

        initView(savedInstanceState);
        bindClick();
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        // With no extras or no such key the field stays null.
        if (bundle != null && bundle.containsKey("SelfTestingBean")) {
            selfTestingBean = bundle.getParcelable("SelfTestingBean");
        }
    }

    private void initView(Bundle savedInstanceState) {
        tabTexts = new TextView[]{tabText1, tabText2, tabText3};
        bottomLines = new View[]{bottomLine1, bottomLine2, bottomLine3};

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new EvaluationRankingListAdapter(this, new EvaluationRankingListAdapter.EvaluationRankingListener() {
            @Override
            public void onAudioClick(int pos) {
                // Kept so onAudioBottomClose can clear this row's playing flag. The bar is shown
                // even when the row has no attachment URL, but playback starts only with a
                // non-empty URL.
                playingPos = pos;
                EvaluationRankBean rankBean = rankList.get(pos);
                audioView.showAudioBottomView();
                if (!TextUtils.isEmpty(rankBean.getAttachUrl())) {
                    audioView.startAudioFileUrl(rankBean.getAttachUrl());
                }
            }

            @Override
            public void onAudioPraised(int pos) {
                // Position and bean go into fields because the save listener is built once and
                // reads them when its reply comes back.
                praisePos = pos;
                praiseEvalBean = rankList.get(pos);
                saveEvalPraise();
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        audioView.setListener(new PlayAudioRecordBottomControl.AudioRecordBottomListener() {
            @Override
            public void onAudioBottomClose() {
                // The bound check covers a list reply that replaced rankList with fewer rows after
                // playback began; -1 means nothing was played yet.
                if (playingPos == -1 || playingPos >= rankList.size()) {
                    return;
                }
                rankList.get(playingPos).setPlaying(false);
                adapter.notifyItemChanged(playingPos);
            }
        });

        // Loads the tab for currentState 0; changeTabView is not called here, so the layout's own
        // styling stands for the first tab.
        getOralRankingList();
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        tabView1.setOnClickListener(this);
        tabView2.setOnClickListener(this);
        tabView3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks go through the inherited onClickViewAnimal; id handling lives in onViewClick.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        // Tapping the tab already selected returns early, so no duplicate request is sent. A
        // change sets currentState before changeTabView and getOralRankingList because both read
        // it.
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.tab_view1:
                if (currentState == 0)
                    return;
                currentState = 0;
                changeTabView();
                getOralRankingList();
                break;
            case R.id.tab_view2:
                if (currentState == 1)
                    return;
                currentState = 1;
                changeTabView();
                getOralRankingList();
                break;
            case R.id.tab_view3:
                if (currentState == 2)
                    return;
                currentState = 2;
                changeTabView();
                getOralRankingList();
                break;
        }
    }

    private void changeTabView() {
        // All three tabs are first reset to normal size, plain weight and hidden underline, then
        // only the selected one is enlarged, bolded and underlined. getDimension returns pixels,
        // so COMPLEX_UNIT_PX applies the value without further scaling.
        for (int i = 0; i < tabTexts.length; i++) {
            tabTexts[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.normal_text_size));
            tabTexts[i].setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            bottomLines[i].setVisibility(View.GONE);
        }

        tabTexts[currentState].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.middle_text_size));
        tabTexts[currentState].setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        bottomLines[currentState].setVisibility(View.VISIBLE);

        // The audio bar is closed on a tab change, before the list it played from is reloaded.
        if (audioView.getVisibility() != View.GONE) {
            audioView.closeAudioBottomView();
        }
    }

    public void getOralRankingList() {
        // Made on first use and reused for later tabs; onDestroy cancels it.
        if (getOralRankingListEntry == null) {
            getOralRankingListEntry = new GetOralRankingListEntry(this, this);
        }

        // Ids become strings by concatenation with an empty string. Tab 0 sends no school, grade
        // or class; tab 1 sends school and grade; tab 2 sends school and class. For example, on
        // tab 2 gradeId stays empty while schoolId and classId carry the user's values.
        String userId = "" + getUserModule().getUserId();
        String catalogId = "" + selfTestingBean.getCatalogId();
        String schoolId = "";
        String gradeId = "";
        String classId = "";
        if (currentState == 0) {
            schoolId = "";
            gradeId = "";
            classId = "";
        } else if (currentState == 1) {
            schoolId = "" + getUserModule().getSchoolId();
            gradeId = "" + getUserModule().getGrade();
            classId = "";
        } else if (currentState == 2) {
            schoolId = "" + getUserModule().getSchoolId();
            gradeId = "";
            classId = "" + getUserModule().getClassId();
        }

        // Shows the loading state until onGetListFinish hides it.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);

        getOralRankingListEntry.getOralRankingList(userId, catalogId, schoolId, gradeId, classId, "100");
    }

    @Override
    public void onGetListFinish(String state, String errorMsg, List<EvaluationRankBean> praiseEvalBeanList) {
        // Hidden before the branch so the loading state ends on success and on failure alike.
        emptyView.setVisibility(View.GONE);
        // Only state "0" counts as success. A successful reply with a null or empty list clears
        // the current rows. On failure the message is toasted and the adapter is given an
        // empty list.
        if (state.equals("0")) {
            rankList = praiseEvalBeanList != null ? praiseEvalBeanList : new ArrayList<EvaluationRankBean>();
            adapter.setData(rankList);
        } else {
            CommonUtils.showShortToast(EvaluationRankingActivity.this, errorMsg);
            adapter.setData(new ArrayList<EvaluationRankBean>());
        }
    }

    public void saveEvalPraise() {
        // Built once; its listener reads praiseEvalBean and praisePos when the reply arrives, so
        // it acts on whatever they hold at that moment.
        if (saveEvalPraiseEntry == null) {
            saveEvalPraiseEntry = new SaveEvalPraiseEntry(this, new SaveEvalPraiseEntry.SaveEvalPraiseListener() {
                @Override
                public void onSaveFinish(String state, String errorMsg) {
                    dismissProgressDialog();
                    // Success toggles the mark and count locally rather than reloading the list.
                    // With markStatus 1 and praiseNum 3 the row becomes 0 and 2; with praiseNum 0
                    // the decrement is clamped so the count stays 0. Any status other than 1
                    // becomes 1 and the count rises by one.
                    if (state.equals("0")) {
                        int status = praiseEvalBean.getMarkStatus();
                        int count = 0;
                        if (status == 1) {
                            praiseEvalBean.setMarkStatus(0);
                            count = praiseEvalBean.getPraiseNum() - 1;
                            if (count < 0) {
                                count = 0;
                            }
                        } else {
                            praiseEvalBean.setMarkStatus(1);
                            count = praiseEvalBean.getPraiseNum() + 1;
                        }
                        praiseEvalBean.setPraiseNum(count);

                        // Only the changed row is redrawn.
                        if (praisePos != -1) {
                            adapter.notifyItemChanged(praisePos);
                        }
                    } else {
                        CommonUtils.showShortToast(EvaluationRankingActivity.this, errorMsg);
                    }
                }
            });
        }
        String userId = "" + getUserModule().getUserId();
        // The bean's id is sent as the praise target along with the current user id. The progress
        // dialog stays up until onSaveFinish dismisses it in either branch.
        int activityId = praiseEvalBean.getId();
        showProgressDialog(this, "正在提交数据，请稍后...");
        saveEvalPraiseEntry.saveEvalPraise("" + activityId, userId);
    }

    @Override
    protected void onDestroy() {
        // Each entry that was created has cancelEntry called on it, and the reference is dropped.
        super.onDestroy();
        if (getOralRankingListEntry != null) {
            getOralRankingListEntry.cancelEntry();
            getOralRankingListEntry = null;
        }

        if (saveEvalPraiseEntry != null) {
            saveEvalPraiseEntry.cancelEntry();
            saveEvalPraiseEntry = null;
        }
    }
}
