/*
 * Shows one section of an oral homework task in read-only form: the task content, the student's
 * submission or the teacher's correction. The section is chosen by a look-state passed through
 * newInstance. onCreate reads the task bean and state from the arguments, and onCreateView binds
 * the views and calls initViews. initViews fills the title, up to two text lines, an optional
 * five-star score and a horizontal attachment row. Tapping an attachment opens an image browser,
 * hands audio to a listener, or opens or downloads any other file. While the view exists, the
 * fragment listens to the app-wide download manager, whose callbacks update the matching
 * attachment's state and redraw its row.
 */
package com.cyrevel.wisdom.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.PopuMenuWindow;
import com.cyrevel.ui.autolayout.AutoLinearLayout;
import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.utils.FileUtils;
import com.cyrevel.utils.OfficeUtils;
import com.cyrevel.utils.SDFileManager;
import com.cyrevel.wisdom.adapter.AttachmentRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseFragment;
import com.cyrevel.wisdom.application.WisDomApplication;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.HKStudentRecordBean;
import com.cyrevel.wisdom.bean.HKTeacherCorrectBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager;
import com.cyrevel.wisdom.cloud.download.DownLoadFileBean;
import com.cyrevel.wisdom.cloud.download.DownLoadFileListener;
import com.cyrevel.wisdom.im.OralAttachRecyclerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看作业信息
 */
public class OralHomeworkLookFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener, DownLoadFileListener {
    /**
     * Look-state values that select what initViews displays. Any other value, such as the default
     * -1, leaves the title and texts empty and hides the attachment row.
     */
    public final static int Homework_Content = 0;
    public final static int Student_Homework = 1;
    public final static int Teacher_Correct = 2;
    @BindView(R.id.title)
    TextView titleText;
    @BindView(R.id.attach_recycler_view)
    RecyclerView attachRecyclerView;
    @BindView(R.id.title_color)
    View titleColor;
    @BindView(R.id.teacher_correct_view)
    AutoRelativeLayout teacherCorrectView;
    @BindView(R.id.star1)
    ImageView star1;
    @BindView(R.id.star2)
    ImageView star2;
    @BindView(R.id.star3)
    ImageView star3;
    @BindView(R.id.star4)
    ImageView star4;
    @BindView(R.id.star5)
    ImageView star5;
    @BindView(R.id.star_view)
    AutoLinearLayout starView;
    @BindView(R.id.content1)
    TextView contentText1;
    @BindView(R.id.content_view)
    AutoLinearLayout contentView;
    @BindView(R.id.content2)
    TextView contentText2;
    /**
     * The task from the arguments. initViews reads it for every look-state 0, 1 and 2, so those
     * states need it set.
     */
    private HomeworkTaskInfoBean taskInfoBean;
    private AttachmentRecyclerAdapter attachAdapter;
    private LinearLayoutManager attachmentLayoutManager;
    /**
     * Attachments of the shown section. initViews replaces this with the bean's list, and the
     * click handler and download callbacks search it by URL.
     */
    private List<AttachBean> attachList = new ArrayList<>();
    private int lookState = -1;
    /**
     * Text that popuTextMenuWindow puts on the system clipboard.
     */
    private String clipBoard = "";
    /**
     * The five star views in order, built in initViews after binding has filled star1 to star5.
     */
    private ImageView[] starImages;
    public SDFileManager sdFileManager;

    /**
     * The parsed teacher score. lightStars lights this many stars, so it must stay within 0 to 5.
     */
    private int score = 0;
    /**
     * Receives audio attachment taps. It may be null, in which case audio taps do nothing.
     */
    private OralAttachRecyclerListener listener;
    private UserModule userModule;

