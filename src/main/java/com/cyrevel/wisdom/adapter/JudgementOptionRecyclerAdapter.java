/*
 * Lists the options of a judgement question, with one input field per option and the option's
 * text, image or audio beside it. In answering state (doState 0) the fields open a custom keyboard
 * through JudgementKeyBoardListener instead of the system one. Typing one character moves focus to
 * the next option's field, which is found through a map from each bound EditText to its position.
 * In other states the fields are read-only, and in state 3 a student sees each field marked right
 * or wrong. Binding reads topicBean and doState, so both must be set before rows are bound.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.PlayAudioRecordMoonControl;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicOptionBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class JudgementOptionRecyclerAdapter extends RecyclerView.Adapter<RecycleCommonViewHolder> {

    private List<TopicOptionBean> topicOptionBeanList = new ArrayList<>();
    private UserModule userModule;
    private Context context;
    private TopicBean topicBean;
    /**
     * Starts at -1, which matches neither 0 nor 3, so until setDoState is called every field is
     * bound disabled and without right or wrong marking.
     */
    private int doState = -1;
    private LayoutInflater inflater;
    private JudgementKeyBoardListener listener;
    /**
     * The key is the EditText object and the value is the position it was last bound to; when a
     * field is recycled its entry is overwritten, so the map holds one entry per field view.
     */
    private HashMap<EditText,Integer>editTextHashMap;

    private boolean isFirst = true;

    public interface JudgementKeyBoardListener {
        void showJudgementKeyBoard(int index, EditText editText);
    }

    public JudgementOptionRecyclerAdapter(Context c, JudgementKeyBoardListener judgementKeyBoardListener) {
        context = c;
        listener = judgementKeyBoardListener;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The user module is read once here, so the teacher or student layout choice stays fixed
        // for the adapter's life.
        userModule = WisDomApplication.getInstance().getUserModule();

        editTextHashMap=new HashMap<>();
    }

    public void setDataList(List<TopicOptionBean> dataList) {
        topicOptionBeanList = dataList;
        notifyDataSetChanged();
    }

    public void setTopicBean(TopicBean bean) {
        topicBean = bean;
    }

    public void setDoState(int state) {
        doState = state;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public RecycleCommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (userModule.getUserType().equals("teacher")) {
            view = inflater.inflate(R.layout.adapter_teacher_judgement_option_text_item, parent, false);
        } else {
            view = inflater.inflate(R.layout.adapter_student_judgement_option_text_item, parent, false);
        }
        return new RecycleCommonViewHolder(context, view);
    }

    @Override
    public void onBindViewHolder(RecycleCommonViewHolder holder, final int position) {
        TopicOptionBean bean = topicOptionBeanList.get(position);
        String stringIndex = "";
        // A single option gets no number; with three options the prefixes are 1., 2. and 3.
        if (getItemCount() == 1) {
            stringIndex = "";
        } else {
            stringIndex = (position + 1) + ".";
        }

        if (!TextUtils.isEmpty(bean.getOptionContent())) {
            holder.getTextView(R.id.choice_option_text).setText(stringIndex + bean.getOptionContent());
        } else {
            holder.getTextView(R.id.choice_option_text).setText(stringIndex);
        }

        if(userModule.getUserType().equals("teacher")){
            holder.getEditText(R.id.judge_edit_text).setBackgroundResource(R.drawable.database_fill_blank_edit_text_bg);
        }else{
            holder.getEditText(R.id.judge_edit_text).setBackgroundResource(R.drawable.fill_blank_edittext_bg);
        }

        // Both media views are hidden first, so a recycled row does not keep an image or audio
        // panel from an option of another type.
        holder.getView(R.id.choice_option_audio).setVisibility(View.GONE);
        holder.getSimpleDraweeView(R.id.choice_option_image).setVisibility(View.GONE);

        if (bean.getOptionType().equals("image")) {
            holder.getSimpleDraweeView(R.id.choice_option_image).setVisibility(View.VISIBLE);
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.choice_option_image), bean.getOptionUrl());
        } else if (bean.getOptionType().equals("audio")) {
            holder.getView(R.id.choice_option_audio).setVisibility(View.VISIBLE);

            // A new audio control is built on every bind for this row's audio view, and a tap
            // starts playback of this option's URL.
            final PlayAudioRecordMoonControl playAudioRecordMoonControl = new PlayAudioRecordMoonControl(context, bean.getOptionUrl());
            playAudioRecordMoonControl.onCreateView(holder.getView(R.id.choice_option_audio));
            holder.getView(R.id.choice_option_audio).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playAudioRecordMoonControl.startAudioFileUrl();
                }
            });
        }

        stringIndex = "";
        // The stored answer becomes the shown mark: 1 gives √ in normal mode or T in tf mode, 0
        // gives × or F, and anything else leaves the field empty. topicBean is read here, so
        // setTopicBean must have run before any option with answer 1 or 0 is bound.
        if (CommonUtils.nullToString(bean.getStudentAnswer()).equals("1")) {
            if (topicBean.getDoingWay().equals("normal")) {
                stringIndex = "√";
            } else if (topicBean.getDoingWay().equals("tf")) {
                stringIndex = "T";
            }
        } else if (CommonUtils.nullToString(bean.getStudentAnswer()).equals("0")) {
            if (topicBean.getDoingWay().equals("normal")) {
                stringIndex = "×";
            } else if (topicBean.getDoingWay().equals("tf")) {
                stringIndex = "F";
            }
        }

        final EditText editText=holder.getEditText(R.id.judge_edit_text);
        editText.setTag(position);
        // Registers this field under its new position, so the previous option's watcher can find
        // it when it moves focus.
        editTextHashMap.put(editText,position);
        // The watcher from this field's previous bind is kept as a tag under the judge_edit_text
        // key. Removing it stops it firing for this row's setText and keeps watchers from piling
        // up on a reused field.
        TextWatcher oldWatcher = (TextWatcher) editText.getTag(R.id.judge_edit_text);
        if (oldWatcher != null) {
            editText.removeTextChangedListener(oldWatcher);
        }
        // The mark is shown before the watcher is attached, so binding runs no focus hop.
        holder.getEditText(R.id.judge_edit_text).setText(stringIndex);
        holder.getEditText(R.id.judge_edit_text).setSelection(stringIndex.length());
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only a change that leaves exactly one character moves focus. Typing in the field
                // at position 1 focuses the field mapped to 2; after the last option, or when that
                // row is not bound, no field matches and focus stays.
                if(!TextUtils.isEmpty(s)&&s.length()==1){
                    // move focus to the next option's input
                    Set<EditText> editTextSet=editTextHashMap.keySet();
                    int currentPosition=editTextHashMap.get(editText)+1;
                    try {
                        for (EditText text : editTextSet) {
                            if (editTextHashMap.get(text) != null && editTextHashMap.get(text) == currentPosition) {
                                text.requestFocus();
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        // Stored under the same tag key that the next bind of this field reads back to detach it.
        editText.setTag(R.id.judge_edit_text, watcher);
        editText.addTextChangedListener(watcher);
        // In answering state, both a tap and gaining focus open the custom keyboard for this
        // position. On focus the system soft keyboard is hidden first, so only the custom one
        // shows.
        if (doState == 0) {
            holder.getEditText(R.id.judge_edit_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.showJudgementKeyBoard(position,holder.getEditText(R.id.judge_edit_text));
                    }
                }
            });

            holder.getEditText(R.id.judge_edit_text).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if(hasFocus){
                        CommonUtils.hideSystemSofeKeyboard(context,holder.getEditText(R.id.judge_edit_text));
                        if(listener!=null){
                            listener.showJudgementKeyBoard(position,holder.getEditText(R.id.judge_edit_text));
                        }
                    }
                }
            });

        } else {
            // Outside answering state the field is read-only. In state 3 a student's field gets
            // the normal background when isCorrect equals studentAnswer and the wrong-answer
            // background otherwise; teachers keep the teacher background set above.
            holder.getEditText(R.id.judge_edit_text).setEnabled(false);
            if (doState == 3) {
                if (userModule.getUserType().equals("student")) {
                    if (bean.getIsCorrect().equals(bean.getStudentAnswer())) {
                        holder.getEditText(R.id.judge_edit_text).setBackgroundResource(R.drawable.fill_blank_edittext_bg);
                    } else {
                        holder.getEditText(R.id.judge_edit_text).setBackgroundResource(R.drawable.fill_blank_edittext_wrong_bg);
                    }
                }
            }
        }
    }


    @Override
    public int getItemCount() {
        return topicOptionBeanList.size();
    }
}
