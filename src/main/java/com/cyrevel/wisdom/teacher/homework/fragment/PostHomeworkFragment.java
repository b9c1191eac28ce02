/*
 * Teachers compose and publish a homework task here, with the type passed in the arguments
 * deciding which sections show and what the main button does. After the views are bound, initViews
 * requests the teacher's grade/discipline list and, for some types, the class/student list; the
 * network results come back through this fragment's listener callbacks and fill shared fields such
 * as classInfoBean, classList and allClassList. Attachments go through addAttach, upload through
 * the shared UpLoadFileManager, and are matched back by local path when upload callbacks arrive.
 * Topic types hand off to the host for topic selection, and setSelectedList then calls
 * postHomework, which validates the input and sends everything through saveTaskInfo.
 */
package com.cyrevel.wisdom.teacher.homework.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.TimePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lornevik.utils.PermissionUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.AddAttachView;
import com.cyrevel.ui.FullyGridLayoutManager;
import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.PopuMenuWindow;
import com.cyrevel.ui.TeacherPostHomeworkPopuWindow;
import com.cyrevel.ui.autolayout.AutoFrameLayout;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.RichMediaToolsUtils;
import com.cyrevel.wisdom.adapter.AttachmentRecyclerAdapter;
import com.cyrevel.wisdom.adapter.TeacherChooseClassRecyclerAdapter;
import com.cyrevel.wisdom.adapter.TeacherChooseStudentRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicModelBean;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileListener;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileManager;
import com.cyrevel.wisdom.entry.GetGradeDisciplineListByTeacherIdEntry;
import com.cyrevel.wisdom.entry.QueryStudentsByTeacherIdEntry;
import com.cyrevel.wisdom.entry.SaveTaskInfoEntry;
import com.cyrevel.wisdom.event.UpdateHomeworkMainEventMessage;
import com.cyrevel.wisdom.student.activity.HomeWorkMainActivity;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import me.drakeet.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is the listener for its own network entries, both list adapters, the discipline
 * popup and the upload manager. Every asynchronous result therefore arrives in a callback below
 * and changes the fields declared here, so those fields can change between any two user actions.
 */
