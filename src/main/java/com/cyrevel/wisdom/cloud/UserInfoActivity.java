/*
 * Shows the signed-in user's profile in one screen and sends each row tap to an edit step: an edit
 * fragment stacked over the page, a bottom popup for sex, or another activity. Sex changes and new
 * avatar URLs go to the server through ModifyUserInfoEntry. The avatar first goes through the
 * application-wide UpLoadFileManager, whose success callback starts the profile submit. When a
 * submit succeeds, the UserModule is updated and saved with UserAccountManage. An avatar change is
 * also posted on EventBus, and this activity receives that message and redraws every row through
 * setUserData. The key, sex and logoUrl fields carry state from a submit to its result callback.
 */
package com.cyrevel.wisdom.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.ScreenBottomStandardPopuWindow;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.RichMediaToolsUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.UserAccountManage;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileListener;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileManager;
import com.cyrevel.wisdom.entry.ModifyUserInfoEntry;
import com.cyrevel.wisdom.event.UpdateUserInfoEventMessage;
import com.cyrevel.wisdom.fragment.BindingMobileFragment;
import com.cyrevel.wisdom.fragment.UserInfoEditFragment;
import com.cyrevel.wisdom.structure.user.MobileShowActivity;
import com.cyrevel.wisdom.teacher.activity.TeacherClassManagementControlActivity;
import com.cyrevel.wisdom.teacher.fragment.StudentEnterActiveCodeFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as listener for the edit fragment, the sex popup, the profile request and the upload
 * manager, so all of their results arrive back at this instance.
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener, UserInfoEditFragment.UserInfoEditListener, ScreenBottomStandardPopuWindow.OnScreenBottomListener, ModifyUserInfoEntry.ModifyUserInfoListener, UpLoadFileListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.account_text)
    TextView accountText;
    @BindView(R.id.account_view)
    AutoRelativeLayout accountView;
    @BindView(R.id.nickname_text)
    TextView nicknameText;
    @BindView(R.id.nickname_view)
    AutoRelativeLayout nicknameView;
    @BindView(R.id.true_name_text)
    TextView trueNameText;
    @BindView(R.id.true_name_view)
    AutoRelativeLayout trueNameView;
    @BindView(R.id.sex_text)
    TextView sexText;
    @BindView(R.id.sex_view)
    AutoRelativeLayout sexView;
    @BindView(R.id.signature_text)
    TextView signatureText;
    @BindView(R.id.signature_view)
    AutoRelativeLayout signatureView;
    @BindView(R.id.school_text)
    TextView schoolText;
    @BindView(R.id.school_view)
    AutoRelativeLayout schoolView;
    @BindView(R.id.class_text)
    TextView classText;
    @BindView(R.id.class_view)
    AutoRelativeLayout classView;
    @BindView(R.id.phone_text)
    TextView phoneText;
    @BindView(R.id.phone_view)
    AutoRelativeLayout phoneView;
    @BindView(R.id.identify_code_text)
    TextView identifyCodeText;
    @BindView(R.id.identify_code_view)
    AutoRelativeLayout identifyCodeView;
    @BindView(R.id.xjh_text)
    TextView xjhText;
    @BindView(R.id.xjh_title_name)
    TextView xjhTitleName;
    @BindView(R.id.xjh_view)
    AutoRelativeLayout xjhView;
    @BindView(R.id.user_photo)
    SimpleDraweeView userPhoto;
    @BindView(R.id.fragment_container)
    FrameLayout fragmentContainer;
    @BindView(R.id.upload_progress)
    ProgressBar uploadProgress;
    @BindView(R.id.upload_error)
    ImageView uploadError;
    @BindView(R.id.true_name_arrow)
    ImageView nameArrow;
    @BindView(R.id.school_arrow)
    ImageView schoolArrow;
    private StudentEnterActiveCodeFragment enterActiveCodeFragment;
    private BindingMobileFragment bindingMobileFragment;

    private UserInfoEditFragment userInfoEditFragment;
    /**
     * Copy of getUserModule() taken in setUserData; onViewClick and onActivityResult read it, so
     * it must be set before any click or result can arrive.
     */
    private UserModule userModule;
    private ScreenBottomStandardPopuWindow popuWindow;
    private ModifyUserInfoEntry modifyUserInfoEntry;
    /**
     * Last sex chosen in the popup, kept so onModifyFinish can store and show it once the server
     * accepts it; starts empty.
     */
    private String sex = "";
    /**
     * Option order matters: onItemClick maps popup position 0 to the first entry and position 1 to
     * the second.
     */
    private ArrayList<String> sexList = new ArrayList<>();
    /**
     * Server field name of the most recent commitUserInfo call; onModifyFinish reads it to tell a
     * logo result from a sex result.
     */
    private String key = "";
    /**
     * Avatar URL from the last successful upload, held until the server confirms the profile
     * change and onModifyFinish copies it into the UserModule.
     */
    private String logoUrl = "";
    private RichMediaToolsUtils mRichMediaToolsUtils;
    private UpLoadFileManager upLoadFileManager;
    /**
     * Describes the avatar upload under way; upload callbacks are matched against its path, and
     * null means no upload was started here.
     */
    private AttachBean attachBean;

    /**
     * Registers with EventBus here and unregisters in onDestroy. ButterKnife.bind must run before
     * initViews, because initViews and setUserData write to the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_user_info_layout);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        getBundleExtras();
        initViews();
        bindClick();
    }

    private void getBundleExtras() {
        getIntent().getExtras();
    }

    private void initViews() {
        // Teachers have no class row, and the number row gets a different title string for
        // teachers than for students.
        if (getUserModule().getUserType().equals("teacher")) {
            classView.setVisibility(View.GONE);
            xjhTitleName.setText(getString(R.string.edit_user_jsbh));
        } else {
            classView.setVisibility(View.VISIBLE);
            xjhTitleName.setText(getString(R.string.edit_user_xjh));
        }
        sexList.add("男");
        sexList.add("女");
        popuWindow = new ScreenBottomStandardPopuWindow(this, this);
        popuWindow.setDataList(sexList);
        popuWindow.setTitle("选择性别");
        upLoadFileManager = WisDomApplication.getInstance().getUpLoadFileManager();
        mRichMediaToolsUtils = new RichMediaToolsUtils(this);
        mRichMediaToolsUtils.setOnGetPhotoListener(new RichMediaToolsUtils.OnGetPhotoListener() {
            @Override
            public void onPhoto(ArrayList<String> photosList) {
                // Only a single picked photo is uploaded; a null, empty or multi-photo result is
                // ignored.
                if (photosList != null && photosList.size() == 1) {
                    uploadUserPhoto(photosList.get(0));
                }
            }
        });
        updateUserInformation();
        setUserData();
    }

    /**
     * Starts an avatar change: shows the local file at once as a 250x250 preview, then uploads it,
     * and the result returns through onUpLoadSuccess or onUpLoadFailure. A null or empty path does
     * nothing.
     */
    public void uploadUserPhoto(String path) {
        if (path == null || path.equals("")) {
            return;
        }
        ImageLoader.loadFile(userPhoto, path, 250, 250);
        // A fresh AttachBean per upload means callbacks that carry an earlier path no longer match
        // and are dropped.
        attachBean = new AttachBean();
        attachBean.setFileSdCardPath(path);
        uploadProgress.setVisibility(View.VISIBLE);
        upLoadFileManager.upLoadFile(this, attachBean.getFileSdCardPath(), "");
    }

    /**
     * Reloads userModule from getUserModule and rewrites every row from it; it runs at start-up,
     * after a fragment edit succeeds, and on each UpdateUserInfoEventMessage whose what is 0.
     */
    private void setUserData() {
        userModule = getUserModule();
        if (userModule.getUserType().equals("student")) {
            // For a student with this identify value the true-name arrow is hidden, matching the
            // branch in onViewClick that ignores taps on that row.
            if (userModule.getUserIdentify() != null && userModule.getUserIdentify().equals("2B")) {
                nameArrow.setVisibility(View.INVISIBLE);
            }
        }

        ImageLoader.loadImage(userPhoto, userModule.getLogoUrl());
        accountText.setText(userModule.getUserCode());
        nicknameText.setText(userModule.getUserEngName());
        trueNameText.setText(userModule.getUserName());
        sexText.setText(userModule.getUserSex());
        signatureText.setText(userModule.getSignature());
        schoolText.setText(userModule.getSchoolName());
        classText.setText(userModule.getClassName());
        // The mobile number is shown only when the mobile status is 1; any other status clears the
        // row.
        if (userModule.getMobileStatus() == 1) {
            phoneText.setText(userModule.getMobile());
        } else {
            phoneText.setText("");
        }
        identifyCodeText.setText(userModule.getIdno());
        xjhText.setText(userModule.getXjh());

        // The school arrow shows under the same condition that lets onViewClick open class
        // management, so the two checks must change together.
        if (userModule.getUserType().equals("student")) {
            if (userModule.getIsClassManage() == 1 && userModule.getSchoolId() == -9) {
                schoolArrow.setVisibility(View.VISIBLE);
            } else {
                schoolArrow.setVisibility(View.GONE);
            }
        } else {
            schoolArrow.setVisibility(View.GONE);
        }

    }

    /**
     * The account row gets no listener, so it is display only.
     */
    public void bindClick() {
        backArrow.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        trueNameView.setOnClickListener(this);
        sexView.setOnClickListener(this);
        signatureView.setOnClickListener(this);
        classView.setOnClickListener(this);
        phoneView.setOnClickListener(this);
        identifyCodeView.setOnClickListener(this);
        xjhView.setOnClickListener(this);
        userPhoto.setOnClickListener(this);
        schoolView.setOnClickListener(this);
    }

    /**
     * Every click goes to the base class's onClickViewAnimal; the actions for each view are in the
     * onViewClick override below.
     */
    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        // The number passed to showUserInfoEditFragment selects the field to edit: 0 nickname, 1
        // signature, 2 the xjh row, 3 identify code, 4 true name.
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.nickname_view:
                showUserInfoEditFragment(0);
                break;
            case R.id.class_view:
                showEnterActiveCodeFragment();
                break;
            case R.id.true_name_view:
                // Students with identify value 2B may not edit their true name, so the tap returns
                // without opening the editor.
                if (userModule.getUserType().equals("student")) {
                    if (userModule.getUserIdentify() != null && userModule.getUserIdentify().equals("2B")) {
                        return;
                    }
                }
                showUserInfoEditFragment(4);
                break;
            case R.id.sex_view:
                if (popuWindow != null) {
                    popuWindow.show(v);
                }
                break;
            case R.id.signature_view:
                showUserInfoEditFragment(1);
                break;
            case R.id.phone_view:
                // Request code 1001 is checked in onActivityResult, which redraws the phone row
                // when that activity returns RESULT_OK.
                openActivityForResult(MobileShowActivity.class, null, 1001);
                break;
            case R.id.identify_code_view:
                showUserInfoEditFragment(3);
                break;
            case R.id.xjh_view:
                showUserInfoEditFragment(2);
                break;
            case R.id.user_photo:
                // Tapping the photo opens a separate activity, not the photo helper.
                openActivity(UserChangeLogoActivity.class);
                break;
            case R.id.school_view:
                if (userModule.getUserType().equals("student")) {
                    if (userModule.getIsClassManage() == 1 && userModule.getSchoolId() == -9) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("FragmentState", 2);
                        openActivity(TeacherClassManagementControlActivity.class, bundle);
                    }
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate so the bus stops delivering messages to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it rewrites views. Only messages whose what is 0 trigger a
     * redraw, and onModifyFinish posts exactly that after an avatar change.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadUserInfoEventBus(UpdateUserInfoEventMessage updateUserInfoEventMessage) {
        if (updateUserInfoEventMessage.getWhat() == 0) {
            setUserData();
        }
    }

    /**
     * Adds rather than replaces, so the profile page stays underneath, and addToBackStack lets
     * Back pop the fragment. The fragment reports success through onEditInfoSuccess.
     */
    public void showUserInfoEditFragment(int functionType) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        userInfoEditFragment = UserInfoEditFragment.newInstance(functionType);
        userInfoEditFragment.setListener(this);
        transaction.add(R.id.fragment_container, userInfoEditFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Uses the same stacking as the edit fragment, but no listener is set on this fragment here.
     */
    public void showEnterActiveCodeFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        enterActiveCodeFragment = StudentEnterActiveCodeFragment.newInstance();
        transaction.add(R.id.fragment_container, enterActiveCodeFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void showBindingMobileFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        bindingMobileFragment = BindingMobileFragment.newInstance();
        transaction.add(R.id.fragment_container, bindingMobileFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onEditInfoSuccess() {
        setUserData();
    }

    /**
     * Position 0 or 1 picks an option; any other position leaves sex at its previous value, and
     * that value is still submitted, for example the starting empty string.
     */
    @Override
    public void onItemClick(int position) {
        switch (position) {
            case 0:
                sex = "男";
                break;
            case 1:
                sex = "女";
                break;
        }
        commitUserInfo(sex, 0);
    }

    // type 0 submits the sex, type 1 the uploaded logo url
    private void commitUserInfo(String value, int type) {
        // The request object is created on first use and reused for later submits.
        if (modifyUserInfoEntry == null) {
            modifyUserInfoEntry = new ModifyUserInfoEntry(this, this);
        }
        if (type == 0) {
            key = "userSex";
        } else if (type == 1) {
            key = "logoUrl";
        }
        String userId = getUserModule().getUserId() + "";
        // The progress dialog opened here is closed in onModifyFinish whether the server accepts
        // or rejects the change.
        showProgressDialog(UserInfoActivity.this, "正在提交用户信息,请稍后...");
        modifyUserInfoEntry.modifyUserInfo(userId, key, value);
    }

    /**
     * Result of commitUserInfo: a modifyCode of "0" means accepted, and any other code is handled
     * as a failure. Which field it concerns is read from key.
     */
    @Override
    public void onModifyFinish(String modifyCode, String modifyMsg) {
        dismissProgressDialog();
        if (modifyCode.equals("0")) {
            // Logo branch: hides both upload indicators, stores the new URL in the saved user, and
            // posts what 0 so this screen and any other subscriber redraw from the saved data.
            if (key.equals("logoUrl")) {

                uploadProgress.setVisibility(View.GONE);
                uploadError.setVisibility(View.GONE);
                UserModule userModule = getUserModule();
                userModule.setLogoUrl(logoUrl);

                UserAccountManage.catchUserJsonStr(this, userModule);
                UpdateUserInfoEventMessage updateUserInfoEventMessage = new UpdateUserInfoEventMessage(0);
                EventBus.getDefault().post(updateUserInfoEventMessage);

            } else {
                // The sex branch updates only the sex row directly instead of redrawing every
                // field.
                CommonUtils.showShortToast(this, "修改成功");
                UserModule userModule = getUserModule();
                userModule.setUserSex(sex);
                UserAccountManage.catchUserJsonStr(this, userModule);
                sexText.setText(sex);
            }

        } else {
            CommonUtils.showShortToast(this, "修改失败");
            // Here the file upload succeeded but the server rejected the profile change, so the
            // error icon is shown.
            if (key.equals("logoUrl")) {
                uploadProgress.setVisibility(View.GONE);
                uploadError.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onUpLoadStart(String fileSdCardPath) {

    }

    @Override
    public void onUpLoadLoading(String fileSdCardPath, long current, long total) {

    }

    @Override
    public void onUpLoadFailure(String fileSdCardPath, String errorMsg) {
        // Ignores failures when no upload was started from this screen or when the path belongs to
        // a different file.
        if (attachBean == null) {
            return;
        }
        if (fileSdCardPath.equals(attachBean.getFileSdCardPath())) {
            uploadError.setVisibility(View.VISIBLE);
            uploadProgress.setVisibility(View.GONE);
            attachBean.setFileState(13);
            CommonUtils.showShortToast(this, "头像更新失败");
        }
    }

    @Override
    public void onUpLoadSuccess(String fileSdCardPath, String logoUrl) {
        if (attachBean == null) {
            return;
        }
        if (fileSdCardPath.equals(attachBean.getFileSdCardPath())) {
            // The URL is stored before commitUserInfo because onModifyFinish reads this field, not
            // the callback argument.
            this.logoUrl = logoUrl;
            commitUserInfo(logoUrl, 1);
            attachBean.setFileState(12);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK return from MobileShowActivity redraws the phone row from the cached
        // userModule. Every other result goes to the photo helper, whose OnGetPhotoListener may
        // then start an upload.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (userModule.getMobileStatus() == 1) {
                phoneText.setText(userModule.getMobile());
            } else {
                phoneText.setText("");
            }
        } else if (mRichMediaToolsUtils != null) {
            mRichMediaToolsUtils.onActivityResult(requestCode, resultCode, data);
        }
    }
}
