/*
 * Shows one topic's answer for editing: free text of up to 200 characters plus at most three
 * attachments, filled from and written back to the oral model held by the TopicBean. newInstance
 * packs the topic, task info and doState into arguments, which onCreate unpacks. onCreateView then
 * binds views, registers for upload callbacks and runs initViews, which wires every listener and
 * ends in setTopicData. setTopicData picks the student or teacher side of the model from doState
 * and user type. Attachments from the camera, gallery, recorder or the application clipboard enter
 * through addAttach, which starts uploads; the UpLoadFileListener callbacks find entries by local
 * path and update their state and URL in the shared attachList.
 */
package com.cyrevel.wisdom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornevik.utils.PermissionUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.AddAttachView;
import com.cyrevel.ui.PopuMenuWindow;
import com.cyrevel.ui.TeacherRemarkPopuWindow;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.RichMediaToolsUtils;
import com.cyrevel.wisdom.adapter.AttachmentRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.bean.TeacherRemarkBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileListener;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileManager;
import com.cyrevel.wisdom.entry.GetTeacherRemarkListEntry;
import com.cyrevel.wisdom.im.OralAttachRecyclerListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class OralObjectHomeworkDoFragment extends BaseFragment implements View.OnClickListener, UpLoadFileListener, GetTeacherRemarkListEntry.TeacherRemarkListListener, View.OnTouchListener {
    /**
     * Values of doState that setTopicData branches on. The default of -1 matches none, so
     * setTopicData then loads no text and keeps the current attachList.
     */
    public static final int No_Content = 0;
    public static final int Student_Correct = 1;
    public static final int Teacher_Correct = 2;
    @BindView(R.id.attach_recycler_view)
    RecyclerView attachRecyclerView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add_attach_text)
    TextView addAttachText;
    @BindView(R.id.add_attach_view)
    AddAttachView addAttachView;
    @BindView(R.id.enter_content_edit_text)
    EditText enterContentEditText;
    @BindView(R.id.remark)
    TextView remark;
    private AttachmentRecyclerAdapter attachAdapter;
    private LinearLayoutManager attachmentLayoutManager;
    private RichMediaToolsUtils mRichMediaToolsUtils;
    private UpLoadFileManager upLoadFileManager;
    private TopicBean topicBean;
    private HomeworkTaskInfoBean taskInfoBean;
    /**
     * setTopicData replaces this with the list the model getter returns, so later adds and removes
     * act on that list object.
     */
    private List<AttachBean> attachList = new ArrayList<>();
    /**
     * Stays -1 when the arguments carry no DoState key.
     */
    private int doState = -1;
    /**
     * Filled only by initTearcherRemarks; the remark button opens the popup once either list is
     * non-empty.
     */
    private List<TeacherRemarkBean> goodRemarkList = new ArrayList();
    private List<TeacherRemarkBean> badRemarkList = new ArrayList<>();
    private TeacherRemarkPopuWindow popuWindow;
    private OralAttachRecyclerListener listener;
    /**
     * Raised on each upload start and only written to the log.
     */
    private int uploadingNum = 0;
    /**
     * Created on the first getTeacherRemarkList call and reused for later fetches.
     */
    private GetTeacherRemarkListEntry getTeacherRemarkListEntry;


    /**
     * The bundle keys used here must match the ones onCreate reads back.
     */
    public static OralObjectHomeworkDoFragment newInstance(TopicBean topicBean, HomeworkTaskInfoBean taskInfoBean, int doState) {
        OralObjectHomeworkDoFragment fragment = new OralObjectHomeworkDoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("TopicBean", topicBean);
        bundle.putParcelable("HomeworkTaskInfoBean", taskInfoBean);
        bundle.putInt("DoState", doState);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(OralAttachRecyclerListener listener) {
        this.listener = listener;
    }

    /**
     * Reloads views at once, so it must run only after onCreateView has bound the views and
     * initViews has built the adapter; before that title and attachAdapter are still null.
     */
    public void setTopicBean(TopicBean topicBean) {
        this.topicBean = topicBean;
        setTopicData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is checked on its own, so a missing key leaves that field at its default (null,
        // or -1 for doState).
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("TopicBean")) {
            topicBean = bundle.getParcelable("TopicBean");
        }

        if (bundle != null && bundle.containsKey("HomeworkTaskInfoBean")) {
            taskInfoBean = bundle.getParcelable("HomeworkTaskInfoBean");
        }

        if (bundle != null && bundle.containsKey("DoState")) {
            doState = bundle.getInt("DoState");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oral_homework_do_layout, null, false);
        ButterKnife.bind(this, view);
        // Hands this fragment to the base-class registration so upload callbacks reach it before
        // any attachment is added.
        registUpLoadBaseReceiver(this);
        initViews();
        return view;
    }

    private void initViews() {
        enterContentEditText.setOnTouchListener(this);
        enterContentEditText.setHint("限200字");
        // A chosen remark is appended on a new line after the trimmed text, then the cursor moves
        // to the end. Example: "Good " plus remark "Neat" gives "Good\nNeat".
        popuWindow = new TeacherRemarkPopuWindow(getActivity(), new TeacherRemarkPopuWindow.TeacherRemarkListener() {
            @Override
            public void onRemarkClick(TeacherRemarkBean remarkBean) {
                String content = enterContentEditText.getText().toString().trim() + "\n" + remarkBean.getComments();
                enterContentEditText.setText(content);
                enterContentEditText.setSelection(content.length());
            }
        });

        upLoadFileManager = WisDomApplication.getInstance().getUpLoadFileManager();
        attachAdapter = new AttachmentRecyclerAdapter(getActivity());
        attachAdapter.setListener(new AttachmentRecyclerAdapter.AttachClickListener() {
            @Override
            public void onAttachClick(View view, AttachBean attachBean) {
                // Tapping an entry that still needs uploading retries its upload by local path.
                // Otherwise images open the browser and audio goes to the listener; other types
                // such as video do nothing here.
                if (attachBean.needtoUpload()) {
                    upLoadFileManager.upLoadFile(getActivity(), attachBean.getFileSdCardPath(), "");
                } else {
                    if (attachBean.getFileType().equals("image")) {
                        Intent browseIntent = new Intent(getActivity(), BrowseImageFileActivity.class);
                        Bundle bundle = new Bundle();
                        List<AttachBean> pathList = new ArrayList<>();
                        // The browser receives only the image entries, so the position is an index
                        // into that subset. Example: [audio, imageA, imageB] tapping imageB gives
                        // [imageA, imageB] and position 1.
                        pathList = CommonUtils.getAttachBeanTypeList(attachList, "image");
                        int position = CommonUtils.getAttachBeanIndex(pathList, attachBean);
                        bundle.putInt("initImageBrowsePosition", position);//显示图片位置0-n
                        bundle.putSerializable("filePathList", (Serializable) pathList);
                        browseIntent.putExtras(bundle);
                        // The new activity scales up from the centre of the tapped view, starting
                        // at zero size.
                        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat
                                .makeScaleUpAnimation(view,
                                        view.getWidth() / 2,
                                        view.getHeight() / 2,
                                        0, 0);
                        ActivityCompat.startActivity(getActivity(), browseIntent, optionsCompat.toBundle());
                    } else if (attachBean.getFileType().equals("audio")) {
                        if (listener != null) {
                            listener.onAttachClick(attachBean, attachList);
                        }
                    }
                }
            }

            @Override
            public void onAttachLongClick(View view, AttachBean attachBean) {
                // Long press opens the remove/copy menu for this entry.
                popuMenuWindow(view, attachBean, true);
            }
        });
        attachmentLayoutManager = new LinearLayoutManager(getActivity());
        // Attachments are laid out in one horizontal row.
        attachmentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachRecyclerView.setLayoutManager(attachmentLayoutManager); // 布局管理器
        attachRecyclerView.setItemAnimator(new DefaultItemAnimator()); // 设置Item增加、移除动画
        attachRecyclerView.setAdapter(attachAdapter);

        mRichMediaToolsUtils = new RichMediaToolsUtils(getActivity());
        mRichMediaToolsUtils.setOnGetPhotoListener(new RichMediaToolsUtils.OnGetPhotoListener() {
            @Override
            public void onPhoto(ArrayList<String> list) {
                // Each picked path goes through addAttach on its own, so the three-file cap is
                // checked per item.
                addAttach(list, "image");
            }
        });

        mRichMediaToolsUtils.setOnRecordAudioListener(new RichMediaToolsUtils.OnRecordAudioListener() {
            @Override
            public void onRecordAudio(String filePath) {
                addAttach(filePath, "audio");
            }
        });

        mRichMediaToolsUtils.setOnRecordVideoListener(new RichMediaToolsUtils.OnRecordVideoListener() {
            @Override
            public void onRecordVideo(String filePath) {
                addAttach(filePath, "video");
            }
        });

        addAttachView.setListener(new AddAttachView.AttachFunctionListener() {
            @Override
            public void onFunctionClick(int position) {
                // Remaining slots out of three; only the photo picker gets this limit. Example:
                // one attachment present gives 2.
                int canAddCount = 3 - attachList.size();
                switch (position) {
                    case 1:
                        if (attachList.size() < 3) {
                            mRichMediaToolsUtils.getPhoto(canAddCount, false);
                        } else {
                            CommonUtils.showShortToast(getActivity(), "只能添加3个文件");
                        }
                        break;
                    case 0:
                        if (attachList.size() < 3) {
                            // The listener is told to close its audio view before a new recording
                            // begins. Recording starts only when the permission request returns
                            // true; otherwise a toast asks the user to check the permission.
                            if (listener != null) {
                                listener.onCloseAudioView();
                            }
                            if (!PermissionUtils.requestPermission(getActivity(), 4)) {
                                ToastUtils.show(R.string.check_permission_record);
                            } else {
                                mRichMediaToolsUtils.recordAudio(600000);
                            }
                        } else {
                            CommonUtils.showShortToast(getActivity(), "只能添加3个文件");
                        }
                        break;
                    case 2:
                        if (attachList.size() < 3) {
                            CommonUtils.getBitmapFilePath();
                            mRichMediaToolsUtils.takephoto(false);
                        } else {
                            CommonUtils.showShortToast(getActivity(), "只能添加3个文件");
                        }
                        break;
                    case 3:
                        // Pastes the entry stored by the long-press copy item. Students are
                        // refused, and an entry whose URL matches one already listed is rejected.
                        // The three-file cap is enforced inside addAttach.
                        if (getUserModule().getUserType().equals("student")) {
                            CommonUtils.showShortToast(getActivity(), "作业中，学生不能使用复制功能");
                        } else {
                            AttachBean attachBean = WisDomApplication.getInstance().getClickBoard();
                            if (attachBean != null) {
                                boolean isExit = isAttachExist(attachBean);
                                if (!isExit) {
                                    addAttach(attachBean);
                                } else {
                                    CommonUtils.showShortToast(getActivity(), "该附件已存在");
                                }
                            } else {
                                CommonUtils.showShortToast(getActivity(), "请先长按页面中的附件,拷贝后再粘贴!");
                            }
                        }
                        break;
                }
            }
        });

        enterContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the model copy is cut to 200 characters; the field keeps what was typed.
                // Example: 230 trimmed characters store the first 200. Teachers write the teacher
                // content, everyone else the student content. setText calls in setTopicData and
                // the remark popup also pass through here and write the loaded text back.
                String content = enterContentEditText.getText().toString().trim();
                if (content.length() > 200) {
                    content = content.substring(0, 200);
                }
                if (getUserModule().getUserType().equals("teacher")) {
                    topicBean.getStudentOralModel().settContent(content);
                } else {
                    topicBean.getStudentOralModel().setContent(content);
                }
            }
        });


        // Only teachers get the remark button, and their remark list is fetched once during setup.
        if (getUserModule().getUserType().equals("teacher")) {
            remark.setVisibility(View.VISIBLE);
            remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup opens when either remark list is filled; otherwise the list
                    // is fetched again.
                    if (goodRemarkList.size() != 0 || badRemarkList.size() != 0) {
                        popuWindow.showRemarkList(view, goodRemarkList, badRemarkList);
                    } else {
                        CommonUtils.showShortToast(getActivity(), "正在加载数据，请稍后再试...");
                        getTeacherRemarkList();
                    }
                }
            });
            getTeacherRemarkList();
        }

        setTopicData();
    }

    /**
     * In No_Content the model is created if absent and the student side is shown. Student_Correct
     * runs initStudentAnswer before reading the student side. Teacher_Correct reads the teacher
     * side.
     */
    public void setTopicData() {
        String content = "";
        if (doState == No_Content) {
            if (getUserModule().getUserType().equals("teacher")) {
                title.setText(getString(R.string.student_homework_teacher_correct));
            } else {
                title.setText(getString(R.string.student_homework_my_homework));
                // Students see file names under attachments; the teacher view in No_Content does
                // not set this.
                attachAdapter.setShowFileName(true);
            }
            if (topicBean.getStudentOralModel() == null) {
                topicBean.initOralObjectAnswer();
            }
            content = topicBean.getStudentOralModel().getContent();
            attachList = topicBean.getStudentOralModel().getAttachList();
        } else if (doState == Student_Correct) {
            attachAdapter.setShowFileName(true);
            title.setText(getString(R.string.student_homework_my_homework));
            topicBean.getStudentOralModel().initStudentAnswer();
            content = topicBean.getStudentOralModel().getContent();
            attachList = topicBean.getStudentOralModel().getAttachList();
        } else if (doState == Teacher_Correct) {
            title.setText(getString(R.string.student_homework_teacher_correct));
            remark.setVisibility(View.VISIBLE);
            // initTeacherCorrect runs only while the correct field is non-empty. Clearing it
            // afterwards makes a later call on the same model skip this step.
            if (!TextUtils.isEmpty(topicBean.getStudentOralModel().getCorrect())) {
                topicBean.getStudentOralModel().initTeacherCorrect();
                topicBean.getStudentOralModel().setCorrect("");
            }
            attachList = topicBean.getStudentOralModel().gettAttachList();
            content = topicBean.getStudentOralModel().gettContent();
        }

        // A null or empty list gives the adapter a fresh empty list and shows the add-attachment
        // hint instead.
        if (attachList == null || attachList.size() == 0) {
            attachAdapter.setUrlList(new ArrayList<AttachBean>());
            addAttachText.setVisibility(View.VISIBLE);
        } else {
            attachRecyclerView.setVisibility(View.VISIBLE);
            attachAdapter.setUrlList(attachList);
            addAttachText.setVisibility(View.GONE);
        }


        // Moving the cursor to the end keeps typing appended after the loaded text.
        if (!TextUtils.isEmpty(content)) {
            enterContentEditText.setText(content);
            enterContentEditText.setSelection(content.length());
        } else {
            enterContentEditText.setText("");
        }
    }

    /**
     * Matches by URL and stops at the first hit. Only the paste action uses it.
     */
    private boolean isAttachExist(AttachBean attachBean) {
        boolean isExit = false;
        for (AttachBean tempBean : attachList) {
            if (tempBean.getUrl().equals(attachBean.getUrl())) {
                isExit = true;
                break;
            }
        }
        return isExit;
    }

    /**
     * Wraps a path and type into a new AttachBean and defers to the bean overload.
     */
    public void addAttach(String path, String attachType) {
        AttachBean attachBean = new AttachBean(path, attachType);
        addAttach(attachBean);
    }

    public void addAttach(ArrayList<String> list, String attachType) {
        for (String path : list) {
            addAttach(path, attachType);
        }
    }

    /**
     * The cap is tested before adding. With exactly three entries a toast is shown and nothing
     * changes.
     */
    public void addAttach(AttachBean attachBean) {
        if (attachList.size() == 3) {
            CommonUtils.showShortToast(getActivity(), "不能添加更多的文件了");
            return;
        }
        //已上传过的。直接赋值地址
        for (AttachBean tempBean : attachList) {
            if (tempBean.getFileSdCardPath().equals(attachBean.getFileSdCardPath())) {
                attachBean.setUrl(tempBean.getUrl());
                break;
            }
        }

        // Added even when the local path matches an existing entry; that case only reuses the URL
        // above.
        attachList.add(attachBean);

        // 12: upload finished, 11: uploading
        if (!attachBean.isWebUrl() && attachBean.getFileState() != 12 && attachBean.getFileState() != 11) {
            // Uploads start only for local files not already uploading or uploaded, so pasted web
            // entries are never sent again.
            upLoadFileManager.upLoadFile(getActivity(),
                    attachBean.getFileSdCardPath(),
                    "");
        }
        attachAdapter.setUrlList(attachList);
        addAttachText.setVisibility(View.GONE);
    }


    /**
     * Delegates to the base-class click animation.
     */
    public void onClick(View view) {
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View v) {

    }

    /**
     * Returns the trimmed field text without the 200-character cut applied to the model copy.
     */
    public String getContent() {
        return enterContentEditText.getText().toString().trim();
    }

    /**
     * Returns the live list, so callers see later upload and removal changes.
     */
    public List<AttachBean> getAttachList() {
        return attachList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onUpLoadFailure(String filePath, String startCode) {
        Log.v("test", "onUpLoadFailure,uploadingNum:" + uploadingNum);
        // The failure code is shown to the user as the toast text.
        CommonUtils.showShortToast(getActivity(), startCode);

        int currentAdapterPosition = -1;
        // Only the first entry with this local path is marked 13 and redrawn.
        for (AttachBean attachBean : attachList) {
            if (attachBean.getFileSdCardPath().equals(filePath)) {
                attachBean.setFileState(13);
                currentAdapterPosition = attachList.indexOf(attachBean);
                break;
            }
        }
        if (currentAdapterPosition != -1) {
            attachAdapter.notifyItemChanged(currentAdapterPosition);
        }
    }

    @Override
    public void onUpLoadLoading(String filePath, long total, long current) {
        // Each progress callback only marks the first matching entry as uploading (11) and redraws
        // that row; total and current are not displayed here.
        int currentAdapterPosition = -1;
        for (AttachBean attachBean : attachList) {
            if (attachBean.getFileSdCardPath().equals(filePath)) {
                attachBean.setFileState(11);
                currentAdapterPosition = attachList.indexOf(attachBean);
                break;
            }
        }
        if (currentAdapterPosition != -1) {
            attachAdapter.notifyItemChanged(currentAdapterPosition);
        }
    }

    @Override
    public void onUpLoadStart(String filePath) {
        // The counter rises before the match, even if no entry has this path.
        uploadingNum++;
        int currentAdapterPosition = -1;
        for (AttachBean attachBean : attachList) {
            if (attachBean.getFileSdCardPath().equals(filePath)) {
                attachBean.setFileState(10);
                currentAdapterPosition = attachList.indexOf(attachBean);
                break;
            }
        }
        Log.v("test", "onUpLoadStart,uploadingNum:" + uploadingNum);
        if (currentAdapterPosition != -1) {
            attachAdapter.notifyItemChanged(currentAdapterPosition);
        }
    }

    @Override
    public void onUpLoadSuccess(String filePath, String url) {
        Log.v("test", "onUpLoadSuccess,uploadingNum:" + uploadingNum);
        int currentAdapterPosition = -1;
        for (AttachBean attachBean : attachList) {
            // Every entry with this local path gets the URL. The list is written back to
            // the teacher or student side of the model only when a match was found.
            if (attachBean.getFileSdCardPath().equals(filePath)) {
                attachBean.setUrl(url);
                attachBean.setFileState(12);
                currentAdapterPosition = attachList.indexOf(attachBean);
            }
        }
        if (currentAdapterPosition != -1) {
            attachAdapter.notifyDataSetChanged();
            if (getUserModule().getUserType().equals("teacher")) {
                topicBean.getStudentOralModel().settAttachList(attachList);
            } else {
                topicBean.getStudentOralModel().setAttachList(attachList);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so RichMediaToolsUtils can handle picker and camera returns.
        mRichMediaToolsUtils.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Menu labels come from a string array. Position 0 removes the entry, and position 1 stores it
     * in the application clipboard for the paste action. The popup is dismissed before either
     * runs.
     */
    public void popuMenuWindow(View view, final AttachBean mAttachBean, boolean needDelete) {
        String[] copyDeletes = getActivity().getResources()
                .getStringArray(R.array.Attach_copyDelete);
        PopuMenuWindow popuMenuWindow = new PopuMenuWindow(getActivity());
        popuMenuWindow.setListener(new PopuMenuWindow.OnPopuMenuListItemClickListener() {
            @Override
            public void onItemClick(PopupWindow popupWindow, int position) {
                popupWindow.dismiss();
                switch (position) {
                    case 0:
                        removeAttachment(mAttachBean);
                        break;
                    case 1:
                        WisDomApplication.getInstance().setClickBoard(mAttachBean);
                        break;
                }
            }
        }).show(view, copyDeletes);
    }

    protected void removeAttachment(AttachBean attach) {
        // 现在删除功能只针对附件
        if (listener != null) {
            listener.onRemoveAttach(attach);
        }
        attachList.remove(attach);
        // Writes the shortened list back to the side of the model that matches the user type, as
        // the upload success path does.
        if (getUserModule().getUserType().equals("teacher")) {
            topicBean.getStudentOralModel().settAttachList(attachList);
        } else {
            topicBean.getStudentOralModel().setAttachList(attachList);
        }
        if (attachAdapter != null) {
            attachAdapter.setUrlList(attachList);
            if (attachList.size() == 0) {
                // The hint reappears only when the last attachment is removed.
                addAttachText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends the school id as a string and the task's discipline code, so taskInfoBean must be set.
     * The result comes back through onRemarkListFinish.
     */
    public void getTeacherRemarkList() {
        if (getTeacherRemarkListEntry == null) {
            getTeacherRemarkListEntry = new GetTeacherRemarkListEntry(getActivity(), this);
        }
        String schoolCode = getUserModule().getSchoolId() + "";
        String disciplineCode = taskInfoBean.getDisciplineCode();
        getTeacherRemarkListEntry.getTeacherCommentsList(schoolCode, disciplineCode);
    }

    @Override
    public void onRemarkListFinish(String stateCode, String stateMsg, List<TeacherRemarkBean> list) {
        // Only state code "0" replaces the lists; any other code leaves the earlier lists
        // untouched.
        if (stateCode.equals("0")) {
            initTearcherRemarks(list);
        }
    }

    public void initTearcherRemarks(List<TeacherRemarkBean> remarks) {
        goodRemarkList.clear();
        badRemarkList.clear();
        for (TeacherRemarkBean remark : remarks) {
            // Both lists are cleared before the remarks are added. Types other than good and
            // nogood are dropped.
            if (remark.getCommentType().equals("good")) {
                goodRemarkList.add(remark);
            } else if (remark.getCommentType().equals("nogood")) {
                badRemarkList.add(remark);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While the field's text can scroll, the parent is told not to intercept the gesture so a
        // drag moves the text. The lock is released on ACTION_UP, and returning false lets the
        // EditText still handle the touch itself.
        if (view.getId() == com.cyrevel.wisdom.cloud.R.id.enter_content_edit_text) {
            //解决EditText和ScrollView嵌套滑动问题
            if (canVerticalScroll(enterContentEditText)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        // Compares the full text height with the visible height inside the compound paddings.
        // Example: layout 500, view 320, paddings 10 and 10 give extent 300 and difference 200;
        // scrollY 0 is below 199, so the field scrolls.
        int scrollRange = editText.getLayout().getHeight();
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollDifference = scrollRange - scrollExtent;

        // Text that exactly fits cannot scroll. Text shorter than the view gives a negative
        // difference, and the test below then also returns false.
        if (scrollDifference == 0) {
            return false;
        }
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    /**
     * False while any entry has an empty URL or is still uploading (state 11). A failed entry
     * without a URL also counts as unfinished, and an empty list returns true.
     */
    public boolean isFileUploadFinish() {
        for (AttachBean attachBean : attachList) {
            if (TextUtils.isEmpty(attachBean.getUrl()) || attachBean.getFileState() == 11) {
                return false;
            }
        }
        return true;
    }
}
