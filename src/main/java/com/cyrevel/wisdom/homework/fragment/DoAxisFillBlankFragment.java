/*
 * Shows one axis fill-in-the-blank question, using the TopicBean and doState read from the
 * fragment arguments. onCreate reads both values, and onCreateView binds the views and runs
 * initView. initView fills the question list, stacks the question picture and one EditText per
 * blank in editTextContainer, and sets up the analysis, answer, result and statistics panels.
 * While doState is 0, each blank writes its trimmed text into the matching TopicOptionBean of the
 * fragment's topicBean. In every other state the blanks are read-only and the correct answers are
 * listed.
 */
package com.cyrevel.wisdom.homework.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.FullyLinearLayoutManager;
import com.cyrevel.ui.ObjectiveErrorCorrectActivity;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.DoHomeworkTopicRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.AxisBlankPositionBean;
import com.cyrevel.wisdom.bean.AxisFBImageBean;
import com.cyrevel.wisdom.bean.SingleFBCorrectBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicOptionBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.presenter.AnalysePresenter;
import com.cyrevel.wisdom.presenter.CorrectRatePresenter;

import java.util.List;

/**
 * 数轴填空：在题图上按比例位置放输入框，第 i 个空对应第 i 个选项，答案写入该选项的 studentAnswer。
 * doState 0 为作答；其它值只读并显示正确答案，3 还显示对错。
 */
public class DoAxisFillBlankFragment extends BaseFragment {
    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;
    @BindView(R.id.edit_text_container)
    AutoFrameLayout editTextContainer;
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
     * Stays -1 when the argument is missing; initView then takes the same non-zero path as any
     * review state, apart from the state-3 result handling.
     */
    private int doState = -1;

