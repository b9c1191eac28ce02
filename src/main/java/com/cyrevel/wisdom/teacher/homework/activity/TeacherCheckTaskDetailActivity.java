/*
 * Hosts TeacherCheckTaskDetailFragment in a standard container layout and gives it the task from
 * the intent. If the activity is recreated, the fragment already in the container is reused
 * instead of adding a second one. Activity results are forwarded to that fragment.
 */
package com.cyrevel.wisdom.teacher.homework.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.HomeworkTaskInfoBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.teacher.homework.fragment.TeacherCheckTaskDetailFragment;

public class TeacherCheckTaskDetailActivity extends BaseActivity {

    /**
     * Stays null when the intent has no "HomeworkTaskInfoBean" extra, and is passed to the
     * fragment unchanged.
     */
    private HomeworkTaskInfoBean taskInfoBean;

    private TeacherCheckTaskDetailFragment teacherCheckTaskDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain_fragment_standard_layout);

        getExtraBundles();

        initViews();
    }

    private void getExtraBundles() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("HomeworkTaskInfoBean")) {
            taskInfoBean = bundle.getParcelable("HomeworkTaskInfoBean");
        }
    }

    private void initViews() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // After recreation the fragment manager already holds the fragment, so that instance is
        // picked up instead of a duplicate being added.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof TeacherCheckTaskDetailFragment) {
            teacherCheckTaskDetailFragment = (TeacherCheckTaskDetailFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        }
        if (teacherCheckTaskDetailFragment == null) {
            teacherCheckTaskDetailFragment = TeacherCheckTaskDetailFragment.newInstance(taskInfoBean);
            fragmentTransaction.add(R.id.fragment_container, teacherCheckTaskDetailFragment);
        }
        // The commit runs even when nothing was added; in that case the transaction is empty.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets activities started from the fragment deliver their results to it.
        if (teacherCheckTaskDetailFragment != null) {
            teacherCheckTaskDetailFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
