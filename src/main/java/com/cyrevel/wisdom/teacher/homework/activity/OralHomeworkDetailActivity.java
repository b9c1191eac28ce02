/*
 * Shows one oral homework task read-only by adding OralHomeworkLookFragment, in Homework_Content
 * mode, to the container. The fragment is built from the HomeworkTaskInfoBean extra. Of the
 * fragment's callbacks, only attachment clicks do anything here. Image attachments open
 * BrowseImageFileActivity at the tapped image among the task's images, and audio attachments play
 * in the bottom audio control. The back arrow posts an AudioPauseEventMessage on the default
 * EventBus before finishing.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.PlayAudioRecordBottomControl;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.AttachBean;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.cloud.BrowseImageFileActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.event.AudioPauseEventMessage;
import com.cyrevel.wisdom.fragment.OralHomeworkLookFragment;
import com.cyrevel.wisdom.im.OralAttachRecyclerListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OralHomeworkDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.homework_detail_container)
    FrameLayout homeworkDetailContainer;
    @BindView(R.id.bottom_audio_view)
    PlayAudioRecordBottomControl audioView;

    private HomeworkTaskInfoBean taskInfoBean;
    private OralHomeworkLookFragment homeworkDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oral_homework_detail_layout);
        ButterKnife.bind(this);
        getExtraBundles();
        initViews();
        bindClicks();
    }

    private void getExtraBundles() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("HomeworkTaskInfoBean")) {
            taskInfoBean = bundle.getParcelable("HomeworkTaskInfoBean");
            if (taskInfoBean != null) {
                // initAttachBeanList runs on the unparcelled bean before initViews builds the
                // fragment from it.
                taskInfoBean.initAttachBeanList();
            }
        }
    }

    private void initViews() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction tran = fragmentManager.beginTransaction();

        homeworkDetailFragment = OralHomeworkLookFragment.newInstance(taskInfoBean, OralHomeworkLookFragment.Homework_Content);
        // The student-recording, remove and close-audio callbacks are left empty here, so the
        // screen stays read-only.
        homeworkDetailFragment.setListener(new OralAttachRecyclerListener() {
            @Override
            public void onStudentRecordAudio() {
            }

            @Override
            public void onRemoveAttach(AttachBean bean) {
            }

            @Override
            public void onCloseAudioView() {
            }

            @Override
            public void onAttachClick(AttachBean attachBean, List<AttachBean> attachBeanList) {
                // Attachments that are neither "image" nor "audio" are ignored.
                if (attachBean.getFileType().equals("image")) {
                    Intent intent = new Intent(OralHomeworkDetailActivity.this, BrowseImageFileActivity.class);
                    Bundle bundle = new Bundle();
                    ArrayList<AttachBean> imageBeanList = new ArrayList<>();
                    // Keeps only the image attachments, so the start position is counted within
                    // the image-only list that the browser receives rather than within the full
                    // attachment list.
                    imageBeanList = CommonUtils.getAttachBeanTypeList(attachBeanList, "image");
                    bundle.putInt("initImageBrowsePosition", CommonUtils.getAttachBeanIndex(imageBeanList, attachBean));
                    bundle.putSerializable("filePathList", imageBeanList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (attachBean.getFileType().equals("audio")) {

                    // The bottom control is made visible before playback starts.
                    audioView.showAudioBottomView();
                    // The remote URL is used first. TextUtils.isEmpty treats both null and "" as
                    // missing, and either falls back to the local file path.
                    if (!TextUtils.isEmpty(attachBean.getUrl())) {
                        audioView.startAudioFileUrl(attachBean.getUrl());
                    } else
                        audioView.startAudioFileUrl(attachBean.getFileSdCardPath());
                }
            }
        });

        tran.add(R.id.homework_detail_container, homeworkDetailFragment);
        // commitAllowingStateLoss lets the transaction commit even if the activity's state has
        // already been saved, at the cost that the change may be lost if state is restored.
        tran.commitAllowingStateLoss();
    }

    private void bindClicks() {
        backArrow.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View view) {
        super.onViewClick(view);
        switch (view.getId()) {
            case R.id.back_arrow: {
                // The pause message is posted before finish, so anything subscribed on the default
                // bus gets it while this screen is leaving.
                EventBus.getDefault().post(new AudioPauseEventMessage(1));
                finish();
                break;
            }
        }
    }
}
