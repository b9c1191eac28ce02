/*
 * Screen where a student types an invitation code to join a class. The next-step button rejects an
 * empty code; otherwise it shows a progress dialog and sends the user id and code through a lazily
 * created JoinClassByActiveCodeEntry. Its callback closes the dialog and, on result "0", refreshes
 * user information and goes back; any other code shows the server message. The soft keyboard is
 * hidden on every pause.
 */
package com.cyrevel.wisdom.teacher.fragment;

import android.content.Context;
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
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.JoinClassByActiveCodeEntry;
import com.cyrevel.wisdom.im.ClassManageControlListener;

public class StudentEnterActiveCodeFragment extends BaseFragment implements View.OnClickListener, JoinClassByActiveCodeEntry.JoinClassListener, View.OnTouchListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.enter_active_code)
    EditText enterActiveCode;
    @BindView(R.id.next_step)
    TextView nextStep;

    private JoinClassByActiveCodeEntry joinClassByActiveCodeEntry;
    private ClassManageControlListener listener;

    public StudentEnterActiveCodeFragment() {
    }

    public static StudentEnterActiveCodeFragment newInstance() {
        StudentEnterActiveCodeFragment studentEnterActiveCodeFragment = new StudentEnterActiveCodeFragment();
        Bundle bundle = new Bundle();
        // The bundle is empty; nothing in this fragment reads arguments.
        studentEnterActiveCodeFragment.setArguments(bundle);
        return studentEnterActiveCodeFragment;
    }

    public void setClassManageControlListener(ClassManageControlListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_student_enter_active_code_layout, container, false);
        // The root view consumes every touch (onTouch returns true), so touches on the blank area
        // of this screen do not reach views beneath it.
        rootView.setOnTouchListener(this);
        ButterKnife.bind(this, rootView);
        bindClicks();
        return rootView;
    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
        nextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow:
                getActivity().onBackPressed();
                break;
            case R.id.next_step:
                String enterCode = enterActiveCode.getText().toString();
                // TextUtils.isEmpty rejects only null or "". A code of spaces only, e.g. "  ", is
                // still sent.
                if (TextUtils.isEmpty(enterCode)) {
                    CommonUtils.showShortToast(getActivity(), "请先输入邀请码");
                } else {
                    joinClassByActiveCode(enterCode);
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The decor view's token lets the keyboard be hidden whichever field has focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    public void joinClassByActiveCode(String activeCode) {
        // One entry is built on first use and reused for later attempts.
        if (joinClassByActiveCodeEntry == null) {
            joinClassByActiveCodeEntry = new JoinClassByActiveCodeEntry(getActivity(), this);
        }
        String userId = getUserModule().getUserId() + "";
        showProgressDialog("正在申请加入班级，请稍后");
        // The third argument is always an empty string here.
        joinClassByActiveCodeEntry.joinClass(userId, activeCode, "");
    }

    @Override
    public void onJoinClassFinish(String resultCode, String message) {
        dismissProgressDialog();
        // The dialog is dismissed first so that it closes even when the fragment has already left
        // its activity, which ends the method.
        if (getActivity() == null) {
            return;
        }
        if (resultCode.equals("0")) {
            CommonUtils.showShortToast(getActivity(), "操作成功");
            updateUserInformation();
            // Going back, rather than finishing, returns to the previous screen in the same
            // activity.
            getActivity().onBackPressed();
        } else {
            CommonUtils.showShortToast(getActivity(), message);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
