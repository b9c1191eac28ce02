/*
 * Shows a teacher's view of one homework task. The task arrives through the fragment arguments and
 * fills the header. The per-student detail is then loaded from the server and fills a horizontal
 * class picker. Picking a class pushes that class into whichever child fragment is showing: the
 * student state list (tab 0) or the statistics view (tab 1). Each child is added once under a tag
 * and is then hidden or shown. Tapping a student opens a screen chosen by task type; a RESULT_OK
 * from a correcting screen makes onResume reload the detail. Re-posting fetches and caches the
 * module list before opening the post screen.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornevik.http.request.RetrofitRequest;
import com.lornevik.http.response.BaseCallback;
import com.lornevik.http.response.BaseResponse;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.TeacherChooseClassRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.bean.TopicModelBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.teacher.homework.activity.OralHomeworkDetailActivity;
import com.cyrevel.wisdom.teacher.homework.activity.TeacherCheckOralHomeworkActivity;
import com.cyrevel.wisdom.teacher.homework.activity.TeacherCheckWrittenHomeworkActivity;
import com.cyrevel.wisdom.teacher.homework.activity.TeacherCorrectOralObjectHomeworkActivity;
import com.cyrevel.wisdom.teacher.homework.activity.TeacherObjectiveHomeWorkDetailActivity;
import com.cyrevel.wisdom.teacher.homework.activity.TeacherHomeWorkMainActivity;
import com.cyrevel.wisdom.teacher.homework.activity.TeacherPostHomeWorkActivity;

import java.util.ArrayList;

/**
 * Acts as click listener, class-picker listener and child-list listener. All three feed the shared
 * fields below: taskInfoBean, currentClass and currentState.
 */
