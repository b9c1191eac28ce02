/*
 * Shows the optimized-practice category menu. onCreate binds the views, then bindClicks fills a
 * fixed discipline list and registers this activity on the back arrow and the three category
 * panels. onViewClick switches on the clicked view's id. The back arrow finishes, and the
 * high-frequency-error and mock-exam panels open StudentSelfTestingActivity with a HomeIconBean
 * that carries a category code, its title and the discipline list.
 */
package com.cyrevel.wisdom.student.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrevel.ui.autolayout.AutoRelativeLayout;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.DisciplineBean;
import com.cyrevel.wisdom.bean.HomeIconBean;
import com.cyrevel.wisdom.cloud.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 优化练习 分类
 */
public class StudentOptimizationTestClassifyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.back_arrow)
    ImageView backArrow;
    @BindView(R.id.high_wrong_test_view)
    AutoRelativeLayout highWrongTestView;
    @BindView(R.id.simulate_real_test_view)
    AutoRelativeLayout simulateRealTestView;
    @BindView(R.id.special_test_view)
    AutoRelativeLayout specialTestView;

    /**
     * Filled by initDisciplineList in the order Chinese, Math, English, which follows the add
     * calls rather than the variable names.
     */
    public List<DisciplineBean> disciplineList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_optimization_test_classify_layout);
        // Binding must happen before bindClicks, which dereferences the bound view fields; before
        // bind they are still null.
        ButterKnife.bind(this);
        getBundleExtras();
        initView();
        bindClicks();
    }

    private void getBundleExtras() {
        getIntent().getExtras();
    }

    private void initView() {
    }


    private void bindClicks() {
        initDisciplineList();
        highWrongTestView.setOnClickListener(this);
        backArrow.setOnClickListener(this);
        simulateRealTestView.setOnClickListener(this);
        specialTestView.setOnClickListener(this);
    }

    private void initDisciplineList() {
        // Clearing first keeps the list at three entries if the method runs again.
        disciplineList.clear();
        DisciplineBean disciplineBean1 = new DisciplineBean("Chinese", "语文");
        DisciplineBean disciplineBean2 = new DisciplineBean("English", "英语");
        DisciplineBean disciplineBean3 = new DisciplineBean("Math", "数学");
        disciplineList.add(disciplineBean1);
        disciplineList.add(disciplineBean3);
        disciplineList.add(disciplineBean2);
    }

    @Override
    public void onClick(View v) {

        onClickViewAnimal(v);

    }

    @Override
    protected void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back_arrow:
                finish();
                break;
            case R.id.high_wrong_test_view:
                //高频错题卷
                openSelfTestingActivity("highWrongTest", "高频错题卷");
                break;
            case R.id.simulate_real_test_view:
                //模卷真题卷
                openSelfTestingActivity("simulateRealTest", "模卷真题卷");
                break;
            default:
                break;
        }
    }

    public void openSelfTestingActivity(String tcode, String tname) {
        Bundle bundle = new Bundle();
        HomeIconBean bean = new HomeIconBean();
        bean.setTcode(tcode);
        bean.setTitle(tname);
        bean.setDisciplineList(disciplineList);
        // The "HomeIconBean" key matches the one StudentSelfTestingActivity reads. The category
        // code travels as tcode and the display name as title.
        bundle.putParcelable("HomeIconBean", bean);
        openActivity(StudentSelfTestingActivity.class, bundle);
    }


}