    /**
     * The arguments carry the task and state under the keys that onCreate reads back, so both
     * survive when the system re-creates the fragment.
     */
    public static OralHomeworkLookFragment newInstance(HomeworkTaskInfoBean taskBean, int lookState) {
        OralHomeworkLookFragment fragment = new OralHomeworkLookFragment();
        Bundle args = new Bundle();
        args.putParcelable("HomeworkTaskInfoBean", taskBean);
        args.putInt("LookState", lookState);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OralAttachRecyclerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each key is checked on its own. A missing state keeps -1, and a missing task leaves
        // taskInfoBean null.
        Bundle mBundle = getArguments();
        if (mBundle != null && mBundle.containsKey("HomeworkTaskInfoBean")) {
            taskInfoBean = mBundle.getParcelable("HomeworkTaskInfoBean");
        }
        if (mBundle != null && mBundle.containsKey("LookState")) {
            lookState = mBundle.getInt("LookState");
        }
        this.userModule = getUserModule();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mContentView = inflater.inflate(R.layout.fragment_student_oral_homework_look_layout, null, false);
        // Registered for the view's lifetime and removed in onDestroyView. The manager reports
        // every download, so callbacks for URLs not in attachList match nothing.
        ApplicationDownLoadManager.getInstance().registerListener(this);

        // Binding must come before initViews and bindClicks, which read the bound view fields.
        ButterKnife.bind(this, mContentView);

        initViews();
        bindClicks();
        return mContentView;
    }


