/*
 * Shows self-test records: a teacher first gets a student chooser, while any other user goes
 * straight to their own records. Both paths use examSource and objectId from the intent. From the
 * chooser, the listener callbacks stack a student-records or class-statistic fragment on top, with
 * back stack entries so the back key returns to the chooser. Fragments are added only on first
 * creation; after recreation the restored chooser is linked to this activity again in
 * onAttachFragment.
 */
package com.cyrevel.wisdom.cloud;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.fragment.STRecordsClassStatisticFragment;
import com.cyrevel.wisdom.fragment.STRecordsStudentRecordsFragment;
import com.cyrevel.wisdom.fragment.STRecordsTeacherChooseStudentFragment;

public class SelfTestRecordsActivity extends BaseActivity implements View.OnClickListener, STRecordsTeacherChooseStudentFragment.STRecordsListener {
    private STRecordsTeacherChooseStudentFragment stRecordsTeacherChooseStudentFragment;
    private STRecordsStudentRecordsFragment stRecordsStudentRecordsFragment;
    private STRecordsClassStatisticFragment stRecordsClassStatisticFragment;

    /**
     * Both default to empty strings when the intent lacks them and are passed unchanged to the
     * fragments.
     */
    private String examSource = "";//考试来源
    private String objectId = "";//对象ID


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain_fragment_standard_layout);
        ButterKnife.bind(this);
        getBundleExtras();
        // On recreation the fragment manager restores the earlier fragments itself; adding them
        // again here would stack duplicates.
        if (savedInstanceState == null) {
            initViews();
        }
        bindClick();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // Runs for restored fragments too, so a chooser brought back after recreation gets this
        // activity as its listener again; for one added in initViews the listener is simply set
        // twice.
        if (fragment instanceof STRecordsTeacherChooseStudentFragment) {
            stRecordsTeacherChooseStudentFragment = (STRecordsTeacherChooseStudentFragment) fragment;
            stRecordsTeacherChooseStudentFragment.setListener(this);
        }
    }

    private void getBundleExtras() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null && bundle.containsKey("examSource")) {
            examSource = bundle.getString("examSource");
        }
        if (bundle != null && bundle.containsKey("objectId")) {
            objectId = bundle.getString("objectId");
        }
    }

    private void initViews() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Only the exact type "teacher" gets the chooser; every other user type sees their own
        // records.
        if (getUserModule().getUserType().equals("teacher")) {
            stRecordsTeacherChooseStudentFragment = STRecordsTeacherChooseStudentFragment.newInstance(examSource,objectId);
            stRecordsTeacherChooseStudentFragment.setListener(this);
            ft.add(R.id.fragment_container, stRecordsTeacherChooseStudentFragment);
        } else {
            // The own-records view is built from a bean that carries only the user id.
            HKStudentBean studentBean = new HKStudentBean();
            studentBean.setUserId(getUserModule().getUserId());
            stRecordsStudentRecordsFragment = STRecordsStudentRecordsFragment.newInstance(studentBean,examSource,objectId);
            ft.add(R.id.fragment_container, stRecordsStudentRecordsFragment);
        }
        ft.commitAllowingStateLoss();
    }

    public void bindClick() {
    }

    @Override
    public void onClick(View v) {
        onClickViewAnimal(v);
    }

    @Override
    protected void onViewClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onOpenStudentRecordsFragment(HKStudentBean hkStudentBean) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Added over the chooser instead of replacing it, so the chooser stays underneath and
        // reappears when the back key pops this entry.
        stRecordsStudentRecordsFragment = STRecordsStudentRecordsFragment.newInstance(hkStudentBean,examSource,objectId);
        ft.add(R.id.fragment_container, stRecordsStudentRecordsFragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onOpenClassStatisticFragment(String classId,String sourceId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Takes only the class and source ids; examSource and objectId are not passed on here.
        stRecordsClassStatisticFragment = STRecordsClassStatisticFragment.newInstance(classId,sourceId);
        ft.add(R.id.fragment_container, stRecordsClassStatisticFragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }


}
