/*
 * Binds one homework task per row in a teacher's task list, on top of RecycleCommonAdapter, which
 * calls bindData for each item and inflates the single layout from getItemLayoutId. bindData picks
 * a completed or in-progress panel from the task status and fills progress counts according to the
 * task type. It also picks a type label image, using the comma-separated module names for
 * objective tasks, and writes the teacher, class and time lines as text with the value part
 * coloured. Exam tasks show a start and end time; other tasks show a publish time and a deadline.
 * Taps and long presses on the row go to listeners held by the base adapter.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;

public class TeacherHomeworkTaskListAdapter extends RecycleCommonAdapter<HomeworkTaskInfoBean> {

    private Context context;

    private UserModule userModule;

    public TeacherHomeworkTaskListAdapter(Context context) {
        super(context);
        this.context = context;
        userModule = WisDomApplication.getInstance().getUserModule();
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, final HomeworkTaskInfoBean bean) {

        // Status 1 shows the completed panel; any other value shows the in-progress panel with
        // counts. Both panels are set on each bind because holders are recycled.
        if (bean.getTaskStatus() == 1) {
            holder.getView(R.id.task_info_complete_view).setVisibility(View.VISIBLE);
            holder.getView(R.id.task_info_doing_view).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.task_info_complete_view).setVisibility(View.GONE);
            holder.getView(R.id.task_info_doing_view).setVisibility(View.VISIBLE);

            // getTaskType() must be non-null, since these equals calls and the later string switch
            // both dereference it; getRecordStatusVO() must be non-null too. Oral and written
            // kinds show an awaiting-review count and a not-done count.
            if (bean.getTaskType().equals("oral") || bean.getTaskType().equals("written") || bean.getTaskType().equals("oralObject")) {
                holder.getTextView(R.id.task_info_text1).setText("待批 " + bean.getRecordStatusVO().getSubmitNum() + "");
                holder.getTextView(R.id.task_info_text2).setText("未做 " + bean.getRecordStatusVO().getNodoNum() + "");

                // A non-zero awaiting-review count is drawn in red to stand out; zero uses the
                // muted colour.
                if (bean.getRecordStatusVO().getSubmitNum() != 0) {
                    holder.getTextView(R.id.task_info_text1).setTextColor(Color.parseColor("#ff0000"));
                } else {
                    holder.getTextView(R.id.task_info_text1).setTextColor(Color.parseColor("#78839d"));
                }

            } else if (bean.getTaskType().equals("objective") || bean.getTaskType().equals("exam") || bean.getTaskType().equals("evaluation")){
                // Objective, exam and evaluation tasks show a finished count in place of the
                // awaiting-review count.
                holder.getTextView(R.id.task_info_text1).setText("完成 " + bean.getRecordStatusVO().getFinishNum() + "");
                holder.getTextView(R.id.task_info_text2).setText("未做 " + bean.getRecordStatusVO().getNodoNum() + "");
                holder.getTextView(R.id.task_info_text1).setTextColor(Color.parseColor("#3ac5ff"));
            }
        }
        holder.getTextView(R.id.task_name).setText(bean.getTitle());
        // Made visible first because several branches below hide the label with INVISIBLE, and a
        // recycled holder may still carry that state.
        holder.getImageView(R.id.task_label).setVisibility(View.VISIBLE);
        switch (bean.getTaskType()){
            case "oral":
            case "oralObject":
                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_oral);
                break;
            case "written":
                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_writting);
                break;
            case "objective":
                Log.v("test", "TaskType" + bean.getTaskType() + ",Title:" + bean.getTitle() + ",ModelName:" + bean.getModelName());
                if (bean.getModelName() != null) {
                    // Two or more module names get the comprehensive label. String.split drops
                    // trailing empty strings, so a value of just "," yields length 0 and hides the
                    // label, while an empty string yields one empty name that matches no case.
                    String[] modeNames = bean.getModelName().split(",");
                    if (modeNames.length > 1) {
                        holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_comprehensive);
                    } else if (modeNames.length == 1) {
                        // -1 marks a module name missing from the table below; it falls to the
                        // default case and hides the label.
                        int type = -1;
                        switch (modeNames[0]) {
                            case "同步训练":
                                type = 2;
                                break;
                            case "听力专练":
                                type = 8;
                                break;
                            case "基础训练":
                                type = 1;
                                break;
                            case "词语专练":
                                type = 5;
                                break;
                            case "拓展拔高":
                                type = 6;
                                break;
                            case "教材精练":
                                type = 7;
                                break;
                            case "口算题":
                                type = 3;
                                break;
                            case "单词专练":
                                type = 4;
                                break;
                            case "口语评测":
                                type = 0;
                                break;
                            case "模卷真题卷":
                                type = 9;
                                break;
                            case "高频错题卷":
                                type = 10;
                                break;
                        }

                        // Codes 1 and 2 share the basic label, and codes 9 and 10 share the paper
                        // label; code 0 reuses the evaluation label.
                        switch (type) {
                            case 0:
                                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_evaluation);
                                break;
                            case 1:
                            case 2:
                                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_basic);
                                break;
                            case 3:
                                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_mental_arithmetic);
                                break;

                            case 4:
                                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_word);
                                break;

                            case 5:
                                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_words);
                                break;

                            case 6:
                                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_expand);
                                break;

                            case 7:
                                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_material);
                                break;

                            case 8:
                                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_listening);
                                break;
                            case 9:
                            case 10:
                                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_text_paper);
                                break;
                            default:
                                holder.getImageView(R.id.task_label).setVisibility(View.INVISIBLE);
                                break;
                        }
                    } else {
                        holder.getImageView(R.id.task_label).setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.getImageView(R.id.task_label).setVisibility(View.INVISIBLE);
                }
                break;

            case "exam":
                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_exam);
                break;
            case "evaluation":
                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_evaluation);
                break;
            default:
                holder.getImageView(R.id.task_label).setVisibility(View.INVISIBLE);
                break;
        }



        // The span starts at index 2, just after the two-character label word, so the colon, space
        // and value take the colour while the label word keeps the view's own colour.
        String teacherName = "教师: ";
        SpannableString teacherNameString = new SpannableString(teacherName
                + bean.getUserName());
        teacherNameString
                .setSpan(new ForegroundColorSpan(Color.parseColor("#64728f")),
                        2, teacherNameString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.getTextView(R.id.task_teacher_name).setText(teacherNameString);

        String className = "班级: ";
        // The class info is joined through string concatenation, and the same index-2 span start
        // is used.
        SpannableString classNameString = new SpannableString(className
                + bean.getClassInfos());
        classNameString
                .setSpan(new ForegroundColorSpan(Color.parseColor("#44adf1")), 2,
                        classNameString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        holder.getTextView(R.id.task_class_name).setText(classNameString);

        if (bean.getTaskType().equals("exam")) {
            // Exam tasks take their start and end times from getStartDate() and getFinishDate(),
            // each passed to CommonUtils.dateFormat with a seconds pattern and a minutes pattern.
            String startTime = CommonUtils.dateFormat(bean.getStartDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");

            String startLabel = "开始: ";
            SpannableString startString = new SpannableString(startLabel
                    + startTime);
            startString.setSpan(new ForegroundColorSpan(Color.parseColor("#64728f")), 2,
                    startString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.getTextView(R.id.task_create_time).setText(startString);

            String endTime = CommonUtils.dateFormat(bean.getFinishDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");

            String endLabel = "结束: ";
            SpannableString endString = new SpannableString(endLabel
                    + endTime);
            endString.setSpan(new ForegroundColorSpan(Color.parseColor("#64728f")), 2,
                    endString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.getTextView(R.id.task_end_time).setText(endString);
        } else {
            // Non-exam tasks show the publish time from getCreateTime(), converted with the same
            // two patterns.
            String createTime = CommonUtils.dateFormat(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");

            String createLabel = "发布: ";
            SpannableString createString = new SpannableString(createLabel
                    + createTime);
            createString.setSpan(new ForegroundColorSpan(Color.parseColor("#64728f")), 2,
                    createString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.getTextView(R.id.task_create_time).setText(createString);

            // endTime stays empty when the task has no finish date.
            String endTime = "";
            if (!TextUtils.isEmpty(bean.getFinishDate())) {
                // The finish date gets a fixed 23:59 time and its slashes become dashes, so a
                // day-only value in slash form fits the yyyy-MM-dd HH:mm pattern and the deadline
                // reads as the end of that day.
                String deadLine = bean.getFinishDate() + " " + "23:59";
                deadLine = deadLine.replace("/", "-");
                endTime = CommonUtils.dateFormat(deadLine, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm");
            }

            String endLabel = "截止: ";
            SpannableString endString;
            // An empty endTime, from a missing finish date or an empty dateFormat result, shows
            // the fallback text 无 (none) instead.
            if(!TextUtils.isEmpty(endTime)){
                endString = new SpannableString(endLabel + endTime);
            }else{
                endString = new SpannableString(endLabel + "无");
            }



            // Uses the same index-2 span start as the other label lines.
            endString.setSpan(new ForegroundColorSpan(Color.parseColor("#64728f")), 2,
                    endString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.getTextView(R.id.task_end_time).setText(endString);
        }

        // Forwards the tap and the bound position straight to the base adapter's
        // onItemClickListener.
        holder.getView(R.id.homework_item_view).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v,position);
                    }
                });
        // Returning false leaves the long press unconsumed, so Android still performs the row's
        // click when the finger lifts.
        holder.getView(R.id.homework_item_view).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(onItemLongClickListener != null){
                    onItemLongClickListener.onItemLongClick(v,position);
                }
                return false;
            }
        });
    }

    @Override
    protected int getItemLayoutId(int position) {
        return R.layout.adapter_teacher_homework_task_list_item;
    }

}
