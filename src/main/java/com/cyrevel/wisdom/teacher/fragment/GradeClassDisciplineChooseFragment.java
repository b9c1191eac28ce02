/*
 * Lets a teacher pick disciplines per class across twelve grades and submits the checked set as a
 * request to create an activation code. Three RecyclerViews share one model, gradeList: grades
 * hold classes and classes hold disciplines whose checked flags are the only selection state.
 * Choosing a grade fills the class list and choosing a class fills the discipline list, while
 * toggling a discipline re-feeds the grade and class adapters from the same beans. Confirm turns
 * every class with a checked discipline into a JSON array sent through
 * TeacherCreateActiveCodeEntry, whose callback closes the activity on success.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.CMClassChooseRecyclerAdapter;
import com.cyrevel.wisdom.adapter.CMDisciplineChooseRecyclerAdapter;
import com.cyrevel.wisdom.adapter.CMGradeChooseRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.ClassActiveCodeBean;
import com.cyrevel.wisdom.bean.ClassBean;
import com.cyrevel.wisdom.bean.DisciplineBean;
import com.cyrevel.wisdom.bean.GradeBean;
import com.cyrevel.wisdom.bean.SchoolBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.TeacherCreateActiveCodeEntry;
import com.cyrevel.wisdom.event.UpdateClassManagementEventMessage;
import com.cyrevel.wisdom.im.ClassManageControlListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeClassDisciplineChooseFragment extends BaseFragment implements CMClassChooseRecyclerAdapter.ChooseClassListener
        , CMGradeChooseRecyclerAdapter.ChooseGradeListener, CMDisciplineChooseRecyclerAdapter.ChooseDisciplineListener
        , TeacherCreateActiveCodeEntry.CreateActiveCodeListener, View.OnClickListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.grade_recycler_view)
    RecyclerView gradeRecyclerView;
    @BindView(R.id.class_recycler_view)
    RecyclerView classRecyclerView;
    @BindView(R.id.discipline_recycler_view)
    RecyclerView disciplineRecyclerView;
    @BindView(R.id.confirm_button)
    TextView confirmButton;

    private CMGradeChooseRecyclerAdapter gradeAdapter;
    private LinearLayoutManager gradelinearLayoutManager;

    private CMClassChooseRecyclerAdapter classAdapter;
    private LinearLayoutManager classlinearLayoutManager;

    private CMDisciplineChooseRecyclerAdapter disciplineAdapter;
    private LinearLayoutManager disciplinelinearLayoutManager;

    /**
     * Single source of truth for the screen; the adapters receive these same bean lists, so a
     * checked flag set through any adapter is what createClassInfo later reads.
     */
    private List<GradeBean> gradeList = new ArrayList<GradeBean>();
    private SchoolBean schoolBean;
    /**
     * Classes passed in by the caller whose disciplines start out checked; stays an empty list
     * when the argument is absent.
     */
    private ArrayList<ClassActiveCodeBean> classActiveInfoBeanList = new ArrayList<ClassActiveCodeBean>();

    private ClassManageControlListener listener;
    private GradeBean currentGradeBean;
    private ClassBean currentClassBean;

    /**
     * Created lazily on the first confirm and reused for later attempts.
     */
    private TeacherCreateActiveCodeEntry teacherCreateActiveCodeEntry;

    public static GradeClassDisciplineChooseFragment newInstance(SchoolBean schoolBean, ArrayList<ClassActiveCodeBean> classActiveInfoBeanList) {
        GradeClassDisciplineChooseFragment gradeClassDisciplineChooseFragment = new GradeClassDisciplineChooseFragment();
        Bundle bundle = new Bundle();
        // These keys must match the ones onCreate looks up, or the fragment silently falls back to
        // its defaults.
        bundle.putParcelable("SchoolBean", schoolBean);
        bundle.putParcelableArrayList("ClassActiveInfoBeanList", classActiveInfoBeanList);
        gradeClassDisciplineChooseFragment.setArguments(bundle);
        return gradeClassDisciplineChooseFragment;
    }

    public void setClassManageControlListener(ClassManageControlListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Each argument is read only when its key exists, so a fragment built without newInstance
        // keeps a null schoolBean and the empty list.
        if (bundle != null && bundle.containsKey("SchoolBean")) {
            schoolBean = bundle.getParcelable("SchoolBean");
        }
        if (bundle != null && bundle.containsKey("ClassActiveInfoBeanList")) {
            classActiveInfoBeanList = bundle.getParcelableArrayList("ClassActiveInfoBeanList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grade_class_discipline_choose_layout, container, false);
        ButterKnife.bind(this, view);
        initViews(view);
        bindClicks();
        return view;
    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void initViews(View view) {
        gradeAdapter = new CMGradeChooseRecyclerAdapter(getActivity(), this);
        gradelinearLayoutManager = new LinearLayoutManager(getActivity());
        gradelinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gradeRecyclerView.setLayoutManager(gradelinearLayoutManager);
        gradeRecyclerView.setItemAnimator(new DefaultItemAnimator());
        gradeRecyclerView.setAdapter(gradeAdapter);

        classAdapter = new CMClassChooseRecyclerAdapter(getActivity(), this);
        classlinearLayoutManager = new LinearLayoutManager(getActivity());
        classlinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        classRecyclerView.setLayoutManager(classlinearLayoutManager);
        classRecyclerView.setItemAnimator(new DefaultItemAnimator());
        classRecyclerView.setAdapter(classAdapter);

        disciplineAdapter = new CMDisciplineChooseRecyclerAdapter(getActivity(), this);
        disciplinelinearLayoutManager = new LinearLayoutManager(getActivity());
        disciplinelinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        disciplineRecyclerView.setLayoutManager(disciplinelinearLayoutManager);
        disciplineRecyclerView.setItemAnimator(new DefaultItemAnimator());
        disciplineRecyclerView.setAdapter(disciplineAdapter);

        // The field survives when the view is rebuilt, so initGradeList and the pre-check run
        // once: rebuilding would otherwise append a second set of twelve grades and re-check
        // disciplines the user had unchecked.
        boolean firstBuild = gradeList.isEmpty();
        if (firstBuild) {
            initGradeList();
        }
        gradeAdapter.setData(gradeList);

        if (firstBuild && classActiveInfoBeanList != null && classActiveInfoBeanList.size() != 0) {
            setGradeClassDisciplineState();
        }

        // Always selects the first grade so the class and discipline lists are populated and
        // currentGradeBean is non-null before any discipline callback uses it; gradeList is never
        // empty here because initGradeList adds twelve grades.
        onClickGradeItem(gradeList.get(0));
    }

    // Pre-check the disciplines that the passed-in classes already have
    private void setGradeClassDisciplineState() {
        // Matches grade by number, then class by number, then discipline by equals on
        // getDiscipline, and only ever sets flags to true. For example a passed-in bean with grade
        // 3, class 2 and one discipline checks that discipline in class 2 of the fourth list
        // entry; entries with no matching grade or class are ignored.
        for (ClassActiveCodeBean classActiveInfoBean : classActiveInfoBeanList) {
            for (GradeBean gradeBean : gradeList) {
                if (gradeBean.getGrade() == classActiveInfoBean.getGrade()) {
                    List<ClassBean> classBeanList = gradeBean.getClassBeanList();
                    for (ClassBean classBean : classBeanList) {
                        if (classBean.getClassNum() == classActiveInfoBean.getClassNum()) {
                            List<DisciplineBean> disciplineBeanList = classBean.getDisciplineBeanList();
                            for (DisciplineBean bean : disciplineBeanList) {
                                for (int index = 0; index < classActiveInfoBean.getDisciplineList().size(); index++) {
                                    DisciplineBean discipline = classActiveInfoBean.getDisciplineList().get(index);
                                    if (discipline.getDiscipline().equals(bean.getDiscipline())) {
                                        bean.setChecked(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private void initGradeList() {
        // Grades numbered 1 to 12 are added in ascending order, so the grade with number n sits at
        // index n-1 and createClassInfo emits grades in that order; each grade builds its own
        // class list.
        GradeBean gradeBean1 = new GradeBean(1, "一年级");
        gradeBean1.initClassBeanList();
        GradeBean gradeBean2 = new GradeBean(2, "二年级");
        gradeBean2.initClassBeanList();
        GradeBean gradeBean3 = new GradeBean(3, "三年级");
        gradeBean3.initClassBeanList();
        GradeBean gradeBean4 = new GradeBean(4, "四年级");
        gradeBean4.initClassBeanList();
        GradeBean gradeBean5 = new GradeBean(5, "五年级");
        gradeBean5.initClassBeanList();
        GradeBean gradeBean6 = new GradeBean(6, "六年级");
        gradeBean6.initClassBeanList();
        GradeBean gradeBean7 = new GradeBean(7, "初一");
        gradeBean7.initClassBeanList();
        GradeBean gradeBean8 = new GradeBean(8, "初二");
        gradeBean8.initClassBeanList();
        GradeBean gradeBean9 = new GradeBean(9, "初三");
        gradeBean9.initClassBeanList();
        GradeBean gradeBean10 = new GradeBean(10, "高一");
        gradeBean10.initClassBeanList();
        GradeBean gradeBean11 = new GradeBean(11, "高二");
        gradeBean11.initClassBeanList();
        GradeBean gradeBean12 = new GradeBean(12, "高三");
        gradeBean12.initClassBeanList();
        gradeList.add(gradeBean1);
        gradeList.add(gradeBean2);
        gradeList.add(gradeBean3);
        gradeList.add(gradeBean4);
        gradeList.add(gradeBean5);
        gradeList.add(gradeBean6);
        gradeList.add(gradeBean7);
        gradeList.add(gradeBean8);
        gradeList.add(gradeBean9);
        gradeList.add(gradeBean10);
        gradeList.add(gradeBean11);
        gradeList.add(gradeBean12);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Routes the two bound clicks by view id; ids without a case do nothing beyond the base
        // class handling.
        switch (v.getId()) {
            case R.id.back_arrow:
                getActivity().onBackPressed();
                break;
            case R.id.confirm_button:
                createActiveCode();
                break;
        }
    }

    @Override
    public void onClickGradeItem(GradeBean bean) {
        currentGradeBean = bean;
        // The discipline list shows whichever class the class adapter reports as checked after
        // receiving this grade's classes, or an empty list when none is, so disciplines from a
        // previously chosen grade are never left on screen.
        classAdapter.setData(currentGradeBean.getClassBeanList());
        ClassBean checkedClass = classAdapter.getCheckedClass();
        if (checkedClass != null) {
            disciplineAdapter.setData(checkedClass.getDisciplineBeanList());
        } else {
            disciplineAdapter.setData(new ArrayList<DisciplineBean>());
        }
    }

    @Override
    public void onClickClassItem(ClassBean classBean) {
        currentClassBean = classBean;
        // The discipline adapter is given the class's own list, so toggles write straight into
        // gradeList.
        disciplineAdapter.setData(currentClassBean.getDisciplineBeanList());
    }

    @Override
    public void onClickDisciplineItem(DisciplineBean disciplineBean) {
        // A discipline toggle changes flags inside beans that both other lists display, so the
        // grade and class adapters are handed their data again; this relies on currentGradeBean
        // already being set by the initial grade selection.
        gradeAdapter.setData(gradeList);
        classAdapter.setData(currentGradeBean.getClassBeanList());
    }

    public List<GradeBean> getGradeList() {
        return gradeList;
    }

    public void createActiveCode() {
        if (teacherCreateActiveCodeEntry == null) {
            teacherCreateActiveCodeEntry = new TeacherCreateActiveCodeEntry(getActivity(), this);
        }
        // The progress dialog is shown before validation, so the empty-selection branch must
        // dismiss it before returning.
        showProgressDialog("正在创建激活码，请稍后");
        UserModule userModule = getUserModule();
        String classInfo = createClassInfo();
        // createClassInfo returns "[]" rather than an empty string when nothing is checked, so
        // that comparison is what catches an empty selection.
        if (TextUtils.isEmpty(classInfo) || "[]".equals(classInfo)) {
            dismissProgressDialog();
            CommonUtils.showShortToast(getActivity(), "请先选择班级信息");
            return;
        }
        // Uses the school passed in as an argument when present, otherwise the logged-in user's
        // school; both ids are turned into strings by concatenation.
        String schoolId = schoolBean != null ? schoolBean.getId() + "" : getUserModule().getSchoolId() + "";
        teacherCreateActiveCodeEntry.createActiveCode(userModule.getUserId() + "", schoolId, classInfo);
    }

    /**
     * Walks grades then classes in list order and emits one object per class that has at least one
     * checked discipline. For grade 2, class 3 the object carries grade 2, className "(3)班",
     * classId 3 (the class number, not a separate id) and the disciplineCode from the bean; a
     * class with nothing checked is left out entirely.
     */
    public String createClassInfo() {
        List<ClassActiveCodeBean> classActiveInfoBeans = new ArrayList<ClassActiveCodeBean>();
        if (gradeList != null && gradeList.size() != 0) {
            for (GradeBean gradeBean : gradeList) {
                List<ClassBean> classBeanList = gradeBean.getClassBeanList();
                for (ClassBean classBean : classBeanList) {
                    if (isDisciplineChecked(classBean.getDisciplineBeanList())) {
                        ClassActiveCodeBean classActiveInfoBean = createClassActiveInfoBean(gradeBean, classBean);
                        classActiveInfoBeans.add(classActiveInfoBean);
                    }
                }
            }
        }
        JSONArray jsonArray = new JSONArray();
        for (ClassActiveCodeBean classActiveInfoBean : classActiveInfoBeans) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("grade", classActiveInfoBean.getGrade());
                jsonObject.put("className", "(" + classActiveInfoBean.getClassNum() + ")班");
                jsonObject.put("classId", classActiveInfoBean.getClassNum());
                jsonObject.put("disciplineCode", classActiveInfoBean.getDisciplineCodes());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        return jsonArray.toString();
    }

    /**
     * Returns true if any discipline is checked; a null or empty list yields false.
     */
    public boolean isDisciplineChecked(List<DisciplineBean> disciplineBeanList) {
        boolean checked = false;
        if (disciplineBeanList != null && disciplineBeanList.size() != 0) {
            for (DisciplineBean disciplineBean : disciplineBeanList) {
                if (disciplineBean.isChecked()) {
                    checked = true;
                }
            }
        }
        return checked;
    }

    /**
     * Copies references to the checked disciplines into the list the new bean exposes, then sets
     * grade and class number, so the result reflects the flags at call time.
     */
    public ClassActiveCodeBean createClassActiveInfoBean(GradeBean gradeBean, ClassBean classBean) {
        ClassActiveCodeBean classActiveInfoBean = new ClassActiveCodeBean();
        if (classBean.getDisciplineBeanList() != null && classBean.getDisciplineBeanList().size() != 0) {
            for (DisciplineBean disciplineBean : classBean.getDisciplineBeanList()) {
                if (disciplineBean.isChecked()) {
                    classActiveInfoBean.getDisciplineList().add(disciplineBean);
                }
            }
        }
        classActiveInfoBean.setGrade(gradeBean.getGrade());
        classActiveInfoBean.setClassNum(classBean.getClassNum());
        return classActiveInfoBean;
    }

    @Override
    public void createActiveCodeFinish(String result, String message) {
        dismissProgressDialog();
        // Result "0" means success: a toast, a refresh of the user information, an
        // UpdateClassManagementEventMessage with 0 for other screens and the activity is closed;
        // any other result only shows the returned message. The progress dialog is dismissed in
        // both cases.
        if (result.equals("0")) {
            CommonUtils.showShortToast(getActivity(), "创建成功");
            updateUserInformation();
            EventBus.getDefault().post(new UpdateClassManagementEventMessage(0));
            getActivity().finish();
        } else {
            CommonUtils.showShortToast(getActivity(), message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the entry and drops it when the fragment is destroyed.
        if (teacherCreateActiveCodeEntry != null) {
            teacherCreateActiveCodeEntry.cancelEntry();
            teacherCreateActiveCodeEntry = null;
        }
    }
}
