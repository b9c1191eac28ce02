/*
 * Shows one pinyin fill-in-the-blank question, either for answering or for review. newInstance
 * packs the question and a state number into the arguments, and onCreate reads them back.
 * onCreateView then inflates the layout, binds the views and calls initView, which fills the
 * question list, the pinyin view and the analysis, then chooses which answer panels show. State 0
 * hides the correct answer, and every other state, including the default -1, shows it; state 3
 * also shows whether the stored answer was right.
 */
package com.cyrevel.wisdom.homework.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.FullyLinearLayoutManager;
import com.cyrevel.ui.ObjectiveErrorCorrectActivity;
import com.cyrevel.ui.PinyinFillBlankView;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.adapter.DoHomeworkTopicRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.presenter.AnalysePresenter;
import com.cyrevel.wisdom.presenter.CorrectRatePresenter;

public class DoPinyinFillBlankFragment extends BaseFragment {
    private TopicBean topicBean;
    /**
     * Stays -1 when the arguments carry no state, and initView then treats it like any state other
     * than 0 or 3.
     */
    private int doState = -1;
    private DoHomeworkTopicRecyclerAdapter doHomeworkTopicRecyclerAdapter;
    private CorrectRatePresenter correctRatePresenter;
    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;
    @BindView(R.id.pinyin_fill_blank_view)
    PinyinFillBlankView pinyinView;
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

    public DoPinyinFillBlankFragment() {

    }

    /**
     * The values go into the arguments bundle rather than fields so they are restored when the
     * system recreates the fragment; the keys must match those read in onCreate.
     */
    public static DoPinyinFillBlankFragment newInstance(TopicBean topicBean, int doState) {
        DoPinyinFillBlankFragment fragment = new DoPinyinFillBlankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("doState", doState);
        bundle.putParcelable("TopicBean", topicBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("doState")) {
            doState = bundle.getInt("doState");
        }
        if (bundle != null && bundle.containsKey("TopicBean")) {
            topicBean = bundle.getParcelable("TopicBean");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_do_pinyin_fill_blank_layout, container, false);
        // Binding must come before initView, which uses the bound fields at once. topicBean must
        // already be set by onCreate, since initView dereferences it without a null check.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        FullyLinearLayoutManager fullyLinearLayoutManager = new FullyLinearLayoutManager(getActivity());
        fullyLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topicRecyclerView.setLayoutManager(fullyLinearLayoutManager);
        doHomeworkTopicRecyclerAdapter = new DoHomeworkTopicRecyclerAdapter(getActivity());
        topicRecyclerView.setAdapter(doHomeworkTopicRecyclerAdapter);
        doHomeworkTopicRecyclerAdapter.setDataList(topicBean.getTopicAttachBeanList(), topicBean);
        pinyinView.setTopicBean(topicBean, doState);
        //解析
        AnalysePresenter analysePresenter = new AnalysePresenter(getActivity(), mLLAnalyse);
        analysePresenter.setData(topicBean, doState == 3);

        if (doState == 0) {
            correctAnswerView.setVisibility(View.GONE);
        } else {
            // In states other than 0 and 3 the result panel is hidden but still takes its space;
            // state 3 makes it visible below.
            answerResultView.setVisibility(View.INVISIBLE);
            correctAnswerView.setVisibility(View.VISIBLE);
            if (doState == 3) {
                answerResultView.setVisibility(View.VISIBLE);
                // An option state of 1 counts as correct, and both the correct-answer panel and
                // the correction link are hidden. Any other value shows "wrong answer" and keeps
                // the correction link visible.
                if (1 != topicBean.getOptionState()) {
                    answerResult.setText("回答错误");
                    answerResult.setTextColor(Color.parseColor("#eb6100"));
                    errorCorrect.setVisibility(View.VISIBLE);
                } else {
                    answerResult.setText("回答正确");
                    answerResult.setTextColor(Color.parseColor("#00a0e9"));
                    correctAnswerView.setVisibility(View.GONE);
                    errorCorrect.setVisibility(View.GONE);
                }
            }
            SpannableStringBuilder builder = new SpannableStringBuilder("");
            builder.append("正确答案：" + "\n");
            StringBuilder anwserBuilder = new StringBuilder("");
            // Builds one line per blank, numbered from 1, from the correct-answer data at the same
            // index, so that data needs an entry for every option. Alternatives are joined with "
            // | ": answers {"a", "b"} at i = 0 give "第1空：a | b".
            if (topicBean.getOptionList().size() > 0) {
                for (int i = 0; i < topicBean.getOptionList().size(); i++) {
                    String[] answerList = topicBean.getFillBlankCorrectBean().getData().get(i).getAnswerContent();
                    StringBuilder defaultBuilder = new StringBuilder("");
                    for (String s : answerList) {
                        // Tests the per-blank builder, not the outer one, so the separator goes
                        // only between alternatives of one blank.
                        if (TextUtils.isEmpty(defaultBuilder)) {
                            defaultBuilder.append(s);
                        } else {
                            defaultBuilder.append(" | " + s);
                        }
                    }
                    // A blank with no answers gets no line. The newline choice depends on i, not
                    // on what was already written, so if blank 1 is empty and blank 2 is not, the
                    // text starts with a newline.
                    if (!TextUtils.isEmpty(defaultBuilder)) {
                        if (i == 0) {
                            anwserBuilder.append("第" + (i + 1) + "空：" + defaultBuilder);
                        } else {
                            anwserBuilder.append("\n" + "第" + (i + 1) + "空：" + defaultBuilder);
                        }
                    }
                }
            }
            builder.append(anwserBuilder);
            // Colours characters 0 to 5, the five-character label 正确答案： (four characters plus a
            // full-width colon); the newline at index 5 and the answers keep the default colour.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#44ACF0")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            correctAnswer.setText(builder);
            // Statistics are shown only when the question carries them, and only then is the
            // presenter created and kept in a field.
            if (topicBean.getStatBean() != null) {
                wrongNumStatView.setVisibility(View.VISIBLE);
                correctRatePresenter = new CorrectRatePresenter(wrongNumStatView);
                correctRatePresenter.setTopicBean(topicBean);
            } else {
                wrongNumStatView.setVisibility(View.GONE);
            }
        }
        // Attached in every state, so tapping the link whenever it is visible opens the correction
        // screen with this exercise id.
        errorCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ExerciseId", topicBean.getExerciseId());
                openActivity(ObjectiveErrorCorrectActivity.class, bundle);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
