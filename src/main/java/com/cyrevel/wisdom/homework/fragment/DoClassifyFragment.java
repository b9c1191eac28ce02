/*
 * Runs a classification question: options start in a pool flow layout and are moved into per-class
 * flow layouts by tapping. The only placement state is each option's studentAnswer, which holds a
 * 1-based class number as a string. refreshOptions rebuilds the pool and every class list from
 * those values after each change, so the views keep no copy of their own. initView builds the pool
 * adapter, then the class boxes, then calls refreshOptions; the boxes must exist first, because
 * refreshOptions sizes its lists from classAdapterList. Taps change anything only while doState is
 * 0; other states list the correct answers, and state 3 also shows the result and colors each
 * placed option.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.FullyLinearLayoutManager;
import com.cyrevel.ui.ObjectiveErrorCorrectActivity;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.ui.flowlayout.FlowLayout;
import com.cyrevel.ui.flowlayout.TagAdapter;
import com.cyrevel.ui.flowlayout.TagFlowLayout;
import com.cyrevel.wisdom.adapter.DoHomeworkTopicRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicOptionBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.presenter.AnalysePresenter;
import com.cyrevel.wisdom.presenter.CorrectRatePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类题：先点上方待分类的选项，再点一个类别，把选项放进该类别；点类别中的选项可放回。
 * 选项所属类别的序号（第 1 类为 "1"）记在选项的 studentAnswer 上，正确的序号在 correctAnswer 上。
 */
public class DoClassifyFragment extends BaseFragment {
    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;
    @BindView(R.id.option_flow_layout)
    TagFlowLayout optionFlowLayout;
    @BindView(R.id.class_container)
    LinearLayout classContainer;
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

    private TopicBean topicBean;
    /**
     * -1 when the argument is missing; every tap handler then does nothing, because each one
     * checks for 0.
     */
    private int doState = -1;
    /**
     * Kept from onCreateView because initClassViews and every adapter's getView inflate with it
     * later.
     */
    private LayoutInflater inflater;
    /**
     * The pool option waiting to be filed, compared by reference; null when none is picked.
     */
    private TopicOptionBean selectedOption;
    private TagAdapter<TopicOptionBean> poolAdapter;
    /**
     * One adapter per class, in class-list order, so index i holds class "i + 1".
     */
    private List<TagAdapter<TopicOptionBean>> classAdapterList = new ArrayList<>();

    public static DoClassifyFragment newInstance(TopicBean topicBean, int doState) {
        DoClassifyFragment fragment = new DoClassifyFragment();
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
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_do_classify_layout, container, false);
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

