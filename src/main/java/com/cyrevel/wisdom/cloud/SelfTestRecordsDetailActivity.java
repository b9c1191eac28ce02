/*
 * Shows one self-test record: a header with photo, title and score, then a five-column grid of the
 * record's questions fetched by record id. The HKStudentBean and StudentSTRecordBean arrive as
 * parcelables in the intent; initViews fills the header, builds the adapter and starts the load,
 * and onGetExamSelfInfoFinish fills the grid. Tapping a question opens DoSelfTestingActivity at
 * that question with the loaded SelfTestingBean.
 */
package com.cyrevel.wisdom.cloud;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrevel.fresco.ImageLoader;
import com.cyrevel.ui.RecycleEmptyView;
import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.adapter.StRecordsDetailRecyclerAdapter;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.SelfTestingBean;
import com.cyrevel.wisdom.bean.StudentSTRecordBean;
import com.cyrevel.wisdom.entry.GetExaminationSelfInfoByIdEntry;
import com.cyrevel.wisdom.student.activity.DoSelfTestingActivity;

import java.math.BigDecimal;

public class SelfTestRecordsDetailActivity extends BaseActivity implements View.OnClickListener, GetExaminationSelfInfoByIdEntry.ExamSelfInfoByIdListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.homework_detail_list_recycler_view)
    RecyclerView recycleView;
    @BindView(R.id.recycler_empty_view)
    RecycleEmptyView emptyView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.homework_correct_rate)
    TextView homeworkCorrectRate;
    @BindView(R.id.student_photo)
    SimpleDraweeView studentPhoto;

    private StRecordsDetailRecyclerAdapter adapter;

    private GetExaminationSelfInfoByIdEntry getExaminationSelfInfoByIdEntry;

    /**
     * Read in initViews only for teachers; students get the photo from the user module instead.
     */
    private HKStudentBean studentBean;
    /**
     * Null until the question load succeeds, so a question tap before then passes null on.
     */
    private SelfTestingBean selfTestingBean;
    /**
     * Dereferenced in initViews for every user type, so the intent must carry it.
     */
    private StudentSTRecordBean recordBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_objective_homework_detail_layout);
        ButterKnife.bind(this);
        getBundleExtras();
        initViews();
        bindClick();
    }

    private void getBundleExtras() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null && bundle.containsKey("HKStudentBean")) {
            studentBean = bundle.getParcelable("HKStudentBean");
        }
        if (bundle != null && bundle.containsKey("StudentSTRecordBean")) {
            recordBean = bundle.getParcelable("StudentSTRecordBean");
        }
    }

    private void initViews() {
        if (getUserModule().getUserType().equals("teacher")) {
            ImageLoader.loadImage(studentPhoto, studentBean.getLogoUrl());
            title.setText(studentBean.getUserName() + "的练习详情");
            // BigDecimal.valueOf reads the double's decimal string, so 0.29 becomes exactly 29
            // where (int) (0.29 * 100) would give 28; fractions are cut off, so 0.856 gives 85.
            setStudentScore(BigDecimal.valueOf(studentBean.getCorrectRate()).movePointRight(2).intValue());
        } else {
            ImageLoader.loadImage(studentPhoto, getUserModule().getLogoUrl());
            title.setText("练习详情");
        }
        View share = findViewById(R.id.img_share);
        // The share view is hidden only if this layout contains one.
        if (share != null) {
            share.setVisibility(View.GONE);
        }

        // Runs for every user type after the branch above, so the header ends up showing the
        // record's userScore, replacing the rate a teacher's branch set just before.
        setStudentScore(recordBean.getUserScore());

        // Five questions per row.
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        recycleView.setLayoutManager(manager);
        adapter = new StRecordsDetailRecyclerAdapter(this, new StRecordsDetailRecyclerAdapter.StRecordsDetailListener() {
            @Override
            public void onTopicClick(int topicIndex) {
                Bundle bundle = new Bundle();
                bundle.putString("examSource", recordBean.getExamSource());
                bundle.putParcelable("SelfTestingBean", selfTestingBean);
                bundle.putInt("TopicIndex", topicIndex);
                openActivity(DoSelfTestingActivity.class, bundle);
            }
        });
        // 1 = spoken evaluation, 0 = normal
        if (recordBean.getExamSourceDesc() != null && recordBean.getExamSourceDesc().equals("口语评测")) {
            adapter.setAdapterState(1);
        } else {
            adapter.setAdapterState(0);
        }
        recycleView.setItemAnimator(new DefaultItemAnimator());
        recycleView.setAdapter(adapter);

        // The record id is sent as a string.
        getExaminationSelfInfoById(recordBean.getId() + "");
    }

    private void getExaminationSelfInfoById(String examinationId) {
        // One request object is created lazily and reused.
        if (getExaminationSelfInfoByIdEntry == null) {
            getExaminationSelfInfoByIdEntry = new GetExaminationSelfInfoByIdEntry(this, this);
        }
        showProgressDialog(this, "正在加载，请稍后...");
        getExaminationSelfInfoByIdEntry.getExaminationSelfInfoById(examinationId);
    }

    public void bindClick() {
        backArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        if (v.getId() == R.id.back_arrow) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onGetExamSelfInfoFinish(String code, String message, SelfTestingBean selfTestingBean) {
        dismissProgressDialog();
        if (code.equals("0")) {
            // A "0" code with no questions shows the server message instead of an empty grid.
            if (selfTestingBean == null || selfTestingBean.getItemList() == null || selfTestingBean.getItemList().size() == 0) {
                CommonUtils.showShortToast(this, message);
            } else {
                // The list is first passed through CommonUtils.initDataBaseTopicBeanList; that
                // same list then feeds the adapter and, on a tap, DoSelfTestingActivity.
                selfTestingBean.setItemList(CommonUtils.initDataBaseTopicBeanList(selfTestingBean.getItemList()));
                this.selfTestingBean = selfTestingBean;
                adapter.setData(selfTestingBean.getItemList());
            }
        } else {
            CommonUtils.showShortToast(this, message);
        }
    }


    public void setStudentScore(int correctRate) {
        // The returned colour must be a string Color.parseColor accepts, or parseColor throws
        // IllegalArgumentException.
        String textColor = CommonUtils.getTextColorByScore(correctRate);

        SpannableStringBuilder scoreText = new SpannableStringBuilder("");
        // Spoken-evaluation records show an average score without a percent sign; all others show
        // a correct rate with one.
        if (recordBean.getExamSourceDesc() != null && recordBean.getExamSourceDesc().equals("口语评测")) {
            scoreText.append("平均分 " + correctRate);
        } else {
            scoreText.append("正确率 " + correctRate + "%");
        }
        ForegroundColorSpan statusCorrectRate = new ForegroundColorSpan(Color.parseColor(textColor));
        // Both labels are three characters plus a space, so index 4 is where the number starts:
        // for 85 the text is 正确率 85%, eight characters, and characters 4 to 8, "85%", are
        // coloured.
        scoreText.setSpan(statusCorrectRate, 4, scoreText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        homeworkCorrectRate.setText(scoreText);
    }


}
