/*
 * Lets a teacher type an invitation code, tick one or more subjects in a fixed grid and ask the
 * server to join that class. Next checks two things in order, a non-empty code and then at least
 * one ticked subject, before it shows a progress dialog and calls JoinClassByActiveCodeEntry,
 * whose answer returns in onJoinClassFinish. On success it posts two update events with what 0,
 * which TeacherClassManagementFragment turns into a reload on its next resume, and then leaves
 * with a back press. The root view consumes touches that reach it, and the keyboard is hidden
 * whenever the fragment pauses.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.FullyGridLayoutManager;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.TeacherCMDisciplineChooseRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.DisciplineBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.JoinClassByActiveCodeEntry;
import com.cyrevel.wisdom.event.UpdateClassDynamicEventMessage;
import com.cyrevel.wisdom.event.UpdateClassManagementEventMessage;
import com.cyrevel.wisdom.im.ClassManageControlListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

/**
 * 输入邀请码页面
 */

public class TeacherEnterActiveCodeFragment extends BaseFragment implements View.OnClickListener, JoinClassByActiveCodeEntry.JoinClassListener, View.OnTouchListener {


    /**
     * getDisciplineCode reads isChecked on each bean in disciplineBeanList, so the ticks must be
     * kept on the same bean objects this adapter is given.
     */
    private TeacherCMDisciplineChooseRecyclerAdapter disciplineAdapter;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.enter_active_code)
    EditText enterActiveCode;
    @BindView(R.id.next_step)
    TextView nextStep;
    @BindView(R.id.teacher_choose_discipline_recycler_view)
    RecyclerView recyclerView;
    /**
     * Held by the fragment instance rather than the view, so it is filled only once and a
     * recreated view reuses the same beans with their ticks.
     */
    private List<DisciplineBean> disciplineBeanList = new ArrayList<>();
    private JoinClassByActiveCodeEntry joinClassByActiveCodeEntry;
    private ClassManageControlListener listener;

    public TeacherEnterActiveCodeFragment() {
    }

    public static TeacherEnterActiveCodeFragment newInstance() {
        TeacherEnterActiveCodeFragment fragment = new TeacherEnterActiveCodeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setClassManageControlListener(ClassManageControlListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_enter_active_code_layout, container, false);
        // Returning true from onTouch on the root consumes touches that no child handled, so they
        // do not reach views underneath this fragment.
        view.setOnTouchListener(this);
        ButterKnife.bind(this, view);
        initViews();
        bindClicks();
        return view;
    }

    private void initViews() {
        disciplineAdapter = new TeacherCMDisciplineChooseRecyclerAdapter(getActivity());
        // Three columns, so the fifteen subjects fill five rows.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(disciplineAdapter);
        initDisciplineList();
    }

    private void initDisciplineList() {
        // A list left from an earlier view is reused as it is, so ticks already made stay.
        if (!disciplineBeanList.isEmpty()) {
            disciplineAdapter.setData(disciplineBeanList);
            return;
        }
        // Fifteen subjects in a fixed order; this order is the grid order and the order in which
        // ticked codes go into the request.
        DisciplineBean disciplineBean0 = new DisciplineBean("Chinese", "语文");
        DisciplineBean disciplineBean1 = new DisciplineBean("Math", "数学");
        DisciplineBean disciplineBean2 = new DisciplineBean("English", "英语");
        DisciplineBean disciplineBean3 = new DisciplineBean("Art", "美术");
        DisciplineBean disciplineBean4 = new DisciplineBean("PE", "体育");
        DisciplineBean disciplineBean5 = new DisciplineBean("Music", "音乐");
        DisciplineBean disciplineBean6 = new DisciplineBean("Nature", "自然");
        DisciplineBean disciplineBean7 = new DisciplineBean("LaborTechnology", "劳技");
        DisciplineBean disciplineBean8 = new DisciplineBean("Physics", "物理");
        DisciplineBean disciplineBean9 = new DisciplineBean("Chemistry", "化学");
        DisciplineBean disciplineBean10 = new DisciplineBean("Biology", "生物");
        DisciplineBean disciplineBean11 = new DisciplineBean("Geography", "地理");
        DisciplineBean disciplineBean12 = new DisciplineBean("History", "历史");
        DisciplineBean disciplineBean13 = new DisciplineBean("Political", "政治");
        DisciplineBean disciplineBean14 = new DisciplineBean("disOther", "其他");
        disciplineBeanList.add(disciplineBean0);
        disciplineBeanList.add(disciplineBean1);
        disciplineBeanList.add(disciplineBean2);
        disciplineBeanList.add(disciplineBean3);
        disciplineBeanList.add(disciplineBean4);
        disciplineBeanList.add(disciplineBean5);
        disciplineBeanList.add(disciplineBean6);
        disciplineBeanList.add(disciplineBean7);
        disciplineBeanList.add(disciplineBean8);
        disciplineBeanList.add(disciplineBean9);
        disciplineBeanList.add(disciplineBean10);
        disciplineBeanList.add(disciplineBean11);
        disciplineBeanList.add(disciplineBean12);
        disciplineBeanList.add(disciplineBean13);
        disciplineBeanList.add(disciplineBean14);
        disciplineAdapter.setData(disciplineBeanList);
    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
        nextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                getActivity().onBackPressed();
                break;

            case R.id.next_step:
                // The variable is named classId but holds the typed invitation code, which is sent
                // as typed, without trimming.
                String classId = enterActiveCode.getText().toString();
                if (TextUtils.isEmpty(classId)) {
                    CommonUtils.showShortToast(getActivity(), "请先输入邀请码");
                    return;
                }
                joinClassByActiveCode(classId);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard using the decor view's window token, so it does not stay open
        // after the user leaves this page.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * 根据邀请码加入班级
     *
     * @param classId 邀请码
     */
    public void joinClassByActiveCode(String classId) {
        // The entry is created once and reused for later attempts on this fragment.
        if (joinClassByActiveCodeEntry == null)
            joinClassByActiveCodeEntry = new JoinClassByActiveCodeEntry(getActivity(), this);
        String userId = getUserModule().getUserId() + "";
        // This check runs after the empty-code check in onClick, so with both missing the user
        // sees the code message first.
        String disciplineCode = getDisciplineCode();
        if (TextUtils.isEmpty(disciplineCode)) {
            CommonUtils.showShortToast(getActivity(), "请先选择学科");
            return;
        }
        // The dialog is dismissed at the start of onJoinClassFinish, on success and on failure.
        showProgressDialog("正在申请加入班级，请稍后");

        joinClassByActiveCodeEntry.joinClass(userId, classId, disciplineCode);
    }

    public String getDisciplineCode() {
        // Builds a JSON array of the codes of the ticked subjects, in list order; two ticked
        // subjects give a two-element array string. With none ticked it returns an empty string,
        // which joinClassByActiveCode treats as no subject chosen.
        JSONArray disciplineArray = new JSONArray();
        for (int i = 0; i < disciplineBeanList.size(); i++) {
            DisciplineBean bean = disciplineBeanList.get(i);
            if (bean.isChecked()) {
                disciplineArray.put(bean.getDiscipline());
            }
        }
        return disciplineArray.length() != 0 ? disciplineArray.toString() : "";
    }

    @Override
    public void onJoinClassFinish(String code, String message) {
        dismissProgressDialog();
        // On "0", the toast, the user-info update and both events all happen before the back
        // press; any other code shows the server's message and stays on this page.
        if (code.equals("0")) {
            CommonUtils.showShortToast(getActivity(), "操作成功");
            updateUserInformation();
            // Class management reloads only for what 0, and only on its next onResume.
            EventBus.getDefault().post(new UpdateClassManagementEventMessage(0));
            EventBus.getDefault().post(new UpdateClassDynamicEventMessage(0));
            getActivity().onBackPressed();
        } else {
            CommonUtils.showShortToast(getActivity(), message);
        }
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the entry and clears the field when the fragment is destroyed.
        if (joinClassByActiveCodeEntry != null) {
            joinClassByActiveCodeEntry.cancelEntry();
            joinClassByActiveCodeEntry=null;
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