    private void initViews() {
        // Order matters because lightStars counts from index 0. A score of 3 lights star1 to
        // star3.
        starImages = new ImageView[]{star1, star2, star3, star4, star5,};
        sdFileManager = WisDomApplication.getInstance().getSDFileManager();
        String title = "";
        String text1 = "";
        String text2 = "";
        attachAdapter = new AttachmentRecyclerAdapter(getActivity());
        attachAdapter.setListener(new AttachmentRecyclerAdapter.AttachClickListener() {
            @Override
            public void onAttachClick(View itemView, AttachBean mAttachBean) {
                // Images open in the browser activity with only the image attachments. The tapped
                // image's position in that filtered list is the start page.
                if (mAttachBean.getFileType().equals("image")) {//如果当前的点击事件是显示图片
                    Intent mIntent = new Intent(getActivity(), BrowseImageFileActivity.class);
                    Bundle mBundle = new Bundle();
                    ArrayList<AttachBean> mList = new ArrayList<>();
                    mList = CommonUtils.getAttachBeanTypeList(attachList, "image");
                    int index = CommonUtils.getAttachBeanIndex(mList, mAttachBean);
                    mBundle.putInt("initImageBrowsePosition", index);
                    mBundle.putSerializable("filePathList", mList);
                    mIntent.putExtras(mBundle);
                    // The scale-up animation starts from the tapped item's center, in the item's
                    // own coordinates. For example, a width of 80 gives a start x of 40.
                    ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(itemView, itemView.getWidth() / 2, itemView.getHeight() / 2, 0, 0);
                    ActivityCompat.startActivity(getActivity(), mIntent, options.toBundle());
                } else if (mAttachBean.getFileType().equals("audio")) {
                    if (listener != null) {
                        listener.onAttachClick(mAttachBean, attachList);
                    }
                } else if (!TextUtils.isEmpty(mAttachBean.getUrl())) {
                    String filePath = sdFileManager.getLoaclCachePath() + File.separator + FileUtils.getUrlContrainFileName(mAttachBean.getUrl());
                    if (FileUtils.fileExists(filePath)) {
                        OfficeUtils.openOfficeFile(getActivity(), filePath);
                    } else {
                        DownLoadFileBean downFile = new DownLoadFileBean(mAttachBean.getUrl(), "", filePath);
                        ApplicationDownLoadManager.getInstance().startDownLoadJob(getActivity(), downFile);
                    }
                }
            }

            @Override
            public void onAttachLongClick(View itemView, AttachBean mAttachBean) {
                // A long press offers to copy the attachment itself into the application's
                // clipboard holder.
                popuMenuWindow(itemView, mAttachBean, true);
            }
        });
        attachmentLayoutManager = new LinearLayoutManager(getActivity());
        // Attachments scroll sideways in a single row.
        attachmentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachRecyclerView.setLayoutManager(attachmentLayoutManager);
        attachRecyclerView.setItemAnimator(new DefaultItemAnimator());
        attachRecyclerView.setAdapter(attachAdapter);
        // The title and the two text lines are picked per state here and applied after the
        // branches.
        if (lookState == Homework_Content) {
            // Teachers get a long-press copy hint appended to the content title.
            title = userModule.getUserType().equals("teacher") ? getString(R.string.student_homework_content) + "(长按可复制文本)" : getString(R.string.student_homework_content);
            text1 = taskInfoBean.getTitle();
            text2 = taskInfoBean.getContent();
            attachList = taskInfoBean.getAttachBeanList();
        } else if (lookState == Student_Homework) {
            // File names are shown only for the student's submitted attachments.
            attachAdapter.setShowFileName(true);
            HKStudentRecordBean studentRecordInfo = taskInfoBean.getStudentRecordInfo();
            // The title wording depends on whether the viewer is a teacher. Non-teachers also get
            // a tinted title bar.
            if (userModule.getUserType().equals("teacher")) {
                title = getString(R.string.student_homework);
            } else {
                title = getString(R.string.student_homework_my_homework);
                titleColor.setBackgroundColor(Color.parseColor("#FFBD50"));
            }
            text1 = studentRecordInfo.getContent();
            text2 = "";
            attachList = studentRecordInfo.getAttachBeanList();
        } else if (lookState == Teacher_Correct) {
            HKTeacherCorrectBean teacherCorrectInfo = taskInfoBean.getStudentRecordInfo().getTeacherCorrectInfo();
            title = getString(R.string.student_homework_teacher_correct);
            // A teacher viewing a correction sees no score area. text1 stays empty so its line is
            // hidden, leaving only the comment and attachments.
            if (this.getUserModule().getUserType().equals("teacher")) {
                teacherCorrectView.setVisibility(View.GONE);
            } else {
                titleColor.setBackgroundColor(Color.parseColor("#F87860"));
                String text = teacherCorrectInfo.getScore();
                if (!TextUtils.isEmpty(text)) {
                    // Only a numeric score from 0 to 5 becomes stars, with the label left bare.
                    // For example, "4" lights four stars, while "7" is shown as text after the
                    // label. An empty score shows the bare label.
                    if (CommonUtils.isNumeric(text) && Integer.parseInt(text) >= 0 && Integer.parseInt(text) <= 5) {
                        score = Integer.parseInt(text);
                        lightStars();
                        starView.setVisibility(View.VISIBLE);
                        text = "评分：";
                    } else {
                        text = "评分：" + teacherCorrectInfo.getScore();
                    }
                } else {
                    text = "评分：";
                }
                text1 = text;
            }

            text2 = teacherCorrectInfo.getContent();
            attachList = teacherCorrectInfo.getAttachBeanList();
        }
        titleText.setText(title);
        // Empty text lines are hidden rather than shown blank.
        if (!TextUtils.isEmpty(text1)) {
            contentText1.setText(text1);
        } else {
            contentText1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(text2)) {
            contentText2.setText(text2);
        } else {
            contentText2.setVisibility(View.GONE);
        }
        // A bean without a list gets an empty one, which the download callbacks can search.
        if (attachList == null) {
            attachList = new ArrayList<>();
        }
        // An empty list hides the row. The download callbacks notify rows by their position in
        // attachList.
        if (attachList == null || attachList.size() == 0) {
            attachRecyclerView.setVisibility(View.GONE);
        } else {
            attachRecyclerView.setVisibility(View.VISIBLE);
            attachAdapter.setUrlList(attachList);
        }
    }


    /**
     * 将星星全部设置为未选中状态
     */
    public void resetStars() {
        for (ImageView star : starImages) {
            star.setImageResource(R.drawable.homework_star_unselect);
        }
    }