public class TeacherCheckTaskDetailFragment extends BaseFragment implements View.OnClickListener, TeacherChooseClassRecyclerAdapter.SelectClassListener, StudentHomeworkStateListFragment.HomeworkStateListFragmentListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.arrow_blue_image)
    ImageView blueArrowImage;
    @BindView(R.id.homework_name)
    TextView homeworkName;
    @BindView(R.id.homework_name_view)
    AutoRelativeLayout homeworkNameView;
    @BindView(R.id.post_again_button)
    TextView postAgainButton;
    @BindView(R.id.class_recycler_view)
    RecyclerView classRecyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.homework_number_text)
    TextView homeworkNumberText;
    @BindView(R.id.homework_detail_tab1)
    TextView homeworkDetailTab1;
    @BindView(R.id.homework_detail_tab_line1)
    View homeworkDetailTabLine1;
    @BindView(R.id.homework_detail_tab2)
    TextView homeworkDetailTab2;
    @BindView(R.id.homework_detail_tab_line2)
    View homeworkDetailTabLine2;
    @BindView(R.id.tab_view)
    AutoLinearLayout tabView;

    /**
     * Starts as the copy from the arguments. onGetHomeworkData replaces it with the server copy
     * and then puts modelName back onto it.
     */
    private HomeworkTaskInfoBean taskInfoBean;
    private TeacherChooseClassRecyclerAdapter classAdapter;
    /**
     * Stays null until the first detail load selects a class, so the statistics tab refuses to
     * open before then.
     */
    private ClassInfoBean currentClass;
    private Activity activity;
    /**
     * Request code shared by the oral, oral-object and written correcting screens;
     * onActivityResult treats all three the same.
     */
    public final static int Teacher_Correct_Oral_Homework_Request = 105;
    private StudentHomeworkStateListFragment stateListFragment;
    private TeacherCheckTaskStatisticFragment statisticFragment;
    /**
     * -1 means no tab is shown yet, so the first showHomeworkStateFragment(0) call passes its
     * "state differs" check.
     */
    private int currentState = -1;

    /**
     * needRefresh is set by a correcting screen's RESULT_OK and cleared in onResume. listRefresh
     * stays true after any such reload, so the back arrow reports RESULT_OK to the caller.
     */
    private boolean needRefresh = false;
    private boolean listRefresh = false;

    /**
     * Comma-separated model names taken from the arguments; onGetHomeworkData copies this value
     * onto every server copy of the task.
     */
    private String modelName = "";

    /**
     * Result of getTaskDetailByTeacher. It is assigned only in queryModuleList, and once set that
     * method answers from it without a new request.
     */
    private HomeworkTaskInfoBean cachedTaskDetail;
    /**
     * Blocks a second re-post tap while the module request is pending. It is set back to true on
     * both success and failure.
     */
    private boolean canPostAgain = true;

    /**
     * Stores the task under the same key that onCreate reads back.
     */
    public static TeacherCheckTaskDetailFragment newInstance(HomeworkTaskInfoBean taskInfoBean) {
        TeacherCheckTaskDetailFragment fragment = new TeacherCheckTaskDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("HomeworkTaskInfoBean", taskInfoBean);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("HomeworkTaskInfoBean")) {
                taskInfoBean = arguments.getParcelable("HomeworkTaskInfoBean");
                modelName = taskInfoBean.getModelName();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before initViews, because initViews and bindClick use the bound
        // views.
        View view = inflater.inflate(R.layout.fragment_teacher_check_task_detail_layout, null, false);
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }


    private void initViews() {
        // Without a task type the header is left as laid out; onGetHomeworkData calls setTaskInfo
        // again once the server copy arrives.
        if (taskInfoBean.getTaskType() != null) {
            setTaskInfo();
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        classRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter must exist before getTaskDetail, since the reply handler calls
        // classAdapter.setData.
        classAdapter = new TeacherChooseClassRecyclerAdapter(activity);
        classAdapter.setListener(this);
        classRecyclerView.setAdapter(classAdapter);
        // The request is enqueued, so the state-list tab below is shown before the reply arrives.
        // That way stateListFragment usually exists when onGetHomeworkData hands it the task.
        getTaskDetail();
        showHomeworkStateFragment(0);
    }

    public void setTaskInfo() {
        // The "oral", "oralObject" and "written" types get a fixed title, hide the tab row and
        // question count, and show the arrow that leads to the detail screen.
        if (taskInfoBean.getTaskType() != null && taskInfoBean.getTaskType().equals("oral")) {
            title.setText("口头练习");
            tabView.setVisibility(View.GONE);
            homeworkNumberText.setVisibility(View.GONE);
            blueArrowImage.setVisibility(View.VISIBLE);


        } else if (taskInfoBean.getTaskType() != null && taskInfoBean.getTaskType().equals("oralObject")) {
            title.setText("口头练习");
            tabView.setVisibility(View.GONE);
            homeworkNumberText.setVisibility(View.GONE);
            blueArrowImage.setVisibility(View.VISIBLE);

        } else if (taskInfoBean.getTaskType() != null && taskInfoBean.getTaskType().equals("written")) {
            title.setText("书面练习");
            tabView.setVisibility(View.GONE);
            homeworkNumberText.setVisibility(View.GONE);
            blueArrowImage.setVisibility(View.VISIBLE);
        } else {
            // Other types show the tabs and pick the title by splitting the model names on commas.
            // For example, "A,B" gives two names and the first fixed title. A single name equal to
            // the compared literal becomes the title itself, and any other single name gets a
            // third fixed title.
            homeworkNumberText.setVisibility(View.VISIBLE);
            tabView.setVisibility(View.VISIBLE);
            blueArrowImage.setVisibility(View.INVISIBLE);
            if (modelName != null) {
                String[] modelNames = taskInfoBean.getModelName().split(",");
                if (modelNames.length > 1) {
                    title.setText("综合训练");
                } else if (modelNames.length == 1) {
                    if (modelNames[0].equals("口语评测")) {
                        title.setText("口语评测");
                    } else {
                        title.setText("基础训练");
                    }
                }
            }
        }
        homeworkName.setText(taskInfoBean.getTitle());


    }

    private void getTaskDetail() {
        // Shows a blocking progress dialog and fetches the per-student task detail. On failure the
        // dialog is dismissed and the screen keeps whatever it showed before.
        int taskId = taskInfoBean.getId();
        showProgressDialog("正在加载，请稍后...");
        RetrofitRequest.getInstance().getNormalRetrofit().getStudentTaskDetailByTeacher(getUserModule().getUserId(), taskId).enqueue(new BaseCallback<BaseResponse<HomeworkTaskInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<HomeworkTaskInfoBean> response) {
                onGetHomeworkData(response.getData());
                dismissProgressDialog();
                // Passing a null listener only fills cachedTaskDetail, so a later re-post can
                // usually answer without waiting.
                queryModuleList(null);
            }

            @Override
            public void onFailed(int code, String msg) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Answers from cachedTaskDetail when present; otherwise it requests the full task. On success
     * it caches the reply and copies its oral model list onto taskInfoBean. A null listener gets
     * no callback either way.
     */
    private void queryModuleList(final OnGetModuleListListener listener) {
        if (cachedTaskDetail != null) {
            if (listener != null) {
                listener.onGetModuleList(cachedTaskDetail);
            }
        } else {
            RetrofitRequest.getInstance().getNormalRetrofit().getTaskDetailByTeacher(getUserModule().getUserId(), taskInfoBean.getId()).enqueue(new BaseCallback<BaseResponse<HomeworkTaskInfoBean>>() {
                @Override
                public void onSuccess(BaseResponse<HomeworkTaskInfoBean> response) {
                    cachedTaskDetail = response.getData();
                    taskInfoBean.setOralModelList(cachedTaskDetail.getOralModelList());
                    if (listener != null) {
                        listener.onGetModuleList(cachedTaskDetail);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    if (listener != null) {
                        listener.onGetModuleListError();
                    }
                }
            });
        }
    }

    /**
     * Callback for queryModuleList; exactly one of its two methods is called per non-null
     * listener.
     */
    private interface OnGetModuleListListener {
        void onGetModuleList(HomeworkTaskInfoBean taskInfoBean);

        void onGetModuleListError();
    }

    /**
     * Takes the server copy of the task, refreshes the header and question count, and hands the
     * task to the state list if it exists. It then reloads the class picker.
     */
    private void onGetHomeworkData(HomeworkTaskInfoBean data) {
        taskInfoBean = data;
        taskInfoBean.setModelName(modelName);
        setTaskInfo();
        setTaskTopicNumber();
        if (stateListFragment != null) {
            stateListFragment.setTaskInfoBean(taskInfoBean);
        }

        // With no classes the picker keeps its old contents and currentClass is left unchanged.
        if (data.getClassList() == null || data.getClassList().size() == 0) {
            return;
        }

        classAdapter.setData(data.getClassList());
        // Keeps the teacher's choice across reloads. If the previously chosen class id now sits at
        // index 2, index 2 is reselected; when the id is gone, the first class is used.
        if (currentClass != null) {
            int classIndex = getClassIndexInList();
            if (classIndex != -1) {
                onClassSelected(data.getClassList().get(classIndex));
                return;
            }
        }

        onClassSelected(data.getClassList().get(0));


    }

    /**
     * All five views route through onClick, which hands the click to the base class.
     */
    private void bindClick() {
        backArrow.setOnClickListener(this);
        homeworkNameView.setOnClickListener(this);
        postAgainButton.setOnClickListener(this);
        homeworkDetailTab1.setOnClickListener(this);
        homeworkDetailTab2.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        // The bundle is only filled for the homework-name case.
        Bundle bundle = new Bundle();
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                // Reports RESULT_OK only if a correction led to a reload while this screen was
                // open.
                if (listRefresh) {
                    activity.setResult(Activity.RESULT_OK);
                }
                activity.finish();
                break;
            case R.id.homework_detail_tab1:
                showHomeworkStateFragment(0);
                break;
            case R.id.homework_detail_tab2:
                // The statistics fragment is created with currentClass, so it waits until a class
                // has been selected.
                if (currentClass == null) {
                    ToastUtils.show("请稍候再试");
                } else {
                    showHomeworkStatisticFragment(1);
                }
                break;
            case R.id.homework_name_view:
                // Only "oral" and "written" tasks open the detail screen; other types ignore the
                // tap.
                if (taskInfoBean.getTaskType().equals("oral") || taskInfoBean.getTaskType().equals("written")) {
                    bundle.putParcelable("HomeworkTaskInfoBean", taskInfoBean);
                    openActivity(OralHomeworkDetailActivity.class, bundle);
                }
                break;
            case R.id.post_again_button:
                postAgain();
                break;
        }
    }

    private void postAgain() {
        // Rejects taps while an earlier module request is still pending. On success the post
        // screen opens in re-post mode with the full task; its RESULT_OK is handled in
        // onActivityResult.
        if (!canPostAgain) {
            ToastUtils.show("请稍候再试!");
            return;
        }
        canPostAgain = false;
        queryModuleList(new OnGetModuleListListener() {
            @Override
            public void onGetModuleList(HomeworkTaskInfoBean taskInfoBean) {
                canPostAgain = true;
                Bundle bundle = new Bundle();
                bundle.putBoolean("IsPostAgain", true);
                bundle.putString("HomeworkType", taskInfoBean.getTaskType());
                bundle.putParcelable("HomeworkTaskInfoBean", taskInfoBean);
                openActivityForResult(TeacherPostHomeWorkActivity.class, bundle, TeacherHomeWorkMainActivity.PostHomeWorkRequest);
            }

            @Override
            public void onGetModuleListError() {
                canPostAgain = true;
            }
        });


    }

    private void showHomeworkStateFragment(int state) {
        // Does nothing if tab 0 is already showing. The tag lookups find child fragments the
        // manager still holds when these fields are null.
        if (currentState != state) {
            changeTabView(state);
            FragmentTransaction fragmentManager = getChildFragmentManager().beginTransaction();
            if (statisticFragment == null) {
                statisticFragment = (TeacherCheckTaskStatisticFragment) getChildFragmentManager().findFragmentByTag("statistic");
            }
            if (statisticFragment != null) {
                fragmentManager.hide(statisticFragment);
            }

            if (stateListFragment == null) {
                // The listener is attached only when the list fragment is first resolved. Later
                // calls instead push the current class into it.
                stateListFragment = (StudentHomeworkStateListFragment) getChildFragmentManager().findFragmentByTag("stateList");
                if (stateListFragment == null) {
                    stateListFragment = StudentHomeworkStateListFragment.newInstance();
                }
                stateListFragment.setListener(this);
            } else {
                stateListFragment.setCurrentClass(currentClass);
            }

            // Added once under its tag and shown afterwards, so its state survives switching tabs.
            // commitAllowingStateLoss lets the commit go through even after state is saved.
            if (!stateListFragment.isAdded()) {
                fragmentManager.add(R.id.fragment_container, stateListFragment, "stateList");
            } else {
                fragmentManager.show(stateListFragment);
            }
            fragmentManager.commitAllowingStateLoss();
            currentState = state;
        }
    }

    private void showHomeworkStatisticFragment(int state) {
        // Mirrors showHomeworkStateFragment for tab 1. The statistics fragment is created on first
        // use with the task and current class, and later calls only update its class.
        if (currentState != state) {
            changeTabView(state);
            FragmentTransaction fragmentManager = getChildFragmentManager().beginTransaction();
            if (stateListFragment != null) {
                fragmentManager.hide(stateListFragment);
            }

            if (statisticFragment == null) {
                statisticFragment = TeacherCheckTaskStatisticFragment.newInstance(taskInfoBean, currentClass);
            } else {
                statisticFragment.setCurrentClass(currentClass);
            }

            if (!statisticFragment.isAdded()) {
                fragmentManager.add(R.id.fragment_container, statisticFragment, "statistic");
            } else {
                fragmentManager.show(statisticFragment);
            }
            fragmentManager.commitAllowingStateLoss();
            currentState = state;
        }


    }

    private void changeTabView(int state) {
        // State 0 gives tab 1 the highlight color and its underline, and the other tab the plain
        // color; state 1 does the reverse. Any other value leaves the tabs unchanged.
        switch (state) {
            case 0:
                homeworkDetailTab1.setTextColor(Color.parseColor("#44ACF0"));
                homeworkDetailTabLine1.setVisibility(View.VISIBLE);
                homeworkDetailTab2.setTextColor(Color.parseColor("#333333"));
                homeworkDetailTabLine2.setVisibility(View.INVISIBLE);
                break;
            case 1:
                homeworkDetailTab1.setTextColor(Color.parseColor("#333333"));
                homeworkDetailTabLine1.setVisibility(View.INVISIBLE);
                homeworkDetailTab2.setTextColor(Color.parseColor("#44ACF0"));
                homeworkDetailTabLine2.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Matches by class id rather than object, because taskInfoBean now holds a fresh server list.
     * It returns the index of the last match, or -1 if none matches. currentClass must be
     * non-null.
     */
    public int getClassIndexInList() {
        int classIndex = -1;
        for (ClassInfoBean bean : taskInfoBean.getClassList()) {
            if (bean.getClassId() == currentClass.getClassId()) {
                classIndex = taskInfoBean.getClassList().indexOf(bean);
            }
        }
        return classIndex;
    }


    public void setTaskTopicNumber() {
        // For "objective" and "evaluation" tasks it sums the items over all models. For example,
        // models with 3 items, a null list and 5 items give 8, shown as "8" plus a suffix. A total
        // of zero hides both the count and the arrow.
        if (taskInfoBean.getTaskType().equals("objective") || taskInfoBean.getTaskType().equals("evaluation")) {
            int number = 0;
            if (taskInfoBean.getModelList() == null || taskInfoBean.getModelList().size() == 0) {
                blueArrowImage.setVisibility(View.INVISIBLE);
            } else {
                for (TopicModelBean topicModelBean : taskInfoBean.getModelList()) {
                    if (topicModelBean.getItemlist() != null && topicModelBean.getItemlist().size() != 0) {
                        number += topicModelBean.getItemlist().size();
                    }
                }
            }
            if (number == 0) {
                homeworkNumberText.setVisibility(View.INVISIBLE);
                blueArrowImage.setVisibility(View.INVISIBLE);
            } else {
                homeworkNumberText.setText(number + "题");
            }
        } else {
            // Other types show the arrow only when the name area can open a detail screen,
            // matching onViewClick.
            if (taskInfoBean.getTaskType().equals("oral") || taskInfoBean.getTaskType().equals("written")) {
                blueArrowImage.setVisibility(View.VISIBLE);
            } else {
                blueArrowImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onClassSelected(ClassInfoBean classInfoBean) {
        currentClass = classInfoBean;
        int classIndex = taskInfoBean.getClassList().indexOf(classInfoBean);
        classAdapter.setSelectedNum(classIndex);
        if (classInfoBean.getStudentList() == null || classInfoBean.getStudentList().size() == 0) {
            CommonUtils.showShortToast(activity, "该班级暂无学生");
        }
        if (currentState == 0) {
            stateListFragment.setCurrentClass(currentClass);
        } else if (currentState == 1) {
            statisticFragment.setCurrentClass(currentClass);
        }
    }

    /**
     * Collects the current class's students whose record status is 1, in list order. The
     * correcting screens receive this list as "StudentList".
     */
    public ArrayList<HKStudentBean> getNeedCorrectStudents() {
        ArrayList<HKStudentBean> students = new ArrayList<>();
        for (HKStudentBean studentBean : currentClass.getStudentList()) {
            if (studentBean.getRecordStatus() == 1) {
                students.add(studentBean);
            }
        }
        return students;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A correcting screen's OK only sets a flag; the reload itself waits for onResume.
        switch (requestCode) {
            case Teacher_Correct_Oral_Homework_Request:
                if (resultCode == Activity.RESULT_OK) {
                    needRefresh = true;
                }
                break;
            // PostHomeWorkRequest comes from postAgain. When the re-post succeeds, this screen closes and reports
            // RESULT_OK to its caller.
            case TeacherHomeWorkMainActivity.PostHomeWorkRequest:
                if (resultCode == Activity.RESULT_OK) {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads at most once per flagged result, and marks that the caller must be told of the
        // change.
        if (needRefresh) {
            listRefresh = true;
            needRefresh = false;
            getTaskDetail();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onStudentClick(HKStudentBean studentInfo) {
        // Students with record status 0 are ignored.
        if (studentInfo.getRecordStatus() == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelable("HomeworkTaskInfoBean", taskInfoBean);
        bundle.putParcelable("HKStudentBean", studentInfo);
        bundle.putParcelable("HKClassBean", currentClass);
        bundle.putParcelableArrayList("StudentList", getNeedCorrectStudents());
        // "objective", "exam" and "evaluation" open the detail screen without waiting for a
        // result. "oral", "oralObject" and "written" use the correcting request code so
        // corrections trigger a reload. Any other type does nothing.
        switch (taskInfoBean.getTaskType()) {
            case "objective":
            case "exam":
            case "evaluation":
                openActivity(TeacherObjectiveHomeWorkDetailActivity.class, bundle);
                break;
            case "oral":
                openActivityForResult(TeacherCheckOralHomeworkActivity.class, bundle, Teacher_Correct_Oral_Homework_Request);
                break;
            case "oralObject":
                openActivityForResult(TeacherCorrectOralObjectHomeworkActivity.class, bundle, Teacher_Correct_Oral_Homework_Request);
                break;
            case "written":
                openActivityForResult(TeacherCheckWrittenHomeworkActivity.class, bundle, Teacher_Correct_Oral_Homework_Request);
                break;
        }
    }
}
