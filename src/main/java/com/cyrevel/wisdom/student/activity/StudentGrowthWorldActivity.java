/*
 * Hosts the growth-world screen in a single fragment container. If the launching intent carries a
 * StudentBean, the root fragment is an AchievementFragment for that student's user id. Otherwise
 * the root is a GrowthWorldFragment. The fragments call back into the listener methods here. Each
 * of these hides the current fragment, adds a new one on top and records the change on the back
 * stack, so Back removes the new fragment and shows the hidden one again. Root fragments are
 * tagged so that a fragment the FragmentManager restores after recreation is reused rather than
 * added twice.
 */
package com.cyrevel.wisdom.student.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.AchievementLevelBean;
import com.cyrevel.wisdom.bean.StudentBean;
import com.cyrevel.wisdom.bean.UserScoreInfoBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.student.fragment.AchievementFragment;
import com.cyrevel.wisdom.student.fragment.AchievementInfoFragment;
import com.cyrevel.wisdom.student.fragment.GrowthWorldFragment;
import com.cyrevel.wisdom.student.fragment.UserScoreListFragment;

/**
 * 成长世界
 */
public class StudentGrowthWorldActivity extends BaseActivity implements View.OnClickListener,AchievementFragment.AchievementListener{

    /**
     * Set only from the "StudentBean" extra. When it is null, initView uses the growth-world root
     * instead of the achievement root.
     */
    private StudentBean studentBean;

    private AchievementFragment achievementFragment;
    private AchievementInfoFragment achievementInfoFragment;
    private GrowthWorldFragment growthWorldFragment;
    private UserScoreListFragment userScoreListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain_fragment_standard_layout);
        ButterKnife.bind(this);
        // Extras must be read before initView, because initView branches on studentBean.
        getBundleExtras();
        initView();
        bindClicks();
    }


    private void getBundleExtras() {

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("StudentBean")) {
                studentBean = (StudentBean) bundle.getParcelable("StudentBean");
            }
        }
    }


    private void initView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction =fm.beginTransaction();

        if (studentBean!=null){
            // Looking up by tag first finds a fragment the FragmentManager restored after
            // recreation; adding a new one would stack a duplicate in the container. The listener
            // is attached on both paths, since the lookup can return an instance this activity
            // object did not create.
            achievementFragment = (AchievementFragment) fm.findFragmentByTag("rootAchievement");
            if (achievementFragment == null) {
                achievementFragment = AchievementFragment.newInstance(studentBean.getUserId());
                transaction.add(R.id.fragment_container,achievementFragment,"rootAchievement");
            }
            achievementFragment.setListener(this);
        }else {
            growthWorldFragment = (GrowthWorldFragment) fm.findFragmentByTag("rootGrowthWorld");
            if (growthWorldFragment == null) {
                growthWorldFragment = GrowthWorldFragment.newInstance();
                transaction.add(R.id.fragment_container,growthWorldFragment,"rootGrowthWorld");
            }
            growthWorldFragment.setListener(this);
        }

        // commitAllowingStateLoss does not throw if state was already saved. When the root was
        // found by tag, the transaction is empty and committing it changes nothing.
        transaction.commitAllowingStateLoss();
    }


    private void bindClicks() {
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    public void onViewClick(View view) {
    }

    @Override
    public void onOpenUserScoreListFragment(UserScoreInfoBean userScoreInfoBean) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction =fm.beginTransaction();
        if (growthWorldFragment!=null){
            transaction.hide(growthWorldFragment);
        }
        // A new instance is created on every call and added without a tag, so repeated calls stack
        // separate copies, each removed by one Back press.
        userScoreListFragment = UserScoreListFragment.newInstance(userScoreInfoBean);
        transaction.add(R.id.fragment_container,userScoreListFragment);
        transaction.addToBackStack(null);
        // Plain commit throws IllegalStateException if it runs after the activity's state has been
        // saved.
        transaction.commit();
    }

    @Override
    public void onOpenAchievementFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction =fm.beginTransaction();
        if (growthWorldFragment!=null){
            transaction.hide(growthWorldFragment);
        }
        // Uses the signed-in user's id from the user module, not studentBean. The field is
        // overwritten, so onOpenAchievementInfoFragment later hides this newest instance.
        achievementFragment = AchievementFragment.newInstance(getUserModule().getUserId());
        achievementFragment.setListener(this);
        transaction.add(R.id.fragment_container,achievementFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onOpenAchievementInfoFragment(AchievementLevelBean bean) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction =fm.beginTransaction();
        // Hides whichever AchievementFragment the field last held: the root or the one pushed by
        // onOpenAchievementFragment.
        if (achievementFragment!=null){
            transaction.hide(achievementFragment);
        }
        achievementInfoFragment = AchievementInfoFragment.newInstance(bean);
        transaction.add(R.id.fragment_container,achievementInfoFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
