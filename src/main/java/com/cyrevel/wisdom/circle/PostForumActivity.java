/*
 * Lets a user compose and publish a forum activity with a title, start and end dates, body text,
 * tags, an audience and up to nine attachments. initViews picks the audience UI from the user's
 * role, then wires the attachment adapter, the media capture helper and the add-attachment panel.
 * onViewClick handles the back, date, select-all and post buttons. Attachments live in attachList
 * and begin uploading as soon as they are added, and the UpLoadFileListener callbacks update them
 * by local path. Posting runs postActive's field checks, then saveClassBigEventNew builds the
 * request, and onPostFinish closes the screen on result code "0".
 */
package com.cyrevel.wisdom.circle;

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
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.util.ConvertUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lornevik.utils.PermissionUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.AddAttachView;
import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.PopuMenuWindow;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.RichMediaToolsUtils;
import com.cyrevel.wisdom.adapter.Attachment2RecyclerAdapter;
import com.cyrevel.wisdom.adapter.RecycleCommonAdapter;
import com.cyrevel.wisdom.adapter.TeacherChooseMutiClassRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileListener;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileManager;
import com.cyrevel.wisdom.entry.PostClassBigEventNewEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 发布论坛活动
 */

public class PostForumActivity extends BaseActivity implements UpLoadFileListener, View.OnClickListener, PostClassBigEventNewEntry.PostClassBigEventListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.post_button)
    TextView postButton;
    @BindView(R.id.enter_title_edit_text)
    EditText titleEditText;
    @BindView(R.id.start_date)
    TextView startDate;
    @BindView(R.id.end_date)
    TextView endDate;
    @BindView(R.id.enter_content_edit_text)
    EditText contentEditText;
    @BindView(R.id.attach_recycler_view)
    RecyclerView attachRecyclerView;

    @BindView(R.id.enter_tag_edit_text)
    EditText tagEditText;

    @BindView(R.id.add_attach_view)
    AddAttachView addAttachView;
    @BindView(R.id.select_target_text)
    TextView selectTargetText;
    @BindView(R.id.bottom_audio_view)
    PlayAudioRecordBottomControl audioView;

    /**
     * Container for the class chooser; it is shown only to users who must pick target classes.
     */
    @BindView(R.id.class_lin)
    LinearLayout mLLClassSelect;

    @BindView(R.id.class_recycler_view)
    RecyclerView classRecyclerView;
    @BindView(R.id.add_attach_text)
    TextView addAttachText;
    /**
     * Its view tag holds a Boolean select-all flag that initViews seeds, showSelectAllState sets
     * and onViewClick reads.
     */
    @BindView(R.id.select_all)
    TextView mTVSelectAll;
    /**
     * Shows the tag text length over 5, updated by the TextWatcher in initViews.
     */
    @BindView(R.id.intput_text_num)
    TextView mTVTagInputNum;

    private LinearLayoutManager attachmentLayoutManager;
    private Attachment2RecyclerAdapter attachAdapter;
    private TeacherChooseMutiClassRecyclerAdapter classAdapter;
    private UserModule userModule;
    private AttachBean attachBean;
    private UpLoadFileManager upLoadFileManager;
    /**
     * Attachments in display order. The adapter, the upload callbacks, the duplicate checks and
     * the request builder all share this list, and addAttach caps it at fileNum.
     */
    private List<AttachBean> attachList = new ArrayList<>();
    private RichMediaToolsUtils mRichMediaToolsUtils;
    private PostClassBigEventNewEntry postEventEntry;

    /**
     * Chosen start and end dates with 1-based months. A 0 in any part means not chosen, which
     * getSelectDateText turns into an empty string.
     */
    private int endTimeYear = 0, endTimeMonth = 0, endTimeDay = 0, startTimeYear = 0, startTimeMonth = 0, startTimeDay = 0;
    /**
     * Earliest date the picker allows. It is set to today only when a start or end date is first
     * defaulted in onYearMonthDayPicker.
     */
    private int currentYear = 0, currentMonth = 0, currentDay = 0;
    /**
     * Which date the picker edits: -1 before any tap, 0 for start, 1 for end.
     * onYearMonthDayPicker, its pick callback and updateEndTime all read it.
     */
    private int chooseDataState = -1;
    /**
     * Classes the user may target, one entry per class id. getSelectClassIds reads each bean's
     * isSelect flag from this list.
     */
    private ArrayList<ClassInfoBean> classInfoBeanList = new ArrayList<>();

    /**
     * Maximum attachment count, used by the add panel's checks, the photo picker's remaining-slot
     * count and addAttach.
     */
    private int fileNum = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_forum_layout);
        // Binding must come before initViews and bindClick, since both use the bound views.
        // Registration passes this activity, which implements UpLoadFileListener, to BaseActivity
        // before any upload can start.
        ButterKnife.bind(this);
        registUpLoadBaseReceiver(this);
        getExtraBundles();
        initViews();
        bindClick();

    }

    private void getExtraBundles() {


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the request entry created by saveClassBigEventNew, if one exists, and clears the
        // field.
        if (postEventEntry != null) {
            postEventEntry.cancelEntry();
            postEventEntry = null;
        }
    }

    private void initViews() {
        // Seeds the Boolean tag that onViewClick casts and unboxes. Without it, the first
        // select-all tap would unbox a null tag.
        mTVSelectAll.setTag(false);
        upLoadFileManager = WisDomApplication.getInstance().getUpLoadFileManager();
        userModule = getUserModule();
        // Users passing canDeleteTopic target all users, and users with head-master value 4 target
        // the whole school; both see only a label. Every other user picks classes, so the class
        // list is built here before the adapter receives it.
        if (userModule.canDeleteTopic()) {
            selectTargetText.setVisibility(View.VISIBLE);
            mLLClassSelect.setVisibility(View.GONE);
            selectTargetText.setText("所有用户");
        } else if (userModule.getIsHeadMaster() == 4) {
            selectTargetText.setVisibility(View.VISIBLE);
            mLLClassSelect.setVisibility(View.GONE);
            selectTargetText.setText("全校");
        } else {
            selectTargetText.setVisibility(View.GONE);
            mLLClassSelect.setVisibility(View.VISIBLE);
            initTeacherClassInfoDisciplineList();
        }

        LinearLayoutManager classManager = new LinearLayoutManager(this);
        classManager.setOrientation(RecyclerView.HORIZONTAL);
        classRecyclerView.setLayoutManager(classManager);
        classAdapter = new TeacherChooseMutiClassRecyclerAdapter(this);
        classAdapter.setOnItemClickListener(new RecycleCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A class left unselected means not every class is chosen, so the select-all
                // button and its tag are reset to off.
                if (!((ClassInfoBean) classAdapter.commonDataList.get(position)).isSelect()) {
                    showSelectAllState(false);
                }
            }
        });
        classRecyclerView.setAdapter(classAdapter);
        classAdapter.setData(classInfoBeanList);

        attachAdapter = new Attachment2RecyclerAdapter(this);
        attachAdapter.setListener(new Attachment2RecyclerAdapter.AttachClickListener() {
            @Override
            public void onAttachClick(View v, AttachBean attach) {
                // An attachment that still needs uploading, such as one marked failed, is re-sent
                // by its local path instead of being opened.
                if (attach.needtoUpload()) {
                    upLoadFileManager.upLoadFile(PostForumActivity.this, attach.getFileSdCardPath(), "");
                    return;
                }
                // The image viewer receives only the image attachments, filtered by CommonUtils.
                // The start position is looked up in that filtered list rather than in attachList.
                if (attach.getFileType().equals("image")) {
                    attachBean = attach;
                    Intent intent = new Intent(PostForumActivity.this, BrowseImageFileActivity.class);
                    Bundle bundle = new Bundle();
                    ArrayList<AttachBean> list = new ArrayList<>();
                    list = CommonUtils.getAttachBeanTypeList(attachList,
                            "image");
                    int index = CommonUtils.getAttachBeanIndex(list, attach);
                    bundle.putInt("initImageBrowsePosition", index);
                    bundle.putSerializable("filePathList", list);
                    intent.putExtras(bundle);
                    // The shared-element transition uses the attachment's URL as the transition
                    // name for the tapped view.
                    ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat
                            .makeSceneTransitionAnimation(PostForumActivity.this, v,
                                    attach.getUrl());
                    ActivityCompat.startActivity(PostForumActivity.this, intent,
                            activityOptionsCompat.toBundle());
                } else if (attach.getFileType().equals("audio")) {
                    // Audio plays from the uploaded URL when one is set, otherwise from the local
                    // file. Other types, such as video, do nothing on tap.
                    audioView.showAudioBottomView();
                    if (!TextUtils.isEmpty(attach.getUrl())) {
                        audioView.startAudioFileUrl(attach.getUrl());
                    } else {
                        audioView.startAudioFileUrl(attach.getFileSdCardPath());
                    }
                }
            }

            @Override
            public void onAttachLongClick(View view, AttachBean attach) {
                popuMenuWindow(view, attach, true);
            }
        });
        attachmentLayoutManager = new LinearLayoutManager(this);
        attachmentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachRecyclerView.setLayoutManager(attachmentLayoutManager);
        attachRecyclerView.setItemAnimator(new DefaultItemAnimator());
        attachRecyclerView.setAdapter(attachAdapter);
        // 富媒体工具类
        mRichMediaToolsUtils = new RichMediaToolsUtils(this);
        // Each capture callback goes through addAttach, which enforces the limit, reuses a URL for
        // a repeated path and starts the upload.
        mRichMediaToolsUtils.setOnGetPhotoListener(new RichMediaToolsUtils.OnGetPhotoListener() {
            @Override
            public void onPhoto(ArrayList<String> imagePathList) {
                addAttach(imagePathList, "image");
            }
        });
        mRichMediaToolsUtils
                .setOnRecordAudioListener(new RichMediaToolsUtils.OnRecordAudioListener() {

                    @Override
                    public void onRecordAudio(String path) {
                        addAttach(path, "audio");
                    }
                });
        mRichMediaToolsUtils
                .setOnRecordVideoListener(new RichMediaToolsUtils.OnRecordVideoListener() {

                    @Override
                    public void onRecordVideo(String path) {
                        addAttach(path, "video");
                    }
                });

        addAttachView.setListener(new AddAttachView.AttachFunctionListener() {
            @Override
            public void onFunctionClick(int type) {

                // Free slots, computed once per tap. With 9 allowed and 3 attached, the photo
                // picker may return up to 6.
                int maxSelectCount = fileNum - attachList.size();

                switch (type) {
                    case 0:
                        // Record, gallery and camera each refuse to start once the list is full;
                        // paste relies on addAttach's own limit check instead.
                        if (attachList.size() >= fileNum) {
                            CommonUtils.showShortToast(PostForumActivity.this, "只能添加" + fileNum + "个文件");
                            return;
                        }
                        // 录音
                        if (audioView != null && audioView.getVisibility() != View.GONE) {
                            audioView.closeAudioBottomView();
                        }
                        // If requestPermission returns false, recording is abandoned with a toast.
                        // Any playing audio was already closed above so it does not overlap the
                        // recording.
                        if (!PermissionUtils.requestPermission(PostForumActivity.this, 4)) {
                            ToastUtils.show(R.string.check_permission_record);
                            return;
                        }
                        // The recorded file comes back through onRecordAudio as an audio
                        // attachment.
                        mRichMediaToolsUtils.recordAudio(600000);
                        break;
                    case 1:
                        if (attachList.size() >= fileNum) {
                            CommonUtils.showShortToast(PostForumActivity.this, "只能添加" + fileNum + "个文件");
                            return;
                        }
                        //相册
                        mRichMediaToolsUtils.getPhoto(maxSelectCount, false);
                        break;
                    case 2:
                        if (attachList.size() >= fileNum) {
                            CommonUtils.showShortToast(PostForumActivity.this, "只能添加" + fileNum + "个文件");
                            return;
                        }
                        // 拍照
                        CommonUtils.getBitmapFilePath();
                        mRichMediaToolsUtils.takephoto(false);
                        break;
                    case 3:
                        // 粘贴
                        AttachBean attachBean = WisDomApplication.getInstance().getClickBoard();

                        if (attachBean == null) {
                            CommonUtils.showShortToast(PostForumActivity.this, "请先长按页面中的附件,拷贝后再粘贴!");
                            return;
                        }
                        if (isAttachExist(attachBean)) {
                            CommonUtils.showShortToast(PostForumActivity.this, "该附件已存在");
                            return;
                        }

                        addAttach(attachBean);
                        break;

                    default:
                        break;
                }
            }
        });

        tagEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // The counter is the character count over 5, so three characters show 3/5 and
                // empty text shows 0/5.
                if (TextUtils.isEmpty(charSequence)) {
                    mTVTagInputNum.setText("0/5");
                } else {
                    mTVTagInputNum.setText(charSequence.length() + "/5");
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Keeps the tag and the look in step. True shows the filled style with 取消全选; false shows the
     * outlined style with 全选 padded by full-width spaces.
     */
    private void showSelectAllState(boolean isAll) {
        mTVSelectAll.setTag(isAll);
        if (isAll) {
            mTVSelectAll.setBackgroundResource(R.drawable.style_class_select);
            mTVSelectAll.setTextColor(getResources().getColor(R.color.colorWhite));
            mTVSelectAll.setText("取消全选");
        } else {
            mTVSelectAll.setBackgroundResource(R.drawable.style_class_select_no);
            mTVSelectAll.setText("　全选　");
            mTVSelectAll.setTextColor(getResources().getColor(R.color.color_red_2));
        }
    }


    private void initTeacherClassInfoDisciplineList() {
        // Rebuilds the target list from the user's classes. It keeps the first bean for each class
        // id and clears its selection, so a class id listed twice appears once.
        classInfoBeanList.clear();
        for (ClassInfoBean classInfoBean : getUserModule().getClassInfoList()) {
            if (!hasTeacherDisciplineCode(classInfoBean, classInfoBeanList)) {
                classInfoBean.setSelect(false);
                classInfoBeanList.add(classInfoBean);
            }
        }

    }

    //判断列表中是否已有该班级
    public boolean hasTeacherDisciplineCode(ClassInfoBean teacherListInfo, ArrayList<ClassInfoBean> teacherList) {
        // Linear scan comparing class ids, so building the list takes time proportional to the
        // square of the class count.
        boolean hasCode = false;
        for (ClassInfoBean info : teacherList) {
            if (info.getClassId() == teacherListInfo.getClassId()) {
                hasCode = true;
                break;
            }
        }
        return hasCode;
    }

    protected void addAttach(String filePath, String fileType) {// 添加文件附件
        AttachBean attachBean = new AttachBean(filePath, fileType);
        addAttach(attachBean);
    }

    /**
     * Adds each picked path separately. A batch larger than the free slots stops at the limit and
     * shows a toast for every extra path.
     */
    public void addAttach(ArrayList<String> imagePathList, String type) {// 添加图片附件
        for (String path : imagePathList) {
            addAttach(new AttachBean(path, type));
        }
    }

    public void addAttach(AttachBean attach) {
        // Each add is refused once the list already holds fileNum items.
        if (attachList.size() == fileNum) {
            CommonUtils.showShortToast(PostForumActivity.this, "不能添加更多的文件了");
            return;
        }
        // A new attachment with the same local path as an earlier one copies that URL. The upload
        // callbacks match by path, so both entries are then updated together.
        for (AttachBean lastAttachBean : attachList) {
            if (lastAttachBean.getFileSdCardPath().equals(attach.getFileSdCardPath())) {
                attach.setUrl(lastAttachBean.getUrl());
                break;
            }
        }
        attachList.add(attach);
        // Uploads only local files whose state is neither 11, set while uploading, nor 12, set on
        // upload success.
        if (!attach.isWebUrl()) {
            if (attach.getFileState() != 12
                    && attach.getFileState() != 11) {
                upLoadFileManager.upLoadFile(this, attach.getFileSdCardPath(), "");
            }
        }
        // Pushes the whole list to the adapter and hides the empty-list hint.
        attachAdapter.setUrlList(attachList);
        addAttachText.setVisibility(View.GONE);
    }

    /**
     * Matches by web URL, which is how the paste action detects an attachment that is already
     * present.
     */
    private boolean isAttachExist(AttachBean attachBean) {
        boolean isExist = false;
        for (AttachBean attach : attachList) {
            if (attach.getUrl().equals(attachBean.getUrl())) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        startDate.setOnClickListener(this);
        endDate.setOnClickListener(this);
        postButton.setOnClickListener(this);
        mTVSelectAll.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Delegates to BaseActivity's onClickViewAnimal; the per-view actions are in onViewClick.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.start_date:
                // Records which date the picker edits before opening it, because the picker's
                // callback and updateEndTime branch on this field.
                chooseDataState = 0;
                onYearMonthDayPicker();
                break;
            case R.id.end_date:
                chooseDataState = 1;
                onYearMonthDayPicker();
                break;

            case R.id.select_all:
                //全选
                boolean isAll = (boolean) v.getTag();
                classAdapter.selectAll(!isAll);
                v.setTag(!isAll);
                showSelectAllState(!isAll);
                break;

            case R.id.post_button:
                postActive();
                break;


            default:
                break;
        }
    }

    /**
     * 提交发布信息
     */
    private void postActive() {
        // Checks run in the order title, start date, end date, content, and stop at the first
        // failure with a toast.
        if (TextUtils.isEmpty(titleEditText.getText().toString())) {
            CommonUtils.showShortToast(PostForumActivity.this, "请输入活动标题");
            return;
        }

        // An empty string here means a date part is still 0.
        String startDateStr = getSelectDateText(startTimeYear, startTimeMonth, startTimeDay);
        String endDateStr = getSelectDateText(endTimeYear, endTimeMonth, endTimeDay);
        if (TextUtils.isEmpty(startDateStr)) {
            CommonUtils.showShortToast(PostForumActivity.this, "请选择活动开始时间");
            return;
        }
        if (TextUtils.isEmpty(endDateStr)) {
            CommonUtils.showShortToast(PostForumActivity.this, "请选择活动结束时间");
            return;
        }

        if (TextUtils.isEmpty(contentEditText.getText().toString())) {
            CommonUtils.showShortToast(PostForumActivity.this, "请输入活动内容");
            return;
        }

        saveClassBigEventNew();
    }


    private void saveClassBigEventNew() {

        // The entry is created once and reused on later taps. This activity is both its context
        // and its result listener.
        if (postEventEntry == null) {
            postEventEntry = new PostClassBigEventNewEntry(this, this);
        }
        int userId = getUserModule().getUserId();
        String userName = getUserModule().getUserName();//用户名称
        String classIds = "";//班级Ids
        String schoolIds = "";//学校Ids
        // Audience rules: canDeleteTopic leaves both id strings empty, head-master value 4 sends
        // only the school id, and other users send the school id plus the comma-joined selected
        // class ids and must select at least one.
        if (!userModule.canDeleteTopic()) {
            if (userModule.getIsHeadMaster() == 4) {
                schoolIds = "" + userModule.getSchoolId();
            } else {
                schoolIds = "" + userModule.getSchoolId();
                classIds = getSelectClassIds();

                if (TextUtils.isEmpty(classIds)) {
                    CommonUtils.showShortToast(PostForumActivity.this, "请选择活动对象");
                    return;
                }
            }

        }

        String title = titleEditText.getText().toString();//标题
        String content = contentEditText.getText().toString();//正文

        // Posting is blocked while CommonUtils.hasAttachNotCommit reports an attachment not yet
        // committed. The dialog asks the user to retry it with the red mark or delete it by long
        // press.
        if (attachList.size() > 0 && CommonUtils.hasAttachNotCommit(attachList)) {
            // 提示有附件尚未提交成功
            mRichMediaToolsUtils
                    .showPermissionDialog(PostForumActivity.this,
                            "您还有附件尚未提交成功，请点击红色感叹号重新提交或长按删除该附件!");
            return;
        }
        // The attachments become a JSON array, or an empty string when there are none.
        String addAttachList = getAttachUrl();//附件列表

        String startDateStr = getSelectDateText(startTimeYear, startTimeMonth, startTimeDay);
        String endDateStr = getSelectDateText(endTimeYear, endTimeMonth, endTimeDay);

        String tag = tagEditText.getText().toString();
        String userType = "";
        // userType follows the same role branches as the audience: 4, 3 or 1.
        if (userModule.canDeleteTopic()) {
            userType = "4";
        } else if (userModule.getIsHeadMaster() == 4) {
            userType = "3";
        } else {
            userType = "1";
        }
        // The progress dialog stays up until onPostFinish dismisses it.
        showProgressDialog(this, "正在发布，请稍后");
        // The fourth argument is always empty, and the type is fixed to topic.
        postEventEntry.saveClassBigEvent("" + userId, userName, classIds, "", schoolIds, title, content, "topic", addAttachList, startDateStr, endDateStr, tag, userType);

    }

    private String getSelectClassIds() {
        // Joins the selected class ids with commas and no trailing comma. Selected ids 12 and 15
        // give 12,15, and no selection gives an empty string, which saveClassBigEventNew rejects.
        StringBuilder classIdsBuilder = new StringBuilder();
        for (ClassInfoBean classInfoBean : classInfoBeanList) {
            if (classInfoBean.isSelect()) {
                if (TextUtils.isEmpty(classIdsBuilder.toString())) {
                    classIdsBuilder.append(classInfoBean.getClassId() + "");
                } else {
                    classIdsBuilder.append("," + classInfoBean.getClassId() + "");
                }
            }
        }

        return classIdsBuilder.toString();
    }

    @Override
    public void onPostFinish(String resultCode, String message) {
        dismissProgressDialog();
        // Result code 0 means success: the caller gets RESULT_OK and the screen closes. Any other
        // code shows the returned message and keeps the form filled for another try.
        if (resultCode.equals("0")) {
            ToastUtils.show("发布成功");
            setResult(RESULT_OK);
            finish();
        } else {
            CommonUtils.showShortToast(PostForumActivity.this, message);
        }
    }

    public String getAttachUrl() {

        // Only fields marked with Gson's @Expose are written, so other AttachBean fields stay out
        // of the request.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        String result = "";
        if (attachList == null || attachList.size() == 0) {
            return result;
        }
        return gson.toJson(attachList);
    }

    public String getSelectDateText(int year, int month, int day) {
        String dateStr = "";
        // Joins the parts with dashes and no zero padding, so month 3 and day 5 end in -3-5. Any
        // part that is 0 or below yields an empty string, which postActive treats as not chosen.
        if (year > 0 && month > 0 && day > 0) {
            dateStr = year + "-" + month + "-" + day;
        }
        return dateStr;
    }


    /**
     * 选择日期
     */
    public void onYearMonthDayPicker() {//选择年月日
        // An unset date defaults to today, with +1 because Calendar months are 0-based, and today
        // also becomes the picker's earliest allowed date. These defaults are written to the
        // fields as soon as the picker opens. A date already chosen leaves the range start
        // unchanged.
        if (chooseDataState == 0) {//开始时间
            if (startTimeYear == 0 || startTimeMonth == 0 || startTimeDay == 0) {
                Date nowDate = new Date();
                Calendar ca = Calendar.getInstance();
                ca.setTime(nowDate);
                startTimeYear = ca.get(Calendar.YEAR);
                startTimeMonth = ca.get(Calendar.MONTH) + 1;
                startTimeDay = ca.get(Calendar.DAY_OF_MONTH);
                currentYear = startTimeYear;
                currentMonth = startTimeMonth;
                currentDay = startTimeDay;
            }
        } else {//结束时间
            if (endTimeYear == 0 || endTimeMonth == 0 || endTimeDay == 0) {
                Date nowDate = new Date();
                Calendar ca = Calendar.getInstance();
                ca.setTime(nowDate);
                endTimeYear = ca.get(Calendar.YEAR);
                endTimeMonth = ca.get(Calendar.MONTH) + 1;
                endTimeDay = ca.get(Calendar.DAY_OF_MONTH);
                currentYear = endTimeYear;
                currentMonth = endTimeMonth;
                currentDay = endTimeDay;
            }
        }
        final DatePicker picker = new DatePicker(this);
        picker.setCanceledOnTouchOutside(true);
        picker.setUseWeight(true);
        picker.setTopPadding(ConvertUtils.toPx(this, 10));
        // The range start comes from currentYear, currentMonth and currentDay, which hold the day
        // a date was first defaulted.
        picker.setRangeStart(currentYear, currentMonth, currentDay);
        if (chooseDataState == 0) {
            picker.setSelectedItem(startTimeYear, startTimeMonth, startTimeDay);
        } else {
            picker.setSelectedItem(endTimeYear, endTimeMonth, endTimeDay);
        }
        picker.setContentPadding(ConvertUtils.toPx(this, 10), ConvertUtils.toPx(this, 10));
        picker.setResetWhileWheel(false);
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The picked strings are parsed into the start or end fields according to
                // chooseDataState, and then the matching label is refreshed.
                if (chooseDataState == 0) {
                    startTimeYear = Integer.parseInt(year);
                    startTimeMonth = Integer.parseInt(month);
                    startTimeDay = Integer.parseInt(day);
                } else {
                    endTimeYear = Integer.parseInt(year);
                    endTimeMonth = Integer.parseInt(month);
                    endTimeDay = Integer.parseInt(day);
                }
                updateEndTime();
            }
        });
        picker.setOnWheelListener(new DatePicker.OnWheelListener() {
            @Override
            public void onYearWheeled(int index, String year) {
                // While the user scrolls, the title shows the pending date, combining the wheeled
                // part with the picker's other two current selections.
                picker.setTitleText(year + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
            }

            @Override
            public void onMonthWheeled(int index, String month) {
                picker.setTitleText(picker.getSelectedYear() + "-" + month + "-" + picker.getSelectedDay());

            }

            @Override
            public void onDayWheeled(int index, String day) {
                picker.setTitleText(picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + day);
            }
        });

        picker.show();
    }

    protected void updateEndTime() {
        // Refreshes only the label for the date being edited. A zero part restores the placeholder
        // text; otherwise the value is reformatted through CommonUtils.dateFormat with yyyy-MM-dd
        // in and out.
        if (chooseDataState == 0) {
            if (startTimeYear == 0 || startTimeMonth == 0 || startTimeDay == 0) {
                startDate.setText("开始时间");
            } else {
                String serTime = CommonUtils
                        .dateFormat(startTimeYear + "-" + startTimeMonth + "-" + startTimeDay,
                                "yyyy-MM-dd", "yyyy-MM-dd");
                startDate.setText(serTime);

            }
        } else {
            if (endTimeYear == 0 || endTimeMonth == 0 || endTimeDay == 0) {
                endDate.setText("结束时间");
            } else {
                String serTime = CommonUtils
                        .dateFormat(endTimeYear + "-" + endTimeMonth + "-" + endTimeDay,
                                "yyyy-MM-dd", "yyyy-MM-dd");
                endDate.setText(serTime);

            }
        }
    }

    public void popuMenuWindow(View v, final AttachBean attach, boolean ifShow) {
        // Menu items come from the Attach_copyDelete array. Item 0 removes the attachment, and
        // item 1 stores it in the application clipboard for the add panel's paste action.
        String[] popsStr = getResources().getStringArray(R.array.Attach_copyDelete);
        new PopuMenuWindow(this)
                .setListener(new PopuMenuWindow.OnPopuMenuListItemClickListener() {

                    @Override
                    public void onItemClick(PopupWindow popuWindow, int id) {
                        popuWindow.dismiss();
                        switch (id) {
                            case 0:
                                removeAttachment(attach);
                                break;
                            case 1:
                                WisDomApplication.getInstance().setClickBoard(attach);
                                break;
                            default:
                                break;
                        }
                    }
                }).show(v, popsStr);
    }

    protected void removeAttachment(AttachBean attach) {
        // If the bottom player is visible and playing this attachment, it is closed first. The
        // match uses the URL, or the local path when there is no URL, which is the same choice
        // made at play time.
        if (audioView != null && audioView.getVisibility() != View.GONE) {
            String playedPath = !TextUtils.isEmpty(attach.getUrl()) ? attach.getUrl() : attach.getFileSdCardPath();
            if (playedPath != null && playedPath.equals(audioView.getCurrentAudioUrl())) {
                audioView.closeAudioBottomView();
            }
        }
        // After removal the adapter gets the updated list, and the empty hint returns once no
        // attachments remain.
        attachList.remove(attach);
        if (attachAdapter != null) {
            attachAdapter.setUrlList(attachList);
            if (attachList.size() == 0) {
                addAttachText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the media helper receives results for the gallery, camera or recorder
        // screens it launched.
        mRichMediaToolsUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUpLoadFailure(String filePath, String msg) {
        CommonUtils.showShortToast(this, msg);
        // index stays -1 when no attachment has this path, for example after it was removed, and
        // then no row is redrawn.
        int index = -1;
        // The upload callbacks match attachments by local path, and only the first match is
        // updated, except on success, which updates every match. This one marks the attachment
        // failed with state 13 so it can be retried by tapping.
        for (AttachBean pathBean : attachList) {
            if (pathBean.getFileSdCardPath().equals(filePath)) {
                pathBean.setFileState(13);
                index = attachList.indexOf(pathBean);
                break;
            }
        }
        if (index != -1) {
            attachAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onUpLoadStart(String filePath) {

    }

    @Override
    public void onUpLoadLoading(String filePath, long progress, long total) {
        // Progress values are ignored. The first attachment with this path is set to state 11,
        // which addAttach treats as already uploading.
        int index = -1;
        for (AttachBean pathBean : attachList) {
            if (pathBean.getFileSdCardPath().equals(filePath)) {
                pathBean.setFileState(11);
                index = attachList.indexOf(pathBean);
                break;
            }
        }
        if (index != -1) {
            attachAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onUpLoadSuccess(String filePath, String webUrl) {
        // Every attachment with this path gets the web URL and state 12, after initImageSize runs,
        // so duplicates of one local file all complete. The whole list is redrawn because several
        // rows may have changed.
        int index = -1;
        for (AttachBean pathBean : attachList) {
            if (pathBean.getFileSdCardPath().equals(filePath)) {
                pathBean.initImageSize();
                pathBean.setUrl(webUrl);
                pathBean.setFileState(12);
                index = attachList.indexOf(pathBean);
            }
        }
        if (index != -1) {
            attachAdapter.notifyDataSetChanged();
        }
    }

}
