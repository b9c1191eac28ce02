/*
 * Lets a user type an active code and then either passes it on or submits it to join a class,
 * depending on the user type. onCreateView picks the teacher or student layout from
 * getUserModule().getUserType(), binds the views and wires the back arrow and next-step button to
 * onClick. For a teacher, a non-empty code goes to the ClassManageControlListener's
 * openDisciplineChooseFragment. For anyone else it goes through joinClassByActiveCode to a
 * JoinClassByActiveCodeEntry, and the result comes back through onJoinClassFinish. A success there
 * posts an UpdateUserInfoEventMessage with what 0 and leaves through onBackPressed.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.app.Activity;
import android.os.Bundle;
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

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.JoinClassByActiveCodeEntry;
import com.cyrevel.wisdom.event.UpdateUserInfoEventMessage;
import com.cyrevel.wisdom.im.ClassManageControlListener;

import org.greenrobot.eventbus.EventBus;

public class TeacherCMEnterActiveCodeFragment extends BaseFragment implements View.OnClickListener, JoinClassByActiveCodeEntry.JoinClassListener, View.OnTouchListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.enter_active_code)
    EditText enterActiveCode;
    @BindView(R.id.next_step)
    TextView nextStep;
    /**
     * Created on the first non-teacher submit and reused for later ones; this fragment is handed
     * to it as the JoinClassListener.
     */
    private JoinClassByActiveCodeEntry joinClassByActiveCodeEntry;

    /**
     * Set by the host through setClassManageControlListener and may stay null, in which case a
     * teacher's valid next-step tap has no effect.
     */
    private ClassManageControlListener listener;

    /**
     * Attaches an empty Bundle as arguments, so getArguments() returns that bundle rather than
     * null.
     */
    public static TeacherCMEnterActiveCodeFragment newInstance() {
        TeacherCMEnterActiveCodeFragment fragment = new TeacherCMEnterActiveCodeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setClassManageControlListener(ClassManageControlListener listener) {
        this.listener = listener;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Both layouts must contain back_arrow, enter_active_code and next_step with the expected
        // widget types, because the binding requires all three.
        if (getUserModule().getUserType().equals("teacher")) {
            view = inflater.inflate(R.layout.fragment_teacher_enter_active_code_layout, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_student_enter_active_code_layout, container, false);
        }
        // Swallow touches so they don't reach the views underneath this fragment
        view.setOnTouchListener(this);
        // Binding must happen before bindClicks, which dereferences the bound fields.
        ButterKnife.bind(this, view);
        bindClicks();

        return view;
    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
        nextStep.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                getActivity().onBackPressed();
                break;
            case R.id.next_step:
                String activeCode = enterActiveCode.getText().toString();
                // Only an empty string is rejected: TextUtils.isEmpty checks null or zero length,
                // so input such as "   " passes on as the code.
                if (TextUtils.isEmpty(activeCode)) {
                    CommonUtils.showShortToast(getActivity(), "请先输入邀请码");
                    return;
                }
                UserModule userModule = getUserModule();
                if (userModule.getUserType().equals("teacher")) {
                    if (listener != null) {
                        listener.openDisciplineChooseFragment(activeCode);
                    }
                } else {
                    joinClassByActiveCode(activeCode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the decor view's window token, so the keyboard is dismissed whichever view held
        // focus when the fragment pauses.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    public void onDestroy() {
        super.onDestroy();
    }


    public void joinClassByActiveCode(String activeCode) {

        if (joinClassByActiveCodeEntry == null) {
            joinClassByActiveCodeEntry = new JoinClassByActiveCodeEntry(getActivity(), this);
        }
        UserModule userModule = getUserModule();
        // Concatenation with an empty string turns the id into a String; on this path the
        // discipline code is always sent as an empty string.
        String userId = userModule.getUserId() + "";
        String disciplineCode = "";
        // The dialog stays up until onJoinClassFinish dismisses it, whatever the outcome.
        showProgressDialog("正在申请加入班级，请稍后");

        joinClassByActiveCodeEntry.joinClass(userId, activeCode, disciplineCode);
    }

    /**
     * Receives the join result, where "0" means success. On success it shows a toast, posts
     * UpdateUserInfoEventMessage(0), which makes TeacherMineFragment reload its avatar on its next
     * resume, and then backs out. Any other code shows the returned message and keeps the user
     * here to try again.
     */
    @Override
    public void onJoinClassFinish(String code, String message) {
        dismissProgressDialog();
        if (code.equals("0")) {
            CommonUtils.showShortToast(getActivity(), "操作成功");
            UpdateUserInfoEventMessage eventMessage = new UpdateUserInfoEventMessage(0);
            EventBus.getDefault().post(eventMessage);
            getActivity().onBackPressed();
        } else {
            CommonUtils.showShortToast(getActivity(), message);
        }
    }

    /**
     * Returns true for every event, including ACTION_DOWN, so the whole gesture is consumed by the
     * root view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
