/*
 * Shows a paged list of practice test papers for one grade and one subject, and opens the chosen
 * paper in DoExamActivity. initView sets the starting grade, the grade popup, the list and the
 * pull-to-refresh handlers, then asks for the first page. Every reload goes through
 * getOptimizationTestList, and the isRefresh flag links each request to its answer in
 * onGetListFinish. Tapping a row stores currentResource and fetches its details, which start the
 * exam screen. When the exam screen returns RESULT_OK, needRefresh makes the next onResume reload
 * page 1.
 */
package com.cyrevel.wisdom.student.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrevel.ui.ResourceChooseGradePopuWindow;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.OptimizationTestListRecyclerAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ExaminationBean;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.GetExaminationDetailByIdEntry;
import com.cyrevel.wisdom.entry.GetOptimizationTestListEntry;
import com.cyrevel.wisdom.preferences.ChooseGradePreferences;

import java.util.ArrayList;
import java.util.List;

public class StudentOptimizationTestActivity extends BaseActivity implements View.OnClickListener, GetOptimizationTestListEntry.GetOptimizationTestListListener, GetExaminationDetailByIdEntry.ExaminationDetailByIdListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.grade_name)
    TextView gradeName;
    @BindView(R.id.title_bar)
    AutoRelativeLayout titleBar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tab_text1)
    TextView tabText1;
    @BindView(R.id.bottom_line1)
    View bottomLine1;
    @BindView(R.id.tab_view1)
    AutoRelativeLayout tabView1;
    @BindView(R.id.tab_text2)
    TextView tabText2;
    @BindView(R.id.bottom_line2)
    View bottomLine2;
    @BindView(R.id.tab_view2)
    AutoRelativeLayout tabView2;
    @BindView(R.id.tab_text3)
    TextView tabText3;
    @BindView(R.id.bottom_line3)
    View bottomLine3;
    @BindView(R.id.tab_view3)
    AutoRelativeLayout tabView3;

    private ResourceChooseGradePopuWindow popuWindow;
    private List<ResourceBean> testList = new ArrayList<>();
    /**
     * Starts at 1 but is always replaced in initView. It is sent as a string in every list request
     * and shown by setTitleRightButton.
     */
    private int grade = 1;
    private String disciplineCode = "";
    private OptimizationTestListRecyclerAdapter testAdapter;
    /**
     * Read by onGetListFinish to handle the answer to the last request. True means replace the
     * list, which starts again at page 1. False means append the next page.
     */
    private boolean isRefresh = false;
    private GetOptimizationTestListEntry getOptimizationTestListEntry;
    /**
     * Set by onActivityResult and cleared in onResume, so the list reloads only once.
     */
    private boolean needRefresh = false;
    private GetExaminationDetailByIdEntry getExaminationDetailByIdEntry;
    /**
     * The row that was tapped last. getExamDetail and onGetExaminationDetailFinish both read it,
     * so it must be set before a details request.
     */
    private ResourceBean currentResource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_optimization_test_layout);
        ButterKnife.bind(this);
        getBundleExtras();
        initView();
        bindClicks();
    }

    private void getBundleExtras() {
        getIntent().getExtras();
    }

    private void initView() {
        // Teachers always start at grade 1. Students use their profile grade, and a grade of 0
        // falls back to 1.
        if (getUserModule().getUserType().equals("teacher")) {
            grade = 1;
        } else {
            if (getUserModule().getGrade() != 0) {
                grade = getUserModule().getGrade();
            } else {
                grade = 1;
            }
        }
        setTitleRightButton();
        disciplineCode = "Chinese";
        popuWindow = new ResourceChooseGradePopuWindow(this, new ResourceChooseGradePopuWindow.ChooseGradeListener() {
            @Override
            public void onGradeChoose(int chosenGrade) {
                // Picking the same grade again does nothing. On a change, testList is emptied
                // first so getOptimizationTestList works out page 1 even when isRefresh is false.
                if (grade != chosenGrade) {
                    //保存选择的年级
                    ChooseGradePreferences.catchGradeChosen(StudentOptimizationTestActivity.this, getUserModule().getUserId() + "", chosenGrade);
                    grade = chosenGrade;
                    setTitleRightButton();
                    testList.clear();
                    testAdapter.setData(testList);
                    getOptimizationTestList();
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        testAdapter = new OptimizationTestListRecyclerAdapter(this);
        testAdapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes testList, the list the adapter was last given.
                currentResource = testList.get(position);
                getExamDetail();
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(testAdapter);

        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new BallPulseFooter(this));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                getOptimizationTestList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isRefresh = false;
                getOptimizationTestList();
            }
        });
        // isRefresh is still false here, but testList is empty, so the first request asks for page
        // 1.
        getOptimizationTestList();
    }

    private void setTitleRightButton() {
        String gradeString = "";
        // Any grade not matched below leaves the title empty. Grade 24 has its own label, separate
        // from 1 to 9.
        if (grade == 24) {
            gradeString = "学前";
        } else if (grade == 1) {
            gradeString = "一年级";
        } else if (grade == 2) {
            gradeString = "二年级";
        } else if (grade == 3) {
            gradeString = "三年级";
        } else if (grade == 4) {
            gradeString = "四年级";
        } else if (grade == 5) {
            gradeString = "五年级";
        } else if (grade == 6) {
            gradeString = "六年级";
        } else if (grade == 7) {
            gradeString = "初一";
        } else if (grade == 8) {
            gradeString = "初二";
        } else if (grade == 9) {
            gradeString = "初三";
        }
        gradeName.setText(gradeString);
    }

    public void getOptimizationTestList() {
        if (getOptimizationTestListEntry == null) {
            getOptimizationTestListEntry = new GetOptimizationTestListEntry(this, this);
        }

        int pageNo = 1;
        // For load-more, the next page comes from the last loaded item. For example, if the last
        // item has pageNo 2, page 3 is requested. Each page holds up to 100 items.
        if (isRefresh || testList == null || testList.size() == 0) {
            pageNo = 1;
        } else {
            pageNo = testList.get(testList.size() - 1).getPageNo() + 1;
        }
        int schoolId = getUserModule().getSchoolId();
        String textBook = "";
        int pageSize = 100;
        // The school id and grade go as strings, and textBook is always empty.
        getOptimizationTestListEntry.getOptimizationTestList(schoolId + "", disciplineCode, grade + "", textBook, pageNo, pageSize);
    }

    @Override
    public void onGetListFinish(String code, String action, List<ResourceBean> newVideoList) {
        // The spinner that started the request is stopped. A refresh clears the old rows before
        // the result code is checked, so a failed refresh leaves the list empty.
        if (isRefresh) {
            refreshLayout.finishRefresh();
            testList.clear();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (code.equals("0")) {
            if (newVideoList != null && newVideoList.size() != 0) {
                // New rows are appended, and the adapter is given the same testList object, which
                // the row-click handler indexes.
                testList.addAll(newVideoList);
                testAdapter.setData(testList);
            } else {
                // An empty page blanks the adapter only when nothing is loaded at all. Earlier
                // pages stay shown, and the no-more toast still appears.
                if (testList == null || testList.size() == 0) {
                    testAdapter.setData(new ArrayList<ResourceBean>());
                }
                CommonUtils.showShortToast(this, "暂无更多测试卷");
            }
        } else {
            CommonUtils.showShortToast(this, action);
            // On error, the server's action text is shown, and rows already loaded are kept.
            if (testList == null || testList.size() == 0) {
                testAdapter.setData(new ArrayList<ResourceBean>());
            }
        }
    }

    private void bindClicks() {

        gradeName.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        tabView1.setOnClickListener(this);
        tabView2.setOnClickListener(this);
        tabView3.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.grade_name:
                // The popup opens anchored to the title bar and is given the current grade. Its
                // listener handles the grade that is picked.
                popuWindow.showView(titleBar);
                popuWindow.setGrade(grade);
                break;
            case R.id.tab_view1:
                // Tapping a subject tab, even the one already active, highlights it and reloads
                // page 1 of that subject.
                disciplineCode = "Chinese";
                initDisciplineTab();
                isRefresh = true;
                getOptimizationTestList();
                break;
            case R.id.tab_view2:
                disciplineCode = "English";
                initDisciplineTab();
                isRefresh = true;
                getOptimizationTestList();
                break;
            case R.id.tab_view3:
                disciplineCode = "Math";
                initDisciplineTab();
                isRefresh = true;
                getOptimizationTestList();
                break;
        }
    }

    /**
     * Highlights the tab matching disciplineCode and greys the other two. Any other code leaves
     * the tabs unchanged.
     */
    private void initDisciplineTab() {
        if (disciplineCode.equals("Chinese")) {
            tabText1.setTextColor(Color.parseColor("#44ACF0"));
            bottomLine1.setVisibility(View.VISIBLE);
            tabText2.setTextColor(Color.parseColor("#B1B1B1"));
            bottomLine2.setVisibility(View.INVISIBLE);
            tabText3.setTextColor(Color.parseColor("#B1B1B1"));
            bottomLine3.setVisibility(View.INVISIBLE);
        } else if (disciplineCode.equals("English")) {
            tabText1.setTextColor(Color.parseColor("#B1B1B1"));
            bottomLine1.setVisibility(View.INVISIBLE);
            tabText2.setTextColor(Color.parseColor("#44ACF0"));
            bottomLine2.setVisibility(View.VISIBLE);
            tabText3.setTextColor(Color.parseColor("#B1B1B1"));
            bottomLine3.setVisibility(View.INVISIBLE);
        } else if (disciplineCode.equals("Math")) {
            tabText1.setTextColor(Color.parseColor("#B1B1B1"));
            bottomLine1.setVisibility(View.INVISIBLE);
            tabText2.setTextColor(Color.parseColor("#B1B1B1"));
            bottomLine2.setVisibility(View.INVISIBLE);
            tabText3.setTextColor(Color.parseColor("#44ACF0"));
            bottomLine3.setVisibility(View.VISIBLE);
        }
    }

    public void getExamDetail() {
        if (getExaminationDetailByIdEntry == null) {
            getExaminationDetailByIdEntry = new GetExaminationDetailByIdEntry(this, this);
        }
        // The dialog is closed in onGetExaminationDetailFinish, whatever the result code.
        showProgressDialog(this, "正在加载，请稍后...");
        String userId = getUserModule().getUserId() + "";
        int productId = currentResource.getId();
        getExaminationDetailByIdEntry.getExaminationDetailById(productId + "", userId);
    }

    @Override
    public void onGetExaminationDetailFinish(String code, String action, ExaminationBean examinationDetail) {
        dismissProgressDialog();
        if (code.equals("0")) {
            Bundle b = new Bundle();
            b.putParcelable("ExaminationBean", examinationDetail);
            // CorrectRate is added only for papers with isTest equal to 1.
            b.putInt("isTest", currentResource.getIsTest());
            if (currentResource.getIsTest() == 1) {
                b.putString("CorrectRate", currentResource.getCorrectRate());
            }
            // Request code 126 must match the check in onActivityResult, or the list will not
            // reload after the exam.
            openActivityForResult(DoExamActivity.class, b, 126);
        } else {
            CommonUtils.showShortToast(this, action);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reload is not started here; it waits for onResume, which runs after the result is
        // delivered.
        if (requestCode == 126 && resultCode == RESULT_OK) {
            needRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            // The flag is cleared before the request so later resumes do not reload again.
            // isRefresh makes the answer replace the list.
            needRefresh = false;
            isRefresh = true;
            getOptimizationTestList();
        }
    }
}
