/*
 * Shows one fill-in-the-blank question. The stem is drawn in a DraweeTextView whose blanks are
 * laid out by BlankTextUtils. Once that view reports its measured size, an EditText is placed over
 * each blank rectangle inside CEditViewGroup, and typed text is trimmed and written into the
 * matching TopicOptionBean, so topicBean carries the student's answers. Blanks whose keyboard type
 * is "number" use an in-layout arithmetic keyboard that edits whichever EditText last asked for
 * it. doState 0 leaves the boxes editable, other values disable them and show the correct answers,
 * and when pid is not -1 a reading panel is shown whose height the user drags.
 */
package com.cyrevel.wisdom.homework.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lidroid.xutils.util.LogUtils;
import com.cyrevel.ui.FullyLinearLayoutManager;
import com.cyrevel.ui.ObjectiveErrorCorrectActivity;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.ui.completion.BlankTextUtils;
import com.cyrevel.ui.completion.CEditViewGroup;
import com.cyrevel.ui.completion.DraweeTextView;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.ui.utils.ScreenUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.DoHomeworkTopicRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicOptionBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.presenter.AnalysePresenter;
import com.cyrevel.wisdom.presenter.ArithMeticKeyboardPresenter;
import com.cyrevel.wisdom.presenter.CorrectRatePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the measure listener of the stem view, the receiver of arithmetic keyboard keys, and the
 * click and touch listener for the hide button and the root view.
 */
public class DoFillBlankFragment extends BaseFragment implements DraweeTextView.OnViewSizeChangeListener, ArithMeticKeyboardPresenter.KeyboardCircleListener, View.OnClickListener, View.OnTouchListener {
    /**
     * Marker handed to BlankTextUtils together with the topic; the fragment itself never searches
     * for it.
     */
    private final String replaceChar = "$##$";
    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;
    @BindView(R.id.completionBlank)
    DraweeTextView completionBlank;
    @BindView(R.id.editBlankArray)
    CEditViewGroup completionEditViewGroup;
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
    @BindView(R.id.hide_keyboard)
    ImageView hideKeyboard;
    @BindView(R.id.maths_keyboard_view)
    AutoFrameLayout mathsKeyboardView;
    @BindView(R.id.space_view)
    View spaceView;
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


    /**
     * Read from the arguments in onCreate; initView and the answer listeners dereference it, so
     * the fragment must be created with a TopicBean argument.
     */
    private TopicBean topicBean;
    private DoHomeworkTopicRecyclerAdapter doHomeworkTopicRecyclerAdapter;
    private BlankTextUtils completionBlankTextUtils;
    private UserModule userModule;
    private CorrectRatePresenter correctRatePresenter;
    private ArithMeticKeyboardPresenter arithMeticKeyboardPresenter;
    /**
     * Stays -1 when the argument is absent; only 0 and 3 are tested, and any other value takes the
     * non-zero branches.
     */
    private int doState = -1;
    /**
     * Guards addEditBox so repeated measure callbacks do not stack a second set of boxes; reset in
     * onCreateView together with etList.
     */
    private boolean isEditExist = false;
    /**
     * Target of arithmetic keyboard input, set by showJudgementKeyBoard; it is null until a number
     * blank has been clicked or focused.
     */
    private EditText currentET;
    /**
     * Indexed like the blanks: newEditText appends in blank order 0, 1, 2..., and addEditBox reads
     * etList.get(i) for option i.
     */
    public List<EditText> etList = new ArrayList<>();
    /**
     * Unscaled width, passed through AutoUtils.transformValue before BlankTextUtils receives it.
     */
    private int editTextWidth = 100;
    private DoHomeworkTopicRecyclerAdapter readingAdapter;

    /**
     * Packs the arguments under the keys that onCreate reads back.
     */
    public static DoFillBlankFragment newInstance(TopicBean topicBean, int doState) {
        DoFillBlankFragment doFillBlankFragment = new DoFillBlankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("doState", doState);
        bundle.putParcelable("TopicBean", topicBean);
        doFillBlankFragment.setArguments(bundle);
        return doFillBlankFragment;
    }

    /**
     * Copies each argument only if its key is present, so otherwise the defaults (-1 and null)
     * remain.
     */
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

