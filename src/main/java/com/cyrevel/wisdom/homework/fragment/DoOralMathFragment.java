/*
 * Shows an oral arithmetic question whose blanks are EditText boxes laid over the question text.
 * BlankTextUtils builds the text with room for each "$##$" blank and records each blank's
 * rectangle. After the text view is measured, onMeasuerSize sizes the overlay group, and on the
 * first call addEditBox places one box per rectangle. In answer mode a tap on a box makes it
 * currentET and shows the in-app keyboard. Each key then arrives in keyboardCircleClick, which
 * edits that box and writes the text into the option with the same index. isEditExist, etList and
 * currentET tie these steps together and are reset whenever a new view is created.
 */
package com.cyrevel.wisdom.homework.fragment;

import android.graphics.Color;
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.FullyLinearLayoutManager;
import com.cyrevel.ui.ObjectiveErrorCorrectActivity;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.ui.completion.BlankTextUtils;
import com.cyrevel.ui.completion.CEditViewGroup;
import com.cyrevel.ui.completion.DraweeTextView;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.DoHomeworkTopicRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicOptionBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.presenter.AnalysePresenter;
import com.cyrevel.wisdom.presenter.ArithMeticKeyboardPresenter;
import com.cyrevel.wisdom.presenter.CorrectRatePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 口算题：题干中的每个空（"$##$"）对应一个选项，只能用页面内的算术键盘作答，答案写入该选项的 studentAnswer。
 * doState 0 为作答；其它值只读并显示正确答案，3 还显示对错。
 */
public class DoOralMathFragment extends BaseFragment implements DraweeTextView.OnViewSizeChangeListener, ArithMeticKeyboardPresenter.KeyboardCircleListener, View.OnClickListener {
    /**
     * Marker for a blank in the question text, handed to BlankTextUtils.
     */
    private final String replaceChar = "$##$";
    @BindView(R.id.topic_recycler_view)
    RecyclerView topicRecyclerView;
    @BindView(R.id.space_view)
    View spaceView;
    @BindView(R.id.hide_keyboard)
    ImageView hideKeyboard;
    @BindView(R.id.maths_keyboard_view)
    AutoFrameLayout mathsKeyboardView;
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
    @BindView(R.id.completionBlank)
    DraweeTextView completionBlank;
    @BindView(R.id.editBlankArray)
    CEditViewGroup completionEditViewGroup;
    @BindView(R.id.arithmetic_keyboard_view)
    View keyboardView;
    @BindView(R.id.wrong_num_statistic_view)
    AutoLinearLayout wrongNumStatView;
    @BindView(R.id.lin_analyse)
    LinearLayout mLLAnalyse;

    private TopicBean topicBean;
    private int doState = -1;
    private BlankTextUtils completionBlankTextUtils;
    /**
     * Keeps addEditBox to one run per view, although onMeasuerSize may be called more than once.
     */
    private boolean isEditExist = false;
    /**
     * Box that receives keyboard input; null until a box is tapped, and keys are ignored until
     * then.
     */
    private EditText currentET;
    /**
     * Filled by newEditText in blank order, so list index, blank index and option index agree.
     */
    private List<EditText> etList = new ArrayList<>();
    /**
     * Blank width in design units, converted by AutoUtils before it reaches BlankTextUtils.
     */
    private int editTextWidth = 100;

    public static DoOralMathFragment newInstance(TopicBean topicBean, int doState) {
        DoOralMathFragment fragment = new DoOralMathFragment();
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
        View fragmentView = inflater.inflate(R.layout.fragment_do_oral_math_layout, container, false);
        ButterKnife.bind(this, fragmentView);
        // The fragment can get a new view while keeping its fields, so the boxes and the flag from
        // an old view are dropped before the new boxes are built.
        isEditExist = false;
        etList.clear();
        currentET = null;
        initView();
        // Clicks land in onClick below, which passes them to the base class's onClickViewAnimal.
        hideKeyboard.setOnClickListener(this);
        return fragmentView;
    }

    private void initView() {
        // The presenter is not kept; this fragment is passed as its listener, and key presses come
        // back through keyboardCircleClick.
        new ArithMeticKeyboardPresenter(mathsKeyboardView, this);
        // The keyboard starts hidden and appears only when a box is tapped.
        hideMathsKeyBoard();

        FullyLinearLayoutManager layoutManager = new FullyLinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        topicRecyclerView.setLayoutManager(layoutManager);
        DoHomeworkTopicRecyclerAdapter topicAdapter = new DoHomeworkTopicRecyclerAdapter(getActivity());
        topicRecyclerView.setAdapter(topicAdapter);
        topicAdapter.setDataList(topicBean.getTopicAttachBeanList(), topicBean);

        completionBlank.setGravity(Gravity.CENTER_VERTICAL);
        // Set before the paint is handed to BlankTextUtils, so the utils get the practice text
        // size.
        completionBlank.getPaint().setTextSize(getResources().getDimension(R.dimen.practice_text_size));
        completionBlankTextUtils = new BlankTextUtils(topicBean, replaceChar, completionBlank.getPaint(), AutoUtils.transformValue(editTextWidth));
        completionBlank.setLineSpacing(AutoUtils.transformValue(20), 1);
        completionBlank.setText(completionBlankTextUtils.transferToSpannableStringBuilder());
        // Registers for onMeasuerSize, which is where the boxes are created.
        completionBlank.setLisener(this);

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
                // Only an exact 1.0 counts as right; any other value, such as 0.5, is shown as
                // wrong.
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
            // One line per blank, e.g. "第1空：12".
            SpannableStringBuilder builder = new SpannableStringBuilder("正确答案：\n");
            StringBuilder answerBuilder = new StringBuilder();
            List<TopicOptionBean> optionList = topicBean.getOptionList();
            // Numbering uses the option index, so options with no correct answer leave gaps:
            // answers "3", "" and "7" give "第1空：3" and "第3空：7".
            for (int i = 0; i < optionList.size(); i++) {
                String answer = optionList.get(i).getCorrectAnswer();
                if (!TextUtils.isEmpty(answer)) {
                    answerBuilder.append(answerBuilder.length() == 0 ? "" : "\n").append("第" + (i + 1) + "空：" + answer);
                }
            }
            builder.append(answerBuilder);
            // Five characters cover the heading "正确答案：" only; the answer lines keep the default
            // colour.
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#44ACF0")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            correctAnswer.setText(builder);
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

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Only the hide button closes the keyboard; other ids fall through to the base class
        // alone.
        if (v.getId() == R.id.hide_keyboard) {
            hideMathsKeyBoard();
        }
    }

