/*
 * Lets a teacher pick a book, then a class, then a student for the exam source passed in. Choosing
 * a book stores chooseBook and requests classes with their students through
 * GetExamSelfStudentListEntry. The first book is chosen on start, and others are chosen through a
 * bottom popup. onGetStudentsFinish fills the horizontal class strip and selects the first class,
 * and onClassSelected fills the three-column student grid. Tapping a student passes that student
 * and the chosen book to ActiveChooseStudentListener. The pending request is cancelled in
 * onDestroyView.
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
import com.cyrevel.ui.ScreenBottomStandardPopuWindow;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.STTeacherChooseStudentRecyclerAdapter;
import com.cyrevel.wisdom.adapter.TeacherChooseClassRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ActiveBookBean;
import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetExamSelfStudentListEntry;

import java.util.ArrayList;
import java.util.List;

public class ActiveTeacherChooseStudentFragment extends BaseFragment implements View.OnClickListener, GetExamSelfStudentListEntry.GetExamSelfStudentsListener, TeacherChooseClassRecyclerAdapter.SelectClassListener, RecycleCommonAdapter.OnItemClickListener {


    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.class_recycler_view)
    RecyclerView classRecyclerView;
    @BindView(R.id.student_recycler_view)
    RecyclerView studentRecyclerView;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.choose_book_text)
    TextView chooseBookText;
    @BindView(R.id.choose_book_view)
    AutoRelativeLayout chooseBookView;
    /**
     * Replaced by each non-empty successful response. onClassSelected finds the highlighted
     * position in it.
     */
    private List<ClassInfoBean> classList = new ArrayList<>();
    private TeacherChooseClassRecyclerAdapter classAdapter;
    private STTeacherChooseStudentRecyclerAdapter studentAdapter;
    /**
     * onItemClick reads the tapped student from this class, so grid positions must match its
     * student list.
     */
    private ClassInfoBean currentClass;
    private GetExamSelfStudentListEntry getExamSelfStudentListEntry;
    /**
     * Stays "" when the arguments carry no exam source, and is sent as is with every request.
     */
    private String examSource = "";
    private ActiveBookBean chooseBook;
    private ResourceBean resourceBean;
    private ScreenBottomStandardPopuWindow popuWindow;

    private ActiveChooseStudentListener listener;

    public static ActiveTeacherChooseStudentFragment newInstance(String examSource, ResourceBean resourceBean) {

        ActiveTeacherChooseStudentFragment studentFragment = new ActiveTeacherChooseStudentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("examSource", examSource);
        bundle.putParcelable("ResourceBean", resourceBean);
        studentFragment.setArguments(bundle);
        return studentFragment;
    }

    public void  setListener(ActiveChooseStudentListener listener){
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("examSource")) {
            examSource = bundle.getString("examSource");
        }
        if (bundle != null && bundle.containsKey("ResourceBean")) {
            resourceBean = bundle.getParcelable("ResourceBean");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_active_teacher_choose_student_layout, null, false);
        ButterKnife.bind(this, rootView);
        initViews();
        bindClick();
        return rootView;
    }


    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        classRecyclerView.setLayoutManager(linearLayoutManager);
        classAdapter = new TeacherChooseClassRecyclerAdapter(getActivity());
        classAdapter.setListener(this);
        classRecyclerView.setAdapter(classAdapter);

        // Three columns, so 7 students fill rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        studentRecyclerView.setLayoutManager(gridLayoutManager);
        studentAdapter = new STTeacherChooseStudentRecyclerAdapter(getActivity());
        studentAdapter.setSelfTest(true);
        studentAdapter.setOnItemClickListener(this);
        studentRecyclerView.setAdapter(studentAdapter);

        // The popup is filled from the same book list that chooseBook indexes, so popup position i
        // selects book i.
        popuWindow = new ScreenBottomStandardPopuWindow(getActivity(), new ScreenBottomStandardPopuWindow.OnScreenBottomListener() {

            @Override
            public void onItemClick(int position) {
                chooseBook(position);
            }
        });
        popuWindow.setTitle("选择书本");
        popuWindow.setDataList(getBookStringList());
        // Loads the first book at once. With no books nothing is requested, and the empty view
        // keeps its layout state.
        chooseBook(0);
    }

    /**
     * One catalog name per book, in list order. A null book list gives an empty list.
     */
    public ArrayList<String> getBookStringList() {
        ArrayList<String> stringArrayList = new ArrayList<>();
        if (resourceBean.getBookList() == null) {
            return stringArrayList;
        }
        for (ActiveBookBean bookBean : resourceBean.getBookList()) {
            stringArrayList.add(bookBean.getCatalogName());
        }
        return stringArrayList;
    }

    public void chooseBook(int position) {
        // No-op for a missing or empty book list. Otherwise position must be within the list's
        // size.
        if (resourceBean.getBookList() == null || resourceBean.getBookList().size() == 0) {
            return;
        }
        this.chooseBook = resourceBean.getBookList().get(position);
        this.chooseBookText.setText(chooseBook.getCatalogName());
        // Every selection sends a new request, even when the same book is chosen again.
        getExamSelfStudentList();
    }

    public void getExamSelfStudentList() {
        // Created lazily and reused. onDestroyView drops it, so a request after that creates a new
        // entry.
        if (getExamSelfStudentListEntry == null) {
            getExamSelfStudentListEntry = new GetExamSelfStudentListEntry(getActivity(), this);
        }
        // The loading state stays visible until onGetStudentsFinish hides or replaces it.
        emptyView.setVisibility(View.VISIBLE);
        // 2: loading state
        emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleLoding);
        String teacherId = "" + getUserModule().getUserId();
        int bookId = chooseBook.getId();
        getExamSelfStudentListEntry.getExamSelfStudentList(teacherId, "" + bookId, examSource);
    }

    @Override
    public void onGetStudentsFinish(String state, String errorInfo, List<ClassInfoBean> classList) {
        // Hidden first, then shown again with the empty state for an empty result or an error.
        emptyView.setVisibility(View.GONE);
        if (state.equals("0")) {
            if (classList == null || classList.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
                CommonUtils.showShortToast(getActivity(), "暂无小伙伴");
                classAdapter.clearData();
                return;
            }
            // Kept so that indexOf in onClassSelected can find the selected class's position.
            this.classList = classList;
            classAdapter.setData(classList);
            // Selects the first class automatically, so students appear without a tap.
            onClassSelected(classList.get(0));
        } else {
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setRecycleEmptyViewState(RecycleEmptyView.RecycleEmpty);
            CommonUtils.showShortToast(getActivity(), errorInfo);
            classAdapter.clearData();
        }
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        chooseBookView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                getActivity().onBackPressed();
                break;
            case R.id.choose_book_view:
                if (popuWindow != null) {
                    popuWindow.show(v);
                }
                break;
        }
    }

    /**
     * Cancels the running request and drops the entry when the views go away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getExamSelfStudentListEntry != null) {
            getExamSelfStudentListEntry.cancelEntry();
            getExamSelfStudentListEntry = null;
        }
    }

    /**
     * Runs for the first class after each response and for taps forwarded by the class adapter.
     * The highlighted position comes from indexOf on classList, which uses the bean's equals.
     */
    @Override
    public void onClassSelected(ClassInfoBean classData) {
        currentClass = classData;
        int position = classList.indexOf(currentClass);
        classAdapter.setSelectedNum(position);
        if (classData.getStudentList() == null || classData.getStudentList().size() == 0) {
            // A class without students gets an empty grid plus a toast, instead of keeping the
            // previous class's students.
            studentAdapter.setData(new ArrayList<HKStudentBean>());
            CommonUtils.showShortToast(getActivity(), "该班级暂无学生");
        } else {
            studentAdapter.setData(classData.getStudentList());
        }
    }

    /**
     * position indexes the current class's student list, the same list given to studentAdapter.
     */
    @Override
    public void onItemClick(View view, int position) {
        HKStudentBean studentData = currentClass.getStudentList().get(position);
        if(listener!=null)
            listener.onOpenStudentRecordsFragment(studentData,chooseBook);
    }

    public interface ActiveChooseStudentListener{
        void onOpenStudentRecordsFragment(HKStudentBean studentBean,ActiveBookBean book);
    }
}
