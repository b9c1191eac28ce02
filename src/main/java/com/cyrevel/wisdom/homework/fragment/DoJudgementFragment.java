/*
 * Shows one true/false question: it reads a TopicBean and a doState from its arguments, fills a
 * topic list, an option list and an analysis panel, and, when doState is not 0, builds a
 * correct-answer summary and a result banner. The option adapter calls showJudgementKeyBoard with
 * an EditText and its index, which the fragment keeps in currentEditText and currentET. The custom
 * keys then write "1" or "0" into that option's student answer and echo a matching symbol into the
 * field. When the topic's pid is not -1, a reading panel is shown above it, and a touch listener
 * on the root lets the user drag a handle to resize that panel within bounds measured after the
 * first layout.
 */
package com.cyrevel.wisdom.homework.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.FullyLinearLayoutManager;
import com.cyrevel.ui.ObjectiveErrorCorrectActivity;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.ui.utils.ScreenUtils;
import com.cyrevel.wisdom.adapter.DoHomeworkTopicRecyclerAdapter;
import com.cyrevel.wisdom.adapter.JudgementOptionRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicOptionBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.presenter.AnalysePresenter;
import com.cyrevel.wisdom.presenter.CorrectRatePresenter;

/**
 * Acts as the option adapter's keyboard listener, as the click listener for the three custom keys
 * and as the touch listener for the root view.
 */
