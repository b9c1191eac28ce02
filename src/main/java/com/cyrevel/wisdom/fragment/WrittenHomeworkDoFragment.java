/*
 * Lets a user build the attachment set for a written homework task from album or camera pictures,
 * audio recordings and an attachment pasted from an app-wide clipboard, capped at ten items. Local
 * files that are neither uploaded nor uploading are handed to the shared UpLoadFileManager. The
 * onUpLoad* callbacks find the attachment by its local path, set its file state and remote URL,
 * and redraw the RecyclerView. attachList is the list behind the adapter: each add, remove and
 * cache load changes it and then refreshes the adapter. In No_Content_Written mode the title
 * changes, recording is refused and any cached attachment list for the user and task is loaded.
 */
package com.cyrevel.wisdom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornevik.utils.PermissionUtils;
import com.lornevik.utils.ToastUtils;
import com.cyrevel.ui.AddAttachView;
import com.cyrevel.ui.AddAttachWrittenView;
import com.cyrevel.ui.PopuMenuWindow;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.RichMediaToolsUtils;
import com.cyrevel.wisdom.adapter.AttachmentRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileListener;
import com.cyrevel.wisdom.cloud.upload.UpLoadFileManager;
import com.cyrevel.wisdom.preferences.HomeworkOralCachePreferences;

import java.util.ArrayList;
import java.util.List;