    /**
     * 按分数点亮星星
     */
    public void lightStars() {
        // Clearing first means a lower score after a higher one leaves no stale lit stars.
        resetStars();
        // score must not exceed 5, the length of starImages. initViews only assigns values from 0
        // to 5.
        for (int i = 0; i < score; i++) {
            starImages[i].setImageResource(R.drawable.homework_star_select);
        }
    }

    private void bindClicks() {
        // Both text lines route long presses to onLongClick. It returns false for every id, so the
        // press is not consumed.
        contentText1.setOnLongClickListener(this);
        contentText2.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Taps go through the base class's click helper. onViewClick below handles no view.
        onClickViewAnimal(view);
    }

    @Override
    protected void onViewClick(View mView) {
    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            default:
                return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so the manager stops calling into a
        // fragment that has no views.
        ApplicationDownLoadManager.getInstance().unregisterListener(this);
    }

    public void popuMenuWindow(View itemView, final AttachBean mAttachBean, boolean isUrl) {
        // The menu items come from the Attach_onlyCopy array. Only the first item, index 0, has an
        // action.
        String[] mList = getActivity().getResources().getStringArray(R.array.Attach_onlyCopy);
        PopuMenuWindow mMenu = new PopuMenuWindow(getActivity());
        mMenu.setListener(new PopuMenuWindow.OnPopuMenuListItemClickListener() {
            @Override
            public void onItemClick(PopupWindow popupWindow, int index) {
                popupWindow.dismiss();
                if (index == 0) {
                    // Stores the bean itself in the application's clipboard holder, not in the
                    // system clipboard.
                    WisDomApplication.getInstance().setClickBoard(mAttachBean);
                }
            }
        }).show(itemView, mList);
    }

    public void popuTextMenuWindow(View itemView) {
        String[] mList = getActivity().getResources().getStringArray(R.array.Attach_onlyCopy);
        PopuMenuWindow mMenu = new PopuMenuWindow(getActivity());
        mMenu.setListener(new PopuMenuWindow.OnPopuMenuListItemClickListener() {
            @Override
            public void onItemClick(PopupWindow popupWindow, int index) {
                popupWindow.dismiss();
                if (index == 0) {
                    ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the clipBoard field as plain text to the system clipboard.
                    cmb.setPrimaryClip(ClipData.newPlainText("Label", clipBoard));
                }
            }
        }).show(itemView, mList);
    }


    @Override
    public void onDownLoadPause(String url) {

    }

    @Override
    public void onDownLoadFailure(String url, String errorMsg) {
        // Each state callback does the same lookup. The first attachment with this URL gets the
        // new state code, here 13, and only its row is redrawn. No match leaves index at -1, and
        // nothing is notified.
        int index = -1;
        for (AttachBean mBean : attachList) {
            if (mBean.getUrl().equals(url)) {
                mBean.setFileState(13);
                index = attachList.indexOf(mBean);
                break;
            }
        }
        if (index != -1) {
            attachAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onDownLoadLoading(String url, long fileSize, long currentSize, long downloadSpeed) {
        int index = -1;
        for (AttachBean mBean : attachList) {
            if (mBean.getUrl().equals(url)) {
                // Progress values are not stored. Each loading report only sets state 11 and
                // redraws the row.
                mBean.setFileState(11);
                index = attachList.indexOf(mBean);
                break;
            }
        }

        if (index != -1) {
            attachAdapter.notifyItemChanged(index);
        }
    }

    @Override
    public void onDownLoadStart(String url) {
        // Only a toast. The row state changes on the first loading report.
        CommonUtils.showShortToast(getActivity(), "开始下载");

    }

    @Override
    public void onDownLoadSuccess(String url) {
        int index = -1;
        for (AttachBean mBean : attachList) {
            if (mBean.getUrl().equals(url)) {
                // State 12 is set on success. The toast below shows even when the URL matched no
                // attachment here.
                mBean.setFileState(12);
                index = attachList.indexOf(mBean);
                break;
            }
        }
        if (index != -1) {
            attachAdapter.notifyItemChanged(index);
        }
        CommonUtils.showShortToast(getActivity(), "下载完成");

    }
}
