/*
 * Lets a teacher compose a class post with a title, a body, a post type, a target class and up to
 * 10 attachments, then sends it to the server. Attachments come from the audio recorder, the
 * gallery, the camera or the application-wide clipboard and all pass through addAttach into
 * attachList. Local files that are neither uploaded nor uploading are sent at once. The upload
 * callbacks find the entry by local path, set its state (10 started, 11 loading, 12 done, 13
 * failed) and refresh the adapter. The class list is fetched when the view is created, and the
 * first class is preselected. Tapping an image opens a browser with a shared-element transition,
 * and onActivityReenter, scrollToPosition and the exit SharedElementCallback bring the matching
 * thumbnail back into view for the return animation.
 */
package com.cyrevel.wisdom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lornevik.utils.PermissionUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.AddAttachView;
import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.PopuMenuWindow;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.RichMediaToolsUtils;
import com.cyrevel.wisdom.adapter.AttachmentRecyclerAdapter;
import com.cyrevel.wisdom.adapter.TeacherChooseClassRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.ClassInfoBean;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileListener;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileManager;
import com.cyrevel.wisdom.entry.PostClassBigEventEntry;
import com.cyrevel.wisdom.entry.QueryStudentsByTeacherIdEntry;
import com.cyrevel.wisdom.event.UpdateClassDynamicEventMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens to three sources, file uploads, the post request and the class-list query, and each
 * callback works on the same attachList and selection fields.
 */
