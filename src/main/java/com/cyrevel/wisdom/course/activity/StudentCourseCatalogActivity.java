/*
 * Hosts the student course catalog in a single container. A discipline chooser fragment is shown
 * first; on the chooser's requests, a resource list, collection, search or tools fragment is
 * placed over it. Each open method hides the chooser, adds a new fragment and puts the transaction
 * on the back stack, so Back removes that fragment and shows the chooser again. initView finds the
 * chooser by tag when the fragment manager has restored it and only re-attaches the listener, so
 * no second chooser is added after re-creation.
 */
package com.cyrevel.wisdom.course.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.cloud.R;
import com.cyrevel.wisdom.course.fragment.LittleToolsFragment;
import com.cyrevel.wisdom.course.fragment.ResourceCollectionFragment;
import com.cyrevel.wisdom.course.fragment.ResourceSearchFragment;
import com.cyrevel.wisdom.course.fragment.StudentCourseDisciplineChooseFragment;
import com.cyrevel.wisdom.course.fragment.StudentDisciplineResourceListFragment;
import com.cyrevel.wisdom.course.fragment.TeacherCourseDisciplineChooseFragment;
import com.cyrevel.wisdom.course.fragment.TeacherResourceIntroduceFragment;
import com.cyrevel.wisdom.course.fragment.TeacherResourcePackageIntroduceFragment;

import java.util.ArrayList;

public class StudentCourseCatalogActivity extends BaseActivity implements TeacherCourseDisciplineChooseFragment.TeacherCourseControlListener {

    private StudentCourseDisciplineChooseFragment studentCourseDisciplineChooseFragment;
    private StudentDisciplineResourceListFragment studentDisciplineResourceListFragment;
    private ResourceCollectionFragment resourceCollectionFragment;
    private ResourceSearchFragment resourceSearchFragment;
    private LittleToolsFragment littleToolsFragment;
    private TeacherResourceIntroduceFragment teacherResourceIntroduceFragment;
    private TeacherResourcePackageIntroduceFragment teacherResourcePackageIntroduceFragment;

    /**
     * Hold the last values passed to openCourseListFragment.
     */
    private String disciplineCode = "";
    private String grade = "";

    /**
     * Tag used both to add the chooser and to find it again after re-creation.
     */
    private static final String TAG_DISCIPLINE_CHOOSE = "student_discipline_choose";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_management_control_layout);
        initView();
    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A chooser restored by the fragment manager is a new instance, so it needs its listener
        // set again, and nothing new is added.
        studentCourseDisciplineChooseFragment = (StudentCourseDisciplineChooseFragment) fragmentManager.findFragmentByTag(TAG_DISCIPLINE_CHOOSE);
        if (studentCourseDisciplineChooseFragment != null) {
            studentCourseDisciplineChooseFragment.setListener(this);
            return;
        }
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();

        studentCourseDisciplineChooseFragment = StudentCourseDisciplineChooseFragment.newInstance();
        studentCourseDisciplineChooseFragment.setListener(this);
        beginTransaction.add(R.id.fragment_container, studentCourseDisciplineChooseFragment, TAG_DISCIPLINE_CHOOSE);
        // commitAllowingStateLoss does not throw if state has already been saved, but such a
        // change can be lost if the activity is re-created.
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    public void openCourseListFragment(String disciplineCode, String grade) {
        this.disciplineCode = disciplineCode;
        this.grade = grade;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        studentDisciplineResourceListFragment = StudentDisciplineResourceListFragment.newInstance(disciplineCode, grade);
        studentDisciplineResourceListFragment.setListener(this);

        // Hiding rather than replacing keeps the chooser and its state alive under the new
        // fragment.
        beginTransaction.hide(studentCourseDisciplineChooseFragment);
        beginTransaction.add(R.id.fragment_container, studentDisciplineResourceListFragment);
        beginTransaction.show(studentDisciplineResourceListFragment);
        // addToBackStack(null) lets Back undo the whole transaction, removing the list fragment
        // and showing the chooser again.
        beginTransaction.addToBackStack(null);
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    public void openCollectionFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // Fragments added without a tag are restored by the manager after re-creation, but these
        // fields are not filled again.
        resourceCollectionFragment = ResourceCollectionFragment.newInstance();
        resourceCollectionFragment.setListener(this);

        beginTransaction.hide(studentCourseDisciplineChooseFragment);
        beginTransaction.add(R.id.fragment_container, resourceCollectionFragment);
        beginTransaction.show(resourceCollectionFragment);
        beginTransaction.addToBackStack(null);
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    public void openSearchFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        resourceSearchFragment = ResourceSearchFragment.newInstance(new ArrayList<>(), -1);
        resourceSearchFragment.setListener(this);

        beginTransaction.hide(studentCourseDisciplineChooseFragment);
        beginTransaction.add(R.id.fragment_container, resourceSearchFragment);
        beginTransaction.show(resourceSearchFragment);
        beginTransaction.addToBackStack(null);
        beginTransaction.commitAllowingStateLoss();
    }

    @Override
    public void openToolFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // Unlike the other open methods, this one sets no listener on the tools fragment.
        littleToolsFragment = LittleToolsFragment.newInstance();

        beginTransaction.hide(studentCourseDisciplineChooseFragment);
        beginTransaction.add(R.id.fragment_container, littleToolsFragment);
        beginTransaction.show(littleToolsFragment);
        beginTransaction.addToBackStack(null);
        beginTransaction.commitAllowingStateLoss();
    }
}
