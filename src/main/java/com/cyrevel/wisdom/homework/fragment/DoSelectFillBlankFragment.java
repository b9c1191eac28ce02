/*
 * Shows a word-bank fill-in-the-blank question and collects its answers. BlankTextUtils lays the
 * question text into completionBlank with room left for each blank. When that view reports its
 * measured size, onMeasuerSize builds one EditText per blank rect in completionEditViewGroup, and
 * each box is prefilled from the matching entry of getOptionList. In answer mode, tapping a box
 * makes it currentET and opens the word bank; tapping a word then writes the answer into both the
 * box and the topic bean and moves on to the next box. Other states disable the boxes and fill the
 * correct-answer, result and statistics panels from the same bean, and sub-questions also get a
 * reading pane whose height follows a drag handle.
 */
package com.cyrevel.wisdom.homework.fragment;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.FullyLinearLayoutManager;
import com.cyrevel.ui.ObjectiveErrorCorrectActivity;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.ui.completion.BlankTextUtils;
import com.cyrevel.ui.completion.CEditViewGroup;
import com.cyrevel.ui.completion.DraweeTextView;
import com.cyrevel.ui.flowlayout.FlowLayout;
import com.cyrevel.ui.flowlayout.TagAdapter;
import com.cyrevel.ui.flowlayout.TagFlowLayout;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.wisdom.adapter.DoHomeworkTopicRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.SingleFBCorrectBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicOptionBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.presenter.AnalysePresenter;
import com.cyrevel.wisdom.presenter.CorrectRatePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选词填空：题干中的每个空（"$##$"）对应一个选项；点一个空弹出备选词，点词即填入该空，答案写入该选项的 studentAnswer。
 * doState 0 为作答；其它值只读并显示正确答案，3 还显示对错。pid 不为 -1 的小题带可拖动高度的阅读材料。
 */
public class DoSelectFillBlankFragment extends BaseFragment implements DraweeTextView.OnViewSizeChangeListener, View.OnClickListener, View.OnTouchListener {
    private final String replaceChar = "$##$";
    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;
    @BindView(R.id.completionBlank)
    DraweeTextView completionBlank;
    @BindView(R.id.editBlankArray)
    CEditViewGroup completionEditViewGroup;
    @BindView(R.id.select_fill_blank_keyboard_view)
    AutoFrameLayout keyboardView;
    @BindView(R.id.hide_keyboard)
    ImageView hideKeyboard;
    @BindView(R.id.option_flow_layout)
    TagFlowLayout optionFlowLayout;
    @BindView(R.id.space_view)
    View spaceView;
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

    private TopicBean topicBean;
    /**
     * Stays -1 when the argument is missing; initView treats -1 like any other non-zero state, so
     * the view becomes read-only.
     */
    private int doState = -1;
    private BlankTextUtils completionBlankTextUtils;
    /**
     * Set once addEditBox has run, so later onMeasuerSize calls only resize the overlay and never
     * add a second set of boxes.
     */
    private boolean isEditExist = false;
    /**
     * The box the word bank writes into; its id is the blank index. It is null until a box is
     * tapped, and fillCurrentBlank does nothing while it is null.
     */
    private EditText currentET;
    /**
     * Filled by newEditText in creation order, so a box's position in this list, its EditText id
     * and its blank index are the same number.
     */
    private List<EditText> etList = new ArrayList<>();
    /**
     * Blank width in design units. AutoUtils.transformValue converts it before BlankTextUtils
     * reserves that width for each blank, and the boxes are later sized from the resulting rects.
     */
    private int editTextWidth = 150;
    private TagAdapter<TopicOptionBean> optionAdapter;

