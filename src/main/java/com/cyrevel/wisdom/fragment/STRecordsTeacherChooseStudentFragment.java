/*
 * Lets a teacher pick a class and then one of its students to view records for a single exam or
 * paper. onCreate reads examSource and objectId from the arguments that newInstance builds.
 * onCreateView binds the views, sets the title from examSource, builds a horizontal class strip
 * and a three-column student grid, then requests the class list. When the list arrives the first
 * class is selected, which fills the grid. Tapping a student or the statistics button goes to the
 * host's STRecordsListener, while the preview button fetches topics and opens DoHomeWorkActivity;
 * both request entries are cancelled in onDestroyView.
 */
package com.cyrevel.wisdom.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.STTeacherChooseStudentRecyclerAdapter;
import com.cyrevel.wisdom.adapter.TeacherChooseClassRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicModelBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetExamSelfStudentListEntry;
import com.cyrevel.wisdom.entry.GetMicroItemDetailListEntry;
import com.cyrevel.wisdom.presenter.DoTopicListPresenter;
import com.cyrevel.wisdom.student.activity.DoHomeWorkActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is the callback for both network entries, the class adapter and the student
 * adapter, so every result and selection comes back to these methods.
 */
public class STRecordsTeacherChooseStudentFragment extends BaseFragment implements View.OnClickListener, GetExamSelfStudentListEntry.GetExamSelfStudentsListener, TeacherChooseClassRecyclerAdapter.SelectClassListener, RecycleCommonAdapter.OnItemClickListener, GetMicroItemDetailListEntry.GetMicroItemDetailListListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.class_recycler_view)
    RecyclerView classRecyclerView;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.student_recycler_view)
    RecyclerView studentRecyclerView;
    @BindView(com.airbnb.lottie.R.id.title)
    TextView title;
    @BindView(R.id.topic_preview_button)
    TextView topicPreviewButton;
    @BindView(R.id.check_statistic_button)
    TextView checkStatisticButton;
    @BindView(R.id.micro_practice_view)
    AutoLinearLayout microPracticeView;

    /**
     * Holds the last non-empty class list received; onClassSelected searches it to find the
     * selected index, and it starts empty so that search gives -1 before any data arrives.
     */
    private List<ClassInfoBean> classList = new ArrayList<>();

    private TeacherChooseClassRecyclerAdapter classAdapter;
    private STTeacherChooseStudentRecyclerAdapter studentAdapter;
    private GetExamSelfStudentListEntry getExamSelfStudentListEntry;
    private GetMicroItemDetailListEntry getMicroItemDetailListEntry;

    /**
     * May stay null; every call through it is guarded.
     */
    private STRecordsListener listener;

    /**
     * Picks the title and whether the micro practice buttons show, and is also sent with the
     * student request; stays empty when the argument is absent.
     */
    private String examSource = "";
    private String objectId = "";   //考试id或者试卷id
    /**
     * Set only by onClassSelected, so it is null until the first non-empty class list loads.
     */
    private ClassInfoBean currentClass;

    /**
     * Implemented by the host so it can open the next screen for a chosen student or for a class's
     * statistics.
     */
    public interface STRecordsListener {
        void onOpenStudentRecordsFragment(HKStudentBean studentBean);

        void onOpenClassStatisticFragment(String classId, String id);
    }

    /**
     * Values go in the arguments Bundle so they survive recreation of the fragment; onCreate reads
     * them back under the same keys.
     */
    public static STRecordsTeacherChooseStudentFragment newInstance(String examSource, String objectId) {
        STRecordsTeacherChooseStudentFragment fragment = new STRecordsTeacherChooseStudentFragment();
        Bundle args = new Bundle();
        args.putString("examSource", examSource);
        args.putString("objectId", objectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The containsKey checks keep the empty-string defaults when the fragment was created
        // without these arguments.
        if (bundle != null && bundle.containsKey("examSource")) {
            examSource = bundle.getString("examSource");
        }
        if (bundle != null && bundle.containsKey("objectId")) {
            objectId = bundle.getString("objectId");
        }
    }

    public void setListener(STRecordsListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_st_records_teacher_choose_student_layout, null, false);
        // Binding must come before initViews and bindClick, which both dereference the bound
        // fields.
        ButterKnife.bind(this, rootView);
        initViews();
        bindClick();
        return rootView;
    }

    private void initViews() {
        // "microTest" keeps the micro practice buttons visible, "activeTest" hides them and uses a
        // fixed title, and any other value hides them and shows the self-test title.
        if (examSource.equals("microTest")) {
            title.setText(getString(R.string.micro_practice_records));
        } else if (examSource.equals("activeTest")) {
            title.setText("选择学生");
            microPracticeView.setVisibility(View.GONE);
        } else {
            microPracticeView.setVisibility(View.GONE);
            title.setText(getString(R.string.self_test_records));
        }

        //构造班级的适配器
        LinearLayoutManager classLayoutManager = new LinearLayoutManager(getActivity());
        classLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        classRecyclerView.setLayoutManager(classLayoutManager);
        classAdapter = new TeacherChooseClassRecyclerAdapter(getActivity());
        classAdapter.setListener(this);
        classRecyclerView.setAdapter(classAdapter);

        // Three students per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        studentRecyclerView.setLayoutManager(gridLayoutManager);
        studentAdapter = new STTeacherChooseStudentRecyclerAdapter(getActivity());
        // The student adapter is put into self-test mode for every examSource.
        studentAdapter.setSelfTest(true);
        studentAdapter.setOnItemClickListener(this);
        studentRecyclerView.setAdapter(studentAdapter);

        // The request starts as soon as the views exist; both lists stay empty until
        // onGetStudentsFinish runs.
        getExamSelfStudentList();
    }

    public void getExamSelfStudentList() {
        // Created lazily and reused; onDestroyView nulls it, so a recreated view gets a new entry.
        if (getExamSelfStudentListEntry == null) {
            getExamSelfStudentListEntry = new GetExamSelfStudentListEntry(getActivity(), this);
        }
        // The loading state stays up until onGetStudentsFinish hides it.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);

        // The numeric id is turned into a string by concatenation, for example 42 becomes "42".
        String userId = "" + getUserModule().getUserId();
        getExamSelfStudentListEntry.getExamSelfStudentList(userId, objectId, examSource);
    }

    /**
     * Only a resultId of "0" with a non-empty list fills the classes; an empty list shows the
     * empty state with a fixed toast, and any other result shows it with the server's msg. Both
     * failure paths clear the class adapter.
     */
    @Override
    public void onGetStudentsFinish(String resultId, String msg, List<ClassInfoBean> classList) {
        emptyView.setVisibility(View.GONE);
        if (resultId.equals("0")) {
            if (classList != null && classList.size() != 0) {
                // Replacing the field keeps onClassSelected's indexOf searching the same list the
                // adapter shows.
                this.classList = classList;
                classAdapter.setData(classList);
                ClassInfoBean firstClassBean = classList.get(0);
                // Selecting the first class here sets currentClass and fills the student grid
                // without a tap.
                onClassSelected(firstClassBean);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                CommonUtils.showShortToast(getActivity(), "暂无小伙伴");
                classAdapter.clearData();
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            CommonUtils.showShortToast(getActivity(), msg);
            classAdapter.clearData();
        }
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        topicPreviewButton.setOnClickListener(this);
        checkStatisticButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    /**
     * Handles the three views registered in bindClick.
     */
    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                getActivity().onBackPressed();
                break;
            case R.id.topic_preview_button:
                getMicroItemDetailList();
                break;
            case R.id.check_statistic_button:
                // currentClass is null until classes load, so the statistics button does nothing
                // before then; the class id is turned into a string by concatenation.
                if (listener != null && currentClass != null) {
                    listener.onOpenClassStatisticFragment(currentClass.getClassId() + "", objectId);
                }
                break;
        }
    }

    private void getMicroItemDetailList() {
        if (getMicroItemDetailListEntry == null) {
            getMicroItemDetailListEntry = new GetMicroItemDetailListEntry(getActivity(), this);
        }
        // The dialog stays until onGetListFinish dismisses it.
        showProgressDialog("正在加载，请稍后...");
        getMicroItemDetailListEntry.getMicroItemDetailList(objectId);
    }

    @Override
    public void onGetListFinish(String resultId, String msg, List<TopicBean> topicList) {
        // Dismissed first so the dialog closes for every outcome.
        dismissProgressDialog();
        if (resultId.equals("0")) {
            // A success with a null or empty topic list does nothing further, not even a toast.
            if (topicList != null && topicList.size() != 0) {
                //跳转到做题页面
                TopicModelBean topicModelBean = new TopicModelBean();
                topicModelBean.setItemlist(topicList);
                // The topics go to the next screen through this static setter, not through the
                // Bundle, which is passed empty.
                DoTopicListPresenter.setTopicModelBean(topicModelBean);
                Bundle bundle = new Bundle();
                openActivity(DoHomeWorkActivity.class, bundle);
            }
        } else {
            CommonUtils.showShortToast(getActivity(), msg);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both entries are cancelled and dropped; the getters recreate them lazily if the view is
        // built again.
        if (getExamSelfStudentListEntry != null) {
            getExamSelfStudentListEntry.cancelEntry();
            getExamSelfStudentListEntry = null;
        }
        if (getMicroItemDetailListEntry != null) {
            getMicroItemDetailListEntry.cancelEntry();
            getMicroItemDetailListEntry = null;
        }
    }

    @Override
    public void onClassSelected(ClassInfoBean classInfoBean) {
        currentClass = classInfoBean;
        // indexOf relies on ClassInfoBean equality and gives -1 for a bean not in classList;
        // selecting the third class gives 2.
        int currentPosition = classList.indexOf(classInfoBean);
        classAdapter.setSelectedNum(currentPosition);

        // A null or empty student list still resets the grid to an empty list, so the previous
        // class's students are not left showing.
        if (classInfoBean.getStudentList() != null && classInfoBean.getStudentList().size() != 0) {
            studentAdapter.setData(classInfoBean.getStudentList());
        } else {
            studentAdapter.setData(new ArrayList<HKStudentBean>());
            CommonUtils.showShortToast(getActivity(), "该班级暂无学生");
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes currentClass's student list, which matches the grid because setData
        // received that same list.
        HKStudentBean hkStudentBean = currentClass.getStudentList().get(position);
        if (listener != null) {
            listener.onOpenStudentRecordsFragment(hkStudentBean);
        }
    }

}
