/*
 * Shows a read-only three-column grid of attachment images for a homework task, either the
 * student's submission (Student_Homework) or the teacher's correction (Teacher_Correct). The mode,
 * the task and an ImageOperate flag come from the arguments, and initViews picks the title, score
 * display and list for that mode and viewer. A viewer who is not a teacher in teacher mode sees
 * the correction block with a 0-to-5 star score or the raw score text. Tapping an image opens
 * TeacherCorrectWrittenHomeworkActivity with its position, and a RESULT_OK reply updates that
 * attachment's URL, correction audio and text in place.
 */
package com.cyrevel.wisdom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.AttachImageRecyclerAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.HKStudentRecordBean;
import com.cyrevel.wisdom.bean.HKTeacherCorrectBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.teacher.homework.activity.TeacherCorrectWrittenHomeworkActivity;

import java.util.ArrayList;
import java.util.List;

public class WrittenHomeworkLookFragment extends BaseFragment implements View.OnClickListener, RecycleCommonAdapter.OnItemClickListener {
    public static final int Student_Homework = 1;
    public static final int Teacher_Correct = 2;
    /**
     * Request code that onActivityResult checks to confirm a reply came from the correction
     * screen.
     */
    public static final int Teacher_Correct_Written_Homework = 129;

    @BindView(R.id.title)
    TextView titleText;
    @BindView(R.id.teacher_correct_view)
    AutoRelativeLayout teacherCorrectView;
    @BindView(R.id.content1)
    TextView contentText1;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.title_color)
    View titleColor;

    @BindView(R.id.star1)
    ImageView star1;
    @BindView(R.id.star2)
    ImageView star2;
    @BindView(R.id.star3)
    ImageView star3;
    @BindView(R.id.star4)
    ImageView star4;
    @BindView(R.id.star5)
    ImageView star5;
    @BindView(R.id.star_view)
    View mStarView;


    private AttachImageRecyclerAdapter adapter;

    private HomeworkTaskInfoBean taskInfoBean;
    private List<AttachBean> attachList = new ArrayList<>();
    /**
     * Stays -1 without a LookState argument; initViews then sets no title or content and keeps the
     * empty list, so the grid is hidden.
     */
    private int lookState = -1;
    private boolean imageOperate = false;

    private UserModule userModule;

    public static WrittenHomeworkLookFragment newInstance(HomeworkTaskInfoBean taskInfoBean, int lookState, boolean imageOperate) {
        WrittenHomeworkLookFragment dialog = new WrittenHomeworkLookFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("HomeworkTaskInfoBean", taskInfoBean);
        bundle.putInt("LookState", lookState);
        bundle.putBoolean("ImageOperate", imageOperate);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("HomeworkTaskInfoBean")) {
            taskInfoBean = bundle.getParcelable("HomeworkTaskInfoBean");
        }
        if (bundle != null && bundle.containsKey("LookState")) {
            lookState = bundle.getInt("LookState");
        }
        if (bundle != null && bundle.containsKey("ImageOperate")) {
            imageOperate = bundle.getBoolean("ImageOperate");
        }
        // Read once in onCreate, before initViews checks the user type.
        userModule = getUserModule();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_written_homework_look_layout, null, false);
        ButterKnife.bind(this, contentView);
        initViews();
        return contentView;
    }


    /**
     * Read only in initViews, so setIsTeacher takes effect only when called before the view is
     * created; the teacher layout needs both this flag and a "teacher" user type.
     */
    private boolean isTeacher = true;
    private ImageView[] starImages;

    public void setIsTeacher(boolean isTeacher) {
        this.isTeacher = isTeacher;
    }

    private void initViews() {
        // The array order is the fill order: a score of n lights the first n stars.
        starImages = new ImageView[]{star1, star2, star3, star4, star5};
        String titleString = "";
        String contentString = "";
        if (lookState == Student_Homework) {
            HKStudentRecordBean studentRecordBean = taskInfoBean.getStudentRecordInfo();
            // A teacher gets the generic student-homework title; anyone else, or a teacher with
            // isTeacher false, sees the my-homework title.
            if (userModule.getUserType().equals("teacher") && isTeacher) {
                titleString = getString(R.string.student_homework);
            } else {
                titleString = getString(R.string.student_homework_my_homework);
            }
            teacherCorrectView.setVisibility(View.GONE);
            attachList = studentRecordBean.getAttachBeanList();
        } else if (lookState == Teacher_Correct) {
            HKTeacherCorrectBean teacherCorrectBean = taskInfoBean.getStudentRecordInfo().getTeacherCorrectInfo();
            titleString = getString(R.string.student_homework_teacher_correct);

            // A teacher viewer sees only the correction images, without the score block.
            if (getUserModule().getUserType().equals("teacher") && isTeacher) {
                teacherCorrectView.setVisibility(View.GONE);
            } else {
                teacherCorrectView.setVisibility(View.VISIBLE);
                titleColor.setBackgroundColor(Color.parseColor("#F87860"));
                String score = teacherCorrectBean.getScore();
                if (!TextUtils.isEmpty(score)) {
                    // Only a numeric score from 0 to 5 becomes stars: "4" lights four stars after
                    // a bare label, while "8" is shown as text after the label.
                    if (CommonUtils.isNumeric(score) && Integer.parseInt(score) >= 0 &&
                            Integer.parseInt(score) <= 5) {
                        // The field must be set before lightStars, which reads it instead of
                        // taking a parameter.
                        this.score = Integer.parseInt(score);
                        lightStars();
                        contentString = "评分：";
                    } else {
                        contentString = "评分：" + teacherCorrectBean.getScore();
                    }
                }else{
                    contentString="评分：";
                }
            }

            attachList = teacherCorrectBean.getAttachBeanList();
        }
        adapter = new AttachImageRecyclerAdapter(getActivity());
        adapter.setOnItemClickListener(this);
        // Three images per row.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        titleText.setText(titleString);
        contentText1.setText(contentString);

        if(attachList==null||attachList.size()==0){
            recyclerView.setVisibility(View.GONE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            adapter.setData(attachList);
        }
    }

    private int score = 0;

    public void resetStars() {
        for (ImageView starImage : starImages) {
            starImage.setImageResource(R.drawable.homework_star_unselect);
        }
    }

    public void lightStars() {
        mStarView.setVisibility(View.VISIBLE);
        resetStars();
        // score is only ever set within 0 to 5, so the loop never goes past the five stars.
        for (int i = 0; i < score; i++) {
            starImages[i].setImageResource(R.drawable.homework_star_select);
        }
    }

    public List<AttachBean> getAttachList() {
        return attachList;
    }

    @Override
    protected void onViewClick(View view) {

    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter, which was given this same list, so it indexes
        // attachList directly.
        AttachBean attachBean = attachList.get(position);
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putParcelable("AttachBean", attachBean);
        bundle.putBoolean("ImageOperate", imageOperate);
        // The position goes to the correction screen and must come back in the result so the right
        // item is updated.
        openActivityForResult(TeacherCorrectWrittenHomeworkActivity.class, bundle, Teacher_Correct_Written_Homework);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Teacher_Correct_Written_Homework) {
                Bundle bundle = data.getExtras();
                // Nothing changes unless the reply carries both the edited bean and its position.
                if(bundle!=null&&bundle.containsKey("AttachBean")&&
                        bundle.containsKey("position")){
                    AttachBean attachBean = bundle.getParcelable("AttachBean");
                    int position = bundle.getInt("position");
                    // Copies the three edited fields into the existing bean rather than replacing
                    // it, so the adapter's list keeps the same objects.
                    attachList.get(position).setUrl(attachBean.getUrl());
                    attachList.get(position).setCorrectAudioUrl(attachBean.getCorrectAudioUrl());
                    attachList.get(position).setCorrectText(attachBean.getCorrectText());
                    adapter.notifyItemChanged(position);
                }
            }
        }
    }
}