public class PostHomeworkFragment extends BaseFragment implements View.OnClickListener, View.OnTouchListener, TeacherPostHomeworkPopuWindow.TeacherChooseDisciplineListener,
        QueryStudentsByTeacherIdEntry.TeacherQueryStudentsListener, TeacherChooseClassRecyclerAdapter.SelectClassListener, SaveTaskInfoEntry.SaveTaskListener, UpLoadFileListener, TeacherChooseStudentRecyclerAdapter.SelectStudentListener, GetGradeDisciplineListByTeacherIdEntry.GetGradeDisciplineListByTeacherIdListener {
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.add_attach_text)
    TextView addAttachText;
    @BindView(R.id.add_attach_view)
    AddAttachView addAttachView;
    @BindView(R.id.attach_recycler_view)
    RecyclerView attachRecyclerView;
    @BindView(R.id.grade_and_subject)
    TextView gradeAndSubject;
    @BindView(R.id.end_date)
    TextView endDate;
    @BindView(R.id.enter_title_edit_text)
    EditText titleEditText;
    @BindView(R.id.enter_content_edit_text)
    EditText contentEditText;
    @BindView(R.id.class_recycler_view)
    RecyclerView classRecyclerView;
    @BindView(R.id.student_recycler_view)
    RecyclerView studentRecyclerView;
    @BindView(R.id.post_homework_button)
    TextView postHomeworkButton;
    @BindView(R.id.post_homework_title)
    TextView postHomeworkTitle;
    @BindView(R.id.chosen_topic)
    TextView chosenTopic;
    @BindView(R.id.choose_topic_view)
    AutoFrameLayout chooseTopicView;
    @BindView(R.id.attach_view)
    AutoRelativeLayout attachView;
    @BindView(R.id.content_view)
    AutoFrameLayout contentView;
    @BindView(R.id.choose_date_title)
    TextView chooseDateTitle;
    @BindView(R.id.choose_exam_time_view)
    AutoLinearLayout chooseExamTimeView;
    @BindView(R.id.choose_start_time)
    TextView chooseStartTime;
    @BindView(R.id.choose_end_time)
    TextView chooseEndTime;
    /**
     * The bottom player plays tapped audio attachments. It is closed before a new recording starts
     * and when the attachment it is playing gets removed.
     */
    @BindView(R.id.bottom_audio_view)
    PlayAudioRecordBottomControl audioView;
    /**
     * Type key from the arguments. It decides which sections initViews shows, whether the main
     * button opens topic selection or publishes, which checks postHomework runs, whether the class
     * query filters by grade, and how the discipline list is filtered. The two tabs switch it
     * between "oral" and "oralObject" at runtime.
     */
    private String homeworkType = "";
    /**
     * Classes returned by the last student query, each holding its students. The students' check
     * states live inside these beans, and getSelectedStudent reads them across all classes.
     * onGetListFinish replaces the whole list.
     */
    private List<ClassInfoBean> classList = new ArrayList<>();
    /**
     * Attachments shown in the horizontal strip. addAttach and the add-view handlers keep the list
     * at 10 entries or fewer, and the upload callbacks find entries by getFileSdCardPath.
     */
    private List<AttachBean> attachList = new ArrayList<>();

    /**
     * Topic groups chosen for the task. Each group carries an item list, and
     * getSelectedTopicNumber sums those items. setSelectedList replaces it, and initTaskDetail
     * replaces it when a task is reposted.
     */
    private List<TopicModelBean> selectedList = new ArrayList<>();

    private PostHomeworkListener listener;
    /**
     * Chosen date parts with a 1-based month. If any of them is 0, no date has been chosen, and
     * updateEndTime, getEndDateText and the exam checks all test for that case.
     */
    private int endTimeYear = 0, endTimeMonth = 0, endTimeDay = 0;

    private GetGradeDisciplineListByTeacherIdEntry getGradeDisciplineListByTeacherIdEntry;

    /**
     * When true, the fields are filled from taskInfoBean and the first discipline is not picked
     * automatically after the discipline list loads.
     */
    private boolean isPostAgain = false;

    /**
     * Built only in onGetGradeDisciplineFinish, from the deduplicated classInfoBeanList.
     */
    private TeacherPostHomeworkPopuWindow popuWindow;
    /**
     * Deduplicated grade/discipline entries offered by the popup.
     * initTeacherClassInfoDisciplineList rebuilds it in place from allClassList, so the popup
     * keeps the same list reference.
     */
    private ArrayList<ClassInfoBean> classInfoBeanList = new ArrayList<>();

    private List<ClassInfoBean> allClassList = new ArrayList<>();
    private AttachmentRecyclerAdapter attachAdapter;
    private TeacherChooseClassRecyclerAdapter classAdapter;
    private TeacherChooseStudentRecyclerAdapter studentAdapter;
    private LinearLayoutManager attachmentLayoutManager;
    /**
     * Image attachment that opened the image browser. onActivityReenter acts only while this is
     * set, and the shared-element callback clears it after it remaps the transition.
     */
    private AttachBean attachBean;
    /**
     * Index into the image-only subset of attachList returned by the browser, not an index into
     * attachList itself.
     */
    private int attachPos = -1;
    /**
     * Set by scrollToPosition so that the next shared-element mapping replaces the default view
     * with the thumbnail of the image now shown. It is reset right after one use.
     */
    private boolean imageAniming = false;
    private View imageView;
    /**
     * A value of 1 means the end-time picker is open. onTimePicked uses this to write either the
     * start fields or the end fields.
     */
    private int timeState = 0;//0开始
    private HomeworkTaskInfoBean taskInfoBean;
    private QueryStudentsByTeacherIdEntry queryStudentsByTeacherIdEntry;
    /**
     * Currently chosen grade and discipline. It stays null until one is picked, and both the topic
     * button and publishing refuse to go on while it is null.
     */
    private ClassInfoBean classInfoBean;
    private SaveTaskInfoEntry saveTaskInfoEntry;
    /**
     * Last picked start time. It becomes the lower bound of the end-time picker.
     */
    private int startHour = 0, startMinute = 0;
    /**
     * Picked times as hour:minute strings, built from the picker's strings. An empty value means
     * not yet picked.
     */
    private String startExamTime = "", endExamTime = "";
    /**
     * Today's date, captured the first time the date picker opens and used from then on as the
     * earliest date that can be selected.
     */
    private int startYear = 0, startMonth = 0, startDay = 0;
    private UpLoadFileManager upLoadFileManager;
    private RichMediaToolsUtils mRichMediaToolsUtils;


    /**
     * Passes only the type, so onCreate leaves isPostAgain false and taskInfoBean null.
     */
    public static PostHomeworkFragment newInstance(String type) {
        PostHomeworkFragment postHomeworkFragment = new PostHomeworkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("HomeworkType", type);
        postHomeworkFragment.setArguments(bundle);
        return postHomeworkFragment;
    }

    /**
     * Republishing variant. The earlier task is stored as a Parcelable and read back in onCreate,
     * and initViews later uses it to fill in the form.
     */
    public static PostHomeworkFragment newInstance(String type, boolean isPostAgain, HomeworkTaskInfoBean taskInfoBean) {
        PostHomeworkFragment postHomeworkFragment = new PostHomeworkFragment();
        Bundle bundle = new Bundle();
        bundle.putString("HomeworkType", type);
        bundle.putBoolean("IsPostAgain", isPostAgain);
        bundle.putParcelable("HomeworkTaskInfoBean", taskInfoBean);
        postHomeworkFragment.setArguments(bundle);
        return postHomeworkFragment;
    }

    /**
     * The host must set this for topic selection to work. While it is null, both the topic label
     * and the next-step button validate and then do nothing.
     */
    public void setListener(PostHomeworkListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the arguments. A type key that is present but empty shows a toast and finishes the
     * host activity. A missing key leaves homeworkType as an empty string, so none of the type
     * branches in initViews match.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("HomeworkType")) {
            homeworkType = bundle.getString("HomeworkType");
            if (TextUtils.isEmpty(homeworkType)) {
                CommonUtils.showShortToast(getActivity(), "缺少作业类型");
                getActivity().finish();
            }
        }
        if (bundle != null && bundle.containsKey("IsPostAgain")) {
            isPostAgain = bundle.getBoolean("IsPostAgain");
        }
        if (bundle != null && bundle.containsKey("HomeworkTaskInfoBean")) {
            taskInfoBean = bundle.getParcelable("HomeworkTaskInfoBean");
        }
    }

    /**
     * Order matters: ButterKnife must bind the views before initViews touches them, and initViews
     * reads homeworkType, which onCreate sets. bindClick comes last so the click handlers act on
     * fully configured views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_homework_layout, null, false);
        ButterKnife.bind(this, view);
        registUpLoadBaseReceiver(this);
        updateUserInformation();
        initViews();
        bindClick();
        return view;
    }

    /**
     * Sets up the sections for the current type, then wires the adapters and attachment tools and
     * starts the discipline request. Types that list every class start the class/student query at
     * once. The button tag is a Boolean that onViewClick reads: true opens topic selection first,
     * false publishes directly.
     */
    private void initViews() {
        upLoadFileManager = WisDomApplication.getInstance().getUpLoadFileManager();
        if (homeworkType.equals("oral")) {
            tabView.setVisibility(View.VISIBLE);
            postHomeworkTitle.setVisibility(View.GONE);
            contentView.setVisibility(View.VISIBLE);
            chooseTopicView.setVisibility(View.GONE);
            addAttachView.setVisibility(View.VISIBLE);
            attachView.setVisibility(View.VISIBLE);
            postHomeworkButton.setTag(false);
        } else if (homeworkType.equals("oralObject")) {
            // oralObject starts with tab 2 highlighted and tab 1 plain, using the same styling the
            // tab2 click applies.
            tab2Text.setTextColor(Color.parseColor("#ffffff"));
            tab2Text.setBackgroundResource(R.drawable.tab_blue_bg);
            tab1Text.setTextColor(Color.parseColor("#9B9B9B"));
            tab1Text.setBackgroundColor(Color.parseColor("#00000000"));
            tabView.setVisibility(View.VISIBLE);
            postHomeworkTitle.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            chooseTopicView.setVisibility(View.GONE);
            addAttachView.setVisibility(View.GONE);
            attachView.setVisibility(View.GONE);
            postHomeworkButton.setText("下一步(选题)");
            postHomeworkButton.setTag(true);
        } else if (homeworkType.equals("written")) {
            postHomeworkTitle.setText(getString(R.string.teacher_post_written_homework));
            contentView.setVisibility(View.VISIBLE);
            chooseTopicView.setVisibility(View.GONE);
            addAttachView.setVisibility(View.VISIBLE);
            attachView.setVisibility(View.VISIBLE);
            postHomeworkButton.setTag(false);
        } else if (homeworkType.equals("objective")) {
            postHomeworkTitle.setText(getString(R.string.teacher_post_objective_homework));
            contentView.setVisibility(View.GONE);
            chooseTopicView.setVisibility(View.GONE);
            addAttachView.setVisibility(View.GONE);
            attachView.setVisibility(View.GONE);
            postHomeworkButton.setText("下一步(选题)");
            postHomeworkButton.setTag(true);
        } else if (homeworkType.equals("evaluation")) {
            postHomeworkTitle.setText(getString(R.string.teacher_post_evaluation_homework));
            contentView.setVisibility(View.GONE);
            chooseTopicView.setVisibility(View.GONE);
            addAttachView.setVisibility(View.GONE);
            attachView.setVisibility(View.GONE);
            postHomeworkButton.setText("下一步(选题)");
            postHomeworkButton.setTag(true);
        } else if (homeworkType.equals("exam")) {
            postHomeworkTitle.setText(getString(R.string.teacher_post_little_exam));
            contentView.setVisibility(View.GONE);
            chooseTopicView.setVisibility(View.GONE);
            addAttachView.setVisibility(View.GONE);
            attachView.setVisibility(View.GONE);
            // Only the exam type shows the start/end time row and changes the date section's title
            // to include the test time.
            chooseDateTitle.setText("选择年级学科和测试时间");
            chooseExamTimeView.setVisibility(View.VISIBLE);
            postHomeworkButton.setText("下一步(选题)");
            postHomeworkButton.setTag(true);
        }
        // This is normally 0 here, because selectedList starts empty. initTaskDetail updates the
        // label again when a task is reposted.
        int size = getSelectedTopicNumber();
        if (size != 0) {
            chosenTopic.setText("已选" + size + "题");
        } else {
            chosenTopic.setText("添加题目");
        }

        attachAdapter = new AttachmentRecyclerAdapter(getActivity());
        attachAdapter.setListener(new AttachmentRecyclerAdapter.AttachClickListener() {
            @Override
            public void onAttachClick(View view, AttachBean bean) {
                // Tapping an attachment that reports it still needs uploading starts the upload
                // again by its local path. Otherwise images open the browser and audio plays in
                // the bottom player; other file types do nothing.
                if (bean.needtoUpload()) {
                    upLoadFileManager.upLoadFile(getActivity(), bean.getFileSdCardPath(), "");
                } else {
                    if (bean.getFileType().equals("image")) {
                        // Remembered so that onActivityReenter knows the browser was opened from
                        // this screen.
                        attachBean = bean;
                        Intent intent = new Intent(getActivity(), BrowseImageFileActivity.class);
                        Bundle bundle = new Bundle();
                        List<AttachBean> imageList = new ArrayList<>();
                        // The browser receives only the image attachments, so the start index is
                        // counted within that subset. For example, with [audio, image A, image B],
                        // tapping B passes 1.
                        imageList = CommonUtils.getAttachBeanTypeList(attachList, "image");
                        bundle.putInt("initImageBrowsePosition", CommonUtils.getAttachBeanIndex(imageList, bean));
                        bundle.putSerializable("filePathList", (Serializable) imageList);
                        intent.putExtras(bundle);
                        // The attachment URL serves as the transition name. It matches the view
                        // tag that the exit shared-element callback looks up with findViewWithTag.
                        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, bean.getUrl());
                        ActivityCompat.startActivity(getActivity(), intent, optionsCompat.toBundle());
                    } else if (bean.getFileType().equals("audio")) {
                        audioView.showAudioBottomView();
                        // Plays the remote URL once one is set and falls back to the local file
                        // path before that.
                        if (!TextUtils.isEmpty(bean.getUrl())) {
                            audioView.startAudioFileUrl(bean.getUrl());
                        } else {
                            audioView.startAudioFileUrl(bean.getFileSdCardPath());
                        }
                    }
                }
            }

            @Override
            public void onAttachLongClick(View view, AttachBean bean) {
                popuMenuWindow(view, bean, true);
            }
        });
        // Kept as a field because scrollToPosition asks it for the first and last visible
        // positions.
        attachmentLayoutManager = new LinearLayoutManager(getActivity());
        attachmentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachRecyclerView.setLayoutManager(attachmentLayoutManager);
        attachRecyclerView.setItemAnimator(new DefaultItemAnimator());
        attachRecyclerView.setAdapter(attachAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        classRecyclerView.setLayoutManager(linearLayoutManager);
        classAdapter = new TeacherChooseClassRecyclerAdapter(getActivity());
        classAdapter.setListener(PostHomeworkFragment.this);
        classRecyclerView.setAdapter(classAdapter);


        // Shows students in a grid of five per row.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(getActivity(), 5);
        studentRecyclerView.setLayoutManager(fullyGridLayoutManager);
        studentAdapter = new TeacherChooseStudentRecyclerAdapter(getActivity());
        studentAdapter.setListener(PostHomeworkFragment.this);
        studentRecyclerView.setAdapter(studentAdapter);

        // Shows a progress dialog. The result arrives in onGetGradeDisciplineFinish, which builds
        // the popup and may pick the first discipline automatically.
        getGradeDisciplineListByTeacherId();

        String userId = getUserModule().getUserId() + "";
        mRichMediaToolsUtils = new RichMediaToolsUtils(getActivity());
        // Photos, recorded audio and video all go through addAttach, which enforces the limit of
        // 10 and starts the upload.
        mRichMediaToolsUtils.setOnGetPhotoListener(new RichMediaToolsUtils.OnGetPhotoListener() {
            @Override
            public void onPhoto(ArrayList<String> paths) {
                addAttach(paths, "image");
            }
        });
        mRichMediaToolsUtils.setOnRecordAudioListener(new RichMediaToolsUtils.OnRecordAudioListener() {
            @Override
            public void onRecordAudio(String audioPath) {
                addAttach(audioPath, "audio");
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
            public void onFunctionClick(int type) {
                // Remaining free slots, passed to the gallery picker so a multi-select cannot go
                // past 10. For example, 7 attachments leave 3.
                int shenyuSize = 10 - attachList.size();
                switch (type) {
                    case 2:
                        if (attachList.size() < 10) {
                            String path = CommonUtils.getBitmapFilePath();
                            mRichMediaToolsUtils.takephoto(false);
                        } else {
                            CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
                        }
                        break;
                    case 1:
                        if (attachList.size() < 10) {
                            mRichMediaToolsUtils.getPhoto(shenyuSize, false);
                        } else {
                            CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
                        }
                        break;
                    case 0:
                        if (attachList.size() < 10) {
                            // Closes any playing audio before recording starts.
                            if (audioView != null && audioView.getVisibility() != View.GONE) {
                                audioView.closeAudioBottomView();
                            }
                            // When requestPermission returns false, a hint is shown and nothing is
                            // recorded; the user has to tap again.
                            if (!PermissionUtils.requestPermission(getActivity(), 4)) {
                                ToastUtils.show(R.string.check_permission_record);
                                return;
                            }
                            // Maximum recording length in milliseconds: 10 * 60 * 1000 = 600000,
                            // which is ten minutes.
                            mRichMediaToolsUtils.recordAudio(10 * 60 * 1000);
                        } else {
                            CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
                        }
                        break;
                    case 3:
                        // Paste reads the application-wide clipboard that the long-press copy menu
                        // fills. Duplicates are detected by URL through isAttachExist, and the
                        // limit of 10 is enforced inside addAttach rather than here.
                        AttachBean attachBean = WisDomApplication.getInstance().getClickBoard();
                        if (attachBean == null) {
                            CommonUtils.showShortToast(getActivity(), "请先长按页面中的附件,拷贝后再粘贴!");
                        } else {
                            if (isAttachExist(attachBean)) {
                                CommonUtils.showShortToast(getActivity(), "该附件已存在");
                            } else {
                                addAttach(attachBean);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // On returning from the image browser, swaps the shared element for the thumbnail of the
        // image the user ended on. The thumbnail is found by its URL tag. If that view is not
        // currently attached, the default mapping stays.
        ActivityCompat.setExitSharedElementCallback(getActivity(), new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                if (imageAniming) {
                    imageAniming = false;
                    List<AttachBean> imageList = CommonUtils.getAttachBeanTypeList(attachList, "image");
                    // attachPos counts within the image-only list, the same way as the browser's
                    // ImageIndex, so this list is built the same way the tap handler built it.
                    String url = imageList.get(attachPos).getUrl();
                    imageView = attachRecyclerView.findViewWithTag(url);
                    if (imageView != null) {
                        sharedElements.put(names.get(0), imageView);
                    }
                    attachBean = null;
                }
            }
        });
        //获取班级和学生列表
        if (homeworkType.equals("objective") || homeworkType.equals("evaluation") || homeworkType.equals("oral") || homeworkType.equals("oralObject")) {
            // These types query every class without a grade/discipline filter, so a null bean is
            // passed. getClassStudentList reads the bean only for the other types.
            getClassStudentList(null);
        }
        // Reposting fills the form only after the adapters exist, because initTaskDetail pushes
        // attachments into attachAdapter.
        if (isPostAgain && taskInfoBean != null) {
            initTaskDetail();
        }
    }

    /**
     * Restores the title, content, attachments, selected topics and grade/discipline from the
     * earlier task. The attachment hint shows only when the task had no attachments.
     */
    private void initTaskDetail() {
        titleEditText.setText(taskInfoBean.getTitle());
        contentEditText.setText(taskInfoBean.getContent());
        taskInfoBean.initAttachBeanList();
        if (taskInfoBean.getAttachBeanList() != null && taskInfoBean.getAttachBeanList().size() != 0) {
            attachList = taskInfoBean.getAttachBeanList();
            attachAdapter.setUrlList(attachList);
            addAttachText.setVisibility(View.GONE);
        } else {
            addAttachText.setVisibility(View.VISIBLE);
        }
        selectedList = taskInfoBean.getModelList();
        //改变选中状态,显示数量
        if (selectedList != null && selectedList.size() != 0) {
            // Marks every restored item as checked, so the topic chooser shows these items as
            // already selected when it opens with this list.
            for (TopicModelBean modelBean : selectedList
                    ) {
                List<TopicBean> itemList = modelBean.getItemlist();
                for (TopicBean bean : itemList
                        ) {
                    bean.setChecked(true);
                }
            }
            int size = getSelectedTopicNumber();
            if (size != 0) {
                chosenTopic.setText("已选" + size + "题");
            } else {
                chosenTopic.setText("添加题目");
            }
        }

        // Sets the grade/discipline directly from the task instead of waiting for the popup.
        // onGetGradeDisciplineFinish skips its automatic pick for the same reason.
        initClassInfoBean();
    }

    /**
     * Counts single items across all groups. For example, groups holding 3 and 2 items give 5.
     */
    public int getSelectedTopicNumber() {
        int size = 0;
        for (int i = 0; i < selectedList.size(); i++) {
            TopicModelBean modelBean = selectedList.get(i);
            int subCount = modelBean.getItemlist().size();
            size += subCount;
        }
        return size;
    }

    /**
     * Builds a selection object carrying only the grade and discipline fields. Types that filter
     * classes by grade then query their students with it.
     */
    private void initClassInfoBean() {
        classInfoBean = new ClassInfoBean();
        classInfoBean.setDisciplineCode(taskInfoBean.getDisciplineCode());
        classInfoBean.setDisciplineName(taskInfoBean.getDisciplineName());
        classInfoBean.setGrade(taskInfoBean.getGrade());
        classInfoBean.setGradeName(taskInfoBean.getGradeName());
        gradeAndSubject.setText(classInfoBean.getGradeName() + classInfoBean.getDisciplineName());
        if (!homeworkType.equals("objective") && !homeworkType.equals("evaluation") && !homeworkType.equals("oral") && !homeworkType.equals("oralObject")) {
            getClassStudentList(classInfoBean);
        }
    }


    //更新日历描述
    protected void updateEndTime() {
        if (endTimeYear == 0 || endTimeMonth == 0 || endTimeDay == 0) {
            endDate.setText("选择截止日期");
        } else {
            // The raw string is not zero-padded, so a single-digit month stays one digit. It is
            // passed through CommonUtils.dateFormat with yyyy-MM-dd on both sides before it is
            // shown.
            String endTime = endTimeYear + "-" + endTimeMonth + "-" + endTimeDay;
            String time = CommonUtils.dateFormat(endTime, "yyyy-MM-dd", "yyyy-MM-dd");
            endDate.setText(time);
        }
    }

    /**
     * Wraps a single local path as a new attachment of the given type.
     */
    protected void addAttach(String path, String type) {
        addAttach(new AttachBean(path, type));
    }

    /**
     * Adds each path in turn. Once the list reaches 10, each remaining path only triggers the
     * limit toast.
     */
    public void addAttach(ArrayList<String> paths, String type) {
        for (String path : paths
                ) {
            addAttach(new AttachBean(path, type));
        }
    }

    /**
     * Single entry point for every new attachment. It refuses once 10 exist. If an existing entry
     * has the same local path, its URL is copied onto the new bean, but the new bean is still
     * appended.
     */
    public void addAttach(AttachBean attachBean) {
        if (attachList.size() == 10) {
            CommonUtils.showShortToast(getActivity(), "不能添加更多的文件了");
            return;
        }
        for (AttachBean bean : attachList
                ) {
            if (bean.getFileSdCardPath().equals(attachBean.getFileSdCardPath())) {
                attachBean.setUrl(bean.getUrl());
                break;
            }
        }
        // Appended before the upload starts, so the loading, success and failure callbacks can
        // find this bean by its path.
        attachList.add(attachBean);
        //如果不是网络路径就上传
        if (!attachBean.isWebUrl() && attachBean.getFileState() != 12 && attachBean.getFileState() != 11) {
            // Uploads are keyed by local path. A success updates every attachment whose
            // getFileSdCardPath equals that path.
            upLoadFileManager.upLoadFile(getActivity(), attachBean.getFileSdCardPath(), "");
        }
        //显示刷新
        attachAdapter.setUrlList(attachList);
        // Hides the empty-state hint now that at least one attachment exists.
        addAttachText.setVisibility(View.GONE);

    }

    public void bindClick() {
        // The touch listener on the content box lets it scroll inside the scrolling page; see
        // onTouch.
        contentEditText.setOnTouchListener(this);
        backArrow.setOnClickListener(this);
        gradeAndSubject.setOnClickListener(this);
        postHomeworkButton.setOnClickListener(this);
        chosenTopic.setOnClickListener(this);
        endDate.setOnClickListener(this);
        chooseStartTime.setOnClickListener(this);
        chooseEndTime.setOnClickListener(this);
        tab1Text.setOnClickListener(this);
        tab2Text.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.back_arrow:
                getActivity().finish();
                break;
            case R.id.choose_end_time:
                // timeState must be set before the picker opens, because both the range start and
                // the pick callback read it.
                timeState = 1;
                onTimePicker();
                break;
            case R.id.choose_start_time:
                timeState = 0;
                onTimePicker();
                break;
            case R.id.chosen_topic:
                // Topic selection needs a grade and discipline, because classInfoBean is handed to
                // the host to load the topic catalogs.
                if (classInfoBean == null) {
                    CommonUtils.showShortToast(getActivity(), "没有选择年级学科");
                    return;
                }
                if (listener != null) {
                    listener.onOpenChooseTopicCatalogFragment(classInfoBean, selectedList, homeworkType);
                }
                break;
            case R.id.end_date:
                onYearMonthDayPicker();
                break;
            case R.id.grade_and_subject:
                popuWindow.show(view);
                break;
            case R.id.post_homework_button:
                // Tag true (objective, evaluation, exam, oralObject) validates the form and then
                // opens topic selection; the host returns the topics through setSelectedList,
                // which publishes. Tag false (written, oral) publishes directly.
                if ((boolean) view.getTag()) {
                    if (classInfoBean == null) {
                        CommonUtils.showShortToast(getActivity(), "没有选择年级学科");
                        return;
                    }
                    String applicateScopeStr = getSelectedStudent();
                    if (TextUtils.isEmpty(applicateScopeStr)) {
                        CommonUtils.showShortToast(getActivity(), "没有选择学生");
                        return;
                    }
                    // For exams, the date and both times must be set, and the start must come
                    // before the end, before topic selection opens.
                    if (TextUtils.equals("exam", homeworkType)) {
                        if (endTimeYear == 0 || endTimeMonth == 0 || endTimeDay == 0 || TextUtils.isEmpty(startExamTime) || TextUtils.isEmpty(endExamTime)) {
                            CommonUtils.showShortToast(getActivity(), "请选择测试时间");
                            return;
                        } else if (!isExamRightTime()) {
                            CommonUtils.showShortToast(getActivity(), "请选择正确的测试时间");
                            return;
                        }
                    }
                    if (listener != null) {
                        listener.onOpenChooseTopicCatalogFragment(classInfoBean, selectedList, homeworkType);
                    }
                } else {
                    postHomework();
                }
                break;
            case R.id.tab1_text:
                // Tapping the tab that is already active returns early. Otherwise the type
                // switches, the tab styles swap and the sections are laid out again.
                if (!homeworkType.equals("oral")) {
                    homeworkType = "oral";
                } else {
                    return;
                }
                tab1Text.setTextColor(Color.parseColor("#ffffff"));
                tab1Text.setBackgroundResource(R.drawable.tab_blue_bg);
                tab2Text.setTextColor(Color.parseColor("#9B9B9B"));
                tab2Text.setBackgroundColor(Color.parseColor("#00000000"));
                changeOralState();
                break;
            case R.id.tab2_text:
                if (!homeworkType.equals("oralObject")) {
                    homeworkType = "oralObject";
                } else {
                    return;
                }
                tab2Text.setTextColor(Color.parseColor("#ffffff"));
                tab2Text.setBackgroundResource(R.drawable.tab_blue_bg);
                tab1Text.setTextColor(Color.parseColor("#9B9B9B"));
                tab1Text.setBackgroundColor(Color.parseColor("#00000000"));
                changeOralState();
                break;
            case R.id.home_homework_image:
                openActivity(HomeWorkMainActivity.class);
                break;
        }
    }

    /**
     * These views are declared here but bound by the same ButterKnife.bind call in onCreateView as
     * the fields above.
     */
    @BindView(R.id.tab_view)
    AutoLinearLayout tabView;
    @BindView(R.id.tab1_text)
    TextView tab1Text;
    @BindView(R.id.tab2_text)
    TextView tab2Text;

    /**
     * Repeats the initViews layout for the two oral variants. It also sets the button text and
     * tag, because switching tabs must change whether the button publishes or opens topic
     * selection.
     */
    public void changeOralState() {
        if (homeworkType.equals("oral")) {
            contentView.setVisibility(View.VISIBLE);
            chooseTopicView.setVisibility(View.GONE);
            addAttachView.setVisibility(View.VISIBLE);
            attachView.setVisibility(View.VISIBLE);
            postHomeworkButton.setText("发布");
            postHomeworkButton.setTag(false);
        } else if (homeworkType.equals("oralObject")) {
            contentView.setVisibility(View.GONE);
            chooseTopicView.setVisibility(View.VISIBLE);
            addAttachView.setVisibility(View.GONE);
            attachView.setVisibility(View.GONE);
            chooseTopicView.setVisibility(View.GONE);
            postHomeworkButton.setText("下一步(选题)");
            postHomeworkButton.setTag(true);
        }
    }


    /**
     * The start picker allows any time of day. The end picker's range begins at the chosen start,
     * so after a start of 9:30 the wheel offers nothing earlier for the end. Both pickers
     * preselect the current time.
     */
    public void onTimePicker() {
        if (getActivity() == null) {
            return;
        }
        TimePicker picker = new TimePicker(getActivity(), 3);
        picker.setUseWeight(false);
        picker.setCycleDisable(false);
        if (timeState == 0) {
            picker.setRangeStart(0, 0);
        } else {
            picker.setRangeStart(startHour, startMinute);
        }
        picker.setRangeEnd(23, 59);
        picker.setSelectedItem(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE));
        picker.setTopLineVisible(false);
        picker.setUseWeight(true);
        picker.setContentPadding(ConvertUtils.toPx(getActivity(), 10f), ConvertUtils.toPx(getActivity(), 10f));
        picker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                // The hour and minute strings are stored as they arrive. isExamRightTime later
                // parses them with HH:mm, and saveTaskInfo appends them to the date text.
                if (timeState == 0) {
                    startHour = Integer.parseInt(hour);
                    startMinute = Integer.parseInt(minute);
                    startExamTime = hour + ":" + minute;
                    chooseStartTime.setText(startExamTime);
                } else {
                    endExamTime = hour + ":" + minute;
                    chooseEndTime.setText(endExamTime);
                }

            }
        });
        picker.show();
    }

    /**
     * The first open sets both the preselected date and the lower bound to today. Later opens keep
     * that lower bound and preselect the last choice, so earlier days cannot be picked.
     */
    public void onYearMonthDayPicker() {
        if (endTimeYear == 0 || endTimeMonth == 0 || endTimeDay == 0) {
            Date curDate = new Date(System.currentTimeMillis());//获取当前时间
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(curDate);
            endTimeYear = calendar.get(Calendar.YEAR);
            // Calendar months are 0-based. Adding 1 gives the 1-based month that the picker and
            // the date strings use.
            endTimeMonth = calendar.get(Calendar.MONTH) + 1;
            endTimeDay = calendar.get(Calendar.DATE);
            startYear = endTimeYear;
            startMonth = endTimeMonth;
            startDay = endTimeDay;
        }
        DatePicker picker = new DatePicker(getActivity());
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(getActivity(), 10));
        picker.setRangeStart(startYear, startMonth, startDay);
        picker.setSelectedItem(endTimeYear, endTimeMonth, endTimeDay);
        picker.setContentPadding(ConvertUtils.toPx(getActivity(), 10), ConvertUtils.toPx(getActivity(), 10));
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // Stores the picked parts as integers and refreshes the label, which saveTaskInfo
                // later reads for exam times.
                endTimeYear = Integer.parseInt(year);
                endTimeMonth = Integer.parseInt(month);
                endTimeDay = Integer.parseInt(day);
                updateEndTime();
            }
        });
        // Updates the picker title as each wheel moves, combining the moved wheel's value with the
        // other two current selections.
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int i, String s) {
                picker.setTitleText(s + "-" + picker.getSelectedMonth() + "-"
                        + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int i, String s) {
                picker.setTitleText(picker.getSelectedYear() + "-" + s + "-"
                        + picker.getSelectedDay());
            }

            @Override
            public void onDayWheeled(int i, String s) {
                picker.setTitleText(picker.getSelectedYear() + "-"
                        + picker.getSelectedMonth() + "-" + s);
            }
        });
        picker.show();
    }

    /**
     * Checks in this order: a grade/discipline is chosen, at least one student is checked, then
     * the type-specific requirement. Topic types need a non-empty selection, which is turned into
     * JSON. Written and oral need content text or at least one attachment. It is reached from the
     * button for tag-false types and from setSelectedList.
     */
    private void postHomework() {
        if (classInfoBean == null) {
            CommonUtils.showShortToast(getActivity(), "没有选择年级学科");
            return;
        }
        String applicateScopeStr = getSelectedStudent();
        if (TextUtils.isEmpty(applicateScopeStr)) {
            CommonUtils.showShortToast(getActivity(), "没有选择学生");
            return;
        }
        String selectedTopicList = "";
        if (homeworkType.equals("objective") || homeworkType.equals("exam") || homeworkType.equals("evaluation") || homeworkType.equals("oralObject")) {
            if (selectedList == null || selectedList.size() == 0) {
                CommonUtils.showShortToast(getActivity(), "没有选择题目");
                return;
            } else {
                selectedTopicList = getSelectedTopic();
            }
        } else if (homeworkType.equals("exam")) {
            if (endTimeYear == 0 || endTimeMonth == 0 || endTimeDay == 0 || TextUtils.isEmpty(startExamTime) || TextUtils.isEmpty(endExamTime)) {
                CommonUtils.showShortToast(getActivity(), "请选择测试时间");
                return;
            } else if (!isExamRightTime()) {
                CommonUtils.showShortToast(getActivity(), "请选择正确的测试时间");
                return;
            }
        } else if (homeworkType.equals("written") || homeworkType.equals("oral")) {
            if (TextUtils.isEmpty(contentEditText.getText().toString()) && (attachList == null || attachList.size() == 0)) {
                ToastUtils.show("请输入内容或者添加附件");
                return;
            }
        }
        saveTaskInfo(applicateScopeStr, selectedTopicList);
    }

    /**
     * Both times are parsed onto the same base day, so comparing the millisecond values compares
     * the time of day. 08:00 against 09:30 gives true. Equal or reversed times, text that will not
     * parse, or an empty value give false.
     */
    public boolean isExamRightTime() {
        if (!TextUtils.isEmpty(startExamTime) && !TextUtils.isEmpty(endExamTime)) {
            DateFormat format = new SimpleDateFormat("HH:mm");
            Date startDate;
            Date endDate;
            try {
                startDate = format.parse(startExamTime);
                endDate = format.parse(endExamTime);
            } catch (ParseException e) {
                e.printStackTrace();
                return false;
            }
            long startTime = startDate.getTime();
            long endTime = endDate.getTime();
            if (startTime < endTime) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }


    /**
     * Builds and sends the save request. An empty title falls back to getTitle. The request stops
     * while any attachment is not yet committed. Exams send start and end timestamps, and other
     * types send only the deadline, which is empty when none was picked.
     */
    private void saveTaskInfo(String applicateScopeStr, String selectedTopicList) {
        if (saveTaskInfoEntry == null) {
            saveTaskInfoEntry = new SaveTaskInfoEntry(getActivity(), this);
        }
        int teacherId = getUserModule().getUserId();
        int grade = classInfoBean.getGrade();
        String gradeName = classInfoBean.getGradeName();
        String title = titleEditText.getText().toString();
        if (TextUtils.isEmpty(title)) {
            title = getTitle();
        }
        String content = contentEditText.getText().toString();

        String disciplineCode = classInfoBean.getDisciplineCode();
        String disciplineName = classInfoBean.getDisciplineName();
        // Shows a dialog instead of sending while CommonUtils reports an attachment that is not
        // committed, so an attachment whose upload failed or is still running blocks publishing.
        if (attachList.size() > 0 && CommonUtils.hasAttachNotCommit(attachList)) {
            mRichMediaToolsUtils.showPermissionDialog(getActivity(), "您还有附件尚未提交成功，请点击红色感叹号重新提交或长按删除该附件!");
            return;
        }
        String attachment = getAttachUrl();
        String startTime = "";
        String publishBisType = homeworkType;
        String endTime = "";
        if (homeworkType.equals("exam")) {
            // Joins the date label's text with the picked time and re-formats it to add seconds,
            // for example "… 08:00" becomes "… 08:00:00". It relies on updateEndTime having
            // written the label.
            startTime = endDate.getText().toString() + " " + startExamTime;
            startTime = CommonUtils.dateFormat(startTime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss");
            endTime = endDate.getText().toString() + " " + endExamTime;
            endTime = CommonUtils.dateFormat(endTime, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss");
        } else {
            endTime = getEndDateText();
        }
        // The dialog stays up until onSaveTaskFinish dismisses it.
        showProgressDialog("正在发布，请稍后");
        // Positional arguments; their order must match SaveTaskInfoEntry.saveTaskInfo. The student
        // and topic values are the JSON strings built earlier.
        saveTaskInfoEntry.saveTaskInfo(teacherId + "", grade + "", gradeName, title, "", "", content, disciplineCode, disciplineName, attachment, "0" + "", "1" + "", publishBisType, startTime, endTime, applicateScopeStr, selectedTopicList);
    }

    /**
     * The default title is today's month and day followed by a name for the type. For objective
     * homework with exactly one topic group, that group's model name up to the first comma
     * replaces the generic name. If splitting fails, the generic name is kept.
     */
    private String getTitle() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        String typeStr = simpleDateFormat.format(new Date());
        String workName = "";
        switch (homeworkType) {
            case "oral":
                workName = "口头练习";
                break;
            case "oralObject":
                workName = "口头作业";
                break;
            case "written":
                workName = "书面练习";
                break;
            case "objective":
                workName = "综合练习";
                if (selectedList != null && selectedList.size() == 1) {
                    TopicModelBean modelBean = selectedList.get(0);
                    try {
                        workName = modelBean.getModelName().split(",")[0];
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "evaluation":
                workName = "口语评测练习";
                break;
            case "exam":
                workName = "限时小测试";
                break;
        }
        return typeStr + workName;
    }


    /**
     * Builds an unpadded year-month-day string. It is empty when any part is 0, which means no
     * deadline was chosen.
     */
    public String getEndDateText() {
        String endDate = "";
        if (endTimeYear > 0 && endTimeMonth > 0 && endTimeDay > 0) {
            endDate = endTimeYear + "-" + endTimeMonth + "-" + endTimeDay;
        }
        return endDate;
    }

    public String getAttachUrl() {
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        if (attachList == null || attachList.size() == 0) {
            return "";
        } else {
            return gson.toJson(attachList);
        }
    }

    public String getSelectedStudent() {
        List<HKStudentBean> studentBeans = new ArrayList<>();
        for (ClassInfoBean bean :
                classList) {
            List<HKStudentBean> tempStudentList = bean.getStudentList();
            if (tempStudentList != null) {
                for (HKStudentBean studentBean :
                        tempStudentList) {
                    if (studentBean.isChecked()) {
                        studentBeans.add(studentBean);
                    }
                }
            }
        }
        if (studentBeans.size() != 0) {
            return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(studentBeans);
        } else {
            return "";
        }
    }

    /**
     * Returns a JSON array with one object per group holding modelName, modelType and itemIds.
     * itemIds holds one object per topic with its exercise id and catalog and book fields, and
     * oralObject topics also carry topic and content. A JSON error ends the loop, and whatever was
     * built up to that point is returned.
     */
    public String getSelectedTopic() {
        for (TopicModelBean bean :
                selectedList) {
            bean.initItemIds();
        }
        if (selectedList == null || selectedList.size() == 0) {
            return "";
        } else {
            JSONArray selectedArray = new JSONArray();
            try {
                for (TopicModelBean bean : selectedList) {
                    JSONObject jsonObject;
                    JSONArray itemIdsArray = new JSONArray();
                    for (TopicBean topicBean : bean.getItemlist()
                            ) {
                        jsonObject = new JSONObject();
                        jsonObject.put("id", topicBean.getExerciseId());
                        jsonObject.put("catalogId", topicBean.getCatalogId());
                        jsonObject.put("catalogName", topicBean.getCatalogName());
                        jsonObject.put("bookId", topicBean.getBookId());
                        jsonObject.put("bookName", topicBean.getBookName());
                        if (homeworkType.equals("oralObject")) {
                            jsonObject.put("topic", topicBean.getTopic());
                            jsonObject.put("content", topicBean.getContent());
                        }
                        itemIdsArray.put(jsonObject);
                    }
                    jsonObject = new JSONObject();
                    jsonObject.put("modelName", bean.getModelName());
                    jsonObject.put("modelType", bean.getModelType());
                    jsonObject.put("itemIds", itemIdsArray);
                    selectedArray.put(jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return selectedArray.toString();
        }
    }

    /**
     * Two attachments count as the same here when their URLs are equal. This is used only when
     * pasting from the clipboard.
     */
    private boolean isAttachExist(AttachBean attachBean) {
        for (AttachBean originBean : attachList) {
            if (originBean.getUrl().equals(attachBean.getUrl())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int id = view.getId();
        if (id == R.id.enter_content_edit_text) {
            if (canVerticalScroll(contentEditText)) {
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
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;
        // Equal content and view heights mean there is nothing to scroll. When the content is
        // shorter, the difference is negative and the check below also gives false at scroll 0.
        if (scrollDifference == 0) {
            return false;
        }
        // Example: content 500px high and a visible area of 300px give a difference of 200. At
        // scrollY 0 the result is true because 0 < 199, and at 199 it is true because scrollY > 0.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

    @Override
    public void onDisciplineClick(ClassInfoBean bean) {
        if (classInfoBean != null) {
            if (classInfoBean.getGrade() == bean.getGrade() && classInfoBean.getDisciplineCode().equals(bean.getDisciplineCode())) {
                return;
            }
        }
        if (selectedList == null || selectedList.size() == 0) {
            classInfoBean = bean;
            gradeAndSubject.setText(classInfoBean.getGradeName() + classInfoBean.getDisciplineName());
            if (!homeworkType.equals("objective") && !homeworkType.equals("evaluation") && !homeworkType.equals("oralObject") && !homeworkType.equals("oral")) {
                getClassStudentList(classInfoBean);
            }
        } else {
            showPermissionDialog(getActivity(), bean);
        }
    }

    /**
     * On confirm, the topics are cleared through setSelectedList, which also runs postHomework,
     * and then the discipline is switched and the classes queried again. Cancel only closes the
     * dialog. The message reads classInfoBean, which is the previous selection at that point.
     */
    public void showPermissionDialog(Context context, final ClassInfoBean tempClassInfo) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setTitle("提示");
        int size = getSelectedTopicNumber();
        mMaterialDialog.setMessage("您已经选择" + classInfoBean.getGradeName() + classInfoBean.getDisciplineName() + "共" + size + "题，更换年级学科将清空已选题目");
        mMaterialDialog.setPositiveButton(
                "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setSelectedList(new ArrayList<TopicModelBean>());
                        classInfoBean = tempClassInfo;
                        gradeAndSubject.setText(classInfoBean.getGradeName() + classInfoBean.getDisciplineName());
                        getClassStudentList(classInfoBean);
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.setNegativeButton(
                "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();
    }

    /**
     * For objective, evaluation, oral and oralObject, the grade and discipline are sent empty, so
     * every class of the teacher comes back. The other types filter by the given bean, which must
     * then be non-null.
     */
    public void getClassStudentList(ClassInfoBean bean) {
        if (queryStudentsByTeacherIdEntry == null) {
            queryStudentsByTeacherIdEntry = new QueryStudentsByTeacherIdEntry(getActivity(), this);
        }
        int teacherId = getUserModule().getUserId();
        String gradeStr = "";
        String discipline = "";
        if (!homeworkType.equals("objective") && !homeworkType.equals("evaluation") && !homeworkType.equals("oralObject") && !homeworkType.equals("oral")) {
            gradeStr = bean.getGrade() + "";
            discipline = bean.getDisciplineCode();
        }
        queryStudentsByTeacherIdEntry.getTeacherQueryStudentsList(teacherId + "", gradeStr + "", discipline);
    }

    @Override
    public void onGetListFinish(String status, String desc, List<ClassInfoBean> classInfoBeanList) {
        if (status.equals("0")) {
            classList = classInfoBeanList;
            if (classList != null && classList.size() != 0) {
                for (ClassInfoBean bean : classList
                        ) {
                    List<HKStudentBean> studentBeanList = bean.getStudentList();
                    if (studentBeanList != null) {
                        for (HKStudentBean studentBean : studentBeanList
                                ) {
                            studentBean.setClassName(bean.getClassName());
                        }
                    }
                }
                classAdapter.setData(classList);
                classAdapter.setSelectedNum(0);
                onClassSelected(classList.get(0));
            }
        }
    }

    /**
     * The class whose students are shown, so onStudentSelected can redraw its item.
     */
    private ClassInfoBean currentClass;

    @Override
    public void onClassSelected(ClassInfoBean bean) {
        currentClass = bean;
        int position = classList.indexOf(bean);
        classAdapter.setSelectedNum(position);
        if (bean.getStudentList() != null && bean.getStudentList().size() != 0) {
            studentAdapter.setDataList(bean.getStudentList());
        } else {
            CommonUtils.showShortToast(getActivity(), "该班级暂无学生");
            studentAdapter.setDataList(new ArrayList<HKStudentBean>());
        }
    }

    @Override
    public void onStudentSelected() {
        if (currentClass != null) {
            int position = classList.indexOf(currentClass);
            classAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onSaveTaskFinish(String code, String desc) {
        dismissProgressDialog();
        if (code.equals("0")) {
            ToastUtils.show("发布成功");
            EventBus.getDefault().post(new UpdateHomeworkMainEventMessage(0));
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            CommonUtils.showShortToast(getActivity(), desc);
        }
    }

    @Override
    public void onUpLoadStart(String path) {

    }

    @Override
    public void onUpLoadFailure(String path, String content) {
        CommonUtils.showShortToast(getActivity(), content);
        int position = -1;
        for (AttachBean bean : attachList) {
            if (bean.getFileSdCardPath().equals(path)) {
                bean.setFileState(13);
                position = attachList.indexOf(bean);
                break;
            }
        }
        if (position != -1) {
            attachAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onUpLoadLoading(String path, long totle, long count) {
        int position = -1;
        for (AttachBean bean : attachList) {
            if (bean.getFileSdCardPath().equals(path)) {
                bean.setFileState(11);
                position = attachList.indexOf(bean);
                break;
            }
        }
        if (position != -1) {
            attachAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onUpLoadSuccess(String path, String content) {
        int position = -1;
        for (AttachBean bean : attachList) {
            if (bean.getFileSdCardPath().equals(path)) {
                bean.setUrl(content);
                bean.setFileState(12);
                position = attachList.indexOf(bean);
            }
        }
        if (position != -1) {
            attachAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mRichMediaToolsUtils.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The host calls this when topic selection finishes, and the discipline-change dialog calls it
     * with an empty list. It updates the count label and then calls postHomework right away.
     */
    public void setSelectedList(List<TopicModelBean> selectedList) {
        this.selectedList = selectedList;
        int size = getSelectedTopicNumber();
        if (size != 0) {
            chosenTopic.setText("已选" + size + "题");
        } else {
            chosenTopic.setText("添加题目");
        }
        postHomework();
    }


    /**
     * The menu items come from a string array. Position 0 removes the attachment, and position 1
     * copies it to the application clipboard that the paste action reads.
     */
    public void popuMenuWindow(View view, final AttachBean mAttachBean, boolean isPaste) {
        String[] menuList = getActivity().getResources().getStringArray(R.array.Attach_copyDelete);
        PopuMenuWindow popuMenuWindow = new PopuMenuWindow(getActivity());
        popuMenuWindow.setListener(new PopuMenuWindow.OnPopuMenuListItemClickListener() {
            @Override
            public void onItemClick(PopupWindow window, int position) {
                window.dismiss();
                switch (position) {
                    case 0://删除
                        removeAttachment(mAttachBean);
                        break;
                    case 1://复制
                        WisDomApplication.getInstance().setClickBoard(mAttachBean);
                        break;
                    default:
                        break;
                }
            }
        }).show(view, menuList);
    }

    /**
     * If the bottom player is playing this attachment, it is closed first. The URL is compared
     * first and the local path after, the same order the tap handler uses to start playback.
     */
    protected void removeAttachment(AttachBean bean) {
        if (audioView != null && audioView.getVisibility() != View.GONE) {
            String playedPath = !TextUtils.isEmpty(bean.getUrl()) ? bean.getUrl() : bean.getFileSdCardPath();
            if (playedPath != null && playedPath.equals(audioView.getCurrentAudioUrl())) {
                audioView.closeAudioBottomView();
            }
        }
        attachList.remove(bean);
        if (attachAdapter != null) {
            attachAdapter.setUrlList(attachList);
            if (attachList.size() == 0) {
                addAttachText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The progress dialog opened here is dismissed in onGetGradeDisciplineFinish.
     */
    private void getGradeDisciplineListByTeacherId() {
        if (getGradeDisciplineListByTeacherIdEntry == null) {
            getGradeDisciplineListByTeacherIdEntry = new GetGradeDisciplineListByTeacherIdEntry(getActivity(), this);
        }
        String teacherId = getUserModule().getUserId() + "";
        showProgressDialog("正在加载数据，请稍后");
        getGradeDisciplineListByTeacherIdEntry.getGradeDisciplineListByTeacherId(teacherId);
    }

    @Override
    public void onGetGradeDisciplineFinish(String code, String desc, List<ClassInfoBean> classInfoBeanList) {
        dismissProgressDialog();
        if (code.equals("0")) {
            allClassList = classInfoBeanList;
            initTeacherClassInfoDisciplineList();
            popuWindow = new TeacherPostHomeworkPopuWindow(getActivity(), this, PostHomeworkFragment.this.classInfoBeanList);
            // When reposting, initClassInfoBean has already chosen the discipline from the task,
            // so there is no automatic pick here.
            if (PostHomeworkFragment.this.classInfoBeanList.size() != 0 && !isPostAgain) {
                onDisciplineClick(PostHomeworkFragment.this.classInfoBeanList.get(0));
            }
        }
    }

    /**
     * Evaluation offers only the Chinese and English disciplines; other types offer all of them.
     * Entries that isSameClass treats as equal are dropped, and the first one seen is kept.
     */
    private void initTeacherClassInfoDisciplineList() {
        classInfoBeanList.clear();
        for (ClassInfoBean bean : allClassList
                ) {
            if (homeworkType.equals("evaluation")) {
                if (bean.getDisciplineCode().equals("Chinese") || bean.getDisciplineCode().equals("English")) {
                    if (!hasTeacherDisciplineCode(bean, classInfoBeanList)) {
                        classInfoBeanList.add(bean);
                    }
                }
            } else {
                if (!hasTeacherDisciplineCode(bean, classInfoBeanList)) {
                    classInfoBeanList.add(bean);
                }
            }
        }
    }

    /**
     * Linear scan using isSameClass; it returns on the first match.
     */
    public boolean hasTeacherDisciplineCode(ClassInfoBean disciplineBean, ArrayList<ClassInfoBean> teacherDisciplineList) {
        for (ClassInfoBean teacherBean : teacherDisciplineList
                ) {
            if (teacherBean.isSameClass(disciplineBean)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Brings the thumbnail of the image the browser returned to into view, then delays the reenter
     * transition until the next pre-draw, so the exit shared-element callback can find that view
     * by its tag.
     */
    public void scrollToPosition(int position) {
        int firstItemPosition = attachmentLayoutManager.findFirstVisibleItemPosition();
        int lastItemPosition = attachmentLayoutManager.findLastVisibleItemPosition();
        //1、如果item在当前即将显示的view左边，跳转到该item
        if (position <= firstItemPosition) {
            attachRecyclerView.scrollToPosition(position);
        } else if (position <= lastItemPosition) {
            //2、如果该item已显示，按其左边界横向滚动
            int left = attachRecyclerView.getChildAt(position - firstItemPosition).getLeft();
            attachRecyclerView.scrollBy(left, 0);
        } else {
            //3、如果item在当前即将显示的view右边，跳转到该item
            attachRecyclerView.scrollToPosition(position);
        }
        // Arms the shared-element callback so it remaps to attachPos on the next mapping.
        imageAniming = true;
        getActivity().supportPostponeEnterTransition();
        attachRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                attachRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                attachRecyclerView.requestLayout();
                getActivity().supportStartPostponedEnterTransition();
                return true;
            }
        });
    }

    /**
     * The host forwards the browser's result here. ImageIndex counts within the image subset and
     * is turned into that image's position in attachList before scrolling.
     */
    public void onActivityReenter(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && attachBean != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.containsKey("ImageIndex")) {
                attachPos = bundle.getInt("ImageIndex");
                scrollToPosition(attachList.indexOf(CommonUtils.getAttachBeanTypeList(attachList, "image").get(attachPos)));
            }
        }
    }

    /**
     * Callbacks that the hosting activity implements. Of these, only
     * onOpenChooseTopicCatalogFragment is called in this class.
     */
    public interface PostHomeworkListener {
        void onOpenChooseTopicFragment(TopicModelBean topicModel, List<TopicModelBean> selectedTopic);

        void onOpenChooseTopicCatalogFragment(ClassInfoBean classInfoBean, List<TopicModelBean> selectedTopic, String hkType);

        void onPostHKGetSelectedTopicList(List<TopicModelBean> list);

        void onChooseCatalogGetSelectedTopicList(TopicModelBean modelBean, List<TopicBean> list);
    }

}
