/*
 * Hosts a sequence of class-management screens in one container, choosing the first screen from
 * the "FragmentState" extra. Each hosted fragment gets this activity as its
 * ClassManageControlListener and asks it, through the open methods, to move to the next step:
 * region, then area, then school, then grade, class and discipline. Later steps replace the
 * current fragment and go on the back stack, so back returns one step at a time. Back presses set
 * RESULT_OK, and permission results are passed on to the region fragment.
 */
package com.cyrevel.wisdom.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ClassActiveCodeBean;
import com.cyrevel.wisdom.bean.SchoolBean;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.im.ClassManageControlListener;
import com.cyrevel.wisdom.teacher.fragment.GradeClassDisciplineChooseFragment;
import com.cyrevel.wisdom.teacher.fragment.MineCMNumberManagementFragment;
import com.cyrevel.wisdom.teacher.fragment.RegionAreaChooseFragment;
import com.cyrevel.wisdom.teacher.fragment.RegionChooseFragment;
import com.cyrevel.wisdom.teacher.fragment.SchoolChooseFragment;
import com.cyrevel.wisdom.teacher.fragment.StudentEnterActiveCodeFragment;
import com.cyrevel.wisdom.teacher.fragment.TeacherEnterActiveCodeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师班级管理控制Activity
 */

public class TeacherClassManagementControlActivity extends BaseActivity implements ClassManageControlListener {

    private StudentEnterActiveCodeFragment studentEnterActiveCodeFragment;
    private TeacherEnterActiveCodeFragment teacherEnterActiveCodeFragment;
    private MineCMNumberManagementFragment mineCMNumberManagementFragment;
    private RegionChooseFragment regionChooseFragment;
    private RegionAreaChooseFragment regionAreaChooseFragment;
    private SchoolChooseFragment schoolChooseFragment;
    private GradeClassDisciplineChooseFragment gradeClassDisciplineChooseFragment;

    private ClassActiveCodeBean classActiveCodeBean;

    private List<ClassActiveCodeBean> classActiveCodeBeenList = new ArrayList<>();
    /**
     * -1 matches no case in initView, so without the extra the transaction commits with nothing in
     * the container.
     */
    private int fragmentState = -1;

    /**
     * Possible values of the "FragmentState" extra, each selecting a first screen in initView.
     */
    private final int NumberManagement = 0;
    private final int EnterActiveCode = 1;
    private final int ChooseRegion = 2;
    private final int CreateClass = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_management_control_layout);

        // Extras are read on every creation, restored or not, so the fields match the intent
        // either way.
        getBundleExtras();
        // On re-creation the FragmentManager restores the fragments already in the container, and
        // adding the first screen again would stack a second copy.
        if (savedInstanceState == null) {
            initView();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // This runs for new and restored fragments alike, so restored region and area fragments
        // get the field and the listener back. Other fragment types are wired only where they are
        // created.
        if (fragment instanceof RegionChooseFragment) {
            regionChooseFragment = (RegionChooseFragment) fragment;
            regionChooseFragment.setClassManageControlListener(this);
        } else if (fragment instanceof RegionAreaChooseFragment) {
            regionAreaChooseFragment = (RegionAreaChooseFragment) fragment;
            regionAreaChooseFragment.setClassManageControlListener(this);
        }
    }

    private void getBundleExtras() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // Each extra is optional. Missing extras leave the defaults: a null bean, state -1 and an
        // empty list.
        if (bundle != null && bundle.containsKey("ClassActiveCodeBean")) {
            classActiveCodeBean = bundle.getParcelable("ClassActiveCodeBean");
        }

        if (bundle != null && bundle.containsKey("FragmentState")) {
            fragmentState = bundle.getInt("FragmentState");
        }

        if (bundle != null && bundle.containsKey("ClassActiveCodeBeenList")) {
            classActiveCodeBeenList = bundle.getParcelableArrayList("ClassActiveCodeBeenList");
        }
    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (fragmentState) {
            case NumberManagement:
                mineCMNumberManagementFragment = MineCMNumberManagementFragment.newInstance(classActiveCodeBean);
                mineCMNumberManagementFragment.setClassManageControlListener(this);
                fragmentTransaction.add(R.id.fragment_container, mineCMNumberManagementFragment);
                break;
            case EnterActiveCode:
                // Any user type other than "teacher" gets the student activation screen.
                if (getUserModule().getUserType().equals("teacher")){
                    teacherEnterActiveCodeFragment = TeacherEnterActiveCodeFragment.newInstance();
                    teacherEnterActiveCodeFragment.setClassManageControlListener(this);
                    fragmentTransaction.add(R.id.fragment_container, teacherEnterActiveCodeFragment);
                }else{
                    studentEnterActiveCodeFragment = StudentEnterActiveCodeFragment.newInstance();
                    studentEnterActiveCodeFragment.setClassManageControlListener(this);
                    fragmentTransaction.add(R.id.fragment_container, studentEnterActiveCodeFragment);
                }
                break;
            case ChooseRegion:
                regionChooseFragment = RegionChooseFragment.newInstance();
                regionChooseFragment.setClassManageControlListener(this);
                fragmentTransaction.add(R.id.fragment_container, regionChooseFragment);
                break;
            case CreateClass:
                // The cast holds because both the field's default and getParcelableArrayList yield
                // an ArrayList. No school is passed here, while
                // openGradeClassDisplineChooseFragment passes the one chosen in the school step.
                gradeClassDisciplineChooseFragment = GradeClassDisciplineChooseFragment.newInstance(null, (ArrayList<ClassActiveCodeBean>) classActiveCodeBeenList);
                gradeClassDisciplineChooseFragment.setClassManageControlListener(this);
                fragmentTransaction.add(R.id.fragment_container, gradeClassDisciplineChooseFragment);
                break;
        }
        // The first screen is added without addToBackStack, so back from it leaves the activity.
        // commitAllowingStateLoss commits even after state has been saved, accepting that the
        // change may be lost on restore rather than throwing.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void openRegionAreaFragment(String region) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        regionAreaChooseFragment = RegionAreaChooseFragment.newInstance(region);
        regionAreaChooseFragment.setClassManageControlListener(this);
        // replace removes the current step's fragment, and addToBackStack lets back undo the
        // replace and show the previous step again.
        fragmentTransaction.replace(R.id.fragment_container, regionAreaChooseFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void openSchoolChooseFragment(int schoolType) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // schoolType is passed unchanged to the new fragment's factory.
        schoolChooseFragment = SchoolChooseFragment.newInstance(schoolType);
        schoolChooseFragment.setClassManageControlListener(this);
        fragmentTransaction.replace(R.id.fragment_container, schoolChooseFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }


    @Override
    public void openGradeClassDisplineChooseFragment(SchoolBean chooseSchool, ArrayList<ClassActiveCodeBean> classActiveCodeBeenList) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        gradeClassDisciplineChooseFragment = GradeClassDisciplineChooseFragment.newInstance(chooseSchool, classActiveCodeBeenList);
        gradeClassDisciplineChooseFragment.setClassManageControlListener(this);
        fragmentTransaction.replace(R.id.fragment_container, gradeClassDisciplineChooseFragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void popBackStackToCMFragment() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A result is delivered only when the activity finishes. Setting it on each back press
            // makes the press that finishes return RESULT_OK, even if earlier presses only popped
            // the back stack.
            setResult(RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (regionChooseFragment != null){
            // Only the region fragment receives the forwarded results. The field is null until
            // that step has been created or restored.
            regionChooseFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
