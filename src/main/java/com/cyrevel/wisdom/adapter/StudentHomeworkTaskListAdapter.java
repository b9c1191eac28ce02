/*
 * Renders each homework or exam task as a list row with a status icon and status text, a type
 * label, subject-coloured backgrounds, the teacher name and a time range, then forwards clicks and
 * long clicks with the row's position. bindData runs in fixed stages on the holder: status (keyed
 * first on record status, then on task type), label (keyed on task type and module names), subject
 * (keyed on discipline code), and time (which differs for exams). Scored rows pass their text
 * through getScoreText so the number is coloured. Views are set explicitly on each bind because a
 * holder may still show a previous item's values.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StudentHomeworkTaskListAdapter extends RecycleCommonAdapter<HomeworkTaskInfoBean> {

    private Context context;
    private UserModule userModule;

    public StudentHomeworkTaskListAdapter(Context context) {
        super(context);
        this.context = context;
        // The user module is read once from the application instance when the adapter is built.
        userModule = WisDomApplication.getInstance().getUserModule();
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, final int position, HomeworkTaskInfoBean bean) {
        // The status text colour is reset on every bind so a reused holder starts from a known
        // colour before the status branches run.
        holder.getTextView(R.id.homework_state_text).setTextColor(Color.parseColor("#78839d"));
        // Record status 3 takes the completed branch, which shows a completion icon and either a
        // score or a plain completed label. Any other status goes to the default branch, which
        // uses exam status for exams and record status 0 to 2 for other tasks.
        switch (bean.getRecordStatus()) {
            case 3: {
                if (bean.getTaskType().equals("exam")) {
                    holder.getImageView(R.id.task_info_image).setImageResource(R.drawable.little_exam_complete);
                } else {
                    holder.getImageView(R.id.task_info_image).setImageResource(R.drawable.student_homework_state_complete);
                }

                // A missing score, whether null or empty, hides the star and shows the fixed
                // completed label.
                if (bean.getScore() == null || TextUtils.isEmpty(bean.getScore())) {
                    holder.getImageView(R.id.star_image).setVisibility(View.GONE);
                    holder.getTextView(R.id.homework_state_text).setText("已完成");
                } else {
                    if (bean.getTaskType().equals("oral") || bean.getTaskType().equals("written")) {
                        // For oral and written tasks, a whole-number score from 0 to 5 is shown as
                        // a star count, so "4" becomes " x 4" beside the visible star. Any other
                        // value, such as "A" or "7", is shown as plain text after the rating label
                        // with the star hidden.
                        if (CommonUtils.isNumeric(bean.getScore()) && Integer.parseInt(bean.getScore()) >= 0 && Integer.parseInt(bean.getScore()) <= 5) {
                            holder.getTextView(R.id.homework_state_text).setText(" x " + bean.getScore());
                            holder.getImageView(R.id.star_image).setVisibility(View.VISIBLE);
                        } else {
                            holder.getTextView(R.id.homework_state_text).setText("评分: " + bean.getScore());
                            holder.getImageView(R.id.star_image).setVisibility(View.GONE);
                        }
                    } else if (bean.getTaskType().equals("oralObject")) {
                        // Math.round on the float rounds half up to a whole star count: "4.5"
                        // gives 5 and "3.4" gives 3.
                        int showScore = Math.round(Float.parseFloat(bean.getScore()));
                        holder.getTextView(R.id.homework_state_text).setText(" x " + showScore);
                        holder.getImageView(R.id.star_image).setVisibility(View.VISIBLE);
                    } else if (bean.getTaskType().equals("objective") || bean.getTaskType().equals("exam")) {
                        // The score is a fraction, truncated to a percentage in decimal: "0.85"
                        // becomes 85, "0.58" becomes 58, and "0.999" becomes 99.
                        int showScore = BigDecimal.valueOf(Double.parseDouble(bean.getScore())).movePointRight(2).intValue();
                        holder.getImageView(R.id.star_image).setVisibility(View.GONE);
                        // Module names are comma-separated. More than one name marks a combined
                        // task shown as a percentage. A single speech-evaluation module shows an
                        // average without a percent sign. Any other single module, or no module
                        // name at all, shows a correct rate in percent.
                        if (bean.getModelName() != null) {
                            holder.getImageView(R.id.task_label).setVisibility(View.VISIBLE);
                            String[] modelNames = bean.getModelName().split(",");
                            if (modelNames.length > 1) {
                                holder.getTextView(R.id.homework_state_text).setText(getScoreText("综合: " + showScore + "%", showScore));
                            } else if (modelNames.length == 1) {
                                if (modelNames[0].equals("口语评测")) {
                                    holder.getTextView(R.id.homework_state_text).setText(getScoreText("平均分: " + showScore, showScore));
                                } else {
                                    holder.getTextView(R.id.homework_state_text).setText(getScoreText("正确率: " + showScore + "%", showScore));
                                }
                            }
                        } else {
                            holder.getImageView(R.id.task_label).setVisibility(View.INVISIBLE);
                            holder.getTextView(R.id.homework_state_text).setText(getScoreText("正确率: " + showScore + "%", showScore));
                        }

                    } else if (bean.getTaskType().equals("evaluation")) {
                        holder.getImageView(R.id.star_image).setVisibility(View.GONE);
                        // This uses the same fraction-to-percentage truncation as objective tasks,
                        // shown as an average without a percent sign; for example, "0.765" gives
                        // "平均分: 76".
                        int showScore = BigDecimal.valueOf(Double.parseDouble(bean.getScore())).movePointRight(2).intValue();
                        holder.getTextView(R.id.homework_state_text).setText(getScoreText("平均分: " + showScore, showScore));
                    } else {
                        // A scored task of any unlisted type still shows only the completed label.
                        holder.getImageView(R.id.star_image).setVisibility(View.GONE);
                        holder.getTextView(R.id.homework_state_text).setText("已完成");
                    }
                }
            }
            break;
            default: {
                holder.getImageView(R.id.star_image).setVisibility(View.GONE);
                // Exams in the default branch take their icon and text from exam status: 0 is not
                // started, 1 is in progress and 2 is ended. Any other value sets neither the icon
                // nor the text.
                if (bean.getTaskType().equals("exam")) {
                    if (bean.getExamStatus() == 0) {
                        holder.getImageView(R.id.task_info_image).setImageResource(R.drawable.little_exam_start);
                        holder.getTextView(R.id.homework_state_text).setText("未开始");
                    } else if (bean.getExamStatus() == 1) {
                        holder.getImageView(R.id.task_info_image).setImageResource(R.drawable.little_exam_doing);
                        holder.getTextView(R.id.homework_state_text).setText("进行中");
                    } else if (bean.getExamStatus() == 2) {
                        holder.getImageView(R.id.task_info_image).setImageResource(R.drawable.little_exam_expire);
                        holder.getTextView(R.id.homework_state_text).setText("已结束");
                    }
                } else {
                    // Non-exam tasks use record status: 0 is not done (or make-up once overdue), 1
                    // is awaiting review and 2 needs correction. Other values set neither the icon
                    // nor the text.
                    if (bean.getRecordStatus() == 0) {
                        String finishDate = bean.getFinishDate();
                        boolean expire = false;
                        if (!TextUtils.isEmpty(finishDate)) {
                            // Slashes are turned into dashes so both separators parse. The parse
                            // reads the leading date, ignores any trailing time text, and yields
                            // local midnight at the start of the finish day.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date date = sdf.parse(finishDate.replace("/", "-"));
                                long dateTime = date.getTime();
                                // Adding one day in milliseconds (86,400,000) moves the cut-off to
                                // the following midnight, so a task counts as overdue only after
                                // its whole finish day has passed.
                                long nextDayTime = dateTime + 24 * 60 * 60 * 1000;
                                if (nextDayTime < new Date().getTime()) {
                                    expire = true;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        holder.getImageView(R.id.task_info_image).setImageResource(expire ? R.drawable.student_homework_state_buzuo : R.drawable.student_homework_state_start);
                        holder.getTextView(R.id.homework_state_text).setText(expire ? "补做" : "未做");
                    } else if (bean.getRecordStatus() == 1) {
                        holder.getImageView(R.id.task_info_image).setImageResource(R.drawable.student_homework_state_submit);
                        holder.getTextView(R.id.homework_state_text).setText("待批复");
                    } else if (bean.getRecordStatus() == 2) {
                        holder.getImageView(R.id.task_info_image).setImageResource(R.drawable.student_homework_state_correct);
                        holder.getTextView(R.id.homework_state_text).setText("需订正");
                    }
                }
                break;
            }
        }

        holder.getTextView(R.id.task_name).setText(bean.getTitle());

        // The label is made visible here, and the type switch below then picks its image or hides
        // it; this replaces whatever visibility the score branch above set.
        holder.getImageView(R.id.task_label).setVisibility(View.VISIBLE);
        // Oral and oralObject share one label. Any type without a case hides the label.
        switch (bean.getTaskType()) {
            case "oral":
            case "oralObject":
                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_oral);
                break;
            case "written":
                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_writting);
                break;
            case "exam":
                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_exam);
                break;
            case "evaluation":
                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_evaluation);
                break;
            case "objective":
                Log.v("test", "TaskType" + bean.getTaskType() + ",Title:" + bean.getTitle() + ",ModelName:" + bean.getModelName());
                // For objective tasks the label follows the module names. Several names give the
                // comprehensive label, and a single known name picks its own label. An unknown
                // single name, a missing module name, or a string of only commas (which splits to
                // zero names) hides the label.
                if (bean.getModelName() != null) {
                    String[] modelNames = bean.getModelName().split(",");
                    if (modelNames.length > 1) {
                        holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_comprehensive);
                    } else if (modelNames.length == 1) {
                        switch (modelNames[0]) {
                            case "口语评测":
                                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_evaluation);
                                break;
                            case "教材精练":
                                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_material);
                                break;
                            case "同步训练":
                            case "基础训练":
                                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_basic);
                                break;
                            case "拓展拔高":
                                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_expand);
                                break;
                            case "口算题":
                                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_mental_arithmetic);
                                break;
                            case "词语专练":
                                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_words);
                                break;
                            case "单词专练":
                                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_word);
                                break;
                            case "模卷真题卷":
                            case "高频错题卷":
                                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_text_paper);
                                break;
                            case "听力专练":
                                holder.getImageView(R.id.task_label).setImageResource(R.drawable.homework_label_listening);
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
            default:
                holder.getImageView(R.id.task_label).setVisibility(View.INVISIBLE);
                break;
        }

        holder.getTextView(R.id.discipline_name).setText(bean.getDisciplineName());
        // Chinese, Math and English each get their own tab and row-shadow backgrounds; any other
        // code reuses the English styling.
        switch (bean.getDisciplineCode()) {
            case "Chinese":
                holder.getView(R.id.discipline_view_bg).setBackgroundResource(R.drawable.student_homework_task_tab_red_bg);
                holder.getView(R.id.item_view).setBackgroundResource(R.drawable.homework_task_item_bg_with_red_shadow);
                break;
            case "Math":
                holder.getView(R.id.discipline_view_bg).setBackgroundResource(R.drawable.student_homework_task_tab_green_bg);
                holder.getView(R.id.item_view).setBackgroundResource(R.drawable.homework_task_item_bg_with_green_shadow);
                break;
            case "English":
                holder.getView(R.id.discipline_view_bg).setBackgroundResource(R.drawable.student_homework_task_tab_blue_bg);
                holder.getView(R.id.item_view).setBackgroundResource(R.drawable.homework_task_item_bg_with_blue_shadow);
                break;
            default:
                holder.getView(R.id.discipline_view_bg).setBackgroundResource(R.drawable.student_homework_task_tab_blue_bg);
                holder.getView(R.id.item_view).setBackgroundResource(R.drawable.homework_task_item_bg_with_blue_shadow);
                break;
        }
        SpannableString spanString = new SpannableString("教师: " + bean.getUserName());
        // The span starts at index 2, just after the two-character label, so the colon, space and
        // name take the span colour while the label keeps the view's colour. The time labels below
        // use the same offset because they are also two characters.
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#64728f")), 2, spanString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.getTextView(R.id.task_teacher_name).setText(spanString);

        // Exams show start and finish as full timestamps, reformatted from seconds to minutes.
        // Other tasks show the creation time and a date-only finish date.
        if (bean.getTaskType().equals("exam")) {
            String startDate = CommonUtils.dateFormat(bean.getStartDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
            SpannableString startTime = new SpannableString("开始: " + startDate);
            startTime.setSpan(new ForegroundColorSpan(Color.parseColor("#64728f")), 2, startTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.getTextView(R.id.task_create_time).setText(startTime);

            String endDate = CommonUtils.dateFormat(bean.getFinishDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
            SpannableString endTime = new SpannableString("结束: " + endDate);
            endTime.setSpan(new ForegroundColorSpan(Color.parseColor("#64728f")), 2, endTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.getTextView(R.id.task_end_time).setText(endTime);
        } else {
            String createTime = CommonUtils.dateFormat(bean.getCreateTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm");
            SpannableString startTime = new SpannableString("发布: " + createTime);
            startTime.setSpan(new ForegroundColorSpan(Color.parseColor("#64728f")), 2, startTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.getTextView(R.id.task_create_time).setText(startTime);

            // The finish date has no time, so " 23:59" is appended and slashes are normalised
            // before reformatting, making the shown deadline the end of that day. An empty result
            // from the helper shows a fixed "none" text in place of a date.
            String finishDate = CommonUtils.dateFormat((bean.getFinishDate() + " 23:59").replace("/", "-"), "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm");
            SpannableString endTime;
            if (!TextUtils.isEmpty(finishDate)) {
                endTime = new SpannableString("截止: " + finishDate);
            } else {
                endTime = new SpannableString("截止: 无");
            }
            endTime.setSpan(new ForegroundColorSpan(Color.parseColor("#64728f")), 2, endTime.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.getTextView(R.id.task_end_time).setText(endTime);
        }
        // The listeners are rebuilt on every bind and capture the position passed to this call.
        holder.getView(R.id.homework_item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClickListener.onItemClick(view, position);
            }
        });
        holder.getView(R.id.homework_item_view).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemLongClickListener != null) {
                    onItemLongClickListener.onItemLongClick(v, position);
                }
                // Returning false leaves the long press unconsumed, so the row's click listener
                // can still fire when the touch ends.
                return false;
            }
        });
    }

    /**
     * Wraps a score label and colours the score and everything after it, such as a trailing "%".
     * indexOf finds the first occurrence of the score's digits; for "正确率: 85%" with score 85, the
     * span runs from index 5 to the end and covers "85%". If the digits are not found, the text is
     * returned uncoloured.
     */
    public SpannableStringBuilder getScoreText(String params, int score) {
        SpannableStringBuilder builder = new SpannableStringBuilder(params);
        int startIndex = params.indexOf("" + score);
        if (startIndex != -1) {
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan scoreSpan = new ForegroundColorSpan(Color.parseColor(CommonUtils.getTextColorByScore(score)));
            // EXCLUSIVE_INCLUSIVE lets text appended at the end take the score colour. The colour
            // string comes from CommonUtils.getTextColorByScore and must be in a form
            // Color.parseColor accepts.
            builder.setSpan(scoreSpan, startIndex, builder.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        // One layout is used for every view type.
        return R.layout.adapter_student_homework_task_list_item;
    }
}
