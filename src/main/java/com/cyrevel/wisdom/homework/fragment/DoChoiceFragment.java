/*
 * Shows one choice question from the TopicBean passed in the fragment arguments, with its
 * attachments and its options in two recycler views. When doState is not 0 it also shows the
 * correct letters, the per-option student counts and the analysis. onCreate restores the bean and
 * state, then onCreateView binds the views and initView builds everything in one pass. When the
 * topic's pid is not -1, a reading pane is shown and the fragment becomes the root view's touch
 * listener. Dragging the handle then resizes that pane within bounds measured on the first layout,
 * using drag fields shared by onTouch, touchOnDragView and onDragItem.
 */
package com.cyrevel.wisdom.homework.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.FullyLinearLayoutManager;
import com.cyrevel.ui.ObjectiveErrorCorrectActivity;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.ui.utils.ScreenUtils;
import com.cyrevel.wisdom.adapter.ChoiceOptionRecyclerAdapter;
import com.cyrevel.wisdom.adapter.DoHomeworkTopicRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicChoiceOptionStatisticBean;
import com.cyrevel.wisdom.bean.TopicOptionBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.presenter.AnalysePresenter;
import com.cyrevel.wisdom.presenter.CorrectRatePresenter;

import me.drakeet.materialdialog.MaterialDialog;

public class DoChoiceFragment extends BaseFragment implements View.OnTouchListener {

    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;
    @BindView(R.id.choice_option_recycler_view)
    RecyclerView choiceOptionRecyclerView;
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
    /**
     * Only created when the topic carries a stat bean; otherwise it stays null and the statistic
     * view is hidden.
     */
    private CorrectRatePresenter correctRatePresenter;
    private DoHomeworkTopicRecyclerAdapter doHomeworkTopicRecyclerAdapter;
    private ChoiceOptionRecyclerAdapter choiceOptionRecyclerAdapter;
    @BindView(R.id.lin_analyse)
    LinearLayout mLinAnalyse;
    @BindView(R.id.student_choice_state)
    TextView studentChoiceState;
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
    private DoHomeworkTopicRecyclerAdapter readingAdapter;
    private TopicBean topicBean;
    /**
     * Stays -1 when the arguments lack the key. 0 hides the correct-answer row, 3 also shows the
     * right/wrong result, and any other value shows the correct answer without a result.
     */
    private int doState = -1;
    /**
     * All -1 until the first touch or the first root layout; topBoard and bottomBoard bound the y
     * value used to size the reading pane.
     */
    private int moveX = -1, moveY = -1, downX = -1, downY = -1, topBoard = -1, bottomBoard = -1;
    /**
     * Recomputed on every ACTION_DOWN; a move only resizes the pane while this is true.
     */
    private boolean touchOnDragView = false;
    private boolean isDrag = false;
    private int screenWidth = -1;


