/*
 * Lets a student or teacher compose an oral homework answer or correction: free text in an edit
 * box plus up to ten attachments (audio, images, video, pasted items) in a horizontal list. The
 * creation arguments carry the task and a mode, and initViews uses them to choose the title, the
 * starting text and the starting attachments, taken either from the task record or from a cached
 * draft. Attachments enter through addAttach, which starts uploads through the shared upload
 * manager. The upload callbacks then find each attachment by local path, update its state and
 * redraw it. Teachers also get a remark popup filled from a server list, and a chosen remark is
 * appended to the text. The host reads the result through getContent and getAttachList and gets
 * audio, recording and removal events through the listener.
 */
package com.cyrevel.wisdom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileListener;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileManager;
import com.cyrevel.wisdom.entry.GetTeacherRemarkListEntry;
import com.cyrevel.wisdom.im.OralAttachRecyclerListener;
import com.cyrevel.wisdom.preferences.HomeworkOralCachePreferences;

import java.util.ArrayList;
import java.util.List;

public class OralHomeworkDoFragment extends BaseFragment implements View.OnClickListener, UpLoadFileListener, GetTeacherRemarkListEntry.TeacherRemarkListListener, View.OnTouchListener {
    @BindView(R.id.add_attach_view)
    AddAttachView addAttachView;
    @BindView(R.id.enter_content_edit_text)
    EditText enterContentEditText;
    @BindView(R.id.add_attach_text)
    TextView addAttachText;
    @BindView(R.id.attach_recycler_view)
    RecyclerView attachRecyclerView;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.title)
    TextView title;

    /**
     * Popup that lists teacher remarks; created in initViews and shown from the remark button once
     * either remark list has entries.
     */
    private TeacherRemarkPopuWindow popuWindow;
    private HomeworkTaskInfoBean taskInfoBean;
    private OralAttachRecyclerListener listener;
    private UpLoadFileManager upLoadFileManager;
    /**
     * Backs the attachment list. Student_Correct, Teacher_Correct and a cached draft replace it
     * with another list object, so callers should read it through getAttachList when they need it
     * and not keep an older reference.
     */
    private List<AttachBean> attachList = new ArrayList<>();
    private AttachmentRecyclerAdapter attachAdapter;
    private RichMediaToolsUtils mRichMediaToolsUtils;
    private LinearLayoutManager attachmentLayoutManager;
    /**
     * Stays -1 when no DoState argument was given; -1 matches none of the four mode constants, so
     * initViews then sets no title and loads no text or attachments.
     */
    private int doState = -1;
    private GetTeacherRemarkListEntry getTeacherRemarkListEntry;
    /**
     * Filled only by initTearcherRemarks; the remark button treats both lists being empty as "not
     * loaded yet".
     */
    private List<TeacherRemarkBean> goodRemarkList = new ArrayList<>();
    private List<TeacherRemarkBean> badRemarkList = new ArrayList<>();

    /**
     * Mode values passed as state to newInstance. No_Content_Written blocks text entry and audio
     * recording; the other three pick where the starting content comes from.
     */
    public static final int No_Content = 0;
    public static final int Student_Correct = 1;
    public static final int Teacher_Correct = 2;
    public static final int No_Content_Written = 3;

    /**
     * The keys written here are the ones onCreate reads back, so both places must change together.
     */
    public static OralHomeworkDoFragment newInstance(HomeworkTaskInfoBean homeworkTaskInfoBean, int state) {
        OralHomeworkDoFragment oralHomeworkDoFragment = new OralHomeworkDoFragment();
        Bundle args = new Bundle();
        args.putParcelable("HomeworkTaskInfoBean", homeworkTaskInfoBean);
        args.putInt("DoState", state);
        oralHomeworkDoFragment.setArguments(args);
        return oralHomeworkDoFragment;
    }

    public void setListener(OralAttachRecyclerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("HomeworkTaskInfoBean")) {
            taskInfoBean = bundle.getParcelable("HomeworkTaskInfoBean");
        }
        if (bundle != null && bundle.containsKey("DoState")) {
            doState = bundle.getInt("DoState");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null root means the layout's own root layout parameters are not applied against a
        // container.
        View view = inflater.inflate(R.layout.fragment_oral_homework_do_layout, null, false);
        ButterKnife.bind(this, view);
        // Hands this fragment, which implements the upload callbacks further down, to the base
        // class.
        registUpLoadBaseReceiver(this);
        initViews();

        return view;
    }

    /**
     * The view is bound only in onCreateView, so a call before that, or after the binding is gone,
     * is ignored.
     */
    public void setRecordState(boolean isRecording) {
        if (addAttachView != null) {
            addAttachView.setRecordingState(isRecording);
        }
    }

    private void initViews() {
        enterContentEditText.setOnTouchListener(this);
        //编辑点评
        popuWindow = new TeacherRemarkPopuWindow(getActivity(), new TeacherRemarkPopuWindow.TeacherRemarkListener() {
            @Override
            public void onRemarkClick(TeacherRemarkBean bean) {
                // Appends the remark on a new line after the trimmed text, e.g. "Good" plus remark
                // "Clear voice" gives "Good\nClear voice". An empty box gives text that starts
                // with a newline. The cursor is then moved to the end.
                String content = enterContentEditText.getText().toString().trim();
                content = content + "\n" + bean.getComments();
                enterContentEditText.setText(content);
                enterContentEditText.setSelection(content.length());
            }
        });
        upLoadFileManager = WisDomApplication.getInstance().getUpLoadFileManager();
        attachAdapter = new AttachmentRecyclerAdapter(getActivity());
        attachAdapter.setListener(new AttachmentRecyclerAdapter.AttachClickListener() {
            @Override
            public void onAttachClick(View view, AttachBean attachBean) {

                // An attachment whose upload is still needed is uploaded again from its local
                // path. Otherwise images open in the image browser and audio is passed to the
                // host. Other types, such as video, do nothing here.
                if (attachBean.needtoUpload()) {
                    upLoadFileManager.upLoadFile(getActivity(), attachBean.getFileSdCardPath(), "");
                } else {
                    if (attachBean.getFileType().equals("image")) {
                        Intent intent = new Intent(getActivity(), BrowseImageFileActivity.class);
                        Bundle bundle = new Bundle();
                        ArrayList<AttachBean> filePathList = new ArrayList<>();

                        // The browser gets only the image attachments, and the start position is
                        // the clicked item's index within that filtered list, not within
                        // attachList.
                        filePathList = CommonUtils.getAttachBeanTypeList(attachList, "image");

                        bundle.putInt("initImageBrowsePosition", CommonUtils.getAttachBeanIndex(filePathList, attachBean));
                        bundle.putSerializable("filePathList", filePathList);
                        intent.putExtras(bundle);
                        // The new screen scales up from the centre of the tapped item.
                        ActivityOptionsCompat options =
                                ActivityOptionsCompat.makeScaleUpAnimation(view,
                                        view.getWidth() / 2,
                                        view.getHeight() / 2,
                                        0, 0);
                        ActivityCompat.startActivity(getActivity(), intent, options.toBundle());
                    } else if (attachBean.getFileType().equals("audio")) {
                        if (listener != null) {
                            listener.onAttachClick(attachBean, attachList);
                        }
                    }
                }
            }


            /* 复制 删除
             */
            @Override
            public void onAttachLongClick(View view, AttachBean attachBean) {
                // The long-press menu offers delete and copy; see popuMenuWindow.
                popuMenuWindow(view, attachBean, true);
            }
        });

        // Disabling the box is backed by the watcher below, which also empties any text that still
        // arrives in this mode.
        if (doState == No_Content_Written) {
            enterContentEditText.setEnabled(false);
        }
        enterContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (doState == No_Content_Written) {
                    if (s.length() > 0) {
                        // Clearing the text fires onTextChanged again with length 0, so this
                        // branch does not repeat.
                        enterContentEditText.setText("");
                        CommonUtils.hideSystemSofeKeyboard(getActivity(), enterContentEditText);
                        CommonUtils.showShortToast(getActivity(), "书面作业不支持文本输入");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        attachmentLayoutManager = new LinearLayoutManager(getActivity());
        // Attachments scroll sideways in one row.
        attachmentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachRecyclerView.setLayoutManager(attachmentLayoutManager);
        attachRecyclerView.setItemAnimator(new DefaultItemAnimator());
        attachRecyclerView.setAdapter(attachAdapter);

        mRichMediaToolsUtils = new RichMediaToolsUtils(getActivity());
        // Every media source ends in addAttach, so the ten-item limit and the upload start apply
        // to all of them.
        mRichMediaToolsUtils.setOnGetPhotoListener(new RichMediaToolsUtils.OnGetPhotoListener() {
            @Override
            public void onPhoto(ArrayList<String> paths) {
                addAttach(paths, "image");
            }
        });
        mRichMediaToolsUtils.setOnRecordAudioListener(new RichMediaToolsUtils.OnRecordAudioListener() {
            @Override
            public void onRecordAudio(String path) {
                addAttach(path, "audio");
            }
        });
        mRichMediaToolsUtils.setOnRecordVideoListener(new RichMediaToolsUtils.OnRecordVideoListener() {
            @Override
            public void onRecordVideo(String path) {
                addAttach(path, "video");
            }
        });
        addAttachView.setListener(new AddAttachView.AttachFunctionListener() {
            @Override
            public void onFunctionClick(int position) {
                // Room left for the photo picker, e.g. 7 existing attachments give a maximum of 3
                // more.
                int maxCount = 10 - attachList.size();
                switch (position) {
                    case 0:
                        if (doState == No_Content_Written) {
                            CommonUtils.showShortToast(getActivity(), "书面作业不支持录音");
                            return;
                        }
                        if (attachList.size() < 10) {
                            if (listener != null) {
                                // Any open audio view is closed before a new recording starts, for
                                // both user types.
                                listener.onCloseAudioView();
                            }
                            // Students record through the host's listener. Other users record here
                            // after the permission check, and the recorded path comes back through
                            // onRecordAudio.
                            if (getUserModule().getUserType().equals("student")) {
                                if (listener != null) {
                                    listener.onStudentRecordAudio();
                                }
                            } else {
                                if (PermissionUtils.requestPermission(getActivity(), 4)) {
                                    mRichMediaToolsUtils.recordAudio(10 * 60 * 1000);
                                } else {
                                    ToastUtils.show(R.string.check_permission_record);
                                }
                            }


                        } else {
                            CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
                            return;
                        }
                        break;
                    case 1:
                        if (attachList.size() < 10) {
                            mRichMediaToolsUtils.getPhoto(maxCount, false);
                        } else {
                            CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
                            return;
                        }
                        break;
                    case 2:
                        if (attachList.size() < 10) {
                            CommonUtils.getBitmapFilePath();
                            mRichMediaToolsUtils.takephoto(false);
                        } else {
                            CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
                            return;
                        }
                        break;
                    case 3:
                        // Paste: reads the attachment stored in the application's clipboard by the
                        // copy item of the long-press menu.
                        if (getUserModule().getUserType().equals("student")) {
                            CommonUtils.showShortToast(getActivity(), "作业中，学生不能使用复制功能");
                            return;
                        }
                        AttachBean attachBean = WisDomApplication.getInstance().getClickBoard();
                        if (attachBean == null) {
                            CommonUtils.showShortToast(getActivity(), "请先长按页面中的附件,拷贝后再粘贴!");
                            return;
                        }
                        // Duplicates are detected by server URL, not by local path.
                        if (isAttachExist(attachBean)) {
                            CommonUtils.showShortToast(getActivity(), "该附件已存在");
                            return;
                        } else {
                            addAttach(attachBean);
                        }

                        break;
                }
            }
        });
        // Only teachers see the remark button, and the remark list is requested at once so it is
        // usually ready before the first click.
        if (getUserModule().getUserType().equals("teacher")) {
            remark.setVisibility(View.VISIBLE);
            remark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup opens when either remark category is loaded. Otherwise the list
                    // is requested again and the click does nothing.
                    if (goodRemarkList.size() == 0 && badRemarkList.size() == 0) {
                        CommonUtils.showShortToast(getActivity(), "正在加载数据，请稍后再试...");
                        getTeacherRemarkList();
                        return;
                    }
                    popuWindow.showRemarkList(view, goodRemarkList, badRemarkList);
                }
            });
            getTeacherRemarkList();
        }
        if (doState == No_Content) {
            if (getUserModule().getUserType().equals("teacher")) {
                title.setText(getString(R.string.student_homework_teacher_correct));
            } else {
                title.setText(getString(R.string.student_homework_my_homework));
                attachAdapter.setShowFileName(true);
            }
            // If a cached draft exists, it replaces whatever text and attachments were set above.
            setCacheOralHomework();
        } else if (No_Content_Written == doState) {
            title.setText(getString(R.string.student_homework_my_homework));
            addAttachText.setVisibility(View.VISIBLE);
        } else if (doState == Student_Correct) {
            attachAdapter.setShowFileName(true);
            title.setText(getString(R.string.student_homework_my_homework));
            // From here on, attachList is the bean's own list when it has one, so later adds and
            // removes change that list directly.
            attachList = taskInfoBean.getStudentRecordInfo().getAttachBeanList();
            if (attachList == null) {
                attachList = new ArrayList<>();
            }
            if (attachList == null || attachList.size() == 0) {
                addAttachText.setVisibility(View.VISIBLE);
            } else {
                attachRecyclerView.setVisibility(View.VISIBLE);
                attachAdapter.setUrlList(attachList);
                addAttachText.setVisibility(View.GONE);
            }
            String content = taskInfoBean.getStudentRecordInfo().getContent();
            if (!TextUtils.isEmpty(content)) {
                enterContentEditText.setText(content);
                enterContentEditText.setSelection(content.length());
            }
            // The cached draft, when present, overrides the record's content and attachments just
            // loaded.
            setCacheOralHomework();
        } else if (doState == Teacher_Correct) {
            title.setText(getString(R.string.student_homework_teacher_correct));
            remark.setVisibility(View.VISIBLE);
            // Loads the teacher's earlier correction of the student's record instead of the
            // student's own answer.
            attachList = taskInfoBean.getStudentRecordInfo().getTeacherCorrectInfo().getAttachBeanList();
            if (attachList == null || attachList.size() == 0) {
                addAttachText.setVisibility(View.VISIBLE);
            } else {
                attachRecyclerView.setVisibility(View.VISIBLE);
                attachAdapter.setUrlList(attachList);
                addAttachText.setVisibility(View.GONE);
            }
            String content = taskInfoBean.getStudentRecordInfo().getTeacherCorrectInfo().getContent();
            if (!TextUtils.isEmpty(content)) {
                enterContentEditText.setText(content);
                enterContentEditText.setSelection(content.length());
            }

        }
    }

    public void setCacheOralHomework() {
        // The cache is keyed by the user id and the task id. Nothing changes unless a record
        // exists for that pair.
        if (HomeworkOralCachePreferences.getOralCacheRecord(getActivity(), getUserModule().getUserId() + "", taskInfoBean.getId() + "")) {
            //所加载的改作业，曾经做过，并保存过，因此需要读取缓存
            String cacheContent = HomeworkOralCachePreferences.getOralContent(getActivity(), getUserModule().getUserId() + "", taskInfoBean.getId() + "");
            if (!TextUtils.isEmpty(cacheContent)) {
                enterContentEditText.setText(cacheContent);
                enterContentEditText.setSelection(cacheContent.length());
            } else {
                enterContentEditText.setText("");
            }
            //有缓存内容，需要加载添加文件
            attachList = HomeworkOralCachePreferences.getOralAttachList(getActivity(), getUserModule().getUserId() + "", taskInfoBean.getId() + "");
            if (attachList == null) {
                attachList = new ArrayList<>();
            }
            if (attachList == null || attachList.size() == 0) {
                // Resets the adapter so that no attachments from an earlier mode remain on screen.
                attachAdapter.setUrlList(new ArrayList<AttachBean>());
                addAttachText.setVisibility(View.VISIBLE);
            } else {
                attachRecyclerView.setVisibility(View.VISIBLE);
                attachAdapter.setUrlList(attachList);
                addAttachText.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Compares server URLs in a linear scan; used only by paste.
     */
    private boolean isAttachExist(AttachBean bean) {
        for (AttachBean attachBean : attachList) {
            if (attachBean.getUrl().equals(bean.getUrl())) {
                return true;
            }

        }
        return false;
    }

    /**
     * Same as the list version for a single path; each new bean still goes through the limit and
     * the upload start in addAttach(AttachBean).
     */
    public void addAttach(String path, String type) {
        //不检查是否存在重复
        AttachBean attachBean = new AttachBean(path, type);
        addAttach(attachBean);
    }

    /**
     * Paths are added one by one, so once ten attachments exist each remaining path only shows the
     * limit toast.
     */
    public void addAttach(ArrayList<String> paths, String type) {
        for (String path : paths) {
            AttachBean attachBean = new AttachBean(path, type);
            addAttach(attachBean);
        }
    }

    public void addAttach(AttachBean attachNote) {
        // Stops at ten attachments, the same limit the add buttons check before starting a source.
        if (attachList.size() == 10) {
            CommonUtils.showShortToast(getActivity(), "不能添加更多的文件了");
            return;
        }
        // Duplicate local paths are allowed; the new bean takes the earlier bean's URL so both
        // point to the same uploaded file.
        for (AttachBean bean : attachList) {
            if (bean.getFileSdCardPath().equals(attachNote.getFileSdCardPath())) {
                attachNote.setUrl(bean.getUrl());
                break;
            }
        }
        attachList.add(attachNote);
        // 12: upload finished, 11: upload in progress
        if (!attachNote.isWebUrl() && attachNote.getFileState() != 12 && attachNote.getFileState() != 11) {
            upLoadFileManager.upLoadFile(getActivity(), attachNote.getFileSdCardPath(), "");
        }
        attachAdapter.setUrlList(attachList);
        addAttachText.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {

    }

    public String getContent() {
        // Trimmed text, so leading and trailing blank lines or spaces are not returned.
        return enterContentEditText.getText().toString().trim();
    }

    public List<AttachBean> getAttachList() {
        // Returns the field itself, so changes made by the caller show up in this fragment's list.
        return attachList;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Upload callbacks match attachments by local path and update only the first match, except
     * success, which gives its URL to every match. If the attachment was removed in the meantime,
     * the index stays -1 and nothing is redrawn. State 13 marks a failed upload.
     */
    @Override
    public void onUpLoadFailure(String filePath, String errorMsg) {
        CommonUtils.showShortToast(getActivity(), errorMsg);

        int index = -1;
        for (AttachBean attachBean : attachList) {
            if (attachBean.getFileSdCardPath().equals(filePath)) {
                attachBean.setFileState(13);
                index = attachList.indexOf(attachBean);
                break;
            }
        }
        if (index != -1) {
            attachAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onUpLoadLoading(String filePath, long fileSize, long currentSize) {

        int index = -1;
        // Each progress report marks the first attachment with this local path as 11 (uploading);
        // the sizes are not used.
        for (AttachBean attachBean : attachList) {
            if (attachBean.getFileSdCardPath().equals(filePath)) {
                attachBean.setFileState(11);
                index = attachList.indexOf(attachBean);
                break;
            }
        }
        if (index != -1) {
            attachAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onUpLoadStart(String filePath) {
        int index = -1;
        // Marks the first attachment with this local path as 10 when its upload starts.
        for (AttachBean attachBean : attachList) {
            if (attachBean.getFileSdCardPath().equals(filePath)) {
                attachBean.setFileState(10);
                index = attachList.indexOf(attachBean);
                break;
            }
        }
        if (index != -1) {
            attachAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onUpLoadSuccess(String filePath, String serverUrl) {
        int index = -1;
        // No break here: every attachment with this local path takes the server URL and state 12,
        // and index ends at the last match.
        for (AttachBean attachBean : attachList) {
            if (attachBean.getFileSdCardPath().equals(filePath)) {
                attachBean.setUrl(serverUrl);
                attachBean.setFileState(12);
                index = attachList.indexOf(attachBean);
            }
        }
        if (index != -1) {
            // The whole list is redrawn because more than one row may have changed.
            attachAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards picker, camera and recorder results so the listeners set in initViews get their
        // paths.
        mRichMediaToolsUtils.onActivityResult(requestCode, resultCode, intent);
    }

    public void popuMenuWindow(View view, final AttachBean attachBean, boolean lunchFunction) {
        String[] menuArray = getActivity().getResources().getStringArray(R.array.Attach_copyDelete);
        PopuMenuWindow popuMenuWindow = new PopuMenuWindow(getActivity());
        popuMenuWindow.setListener(new PopuMenuWindow.OnPopuMenuListItemClickListener() {
            @Override
            public void onItemClick(PopupWindow popuMenuWindow, int position) {
                // The menu closes before the action runs. Item 0 deletes and item 1 copies to the
                // application clipboard for a later paste.
                popuMenuWindow.dismiss();
                switch (position) {
                    case 0:
                        removeAttachment(attachBean);
                        break;
                    case 1:
                        WisDomApplication.getInstance().setClickBoard(attachBean);
                        break;

                }
            }
        }).show(view, menuArray);
    }

    protected void removeAttachment(AttachBean attachBean) {
        // The host is told before the bean leaves the list, so it can still match the bean, for
        // example to stop its audio.
        if (listener != null) {
            listener.onRemoveAttach(attachBean);
        }
        attachList.remove(attachBean);
        if (attachAdapter != null) {
            attachAdapter.setUrlList(attachList);
            if (attachList.size() == 0) {
                addAttachText.setVisibility(View.VISIBLE);
            }
        }

    }

    public void getTeacherRemarkList() {
        // Creates the request object once and reuses it on each later call; the request uses the
        // user's school id and the task's discipline code.
        if (getTeacherRemarkListEntry == null) {

            getTeacherRemarkListEntry = new GetTeacherRemarkListEntry(getActivity(), this);
        }
        String schoolId = getUserModule().getSchoolId() + "";
        String disciplineCode = taskInfoBean.getDisciplineCode();
        getTeacherRemarkListEntry.getTeacherCommentsList(schoolId, disciplineCode);
    }

    @Override
    public void onRemarkListFinish(String errorCode, String errorMsg, List<TeacherRemarkBean> list) {
        // Any other error code leaves both remark lists as they were, so the remark button keeps
        // requesting the list again.
        if (errorCode.equals("0")) {
            initTearcherRemarks(list);
        }
    }

    /**
     * Remarks are sorted by type "good" or "nogood", and other types are ignored. The lists are
     * cleared and refilled on each call.
     */
    public void initTearcherRemarks(List<TeacherRemarkBean> list) {
        goodRemarkList.clear();
        badRemarkList.clear();
        for (TeacherRemarkBean bean : list) {
            if (bean.getCommentType().equals("good")) {
                goodRemarkList.add(bean);
            } else if (bean.getCommentType().equals("nogood")) {
                badRemarkList.add(bean);
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        //解决scrollview中嵌套EditText导致不能上下滚动的问题
        if (v.getId() == R.id.enter_content_edit_text && canVerticalScroll(enterContentEditText)) {
            v.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Returning false lets the edit box still handle the touch itself, for the cursor and
        // focus.
        return false;
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @return true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Example: content 500 px high in a 300 px area gives a difference of 200; at scrollY 0
        // the test 0 < 199 is true. When the content is shorter, e.g. a difference of -100,
        // scrollY 0 gives false.
        if (scrollDifference == 0) {
            return false;
        }

        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
