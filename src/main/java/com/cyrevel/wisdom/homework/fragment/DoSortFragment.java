/*
 * Shows a sort-order question: the topic's attachments in a vertical list and its options in a
 * drag-reorderable grid or list. When `doState` is not 0, it also shows the correct order, with
 * image options drawn inline. `newInstance` packs the topic and state into arguments, and
 * `onCreate` reads them back. `onCreateView` inflates the layout, binds the annotated fields and
 * runs `initView`, which needs both the bound views and `topicBean`. When `doState` is 3 it also
 * shows whether the answer was right, and per-topic statistics appear whenever the topic carries
 * them. `onDestroyView` releases the bindings.
 */
package com.cyrevel.wisdom.homework.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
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
import butterknife.Unbinder;

import com.lornevik.utils.TxtUtils;
import com.lornevik.widget.recycler.RecyclerDragHandler;
import com.cyrevel.ui.FullyLinearLayoutManager;
import com.cyrevel.ui.ObjectiveErrorCorrectActivity;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.ui.completion.DraweeSpan;
import com.cyrevel.ui.completion.DraweeTextView;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.ui.utils.ScreenUtils;
import com.cyrevel.wisdom.adapter.DoHomeworkTopicRecyclerAdapter;
import com.cyrevel.wisdom.adapter.DoSortGridAdapter;
import com.cyrevel.wisdom.adapter.DoSortGridAdapter2;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.MatchCorrectBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicOptionBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.presenter.AnalysePresenter;
import com.cyrevel.wisdom.presenter.CorrectRatePresenter;

import java.util.List;

/**
 * 排序题
 */

public class DoSortFragment extends BaseFragment {
    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;
    @BindView(R.id.do_sort_grid_view)
    RecyclerView dragGridView;
    @BindView(R.id.correct_answer)
    DraweeTextView correctAnswer;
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
     * Stays -1 if the argument is missing. 0 hides the correct answer; 3 also shows the
     * right/wrong result; any other value shows the correct answer without a result.
     */
    private int doState = -1;
    /**
     * Stays null if the argument is missing, and `initView` dereferences it straight away. The
     * fragment therefore has to be built through `newInstance`.
     */
    private TopicBean topicBean;

    private DoSortGridAdapter doSortGridAdapter;
    private DoHomeworkTopicRecyclerAdapter doHomeworkTopicRecyclerAdapter;

    private CorrectRatePresenter correctRatePresenter;

    private Unbinder unbinder;