    /**
     * The keys written here must match the ones onCreate reads back, or the fragment starts with
     * doState -1 and no topic.
     */
    public static DoChoiceFragment newInstance(TopicBean topicBean, int doState) {
        DoChoiceFragment fragment = new DoChoiceFragment();
        Bundle args = new Bundle();
        args.putInt("doState", doState);
        args.putParcelable("TopicBean", topicBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads topicBean without a null check, so the fragment relies on being built
        // through newInstance with a topic.
        Bundle args = getArguments();
        if (args != null && args.containsKey("doState")) {
            doState = args.getInt("doState");
        }
        if (args != null && args.containsKey("TopicBean")) {
            topicBean = args.getParcelable("TopicBean");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_do_choice_layout, container, false);
        // Binding must come before initView, which reads every bound view.
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void initView() {
        // A pid other than -1 turns on both the reading pane and the topic adapter's sub-position
        // mode.
        if (topicBean.getPid() != -1) {
            initReadingView();
        }
        FullyLinearLayoutManager topicLayoutManager = new FullyLinearLayoutManager(getActivity());
        topicLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topicRecyclerView.setLayoutManager(topicLayoutManager);
        doHomeworkTopicRecyclerAdapter = new DoHomeworkTopicRecyclerAdapter(getActivity());
        if (topicBean.getPid() != -1) {
            doHomeworkTopicRecyclerAdapter.setIsSubPostion(true);
        }
        topicRecyclerView.setAdapter(doHomeworkTopicRecyclerAdapter);
        doHomeworkTopicRecyclerAdapter.setDataList(topicBean.getTopicAttachBeanList(), topicBean);

        FullyLinearLayoutManager choiceOptionLayoutManager = new FullyLinearLayoutManager(getActivity());
        choiceOptionLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        choiceOptionRecyclerView.setLayoutManager(choiceOptionLayoutManager);
        choiceOptionRecyclerAdapter = new ChoiceOptionRecyclerAdapter(getActivity());
        choiceOptionRecyclerAdapter.setTopicBean(topicBean);
        choiceOptionRecyclerAdapter.setDoState(doState);
        choiceOptionRecyclerView.setAdapter(choiceOptionRecyclerAdapter);
        choiceOptionRecyclerAdapter.setDataList(topicBean.getOptionList());

        // State 0 only hides the correct-answer row; the result view keeps its layout visibility.
        if (doState == 0) {
            correctAnswerView.setVisibility(View.GONE);
        } else {
            answerResultView.setVisibility(View.INVISIBLE);
            correctAnswerView.setVisibility(View.VISIBLE);

            if (doState == 3) {
                answerResultView.setVisibility(View.VISIBLE);

                // Only an option state of exactly 1.0 counts as correct. Any other value, such as
                // 0.5, shows the orange wrong-answer text and the error-correct link. The correct
                // case also hides the correct-answer row.
                if ((double) 1.0 != topicBean.getOptionState()) {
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

            SpannableStringBuilder correctAnswerBuilder = new SpannableStringBuilder("");
            correctAnswerBuilder.append("正确答案：");
            StringBuilder correctOptionBuilder = new StringBuilder("");
            // option letters are A, B, C... by position in the list
            for (int i = 0; i < topicBean.getOptionList().size(); i++) {
                TopicOptionBean topicOptionBean = topicBean.getOptionList().get(i);
                // An option counts only when isCorrect is the string "1"; null or any other text
                // is skipped. For example, "1" at indexes 1 and 3 gives "B,D", and no correct
                // option leaves just the label.
                if (topicOptionBean.getIsCorrect() != null && topicOptionBean.getIsCorrect().equals("1")) {
                    if (TextUtils.isEmpty(correctOptionBuilder)) {
                        correctOptionBuilder.append((char) (65 + i));
                    } else {
                        correctOptionBuilder.append("," + (char) (65 + i));
                    }
                }
            }
            correctAnswerBuilder.append(correctOptionBuilder);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#44ACF0"));
            // Characters 0 to 5 are exactly the five-character label prefix, so only the label is
            // coloured and the letters keep the default colour.
            correctAnswerBuilder.setSpan(span, 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            correctAnswer.setText(correctAnswerBuilder);

            if (topicBean.getStatBean() != null) {
                wrongNumStatView.setVisibility(View.VISIBLE);

                correctRatePresenter = new CorrectRatePresenter(wrongNumStatView);
                correctRatePresenter.setTopicBean(topicBean);
            } else {
                wrongNumStatView.setVisibility(View.GONE);
            }

            // The presenter fills the analysis container, and the flag tells it whether doState is
            // 3.
            new AnalysePresenter(getActivity(), mLinAnalyse).setData(topicBean, doState == 3);

            if (topicBean.getChoiceOptionStatList() != null && topicBean.getChoiceOptionStatList().size() != 0) {
                // Must run before both loops below, because they read the option letter and the
                // student names that it fills in.
                initChoiceOptionStat();
                // The summary has one line per statistic entry, giving its letter and the size of
                // its user list. The detail version below adds the names in parentheses and is
                // shown only in the dialog on tap.
                StringBuilder abBuilder = new StringBuilder("");
                for (TopicChoiceOptionStatisticBean statisticBean : topicBean.getChoiceOptionStatList()) {
                    if (!TextUtils.isEmpty(abBuilder)) {
                        abBuilder.append("\n");
                    }
                    abBuilder.append(statisticBean.getOptionChar() + "选项：共" + statisticBean.getUserList().size() + "人选择");
                }

                StringBuilder abDetailBuilder = new StringBuilder("");
                for (TopicChoiceOptionStatisticBean statisticBean : topicBean.getChoiceOptionStatList()) {
                    if (!TextUtils.isEmpty(abDetailBuilder)) {
                        abDetailBuilder.append("\n");
                    }
                    abDetailBuilder.append(statisticBean.getOptionChar() + "选项：共" + statisticBean.getUserList().size() + "人选择(" + statisticBean.getStudentsName() + ")");
                }

                studentChoiceState.setText(abBuilder);
                studentChoiceState.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showStudentChoiceStateDialog(abDetailBuilder.toString());
                    }
                });
            } else {
                studentChoiceState.setVisibility(View.GONE);
            }

        }

        // Registered for every doState, though the button is made visible only in the wrong-answer
        // branch above; it passes the exercise id under "ExerciseId".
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
     * Matches each statistic to an option by comparing its optionId, turned into a string, with
     * the option's id. It then labels the statistic by the option's index, so index 2 gives "C". A
     * statistic with no matching option gets no letter and no names.
     */
    private void initChoiceOptionStat() {
        for (TopicChoiceOptionStatisticBean statisticBean : topicBean.getChoiceOptionStatList()) {
            for (int i = 0; i < topicBean.getOptionList().size(); i++) {
                if (("" + statisticBean.getOptionId()).equals(topicBean.getOptionList().get(i).getOptionId())) {
                    statisticBean.setOptionChar(String.valueOf((char) (i + 65)));
                    statisticBean.initStudentsName();
                }
            }
        }
    }


    /**
     * The message is the detail text built in initView; the single button only dismisses the
     * dialog.
     */
    private void showStudentChoiceStateDialog(String abDetailBuilder) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(getActivity());
        mMaterialDialog.setTitle("统计名单");
        mMaterialDialog.setMessage(abDetailBuilder);
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initReadingView() {
        readingView.setVisibility(View.VISIBLE);
        dragView.setVisibility(View.VISIBLE);
        // The bounds need the measured root height, so they are computed in the first layout
        // callback. The listener removes itself so later layouts don't reset them. If
        // transformValue(200) gives 150 on a 1600-px root, drags clamp to 150..1450.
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

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        readingRecyclerView.setLayoutManager(layoutManager);
        readingAdapter = new DoHomeworkTopicRecyclerAdapter(getActivity());
        readingRecyclerView.setAdapter(readingAdapter);
        readingAdapter.setDataList(topicBean.getReadingAttachList(), topicBean);
        // The root touch listener is installed only in this reading-pane path, so plain topics
        // never run onTouch.
        rootView.setOnTouchListener(this);
    }

    /**
     * downX and downY come from the root's ACTION_DOWN event. They are tested against dragView's
     * hit rectangle, which is in its parent's coordinates.
     */
    public boolean touchOnDragView() {
        Rect outRect = new Rect();
        dragView.getHitRect(outRect);
        Log.v("test", "outRect:" + outRect.toString());
        if (outRect.contains(downX, downY)) {
            Log.v("test", "touchOnDragView:true");
            return true;
        } else {
            Log.v("test", "touchOnDragView:false");
            return false;
        }
    }

    // resizes the reading pane so the drag handle follows the finger, within topBoard..bottomBoard
    private void onDragItem(int x, int move_Y) {
        // The pane height is the clamped y minus half the handle height. With an 80-px handle and
        // bounds 150..1450, a finger at 700 gives 660, and a finger at 50 clamps to 150 and gives
        // 110. The x argument is not used.
        int finalHeight = Math.round(dragView.getHeight());
        int pointAtY = move_Y;
        Log.v("test", "moveY:" + pointAtY);
        if (pointAtY < topBoard) {
            pointAtY = topBoard;
        }
        if (pointAtY > bottomBoard) {
            pointAtY = bottomBoard;
        }
        // Each call builds new params that replace the pane's layout, with the width taken from
        // the screen size read in the layout callback.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.height = (int) ((pointAtY - finalHeight / 2f));
        Log.v("test", "lp1.height:" + lp1.height);
        lp1.width = screenWidth;
        lp1.topMargin = 0;
        readingView.setLayoutParams(lp1);
        readingView.clearFocus();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Coordinates are relative to rootView, the view this listener is attached to.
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
                    // The finger must move more than 50 px from the down point on either axis.
                    // This is checked on every move, so moving back within 50 px of the start
                    // stops resizing.
                    if (Math.abs(moveX - downX) > 50 || Math.abs(moveY - downY) > 50) {
                        isDrag = true;
                        onDragItem(moveX, moveY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Both flags are cleared only after a real drag. A tap on the handle with no drag
                // leaves touchOnDragView true until the next ACTION_DOWN recomputes it.
                if (isDrag && touchOnDragView) {
                    isDrag = false;
                    touchOnDragView = false;
                }
                break;
        }

        // Returning true for every event consumes the gesture, so the root keeps receiving MOVE
        // and UP after the DOWN.
        return true;
    }
}
