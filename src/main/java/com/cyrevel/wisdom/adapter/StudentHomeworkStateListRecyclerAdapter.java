/*
 * Binds each student's homework record to a recycled list row: alternating row background, avatar
 * with a default fallback, name, submit time, and a status cell. The status cell's text is picked
 * by recordStatus. For status 3 with a non-empty score, it is picked by the task type read from
 * taskInfoBean, so setTaskInfoBean must be called before such rows bind. In those cases
 * getCorrectRateText colours and enlarges the number inside the label, and getDTime formats the
 * exam duration. Row clicks are forwarded to the listener given to the constructor.
 */
package com.cyrevel.wisdom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.cloud.R;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class StudentHomeworkStateListRecyclerAdapter extends RecycleCommonAdapter<HKStudentBean> {

    /**
     * May be null; a row click is then ignored.
     */
    private StudentStateListener listener;
    /**
     * Read only for status-3 rows with a score, through getTaskType and getModelName.
     */
    private HomeworkTaskInfoBean taskInfoBean;

    public void setTaskInfoBean(HomeworkTaskInfoBean taskInfoBean) {
        this.taskInfoBean = taskInfoBean;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.adapter_student_homework_state_list_item;
    }

    @Override
    protected void bindData(RecycleCommonViewHolder holder, int position, final HKStudentBean data) {
        // Rows are recycled, so the default grey is restored on every bind; only the status-1
        // branch sets a different colour.
        holder.getTextView(R.id.homework_state_text).setTextColor(Color.parseColor("#999999"));
        // Even positions get the tinted background and odd ones white, which stripes the list.
        if (position % 2 == 0) {
            holder.getView(R.id.item_view).setBackgroundColor(Color.parseColor("#F9F9F9"));
        } else {
            holder.getView(R.id.item_view).setBackgroundColor(Color.parseColor("#ffffff"));
        }

        if (!TextUtils.isEmpty(data.getLogoUrl())) {
            ImageLoader.loadImage(holder.getSimpleDraweeView(R.id.student_photo), data.getLogoUrl());
        } else {
            ImageLoader.loadDrawable(holder.getSimpleDraweeView(R.id.student_photo), R.drawable.default_head_logo);
        }

        holder.getTextView(R.id.student_name).setText(data.getUserName());
        // The time is cleared when absent so a recycled row does not keep the previous student's
        // time.
        if (data.getUpdateTime() != null && !TextUtils.isEmpty(data.getUpdateTime())) {
            holder.getTextView(R.id.student_submit_time).setText(data.getUpdateTime());
        } else {
            holder.getTextView(R.id.student_submit_time).setText("");
        }

        if (data.getRecordStatus() == 0) {
            //未完成
            holder.getImageView(R.id.star_image).setVisibility(View.GONE);
            // With no finished items the label alone is shown; otherwise progress appears as
            // finished/total above a label line, e.g. 3 of 10 gives "3/10".
            if (data.getFinishCount() == 0) {
                holder.getTextView(R.id.homework_state_text).setText("未完成");
            } else {
                Spanned spanned = Html.fromHtml("<font color='#999999'>" + data.getFinishCount() + "/" + data.getTotalCount() + "</font><br>" + "进度");
                holder.getTextView(R.id.homework_state_text).setText(spanned);
            }
        } else if (data.getRecordStatus() == 1) {
            //待批改
            holder.getImageView(R.id.star_image).setVisibility(View.GONE);
            holder.getTextView(R.id.homework_state_text).setText("待批改");
            holder.getTextView(R.id.homework_state_text).setTextColor(Color.parseColor("#FF5E41"));
        } else if (data.getRecordStatus() == 2) {
            //需订正
            holder.getImageView(R.id.star_image).setVisibility(View.GONE);
            holder.getTextView(R.id.homework_state_text).setText("需订正");
        } else if (data.getRecordStatus() == 3) {
            if (data.getScore() == null || TextUtils.isEmpty(data.getScore())) {
                //已完成
                holder.getImageView(R.id.star_image).setVisibility(View.GONE);
                holder.getTextView(R.id.homework_state_text).setText("已完成");
            } else {
                // The task type selects a display mode; any unlisted type maps to -1 and falls to
                // the default "completed" label. The initial 2 is always overwritten.
                int showType = 2;
                switch (taskInfoBean.getTaskType()) {
                    case "oral":
                        showType = 0;
                        break;
                    case "written":
                        showType = 1;
                        break;
                    case "objective":
                        showType = 3;
                        break;
                    case "exam":
                        showType = 5;
                        break;
                    case "oralObject":
                        showType = 2;
                        break;
                    case "evaluation":
                        showType = 4;
                        break;
                    default:
                        showType = -1;
                        break;
                }

                switch (showType) {
                    case 0:
                    case 1:
                        // A numeric score from 0 to 5 is shown as " x N" beside the star image.
                        // Any other score is shown with a label under it and is highlighted only
                        // when numeric. A non-numeric score passes -1, which normally matches
                        // nothing in the text, so no span is added.
                        if (!CommonUtils.isNumeric(data.getScore()) || Integer.parseInt(data.getScore()) < 0 || Integer.parseInt(data.getScore()) > 5) {
                            holder.getTextView(R.id.homework_state_text).setText(getCorrectRateText(data.getScore() + "\n评分", CommonUtils.isNumeric(data.getScore()) ? Integer.parseInt(data.getScore()) : -1));
                            holder.getImageView(R.id.star_image).setVisibility(View.GONE);
                        } else {
                            holder.getTextView(R.id.homework_state_text).setText(" x " + data.getScore());
                            holder.getImageView(R.id.star_image).setVisibility(View.VISIBLE);
                        }
                        break;
                    case 2:
                        // The score is parsed as a float and rounded to the nearest integer, so
                        // "3.6" shows " x 4".
                        int score = Math.round(Float.parseFloat(data.getScore() + ""));
                        holder.getTextView(R.id.homework_state_text).setText(" x " + score);
                        holder.getImageView(R.id.star_image).setVisibility(View.VISIBLE);
                        break;
                    case 3: {
                        // The correct rate is a fraction, and the percentage is truncated:
                        // 0.876 gives 87.
                        int correctRate = BigDecimal.valueOf(data.getCorrectRate()).movePointRight(2).intValue();
                        holder.getImageView(R.id.star_image).setVisibility(View.GONE);
                        if (taskInfoBean.getModelName() != null) {
                            // The model name is split on commas. Several models give a percentage
                            // with a combined label. A single model equal to the
                            // speaking-assessment name shows the value without a percent sign. Any
                            // other single model shows a percentage with a correct-rate label.
                            String[] modelNames = taskInfoBean.getModelName().split(",");
                            if (modelNames.length > 1) {
                                holder.getTextView(R.id.homework_state_text).setText(getCorrectRateText(correctRate + "%\n综合", correctRate));
                            } else if (modelNames.length == 1) {
                                if (modelNames[0].equals("口语评测")) {
                                    holder.getTextView(R.id.homework_state_text).setText(getCorrectRateText(correctRate + "\n平均分", correctRate));
                                } else {
                                    holder.getTextView(R.id.homework_state_text).setText(getCorrectRateText(correctRate + "%\n正确率", correctRate));
                                }
                            }
                        }
                        break;
                    }
                    case 4: {
                        // Uses the same truncating conversion as mode 3, but shows the value with
                        // no percent sign.
                        int correctRate = BigDecimal.valueOf(data.getCorrectRate()).movePointRight(2).intValue();
                        holder.getImageView(R.id.star_image).setVisibility(View.GONE);
                        holder.getTextView(R.id.homework_state_text).setText(getCorrectRateText(correctRate + "\n平均分", correctRate));
                        break;
                    }
                    case 5: {
                        int correctRate = BigDecimal.valueOf(data.getCorrectRate()).movePointRight(2).intValue();
                        holder.getImageView(R.id.star_image).setVisibility(View.GONE);
                        holder.getTextView(R.id.homework_state_text).setText(getCorrectRateText(correctRate + "%\n正确率", correctRate));
                        // A duration line is appended under the update time unless getDTime
                        // returns empty, which happens only when formatting throws.
                        String usetime = getDTime(data.getUserDuration()); //用时
                        if (!TextUtils.isEmpty(usetime)) {
                            holder.getTextView(R.id.student_submit_time).setText(data.getUpdateTime() + "\n用时:" + usetime);
                        }
                        break;
                    }
                    default:
                        //已完成
                        holder.getImageView(R.id.star_image).setVisibility(View.GONE);
                        holder.getTextView(R.id.homework_state_text).setText("已完成");
                        break;
                }
            }
        }
        // The listener is set again on every bind, so a recycled row reports the student it
        // currently shows.
        holder.getView(R.id.item_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onStudentClick(data);
                }
            }
        });
    }

    /**
     * 根据秒数 返回时间
     */
    private String getDTime(int time) {
        // The pattern is chosen by size: under 10 seconds a single digit ("5秒"), under a minute
        // two digits, under an hour minutes and seconds.
        String format = "";

        if (time < 10) {
            format = "s秒";
        } else if (time < 60) {
            format = "ss秒";
        } else if (time < 60 * 60) {
            format = "mm分ss秒";
        } else {
            // Hours are computed here and embedded as literal digits, so durations of a day or
            // more are not wrapped by the date field. For example, 3725 gives "01时02分05秒".
            format = (time / 3600 < 10 ? "0" : "") + (time / 3600) + "时mm分ss秒";
        }
        SimpleDateFormat df = null;
        try {
            df = new SimpleDateFormat(format);
            // With UTC, formatting the epoch plus the duration reads as time since midnight. The
            // long multiplication keeps large second counts from overflowing int.
            df.setTimeZone(TimeZone.getTimeZone("UTC"));
            return df.format(new Date(time * 1000L));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取两个时间的差值的分钟和秒
     */
    private String getDTime(String start, String end) {
        // Any exception while parsing or formatting is printed, and the method falls back to an
        // empty string.
        try {
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate = df.parse(start, null);
            Date endDate = df.parse(end, null);
            SimpleDateFormat format = new SimpleDateFormat("mm分ss秒");
            return format.format(new Date(endDate.getTime() - startDate.getTime()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public SpannableStringBuilder getCorrectRateText(String text, int correctRate) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // Finds the first occurrence of the number's decimal digits in the text. For "87%\n正确率"
        // with 87, the spans cover characters 0 to 2. If the digits are absent, the text is
        // returned without spans.
        int start = text.indexOf(correctRate + "");
        if (start != -1) {
            // The colour comes from CommonUtils by score. Both spans use exclusive-inclusive
            // bounds, so text inserted right after the number would take on the style.
            ForegroundColorSpan tvForegroundColorSpan = new ForegroundColorSpan(Color.parseColor(CommonUtils.getTextColorByScore(correctRate)));
            builder.setSpan(tvForegroundColorSpan, start, start + (correctRate + "").length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            RelativeSizeSpan tvAnnotationRelativeSizeSpan = new RelativeSizeSpan(1.2f);
            builder.setSpan(tvAnnotationRelativeSizeSpan

                    , start, start + (correctRate + "").length()

                    , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return builder;
    }

    /**
     * The context goes to the common adapter base; the listener is kept for row clicks.
     */
    public StudentHomeworkStateListRecyclerAdapter(Context context, StudentStateListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Receives the student bound to the clicked row.
     */
    public interface StudentStateListener {
        void onStudentClick(HKStudentBean data);
    }
}