    public static DoSelectFillBlankFragment newInstance(TopicBean topicBean, int doState) {
        DoSelectFillBlankFragment fragment = new DoSelectFillBlankFragment();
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
        // Either key may be missing, and the field then keeps its default.
        if (bundle != null && bundle.containsKey("doState")) {
            doState = bundle.getInt("doState");
        }
        if (bundle != null && bundle.containsKey("TopicBean")) {
            topicBean = bundle.getParcelable("TopicBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_do_select_fill_blank_layout, container, false);
        ButterKnife.bind(this, fragmentView);
        // A fragment can get a new view after its old one is destroyed, so per-view state is reset
        // here; the old EditTexts and the selected box belong to the discarded hierarchy.
        isEditExist = false;
        etList.clear();
        currentET = null;
        initView(inflater);
        hideKeyboard.setOnClickListener(this);
        return fragmentView;
    }

    private void initView(final LayoutInflater inflater) {
        // The word bank starts hidden and opens only from a box tap.
        hideOptionKeyBoard();
        if (topicBean.getPid() != -1) {
            initReadingView();
        } else {
            readingView.setVisibility(View.GONE);
            dragView.setVisibility(View.GONE);
        }
        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topicRecyclerView.setLayoutManager(layoutManager);
        DoHomeworkTopicRecyclerAdapter topicAdapter = new DoHomeworkTopicRecyclerAdapter(getActivity());
        if (topicBean.getPid() != -1) {
            topicAdapter.setIsSubPostion(true);
        }
        topicRecyclerView.setAdapter(topicAdapter);
        topicAdapter.setDataList(topicBean.getTopicAttachBeanList(), topicBean);

        completionBlank.setGravity(Gravity.CENTER_VERTICAL);
        // The paint size is set before BlankTextUtils is built because that object is handed this
        // same paint, so the blank positions it works out use the practice text size.
        completionBlank.getPaint().setTextSize(getResources().getDimension(R.dimen.practice_text_size));
        completionBlankTextUtils = new BlankTextUtils(topicBean, replaceChar, completionBlank.getPaint(), AutoUtils.transformValue(editTextWidth));
        completionBlank.setLineSpacing(AutoUtils.transformValue(20), 1);
        completionBlank.setText(completionBlankTextUtils.transferToSpannableStringBuilder());
        // Registering this listener is what later triggers addEditBox through onMeasuerSize, so
        // boxes appear only after this text view has been measured.
        completionBlank.setLisener(this);

        // The word bank: each word shows its picture when it has one, otherwise its text.
        optionAdapter = new TagAdapter<TopicOptionBean>() {
            @Override
            public View getView(FlowLayout parent, int position, TopicOptionBean option) {
                View childView = inflater.inflate(R.layout.adapter_database_flow_layout_option_item, optionFlowLayout, false);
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
                return childView;
            }
        };
        optionFlowLayout.setAdapter(optionAdapter);
        // Word-bank entries come from getSelectFillBlankoptionList. That is a different list from
        // getOptionList, which holds one entry per blank and receives the answers.
        optionAdapter.setStringList(topicBean.getSelectFillBlankoptionList());
        optionFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The word is looked up by tap position; fillCurrentBlank ignores it unless a box
                // is selected and doState is 0.
                fillCurrentBlank(optionAdapter.getItem(position));
                return true;
            }
        });

        // The analysis section gets its flag set to true only in state 3.
        new AnalysePresenter(getActivity(), mLLAnalyse).setData(topicBean, doState == 3);