public class WrittenHomeworkDoFragment extends BaseFragment implements View.OnClickListener, UpLoadFileListener {
    /**
     * doState value for a written-only task: it blocks audio recording, shows file names in the
     * list and restores cached attachments in initViews.
     */
    public static final int No_Content_Written = 3;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add_attach_view)
    AddAttachWrittenView addAttachView;
    @BindView(R.id.attach_recycler_view)
    RecyclerView attachRecyclerView;
    @BindView(R.id.add_attach_text)
    TextView addAttachText;

    private HomeworkTaskInfoBean taskInfoBean;
    private AttachmentRecyclerAdapter attachAdapter;
    /**
     * Backs the adapter and holds at most ten entries; setCacheWrittenHomework may replace this
     * reference with the cached list, so getAttachList returns whichever list is current.
     */
    private List<AttachBean> attachList = new ArrayList<>();
    private LinearLayoutManager attachmentLayoutManager;
    private RichMediaToolsUtils mRichMediaToolsUtils;
    private UpLoadFileManager upLoadFileManager;

    /**
     * Stays -1 when the arguments carry no DoState, which matches no mode check here.
     */
    private int doState = -1;

    /**
     * Puts the task and mode into the arguments so onCreate can read them back, including when the
     * system recreates the fragment.
     */
    public static WrittenHomeworkDoFragment newInstance(HomeworkTaskInfoBean taskInfoBean, int doState) {
        WrittenHomeworkDoFragment dialog = new WrittenHomeworkDoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("HomeworkTaskInfoBean", taskInfoBean);
        bundle.putInt("DoState", doState);
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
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
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_written_homework_do_layout, null, false);
        ButterKnife.bind(this, contentView);
        // Passes this fragment as the UpLoadFileListener before the views are set up, so its
        // onUpLoad* methods receive the upload events.
        registUpLoadBaseReceiver(this);
        initViews();
        return contentView;
    }

    private void initViews() {
        upLoadFileManager = WisDomApplication.getInstance().getUpLoadFileManager();

        attachAdapter = new AttachmentRecyclerAdapter(getActivity());
        attachAdapter.setListener(new AttachmentRecyclerAdapter.AttachClickListener() {

            @Override
            public void onAttachClick(View v, final AttachBean mAttachBean) {
                // An attachment that still needs uploading is retried on tap instead of opened;
                // only an image opens a viewer, and other types do nothing on tap.
                if (mAttachBean.needtoUpload()) {
                    upLoadFileManager.upLoadFile(getActivity(), mAttachBean.getFileSdCardPath(), "");
                } else {
                    if (mAttachBean.getFileType().equals("image")) {
                        Intent pramIntent = new Intent(getActivity(), BrowseImageFileActivity.class);
                        Bundle b = new Bundle();
                        ArrayList<AttachBean> imageList = new ArrayList<>();
                        // The viewer gets only the image attachments, so the start index is looked
                        // up in that filtered list, not in attachList; with [audio, imageA,
                        // imageB], a tap on imageB starts at the second image, not the third row.
                        imageList = CommonUtils.getAttachBeanTypeList(attachList, "image");
                        int pos = CommonUtils.getAttachBeanIndex(imageList, mAttachBean);
                        b.putInt("initImageBrowsePosition", pos);
                        b.putSerializable("filePathList", imageList);
                        pramIntent.putExtras(b);
                        // The new screen scales up from the centre of the tapped view, starting at
                        // zero width and height.
                        ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v, v.getWidth() / 2, v.getHeight() / 2, 0, 0);

                        ActivityCompat.startActivity(getActivity(), pramIntent, options.toBundle());
                    }
                }
            }

            @Override
            public void onAttachLongClick(View v, AttachBean mAttachBean) {
                // A long press offers the delete and copy menu; copy fills the clipboard that case
                // 3 pastes from.
                popuMenuWindow(v, mAttachBean, true);
            }
        });
        // 水平布局
        attachmentLayoutManager = new LinearLayoutManager(getActivity());
        attachmentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachRecyclerView.setLayoutManager(attachmentLayoutManager);

        attachRecyclerView.setItemAnimator(new DefaultItemAnimator());
        attachRecyclerView.setAdapter(attachAdapter);

        mRichMediaToolsUtils = new RichMediaToolsUtils(getActivity());
        // Album and camera results reach onPhoto through onActivityResult below, and each returned
        // path is added as an image attachment.
        mRichMediaToolsUtils.setOnGetPhotoListener(new RichMediaToolsUtils.OnGetPhotoListener() {
            @Override
            public void onPhoto(ArrayList<String> paths) {
                addAttach(paths, "image");
            }
        });

        addAttachView.setListener(new AddAttachView.AttachFunctionListener() {
            @Override
            public void onFunctionClick(int functionKey) {
                // Free slots for the album picker: with 7 attachments, 10 - 7 = 3 pictures can be
                // chosen at once.
                int canselectSize = 10 - attachList.size();
                switch (functionKey) {
                    // record audio
                    case 0:
                        if (doState == No_Content_Written) {
                            CommonUtils.showShortToast(getActivity(), "书面作业不支持录音");
                            return;
                        }
                        if (attachList.size() < 10) {
                            // Recording starts only when the permission request with code 4
                            // returns true; otherwise a permission toast is shown and nothing is
                            // recorded.
                            if (!PermissionUtils.requestPermission(getActivity(), 4)) {
                                ToastUtils.show(R.string.check_permission_record);
                                return;
                            }
                            mRichMediaToolsUtils.recordAudio(600000);
                        } else {
                            CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
                        }
                        break;
                    // pick from album
                    case 1:
                        if (attachList.size() >= 10) {
                            CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
                            return;
                        }
                        // The picker is limited to canselectSize, and addAttach still checks the
                        // cap for each returned path.
                        mRichMediaToolsUtils.getPhoto(canselectSize, false);
                        break;
                    // take a photo
                    case 2:
                        if (attachList.size() >= 10) {
                            CommonUtils.showShortToast(getActivity(), "只能添加10个文件");
                            return;
                        }
                        CommonUtils.getBitmapFilePath();
                        mRichMediaToolsUtils.takephoto(false);
                        break;
                    // paste the copied attachment
                    case 3:
                        // Students cannot paste; only other user types reach the clipboard.
                        if (getUserModule().getUserType().equals("student")) {
                            CommonUtils.showShortToast(getActivity(), "作业中，学生不能使用复制功能");
                            return;
                        }
                        AttachBean copyBoard = WisDomApplication.getInstance().getClickBoard();
                        if (copyBoard == null) {
                            CommonUtils.showShortToast(getActivity(), "请先长按页面中的附件,拷贝后再粘贴!");
                            return;
                        } else {
                            // A pasted attachment counts as a duplicate when its URL equals that
                            // of an attachment already in the list.
                            if (isAttachExist(copyBoard)) {
                                CommonUtils.showShortToast(getActivity(), "该附件已存在");
                                return;
                            }
                            addAttach(copyBoard);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The written-only setup runs after the adapter exists, because setCacheWrittenHomework
        // fills it.
        if(doState==No_Content_Written) {
            title.setText(getString(R.string.student_homework_my_homework));
            attachAdapter.setShowFileName(true);
            setCacheWrittenHomework();
        }
    }

    public void setCacheWrittenHomework(){
        // The cache is keyed by user id and task id as strings; nothing is loaded unless a cache
        // record exists for that pair.
        boolean isCache = HomeworkOralCachePreferences.getOralCacheRecord(getActivity(), "" + getUserModule().getUserId(),
                "" + taskInfoBean.getId());
        if (isCache) {
            attachList = HomeworkOralCachePreferences.getOralAttachList(getActivity(), "" + getUserModule().getUserId(),
                    "" + taskInfoBean.getId());
            // An empty or missing cached list is replaced with a new empty list so later adds
            // work, and the empty-state hint stays visible.
            if(attachList==null||attachList.size()==0){
                attachList = new ArrayList<>();
                attachAdapter.setUrlList(attachList);
                addAttachText.setVisibility(View.VISIBLE);
            }else {
                attachRecyclerView.setVisibility(View.VISIBLE);
                attachAdapter.setUrlList(attachList);
                addAttachText.setVisibility(View.GONE);
            }
        }
    }

    private boolean isAttachExist(AttachBean copyBoard) {
        for (AttachBean bean : attachList) {
            // Matches on URL only, so two attachments with different local files but the same URL
            // count as one.
            if (bean.getUrl().equals(copyBoard.getUrl())) {
                return true;
            }
        }
        return false;
    }

    protected void addAttach(String path, String fileType) {
        addAttach(new AttachBean(path, fileType));
    }

    /**
     * Adds each path in order; once the list reaches ten, each remaining path is refused with its
     * own toast.
     */
    public void addAttach(ArrayList<String> paths, String fileType) {
        for (String path : paths) {
            addAttach(new AttachBean(path, fileType));
        }
    }

    //添加附件
    public void addAttach(AttachBean mAttachBean) {
        // Testing for exactly ten is enough because every add goes through this check one item at
        // a time.
        if (attachList.size() == 10) {
            CommonUtils.showShortToast(getActivity(), "不能添加更多的文件了");
            return;
        }
        // reuse the url of an attachment with the same local path
        for (AttachBean bean : attachList) {
            // When the same local file is added twice, the new entry copies the earlier entry's
            // URL, so both point to the same upload.
            if (bean.getFileSdCardPath().equals(mAttachBean.getFileSdCardPath())) {
                mAttachBean.setUrl(bean.getUrl());
                break;
            }
        }
        attachList.add(mAttachBean);

        //需要上传 (state 12: uploaded, 11: uploading)
        if (!mAttachBean.isWebUrl() && mAttachBean.getFileState() != 12
                && mAttachBean.getFileState() != 11) {
            // Uploads by local path; the callbacks later match the attachment by this same path.
            upLoadFileManager.upLoadFile(getActivity(), mAttachBean.getFileSdCardPath(), "");
        }
        attachAdapter.setUrlList(attachList);
        // The empty-list hint is hidden as soon as one attachment is in the list.
        addAttachText.setVisibility(View.GONE);
    }


    @Override
    protected void onViewClick(View view) {

    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }


    /**
     * Returns the live list, including the URLs and states set by the upload callbacks.
     */
    public List<AttachBean> getAttachList() {
        return attachList;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onUpLoadFailure(String path, String remoteUrl) {
        // The second argument is shown to the user as the failure message, and the matched
        // attachment gets state 13.
        CommonUtils.showShortToast(getActivity(), remoteUrl);
        int uploadIndex = -1;
        // Every upload callback but success updates only the first attachment whose local path
        // matches. A second attachment with the same path keeps its old state and is not redrawn.
        for (AttachBean bean : attachList) {
            if (bean.getFileSdCardPath().equals(path)) {
                bean.setFileState(13);
                uploadIndex = attachList.indexOf(bean);
                break;
            }
        }
        if (uploadIndex != -1) {
            attachAdapter.notifyItemChanged(uploadIndex);
        }
    }

    /**
     * Sets state 11 on every progress tick. The fileSize and currentSize values are not used here.
     */
    @Override
    public void onUpLoadLoading(String path, long fileSize, long currentSize) {
        // The index stays -1 when no attachment has this path, for example after it was removed
        // during the upload, and then nothing is redrawn.
        int uploadIndex = -1;
        for (AttachBean bean : attachList) {
            if (bean.getFileSdCardPath().equals(path)) {
                bean.setFileState(11);
                uploadIndex = attachList.indexOf(bean);
                break;
            }
        }
        if (uploadIndex != -1) {
            attachAdapter.notifyItemChanged(uploadIndex);
        }
    }

    @Override
    public void onUpLoadStart(String path) {
        int uploadIndex = -1;
        for (AttachBean bean : attachList) {
            if (bean.getFileSdCardPath().equals(path)) {
                // State 10 marks the upload as started, before any progress tick sets 11.
                bean.setFileState(10);
                uploadIndex = attachList.indexOf(bean);
                break;
            }
        }
        if (uploadIndex != -1) {
            attachAdapter.notifyItemChanged(uploadIndex);
        }
    }

    @Override
    public void onUpLoadSuccess(String path, String remoteUrl) {
        int uploadIndex = -1;
        // Unlike the other callbacks, this loop has no break, so every attachment with this path
        // gets the remote URL and state 12; that is why the whole list is redrawn.
        for (AttachBean bean : attachList) {
            if (bean.getFileSdCardPath().equals(path)) {
                bean.setUrl(remoteUrl);
                bean.setFileState(12);
                uploadIndex = attachList.indexOf(bean);
            }
        }
        if (uploadIndex != -1) {
            attachAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so that photos taken or picked come back through onPhoto.
        mRichMediaToolsUtils.onActivityResult(requestCode, resultCode, data);
    }

    public void popuMenuWindow(final View v, final AttachBean mAttachBean, final boolean showDelete) {
        // Menu item 0 removes the attachment and item 1 copies it to the app-wide clipboard, so
        // the string array must list its items in that order.
        String[] contents = getActivity().getResources().getStringArray(R.array.Attach_copyDelete);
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
                        // Makes this attachment the one that case 3 pastes.
                        WisDomApplication.getInstance().setClickBoard(mAttachBean);
                        break;
                }
            }
        }).show(v, contents);
    }

    protected void removeAttachment(AttachBean mAttachBean) {
        // Removes the first equal entry; an upload in progress is not cancelled here, so its later
        // callbacks find no matching path.
        attachList.remove(mAttachBean);
        if (attachAdapter != null) {
            attachAdapter.setUrlList(attachList);
            // The hint comes back only when the last attachment is gone.
            if(attachList.size()==0){
                addAttachText.setVisibility(View.VISIBLE);
            }
        }
    }
}
