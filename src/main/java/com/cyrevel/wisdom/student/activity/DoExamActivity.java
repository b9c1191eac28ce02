/*
 * Runs one exam paper taken from the intent, showing its topics one per page in a pager that
 * follows currentPage. Every page move goes through changeTopic, which posts an
 * AudioPauseEventMessage, updates the arrows and the position label, and hides the keyboard.
 * Submitting collects all answers into a JSON array and sends it with the elapsed seconds through
 * StudentSubmitExamEntry. Result code "0" finishes the activity with RESULT_OK. The back key and
 * the back arrow both ask for confirmation before leaving without saving, and onDestroy cancels
 * and drops the submit entry.
 */
package com.cyrevel.wisdom.student.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.NoScrollViewPager;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.DoHomeworkFragmentViewPagerAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ExaminationBean;
import com.cyrevel.wisdom.bean.TopicBean;
import com.cyrevel.wisdom.bean.TopicResult;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.entry.StudentSubmitExamEntry;
import com.cyrevel.wisdom.event.AudioPauseEventMessage;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 优化测试答题页：逐题作答一份试卷，提交后显示正确率并以 RESULT_OK 返回，列表随之刷新。
 */
public class DoExamActivity extends BaseActivity implements View.OnClickListener, StudentSubmitExamEntry.StudentSubmitExamListener {
    @BindView(R.id.do_homework_viewPager)
    NoScrollViewPager doHomeworkViewPager;
    @BindView(R.id.previous_arrow_image)
    ImageView previousArrow;
    @BindView(R.id.topic_position)
    TextView topicPositionText;
    @BindView(R.id.next_arrow_image)
    ImageView nextArrow;
    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.submit_button)
    TextView submit;

    /**
     * Null when the intent carries no paper. In that case initViews hides submit and both arrows,
     * and no adapter is set.
     */
    private ExaminationBean examinationBean;
    /**
     * Starts as an empty list and is replaced by the paper's list only when the paper has topics.
     */
    private List<TopicBean> topicBeanList = new ArrayList<>();
    /**
     * 1 means the paper was done before; its last correct rate comes with it.
     */
    private int isTest = 0;
    private String correctRate = "";
    /**
     * Zero-based index of the shown topic. The arrow handlers and postExam's jump to an unanswered
     * topic keep it within 0..size-1.
     */
    private int currentPage = 0;
    /**
     * Set once when the pager is first filled. postExam turns the gap between it and now into
     * whole seconds.
     */
    private long startTime = 0;
    private StudentSubmitExamEntry studentSubmitExamEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_do_homework_layout);
        ButterKnife.bind(this);
        // Extras must be read before initViews, because initViews decides from them what to show.
        getBundleExtras();
        initViews();
        bindClick();
    }

    private void getBundleExtras() {
        Bundle b = getIntent().getExtras();
        if (b == null) {
            return;
        }
        if (b.containsKey("ExaminationBean")) {
            examinationBean = b.getParcelable("ExaminationBean");
        }
        isTest = b.getInt("isTest", 0);
        if (b.containsKey("CorrectRate")) {
            correctRate = b.getString("CorrectRate");
        }
    }

    private void initViews() {
        // A missing paper, a null topic list and an empty list all end here. Submit and both
        // arrows are hidden, so postExam cannot run without topics.
        if (examinationBean == null || examinationBean.getTopicList() == null || examinationBean.getTopicList().size() == 0) {
            CommonUtils.showShortToast(this, "试卷暂无题目");
            submit.setVisibility(View.GONE);
            previousArrow.setVisibility(View.GONE);
            nextArrow.setVisibility(View.GONE);
            return;
        }
        // The earlier rate is shown only for a paper already taken, and only when a rate was
        // passed in.
        if (isTest == 1 && !TextUtils.isEmpty(correctRate)) {
            CommonUtils.showShortToast(this, "上次测试正确率：" + correctRate);
        }
        topicBeanList = examinationBean.getTopicList();
        submit.setVisibility(View.VISIBLE);
        // The adapter gets the same list that navigation and postExam index into.
        doHomeworkViewPager.setAdapter(new DoHomeworkFragmentViewPagerAdapter(getSupportFragmentManager(), topicBeanList, 0));
        // Timing starts here and is not reset by later page changes.
        startTime = System.currentTimeMillis();
        // Applies page 0: the previous arrow is hidden and the label reads 1/n.
        changeTopic();
    }

    private void bindClick() {
        previousArrow.setOnClickListener(this);
        nextArrow.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        switch (v.getId()) {
            case R.id.previous_arrow_image:
                // These checks keep currentPage in range. With 5 topics, next stops at index 4 and
                // previous stops at 0.
                if (currentPage > 0) {
                    currentPage--;
                    changeTopic();
                }
                break;
            case R.id.next_arrow_image:
                if (currentPage < topicBeanList.size() - 1) {
                    currentPage++;
                    changeTopic();
                }
                break;
            case R.id.submit_button:
                postExam();
                break;
            case R.id.back_arrow:
                showExitDialog(this);
                break;
        }
    }

    private void changeTopic() {
        // Posted on every page change; submission success and confirmed exit post the same
        // message.
        EventBus.getDefault().post(new AudioPauseEventMessage(1));
        previousArrow.setVisibility(currentPage == 0 ? View.GONE : View.VISIBLE);
        // With a single topic both arrows are hidden, since index 0 is both the first and the
        // last.
        nextArrow.setVisibility(currentPage == topicBeanList.size() - 1 ? View.GONE : View.VISIBLE);
        // Shown one-based, so currentPage 2 of 5 topics reads 3/5.
        topicPositionText.setText((currentPage + 1) + "/" + topicBeanList.size());
        doHomeworkViewPager.setCurrentItem(currentPage);
        hideSoftInputFromWindow();
    }

    /**
     * The first unanswered topic blocks submission and the pager jumps to it.
     */
    private void postExam() {
        // Builds [{itemId, answer}, ...] in topic order. Nothing is sent unless every topic
        // converts.
        JSONArray jsonArray = new JSONArray();
        try {
            for (int i = 0; i < topicBeanList.size(); i++) {
                // null while any part of the topic is unanswered
                TopicResult result = topicBeanList.get(i).toTopicResult();
                if (result == null) {
                    CommonUtils.showShortToast(this, "第" + (i + 1) + "题还没有作答");
                    currentPage = i;
                    changeTopic();
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("itemId", result.getId());
                // Choice answers are sent as plain strings, every other type as a JSON array.
                if (result.getItemType().equals("singleChoice") || result.getItemType().equals("multipleChoice")) {
                    jsonObject.put("answer", result.getAnswer());
                } else {
                    // new JSONArray throws JSONException when the answer text is not a JSON array.
                    // The catch below then aborts the whole submission with a retry toast.
                    jsonObject.put("answer", new JSONArray(result.getAnswer()));
                }
                jsonArray.put(jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showShortToast(this, "提交失败，请稍后重试");
            return;
        }
        // Created on the first submit and reused for later attempts. onDestroy cancels it and
        // clears the reference.
        if (studentSubmitExamEntry == null) {
            studentSubmitExamEntry = new StudentSubmitExamEntry(this, this);
        }
        // Integer division drops the fraction, so 95,800 ms becomes 95 seconds.
        long duration = (System.currentTimeMillis() - startTime) / 1000;
        // The dialog stays up until onSubmitFinish dismisses it.
        showProgressDialog(this, "正在提交,请稍后...");
        // All four values are sent as strings, with the answers as the serialized JSON array.
        studentSubmitExamEntry.submitExam(getUserModule().getUserId() + "", examinationBean.getId() + "", jsonArray.toString(), duration + "");
    }

    @Override
    public void onSubmitFinish(String result, String message, int correctRate) {
        dismissProgressDialog();
        // Only result code "0" counts as success. Any other code keeps the user on the page with
        // the server message, so they can submit again. A correctRate of 80 shows as 80%.
        if (result.equals("0")) {
            CommonUtils.showShortToast(this, "提交成功，正确率：" + correctRate + "%");
            EventBus.getDefault().post(new AudioPauseEventMessage(1));
            // RESULT_OK is set only here. Leaving through the exit dialog calls finish without
            // setting a result, so the default result is returned.
            setResult(RESULT_OK);
            finish();
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }

    public void showExitDialog(Context context) {
        final MaterialDialog mMaterialDialog = new MaterialDialog(context);
        mMaterialDialog.setTitle("提示");
        mMaterialDialog.setMessage("退出测试不保存记录，是否退出？");
        mMaterialDialog.setPositiveButton("退出", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaterialDialog.dismiss();
                // Sent before closing without submitting, as on every page change.
                EventBus.getDefault().post(new AudioPauseEventMessage(1));
                finish();
            }
        });
        mMaterialDialog.setNegativeButton("继续", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so it cannot close the page without confirmation. Other keys
        // keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (studentSubmitExamEntry != null) {
            // Cancels any pending submission and drops the reference.
            studentSubmitExamEntry.cancelEntry();
            studentSubmitExamEntry = null;
        }
    }
}