        // Hidden by default; only a wrong answer in state 3 shows it.
        errorCorrect.setVisibility(View.GONE);
        if (doState == 0) {
            correctAnswerView.setVisibility(View.GONE);
            answerResultView.setVisibility(View.GONE);
            wrongNumStatView.setVisibility(View.GONE);
        } else {
            // In read-only states other than 3, the result row is INVISIBLE: it holds its space
            // but shows nothing, while the correct answer stays shown.
            answerResultView.setVisibility(View.INVISIBLE);
            correctAnswerView.setVisibility(View.VISIBLE);
            if (doState == 3) {
                answerResultView.setVisibility(View.VISIBLE);
                // Only an option state of exactly 1.0 counts as correct. A correct answer also
                // hides the correct-answer panel and the error-correct link.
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
            correctAnswer.setText(getCorrectAnswerText());
            // Statistics show only when the topic carries a stat bean; otherwise the row is
            // removed.
            if (topicBean.getStatBean() != null) {
                wrongNumStatView.setVisibility(View.VISIBLE);
                new CorrectRatePresenter(wrongNumStatView).setTopicBean(topicBean);
            } else {
                wrongNumStatView.setVisibility(View.GONE);
            }
        }

        // Attached in every state, but the link can only be tapped while it is visible, which is
        // after a wrong answer in state 3.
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
     * Lines such as "第1空：a | b"; alternatives are joined by " | ".
     */
    private SpannableStringBuilder getCorrectAnswerText() {
        SpannableStringBuilder builder = new SpannableStringBuilder("正确答案：\n");
        StringBuilder answerBuilder = new StringBuilder();
        // Blanks with no answer text are skipped but keep their number: with answers only for the
        // first and third blanks, the lines read 第1空 and 第3空. A missing correct bean leaves just
        // the heading.
        if (topicBean.getFillBlankCorrectBean() != null) {
            List<SingleFBCorrectBean> dataList = topicBean.getFillBlankCorrectBean().getData();
            for (int i = 0; i < dataList.size(); i++) {
                String answers = TextUtils.join(" | ", dataList.get(i).getAnswerContent());
                if (!TextUtils.isEmpty(answers)) {
                    // The newline goes before every line except the first, so the text has no
                    // trailing line break.
                    answerBuilder.append(answerBuilder.length() == 0 ? "" : "\n").append("第" + (i + 1) + "空：" + answers);
                }
            }
        }
        builder.append(answerBuilder);
        // Characters 0 to 5 are the five characters of 正确答案：, so only the heading is coloured and
        // the newline after it is not.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#44ACF0")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.hide_keyboard) {
            hideOptionKeyBoard();
        }
    }