    /**
     * Stores the state under "doState" and the parcelable topic under "TopicBean". These are the
     * keys `onCreate` reads.
     */
    public static DoSortFragment newInstance(TopicBean topicBean, int doState) {
        DoSortFragment doSortFragment = new DoSortFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("doState", doState);
        bundle.putParcelable("TopicBean", topicBean);
        doSortFragment.setArguments(bundle);
        return doSortFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle argument = getArguments();
        // `containsKey` keeps the -1 default when the key is absent, because `getInt` would
        // otherwise return 0, the "hide the answer" state.
        if (argument != null && argument.containsKey("doState")) {
            doState = argument.getInt("doState");
        }
        if (argument != null && argument.containsKey("TopicBean")) {
            topicBean = argument.getParcelable("TopicBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_do_sort_layout, container, false);
        // Binding has to happen before `initView`, which writes to the bound views. The returned
        // `Unbinder` is kept so `onDestroyView` can release them.
        unbinder = ButterKnife.bind(DoSortFragment.this, view);
        initView();
        return view;
    }

    private void initView() {
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        topicRecyclerView.setLayoutManager(layoutManager);
        doHomeworkTopicRecyclerAdapter = new DoHomeworkTopicRecyclerAdapter(getActivity());
        topicRecyclerView.setAdapter(doHomeworkTopicRecyclerAdapter);
        doHomeworkTopicRecyclerAdapter.setDataList(topicBean.getTopicAttachBeanList(), topicBean);
        doSortGridAdapter = new DoSortGridAdapter(getActivity());
        showDragGridList(topicBean.getOptionList());
        // The presenter fills the analysis area. Its flag is true only in state 3.
        new AnalysePresenter(getActivity(), mLLAnalyse).setData(topicBean, doState == 3);

        // State 0 hides only the correct-answer block. Every other state first hides the result
        // row and shows the correct answer.
        if (doState == 0) {
            correctAnswerView.setVisibility(View.GONE);
        } else {
            answerResultView.setVisibility(View.GONE);
            correctAnswerView.setVisibility(View.VISIBLE);
            if (doState == 3) {
                answerResultView.setVisibility(View.VISIBLE);
                // Only an option state of exactly 1.0 counts as correct. Any other value shows the
                // orange "wrong" text and the error-correction link. A correct answer hides the
                // correct-answer block and the link.
                if (1.0D != topicBean.getOptionState()) {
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
            // Builds the label "正确答案：" followed by the options in the order of the drag
            // correct-answer list. Each entry's target is matched to an option by id. An option
            // with a non-empty type is written as the placeholder "$##$", and any other option as
            // its content. Entries after the first are prefixed with ", ". Example: targets B then
            // A, where B's content is "cat" and A has a type, gives "正确答案：cat, $##$".
            SpannableStringBuilder ssb = new SpannableStringBuilder("");
            ssb.append("正确答案：");
            StringBuilder str = new StringBuilder("");
            for (MatchCorrectBean matchCorrectBean : topicBean.getDragCorrectAnswerList()) {
                String optionId = matchCorrectBean.getTarget();
                // An id with no matching option adds nothing. Every option whose id matches adds
                // its own text.
                for (TopicOptionBean bean : topicBean.getOptionList()) {
                    if (bean.getOptionId().equals(optionId)) {
                        // Only the entry at list position 0 gets no leading comma. Its position is
                        // found by `indexOf`, which depends on `MatchCorrectBean` equality.
                        if (topicBean.getDragCorrectAnswerList().indexOf(matchCorrectBean) == 0) {
                            if (!TextUtils.isEmpty(bean.getOptionType())) {
                                str.append("$##$");
                            } else {
                                str.append(bean.getOptionContent());
                            }
                        } else if (!TextUtils.isEmpty(bean.getOptionType())) {
                            str.append(", " + "$##$");
                        } else {
                            str.append(", " + bean.getOptionContent());
                        }
                    }
                }
            }
            ssb.append(str);
            // Walks the placeholders from left to right and pairs the nth one with the nth content
            // entry. If that entry's type is "image", its four characters are covered with a
            // `DraweeSpan` for its URL; otherwise the "$##$" text stays as it is. `newposition`
            // moves past each placeholder so the search does not find the same one again.
            // `contentIndex` advances even for non-image entries, which keeps the pairing aligned.
            if (topicBean.getContentList() != null && topicBean.getContentList().size() != 0) {
                int index = 0;
                int newposition = 0;
                // placeholders are matched to content entries in order
                int contentIndex = 0;
                while (ssb.toString().indexOf("$##$", newposition) != -1) {
                    index = ssb.toString().indexOf("$##$", newposition);
                    if (contentIndex < topicBean.getContentList().size()
                            && topicBean.getContentList().get(contentIndex).getType().equals("image")) {
                        String url = topicBean.getContentList().get(contentIndex).getUrl();
                        ssb.setSpan(new DraweeSpan.Builder(url).build(), index, index + "$##$".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    newposition = index + "$##$".length();
                    contentIndex++;
                }
            }
            // Characters 0 to 5 are exactly the five-character label "正确答案：", coloured blue.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#44ACF0")), 0, 5, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            correctAnswer.setText(ssb);

            // The statistics row is shown and filled only when the topic has a stat bean, and
            // hidden otherwise.
            if (topicBean.getStatBean() != null) {
                wrongNumStatView.setVisibility(View.VISIBLE);
                correctRatePresenter = new CorrectRatePresenter(wrongNumStatView);
                correctRatePresenter.setTopicBean(topicBean);
            } else {
                wrongNumStatView.setVisibility(View.GONE);
            }
        }
        // The listener is attached in every state. A click opens the error-correction screen with
        // this topic's exercise id under "ExerciseId".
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
     * Chooses how many columns fit. The default item width is the scaled value of 250. If any
     * option without a URL has Chinese text longer than 8 characters or English text longer than
     * 16, the width becomes the screen width minus the scaled value of 80. That change is never
     * reversed by later options. Example: with a scaled item width of 250 on a 1080-wide screen,
     * 1080 / 250 = 4 columns, while the wide width leaves room for 1.
     */
    public void showDragGridList(List<TopicOptionBean> optionList) {
        int width = ScreenUtils.getScreenSize(getActivity(), false)[0];
        int itemWidth = AutoUtils.transformValue(250);
        for (int i = 0; i < optionList.size(); i++) {
            TopicOptionBean bean = optionList.get(i);
            if (TextUtils.isEmpty(bean.getOptionUrl())) {
                String content = bean.getOptionContent();
                if ((TxtUtils.isChineseByBlock(content) && content.length() > 8) || (TxtUtils.isEnglishBlock(content) && content.length() > 16)) {
                    itemWidth = width - AutoUtils.transformValue(80);
                }
            }
        }
        int number = width / itemWidth;
        // A count of exactly 1 uses a plain vertical list; any other count uses a grid with that
        // many columns.
        if (number == 1) {
            dragGridView.setLayoutManager(new LinearLayoutManager(getActivity()));
        } else {
            dragGridView.setLayoutManager(new GridLayoutManager(getActivity(), number));
        }
        DoSortGridAdapter2 adapter = new DoSortGridAdapter2(getActivity(), optionList);
        dragGridView.setAdapter(adapter);
        // The drag handler is given the grid, the same option list the adapter shows, and that
        // adapter. Dragging only starts working after `init()` is called.
        RecyclerDragHandler dragHandler = new RecyclerDragHandler(dragGridView, optionList, dragGridView.getAdapter());
        dragHandler.init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check together with resetting to null means `unbind` runs at most once, since
        // the binding throws on a second call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
