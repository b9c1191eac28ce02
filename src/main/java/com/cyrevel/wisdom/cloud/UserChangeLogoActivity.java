/*
 * Lets the user replace their avatar by picking one of four preset images, or by taking or
 * choosing a photo that is uploaded first. A preset tap sets index, and the confirm button then
 * sends the matching preset address. A picked photo path goes through uploadUserPhoto, and the
 * upload callbacks match the reported path against attachBean, move its state and on success send
 * the uploaded address. Both routes end in commitUserInfo, and onModifyFinish stores logoUrl in
 * the cached user, posts an update event and closes the screen.
 */
package com.cyrevel.wisdom.cloud;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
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

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UserChangeLogoActivity extends BaseActivity implements
        View.OnClickListener, UpLoadFileListener, ModifyUserInfoEntry.ModifyUserInfoListener {

    @BindView(R.id.default_user_logo1)
    SimpleDraweeView defaultUserLogo1;
    @BindView(R.id.default_user_logo_state1)
    TextView defaultUserLogoState1;
    @BindView(R.id.default_user_logo2)
    SimpleDraweeView defaultUserLogo2;
    @BindView(R.id.default_user_logo_state2)
    TextView defaultUserLogoState2;
    @BindView(R.id.default_user_logo3)
    SimpleDraweeView defaultUserLogo3;
    @BindView(R.id.default_user_logo_state3)
    TextView defaultUserLogoState3;
    @BindView(R.id.default_user_logo4)
    SimpleDraweeView defaultUserLogo4;
    @BindView(R.id.default_user_logo_state4)
    TextView defaultUserLogoState4;
    @BindView(R.id.confirm_button)
    TextView confirmButton;
    @BindView(R.id.choose_button)
    TextView chooseButton;
    @BindView(R.id.close_button)
    ImageView closeButton;

    /**
     * Shared upload manager from the application; the file paths it reports in its callbacks are
     * compared with attachBean's path.
     */
    private UpLoadFileManager upLoadFileManager;
    /**
     * This array and the two after it run in parallel by position 0 to 3: the image, its state
     * label and its preset address.
     */
    private SimpleDraweeView[] userLogoImage;
    private TextView[] userLogoState;
    private String[] userLogoUrl;
    /**
     * Selected preset position, 0 to 3, or -1 while none is chosen; confirm refuses to commit at
     * -1.
     */
    private int index = -1;
    private RichMediaToolsUtils mRichMediaToolsUtils;
    /**
     * Tracks the photo being handled, with its local path and upload state; it stays null until
     * the choose button is first tapped.
     */
    private AttachBean attachBean;
    /**
     * Address last sent for saving. onModifyFinish copies this field into the user module, so it
     * must be set before commitUserInfo is called.
     */
    private String logoUrl = "";
    private ModifyUserInfoEntry modifyUserInfoEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_change_logo_layout);
        registUpLoadBaseReceiver(this);
        // Views must be bound before initViews, which copies the bound fields into arrays;
        // building the arrays first would fill them with nulls.
        ButterKnife.bind(this);
        initViews();
        bindClicks();
    }

    private void initViews() {
        userLogoImage = new SimpleDraweeView[]{defaultUserLogo1, defaultUserLogo2, defaultUserLogo3, defaultUserLogo4};
        userLogoState = new TextView[]{defaultUserLogoState1, defaultUserLogoState2,
                defaultUserLogoState3, defaultUserLogoState4};
        userLogoUrl = new String[]{"http://www.learncloud.example/xfs/icon/mstudent.png",
                "http://www.learncloud.example/xfs/icon/fmstudent.png",
                "http://www.learncloud.example/xfs/icon/mteacher.png",
                "http://www.learncloud.example/xfs/icon/fmteacher.png"};

        upLoadFileManager = WisDomApplication.getInstance().getUpLoadFileManager();
        mRichMediaToolsUtils = new RichMediaToolsUtils(this);
        mRichMediaToolsUtils
                .setOnGetPhotoListener(new RichMediaToolsUtils.OnGetPhotoListener() {
                    @Override
                    public void onPhoto(ArrayList<String> photoPath) {
                        // Only a single returned path is uploaded; a null list, an empty one or
                        // several paths are ignored.
                        if (photoPath != null && photoPath.size() == 1) {
                            uploadUserPhoto(photoPath.get(0));
                        }
                    }
                });
    }

    private void bindClicks() {
        for (SimpleDraweeView view : userLogoImage) {
            view.setOnClickListener(this);
        }
        confirmButton.setOnClickListener(this);
        chooseButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Every click is handed to the base class's onClickViewAnimal; the per-id handling lives
        // in onViewClick.
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.confirm_button:
                // -1 means no preset has been tapped yet, so a toast is shown and nothing is sent.
                if (index == -1) {
                    CommonUtils.showShortToast(this, "请选择头像");
                    return;
                }
                // The preset address is stored in the field before committing because
                // onModifyFinish reads it.
                logoUrl = userLogoUrl[index];
                commitUserInfo(logoUrl);
                break;
            case R.id.choose_button:
                // file states: 11 uploading, 12 uploaded, 13 pending retry
                if (attachBean == null) {
                    // With no bean yet, one is created with an empty path and control falls
                    // through to the picker.
                    attachBean = new AttachBean();
                    attachBean.setFileSdCardPath("");
                } else if (attachBean.getFileState() == 11) {
                    CommonUtils.showShortToast(this, "正在上传图片,请稍后...");
                    return;
                } else if (attachBean.getFileState() == 13 && !TextUtils.isEmpty(attachBean.getFileSdCardPath())) {
                    // A failed upload with a known path is retried with the same file, skipping
                    // the picker.
                    upLoadFileManager.upLoadFile(this, attachBean.getFileSdCardPath(), "");
                    return;
                } else if (attachBean.getFileState() == 12) {
                    // After a finished upload a fresh bean replaces the old one, so the next photo
                    // starts without the old path or state.
                    attachBean = null;
                    System.gc();
                    attachBean = new AttachBean();
                    attachBean.setFileSdCardPath("");
                }
                ArrayList<String> photoList = new ArrayList<String>();
                if (!TextUtils.isEmpty(attachBean.getFileSdCardPath())) {
                    photoList.add(attachBean.getFileSdCardPath());
                }
                // Any state not matched above reaches this call, which opens the photo tool with
                // arguments 1 and true.
                mRichMediaToolsUtils.cameraPhoto(1, true);
                break;
            case R.id.default_user_logo1:
                // Tapping a preset only records its position and redraws the highlight; nothing is
                // sent until confirm.
                index = 0;
                resetUserLogoImages();
                break;
            case R.id.default_user_logo2:
                index = 1;
                resetUserLogoImages();
                break;
            case R.id.default_user_logo3:
                index = 2;
                resetUserLogoImages();
                break;
            case R.id.default_user_logo4:
                index = 3;
                resetUserLogoImages();
                break;
        }
    }

    private void resetUserLogoImages() {
        // All four images are reset to transparent and every state label is hidden, so only one
        // preset ever shows as selected.
        for (int i = 0; i < userLogoImage.length; i++) {
            userLogoImage[i].setBackgroundColor(Color.parseColor("#00000000"));
            userLogoState[i].setVisibility(View.INVISIBLE);
        }
        // Positions 0 and 2 get the man highlight and 1 and 3 the woman one. For example, index 2
        // clears all four, then gives the third image the man background and shows its label.
        // index must be 0 to 3, which holds because this is only called right after a preset case
        // sets it.
        if (index == 0 || index == 2) {
            userLogoImage[index].setBackgroundResource(R.drawable.user_change_logo_man_selected_bg);
        } else {
            userLogoImage[index].setBackgroundResource(R.drawable.user_change_logo_woman_selected_bg);
        }
        userLogoState[index].setVisibility(View.VISIBLE);
    }

    /**
     * Nothing happens when an upload starts; the uploading state is set in onUpLoadLoading.
     */
    @Override
    public void onUpLoadStart(String filePath) {

    }

    public void uploadUserPhoto(String filePath) {
        // A null or empty path is ignored and no dialog is shown.
        if (filePath == null || filePath.equals("")) {
            return;
        }
        // attachBean exists here because the choose button creates it before opening the picker;
        // storing the path lets the callbacks recognise this upload.
        attachBean.setFileSdCardPath(filePath);
        showProgressDialog(this, "正在上传头像，请稍后...");
        upLoadFileManager.upLoadFile(this, attachBean.getFileSdCardPath(), "");
    }

    @Override
    public void onUpLoadFailure(String filePath, String message) {
        // The dialog is dismissed whatever the path. State 13 and the toast apply only to a
        // matching path, and that state lets the next choose tap retry the same file.
        dismissProgressDialog();
        if (attachBean == null) {
            return;
        }
        if (filePath.equals(attachBean.getFileSdCardPath())) {
            attachBean.setFileState(13);
            CommonUtils.showShortToast(this, "头像更新失败");
        }
    }

    @Override
    public void onUpLoadLoading(String filePath, long sent, long count) {
        // Progress reports for the current file mark it as uploading, which makes the choose
        // button refuse new picks.
        if (filePath.equals(attachBean.getFileSdCardPath())) {
            attachBean.setFileState(11);
        }
    }

    @Override
    public void onUpLoadSuccess(String filePath, String resourceUrl) {
        dismissProgressDialog();
        if (attachBean == null) {
            return;
        }
        // For a matching path the uploaded address becomes logoUrl and is committed at once. State
        // 12 makes the next choose tap start with a new bean.
        if (filePath.equals(attachBean.getFileSdCardPath())) {
            logoUrl = resourceUrl;
            commitUserInfo(resourceUrl);
            attachBean.setFileState(12);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mRichMediaToolsUtils != null) {
            // Activity results are forwarded to the photo tool, whose OnGetPhotoListener was set
            // in initViews.
            mRichMediaToolsUtils.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void commitUserInfo(String logoUrl) {
        // The entry is created on the first commit and reused afterwards, with this activity as
        // its listener.
        if (modifyUserInfoEntry == null) {
            modifyUserInfoEntry = new ModifyUserInfoEntry(this, this);
        }
        // The numeric user id becomes a string by concatenation and is sent along with the field
        // name "logoUrl" and the address. The progress dialog shown here is dismissed in
        // onModifyFinish.
        String userId = getUserModule().getUserId() + "";
        showProgressDialog(this, "正在提交用户信息,请稍后...");
        modifyUserInfoEntry.modifyUserInfo(userId, "logoUrl", logoUrl);
    }

    @Override
    public void onModifyFinish(String result, String msg) {
        dismissProgressDialog();
        // A result of "0" counts as success. The cached user gets the new logoUrl and is saved
        // through catchUserJsonStr, an UpdateUserInfoEventMessage with code 0 is posted on the
        // default EventBus, and the screen closes. Any other result shows a toast and the screen
        // stays open.
        if (result.equals("0")) {
            UserModule userModule = getUserModule();
            userModule.setLogoUrl(logoUrl);
            UserAccountManage.catchUserJsonStr(this, userModule);
            UpdateUserInfoEventMessage eventMessage = new UpdateUserInfoEventMessage(0);
            EventBus.getDefault().post(eventMessage);
            finish();
        } else {
            CommonUtils.showShortToast(this, "修改失败");
        }
    }
}
