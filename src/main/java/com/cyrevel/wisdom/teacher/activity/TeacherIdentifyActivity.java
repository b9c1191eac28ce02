/*
 * Collects a teacher's name, subject and ID number along with one certificate photo, uploads the
 * photo first, then submits all of it through UploadTeacherCardEntry. A photo path comes back from
 * RichMediaToolsUtils into uploadPhoto, which hands it to the shared UpLoadFileManager. The
 * manager's callbacks write the upload state and URL into attachBean. attachBean and the clickable
 * flag are the shared state: resetSubmitButton enables submit only when the three fields are
 * non-blank and attachBean holds a URL. The submission result arrives in onUploadFinish, which
 * closes the screen on state "0".
 */
package com.cyrevel.wisdom.teacher.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.PopuMenuWindow;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.RichMediaToolsUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileListener;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileManager;
import com.cyrevel.wisdom.entry.UploadTeacherCardEntry;

import java.util.ArrayList;

/**
 * The activity listens for its own clicks, for progress from the file-upload manager and for the
 * result of the teacher-card submission.
 */
public class TeacherIdentifyActivity extends BaseActivity implements View.OnClickListener, UpLoadFileListener, UploadTeacherCardEntry.UploadTeacherCardListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.name_edit)
    EditText nameEdit;
    @BindView(R.id.discipline_edit)
    EditText disciplineEdit;
    @BindView(R.id.id_edit)
    EditText idEdit;
    @BindView(R.id.take_photo_image)
    ImageView takePhotoImage;
    @BindView(R.id.submit_button)
    TextView submitButton;
    @BindView(R.id.submit_description)
    TextView submitDescription;
    @BindView(R.id.chosen_photo)
    SimpleDraweeView chosenPhoto;
    @BindView(R.id.upload_photo_text)
    TextView reUploadPhoto;

    /**
     * Created lazily on the first submission and reused for any later ones.
     */
    private UploadTeacherCardEntry uploadTeacherCardEntry;

    private RichMediaToolsUtils mRichMediaToolsUtils;
    private UpLoadFileManager upLoadFileManager;
    /**
     * Records which background the submit button shows, so the background is only set when the
     * state changes. The submit click is ignored while this is false.
     */
    private boolean clickable = false;

    /**
     * Holds the single certificate photo: its local path, its upload state (11 uploading, 12
     * finished, 13 failed) and the uploaded URL. A null value means no photo has been chosen yet,
     * or it was removed.
     */
    private AttachBean attachBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_identify_layout);
        registUpLoadBaseReceiver(this);
        // Binding must come before initView and bindClicks, because both dereference the bound
        // view fields.
        ButterKnife.bind(this);
        initView();
        bindClicks();
    }

    private void initView() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("上传标准\n1.确认本人与证件照一致;\n2.可以上传教师资格证原件，职称证原件或聘书证原件进行认证;\n3.照片仅用于证件审核，不作为其他用途;\n4.若核实非本人，将取消认证身份");

        //设置不同的颜色
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#589cf1")), 25, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The offsets are end-exclusive character positions in the text appended above. Editing
        // that text shifts what the three spans color, so the offsets must be updated with it.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#589cf1")), 33, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#589cf1")), 39, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        submitDescription.setText(builder);

        // The manager comes from the application object rather than this screen. The upload
        // callbacks therefore match each result back to attachBean by file path.
        upLoadFileManager = WisDomApplication.getInstance().getUpLoadFileManager();
        mRichMediaToolsUtils = new RichMediaToolsUtils(this);
        mRichMediaToolsUtils.setOnGetPhotoListener(new RichMediaToolsUtils.OnGetPhotoListener() {
            @Override
            public void onPhoto(ArrayList<String> photoPathList) {
                // Only a single returned path starts an upload. A null, empty or multi-photo
                // result is dropped without feedback, and attachBean keeps no path.
                if (photoPathList != null && photoPathList.size() == 1) {
                    uploadPhoto(photoPathList.get(0));
                }
            }

        });
    }

    private void bindClicks() {
        submitButton.setOnClickListener(this);
        takePhotoImage.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        chosenPhoto.setOnClickListener(this);
        reUploadPhoto.setOnClickListener(this);

        // Each of the three watchers re-evaluates the submit button after every edit, so the
        // button greys out as soon as any field is emptied.
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resetSubmitButton();
            }
        });
        disciplineEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resetSubmitButton();
            }
        });
        idEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resetSubmitButton();
            }
        });
    }


    /**
     * A field counts as blank after trimming; for example, a name of three spaces is empty. The
     * 18-character ID rule is not checked here; that check waits for submitTeacherInfo.
     */
    public void resetSubmitButton() {
        String name = CommonUtils.nullToString(nameEdit.getText().toString()).trim();
        String discipline = CommonUtils.nullToString(disciplineEdit.getText().toString()).trim();
        String id = CommonUtils.nullToString(idEdit.getText().toString()).trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(discipline) || TextUtils.isEmpty(id) || attachBean == null || TextUtils.isEmpty(attachBean.getUrl())) {
            setSubmitButtonClickable(false);
            return;
        }
        setSubmitButtonClickable(true);

    }

    /**
     * The flag and the background are updated together. Repeated calls with the same value change
     * nothing.
     */
    public void setSubmitButtonClickable(boolean canClickable) {
        if (canClickable) {
            if (!clickable) {
                clickable = true;
                submitButton.setBackgroundResource(R.drawable.blue_rectangle_bg);
            }
        } else {
            if (clickable) {
                clickable = false;
                submitButton.setBackgroundResource(R.drawable.login_grey_rectangle_bg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatch by view id lives in onViewClick, not here.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.take_photo_image:
            case R.id.upload_photo_text:
                // The first tap creates an empty bean so that uploadPhoto has an object to store
                // the returned path in.
                if (attachBean == null) {
                    attachBean = new AttachBean();
                    attachBean.setFileSdCardPath("");
                } else {
                    // 11: upload in progress
                    if (attachBean.getFileState() == 11) {
                        CommonUtils.showShortToast(TeacherIdentifyActivity.this, "正在上传图片,请稍后...");
                        return;
                    }
                    // After a failed upload (state 13) with a known path, tapping retries that
                    // same file instead of opening the camera.
                    if (attachBean.getFileState() == 13 && !TextUtils.isEmpty(attachBean.getFileSdCardPath())) {
                        upLoadFileManager.upLoadFile(TeacherIdentifyActivity.this, attachBean.getFileSdCardPath(), "");
                        return;
                    }
                    // 12: upload finished
                    if (attachBean.getFileState() == 12) {
                        // After a finished upload, tapping starts over with a fresh bean and drops
                        // the old URL. submitTeacherInfo will then refuse until the new photo
                        // uploads.
                        attachBean = null;
                        System.gc();
                        attachBean = new AttachBean();
                        attachBean.setFileSdCardPath("");
                    }
                }

                ArrayList<String> selectedPathList = new ArrayList<>();
                if (!TextUtils.isEmpty(attachBean.getFileSdCardPath())) {
                    selectedPathList.add(attachBean.getFileSdCardPath());
                }
                // The captured photo comes back through onActivityResult, which forwards to
                // mRichMediaToolsUtils and then to the onPhoto listener set in initView.
                mRichMediaToolsUtils.cameraPhoto(1, false);
                break;
            case R.id.chosen_photo:
                // Browsing needs an uploaded URL, so taps before the upload succeeds do nothing.
                if (attachBean == null || TextUtils.isEmpty(attachBean.getUrl())) {
                    break;
                }
                Intent intent = new Intent(this, BrowseImageFileActivity.class);
                Bundle browseBundle = new Bundle();
                ArrayList<AttachBean> attachBeenList = new ArrayList<>();
                attachBeenList.add(attachBean);
                browseBundle.putInt("initImageBrowsePosition", CommonUtils.getAttachBeanIndex(attachBeenList, attachBean));
                browseBundle.putSerializable("filePathList", attachBeenList);
                intent.putExtras(browseBundle);
                // The photo URL doubles as the shared-element transition name between this view
                // and the browser screen.
                ActivityOptionsCompat sceneTrasitionAnimation = ActivityOptionsCompat.makeSceneTransitionAnimation(this, chosenPhoto, attachBean.getUrl());
                ActivityCompat.startActivity(this, intent, sceneTrasitionAnimation.toBundle());
                break;
            case R.id.submit_button:
                // The flag gates the call, but submitTeacherInfo repeats the checks and adds the
                // ID length rule.
                if (clickable) {
                    submitTeacherInfo();
                }
                break;
        }
    }

    private void submitTeacherInfo() {
        String name = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            CommonUtils.showShortToast(this, "请输入真实姓名");
            return;
        }
        String discipline = disciplineEdit.getText().toString().trim();
        if (TextUtils.isEmpty(discipline)) {
            CommonUtils.showShortToast(this, "请输入学科");
            return;
        }
        // Spaces anywhere are removed before the length check. For example, three groups of six
        // characters separated by two spaces measure 20 before removal and 18 after, so they pass;
        // 19 characters are rejected.
        String id = idEdit.getText().toString().trim().replaceAll(" ", "");
        if (id.length() != 18) {
            CommonUtils.showShortToast(this, "身份证号必须是18位");
            return;
        }

        // This check still matters, because a new photo tap clears the URL without re-evaluating
        // the submit button.
        if (attachBean == null || TextUtils.isEmpty(attachBean.getUrl())) {
            CommonUtils.showShortToast(this, "请上传证件照片");
            return;
        }

        uploadTeacherCard(name, discipline, id);
    }

    public void uploadTeacherCard(String name, String discipline, String identityCard) {
        if (uploadTeacherCardEntry == null) {
            uploadTeacherCardEntry = new UploadTeacherCardEntry(this, this);
        }
        // The numeric user id is turned into a string by concatenating it with an empty string.
        String teacherId = "" + getUserModule().getUserId();
        String url = attachBean.getUrl();
        // The dialog stays up until onUploadFinish dismisses it.
        showProgressDialog(this, "正在提交数据，请稍后...");
        uploadTeacherCardEntry.uploadTeacherCard(teacherId, name, discipline, identityCard, url);
    }

    @Override
    public void onUploadFinish(String state, String error) {
        dismissProgressDialog();
        // State "0" means success: the user information is refreshed before the screen closes. Any
        // other state shows the returned error text and keeps the form for another attempt.
        if (state.equals("0")) {
            CommonUtils.showShortToast(this, "提交成功");
            updateUserInformation();
            finish();
        } else {
            CommonUtils.showShortToast(this, error);
        }
    }

    /**
     * Expects attachBean to be non-null, which the photo tap in onViewClick guarantees before the
     * camera opens. An empty path returns without changing anything.
     */
    public void uploadPhoto(String photoPath) {
        if (photoPath == null || photoPath.equals(""))
            return;
        // The path is stored before the upload starts, because each callback compares its filePath
        // with this value.
        attachBean.setFileSdCardPath(photoPath);
        // Reveals the re-upload link once a photo has been picked.
        reUploadPhoto.setVisibility(View.VISIBLE);
        showProgressDialog(this, "正在上传图片，请稍后...");
        upLoadFileManager.upLoadFile(this, attachBean.getFileSdCardPath(), "");
    }

    @Override
    public void onUpLoadStart(String filePath) {

    }

    @Override
    public void onUpLoadLoading(String filePath, long fileSize, long currentSize) {
        // State 11 makes further photo taps show a wait message instead of starting another
        // upload.
        if (filePath.equals(attachBean.getFileSdCardPath())) {
            attachBean.setFileState(11);
        }
    }

    @Override
    public void onUpLoadSuccess(String filePath, String downLoadUrl) {
        // The dialog is dismissed before the null check, so it closes even if the attachment was
        // removed during the upload.
        dismissProgressDialog();
        if (attachBean == null)
            return;
        // A result for any other path leaves attachBean and the view untouched.
        if (filePath.equals(attachBean.getFileSdCardPath())) {
            attachBean.setUrl(downLoadUrl);
            attachBean.setFileState(12);
            chosenPhoto.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(chosenPhoto, downLoadUrl);
            // With the URL now set, this may enable submit if all three fields are already filled.
            resetSubmitButton();
        }
    }

    @Override
    public void onUpLoadFailure(String filePath, String error) {
        dismissProgressDialog();
        if (attachBean == null)
            return;
        if (filePath.equals(attachBean.getFileSdCardPath())) {
            // State 13 lets the next photo tap retry the same path.
            attachBean.setFileState(13);
            CommonUtils.showShortToast(this, "图片上传失败");
        }
    }

    /**
     * Shows a menu built from a string array resource. Choosing position 0 removes the attachment;
     * any other position only closes the window.
     */
    public void popuMenuWindow(View view, AttachBean attachBean, boolean isDraftsMode) {
        final String[] pop_delete = getResources().getStringArray(R.array.MaterialLibrary_Delete);
        PopuMenuWindow popuMenuWindow = new PopuMenuWindow(this);
        popuMenuWindow.setListener(new PopuMenuWindow.OnPopuMenuListItemClickListener() {
            @Override
            public void onItemClick(PopupWindow window, int position) {
                window.dismiss();
                switch (position) {
                    case 0:
                        removeAttachment();
                        break;
                }
            }
        }).show(view, pop_delete);
    }

    /**
     * Clearing attachBean disables submit, and the next photo tap then starts from a new bean.
     */
    protected void removeAttachment() {
        chosenPhoto.setVisibility(View.GONE);
        attachBean = null;
        resetSubmitButton();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and picker results must be forwarded here, or onPhoto never fires.
        if (mRichMediaToolsUtils != null) {
            mRichMediaToolsUtils.onActivityResult(requestCode, resultCode, data);
        }
    }
}
