/*
 * Shows one matching question and, outside answer mode, its correct pairs and result. newInstance
 * stores the TopicBean and doState as arguments. onCreate reads them back, and onCreateView binds
 * the views before initView uses them. initView fills the attachment list and hands line drawing
 * to MatchViewPresenter once the first layout pass is done. It then sets up the analysis area and,
 * by doState, the result, correct-answer and statistics panels. getOptionText turns the option ids
 * stored in each correct pair into readable text for the answer list.
 */
package com.cyrevel.wisdom.homework.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.FullyLinearLayoutManager;
import com.cyrevel.ui.ObjectiveErrorCorrectActivity;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.adapter.DoHomeworkTopicRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.MatchCorrectBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicOptionBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.presenter.AnalysePresenter;
import com.cyrevel.wisdom.presenter.CorrectRatePresenter;
import com.cyrevel.wisdom.presenter.MatchViewPresenter;

/**
 * 连线题：左右两列选项由 MatchViewPresenter 画出并连线，作答结果记在两端选项的 linkId 上。
 * doState 0 为作答；2、3 显示答案连线（3 显示学生的连线并标出对错）。
 */
public class DoMatchFragment extends BaseFragment {
    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;
    @BindView(R.id.match_item_view)
    AutoRelativeLayout matchItemView;
    @BindView(R.id.correct_answer)
    TextView correctAnswer;
    @BindView(R.id.correct_answer_view)
    AutoLinearLayout correctAnswerView;
    @BindView(R.id.answer_result)
    TextView answerResult;
    @BindView(R.id.answer_result_view)
    AutoRelativeLayout answerResultView;
    @BindView(R.id.error_correct)
    TextView errorCorrect;
    @BindView(R.id.wrong_num_statistic_view)
    AutoLinearLayout wrongNumStatView;
    @BindView(R.id.lin_analyse)
    LinearLayout mLLAnalyse;

    /**
     * Read from the arguments in onCreate. initView reads it without a null check, so a fragment
     * built without newInstance fails there.
     */
    private TopicBean topicBean;
    /**
     * Stays -1 if no doState argument was given; -1 then takes the else branch in initView like
     * any nonzero state.
     */
    private int doState = -1;
    private MatchViewPresenter matchViewPresenter;

    /**
     * Arguments go through a Bundle, so the fragment can read them again when the system recreates
     * it.
     */
    public static DoMatchFragment newInstance(TopicBean topicBean, int doState) {
        DoMatchFragment fragment = new DoMatchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("doState", doState);
        bundle.putParcelable("TopicBean", topicBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("doState")) {
            doState = bundle.getInt("doState");
        }
        if (bundle != null && bundle.containsKey("TopicBean")) {
            topicBean = bundle.getParcelable("TopicBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_do_match_layout, container, false);
        // Must run before initView, which reads the bound fields.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topicRecyclerView.setLayoutManager(layoutManager);
        DoHomeworkTopicRecyclerAdapter topicAdapter = new DoHomeworkTopicRecyclerAdapter(getActivity());
        topicRecyclerView.setAdapter(topicAdapter);
        topicAdapter.setDataList(topicBean.getTopicAttachBeanList(), topicBean);

        // The presenter finds the two columns and the link view inside match_item_view.
        matchViewPresenter = new MatchViewPresenter((BaseActivity) getActivity(), matchItemView, doState);
        // Only state 3 asks the presenter to draw the student's own links.
        matchViewPresenter.setShowStudentAnswer(doState == 3);
        matchViewPresenter.setTopicBean(topicBean);
        // Row heights and line ends are known only after the first layout pass.
        matchItemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback, so the sizes are applied once and not on every
                // later layout.
                matchItemView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                matchViewPresenter.setMatchViewParams();
            }
        });

        // The second argument is true only in state 3, the same flag passed to the match
        // presenter.
        new AnalysePresenter(getActivity(), mLLAnalyse).setData(topicBean, doState == 3);

        // Hidden by default; only the wrong-answer case in state 3 shows it.
        errorCorrect.setVisibility(View.GONE);
        if (doState == 0) {
            correctAnswerView.setVisibility(View.GONE);
            answerResultView.setVisibility(View.GONE);
            wrongNumStatView.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the result row's space in states other than 3, while the answer
            // panel shows.
            answerResultView.setVisibility(View.INVISIBLE);
            correctAnswerView.setVisibility(View.VISIBLE);
            if (doState == 3) {
                answerResultView.setVisibility(View.VISIBLE);
                // Anything but exactly 1.0 counts as wrong, so a partial score such as 0.5 is
                // shown as "回答错误".
                if (1.0 != topicBean.getOptionState()) {
                    answerResult.setText("回答错误");
                    answerResult.setTextColor(Color.parseColor("#eb6100"));
                    errorCorrect.setVisibility(View.VISIBLE);
                } else {
                    answerResult.setText("回答正确");
                    answerResult.setTextColor(Color.parseColor("#00a0e9"));
                    // When the answer is right, the correct-answer panel is hidden again even
                    // though it was made visible above.
                    correctAnswerView.setVisibility(View.GONE);
                    errorCorrect.setVisibility(View.GONE);
                }
            }
            // One line per correct pair, e.g. "苹果 — apple".
            SpannableStringBuilder builder = new SpannableStringBuilder("正确答案：\n");
            StringBuilder answerBuilder = new StringBuilder();
            for (MatchCorrectBean correctBean : topicBean.getMatchCorrectBeanList()) {
                // The newline goes only before the second and later pairs, so the text has no
                // trailing or leading blank line.
                answerBuilder.append(answerBuilder.length() == 0 ? "" : "\n")
                        .append(getOptionText(correctBean.getSource(), "1"))
                        .append(" — ")
                        .append(getOptionText(correctBean.getTarget(), "2"));
            }
            builder.append(answerBuilder);
            // The heading "正确答案：" is five characters, so the span colours just the heading and
            // leaves the answer lines in the default colour.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#44ACF0")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            correctAnswer.setText(builder);
            // The statistics panel appears only when the topic carries stat data.
            if (topicBean.getStatBean() != null) {
                wrongNumStatView.setVisibility(View.VISIBLE);
                new CorrectRatePresenter(wrongNumStatView).setTopicBean(topicBean);
            } else {
                wrongNumStatView.setVisibility(View.GONE);
            }
        }

        // Set in every state, but the view can only be tapped when the state-3 wrong branch made
        // it visible.
        errorCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ExerciseId", topicBean.getExerciseId());
                openActivity(ObjectiveErrorCorrectActivity.class, bundle);
            }
        });
    }

    /**
     * The option's text, or "图片" for a picture-only option; the id itself when no option matches.
     */
    private String getOptionText(String optionId, String position) {
        // The id alone is not enough; both id and position must match, because each pair looks up
        // its source under position "1" and its target under "2".
        for (TopicOptionBean optionBean : topicBean.getOptionList()) {
            if (optionBean.getOptionId().equals(optionId) && optionBean.getPosition().equals(position)) {
                return TextUtils.isEmpty(optionBean.getOptionContent()) ? "图片" : optionBean.getOptionContent();
            }
        }
        // With no match, the raw id is shown instead of failing.
        return optionId;
    }
}