public class PostClassDynamicFragment extends BaseFragment implements View.OnClickListener, UpLoadFileListener, PostClassBigEventEntry.ClassBigEventListener, QueryStudentsByTeacherIdEntry.TeacherQueryStudentsListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.post_button)
    TextView postButton;
    @BindView(R.id.enter_title_edit_text)
    EditText enterTitleEditText;
    @BindView(R.id.enter_content_edit_text)
    EditText enterContentEditText;

    @BindView(R.id.notification_view)
    AutoRelativeLayout notificationView;
    @BindView(R.id.activity_view)
    AutoRelativeLayout activityView;

    @BindView(R.id.class_recycler_view)
    RecyclerView classRecyclerView;

    @BindView(R.id.add_attach_view)
    AddAttachView addAttachView;
    @BindView(R.id.attach_recycler_view)
    RecyclerView attachRecyclerView;
    @BindView(R.id.add_attach_text)
    TextView addAttachText;
    @BindView(R.id.bottom_audio_view)
    PlayAudioRecordBottomControl audioView;


    /**
     * Attachments in display order; the adapter is given this list, addAttach caps it at 10
     * entries, and upload callbacks find entries in it by local file path.
     */
    private List<AttachBean> attachList = new ArrayList<>();
    private RichMediaToolsUtils mRichMediaToolsUtils;
    private AttachmentRecyclerAdapter attachAdapter;
    private UpLoadFileManager upLoadFileManager;
    private boolean webOperate = false;
    private List<ClassInfoBean> classList = new ArrayList<>();
    /**
     * Empty until the user taps the notification or activity card, which set it to normal or
     * topic; posting is refused while it is empty.
     */
    private String eventType = "";
    private PostClassBigEventEntry postClassBigEventEntry;
    private QueryStudentsByTeacherIdEntry queryStudentsByTeacherIdEntry;
    private boolean isLoadingClass = false;
    private boolean isUploading = false;
    private LinearLayoutManager linearLayoutManager;
    private TeacherChooseClassRecyclerAdapter classAdapter;
    /**
     * Class the post is sent to; set to the first fetched class and replaced when the user picks
     * another, and posting is refused while it is null.
     */
    private ClassInfoBean currentClassBean;
    /**
     * Image whose browser was opened from here; onActivityReenter acts only while it is non-null,
     * and the shared-element callback clears it.
     */
    private AttachBean attachBean;
    private View imageView;
    /**
     * Index of the returned image within the image-only sublist, not within attachList; -1 until
     * the browser reports one.
     */
    private int attachPos = -1;
    /**
     * Set by scrollToPosition and consumed once by the exit SharedElementCallback, so other exits
     * of the activity are not remapped.
     */
    private boolean imageAniming = false;


    /**
     * Attaches an empty argument Bundle; the fragment reads no arguments.
     */
    public static PostClassDynamicFragment newInstance() {
        PostClassDynamicFragment fragment = new PostClassDynamicFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_class_dynamic_layout, null, false);
        // Binding must come before initViews and bindClick, which dereference the bound view
        // fields.
        ButterKnife.bind(this, view);
        // Passes this fragment, which implements UpLoadFileListener, to the base class.
        registUpLoadBaseReceiver(this);
        initViews();
        bindClick();
        return view;
    }

    private void initViews() {
        upLoadFileManager = WisDomApplication.getInstance().getUpLoadFileManager();
        attachAdapter = new AttachmentRecyclerAdapter(getActivity());
        attachAdapter.setListener(new AttachmentRecyclerAdapter.AttachClickListener() {
            @Override
            public void onAttachClick(View view, AttachBean mAttachBean) {
                // An attachment that still needs uploading is re-sent on tap instead of being
                // previewed, which is what the warning shown on posting asks the user to do.
                if (mAttachBean.needtoUpload()) {
                    upLoadFileManager.upLoadFile(getActivity(), mAttachBean.getFileSdCardPath(), "");

                    return;
                } else if (mAttachBean.getFileType().equals("image")) {
                    attachBean = mAttachBean;
                    Intent intent = new Intent(getActivity(), BrowseImageFileActivity.class);
                    Bundle mBundle = new Bundle();
                    ArrayList<AttachBean> mList = new ArrayList<>();
                    // The browser receives only image attachments, so the start index is a
                    // position in that sublist; with [audio, imgA, imgB], tapping imgB sends index
                    // 1.
                    mList = CommonUtils.getAttachBeanTypeList(attachList, "image");
                    mBundle.putInt("initImageBrowsePosition", CommonUtils.getAttachBeanIndex(mList, mAttachBean));
                    mBundle.putSerializable("filePathList", mList);
                    intent.putExtras(mBundle);
                    // The attachment URL is the transition name; on return, the callback looks up
                    // the thumbnail as the view tagged with that same URL.
                    ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), view, mAttachBean.getUrl());
                    ActivityCompat.startActivity(getActivity(), intent, activityOptionsCompat.toBundle());

                } else if (mAttachBean.getFileType().equals("audio")) {
                    audioView.showAudioBottomView();
                    // Plays the uploaded URL when there is one and the local file otherwise;
                    // removeAttachment makes the same choice when deciding whether to stop
                    // playback.
                    if (!TextUtils.isEmpty(mAttachBean.getUrl())) {
                        audioView.startAudioFileUrl(mAttachBean.getUrl());
                    } else {
                        audioView.startAudioFileUrl(mAttachBean.getFileSdCardPath());
                    }
                }
            }

            @Override
            public void onAttachLongClick(View view, AttachBean mAttachBean) {

                popuMenuWindow(view, mAttachBean, true);

            }
        });

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        classRecyclerView.setLayoutManager(linearLayoutManager);
        classAdapter = new TeacherChooseClassRecyclerAdapter(getActivity());
        classAdapter.setListener(new TeacherChooseClassRecyclerAdapter.SelectClassListener() {
            @Override
            public void onClassSelected(ClassInfoBean mClassBean) {
                currentClassBean = mClassBean;
                // indexOf matches with equals, so the selected bean is expected to come from
                // classList.
                int selectPosition = classList.indexOf(mClassBean);
                classAdapter.setSelectedNum(selectPosition);
            }
        });
        classRecyclerView.setAdapter(classAdapter);
        LinearLayoutManager mlinearLayoutManager = new LinearLayoutManager(getActivity());
        mlinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachRecyclerView.setLayoutManager(mlinearLayoutManager);
        attachRecyclerView.setItemAnimator(new DefaultItemAnimator());
        attachRecyclerView.setAdapter(attachAdapter);

        mRichMediaToolsUtils = new RichMediaToolsUtils(getActivity());
        // Photo, audio and video results all go through addAttach, which enforces the limit and
        // starts the upload.
        mRichMediaToolsUtils.setOnGetPhotoListener(new RichMediaToolsUtils.OnGetPhotoListener() {
            @Override
            public void onPhoto(ArrayList<String> urls) {
                addAttach(urls, "image");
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
                // Slots left for the gallery picker; with 3 attachments, up to 7 can be picked.
                int maxCount = 10 - attachList.size();
                switch (position) {
                    case 0:
                        if (attachList.size() < 10) {
                            // Any audio that is playing is closed before a new recording starts.
                            if (audioView != null && audioView.getVisibility() != View.GONE) {
                                audioView.closeAudioBottomView();
                            }
                            // Recording starts only when requestPermission returns true; otherwise
                            // a toast asks for the permission and nothing is recorded.
                            if (!PermissionUtils.requestPermission(getActivity(), 4)) {
                                ToastUtils.show(R.string.check_permission_record);
                                return;
                            }
                            mRichMediaToolsUtils.recordAudio(1000 * 60 * 10);
                        } else
                            CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
                        break;
                    case 1:
                        if (attachList.size() < 10) {
                            mRichMediaToolsUtils.getPhoto(maxCount, false);
                        } else
                            CommonUtils.showShortToast(getActivity(), "只能添加10个文件");

                        break;
                    case 2:
                        if (attachList.size() < 10) {
                            String photoPath = CommonUtils.getBitmapFilePath();
                            mRichMediaToolsUtils.takephoto(false);
                        } else
                            CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
                        break;
                    case 3:

                        // Paste uses the attachment stored by the long-press copy action; it is
                        // rejected when nothing was copied or when its URL is already present, and
                        // addAttach still applies the 10-entry cap.
                        AttachBean copyAttachBean = WisDomApplication.getInstance().getClickBoard();
                        if (copyAttachBean == null) {
                            CommonUtils.showShortToast(getActivity(), "请先长按页面中的附件,拷贝后再粘贴!");
                            return;
                        }
                        if (isAttachExist(copyAttachBean)) {
                            CommonUtils.showShortToast(getActivity(), "该附件已存在");
                            return;
                        }

                        addAttach(copyAttachBean);

                        break;


                }
            }
        });
        // Registered on the host activity, so it runs on any exit of that activity that has shared
        // elements; the imageAniming guard limits remapping to the return from the image browser.
        ActivityCompat.setExitSharedElementCallback(getActivity(), new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                //处理原activity的返回做动画的sharedElement
                Log.v("test", "onMapSharedElements");
                if (imageAniming) {
                    imageAniming = false;
                    // attachPos indexes the image-only list, the same numbering the browser
                    // returned; if no view carries the image URL as its tag, for example because
                    // it is not attached, the shared-element map is left unchanged.
                    ArrayList<AttachBean> mList = CommonUtils.getAttachBeanTypeList(attachList, "image");
                    String imageUrl = mList.get(attachPos).getUrl();
                    imageView = attachRecyclerView.findViewWithTag(imageUrl);
                    if (imageView != null) {
                        sharedElements.put(names.get(0), imageView);
                    }
                    attachBean = null;
                }
            }
        });

        // The result arrives asynchronously in onGetListFinish.
        getClassStudentList();

    }

    /**
     * Used by paste; two entries count as the same attachment when their URLs are equal.
     */
    private boolean isAttachExist(AttachBean copyAttachBean) {
        for (AttachBean mAttachBean : attachList) {
            if (mAttachBean.getUrl().equals(copyAttachBean.getUrl())) {
                return true;
            }
        }
        return false;
    }


    protected void addAttach(String mPath, String type) {
        AttachBean mAttachBean = new AttachBean(mPath, type);
        addAttach(mAttachBean);

    }

    /**
     * Each path is added separately, so once 10 entries exist, every remaining path is rejected
     * with its own toast.
     */
    public void addAttach(ArrayList<String> paths, String type) {
        for (String mPath : paths) {
            AttachBean mAttachBean = new AttachBean(mPath, type);
            addAttach(mAttachBean);
        }
    }

    public void addAttach(AttachBean mAttachBean) {
        // Hard cap of 10; the function menu checks the same limit before opening a picker.
        if (attachList.size() == 10) {
            CommonUtils.showShortToast(getActivity(), "不能添加更多的文件了");
            return;
        }

        // If the same local file is already attached, the new entry takes over that entry's URL.
        for (AttachBean mAttach : attachList) {
            if (mAttach.getFileSdCardPath().equals(mAttachBean.getFileSdCardPath())) {
                mAttachBean.setUrl(mAttach.getUrl());
                break;
            }
        }
        attachList.add(mAttachBean);
        // 12: upload succeeded, 11: uploading
        if (!mAttachBean.isWebUrl() && mAttachBean.getFileState() != 12 && mAttachBean.getFileState() != 11) {
            upLoadFileManager.upLoadFile(getActivity(), mAttachBean.getFileSdCardPath(), "");
        }
        // The adapter gets the whole list again, and the empty-list hint is hidden.
        attachAdapter.setUrlList(attachList);
        addAttachText.setVisibility(View.GONE);


    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        postButton.setOnClickListener(this);
        notificationView.setOnClickListener(this);
        activityView.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        // The back arrow finishes the host activity, the post button validates and sends, and the
        // two cards choose the post type.
        switch (v.getId()) {
            case R.id.back_arrow:
                getActivity().finish();
                break;
            case R.id.post_button:
                String titleText = enterTitleEditText.getText().toString();
                String contentText = enterContentEditText.getText().toString();
                // Checks run in this order: uncommitted attachments, then title and content, then
                // post type, then class; the first failure shows a message and stops the post.
                if (attachList.size() > 0 && CommonUtils.hasAttachNotCommit(attachList)) {
                    mRichMediaToolsUtils.showPermissionDialog(getActivity(), "您还有附件尚未提交成功，请点击红色感叹号重新提交或长按删除该附件!");
                    return;
                }
                // Serialized before validation; with no attachments, the images argument becomes
                // an empty string.
                String attachUrl = getAttachUrl();
                if (TextUtils.isEmpty(titleText) || TextUtils.isEmpty(contentText)) {
                    CommonUtils.showShortToast(getActivity(), "请填写标题和内容");
                    return;
                }
                if (TextUtils.isEmpty(eventType)) {
                    CommonUtils.showShortToast(getActivity(), "请选择发布类型");
                    return;
                }
                if (currentClassBean != null)
                    postClassBigEvent(titleText, contentText, attachUrl);
                else
                    CommonUtils.showShortToast(getActivity(), "请选择班级");

                break;
            case R.id.notification_view:
                // The two cards act as a pair of radio buttons: choosing one highlights it and
                // resets the other to the grey border.
                eventType = "normal";
                notificationView.setBackgroundResource(R.drawable.teacher_post_notification_bg);
                activityView.setBackgroundResource(R.drawable.white_rectangle_with_grey_board_bg);
                break;
            case R.id.activity_view:
                eventType = "topic";
                notificationView.setBackgroundResource(R.drawable.white_rectangle_with_grey_board_bg);
                activityView.setBackgroundResource(R.drawable.teacher_post_activity_bg);
                break;

        }
    }

    /**
     * The query entry is created lazily and reused on later calls.
     */
    public void getClassStudentList() {
        if (queryStudentsByTeacherIdEntry == null) {
            queryStudentsByTeacherIdEntry = new QueryStudentsByTeacherIdEntry(getActivity(), this);
        }
        // Cleared again in onGetListFinish whatever the outcome.
        isLoadingClass = true;
        int teacherId = getUserModule().getUserId();
        // Sends the teacher id as a string with the other two arguments empty.
        queryStudentsByTeacherIdEntry.getTeacherQueryStudentsList(teacherId + "", "" + "", "");
    }

    @Override
    public void onGetListFinish(String code, String message, List<ClassInfoBean> mClassList) {
        isLoadingClass = false;
        // Code "0" means success; an empty or null list shows the server message and leaves the
        // current class unchanged.
        if (code.equals("0")) {
            if (mClassList != null && mClassList.size() != 0) {
                classList = mClassList;
                classAdapter.setData(classList);
                // Preselects the first class so a post can be sent without an explicit choice.
                classAdapter.setSelectedNum(0);
                currentClassBean = classList.get(0);
            } else {
                CommonUtils.showShortToast(getActivity(), message);
            }


        } else
            CommonUtils.showShortToast(getActivity(), message);
    }

    /**
     * Assumes currentClassBean is non-null, which onViewClick checks before calling; numeric ids
     * are sent as strings.
     */
    public void postClassBigEvent(String title, String content, String images) {
        if (postClassBigEventEntry == null) {
            postClassBigEventEntry = new PostClassBigEventEntry(getActivity(), this);
        }
        String authorId = getUserModule().getUserId() + "";
        String authorName = getUserModule().getUserName();
        String classId = currentClassBean.getClassId() + "";
        String grade = currentClassBean.getGrade() + "";
        String schoolId = getUserModule().getSchoolId() + "";

        // The dialog stays until onPostFinish dismisses it, on success or on failure.
        showProgressDialog("正在发布，请稍后");

        postClassBigEventEntry.saveClassBigEvent(authorId, authorName, classId, grade, schoolId, title, content, eventType, images);


    }


    @Override
    public void onPostFinish(String code, String message) {
        dismissProgressDialog();
        if (code.equals("0")) {
            CommonUtils.showShortToast(getActivity(), "发送成功");
            // Notifies EventBus subscribers that the class dynamics changed, before the screen
            // closes.
            UpdateClassDynamicEventMessage mEvent = new UpdateClassDynamicEventMessage(0);
            EventBus.getDefault().post(mEvent);
            getActivity().finish();
        } else {
            CommonUtils.showShortToast(getActivity(), message);
        }

    }

    public String getAttachUrl() {
        Gson gson = new GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        if (attachList != null && attachList.size() != 0) {
            return gson.toJson(attachList);
        }
        return "";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onUpLoadFailure(String localPath, String msg) {
        // Shows the upload message, then marks the first entry with that local path as state 13
        // and redraws only that row.
        CommonUtils.showShortToast(getActivity(), msg);

        int item = -1;
        for (AttachBean mAttachBean : attachList) {
            if (mAttachBean.getFileSdCardPath().equals(localPath)) {
                mAttachBean.setFileState(13);
                item = attachList.indexOf(mAttachBean);
                break;
            }
        }
        if (item != -1) {
            attachAdapter.notifyItemChanged(item);
        }

    }

    @Override
    public void onUpLoadLoading(String localPath, long fileSize, long currentSize) {
        int item = -1;
        for (AttachBean mAttachBean : attachList) {
            if (mAttachBean.getFileSdCardPath().equals(localPath)) {
                mAttachBean.setFileState(11);
                item = attachList.indexOf(mAttachBean);
                break;
            }
        }
        if (item != -1) {
            attachAdapter.notifyItemChanged(item);
        }


    }

    @Override
    public void onUpLoadStart(String localPath) {
        int item = -1;
        for (AttachBean mAttachBean : attachList) {
            if (mAttachBean.getFileSdCardPath().equals(localPath)) {
                // State 10 marks an upload that has begun but has not yet reported progress.
                mAttachBean.setFileState(10);
                item = attachList.indexOf(mAttachBean);
                break;
            }
        }
        if (item != -1) {
            attachAdapter.notifyItemChanged(item);
        }

    }

    @Override
    public void onUpLoadSuccess(String filePath, String url) {
        int item = -1;
        // Unlike the other callbacks, this loop does not stop at the first match, so every entry
        // sharing the local path gets the URL and state 12, and the whole list is redrawn.
        for (AttachBean mAttachBean : attachList) {
            if (mAttachBean.getFileSdCardPath().equals(filePath)) {
                mAttachBean.setUrl(url);
                mAttachBean.setFileState(12);
                item = attachList.indexOf(mAttachBean);
            }
        }
        if (item != -1) {
            attachAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards capture results to RichMediaToolsUtils, the object holding the photo, audio and
        // video listeners set up in initViews.
        mRichMediaToolsUtils.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Long-press menu built from the Attach_copyDelete array: item 0 deletes the attachment, and
     * item 1 stores it in the application clipboard for pasting.
     */
    public void popuMenuWindow(final View anchor, final AttachBean mAttachBean, boolean isAttach) {
        String[] stringArrays = getActivity().getResources().getStringArray(R.array.Attach_copyDelete);

        new PopuMenuWindow(getActivity()).setListener(new PopuMenuWindow.OnPopuMenuListItemClickListener() {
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
        }).show(anchor, stringArrays);


    }

    protected void removeAttachment(AttachBean mAttachBean) {
        // Stops playback only when the visible bottom player is playing this attachment, compared
        // by the same URL-or-path choice the tap handler used.
        if (audioView != null && audioView.getVisibility() != View.GONE) {
            String playedPath = !TextUtils.isEmpty(mAttachBean.getUrl()) ? mAttachBean.getUrl() : mAttachBean.getFileSdCardPath();
            if (playedPath != null && playedPath.equals(audioView.getCurrentAudioUrl())) {
                audioView.closeAudioBottomView();
            }
        }
        attachList.remove(mAttachBean);
        if (attachAdapter != null) {
            attachAdapter.setUrlList(attachList);
            // Shows the empty-list hint again once the last attachment is removed.
            if (attachList.size() == 0) {
                addAttachText.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Brings the attachment at pos into view before the return transition. pos is the position
     * in attachList of the image the browser returned to.
     */
    public void scrollToPosition(int pos) {
        LinearLayoutManager attachLayoutManager = (LinearLayoutManager) attachRecyclerView.getLayoutManager();
        int firstItem = attachLayoutManager.findFirstVisibleItemPosition();
        int lastItem = attachLayoutManager.findLastVisibleItemPosition();
        Log.v("test", "attachPos:" + pos+",firstItem:"+firstItem+",lastItem:"+lastItem);

        // Items at or left of the first visible position, and items past the last visible one, use
        // scrollToPosition; a visible item is scrolled by its left offset so it lands at the left
        // edge. For example, first=2 and pos=4 uses child 2.
        if (pos <= firstItem) {
            Log.v("test", "滚动：scrollToPosition，position"+pos);

            attachRecyclerView.scrollToPosition(pos);
        } else if (pos <= lastItem) {
            View child = attachRecyclerView.getChildAt(pos - firstItem);
            int left = child.getLeft();
            Log.v("test", "滚动：scrollBy，left"+left);
            attachRecyclerView.scrollBy(left, 0);
        } else {
            Log.v("test", "滚动：scrollToPosition，position"+pos);
            attachRecyclerView.scrollToPosition(pos);
        }
        // Arms the one-shot remapping in the exit SharedElementCallback.
        imageAniming = true;
        // The entering transition waits for the next pre-draw, by which time the scrolled list has
        // laid out the thumbnail the callback looks up.
        getActivity().supportPostponeEnterTransition();

        attachRecyclerView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                Log.v("test", "onPreDraw");
                // Removed on its first run so the postponed transition is resumed only once.
                attachRecyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                attachRecyclerView.requestLayout();

                getActivity().supportStartPostponedEnterTransition();

                return true;
            }
        });


    }

    /**
     * Acts only on RESULT_OK after an image was opened from here; ImageIndex is mapped from the
     * image-only list back to attachList, so [audio, imgA, imgB] with ImageIndex 1 gives imgB at
     * position 2.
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
}