        poolAdapter = newOptionAdapter(optionFlowLayout);
        optionFlowLayout.setAdapter(poolAdapter);
        // Tapping the selected option again clears the selection; tapping another one replaces it.
        optionFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if (doState == 0) {
                    TopicOptionBean option = poolAdapter.getItem(position);
                    selectedOption = option == selectedOption ? null : option;
                    // Redraws the lists so the highlight follows the selection.
                    refreshOptions();
                }
                return true;
            }
        });
        // Must run before refreshOptions; with no class adapters yet, every option would land in
        // the pool.
        initClassViews();
        refreshOptions();

        new AnalysePresenter(getActivity(), mLLAnalyse).setData(topicBean, doState == 3);

        errorCorrect.setVisibility(View.GONE);
        if (doState == 0) {
            correctAnswerView.setVisibility(View.GONE);
            answerResultView.setVisibility(View.GONE);
            wrongNumStatView.setVisibility(View.GONE);
        } else {
            answerResultView.setVisibility(View.INVISIBLE);
            correctAnswerView.setVisibility(View.VISIBLE);
            if (doState == 3) {
                answerResultView.setVisibility(View.VISIBLE);
                // Any optionState other than exactly 1.0 is shown as wrong and reveals the
                // error-correct entry.
                if (1.0 != topicBean.getOptionState()) {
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
            // The correct-answer text is built in every review state, even when a correct answer
            // hides its panel.
            correctAnswer.setText(getCorrectAnswerText());
            if (topicBean.getStatBean() != null) {
                wrongNumStatView.setVisibility(View.VISIBLE);
                new CorrectRatePresenter(wrongNumStatView).setTopicBean(topicBean);
            } else {
                wrongNumStatView.setVisibility(View.GONE);
            }
        }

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
     * One box per class: its name and the options put into it. Tapping the box files the selected
     * option there; tapping an option in it sends that option back to the pool.
     */
    private void initClassViews() {
        // Clearing first keeps a repeated call from stacking duplicate boxes. With a null class
        // list there are no boxes, and refreshOptions then sends every option to the pool.
        classContainer.removeAllViews();
        classContainer.setOrientation(LinearLayout.VERTICAL);
        classAdapterList.clear();
        if (topicBean.getClassList() == null) {
            return;
        }
        for (int i = 0; i < topicBean.getClassList().size(); i++) {
            // Class numbers start at 1, so the first class is stored as "1".
            final String classNo = (i + 1) + "";
            View classView = inflater.inflate(R.layout.adapter_do_classify_class_item, classContainer, false);
            ((TextView) classView.findViewById(R.id.class_name)).setText(topicBean.getClassList().get(i).getClassName());
            TagFlowLayout classFlowLayout = (TagFlowLayout) classView.findViewById(R.id.class_option_flow_layout);
            final TagAdapter<TopicOptionBean> classAdapter = newOptionAdapter(classFlowLayout);
            classFlowLayout.setAdapter(classAdapter);
            classFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    if (doState == 0) {
                        // An empty answer fails to parse in refreshOptions, which sends the option
                        // back to the pool.
                        classAdapter.getItem(position).setStudentAnswer("");
                        refreshOptions();
                    }
                    return true;
                }
            });
            // Tapping the class box files the pending option here; with nothing selected the tap
            // is ignored.
            classView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (doState == 0 && selectedOption != null) {
                        selectedOption.setStudentAnswer(classNo);
                        // The selection is cleared after filing, so each pick places only one
                        // option.
                        selectedOption = null;
                        refreshOptions();
                    }
                }
            });
            classAdapterList.add(classAdapter);
            classContainer.addView(classView);
        }
    }

    /**
     * Sorts every option into the pool or into the class its studentAnswer names.
     */
    private void refreshOptions() {
        List<TopicOptionBean> poolList = new ArrayList<>();
        List<List<TopicOptionBean>> classLists = new ArrayList<>();
        // One empty list per class adapter, so class indexes line up with classAdapterList.
        for (int i = 0; i < classAdapterList.size(); i++) {
            classLists.add(new ArrayList<TopicOptionBean>());
        }
        for (TopicOptionBean option : topicBean.getOptionList()) {
            int classIndex = -1;
            try {
                // A null or non-numeric answer throws NumberFormatException and the option goes to
                // the pool. For example, "2" gives index 1, and "5" with three classes is out of
                // range and also goes to the pool.
                classIndex = Integer.parseInt(option.getStudentAnswer()) - 1;
            } catch (NumberFormatException e) {
                classIndex = -1;
            }
            if (classIndex >= 0 && classIndex < classLists.size()) {
                classLists.get(classIndex).add(option);
            } else {
                poolList.add(option);
            }
        }
        poolAdapter.setStringList(poolList);
        // The pool area is hidden once every option has been filed.
        optionFlowLayout.setVisibility(poolList.isEmpty() ? View.GONE : View.VISIBLE);
        for (int i = 0; i < classAdapterList.size(); i++) {
            classAdapterList.get(i).setStringList(classLists.get(i));
        }
    }

    /**
     * parentView only supplies the layout params for inflation. Each tag shows the option image
     * when it has a URL and its text otherwise.
     */
    private TagAdapter<TopicOptionBean> newOptionAdapter(final ViewGroup parentView) {
        return new TagAdapter<TopicOptionBean>() {
            @Override
            public View getView(FlowLayout parent, int position, TopicOptionBean option) {
                View childView = inflater.inflate(R.layout.adapter_database_flow_layout_option_item, parentView, false);
                TextView textView = (TextView) childView.findViewById(R.id.option_text);
                SimpleDraweeView attach = (SimpleDraweeView) childView.findViewById(R.id.option_attach);
                if (!TextUtils.isEmpty(option.getOptionUrl())) {
                    attach.setVisibility(View.VISIBLE);
                    textView.setVisibility(View.GONE);
                    ImageLoader.loadImage(attach, option.getOptionUrl());
                } else {
                    attach.setVisibility(View.GONE);
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(option.getOptionContent());
                }
                // The selection highlight takes precedence over the review colors; other options
                // keep the layout's own background.
                if (option == selectedOption) {
                    childView.setBackgroundColor(Color.parseColor("#9ad4fb"));
                } else if (doState == 3 && !TextUtils.isEmpty(option.getStudentAnswer())) {
                    // Reviewed answers: green when filed in the right class, orange otherwise.
                    boolean right = option.getStudentAnswer().equals(option.getCorrectAnswer());
                    childView.setBackgroundColor(Color.parseColor(right ? "#9be49d" : "#ffbd50"));
                }
                return childView;
            }
        };
    }

    /**
     * One line per class, e.g. "水果：苹果、香蕉".
     */
    private SpannableStringBuilder getCorrectAnswerText() {
        SpannableStringBuilder builder = new SpannableStringBuilder("正确答案：\n");
        StringBuilder answerBuilder = new StringBuilder();
        // The null check sits in the loop condition, so a null or empty class list leaves only the
        // header.
        for (int i = 0; topicBean.getClassList() != null && i < topicBean.getClassList().size(); i++) {
            List<String> names = new ArrayList<>();
            for (TopicOptionBean option : topicBean.getOptionList()) {
                // Matches the class number string against correctAnswer; options whose
                // correctAnswer names no class are never listed. For class 2 the code compares
                // against "2".
                if (((i + 1) + "").equals(option.getCorrectAnswer())) {
                    // Image-only options have no text, so they appear as "图片".
                    names.add(TextUtils.isEmpty(option.getOptionContent()) ? "图片" : option.getOptionContent());
                }
            }
            answerBuilder.append(answerBuilder.length() == 0 ? "" : "\n")
                    .append(topicBean.getClassList().get(i).getClassName() + "：" + TextUtils.join("、", names));
        }
        builder.append(answerBuilder);
        // Colors the five characters of "正确答案：", the same span the answer panel uses elsewhere.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#44ACF0")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }
}
