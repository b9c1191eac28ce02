/*
 * Shows one homework attachment image and, in edit mode, lets the teacher mark it up before
 * sending it back. Edit mode shows a drawing board and tool bar, places draggable red single-line
 * text boxes on the container, records audio and links to a text-comment screen. View mode hides
 * those tools, and saving downloads the original image to local storage instead. Saving an edit
 * renders the container to a bitmap and uploads it. The upload callbacks tell audio from image by
 * the suffix of the returned path; an image result sends the updated AttachBean and its position
 * back to the caller and closes the screen.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.InvokeParam;
import com.lornevik.utils.PermissionUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.DrawingBoardView;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.utils.AutoUtils;
import com.cyrevel.ui.utils.ScreenUtils;
import com.cyrevel.utils.BitMapUtil;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.RichMediaToolsUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.RecordTextActivity;
import com.cyrevel.wisdom.cloud.audiorecord.PlayAudioManager;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileListener;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileManager;
import com.cyrevel.wisdom.presenter.BrowseImageDownLoadPresenter;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Receives click, touch, drawing-board, upload and audio-playback callbacks on the same instance,
 * so the current tool, text boxes, player and AttachBean are shared state across all of them.
 */
public class TeacherCorrectWrittenHomeworkActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, DrawingBoardView.DrawingBoardViewListener, UpLoadFileListener, PlayAudioManager.AudioPlayListener {
    /**
     * Request code for RecordTextActivity, matched in onActivityResult so other results are not
     * treated as comment text.
     */
    private static final int Record_Text_Request = 139;
    @BindView(R.id.tool_bar)
    HorizontalScrollView toolBar;
    @BindView(R.id.drawingBoardView)
    DrawingBoardView mDrawingBoardView;
    @BindView(R.id.attach_image)
    SimpleDraweeView attachImage;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.paint_tool1)
    ImageView paintTool1;
    @BindView(R.id.paint_tool2)
    ImageView paintTool2;
    @BindView(R.id.paint_tool3)
    ImageView paintTool3;
    @BindView(R.id.paint_tool4)
    ImageView paintTool4;
    @BindView(R.id.paint_tool5)
    ImageView paintTool5;
    @BindView(R.id.paint_tool6)
    ImageView paintTool6;
    @BindView(R.id.paint_tool7)
    ImageView paintTool7;
    @BindView(R.id.paint_tool8)
    ImageView paintTool8;
    @BindView(R.id.paint_tool9)
    ImageView paintTool9;
    @BindView(R.id.paint_tool10)
    ImageView paintTool10;
    @BindView(R.id.save_image)
    TextView saveImage;
    @BindView(R.id.container)
    AutoFrameLayout container;
    private BrowseImageDownLoadPresenter downLoadPresenter;
    private InvokeParam invokeParam;
    private TakePhoto takePhoto;

    /**
     * One-based tool number, also used as the shape type passed to the drawing board;
     * setToolSelected reads the arrays at tool - 1.
     */
    private int currentTool = 1;
    /**
     * The tool views and the two drawable arrays line up by index, with seven entries each; paint
     * tools 8 to 10 trigger actions and are not in them.
     */
    private ImageView[] tools;
    private int[] toolUnselect;
    private int[] toolSelected;
    //touch
    private int moveX = -1, moveY = -1, downX = -1, downY = -1;
    /**
     * Text boxes in creation order; deleteLastEdit removes from the tail, so this order must match
     * the order they were added to the container.
     */
    private List<EditText> editList = new ArrayList<>();
    /**
     * Index of the text box under the current gesture, or -1 when the press landed on empty space.
     */
    private int editTextIndex = -1;
    /**
     * Set once a move passes the 50 px threshold; on release it decides between hiding and showing
     * the keyboard.
     */
    private boolean isDrag = false;

    /**
     * Attachment passed in by the caller; its audio URL, text and image URL are updated in place
     * and it is returned as the result.
     */
    private AttachBean attachBean;
    /**
     * Returned unchanged in the result; stays -1 when the caller passed no position.
     */
    private int attachPos = -1;
    /**
     * Edit-mode flag: false makes onTouch ignore all input and turns save into a local download.
     */
    private boolean imageOperate = false;

    @BindView(R.id.audio_button)
    ImageView audioButton;
    @BindView(R.id.text_button)
    ImageView textButton;
    @BindView(R.id.title)
    TextView title;
    private PlayAudioManager playAudioManager;
    private UpLoadFileManager upLoadFileManager;
    private RichMediaToolsUtils mRichMediaToolsUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_correct_written_homework_layout);
        ButterKnife.bind(this);
        registUpLoadBaseReceiver(this);
        // Extras must be read before initViews, which dereferences attachBean and branches on
        // imageOperate.
        getExtraBundles();
        initViews();
        bindClicks();
    }

    /**
     * Each key is read only when present, so missing extras keep the field defaults.
     */
    private void getExtraBundles() {
        Bundle arguments = getIntent().getExtras();
        if (arguments != null && arguments.containsKey("AttachBean")) {
            attachBean = arguments.getParcelable("AttachBean");
        }
        if (arguments != null && arguments.containsKey("position")) {
            attachPos = arguments.getInt("position");
        }
        if (arguments != null && arguments.containsKey("ImageOperate")) {
            imageOperate = arguments.getBoolean("ImageOperate");
        }
    }

    private void initViews() {
        if (imageOperate) {
            toolBar.setVisibility(View.VISIBLE);
            mDrawingBoardView.setVisibility(View.VISIBLE);
            title.setText("图片编辑");
            saveImage.setText("保存");
        } else {
            toolBar.setVisibility(View.GONE);
            mDrawingBoardView.setVisibility(View.GONE);
            title.setText("");
            saveImage.setText("保存图片至本地");
        }
        // The audio and text buttons are made visible only when the attachment already carries
        // audio or comment text; otherwise their layout visibility stands.
        ImageLoader.loadImage(attachImage, attachBean.getUrl());
        if (!TextUtils.isEmpty(attachBean.getCorrectAudioUrl())) {
            audioButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(attachBean.getCorrectText())) {
            textButton.setVisibility(View.VISIBLE);
        }

        tools = new ImageView[]{paintTool1, paintTool2, paintTool3, paintTool4, paintTool5, paintTool6, paintTool7};
        toolUnselect = new int[]{R.drawable.paint_tool1, R.drawable.paint_tool2, R.drawable.paint_tool3, R.drawable.paint_tool4, R.drawable.paint_tool5, R.drawable.paint_tool6, R.drawable.paint_tool7};
        toolSelected = new int[]{R.drawable.paint_tool_selected1, R.drawable.paint_tool_selected2, R.drawable.paint_tool_selected3, R.drawable.paint_tool_selected4, R.drawable.paint_tool_selected5, R.drawable.paint_tool_selected6, R.drawable.paint_tool_selected7};
        mDrawingBoardView.setListener(this);
        upLoadFileManager = WisDomApplication.getInstance().getUpLoadFileManager();
        mRichMediaToolsUtils = new RichMediaToolsUtils(this);
        // A recorded audio file path is uploaded; onUpLoadSuccess recognises the returned .mp3
        // path and stores it on the attachment. An empty path is ignored.
        mRichMediaToolsUtils.setOnRecordAudioListener(new RichMediaToolsUtils.OnRecordAudioListener() {
            @Override
            public void onRecordAudio(String file) {
                if (!TextUtils.isEmpty(file)) {
                    uploadFile(file);
                }
            }
        });

    }

    private void bindClicks() {
        saveImage.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        paintTool1.setOnClickListener(this);
        paintTool2.setOnClickListener(this);
        paintTool3.setOnClickListener(this);
        paintTool4.setOnClickListener(this);
        paintTool5.setOnClickListener(this);
        paintTool6.setOnClickListener(this);
        paintTool7.setOnClickListener(this);
        paintTool8.setOnClickListener(this);
        paintTool9.setOnClickListener(this);
        paintTool10.setOnClickListener(this);
        container.setOnTouchListener(this);
        audioButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downLoadPresenter != null) {
            downLoadPresenter.onDestroy();
            downLoadPresenter = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks go to the base class's onClickViewAnimal; the handling for each view is in
        // onViewClick.
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.audio_button:
                // Acts as a toggle: when the player reports state 2 the tap stops playback,
                // otherwise playVoiceRecord starts or resumes it.
                if (playAudioManager != null && playAudioManager.getState() == 2) {
                    stopPlayRecord();
                } else {
                    if (!TextUtils.isEmpty(attachBean.getCorrectAudioUrl())) {
                        playVoiceRecord(attachBean.getCorrectAudioUrl());
                    }
                }
                break;

            case R.id.save_image:
                if (imageOperate) {
                    // Both buttons are hidden before the capture; the cancel path of the re-upload
                    // dialog shows them again.
                    if (!TextUtils.isEmpty(attachBean.getCorrectAudioUrl())) {
                        audioButton.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(attachBean.getCorrectText())) {
                        textButton.setVisibility(View.GONE);
                    }
                    savePictureToFile();
                } else {
                    savePictureToLocal();
                }
                break;
            case R.id.back_arrow:
                finish();

                break;

            // Each drawing tool sets the board shape and currentTool to the same number, then
            // refreshes the highlighted icon.
            case R.id.paint_tool1:
                mDrawingBoardView.setShapeType(1);
                currentTool = 1;

                setToolSelected(currentTool);
                break;
            case R.id.paint_tool2:
                mDrawingBoardView.setShapeType(2);
                currentTool = 2;
                setToolSelected(currentTool);
                break;
            case R.id.paint_tool3:
                mDrawingBoardView.setShapeType(3);
                currentTool = 3;

                setToolSelected(currentTool);

                break;
            case R.id.paint_tool4:
                mDrawingBoardView.setShapeType(4);
                currentTool = 4;

                setToolSelected(currentTool);
                break;
            case R.id.paint_tool5:
                mDrawingBoardView.setShapeType(5);
                currentTool = 5;

                setToolSelected(currentTool);
                break;
            case R.id.paint_tool6:
                mDrawingBoardView.setShapeType(6);
                currentTool = 6;

                setToolSelected(currentTool);
                break;
            case R.id.paint_tool7:
                mDrawingBoardView.setShapeType(7);
                currentTool = 7;

                setToolSelected(currentTool);
                break;

            case R.id.paint_tool8://撤销

                // Undo runs only when the board reports a step to undo.
                if (mDrawingBoardView.canUndoStep()) {
                    mDrawingBoardView.undoStep();
                }


                break;
            case R.id.paint_tool9://录音

                // When the permission request returns false the recording is skipped with a toast.
                if (!PermissionUtils.requestPermission(TeacherCorrectWrittenHomeworkActivity.this, 4)) {
                    ToastUtils.show(R.string.check_permission_record);
                    return;
                }
                mRichMediaToolsUtils.recordAudio(600000);

                break;

            // The extra tool and the text button open the same comment screen.
            case R.id.paint_tool10:
            case R.id.text_button:
                recordText();
                break;
            default:
                break;
        }
    }

    private void savePictureToLocal() {
        // Nothing happens without a URL; the presenter is created lazily, reused on later saves
        // and released in onDestroy.
        if (attachBean != null && !TextUtils.isEmpty(attachBean.getUrl())) {
            if (downLoadPresenter == null) {
                downLoadPresenter = new BrowseImageDownLoadPresenter(this);
            }
            downLoadPresenter.saveCurrentPicture(attachBean.getUrl());
        }

    }


    /**
     * Drops the existing player when it holds a different path or reports state 0, and builds and
     * initialises a new one. An existing player in state 1 ignores the tap, state 2 stops and
     * drops it, and any other state calls play. For example, the first tap creates and prepares a
     * player, and onPrepared then switches the icon to pause.
     */
    public void playVoiceRecord(String voiceUrl) {
        if (playAudioManager != null) {
            if (!playAudioManager.getRecordPath().equals(voiceUrl)) {
                playAudioManager.stop();
                playAudioManager = null;
            }
        }
        if (playAudioManager != null) {
            if (playAudioManager.getState() == 0) {
                playAudioManager.stop();
                playAudioManager = null;
            }
        }


        if (playAudioManager == null) {
            playAudioManager = new PlayAudioManager(this);
            playAudioManager.setAudioPlayListener(this);
            playAudioManager.setAudioPath(voiceUrl);
            playAudioManager.initPlay();
        } else {
            if (playAudioManager.getState() == 1) {
                return;
            } else if (playAudioManager.getState() == 2) {
                playAudioManager.stop();
                playAudioManager = null;
            } else {
                playAudioManager.play();
            }
        }
    }

    /**
     * Nulling the player makes the next playVoiceRecord build a fresh one; onPause also calls this
     * so playback ends when the screen leaves the foreground.
     */
    protected void stopPlayRecord() {
        if (playAudioManager != null) {
            playAudioManager.stop();
            playAudioManager = null;
        }
    }

    /**
     * Resets all seven icons and then highlights index tool - 1, so tool must be 1 to 7; for
     * example, tool 3 sets tools[2] to paint_tool_selected3.
     */
    public void setToolSelected(int tool) {
        for (int i = 0; i < tools.length; i++) {
            tools[i].setImageResource(toolUnselect[i]);
        }
        tools[tool - 1].setImageResource(toolSelected[tool - 1]);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (!imageOperate) {
            return false;
        }
        if (currentTool == 8 || currentTool == 9 || currentTool == 10) {
            return false;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) motionEvent.getRawX();
                // Raw Y becomes container Y by subtracting a fixed scaled offset and the status
                // bar height; raw X is used as is.
                downY = (int) motionEvent.getRawY() - AutoUtils.transformValue(170) - ScreenUtils.getStatusBarHeight(this);
                editTextIndex = getEditTextIndex(downX, downY);
                // A new box is created only when the press misses every existing box and the
                // keyboard is hidden, so tapping empty space while typing does not add one.
                if (editTextIndex == -1 && !isSoftShowing()) {
                    createNewEditText(downX, downY);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves are ignored unless the press started on a text box.
                if (editTextIndex == -1) {
                    return false;
                }
                moveX = (int) motionEvent.getRawX();
                moveY = (int) motionEvent.getRawY() - AutoUtils.transformValue(170) - ScreenUtils.getStatusBarHeight(this);
                // Dragging starts after 50 px on either axis; for example, a press at (100, 300)
                // moved to (130, 360) gives dy = 60, so the box follows the finger.
                if (Math.abs(moveX - downX) > 50 || Math.abs(moveY - downY) > 50) {
                    isDrag = true;
                    onDragItem(moveX, moveY);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Releasing after a drag hides the keyboard, while a tap on a box opens it for
                // that box; isDrag is cleared only in the drag branch.
                if (isDrag && editTextIndex != -1) {
                    isDrag = false;
                    EditText editText = editList.get(editTextIndex);

                    CommonUtils.hideSystemSofeKeyboard(this,editText);
                } else {
                    if (!isDrag && editTextIndex != -1) {
                        EditText editText = editList.get(editTextIndex);

                        CommonUtils.showSoftKeyboard(this,editText);
                    }
                }

                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Hit rectangles are in the parent's coordinates, the same space as the converted touch point;
     * when boxes overlap, the earliest created wins.
     */
    private int getEditTextIndex(int downX, int downY) {
        for (int i = 0; i < editList.size(); i++) {
            Rect outRect = new Rect();
            editList.get(i).getHitRect(outRect);
            if (outRect.contains(downX, downY)) return i;
        }
        return -1;
    }

    /**
     * Centres the box on the finger by setting its margins to the point minus half its size; for
     * example, a 200×60 box moved to (400, 500) gets margins 300 and 470.
     */
    private void onDragItem(int moveX, int moveY) {
        EditText text = editList.get(editTextIndex);
        int width = Math.round(text.getWidth());
        int height = Math.round(text.getHeight());
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) text.getLayoutParams();
        layoutParams.leftMargin = (int) (moveX - width / 2f);
        layoutParams.topMargin = (int) (moveY - height / 2f);
        text.setLayoutParams(layoutParams);
        text.clearFocus();
    }

    /**
     * The new box is centred horizontally on the press, using its scaled minimum width, with its
     * top edge at the press Y; with a minimum width of 200 and downX 500 the left margin is 400.
     */
    private void createNewEditText(int downX, int downY) {
        EditText mEditText = new EditText(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = downX - AutoUtils.transformValue(200) / 2;
        layoutParams.topMargin = downY;
        mEditText.setLayoutParams(layoutParams);
        mEditText.setBackgroundResource(R.drawable.homework_written_fill_blank_edittext_bg);
        mEditText.setTextColor(Color.parseColor("#ff0000"));
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.middle_text_size));
        mEditText.setPadding(10, 0, 10, 0);
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditText.setMinWidth(AutoUtils.transformValue(200));
        mEditText.setGravity(Gravity.CENTER);
        mEditText.setSingleLine();
        mEditText.setOnTouchListener(this);
        container.addView(mEditText);
        editList.add(mEditText);
        // Called after the box is added to both the container and the list, so the board's record
        // lines up with deleteLastEdit removing the newest box.
        mDrawingBoardView.pushCurrentPenAction();
    }

    /**
     * For example, a decor height of 2340, a visible bottom of 1500 and no navigation bar give a
     * gap of 840, so this returns true.
     */
    private boolean isSoftShowing() {
        //获取当屏幕内容的高度
        int screenHeight = getWindow().getDecorView().getHeight();
        //获取View可见区域的bottom
        Rect rect = new Rect();
        //DecorView即为activity的顶级view
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as showing when the gap below the visible frame is larger than the
        // on-screen navigation bar.
        return screenHeight - rect.bottom - getSoftButtonsBarHeight() > 0;
    }

    /**
     * Real display height minus usable height; 0 when they match, which means no on-screen buttons
     * are counted.
     */
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        display.getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        return realHeight > usableHeight ? realHeight - usableHeight : 0;
    }

    /**
     * Drawing-board callback that removes the newest text box from both the container and the
     * list; it expects editList to be non-empty.
     */
    @Override
    public void deleteLastEdit() {
        EditText lastEditText = editList.get(editList.size() - 1);
        container.removeView(lastEditText);
        editList.remove(lastEditText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only text results are handled here; empty text hides the text button but is still stored
        // on the attachment. Every result is then passed to mRichMediaToolsUtils for its own
        // requests.
        if (resultCode == RESULT_OK && requestCode == Record_Text_Request) {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.containsKey("TeacherCorrectText")) {
                String text = bundle.getString("TeacherCorrectText");
                if (!TextUtils.isEmpty(text)) {
                    textButton.setVisibility(View.VISIBLE);
                } else {
                    textButton.setVisibility(View.GONE);
                }
                attachBean.setCorrectText(text);
            }
        }
        mRichMediaToolsUtils.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Retry count shared by every upload from this screen; it is only ever incremented.
     */
    private int upLoadTimes = 0;

    @Override
    public void onUpLoadStart(String srcFile) {

    }

    @Override
    public void onUpLoadLoading(String srcFile, long fileSize, long currentSize) {

    }

    @Override
    public void onUpLoadFailure(String srcFile, String errorInfo) {
        dismissProgressDialog();
        if (upLoadTimes < 10) {
            upLoadTimes++;
            uploadFile(srcFile);
        } else {
            CommonUtils.showShortToast(this, errorInfo);
            showReUploadPermissionDialog(this, srcFile);
        }
    }

    @Override
    public void onUpLoadSuccess(String srcFile, String result) {
        dismissProgressDialog();
        if (result.endsWith(".mp3")) {
            attachBean.setCorrectAudioUrl(result);
            audioButton.setVisibility(View.VISIBLE);
        } else if (result.endsWith(".jpg")) {
            CommonUtils.showShortToast(this, "保存成功");
            attachBean.setUrl(result);
            Bundle arguments = new Bundle();
            arguments.putParcelable("AttachBean", attachBean);
            arguments.putInt("position", attachPos);
            Intent intent = new Intent();
            intent.putExtras(arguments);
            setResult(RESULT_OK, intent);
            finish();
        }

    }
    /**
     * Confirm retries the same file. Cancel brings back the audio and text buttons that saving
     * hid, when the attachment has content for them.
     */
    public void showReUploadPermissionDialog(Context context, final String filePath) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("上传失败，是否要重新上传");
        mMaterialDialog.setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadFile(filePath);
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(attachBean.getCorrectAudioUrl())) {
                    audioButton.setVisibility(View.VISIBLE);
                }
                if (!TextUtils.isEmpty(attachBean.getCorrectText())) {
                    textButton.setVisibility(View.VISIBLE);
                }
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }

    /**
     * Every call shows a progress dialog, which the success and failure callbacks dismiss.
     */
    private void uploadFile(String filePath) {
        upLoadFileManager.upLoadFile(this, filePath, "");
        showProgressDialog(this, "正在上传，请稍后...");
    }

    /**
     * Sends any existing comment text and the edit-mode flag; the edited text comes back through
     * onActivityResult under the same key.
     */
    private void recordText() {
        Bundle bundle = new Bundle();
        String correctText = attachBean.getCorrectText();
        if (!TextUtils.isEmpty(correctText)) {
            bundle.putString("TeacherCorrectText", correctText);
        }
        bundle.putBoolean("ImageOperate", imageOperate);
        openActivityForResult(RecordTextActivity.class, bundle, Record_Text_Request);


    }

    /**
     * Renders the container, including the drawing board and the text boxes inside it, writes it
     * to a file and uploads it; the .jpg success path then ends the screen.
     */
    private void savePictureToFile() {
        View view = findViewById(R.id.container);
        Bitmap bitmap = getBitmapFromView2(view);
        String bitmapFilePath = CommonUtils.getBitmapFilePath();
        BitMapUtil.savePic(bitmap, bitmapFilePath);
        uploadFile(bitmapFilePath);
    }

    /**
     * Draws the view at its current laid-out size into an ARGB_4444 bitmap; a null view returns
     * null.
     */
    public static Bitmap getBitmapFromView2(View view) {
        if (view == null) {
            return null;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        if (width >= 0 && height >= 0) {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * Crops the decor view's drawing cache to the display width, removing a scaled 170 from the
     * top and a further scaled 110 from the bottom.
     */
    public Bitmap captureScreen(Activity activity) {
        View cv = activity.getWindow().getDecorView();
        cv.buildDrawingCache();
        Rect frame = new Rect();
        cv.getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = AutoUtils.transformValue(170);
        int h = AutoUtils.transformValue(110);
        WindowManager w = activity.getWindowManager();
        Display d = w.getDefaultDisplay();
        int width = d.getWidth();
        int height = d.getHeight();
        cv.setDrawingCacheEnabled(true);
        Bitmap bmp = cv.getDrawingCache();
        Bitmap bp = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height - h - statusBarHeight);
        cv.destroyDrawingCache();
        return bp;
    }

    @Override
    protected void onPause() {
        super.onPause();

        stopPlayRecord();
    }

    @Override
    public void onPrepared(String mediaFile, int duration, int currentPosition) {
        audioButton.setImageResource(R.drawable.written_with_audio_pause);
    }

    @Override
    public void onCompletion(String mediaFile) {
        audioButton.setImageResource(R.drawable.written_with_audio_play);
    }

    @Override
    public void onError(String mediaFile, String error) {
        audioButton.setImageResource(R.drawable.written_with_audio_play);
    }

    @Override
    public void onMediaPause(String mediaFile) {
        audioButton.setImageResource(R.drawable.written_with_audio_play);
    }

    @Override
    public void onMediaPlay(String mediaFile) {
        audioButton.setImageResource(R.drawable.written_with_audio_pause);
    }

    @Override
    public void onSeekComplete(String mediaFile) {

    }

    @Override
    public void onStartPrepared(String mediaFile) {

    }
}
