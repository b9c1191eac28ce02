/*
 * Shows the students of one class in a three-column grid and reports the tapped student to a
 * listener. The class arrives as a Parcelable argument from newInstance and is read in onCreate;
 * it supplies both the title and the class id for GetStudentsByClassIdEntry. While the request
 * runs, the empty view shows its loading state. onGetStudentsFinish hides it and hands the list to
 * the adapter, keeping the same list to map click positions to students. The root view swallows
 * touches, and the back arrow triggers the activity's back handling.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.STTeacherChooseStudentRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetStudentsByClassIdEntry;

import java.util.ArrayList;
import java.util.List;

public class TeacherSRChooseStudentFragment extends BaseFragment implements View.OnClickListener, GetStudentsByClassIdEntry.GetStudentsByClassIdListener, View.OnTouchListener, RecycleCommonAdapter.OnItemClickListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(com.airbnb.lottie.R.id.title)
    TextView title;
    @BindView(R.id.student_list_recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;

    private STTeacherChooseStudentRecyclerAdapter studentAdapter;

    /**
     * Set only from the arguments in onCreate; initViews dereferences it, so the fragment must be
     * built through newInstance with a non-null class.
     */
    private ClassInfoBean classInfoBean;
    private GetStudentsByClassIdEntry getStudentsByClassIdEntry;
    /**
     * The same list is handed to the adapter, so adapter positions index it directly in
     * onItemClick.
     */
    private List<HKStudentBean> studentList = new ArrayList<>();

    /**
     * Optional; when it is null, student taps are ignored.
     */
    private StudyReportChooseStudentListener listener;

    public static TeacherSRChooseStudentFragment newInstance(ClassInfoBean classInfo) {
        TeacherSRChooseStudentFragment fragment = new TeacherSRChooseStudentFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ClassInfoBean", classInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(StudyReportChooseStudentListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("ClassInfoBean")) {
            classInfoBean = bundle.getParcelable("ClassInfoBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_study_record_choose_student_layout, null, false);
        // Paired with onTouch returning true, so touches that hit the root are consumed instead of
        // reaching views behind this fragment.
        view.setOnTouchListener(this);
        ButterKnife.bind(this, view);
        initViews();
        bindClick();
        return view;
    }

    private void initViews() {
        title.setText(classInfoBean.getClassName());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        studentAdapter = new STTeacherChooseStudentRecyclerAdapter(getActivity());
        studentAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(studentAdapter);
        getStudentsByClassId();
    }

    /* 获取班级学生列表 */
    private void getStudentsByClassId() {
        if (getStudentsByClassIdEntry == null) {
            getStudentsByClassIdEntry = new GetStudentsByClassIdEntry(getActivity(), this);
        }
        String classId = classInfoBean.getClassId() + "";
        // The loading state is shown before the call so it stays visible until onGetStudentsFinish
        // hides it, whatever the outcome.
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        getStudentsByClassIdEntry.getStudentsByClassId(classId);
    }

    @Override
    public void onGetStudentsFinish(String flag, String msg, List<HKStudentBean> list) {
        // Hidden for every outcome, including failures and empty results, which are reported only
        // as a toast of the returned message.
        emptyView.setVisibility(View.GONE);
        if (flag.equals("0")) {
            if (list == null || list.size() == 0) {
                CommonUtils.showShortToast(getActivity(), msg);
                return;
            }
            // An empty result returns before this point, leaving the earlier list in both the
            // field and the adapter, so clicks and the grid stay in step.
            studentList=list;
            studentAdapter.setData(list);
        } else {
            CommonUtils.showShortToast(getActivity(), msg);
        }
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                // Delegated to the host activity's back handling.
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getStudentsByClassIdEntry != null) {
            getStudentsByClassIdEntry.cancelEntry();
            getStudentsByClassIdEntry = null;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position comes from the adapter; in the three-column grid, position 4 is the middle
        // cell of the second row and maps to studentList.get(4).
        HKStudentBean studentBean = studentList.get(position);
        if (listener != null) {
            listener.onStudentClick(studentBean);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    public interface StudyReportChooseStudentListener {
        void onStudentClick(HKStudentBean studentBean);
    }

}