    /**
     * Runs once, after the text view is measured. Blank i is option i of the topic.
     */
    public void addEditBox() {
        Map<Integer, RectF> blankRectMap = completionBlankTextUtils.getBlankRectMap();
        // Keys are read by count as 0 to n-1, so the map must hold consecutive integer keys
        // starting at 0.
        for (int i = 0; i < blankRectMap.keySet().size(); i++) {
            completionEditViewGroup.addView(newEditText(i, blankRectMap.get(i)));
        }
        completionEditViewGroup.requestLayout();
        isEditExist = true;

        List<TopicOptionBean> optionList = topicBean.getOptionList();
        // Boxes and options are paired by index up to the shorter list. Boxes past the option
        // count get no answer, no listener and no state styling.
        for (int i = 0; i < etList.size() && i < optionList.size(); i++) {
            final TopicOptionBean optionBean = optionList.get(i);
            final EditText editText = etList.get(i);
            editText.setText(optionBean.getStudentAnswer());
            if (doState == 0) {
                // Not focusable, so a tap brings up no cursor or soft keyboard but still fires the
                // click; the word bank is the only way to enter text.
                editText.setFocusable(false);
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showOptionKeyBoard(editText);
                    }
                });
            } else {
                int isRight = optionBean.getIsRight();
                // An isRight of 0 or -1 gets the wrong-answer background; any other value keeps
                // the normal one.
                if (isRight == 0 || isRight == -1) {
                    editText.setBackgroundResource(R.drawable.fill_blank_edittext_wrong_bg);
                }
                // Disabled so that read-only states cannot change the shown answer.
                editText.setEnabled(false);
            }
        }
    }

    public EditText newEditText(int index, RectF blankRect) {
        EditText editText = new EditText(getActivity());
        // The id is the blank index; fillCurrentBlank reads it back to find the option to update
        // and the next box.
        editText.setId(index);
        editText.setSingleLine();
        editText.setGravity(Gravity.CENTER);
        editText.setTextColor(Color.BLACK);
        // Width and height are the blank rect's, rounded to whole pixels; for example, a 112.6 by
        // 48.4 rect gives a 113 by 48 box.
        editText.setLayoutParams(new FrameLayout.LayoutParams(Math.round(blankRect.width()), Math.round(blankRect.height())));
        editText.setTag(blankRect);
        editText.setBackgroundResource(R.drawable.fill_blank_edittext_bg);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.middle_text_size));
        editText.setPadding(10, 0, 10, 0);
        // Adding here keeps etList in the same order as the ids that addEditBox hands out.
        etList.add(editText);
        return editText;
    }

    @Override
    public void onMeasuerSize(int measureWidth, int measureHeight) {
        // The overlay is resized to the text view's measured size on every call, even after the
        // boxes exist.
        completionEditViewGroup.setLayoutParams(new FrameLayout.LayoutParams(measureWidth, measureHeight));
        if (!isEditExist) {
            addEditBox();
        }
    }

    public void showOptionKeyBoard(EditText et) {
        // Clearing the previous selection keeps only one box in the selected state.
        if (currentET != null) {
            currentET.setSelected(false);
        }
        currentET = et;
        currentET.setSelected(true);
        keyboardView.setVisibility(View.VISIBLE);
        optionFlowLayout.setVisibility(View.VISIBLE);
        spaceView.setVisibility(View.VISIBLE);
    }

    public void hideOptionKeyBoard() {
        keyboardView.setVisibility(View.GONE);
        optionFlowLayout.setVisibility(View.GONE);
        spaceView.setVisibility(View.GONE);
    }

    /**
     * Puts the chosen word into the current blank and moves on to the next blank, closing the word
     * bank after the last one.
     */
    private void fillCurrentBlank(TopicOptionBean option) {
        if (currentET == null || doState != 0) {
            return;
        }
        int index = currentET.getId();
        // Text is preferred. A word with only a picture stores its URL, and that URL string is
        // what the box shows.
        String answer = TextUtils.isEmpty(option.getOptionContent()) ? option.getOptionUrl() : option.getOptionContent();
        currentET.setText(answer);
        // Stored straight into the option bean, which is where addEditBox reads studentAnswer back
        // when the view is rebuilt.
        topicBean.getOptionList().get(index).setStudentAnswer(answer);
        // With three boxes, filling box 1 moves to box 2, and filling box 2, the last, closes the
        // word bank.
        if (index + 1 < etList.size()) {
            showOptionKeyBoard(etList.get(index + 1));
        } else {
            hideOptionKeyBoard();
        }
    }

    private void initReadingView() {
        readingView.setVisibility(View.VISIBLE);
        dragView.setVisibility(View.VISIBLE);
        FullyLinearLayoutManager readingLayoutManager = new FullyLinearLayoutManager(getActivity());
        readingLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        readingRecyclerView.setLayoutManager(readingLayoutManager);
        DoHomeworkTopicRecyclerAdapter readingAdapter = new DoHomeworkTopicRecyclerAdapter(getActivity());
        readingRecyclerView.setAdapter(readingAdapter);
        readingAdapter.setDataList(topicBean.getReadingAttachList(), topicBean);
        // The touch listener sits on the root view rather than the handle, so a drag keeps being
        // tracked after the finger leaves the handle.
        rootView.setOnTouchListener(this);
    }

    /**
     * Set on ACTION_DOWN when the press lands on the handle and cleared on ACTION_UP; moves resize
     * the pane only while it is true.
     */
    private boolean touchOnDragView = false;

    /**
     * Dragging the handle resizes the reading pane, keeping 200 design units free at the top and the
     * bottom of the page.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Rect outRect = new Rect();
                dragView.getHitRect(outRect);
                // getHitRect gives the handle's bounds in its parent's coordinates while the event
                // is in rootView's, so the test matches when rootView is that parent.
                touchOnDragView = outRect.contains((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchOnDragView) {
                    int border = AutoUtils.transformValue(200);
                    // With a border of 200 px and a root height of 1000, a finger at 50 is held at
                    // 200 and one at 950 is held at 800.
                    int y = Math.max(border, Math.min((int) event.getY(), rootView.getHeight() - border));
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The pane ends half a handle above the finger, so the handle's middle follows
                    // it: y 500 with a 40 px handle gives a height of 480.
                    layoutParams.height = (int) (y - dragView.getHeight() / 2f);
                    readingView.setLayoutParams(layoutParams);
                }
                break;
            case MotionEvent.ACTION_UP:
                touchOnDragView = false;
                break;
        }
        // Every event is consumed. Returning true on ACTION_DOWN is what makes rootView receive
        // the later MOVE and UP events.
        return true;
    }
}