    /**
     * Both values travel in the arguments Bundle, and onCreate reads them back under the same
     * keys.
     */
    public static DoAxisFillBlankFragment newInstance(TopicBean topicBean, int doState) {
        DoAxisFillBlankFragment fragment = new DoAxisFillBlankFragment();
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
        View view = inflater.inflate(R.layout.fragment_do_axis_fill_blank_layout, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Expects topicBean to be non-null, since every step below reads from it.
     */
    private void initView() {
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topicRecyclerView.setLayoutManager(layoutManager);
        DoHomeworkTopicRecyclerAdapter topicAdapter = new DoHomeworkTopicRecyclerAdapter(getActivity());
        topicRecyclerView.setAdapter(topicAdapter);
        // The list shows the question's attachments, and the adapter also receives the whole
        // topic.
        topicAdapter.setDataList(topicBean.getTopicAttachBeanList(), topicBean);

        // The picture and the blanks are built only when the axis data and its image are both
        // present; otherwise editTextContainer stays empty.
        if (topicBean.getAxisFBBean() != null && topicBean.getAxisFBBean().getImage() != null) {
            initAxisImage();
        }

        // The second argument is true only in state 3, the one state that also reports right or
        // wrong.
        new AnalysePresenter(getActivity(), mLLAnalyse).setData(topicBean, doState == 3);

        // Hidden by default; only the wrong-answer branch of state 3 shows the error-correct
        // entry.
        errorCorrect.setVisibility(View.GONE);
        if (doState == 0) {
            correctAnswerView.setVisibility(View.GONE);
            answerResultView.setVisibility(View.GONE);
            wrongNumStatView.setVisibility(View.GONE);
        } else {
            // INVISIBLE keeps the result row's space in review states other than 3; state 3 makes
            // it visible below.
            answerResultView.setVisibility(View.INVISIBLE);
            correctAnswerView.setVisibility(View.VISIBLE);
            if (doState == 3) {
                answerResultView.setVisibility(View.VISIBLE);
                // Any optionState other than exactly 1.0 counts as wrong. A correct answer hides
                // the correct-answer panel even though its text is still filled in below.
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
            // Lines such as "第1空：3 | 3.0".
            SpannableStringBuilder builder = new SpannableStringBuilder("正确答案：\n");
            // Empty blanks are skipped but numbering follows the blank index. For example, if the
            // second blank has no answers, the lines read "第1空" and then "第3空".
            StringBuilder answerBuilder = new StringBuilder();
            if (topicBean.getFillBlankCorrectBean() != null) {
                List<SingleFBCorrectBean> dataList = topicBean.getFillBlankCorrectBean().getData();
                for (int i = 0; i < dataList.size(); i++) {
                    String answers = TextUtils.join(" | ", dataList.get(i).getAnswerContent());
                    if (!TextUtils.isEmpty(answers)) {
                        answerBuilder.append(answerBuilder.length() == 0 ? "" : "\n").append("第" + (i + 1) + "空：" + answers);
                    }
                }
            }
            builder.append(answerBuilder);
            // The span from 0 to 5 colors exactly the five characters of "正确答案：".
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#44ACF0")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            correctAnswer.setText(builder);
            // The statistics panel appears only in review states and only when the topic carries
            // statistics.
            if (topicBean.getStatBean() != null) {
                wrongNumStatView.setVisibility(View.VISIBLE);
                new CorrectRatePresenter(wrongNumStatView).setTopicBean(topicBean);
            } else {
                wrongNumStatView.setVisibility(View.GONE);
            }
        }

        // The listener is attached in every state, but the button is visible only after a wrong
        // answer in state 3; it passes the exercise id on to the correction screen.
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
     * The picture takes the page width less the side margins and keeps its aspect ratio; blank
     * positions and sizes are fractions of the shown picture.
     */
    private void initAxisImage() {
        AxisFBImageBean imageBean = topicBean.getAxisFBBean().getImage();
        List<AxisBlankPositionBean> positionList = topicBean.getAxisFBBean().getData();
        // Page width less a 43 margin on each side, with the 43 passed through
        // AutoUtils.transformValue first. For example, 1080 minus 2 × 40 gives 1000.
        int viewWidth = CommonUtils.getDisplayMetricsWidth(getActivity()) - AutoUtils.transformValue(43) * 2;
        // Keeps the image aspect ratio, falling back to 2:1 when the width is 0 to avoid dividing
        // by zero. With viewWidth 1000 and an 800 × 400 image, the height is 1000 × 400 / 800 =
        // 500.
        int viewHeight = imageBean.getW() == 0 ? viewWidth / 2 : viewWidth * imageBean.getH() / imageBean.getW();
        // The picture is the container's first child, so the blanks added after it lie on top.
        SimpleDraweeView topicImage = new SimpleDraweeView(getActivity());
        editTextContainer.addView(topicImage, new FrameLayout.LayoutParams(viewWidth, viewHeight));
        ImageLoader.loadImage(topicImage, imageBean.getUrl());

        List<TopicOptionBean> optionList = topicBean.getOptionList();
        // Blank i pairs with option i by position, so the order of the position list and the
        // option list must match.
        for (int i = 0; i < positionList.size(); i++) {
            AxisBlankPositionBean positionBean = positionList.get(i);
            EditText editText = new EditText(getActivity());
            // Positions are fractions of the drawn picture, truncated to whole pixels. A blank at
            // x 0.25 with w 0.1 on a 1000-wide picture starts at 250 and is 100 wide.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (viewWidth * positionBean.getW()), (int) (viewHeight * positionBean.getH()));
            params.leftMargin = (int) (viewWidth * positionBean.getX());
            params.topMargin = (int) (viewHeight * positionBean.getY());
            editText.setLayoutParams(params);
            editText.setSingleLine();
            editText.setPadding(0, 0, 0, 0);
            editText.setGravity(Gravity.CENTER);
            editText.setTextColor(Color.BLACK);
            editText.setBackgroundResource(R.drawable.fill_blank_edittext_bg);
            // A blank with no matching option has no text, takes no input, and stores nothing.
            if (i < optionList.size()) {
                final TopicOptionBean optionBean = optionList.get(i);
                editText.setText(optionBean.getStudentAnswer());
                // The watcher is attached only while answering, so review states never write into
                // the option.
                if (doState == 0) {
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // Runs after every edit and saves the trimmed text. nullToString is
                            // used before trimming, so trim is never called on a null value.
                            optionBean.setStudentAnswer(CommonUtils.nullToString(s.toString()).trim());
                        }
                    });
                } else {
                    // An isRight value of 0 or -1 gets the wrong-answer background; any other
                    // value keeps the normal one.
                    if (optionBean.getIsRight() == 0 || optionBean.getIsRight() == -1) {
                        editText.setBackgroundResource(R.drawable.fill_blank_edittext_wrong_bg);
                    }
                    editText.setEnabled(false);
                }
            } else {
                editText.setEnabled(false);
            }
            // Added after the picture, so each blank is drawn over it at its margins.
            editTextContainer.addView(editText);
        }
    }
}
