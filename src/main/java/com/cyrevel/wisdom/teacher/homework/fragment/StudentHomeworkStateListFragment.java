/*
 * Shows a teacher the students of one class grouped by homework status, with a summary line of
 * counts per status and a notification row for students who have not done the work. The host
 * passes data in through setTaskInfoBean and then setCurrentClass. The second call rebuilds the
 * groups, the text and the adapter data, so it needs the views bound and taskInfoBean already set.
 * Student taps in the adapter come back through onStudentClick and go on to the host's listener.
 * Tapping the notification row opens the one-key notification screen for the not-done students.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrevel.wisdom.adapter.StudentHomeworkStateListRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.HomeworkStateBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.structure.study.OneKeyNotificationActivity;

import java.util.ArrayList;
import java.util.List;

public class StudentHomeworkStateListFragment extends BaseFragment implements View.OnClickListener,
        StudentHomeworkStateListRecyclerAdapter.StudentStateListener{

    @BindView(R.id.complete_state)
    TextView completeState;
    @BindView(R.id.state_text)
    TextView stateText;
    @BindView(R.id.recycler_view)
    RecyclerView studentRecyclerView;

    private StudentHomeworkStateListRecyclerAdapter studentAdapter;
    private HomeworkTaskInfoBean taskInfoBean;

    private HomeworkStateListFragmentListener listener;

    /**
     * Holds each group that has at least one student, in display order, and is rebuilt on every
     * setCurrentClass.
     */
    private List<HomeworkStateBean> homeworkStateList = new ArrayList<>();
    /**
     * The flat list the adapter shows. It joins the students of each non-empty group in the order
     * waiting for review, correction, finished, not done.
     */
    private List<HKStudentBean> studentList = new ArrayList<>();
    private String studentStateString = "";

    private ClassInfoBean currentClass;

    @BindView(R.id.rel_noti)
    RelativeLayout mRLNoti;

    public static StudentHomeworkStateListFragment newInstance() {
        StudentHomeworkStateListFragment fragment = new StudentHomeworkStateListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The not-done group from the last rebuild, which the notification click reads. It is null
     * until setCurrentClass runs, and the row stays hidden until then.
     */
    private HomeworkStateBean unfinishedBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_student_homework_state_list_layout, null, false);
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    public void setListener(HomeworkStateListFragmentListener listener) {
        this.listener = listener;
    }

    public void setTaskInfoBean(HomeworkTaskInfoBean taskInfoBean) {
        this.taskInfoBean = taskInfoBean;
        // The adapter exists only after onCreateView, so a call before that only stores the bean
        // here.
        if (studentAdapter != null) {
            studentAdapter.setTaskInfoBean(taskInfoBean);
        }
    }

    public void setCurrentClass(ClassInfoBean currentClass) {
        this.currentClass = currentClass;
        showClassStudents();
    }

    private void initViews() {
        // The notification row starts hidden and is shown only when a rebuild finds not-done
        // students.
        mRLNoti.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        studentRecyclerView.setLayoutManager(linearLayoutManager);
        studentAdapter = new StudentHomeworkStateListRecyclerAdapter(getActivity(), this);
        studentRecyclerView.setAdapter(studentAdapter);
    }

    private void showClassStudents() {
        initClassStudentStateList();
        initStudentStateText();
        if (studentAdapter != null) {
            studentAdapter.setData(studentList);
        }
    }

    // 学生作业状态：未做0，待批1，订正2，完成3
    private void initClassStudentStateList() {
        // New beans are made on every call, so groups never carry students over from an earlier
        // class.
        unfinishedBean = new HomeworkStateBean(0);
        HomeworkStateBean alreadyFinishedBean = new HomeworkStateBean(3);
        HomeworkStateBean needFixBean = new HomeworkStateBean(2);
        HomeworkStateBean waitFinishBean = new HomeworkStateBean(1);

        // A student whose status is outside 0 to 3 falls into no group and is neither shown nor
        // counted.
        for (HKStudentBean student : currentClass.getStudentList()) {
            if (student.getRecordStatus() == 0) {
                unfinishedBean.getStudentList().add(student);
            } else if (student.getRecordStatus() == 1) {
                waitFinishBean.getStudentList().add(student);
            } else if (student.getRecordStatus() == 2) {
                needFixBean.getStudentList().add(student);
            } else if (student.getRecordStatus() == 3) {
                alreadyFinishedBean.getStudentList().add(student);
            }
        }
        homeworkStateList.clear();
        studentList.clear();

        studentStateString = "";

        // Groups are appended in the order review, correction, finished, not done. For example,
        // two students with status 1, five with 3 and one with 0 give " 待批(2人) 完成(5人) 未做(1人)". The
        // correction group is skipped, and the list is ordered two, five, one.
        if (waitFinishBean.getStudentList() != null && waitFinishBean.getStudentList().size() != 0) {
            //待批
            homeworkStateList.add(waitFinishBean);
            studentList.addAll(waitFinishBean.getStudentList());
            studentStateString = studentStateString + " 待批(" + waitFinishBean.getStudentList().size() + "人)";
        }
        if (needFixBean.getStudentList() != null && needFixBean.getStudentList().size() != 0) {
            //订正
            homeworkStateList.add(needFixBean);
            studentList.addAll(needFixBean.getStudentList());
            studentStateString = studentStateString + " 订正(" + needFixBean.getStudentList().size() + "人)";
        }
        if (alreadyFinishedBean.getStudentList() != null && alreadyFinishedBean.getStudentList().size() != 0) {
            //完成
            homeworkStateList.add(alreadyFinishedBean);
            studentList.addAll(alreadyFinishedBean.getStudentList());
            studentStateString = studentStateString + " 完成(" + alreadyFinishedBean.getStudentList().size() + "人)";
        }
        if (unfinishedBean.getStudentList() != null && unfinishedBean.getStudentList().size() != 0) {
            //未做
            homeworkStateList.add(unfinishedBean);
            studentList.addAll(unfinishedBean.getStudentList());
            studentStateString = studentStateString + " 未做(" + unfinishedBean.getStudentList().size() + "人)";
            //添加未做人数的提醒功能
            mRLNoti.setVisibility(View.VISIBLE);
        } else {
            mRLNoti.setVisibility(View.GONE);
        }
    }

    public void initStudentStateText(){
        // The complete-state view is shown only for the task types oral and written, and hidden
        // for every other type.
        if (!taskInfoBean.getTaskType().equals("oral") && !taskInfoBean.getTaskType().equals("written")){
            completeState.setVisibility(View.GONE);
        }else {
            completeState.setVisibility(View.VISIBLE);
        }
        stateText.setText(studentStateString);
    }

    @OnClick({R.id.rel_noti})
    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.rel_noti:
                // The cast requires the bean's student list to be an ArrayList. The task id is
                // passed along with the not-done students.
                OneKeyNotificationActivity.jumpActivity(getActivity(), (ArrayList<HKStudentBean>)unfinishedBean.getStudentList(), taskInfoBean.getId());
                break;
        }
    }

    public void bindClick() {
    }

    @Override
    public void onStudentClick(HKStudentBean studentBean) {
        // Taps are dropped when no host listener has been set.
        if (listener != null) {
            listener.onStudentClick(studentBean);
        }
    }

    /**
     * Implemented by the host to react when a student row is tapped.
     */
    public interface HomeworkStateListFragmentListener {
        void onStudentClick(HKStudentBean studentBean);
    }
}
