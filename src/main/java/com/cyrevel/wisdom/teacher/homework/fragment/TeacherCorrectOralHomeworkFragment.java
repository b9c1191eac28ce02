/*
 * Screen where a teacher corrects a student's oral homework. It reads a task and a student from
 * its arguments and requests that student's task detail. It lets the teacher build a list of up to
 * ten attachments from an arc menu offering record, take photo, pick picture and paste. Each
 * attachment goes through addAttach, which appends it to attachList and, for local files, hands
 * its path to the shared upload manager. onCreate must run before onCreateView, because initViews
 * uses both beans read there.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.capricorn.ArcMenu;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.RichMediaToolsUtils;
import com.cyrevel.wisdom.adapter.AttachmentRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileListener;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileManager;
import com.cyrevel.wisdom.entry.GetTaskDetailEntry;

import java.util.ArrayList;
import java.util.List;

public class TeacherCorrectOralHomeworkFragment extends BaseFragment implements View.OnClickListener, UpLoadFileListener, GetTaskDetailEntry.TeacherTaskInfoListListener {

    /**
     * Icons for the arc menu. An icon's index is the position the menu's click switch tests: 0 is
     * record, 1 take photo, 2 picture and 3 paste. Reordering the array changes which action each
     * icon runs.
     */
    public static final int[] ITEM_DRAWABLES = { R.drawable.homework_tool_record, R.drawable.homework_tool_take_photo, R.drawable.homework_tool_picture, R.drawable.homework_tool_paste };

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.student_name)
    TextView studentName;
    @BindView(R.id.student_content_text)
    TextView studentContentText;
    @BindView(R.id.student_attach_recycler_view)
    RecyclerView studentAttachRecyclerView;
    @BindView(R.id.enter_content_edit_text)
    EditText enterContentEditText;
    @BindView(R.id.attach_recycler_view)
    RecyclerView attachRecyclerView;
    @BindView(R.id.tool_arc_menu)
    ArcMenu toolArcMenu;
    @BindView(R.id.revise)
    TextView revise;
    @BindView(R.id.pass)
    TextView pass;

    private HomeworkTaskInfoBean taskInfoBean;//作业任务
    private HKStudentBean studentBean;//学生信息

    private AttachmentRecyclerAdapter studentAttachAdapter;
    private AttachmentRecyclerAdapter teacherAttachAdapter;

    /**
     * Shared upload manager, taken from the application in initViews. addAttach uses it, so
     * attachments can only be added after initViews has run.
     */
    private UpLoadFileManager upLoadFileManager;

    /**
     * Attachments the teacher has added, in order. The menu checks and addAttach keep it at ten
     * entries or fewer.
     */
    private List<AttachBean> attachList = new ArrayList<>();
    private RichMediaToolsUtils mRichMediaToolsUtils;

    /**
     * Created on the first request and reused afterwards, with this fragment as its result
     * listener.
     */
    private GetTaskDetailEntry getTaskDetailEntry;

    /**
     * Stores both beans under the same keys onCreate reads them by. Callers should pass non-null
     * beans, because getTaskDetailByStudentId dereferences both.
     */
    public static TeacherCorrectOralHomeworkFragment newInstance(HomeworkTaskInfoBean taskInfoBean, HKStudentBean studentBean) {
        TeacherCorrectOralHomeworkFragment fragment = new TeacherCorrectOralHomeworkFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("HomeworkTaskInfoBean", taskInfoBean);
        bundle.putParcelable("HKStudentBean", studentBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Each key is read only when present, so a missing argument leaves its field null, and
        // getTaskDetailByStudentId would then fail on it.
        if (bundle != null && bundle.containsKey("HomeworkTaskInfoBean")) {
            taskInfoBean = bundle.getParcelable("HomeworkTaskInfoBean");
        }
        if (bundle != null && bundle.containsKey("HKStudentBean")) {
            studentBean = bundle.getParcelable("HKStudentBean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_correct_oral_homework_layout, null, false);
        // Views must be bound before initViews, which hands toolArcMenu to initArcMenu.
        ButterKnife.bind(this, view);
        // Registers this fragment, which implements UpLoadFileListener, through the base class so
        // it can receive upload events.
        registUpLoadBaseReceiver(this);

        initViews();
        bindClick();
        return view;
    }

    private void initViews() {
        upLoadFileManager = WisDomApplication.getInstance().getUpLoadFileManager();
        mRichMediaToolsUtils = new RichMediaToolsUtils(getActivity());
        // Each media callback turns the returned path or paths into attachments of type image,
        // audio or video through addAttach.
        mRichMediaToolsUtils.setOnGetPhotoListener(new RichMediaToolsUtils.OnGetPhotoListener() {
            @Override
            public void onPhoto(ArrayList<String> filePathList) {
                addAttach(filePathList, "image");
            }
        });
        mRichMediaToolsUtils.setOnTakePhotoListener(new RichMediaToolsUtils.OnTakePhotoListener() {
            @Override
            public void onPhotoPath(String filepath) {
                addAttach(filepath, "image");
            }
        });
        mRichMediaToolsUtils.setOnRecordAudioListener(new RichMediaToolsUtils.OnRecordAudioListener() {
            @Override
            public void onRecordAudio(String filepath) {
                addAttach(filepath, "audio");
            }
        });

        mRichMediaToolsUtils.setOnRecordVideoListener(new RichMediaToolsUtils.OnRecordVideoListener() {
            @Override
            public void onRecordVideo(String filepath) {
                addAttach(filepath, "video");
            }
        });

        initArcMenu(toolArcMenu, ITEM_DRAWABLES);

        // Starts the detail request; its answer comes back through onGetTaskDetailFinish.
        getTaskDetailByStudentId();
    }

    private void getTaskDetailByStudentId() {
        if (getTaskDetailEntry == null) {
            getTaskDetailEntry = new GetTaskDetailEntry(getActivity(), this);
        }
        int taskId = taskInfoBean.getId();
        int studentId = studentBean.getUserId();
        // Ids are sent as decimal strings; for example, task 42 and student 7 become "42" and "7".
        getTaskDetailEntry.getTaskDetail(taskId + "", studentId + "");
    }

    private void initArcMenu(ArcMenu menu, int[] itemDrawables) {
        final int itemCount = itemDrawables.length;
        for (int i = 0; i < itemCount; i++) {
            ImageView item = new ImageView(getActivity());
            item.setImageResource(itemDrawables[i]);

            // Copies the loop index into a final local so each anonymous listener keeps its own
            // position.
            final int position = i;
            menu.addItem(item, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Remaining room out of ten, passed to the picture picker as its limit; with 3
                    // attachments held it is 7. The take photo and record branches check the same
                    // ten cap but do not use this value.
                    int size = 10 - attachList.size();
                    switch (position) {
                        case 3:// 粘贴
                            AttachBean mAttachBean = WisDomApplication.getInstance().getClickBoard();
                            // The clipboard bean is held by the application, so paste works only
                            // after an attachment was copied elsewhere. This branch skips the ten
                            // cap check and leaves addAttach to refuse the bean.
                            if (mAttachBean == null) {
                                CommonUtils.showShortToast(getActivity(), "请先长按页面中的附件,拷贝后再粘贴!");
                            } else {
                                addAttach(mAttachBean);
                            }
                            break;
                        case 2:// 图片
                            if (attachList.size() < 10) {
                                mRichMediaToolsUtils.getPhoto(size, new ArrayList<>());
                            } else {
                                CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
                            }
                            break;
                        case 1:// 拍照
                            if (attachList.size() < 10) {
                                // A new file path is made for the camera to write into; the
                                // picture arrives later through the take photo listener.
                                String photoPath = CommonUtils.getBitmapFilePath();
                                mRichMediaToolsUtils.takephoto(photoPath);
                            } else {
                                CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
                            }
                            break;
                        case 0:// 录音
                            if (attachList.size() < 10) {
                                mRichMediaToolsUtils.recordAudio(600000);
                            } else {
                                CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
                            }
                            break;
                    }
                }
            });
        }
    }

    /**
     * 添加附件，并上传
     */
    protected void addAttach(String filePath, String attachType) {
        // Wraps one path; addAttach(AttachBean) applies the cap and upload rules.
        AttachBean mAttachBean = new AttachBean(filePath, attachType);
        addAttach(mAttachBean);
    }

    public void addAttach(ArrayList<String> filePathList, String attachType) {
        // Adds paths one by one. Once ten are held, each remaining path only triggers the refusal
        // toast.
        for (String filePath : filePathList) {
            AttachBean mAttachBean = new AttachBean(filePath, attachType);
            addAttach(mAttachBean);
        }
    }

    /**
     * Appends one attachment and starts its upload; at ten entries it shows a toast and drops the
     * bean. A bean whose SD card path matches one already in the list is still appended, but first
     * takes that earlier entry's URL. Only the first match is copied, hence the break.
     */
    public void addAttach(AttachBean mAttachBean) {
        if (attachList.size() != 10) {
            for (AttachBean attachBean : attachList) {
                // 判断重复
                if (attachBean.getFileSdCardPath().equals(mAttachBean.getFileSdCardPath())) {
                    mAttachBean.setUrl(attachBean.getUrl());
                    break;
                }
            }
            attachList.add(mAttachBean);
            // 网络地址以及状态 12、11 的附件不在这里上传
            if (mAttachBean.isWebUrl() || mAttachBean.getFileState() == 12
                    || mAttachBean.getFileState() == 11) {
            } else {
                // Only the local path is given, with an empty final argument.
                upLoadFileManager.upLoadFile(getActivity(),mAttachBean.getFileSdCardPath(),"");
            }
        } else {
            CommonUtils.showShortToast(getActivity(), "不能添加更多的文件了");
        }
    }

    private void bindClick() {
        backArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Hands the click to the base class's onClickViewAnimal rather than acting on it here.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Only the back arrow is handled, and it closes the whole host activity, not just this
        // fragment.
        switch (v.getId()) {
            case R.id.back_arrow:
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The four upload callbacks do nothing, so no entry in attachList is updated when its upload
     * reports progress, success or failure.
     */
    @Override
    public void onUpLoadStart(String sdCardFileUrl) {

    }

    @Override
    public void onUpLoadLoading(String sdCardFileUrl, long total, long current) {

    }

    @Override
    public void onUpLoadSuccess(String sdCardFileUrl, String fileUrl) {

    }

    @Override
    public void onUpLoadFailure(String sdCardFileUrl, String errorMsg) {

    }

    /**
     * Task detail results are received here but not used, so the views keep whatever the layout
     * sets.
     */
    @Override
    public void onGetTaskDetailFinish(String result, String errorInfo, HomeworkTaskInfoBean homeworkTaskInfoBean) {

    }
}