    /**
     * Runs once per view, after the text view is measured, because the blank rects exist only then. Blank i
     * is option i.
     */
    public void addEditBox() {
        // Keys are read as 0 to size-1, so the map is expected to be keyed by blank index.
        Map<Integer, RectF> blankRectMap = completionBlankTextUtils.getBlankRectMap();
        for (int i = 0; i < blankRectMap.keySet().size(); i++) {
            completionEditViewGroup.addView(newEditText(i, blankRectMap.get(i)));
        }
        // Asks for a new layout pass so that the boxes just added get placed.
        completionEditViewGroup.requestLayout();
        isEditExist = true;

        List<TopicOptionBean> optionList = topicBean.getOptionList();
        // Bounded by both lists, so surplus boxes or surplus options are left untouched.
        for (int i = 0; i < etList.size() && i < optionList.size(); i++) {
            final TopicOptionBean optionBean = optionList.get(i);
            final EditText editText = etList.get(i);
            // Restores an answer already stored on the option, so a recreated view shows earlier
            // input.
            if (!TextUtils.isEmpty(optionBean.getStudentAnswer())) {
                editText.setText(optionBean.getStudentAnswer());
            }
            if (doState == 0) {
                // The system keyboard never shows; taps open the in-app arithmetic keyboard.
                editText.setFocusable(false);
                editText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMathsKeyBoard(editText);
                    }
                });
            } else {
                int isRight = optionBean.getIsRight();
                // Only 0 and -1 get the wrong-answer background; any other value keeps the normal
                // one.
                if (isRight == 0 || isRight == -1) {
                    editText.setBackgroundResource(R.drawable.fill_blank_edittext_wrong_bg);
                }
                // Disabled outside answer mode, so the boxes are read-only.
                editText.setEnabled(false);
            }
        }
    }

    public EditText newEditText(int index, RectF blankRect) {
        EditText editText = new EditText(getActivity());
        // The id is the blank index; keyboardCircleClick uses it to pick the option to update.
        editText.setId(index);
        editText.setSingleLine();
        editText.setGravity(Gravity.CENTER);
        editText.setTextColor(Color.BLACK);
        // Sizes are rounded from the float rectangle, e.g. 99.6 by 40.2 becomes 100 by 40 pixels.
        editText.setLayoutParams(new FrameLayout.LayoutParams(Math.round(blankRect.width()), Math.round(blankRect.height())));
        editText.setTag(blankRect);
        editText.setBackgroundResource(R.drawable.fill_blank_edittext_bg);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.middle_text_size));
        editText.setPadding(10, 0, 10, 0);
        etList.add(editText);
        return editText;
    }

    @Override
    public void onMeasuerSize(int measureWidth, int measureHeight) {
        // The overlay takes the text view's measured size so that the blank rectangles line up
        // with the text beneath.
        completionEditViewGroup.setLayoutParams(new FrameLayout.LayoutParams(measureWidth, measureHeight));
        if (!isEditExist) {
            addEditBox();
        }
    }

    public void showMathsKeyBoard(EditText et) {
        // Clears the highlight on the previous box so that only the active one is selected.
        if (currentET != null) {
            currentET.setSelected(false);
        }
        currentET = et;
        currentET.setSelected(true);
        keyboardView.setVisibility(View.VISIBLE);
        mathsKeyboardView.setVisibility(View.VISIBLE);
        spaceView.setVisibility(View.VISIBLE);
    }

    public void hideMathsKeyBoard() {
        keyboardView.setVisibility(View.GONE);
        mathsKeyboardView.setVisibility(View.GONE);
        spaceView.setVisibility(View.GONE);
    }

    @Override
    public void keyboardCircleClick(String str) {
        // Keys pressed before any box was tapped do nothing.
        if (currentET == null) {
            return;
        }
        String oldStr = currentET.getText().toString();
        String newStr;
        if (str.equals("删除")) {
            // "删除" removes the last character, so "12" becomes "1"; on empty text it stays empty
            // instead of failing on substring.
            newStr = TextUtils.isEmpty(oldStr) ? "" : oldStr.substring(0, oldStr.length() - 1);
        } else {
            // Any other key is appended, e.g. "12" plus "3" gives "123".
            newStr = oldStr + str;
        }
        currentET.setText(newStr);
        // Looked up by the box id, which newEditText set to the blank index.
        TopicOptionBean optionBean = topicBean.getOptionList().get(currentET.getId());
        // The bean is updated on every key, so the stored answer always matches the box text,
        // trimmed.
        optionBean.setStudentAnswer(CommonUtils.nullToString(newStr).trim());
    }
}