    /**
     * Clears the blank state before initView because a recreated view gets a fresh CEditViewGroup;
     * without the reset the old EditTexts would stay in etList and isEditExist would block adding
     * new ones.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_do_fill_blank_layout, container, false);
        ButterKnife.bind(this, fragmentView);
        isEditExist = false;
        etList.clear();
        initView();
        bindClicks();
        return fragmentView;
    }

    /**
     * Order matters: the paint's text size is set before BlankTextUtils receives the paint, and
     * the stem listener is registered so that onMeasuerSize later adds the edit boxes.
     */
    private void initView() {


        // A pid other than -1 switches on the reading panel and, further down, marks the adapter
        // as a sub-position.
        if (topicBean.getPid() != -1) {
            initReadingView();
        }

        userModule = getUserModule();

        arithMeticKeyboardPresenter = new ArithMeticKeyboardPresenter(mathsKeyboardView, this);

        FullyLinearLayoutManager topicLinearLayoutManager = new FullyLinearLayoutManager(getActivity());
        topicLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topicRecyclerView.setLayoutManager(topicLinearLayoutManager);
        doHomeworkTopicRecyclerAdapter = new DoHomeworkTopicRecyclerAdapter(getActivity());

        if (topicBean.getPid() != -1) {
            doHomeworkTopicRecyclerAdapter.setIsSubPostion(true);
        }

        topicRecyclerView.setAdapter(doHomeworkTopicRecyclerAdapter);
        doHomeworkTopicRecyclerAdapter.setDataList(topicBean.getTopicAttachBeanList(), topicBean);

        completionBlank.setGravity(Gravity.CENTER_VERTICAL);
        // Set before BlankTextUtils is built from this paint, so it sees the final text size.
        completionBlank.getPaint().setTextSize(getResources().getDimension(R.dimen.practice_text_size));
        completionBlankTextUtils = new BlankTextUtils(topicBean, replaceChar, completionBlank.getPaint(), AutoUtils.transformValue(editTextWidth));
        int lineSpacing = AutoUtils.transformValue(20);
        completionBlank.setLineSpacing(lineSpacing, 1);
        SpannableStringBuilder stringBuilder = completionBlankTextUtils.transferToSpannableStringBuilder();
        completionBlank.setText(stringBuilder);


        AnalysePresenter analysePresenter = new AnalysePresenter(getActivity(),
                mLLAnalyse);
        analysePresenter.setData(topicBean, doState == 3);

        completionBlank.setLisener(this);

        // doState 0 hides the answer block; any other value shows the correct answers with the
        // result row invisible, and 3 makes the result row visible too.
        if (doState == 0) {
            correctAnswerView.setVisibility(View.GONE);
        } else {
            answerResultView.setVisibility(View.INVISIBLE);
            correctAnswerView.setVisibility(View.VISIBLE);
            if (doState == 3) {
                answerResultView.setVisibility(View.VISIBLE);
                // Any option state other than exactly 1.0 counts as wrong and offers the
                // error-correction screen; only 1.0 hides the correct answers and that button.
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
            // Builds the label and a newline, followed by one line per blank whose answer list is
            // non-empty.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
            spannableStringBuilder.append("正确答案：\n");
            StringBuilder showCorrectAnswerBuilder = new StringBuilder("");
            // Loops over optionList but reads the fill-blank answers at the same index, so
            // getFillBlankCorrectBean().getData() needs at least as many entries.
            for (int i = 0; i < topicBean.getOptionList().size(); i++) {
                String[] answers = topicBean.getFillBlankCorrectBean().getData().get(i).getAnswerContent();
                StringBuilder answerBuilder = new StringBuilder("");
                // Alternative answers are joined with " | ", so {"3","three"} gives "3 | three".
                for (String txt : answers) {
                    if (TextUtils.isEmpty(answerBuilder)) {
                        answerBuilder.append(txt);
                    } else {
                        answerBuilder.append(" | " + txt);
                    }
                }
                // Blanks with no answers are skipped, but numbering still uses i+1, so with
                // answers only for blanks 0 and 2 the lines are numbered 1 and 3.
                if (!TextUtils.isEmpty(answerBuilder)) {
                    if (i == 0) {
                        showCorrectAnswerBuilder.append("第" + (i + 1) + "空：" + answerBuilder);
                    } else {
                        showCorrectAnswerBuilder.append("\n" + "第" + (i + 1) + "空：" + answerBuilder);
                    }
                }
            }
            spannableStringBuilder.append(showCorrectAnswerBuilder);
            // Colours the first five characters, the label before the newline; EXCLUSIVE_INCLUSIVE
            // extends the colour to text inserted at the span's end.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#44ACF0")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            correctAnswer.setText(spannableStringBuilder);
            // The statistics row appears only when the topic carries a stat bean.
            if (topicBean.getStatBean() != null) {
                wrongNumStatView.setVisibility(View.VISIBLE);
                correctRatePresenter = new CorrectRatePresenter(wrongNumStatView);
                correctRatePresenter.setTopicBean(topicBean);
            } else {
                wrongNumStatView.setVisibility(View.GONE);
            }
        }


        // Opens the error-correction activity with this topic's exercise id.
        errorCorrect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ExerciseId", topicBean.getExerciseId());
                openActivity(ObjectiveErrorCorrectActivity.class, bundle);
            }
        });


    }

    private void bindClicks() {
        hideKeyboard.setOnClickListener(this);
    }

    /**
     * Hands the click to the base class helper; onViewClick below handles the hide-keyboard id.
     */
    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    /**
     * Only hide_keyboard is matched; other ids fall through without effect.
     */
    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.hide_keyboard:
                hideJudgementKeyBoard();
                break;
        }
    }

    /**
     * Runs once, from onMeasuerSize, after the stem view has been measured and its blank
     * rectangles are known.
     */
    public void addEditBox() {
        Map<Integer, RectF> blankRectMap = completionBlankTextUtils.getBlankRectMap();
        //add edittext
        for (int i = 0; i < blankRectMap.keySet().size(); i++) {
            // Keys are read as 0..size-1, so each EditText's id and its etList position equal its
            // blank index.
            completionEditViewGroup.addView(newEditText(i, blankRectMap.get(i)));
        }
        completionEditViewGroup.requestLayout();
        isEditExist = true;

        // Prefills saved answers before any TextWatcher is attached, so this setText does not pass
        // back through afterTextChanged.
        for (int i = 0; i < topicBean.getOptionList().size(); i++) {
            String studentAnswer = topicBean.getOptionList().get(i).
                    getStudentAnswer();
            if (!TextUtils.isEmpty(studentAnswer)) {
                // Assumes etList has an entry for every option, so there must be at least as many
                // blank rectangles as options.
                etList.get(i).setText(studentAnswer);
            }
        }
        Log.v("test", "对etList遍历，etList.size = " + etList.size());
        // 遍历元素
        for (int i = 0; i < etList.size(); i++) {
            // Captured as final so that each watcher writes to its own option.
            final TopicOptionBean topicOptionBean = topicBean.getOptionList().get(i);
            etList.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stored trimmed, so " 12 " becomes "12"; nullToString is applied before the
                    // trim.
                    topicOptionBean.setStudentAnswer(CommonUtils.nullToString(s.toString()).trim());
                }
            });

            // Only "number" blanks get the custom keyboard; the others keep the system keyboard.
            if (topicBean.getContentList().get(i).getKeyboradType().equals("number")) {
                // Copy of i for the anonymous listeners, since the loop variable itself cannot be
                // captured.
                final int index = i;
                etList.get(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showJudgementKeyBoard(index, etList.get(index));
                    }
                });
                etList.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        // On focus, the system keyboard is hidden first so it does not cover the
                        // arithmetic keyboard; losing focus hides the arithmetic keyboard.
                        if (hasFocus) {
                            CommonUtils.hideSystemSofeKeyboard(getActivity(), etList.get(index));
                            showJudgementKeyBoard(index, etList.get(index));
                        } else {
                            hideJudgementKeyBoard();
                        }
                    }
                });
            }

        }

        // Outside doState 0 every box is read-only, and answers with isRight 0 or -1 get the
        // wrong-answer background.
        if (doState != 0) {
            for (int i = 0; i < topicBean.getOptionList().size(); i++) {
                int isRight = topicBean.getOptionList().get(i).getIsRight();
                if (isRight == 0 || isRight == -1) {
                    etList.get(i).setBackgroundResource(R.drawable.fill_blank_edittext_wrong_bg);
                }
                etList.get(i).setEnabled(false);
            }
        }

    }

    /**
     * Sizes the box to the blank rectangle rounded to whole pixels, so 99.6 x 40.2 becomes 100 x
     * 40, and keeps the rectangle as the view's tag.
     */
    public EditText newEditText(int index, RectF blankRect) {
        EditText editText = new EditText(getActivity());
        editText.setId(index);
        editText.setSingleLine();
        editText.setGravity(Gravity.CENTER);
        editText.setTextColor(Color.BLACK);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Math.round(blankRect.width()), Math
                .round(blankRect.height()));
        editText.setLayoutParams(layoutParams);
        editText.setTag(blankRect);
        // Teachers get a different background; getUserType must not return null here.
        if (userModule.getUserType().equals("teacher")) {
            editText.setBackgroundResource(R.drawable.database_fill_blank_edit_text_bg);
        } else {
            editText.setBackgroundResource(R.drawable.fill_blank_edittext_bg);
        }
        // Size is given in raw pixels because getDimension already converts the resource value.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.middle_text_size));
        editText.setPadding(10, 0, 10, 0);

        // Registers the box so that its list position matches the index passed in.
        etList.add(editText);
        Log.v("test", "etList.add(editText)");
        return editText;
    }

    /**
     * Called by DraweeTextView with its measured size; the overlay group takes the same size so
     * that it covers exactly the area of the text.
     */
    @Override
    public void onMeasuerSize(int measureWidth, int measureHeight) {
        LogUtils.v("onMeasuerSize:" + measureWidth + "," + measureHeight);
        ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(measureWidth, measureHeight);
        completionEditViewGroup.setLayoutParams(layoutParams);
        // Later measure passes only resize the overlay.
        if (isEditExist == false) {
            addEditBox();
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Remembers et as the keyboard target and shows the keyboard and its spacer only if they are
     * not already visible.
     */
    public void showJudgementKeyBoard(int index, EditText et) {
        currentET = et;
        if (mathsKeyboardView.getVisibility() != View.VISIBLE) {
            mathsKeyboardView.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides both the keyboard and its spacer; GONE also frees their layout space.
     */
    public void hideJudgementKeyBoard() {

        mathsKeyboardView.setVisibility(View.GONE);
        spaceView.setVisibility(View.GONE);


    }

    /**
     * Builds the new text from the current target. The key "删除" drops the last character ("123"
     * becomes "12", and empty text stays empty), and any other key is appended ("12" plus "3"
     * gives "123"). The cursor is then moved to the end, and currentET must already be set.
     */
    @Override
    public void keyboardCircleClick(String str) {
        String newStr = "";
        String oldStr = currentET.getText().toString();
        if (str.equals("删除")) {
            if (!TextUtils.isEmpty(oldStr)) {
                newStr = oldStr.substring(0, oldStr.length() - 1);
            }

        } else {
            newStr = oldStr + str;
        }
        // setText fires the TextWatcher, so keyboard input reaches the option bean just as typing
        // does.
        currentET.setText(newStr);
        currentET.setSelection(newStr.length());
    }


    /**
     * Shows the reading panel and the drag handle, and makes rootView the touch listener used for
     * dragging.
     */
    private void initReadingView() {
        readingView.setVisibility(View.VISIBLE);
        dragView.setVisibility(View.VISIBLE);

        // The bounds need rootView's real height, so they are computed on the first layout, and
        // the listener removes itself so it runs once.
        rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                rootView.removeOnLayoutChangeListener(this);
                // Drag limits sit 200 scaled units from the top and bottom; a root height of 1600
                // with scale 1 gives a range of 200 to 1400.
                topBoard = AutoUtils.transformValue(200);
                bottomBoard = rootView.getHeight() - AutoUtils.transformValue(200);
                screenWidth = ScreenUtils.getScreenSize(getActivity(), false)[0]; //屏幕宽度
                Log.v("test", "onLayoutChange: topBoard:" + topBoard + ",bottomBoard:" + bottomBoard);
            }
        });

        FullyLinearLayoutManager readingLinearLayoutManager = new FullyLinearLayoutManager(getActivity());
        readingLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        readingRecyclerView.setLayoutManager(readingLinearLayoutManager);
        readingAdapter = new DoHomeworkTopicRecyclerAdapter(getActivity());
        readingRecyclerView.setAdapter(readingAdapter);
        readingAdapter.setDataList(topicBean.getReadingAttachList(), topicBean);
        rootView.setOnTouchListener(this);
    }

    /**
     * Drag state kept across touch events; each value is -1 until it is first set.
     */
    private int moveX = -1, moveY = -1, downX = -1, downY = -1, topBoard = -1, bottomBoard = -1, screenWidth = -1;
    private boolean touchOnDragView = false, isDrag = false;

    /**
     * Returns true for every event so that rootView receives the whole gesture. A move counts as a
     * drag once it leaves the down point by more than 50 px on either axis, for example from a
     * down at y 300 to a move at y 360.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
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
                    if (Math.abs(moveX - downX) > 50 || Math.abs(moveY - downY) > 50) {
                        isDrag = true;
                        onDragItem(moveX, moveY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // The flags are cleared here only after a drag; after a tap, touchOnDragView is
                // recomputed at the next down.
                if (isDrag && touchOnDragView) {
                    isDrag = false;
                    touchOnDragView = false;
                }
                break;
        }
        return true;
    }
    /**
     * Tests the down point against dragView's hit rectangle, which is in the coordinates of
     * dragView's parent.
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

    /**
     * Resizes the reading panel so its bottom follows the finger: y is clamped to
     * topBoard..bottomBoard and half the handle's height is subtracted, so y 600 with a 40 px
     * handle gives 580 px.
     */
    private void onDragItem(int x, int y) {

        int height = Math.round(dragView.getHeight());

        Log.v("test", "onDragItem height:" + height);

        if (y < topBoard) {
            y = topBoard;
        }
        if (y > bottomBoard) {
            y = bottomBoard;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = (int) (y - height / 2f);
        // Uses screenWidth from the layout listener; until that listener runs it holds -1, which
        // is also the value of MATCH_PARENT.
        layoutParams.width = screenWidth;
        layoutParams.topMargin = 0;
        readingView.setLayoutParams(layoutParams);
        readingView.clearFocus();
    }
}