public class DoJudgementFragment extends BaseFragment implements JudgementOptionRecyclerAdapter.JudgementKeyBoardListener, View.OnClickListener, View.OnTouchListener {

    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;
    @BindView(R.id.judgement_option_recycler_view)
    RecyclerView judgementRecyclerView;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.t_key)
    TextView tKey;
    @BindView(R.id.f_key)
    TextView fKey;
    @BindView(R.id.hide_keyboard)
    ImageView hideKeyboard;
    @BindView(R.id.judgement_keyboard_view)
    AutoFrameLayout judgementKeyboardView;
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
    @BindView(R.id.reading_recycler_view)
    RecyclerView readingRecyclerView;
    @BindView(R.id.reading_view)
    ScrollView readingView;
    @BindView(R.id.topic_view)
    ScrollView topicView;
    @BindView(R.id.drag_view)
    AutoRelativeLayout dragView;
    @BindView(R.id.root_view)
    AutoLinearLayout rootView;
    @BindView(R.id.lin_analyse)
    LinearLayout mLLAnalyse;

    private DoHomeworkTopicRecyclerAdapter doHomeworkTopicRecyclerAdapter;
    private JudgementOptionRecyclerAdapter judgementAdapter;
    private CorrectRatePresenter correctRatePresenter;

    /**
     * Stays -1 unless the arguments supply it; 0 hides the correct-answer panel, 3 also shows the
     * right/wrong banner, and any other value shows only the correct answers and statistics.
     */
    private int doState = -1;
    /**
     * Index into the option list and the field last handed over by showJudgementKeyBoard; they
     * stay -1 and null until the first call.
     */
    private int currentEditText = -1;
    private EditText currentET;

    private DoHomeworkTopicRecyclerAdapter readingAdapter;
    /**
     * Touch coordinates relative to rootView, taken from the last ACTION_MOVE and ACTION_DOWN.
     */
    private int moveX = -1, moveY = -1;
    private int downX = -1, downY = -1;
    /**
     * Vertical drag limits in pixels; they stay -1 until the first layout of rootView fills them
     * in.
     */
    private int topBoard = -1, bottomBoard = -1;
    /**
     * Set on ACTION_DOWN when the press lands inside dragView; isDrag turns on once the finger has
     * moved more than 50 px from that point.
     */
    private boolean touchOnDragView = false;
    private boolean isDrag = false;
    /**
     * Filled once from ScreenUtils and used as the reading panel's width while dragging.
     */
    private int screenWidth = -1;

    /**
     * Packs the topic and state into the arguments so that onCreate can restore them, including
     * when the system recreates the fragment.
     */
    public static DoJudgementFragment newInstance(TopicBean childBean, int doState) {
        DoJudgementFragment doJudgementFragment = new DoJudgementFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("doState", doState);
        bundle.putParcelable("TopicBean", childBean);
        doJudgementFragment.setArguments(bundle);
        return doJudgementFragment;
    }

    private TopicBean topicBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys leave doState at -1 and topicBean null, but initView dereferences topicBean
        // without a check, so the fragment must be built through newInstance.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("doState")) {
                doState = bundle.getInt("doState");
            }
            if (bundle.containsKey("TopicBean")) {
                topicBean = bundle.getParcelable("TopicBean");
            }
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_do_judgement_layout, container, false);
        // Binding has to come before initView, because initView reads the @BindView fields.
        ButterKnife.bind(this, view);
        initView();
        bindClicks();
        return view;
    }

    private void bindClicks() {
        tKey.setOnClickListener(this);
        fKey.setOnClickListener(this);
        hideKeyboard.setOnClickListener(this);

    }

    private void initView() {

        // A pid other than -1 marks a topic that has a reading panel; the same test below puts the
        // topic adapter into sub-position mode.
        if (topicBean.getPid() != -1) {
            initReadingView();
        }

        // doingWay picks the key labels: "normal" gives ✓ and ×, "tf" gives T and F, and any other
        // value keeps the labels from the layout.
        if (topicBean.getDoingWay().equals("normal")) {
            tKey.setText("✓");
            fKey.setText("×");
        } else if (topicBean.getDoingWay().equals("tf")) {
            tKey.setText("T");
            fKey.setText("F");
        }

        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topicRecyclerView.setLayoutManager(linearLayoutManager);
        doHomeworkTopicRecyclerAdapter = new DoHomeworkTopicRecyclerAdapter(getActivity());
        if (topicBean.getPid() != -1) {
            doHomeworkTopicRecyclerAdapter.setIsSubPostion(true);
        }
        topicRecyclerView.setAdapter(doHomeworkTopicRecyclerAdapter);
        doHomeworkTopicRecyclerAdapter.setDataList(topicBean.getTopicAttachBeanList(), topicBean);
        // The analysis presenter receives doState == 3 as its flag.
        new AnalysePresenter(getActivity(), mLLAnalyse).setData(topicBean, doState == 3);

        FullyLinearLayoutManager optionLayoutManager = new FullyLinearLayoutManager(getActivity());
        optionLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        judgementRecyclerView.setLayoutManager(optionLayoutManager);
        judgementAdapter = new JudgementOptionRecyclerAdapter(getActivity(), this);
        judgementAdapter.setTopicBean(topicBean);
        judgementAdapter.setDoState(doState);
        judgementRecyclerView.setAdapter(judgementAdapter);
        judgementAdapter.setDataList(topicBean.getOptionList());

        if (doState == 0) {
            correctAnswerView.setVisibility(View.GONE);
        } else {
            answerResultView.setVisibility(View.INVISIBLE);
            correctAnswerView.setVisibility(View.VISIBLE);
            if (doState == 3) {
                answerResultView.setVisibility(View.VISIBLE);
                // Only an optionState of exactly 1.0 counts as correct, which hides both the
                // correct-answer panel and the error-correct link; any other value shows the
                // wrong-answer text and the link.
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

            // Builds a heading followed by one line per option. For example, with doingWay "tf"
            // and options whose isCorrect values are "1" and then "0", the text reads 正确答案：, a
            // newline, 第1空：T, a newline and 第2空：F. Only an isCorrect of exactly "1" counts as
            // true, and an unknown doingWay leaves the symbol empty.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
            spannableStringBuilder.append("正确答案：\n");
            StringBuilder scoreStr = new StringBuilder("");
            for (int i = 0; i < topicBean.getOptionList().size(); i++) {
                String judgementStr = "";
                if (topicBean.getOptionList().get(i).getIsCorrect().equals("1")) {
                    if (topicBean.getDoingWay().equals("normal")) {
                        judgementStr = "✓";
                    } else if (topicBean.getDoingWay().equals("tf")) {
                        judgementStr = "T";
                    }
                } else {
                    if (topicBean.getDoingWay().equals("normal")) {
                        judgementStr = "×";
                    } else if (topicBean.getDoingWay().equals("tf")) {
                        judgementStr = "F";
                    }
                }
                // The newline goes before every line except the first, so the text never ends with
                // a trailing break.
                if (i == 0) {
                    scoreStr.append("第" + (i + 1) + "空：" + judgementStr);
                } else {
                    scoreStr.append("\n第" + (i + 1) + "空：" + judgementStr);
                }
            }
            spannableStringBuilder.append(scoreStr);
            // Only the first five characters, the heading, are colored; the newline after it and
            // the option lines keep the default color.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#44ACF0")), 0, "正确答案：".length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            correctAnswer.setText(spannableStringBuilder);

            // The statistics panel appears only when the topic carries stat data.
            if (topicBean.getStatBean() != null) {
                wrongNumStatView.setVisibility(View.VISIBLE);
                correctRatePresenter = new CorrectRatePresenter(wrongNumStatView);
                correctRatePresenter.setTopicBean(topicBean);
            } else {
                wrongNumStatView.setVisibility(View.GONE);
            }
        }

        // Opens the error-correction screen with this topic's exercise id.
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

    @Override
    public void showJudgementKeyBoard(int postion, EditText editText) {
        currentEditText = postion;
        currentET = editText;
        if (judgementKeyboardView.getVisibility() != View.VISIBLE) {
            judgementKeyboardView.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the keyboard and the spacer but keeps currentEditText and currentET.
     */
    public void hideJudgementKeyBoard() {

        judgementKeyboardView.setVisibility(View.GONE);
        spaceView.setVisibility(View.GONE);
    }

    /**
     * Clicks on the three keys are handed to the base class's onClickViewAnimal.
     */
    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    /**
     * Dispatches by view id: the true key, the false key, or closing the keyboard.
     */
    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.t_key:
                setJudgementAnswer(true);
                break;
            case R.id.f_key:
                setJudgementAnswer(false);
                break;
            case R.id.hide_keyboard:
                hideJudgementKeyBoard();
                break;
        }
    }

    /**
     * Needs showJudgementKeyBoard to have run first, because the stored index and field pick the
     * target. The true key writes "1" and the false key writes "0" to that option's studentAnswer,
     * and the field shows the symbol that matches doingWay.
     */
    private void setJudgementAnswer(boolean isRight) {
        if (isRight) {
            topicBean.getOptionList().get(currentEditText).setStudentAnswer("1");
            if (topicBean.getDoingWay().equals("normal")) {
                currentET.setText("✓");
            } else if (topicBean.getDoingWay().equals("tf")) {
                currentET.setText("T");
            }

        } else {
            topicBean.getOptionList().get(currentEditText).setStudentAnswer("0");
            if (topicBean.getDoingWay().equals("normal")) {
                currentET.setText("×");
            } else if (topicBean.getDoingWay().equals("tf")) {
                currentET.setText("F");
            }
        }
        // Puts the cursor after the symbol just written.
        currentET.setSelection(currentET.getText().toString().length());
    }

    private void initReadingView() {
        readingView.setVisibility(View.VISIBLE);
        dragView.setVisibility(View.VISIBLE);
        // The lower bound needs the laid-out height, so the bounds are computed in the first
        // layout callback, which unregisters itself so it runs only once. For example, if
        // transformValue(200) returns 200 and rootView is 1600 tall, drags are clamped to y values
        // from 200 to 1400.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                rootView.removeOnLayoutChangeListener(this);
                topBoard = AutoUtils.transformValue(200);
                bottomBoard = rootView.getHeight() - AutoUtils.transformValue(200);
                screenWidth = ScreenUtils.getScreenSize(getActivity(), false)[0];
                Log.v("test", "onLayoutChange: topBoard:" + topBoard + ",bottomBoard:" + bottomBoard);
            }
        });
        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        readingRecyclerView.setLayoutManager(linearLayoutManager);
        readingAdapter = new DoHomeworkTopicRecyclerAdapter(getActivity());
        readingRecyclerView.setAdapter(readingAdapter);
        // The reading adapter shows the reading attachments, while the topic adapter above shows
        // the topic's own attachments.
        readingAdapter.setDataList(topicBean.getReadingAttachList(), topicBean);

        // The drag handling is only attached for topics that have a reading panel.
        rootView.setOnTouchListener(this);
    }


    /**
     * Hit-tests the last ACTION_DOWN point against dragView's rectangle, which is given in its
     * parent's coordinates.
     */
    public boolean touchOnDragView() {

        Rect outRect = new Rect();
        dragView.getHitRect(outRect);
        Log.v("test", "outRect:" + outRect.toString());
        if (outRect.contains(downX, downY)) {
            Log.v("test", "touchOnDragView:" + true);
            return true;
        }
        Log.v("test", "touchOnDragView:" + false);
        return false;

    }

    /**
     * Clamps y into the bounds and then sets the reading panel's height to y minus half the
     * handle's height. With bounds of 200 to 1400 and a 60 px handle, y=150 becomes 200 and gives
     * a height of 170, while y=900 gives 870.
     */
    private void onDragItem(int rawX, int rawY) {
        int dragHeight = Math.round(dragView.getHeight());
        Log.v("test", "onDragItem height:" + dragHeight);
        int newY = rawY < topBoard ? topBoard : rawY;//设置拖动上边界
        newY = newY > bottomBoard ? bottomBoard : newY;//设置拖动下边界
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.height = (int) (newY - dragHeight / 2.0f);//获取实时View的高度，
        layoutParams.width = screenWidth;
        layoutParams.topMargin = 0;
        readingView.setLayoutParams(layoutParams); //重新设置新的位置
        readingView.clearFocus();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true for every action keeps rootView receiving the MOVE and UP events of the
        // gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                touchOnDragView = touchOnDragView();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchOnDragView) {
                    moveX = (int) event.getX();
                    moveY = (int) event.getY();
                    int moveDistanceX = moveX - downX;
                    int moveDistanceY = moveY - downY;
                    // The distance is measured from the down point on each axis, so a wobble of 50
                    // px or less never resizes the panel, but once the finger is farther away
                    // every move resizes it.
                    if (Math.abs(moveDistanceX) > 50 || Math.abs(moveDistanceY) > 50) {
                        isDrag = true;
                        onDragItem(moveX, moveY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clears the flags at the end of a drag; the next ACTION_DOWN recomputes
                // touchOnDragView anyway.
                if (isDrag && touchOnDragView) {
                    isDrag = false;
                    touchOnDragView = false;
                }
                break;
        }
        return true;
    }
}
