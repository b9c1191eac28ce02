/*
 * Lets a user choose between a student and a teacher role and submit that choice. On creation it
 * binds the views, reads the "FromLoginActivity" extra, wires the click listeners and sends this
 * device's UUID for binding to the user. Tapping a role tile sets userType and highlights that
 * tile. The first choice enables the confirm button, which sends the school id, user id and role
 * through ChooseRoleEntry. A "0" result in onChooseFinish records the role on the cached user and
 * opens HomeActivity. The back key asks for confirmation before the app exits.
 */
package com.cyrevel.wisdom.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.DeviceUuidFactory;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.HomeActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.ChooseRoleEntry;
import com.cyrevel.wisdom.entry.SaveUserDeviceInfoEntry;
import com.cyrevel.wisdom.preferences.StudentRegisterPreferences;
import com.cyrevel.wisdom.preferences.UserSharedPreferences;

import me.drakeet.materialdialog.MaterialDialog;

public class ChooseRoleActivity extends BaseActivity implements View.OnClickListener, ChooseRoleEntry.ChooseRoleListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.choose_student_view)
    AutoRelativeLayout chooseStudentView;
    @BindView(R.id.choose_teacher_view)
    AutoRelativeLayout chooseTeacherView;
    @BindView(R.id.student_choose_sign)
    ImageView studentChooseSign;
    @BindView(R.id.teacher_choose_sign)
    ImageView teacherChooseSign;
    @BindView(R.id.confirm_button)
    TextView confirmButton;

    /**
     * Empty until a role tile is tapped; after that it only holds "student" or "teacher", and that
     * string is sent to the server unchanged.
     */
    private String userType = "";
    /**
     * Created on the first confirm and reused for later submissions from this screen.
     */
    private ChooseRoleEntry chooseRoleEntry;
    /**
     * Goes from false to true on the first role choice and never returns to false here, so confirm
     * stays enabled once a role has been chosen.
     */
    private boolean clickable = false;
    /**
     * Stays false when the extras or the key are absent.
     */
    private boolean fromLogin = false;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_role_layout);
        ButterKnife.bind(this);

        getBundleExtras();
        initViews();
        initClick();
        // Runs on every onCreate, so a recreated activity sends the device binding again.
        saveUserDevice();
    }


    /**
     * 绑定用户和设备id
     */
    private void saveUserDevice() {
        // The result callback is empty, so the outcome of the binding has no effect on this
        // screen.
        SaveUserDeviceInfoEntry saveUserDeviceInfoEntry = new SaveUserDeviceInfoEntry(this, new SaveUserDeviceInfoEntry.SaveUserDeviceInfoListener() {
            @Override
            public void onSaveFinish(String code, String message) {
            }
        });
        saveUserDeviceInfoEntry.saveUserDeviceInfo(new DeviceUuidFactory(this).getDeviceUuid().toString());
    }

    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("FromLoginActivity")) {
                fromLogin = bundle.getBoolean("FromLoginActivity");
            }
        }
    }

    private void initViews() {
    }

    public void initClick() {
        chooseStudentView.setOnClickListener(this);
        chooseTeacherView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.choose_student_view:
                // Tapping the tile that is already selected changes nothing, so the drawables are
                // only swapped when the role actually changes.
                if (!userType.equals("student")) {
                    userType = "student";
                    chooseStudentView.setBackgroundResource(R.drawable.white_circle_with_blue_border);
                    studentChooseSign.setVisibility(View.VISIBLE);
                    chooseTeacherView.setBackgroundResource(R.drawable.white_circle_with_grey_border);
                    teacherChooseSign.setVisibility(View.GONE);
                    setConfirmButtonClick();
                }
                break;
            case R.id.choose_teacher_view:
                if (!userType.equals("teacher")) {
                    userType = "teacher";
                    chooseStudentView.setBackgroundResource(R.drawable.white_circle_with_grey_border);
                    studentChooseSign.setVisibility(View.GONE);
                    chooseTeacherView.setBackgroundResource(R.drawable.white_circle_with_blue_border);
                    teacherChooseSign.setVisibility(View.VISIBLE);
                    setConfirmButtonClick();

                }
                break;
            case R.id.confirm_button:
                // Taps on confirm are ignored until a role tile has been chosen.
                if (clickable) {
                    chooseRole();
                }
                break;
            default:
                break;
        }
    }

    public void chooseRole() {
        if (chooseRoleEntry == null) {
            chooseRoleEntry = new ChooseRoleEntry(this, this);
        }
        // Appending "" turns whatever getSchoolId and getUserId return into their string form for
        // the request.
        String schoolId = getUserModule().getSchoolId() + "";
        String userId = getUserModule().getUserId() + "";
        // Shown before the request; onChooseFinish dismisses it for both success and failure.
        showProgressDialog(this, "正在提交，请稍后...");
        chooseRoleEntry.chooseRole(schoolId, userId, userType);
    }

    @Override
    public void onChooseFinish(String code, String message) {
        dismissProgressDialog();
        // Only code "0" counts as success; any other code just shows the server's message and
        // leaves the user on this screen.
        if (code.equals("0")) {
            UserModule userModule = getUserModule();
            // The role is written onto the user module before it goes to
            // UserSharedPreferences.catchUserBean, so the stored user carries the chosen type.
            userModule.setUserType(userType);
            UserSharedPreferences.catchUserBean(this, userModule);

            CommonUtils.showShortToast(this, "提交成功");
            // Keyed by the user's code with the value true.
            StudentRegisterPreferences.catchNewStudentRegister(this, getUserModule().getUserCode(), true);
            openActivity(HomeActivity.class);
            // Finishing removes this screen, so pressing back in HomeActivity does not return
            // here.
            finish();
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    public void setConfirmButtonClick() {
        if (!clickable) {
            clickable = true;
            confirmButton.setBackgroundResource(R.drawable.blue_rectangle_bg);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
        // Every click, whatever its id, is handed to onClickViewAnimal from the base class.
        onClickViewAnimal(v);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.v("test", "调用LoginActivity的onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.v("test", "调用LoginActivity的onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is never closed directly and the
        // exit dialog appears instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitPermissionDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void showExitPermissionDialog() {
        // Declared final so both button listeners can dismiss the same dialog.
        final MaterialDialog mMaterialDialog = new MaterialDialog(this);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("是否要退出程序？");
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                // The dialog is dismissed first, then the application is asked to exit with this
                // activity passed in.
                WisDomApplication.getInstance().exitApp(ChooseRoleActivity.this);
            }
        });
        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }
}
