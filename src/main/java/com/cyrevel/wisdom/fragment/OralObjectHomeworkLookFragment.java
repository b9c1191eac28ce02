/*
 * Shows one read-only part of an oral homework topic: the assignment itself, a student's answer,
 * or the teacher's correction, chosen by a look state. The fragment's arguments carry the topic
 * and the state, which onCreate reads. onCreateView binds the views, and initViews then builds the
 * five-star array and the horizontal attachment strip before filling everything in through
 * setTopicData. That method picks the title, two text lines, stars and attachment list for the
 * state. Tapping an attachment either browses images, passes audio to a listener, or opens or
 * downloads a file, and long presses offer a copy menu.
 */
package com.cyrevel.wisdom.fragment;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.cyrevel.wisdom.bean.OralObjectAnswerBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.UserModule;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.cloud.download.ApplicationDownLoadManager;
import com.cyrevel.wisdom.cloud.download.DownLoadFileBean;
import com.cyrevel.wisdom.im.OralAttachRecyclerListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class OralObjectHomeworkLookFragment extends BaseFragment implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Values for lookState: 0 shows the topic text and content, 1 the student's answer, and 2 the
     * teacher's correction. The default of -1 matches none of them, so the title stays empty and
     * both text lines are hidden.
     */
    public static final int Homework_Content = 0, Student_Homework = 1, Teacher_Correct = 2;
    @BindView(R.id.attach_recycler_view)
    RecyclerView attachRecyclerView;
    private AttachmentRecyclerAdapter attachAdapter;
    private LinearLayoutManager attachmentLayoutManager;
    @BindView(R.id.content_view)
    AutoLinearLayout contentView;
    @BindView(R.id.title)
    TextView titleText;
    @BindView(R.id.content1)
    TextView contentText1;
    @BindView(R.id.content2)
    TextView contentText2;
    @BindView(R.id.title_color)
    View titleColor;
    @BindView(R.id.teacher_correct_view)
    AutoRelativeLayout teacherCorrectView;
    @BindView(R.id.star_view)
    AutoLinearLayout starView;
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
    /**
     * Holds star1 to star5 in order, so index i is star i+1; lightStars walks it by score.
     */
    private ImageView[] starImages;
    public SDFileManager sdFileManager;

    private UserModule userModule;
    private TopicBean topicBean;
    private List<AttachBean> attachList = new ArrayList<>();
    private int lookState = -1;
    private OralAttachRecyclerListener listener;
    /**
     * Trimmed text of the content line that was last long-pressed, kept so the copy menu can put
     * it on the system clipboard.
     */
    private String clipBoard = "";
    /**
     * Number of stars to light. It is set from the answer's star count only for a non-teacher in
     * the Teacher_Correct state.
     */
    private int score = 0;


    /**
     * The listener receives taps on audio attachments. While it is null, those taps do nothing.
     */
    public void setListener(OralAttachRecyclerListener listener) {
        this.listener = listener;
    }

    /**
     * Redraws the display immediately, so this is only usable once the views and adapter from
     * onCreateView exist.
     */
    public void setTopicBean(TopicBean topicBean) {
        this.topicBean = topicBean;
        setTopicData();
    }

    /**
     * The framework recreates fragments through this no-argument constructor, which is why the
     * data travels in the arguments bundle from newInstance rather than through constructor
     * parameters.
     */
    public OralObjectHomeworkLookFragment() {

    }

    /**
     * The keys "TopicBean" and "LookState" must match those read in onCreate. Because they are
     * stored as arguments, they survive fragment recreation.
     */
    public static OralObjectHomeworkLookFragment newInstance(TopicBean bean, int lookState) {
        OralObjectHomeworkLookFragment fragment = new OralObjectHomeworkLookFragment();
        Bundle data = new Bundle();
        data.putParcelable("TopicBean", bean);
        data.putInt("LookState", lookState);
        fragment.setArguments(data);

        return fragment;
    }


    @Override
    protected void onViewClick(View view) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If a key is missing, its field keeps its default: topicBean stays null and lookState
        // stays -1.
        Bundle data = getArguments();
        if (data != null && data.containsKey("TopicBean")) {
            topicBean = data.getParcelable("TopicBean");
        }

        if (data != null && data.containsKey("LookState")) {
            lookState = data.getInt("LookState");
        }

        userModule = getUserModule();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_student_oral_homework_look_layout, null, false);

        // Binding must come first, because initViews and bindClicks use the bound views.
        ButterKnife.bind(this, contentView);
        initViews();
        bindClicks();

        return contentView;

    }

    /**
     * setTopicData runs last because it writes to the views and to the adapter built here.
     */
    private void initViews() {
        starImages = new ImageView[5];
        starImages[0] = star1;
        starImages[1] = star2;
        starImages[2] = star3;
        starImages[3] = star4;
        starImages[4] = star5;

        sdFileManager = WisDomApplication.getInstance().getSDFileManager();
        attachAdapter = new AttachmentRecyclerAdapter(getActivity());
        attachAdapter.setListener(new AttachmentRecyclerAdapter.AttachClickListener() {
            @Override
            public void onAttachClick(View view, AttachBean mattachBean) {
                // Only image attachments go to the browser. The list is filtered to images and the
                // tapped one's index within it is found, so with attachments [doc, img A, img B],
                // tapping B opens the browser at position 1.
                if (mattachBean.getFileType().equals("image")) {
                    Intent intent = new Intent(getActivity(), BrowseImageFileActivity.class);
                    Bundle bundle = new Bundle();
                    List<String> fullImageNames = new ArrayList<>();
                    ArrayList<AttachBean> attachBeans = CommonUtils.getAttachBeanTypeList(attachList, mattachBean.getFileType());
                    int initIndex = CommonUtils.getAttachBeanIndex(attachBeans, mattachBean);
                    bundle.putInt("initImageBrowsePosition", initIndex);
                    bundle.putSerializable("filePathList", attachBeans);
                    intent.putExtras(bundle);

                    // The scale-up starts from the centre of the tapped view, in the view's own
                    // coordinates.
                    ActivityOptionsCompat activityOptionsCompat = ActivityOptionsCompat.makeScaleUpAnimation(view, view.getWidth() / 2,
                            view.getHeight() / 2, 0, 0);
                    ActivityCompat.startActivity(getActivity(), intent, activityOptionsCompat.toBundle());
                } else if (mattachBean.getFileType().equals("audio")) {
                    // Audio is passed on with the full attachment list so the listener can handle
                    // playback.
                    if (listener != null) {
                        listener.onAttachClick(mattachBean, attachList);
                    }
                } else {
                    // Other file types are cached under the local cache path by the file name
                    // taken from the URL. An attachment with an empty URL does nothing.
                    if (!TextUtils.isEmpty(mattachBean.getUrl())) {
                        String fileFullName = sdFileManager.getLoaclCachePath() + File.separator + FileUtils.getUrlContrainFileName(mattachBean.getUrl());
                        if (FileUtils.fileExists(fileFullName)) {
                            OfficeUtils.openOfficeFile(getActivity(), fileFullName);
                        } else {
                            // The file is only downloaded here, not opened; a later tap finds it
                            // in the cache and opens it.
                            DownLoadFileBean downLoadFileBean = new DownLoadFileBean(mattachBean.getUrl(), "", fileFullName);
                            ApplicationDownLoadManager.getInstance().startDownLoadJob(getActivity(), downLoadFileBean);
                        }
                    }
                }
            }

            @Override
            public void onAttachLongClick(View view, AttachBean mattachBean) {
                popuMenuWindow(view, mattachBean, true);
            }
        });
        attachmentLayoutManager = new LinearLayoutManager(getActivity());
        // The layout manager is horizontal, so attachments appear as a single scrolling row.
        attachmentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachRecyclerView.setLayoutManager(attachmentLayoutManager);

        attachRecyclerView.setItemAnimator(new DefaultItemAnimator());
        attachRecyclerView.setAdapter(attachAdapter);

        setTopicData();
    }


    public void resetStars() {
        for (ImageView imageView : starImages) {
            imageView.setImageResource(R.drawable.homework_star_unselect);
        }
    }

    /**
     * Resetting first means a lower score also turns off stars that were lit before. For example,
     * a score of 3 lights star1 to star3 and leaves star4 and star5 unselected.
     */
    public void lightStars() {
        resetStars();
        for (int i = 0; i < score; i++) {
            starImages[i].setImageResource(R.drawable.homework_star_select);
        }
    }

    /**
     * Only long presses are registered, and only on the two content lines.
     */
    private void bindClicks() {


        contentText1.setOnLongClickListener(this);
        contentText2.setOnLongClickListener(this);
    }


    @Override
    public void onClick(View v) {

        onClickViewAnimal(v);
    }


    @Override
    public boolean onLongClick(View view) {
        // The copy menu appears only for teacher users and only when the line has text after
        // trimming. The trimmed text is saved in clipBoard before the menu opens, since the menu
        // callback reads it later.
        switch (view.getId()) {
            case R.id.content1:
                if (!TextUtils.isEmpty(contentText1.getText().toString().trim())) {

                    if (getUserModule().getUserType().equals("teacher")) {
                        clipBoard = contentText1.getText().toString().trim();
                        popuTextMenuWindow(view);
                    }
                }
                break;
            case R.id.content2:
                if (!TextUtils.isEmpty(contentText2.getText().toString().trim())) {
                    if (getUserModule().getUserType().equals("teacher")) {
                        clipBoard = contentText2.getText().toString().trim();
                        popuTextMenuWindow(view);
                    }
                }
                break;
        }
        // Returns false in every case, so the long click is reported as not consumed.
        return false;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * The menu comes from the Attach_onlyCopy array. Choosing the first entry stores the
     * attachment itself in the application object rather than on the system clipboard.
     */
    public void popuMenuWindow(final View view, final AttachBean mAttachBean, boolean isVisitor) {
        String[] menuDatas = getActivity().getResources().getStringArray(R.array.Attach_onlyCopy);
        PopuMenuWindow popuMenu = new PopuMenuWindow(getActivity());
        popuMenu.setListener(new PopuMenuWindow.OnPopuMenuListItemClickListener() {
            @Override
            public void onItemClick(PopupWindow popupWindow, int selectPosition) {
                popupWindow.dismiss();
                switch (selectPosition) {
                    case 0:
                        //复制
                        WisDomApplication.getInstance().setClickBoard(mAttachBean);
                        break;
                    default:
                        break;
                }

            }
        }).show(view, menuDatas);
    }

    public void popuTextMenuWindow(final View view) {
        String[] menuDatas = getActivity().getResources().getStringArray(R.array.Attach_onlyCopy);
        PopuMenuWindow popuMenu = new PopuMenuWindow(getActivity());
        popuMenu.setListener(new PopuMenuWindow.OnPopuMenuListItemClickListener() {
            @Override
            public void onItemClick(PopupWindow popupWindow, int selectPosition) {
                popupWindow.dismiss();
                switch (selectPosition) {
                    case 0:
                        // Copies the text saved by onLongClick, not the view's current text.
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        // 将文本内容放到系统剪贴板里。
                        cm.setPrimaryClip(ClipData.newPlainText("Label",clipBoard));
                        break;
                    default:
                        break;
                }

            }
        }).show(view, menuDatas);

    }


    /**
     * Each branch sets the title, up to two text lines and which attachment list to show. Whatever
     * list is left in attachList then decides whether the strip is visible. In the
     * Homework_Content state attachList is not replaced, so it keeps its previous value, which
     * starts out as an empty list.
     */
    public void setTopicData() {
        String titleString = "", contentString1 = "", contentString2 = "";

        if (lookState == Homework_Content) {
            titleString = getString(R.string.student_homework_content);
            contentString1 = topicBean.getTopic();
            contentString2 = topicBean.getContent();
        } else if (lookState == Student_Homework) {
            // Answer attachments show their file names in the strip.
            attachAdapter.setShowFileName(true);
            OralObjectAnswerBean mAnswerBean = topicBean.getStudentOralModel();
            if (userModule.getUserType().equals("teacher")) {
                titleString = getString(R.string.student_homework);
            } else {
                titleString = getString(R.string.student_homework_my_homework);
                titleColor.setBackgroundColor(Color.parseColor("#FFBD50"));
            }
            // The student fields of the answer are prepared here before its content and
            // attachments are read.
            mAnswerBean.initStudentAnswer();
            contentString1 = mAnswerBean.getContent();
            contentString2 = "";
            attachList = mAnswerBean.getAttachList();
        } else if (lookState == Teacher_Correct) {
            titleString = getString(R.string.student_homework_teacher_correct);
            OralObjectAnswerBean mAnswerBean = topicBean.getStudentOralModel();
            // The teacher fields are prepared before gettContent and gettAttachList are read
            // below.
            mAnswerBean.initTeacherCorrect();
            if (getUserModule().getUserType().equals("teacher")) {
                // A teacher viewing the correction gets no correction panel, and contentString1
                // stays empty, so the first line is hidden as well.
                teacherCorrectView.setVisibility(View.GONE);
            } else {
                titleColor.setBackgroundColor(Color.parseColor("#F87860"));
                score = mAnswerBean.getStar();
                lightStars();
                starView.setVisibility(View.VISIBLE);
                contentString1 = "评分：";
            }
            contentString2 = mAnswerBean.gettContent();
            attachList = mAnswerBean.gettAttachList();
        }

        titleText.setText(titleString);
        // TextUtils.isEmpty treats both null and "" as empty, so a missing text hides its line
        // instead of showing an empty row.
        if (!TextUtils.isEmpty(contentString1)) {
            contentText1.setText(contentString1);
            contentText1.setVisibility(View.VISIBLE);
        } else {
            contentText1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(contentString2)) {
            contentText2.setVisibility(View.VISIBLE);
            contentText2.setText(contentString2);
        } else {
            contentText2.setVisibility(View.GONE);
        }

        // A null or empty list hides the strip and leaves the adapter's data unchanged; otherwise
        // the adapter receives the list.
        if (attachList != null && attachList.size() != 0) {
            attachRecyclerView.setVisibility(View.VISIBLE);
            attachAdapter.setUrlList(attachList);
        } else {
            attachRecyclerView.setVisibility(View.GONE);
        }
    }
}
