/*
 * Builds a reply to a class event from typed text plus up to nine attachments (images, audio,
 * video), and sends it. Each local attachment is uploaded through the application's shared upload
 * manager as soon as it is added. The upload callbacks find attachments by their local path and
 * update their state, so attachList is shared by the adapter, the upload callbacks, the reply
 * serializer and the shared-element mapping. Sending turns the list into JSON, posts it with the
 * event id and reports success to the host listener. onActivityReenter must run before the exit
 * shared-element callback for the return animation to target the right image.
 */
package com.cyrevel.wisdom.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.ui.PopuMenuWindow;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.RichMediaToolsUtils;
import com.cyrevel.wisdom.adapter.Attachment2RecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.EventBriefBean;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileListener;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileManager;
import com.cyrevel.wisdom.entry.SaveClassBigEventReplyEntry;
import com.cyrevel.wisdom.event.AudioPauseEventMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ClassDynamicReplyFragment extends BaseFragment implements View.OnClickListener, UpLoadFileListener, SaveClassBigEventReplyEntry.ClassBigEventReplyListener, View.OnTouchListener {

    /**
     * Cap on attachments. addAttach stops when the list reaches it, and the capture buttons refuse
     * at or above it; the gallery picker is offered fileNum minus the current count, e.g. 9 - 7 =
     * 2.
     */
    private int fileNum = 9;

    @BindView(R.id.back_arrow_fragment)
    ImageView backArrow;
    @BindView(R.id.enter_content_edit_text)
    EditText enterContentEditText;
    @BindView(R.id.reply_button)
    TextView replyButton;
    @BindView(R.id.attach_recycler_view)
    RecyclerView attachRecyclerView;
    /**
     * Attachments in display order. The adapter is always handed this same list, so positions here
     * are adapter positions.
     */
    private List<AttachBean> attachList = new ArrayList<>();
    private Attachment2RecyclerAdapter attachAdapter;
    @BindView(R.id.record_button)
    ImageView recordButton;
    @BindView(R.id.take_photo_button)
    ImageView takePhotoButton;
    @BindView(R.id.picture_button)
    ImageView pictureButton;
    @BindView(R.id.copy_button)
    ImageView copyButton;
    @BindView(R.id.bottom_audio_view)
    PlayAudioRecordBottomControl audioView;
    private ClassDynamicReplyListener listener;
    /**
     * Becomes true only after a successful send; it is passed to the listener so the host can tell
     * a sent reply from a plain back press.
     */
    private boolean webOperate = false;

    /**
     * Set by onActivityReenter and consumed once by the exit shared-element callback, which resets
     * imageAniming so later transitions are not remapped.
     */
    private int attachPos = -1;
    private View imageView;
    private boolean imageAniming = false;

    /**
     * Uses the bean's own id as the event id; the two-argument overload lets the caller supply a
     * different id.
     */
    public static ClassDynamicReplyFragment newInstance(EventBriefBean eventBriefBean) {
        ClassDynamicReplyFragment fragment = new ClassDynamicReplyFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("EventBriefBean", eventBriefBean);
        bundle.putInt("eventId", eventBriefBean.getId());
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ClassDynamicReplyFragment newInstance(EventBriefBean eventBriefBean, int eventId) {
        ClassDynamicReplyFragment fragment = new ClassDynamicReplyFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("EventBriefBean", eventBriefBean);
        bundle.putInt("eventId", eventId);
        fragment.setArguments(bundle);
        return fragment;
    }


    private EventBriefBean eventBriefBean;
    private int eventId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Fields stay unset when the bean is absent, so eventId is then 0.
        if (bundle != null && bundle.containsKey("EventBriefBean")) {
            eventBriefBean = bundle.getParcelable("EventBriefBean");
            // The attachment list inside the parcelled bean is initialised before any use.
            eventBriefBean.initAttachBeanList();
            eventId = bundle.getInt("eventId");
        }
    }

    public void setListener(ClassDynamicReplyListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        // Inflated with a null parent, so layout params from a container are not applied.
        View view = inflater.inflate(R.layout.fragment_class_dynamic_reply_layout, null, false);
        ButterKnife.bind(this, view);
        // onTouch returns true, so every touch on the root is consumed and never reaches views
        // behind this fragment.
        view.setOnTouchListener(this);
        // Passes this fragment as the UpLoadFileListener whose callbacks below update attachment
        // states.
        registUpLoadBaseReceiver(this);
        // initViews creates the upload manager and media helper that the click handlers and
        // addAttach rely on.
        initViews();
        bindClick();
        return view;
    }

    private UpLoadFileManager upLoadFileManager;
    private RichMediaToolsUtils mRichMediaToolsUtils;

    private void initViews() {
        upLoadFileManager = WisDomApplication.getInstance().getUpLoadFileManager();
        attachAdapter = new Attachment2RecyclerAdapter(getActivity());
        attachAdapter.setListener(new Attachment2RecyclerAdapter.AttachClickListener() {
            @Override
            public void onAttachClick(View view, AttachBean mAttachBean) {
                // A failed or pending attachment is re-uploaded from its local path, and the
                // upload callbacks then update its state.
                if (mAttachBean.needtoUpload()) {
                    //重新上传
                    upLoadFileManager.upLoadFile(getActivity(), mAttachBean.getFileSdCardPath(), "");
                } else {
                    if (mAttachBean.getFileType().equals("image")) {
                        Intent intent = new Intent(getActivity(), BrowseImageFileActivity.class);
                        Bundle bundle = new Bundle();
                        ArrayList<AttachBean> list = new ArrayList<AttachBean>();
                        // The position sent to the browser counts only images; e.g. with [audio,
                        // image A, image B], tapping B gives index 1.
                        list = CommonUtils.getAttachBeanTypeList(attachList, "image");
                        int index = CommonUtils.getAttachBeanIndex(list, mAttachBean);
                        bundle.putInt("initImageBrowsePosition", index);
                        bundle.putSerializable("filePathList", list);
                        intent.putExtras(bundle);

                        // The shared-element transition name is the attachment URL, matching the
                        // URL tag looked up on return.
                        ActivityOptionsCompat activityOptions =
                                ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                                        view, mAttachBean.getUrl());

                        ActivityCompat.startActivity(getActivity(), intent, activityOptions.toBundle());
                    } else if (mAttachBean.getFileType().equals("audio")) {
                        audioView.showAudioBottomView();
                        // A remote URL is played when set; otherwise the local file path is
                        // played.
                        if (!TextUtils.isEmpty(mAttachBean.getUrl())) {
                            audioView.startAudioFileUrl(mAttachBean.getUrl());
                        } else {
                            audioView.startAudioFileUrl(mAttachBean.getFileSdCardPath());
                        }
                    }
                }
            }

            @Override
            public void onAttachLongClick(View view, AttachBean mAttachBean) {
                popuMenuWindow(view, mAttachBean, true);
            }
        });

        // Attachments are laid out four per row.
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 4);
        attachRecyclerView.setLayoutManager(mGridLayoutManager);
        attachRecyclerView.setItemAnimator(new DefaultItemAnimator());
        attachRecyclerView.setAdapter(attachAdapter);

        mRichMediaToolsUtils = new RichMediaToolsUtils(getActivity());
        mRichMediaToolsUtils.setOnGetPhotoListener(new RichMediaToolsUtils.OnGetPhotoListener() {
            @Override
            public void onPhoto(ArrayList<String> selectedImageUrlList) {
                addAttach(selectedImageUrlList, "image");
            }
        });
        mRichMediaToolsUtils.setOnRecordAudioListener(new RichMediaToolsUtils.OnRecordAudioListener() {
            @Override
            public void onRecordAudio(String audioUrl) {
                addAttach(audioUrl, "audio");
            }
        });
        mRichMediaToolsUtils.setOnRecordVideoListener(new RichMediaToolsUtils.OnRecordVideoListener() {
            @Override
            public void onRecordVideo(String videoUrl) {
                addAttach(videoUrl, "video");
            }
        });
        // When returning from the image browser, the shared element is swapped for the grid view
        // tagged with the URL of the image the browser ended on, so the return animation lands on
        // that thumbnail.
        ActivityCompat.setExitSharedElementCallback(getActivity(), new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                Log.v("test", "onMapSharedElements");
                if (imageAniming) {
                    imageAniming = false;
                    if (CommonUtils.getAttachBeanTypeList(attachList, "image") != null && attachList.size() > attachPos) {
                        String url = CommonUtils.getAttachBeanTypeList(attachList, "image").get(attachPos).getUrl();
                        imageView = attachRecyclerView.findViewWithTag(url);
                        if (imageView != null) {
                            sharedElements.put(names.get(0), imageView);
                        }
                    }
                }
            }
        });
    }

    private boolean isAttachExist(AttachBean mAttachBean) {
        // Matches by URL, not local path; the paste button uses this to reject an attachment
        // already present.
        for (AttachBean attach : attachList) {
            if (attach.getUrl().equals(mAttachBean.getUrl())) {
                return true;
            }
        }
        return false;
    }

    protected void addAttach(String url, String fileType) {
        AttachBean mAttachBean = new AttachBean(url, fileType);
        addAttach(mAttachBean);
    }

    public void addAttach(ArrayList<String> selectedImageUrlList, String fileType) {
        for (String string : selectedImageUrlList) {
            AttachBean mAttachBean = new AttachBean(string, fileType);
            addAttach(mAttachBean);
        }
    }

    public void addAttach(AttachBean mAttachBean) {
        // Checked before adding, so a paste or a capture that finishes at the cap is dropped with
        // a toast.
        if (attachList.size() == fileNum) {
            CommonUtils.showShortToast(getActivity(), "不能添加更多的文件了");
            return;
        }
        // If the same local file is already attached, the new entry takes over that entry's URL.
        // Success callbacks later update every entry with that path.
        for (AttachBean bean : attachList) {
            if (bean.getFileSdCardPath().equals(mAttachBean.getFileSdCardPath())) {
                mAttachBean.setUrl(bean.getUrl());
                break;
            }
        }
        attachList.add(mAttachBean);
        // file state 12: uploaded, 11: uploading
        if (!mAttachBean.isWebUrl() && mAttachBean.getFileState() != 12 && mAttachBean.getFileState() != 11) {
            upLoadFileManager.upLoadFile(getActivity(), mAttachBean.getFileSdCardPath(), "");
        }

        // The adapter is handed the whole list again rather than notified of a single insert.
        attachAdapter.setUrlList(attachList);
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
        replyButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        pictureButton.setOnClickListener(this);
        copyButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Per-button handling is in onViewClick below, which switches on the same view ids.
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_arrow_fragment:
                //停止播放音频
                AudioPauseEventMessage audioPauseEventMessage = new AudioPauseEventMessage(1);
                EventBus.getDefault().post(audioPauseEventMessage);
                if (listener != null) {
                    listener.onBackToActivity(webOperate);
                }
                break;
            case R.id.reply_button:
                String replyContent = enterContentEditText.getText().toString();
                // Sending is blocked while any attachment has not finished uploading. The dialog
                // asks the user to tap the red mark to retry or long-press to delete.
                if (attachList.size() > 0) {
                    boolean has = CommonUtils.hasAttachNotCommit(attachList);
                    if (has) {
                        mRichMediaToolsUtils.showPermissionDialog(getActivity(), "您还有附件尚未提交成功，请点击红色感叹号重新提交或长按删除该附件!");
                        return;
                    }
                }
                String attachUrls = getAttachUrl();
                // At least one of text or attachments is required; attachUrls is empty only when
                // the list is empty.
                if (TextUtils.isEmpty(replyContent) && TextUtils.isEmpty(attachUrls)) {
                    CommonUtils.showShortToast(getActivity(), "请填写回复内容，或添加附件");
                } else {
                    saveClassDynamicReply(replyContent, attachUrls);
                }
                break;
            case R.id.record_button:
                if (attachList.size() < fileNum) {
                    // The playback bar is closed before recording starts.
                    if (audioView != null && audioView.getVisibility() != View.GONE) {
                        audioView.closeAudioBottomView();
                    }
                    // If requestPermission with code 4 returns false, a toast is shown and
                    // recording does not start.
                    if (!PermissionUtils.requestPermission(getActivity(), 4)) {
                        ToastUtils.show(R.string.check_permission_record);
                        return;
                    }
                    // Passes 600000 ms (10 × 60 × 1000), i.e. ten minutes.
                    mRichMediaToolsUtils.recordAudio(10 * 60 * 1000);
                } else {
                    CommonUtils.showShortToast(getActivity(), "只能添加" + fileNum + "个文件");
                }
                break;
            case R.id.take_photo_button:
                if (attachList.size() < fileNum) {
                    mRichMediaToolsUtils.takephoto(false);
                } else {
                    CommonUtils.showShortToast(getActivity(), "只能添加" + fileNum + "个文件");
                }
                break;
            case R.id.picture_button:
                int remainPhoto = 0;
                remainPhoto = fileNum - attachList.size();
                if (attachList.size() < fileNum) {
                    mRichMediaToolsUtils.getPhoto(remainPhoto, false);
                } else {
                    CommonUtils.showShortToast(getActivity(), "只能添加" + fileNum + "个文件");
                }
                break;
            case R.id.copy_button:
                // The application-wide clipboard holds the attachment last copied from a
                // long-press menu, possibly on another screen.
                AttachBean clickBoard = WisDomApplication.getInstance().getClickBoard();
                if (clickBoard == null) {
                    CommonUtils.showShortToast(getActivity(), "请先长按页面中的附件,拷贝后再粘贴!");
                    return;
                } else {
                    if (isAttachExist(clickBoard)) {
                        CommonUtils.showShortToast(getActivity(), "该附件已存在");
                    } else {
                        addAttach(clickBoard);
                    }
                }
                break;
        }
    }

    private SaveClassBigEventReplyEntry saveClassBigEventReplyEntry;

    public void saveClassDynamicReply(String replyContent, String attachUrls) {
        // Created lazily and reused for later sends. It is cancelled and cleared in onDestroyView,
        // so a later send creates a new one.
        if (saveClassBigEventReplyEntry == null) {
            saveClassBigEventReplyEntry = new SaveClassBigEventReplyEntry(getActivity(), this);
        }
        // userId and eventId are sent as strings built by concatenation.
        String userId = getUserModule().getUserId() + "";
        // The dialog is dismissed in onReplyFinish.
        showProgressDialog("正在发送，请稍后");
        saveClassBigEventReplyEntry.saveClassDynamicReply(userId, eventId + "", replyContent, attachUrls);
    }

    public String getAttachUrl() {
        // Only fields marked with Gson's @Expose are written, so state such as upload progress is
        // left out of the JSON.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        if (attachList == null || attachList.size() == 0) {
            return "";
        } else {
            return gson.toJson(attachList);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling the pending request keeps its callback from reaching this fragment after its
        // views are gone.
        if (saveClassBigEventReplyEntry != null) {
            saveClassBigEventReplyEntry.cancelEntry();
            saveClassBigEventReplyEntry = null;
        }
    }

    /**
     * Upload states used here: 10 started, 11 uploading, 12 uploaded, 13 failed. Only the first
     * attachment with a matching path is updated, except on success, which updates every one.
     */
    @Override
    public void onUpLoadFailure(String uploadPath, String failureResult) {
        CommonUtils.showShortToast(getActivity(), failureResult);
        int index = -1;
        for (AttachBean bean : attachList) {
            if (bean.getFileSdCardPath().equals(uploadPath)) {
                // upload failed
                bean.setFileState(13);
                // indexOf relies on AttachBean equality and gives the row to refresh. The loop
                // stops at the first path match.
                index = attachList.indexOf(bean);
                break;
            }
        }
        if (index != -1) {
            attachAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onUpLoadLoading(String uploadPath, long fileSize, long currentSize) {
        int index = -1;
        for (AttachBean bean : attachList) {
            if (bean.getFileSdCardPath().equals(uploadPath)) {
                // uploading
                bean.setFileState(11);
                // Progress callbacks only mark the entry as uploading; the byte counts are not
                // shown here.
                index = attachList.indexOf(bean);
                break;
            }
        }
        if (index != -1) {
            attachAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onUpLoadStart(String uploadPath) {
        int index = -1;
        for (AttachBean bean : attachList) {
            if (bean.getFileSdCardPath().equals(uploadPath)) {
                // upload started
                bean.setFileState(10);
                index = attachList.indexOf(bean);
                break;
            }
        }
        if (index != -1) {
            attachAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onUpLoadSuccess(String uploadPath, String uploadFileUrl) {
        int index = -1;
        for (AttachBean bean : attachList) {
            if (bean.getFileSdCardPath().equals(uploadPath)) {
                // initImageSize runs before the uploaded URL replaces the local one.
                bean.initImageSize();
                bean.setUrl(uploadFileUrl);
                // uploaded
                bean.setFileState(12);
                index = attachList.indexOf(bean);
            }
        }
        // index holds the last match; the whole list is refreshed because several rows can share
        // one path.
        if (index != -1) {
            attachAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onReplyFinish(String code, String info) {
        dismissProgressDialog();
        // "0" is the only success code. On success the host is notified as on back, but with
        // webOperate true. Otherwise the server's info text is shown.
        if (code.equals("0")) {
            CommonUtils.showShortToast(getActivity(), "发送成功");
            webOperate = true;
            AudioPauseEventMessage mAudioPauseEventMessage = new AudioPauseEventMessage(1);
            EventBus.getDefault().post(mAudioPauseEventMessage);
            if (listener != null) {
                listener.onBackToActivity(webOperate);
            }
        } else {
            CommonUtils.showShortToast(getActivity(), info);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The helper turns camera, gallery and recorder results into the onPhoto, onRecordAudio
        // and onRecordVideo listeners set in initViews.
        mRichMediaToolsUtils.onActivityResult(requestCode, resultCode, data);
    }


    public void popuMenuWindow(View view, final AttachBean mAttachBean, boolean needRemove) {
        Resources mResources = getActivity().getResources();
        String[] items = mResources.getStringArray(R.array.Attach_copyDelete);

        PopuMenuWindow mPopuMenuWindow = new PopuMenuWindow(getActivity());
        mPopuMenuWindow.setListener(new PopuMenuWindow.OnPopuMenuListItemClickListener() {
            @Override
            public void onItemClick(PopupWindow menu, int pos) {
                menu.dismiss();
                // Menu position 0 removes the attachment; position 1 copies it to the application
                // clipboard for the paste button.
                switch (pos) {
                    case 0:
                        removeAttachment(mAttachBean);
                        break;
                    case 1:
                        WisDomApplication.getInstance().setClickBoard(mAttachBean);
                        break;
                }
            }
        });
        mPopuMenuWindow.show(view, items);
    }

    protected void removeAttachment(AttachBean mAttachBean) {
        // The same URL-or-local-path choice used for playback in onAttachClick, so removing the
        // attachment being played also closes the player.
        String playedPath = !TextUtils.isEmpty(mAttachBean.getUrl()) ? mAttachBean.getUrl() : mAttachBean.getFileSdCardPath();
        if (audioView != null && audioView.getVisibility() != View.GONE && playedPath != null && playedPath.equals(audioView.getCurrentAudioUrl())) {
            audioView.closeAudioBottomView();
        }
        // Removal uses AttachBean equality; the upload callbacks no longer find this entry
        // afterwards.
        attachList.remove(mAttachBean);
        if (attachAdapter != null) {
            attachAdapter.setUrlList(attachList);
        }
    }

    public void onActivityReenter(int resultCode, Intent data) {
        // data is read only on RESULT_OK. The ImageIndex extra is the image position in the
        // image-only list, the same scheme used when launching the browser.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bdl = data.getExtras();
            if (bdl != null && bdl.containsKey("ImageIndex")) {
                attachPos = bdl.getInt("ImageIndex");
                imageAniming = true;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch on the root view.
        return true;
    }

    /**
     * Implemented by the host to leave the reply screen; the flag is true only after a successful
     * send.
     */
    public interface ClassDynamicReplyListener {
        void onBackToActivity(boolean webOperate);
    }
}
