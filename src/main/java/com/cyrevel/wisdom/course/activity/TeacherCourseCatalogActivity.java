/*
 * Hosts the teacher course catalog in a single container. A discipline chooser fragment is shown
 * first; on its requests, a resource list, collection, search or tools fragment is placed over it.
 * Each open method hides the chooser, adds the new fragment and records the transaction on the
 * back stack, so Back removes the fragment and shows the chooser again. onCreate reuses a chooser
 * restored after re-creation and only re-attaches this activity as its listener; otherwise
 * initView adds a fresh one.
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
import com.cyrevel.wisdom.course.fragment.TeacherCourseDisciplineChooseFragment;
import com.cyrevel.wisdom.course.fragment.TeacherDisciplineResourceListFragment;
import com.cyrevel.wisdom.course.fragment.TeacherResourceIntroduceFragment;
import com.cyrevel.wisdom.course.fragment.TeacherResourcePackageIntroduceFragment;

import java.util.ArrayList;

public class TeacherCourseCatalogActivity extends BaseActivity implements TeacherCourseDisciplineChooseFragment.TeacherCourseControlListener {

    private TeacherCourseDisciplineChooseFragment teacherCourseDisciplineChooseFragment;
    private TeacherDisciplineResourceListFragment teacherDisciplineResourceListFragment;
    private ResourceCollectionFragment resourceCollectionFragment;
    private ResourceSearchFragment resourceSearchFragment;
    private LittleToolsFragment littleToolsFragment;
    private TeacherResourceIntroduceFragment teacherResourceIntroduceFragment;
    private TeacherResourcePackageIntroduceFragment teacherResourcePackageIntroduceFragment;

    private String disciplineCode = "";
    private String grade = "";

    /**
     * Tag used both to add the chooser and to find it again after re-creation.
     */
    private static final String CHOOSER_TAG = "teacher_course_discipline_choose";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_management_control_layout);
        // Only a re-created activity can have a restored chooser, so the lookup is skipped on a
        // fresh start.
        if (savedInstanceState != null) {
            teacherCourseDisciplineChooseFragment = (TeacherCourseDisciplineChooseFragment) getSupportFragmentManager().findFragmentByTag(CHOOSER_TAG);
        }
        // A null here, whether on a fresh start or when the lookup found nothing, adds a new
        // chooser; a restored chooser only needs its listener back.
        if (teacherCourseDisciplineChooseFragment == null) {
            initView();
        } else {
            teacherCourseDisciplineChooseFragment.setListener(this);
        }
    }

    /**
     * Precondition: no chooser with CHOOSER_TAG exists yet, or a second one would be added to the
     * container.
     */
    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();

        teacherCourseDisciplineChooseFragment = TeacherCourseDisciplineChooseFragment.newInstance();
        teacherCourseDisciplineChooseFragment.setListener(this);
        beginTransaction.add(R.id.fragment_container, teacherCourseDisciplineChooseFragment, CHOOSER_TAG);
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
        // Each call builds a new list fragment; the field holds only the newest one.
        teacherDisciplineResourceListFragment = TeacherDisciplineResourceListFragment.newInstance(disciplineCode, grade);
        teacherDisciplineResourceListFragment.setListener(this);

        // Hiding rather than replacing keeps the chooser and its state alive under the new
        // fragment.
        beginTransaction.hide(teacherCourseDisciplineChooseFragment);
        beginTransaction.add(R.id.fragment_container, teacherDisciplineResourceListFragment);
        beginTransaction.show(teacherDisciplineResourceListFragment);
        // Back pops the whole transaction, removing the added fragment and showing the chooser
        // again.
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

        beginTransaction.hide(teacherCourseDisciplineChooseFragment);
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

        beginTransaction.hide(teacherCourseDisciplineChooseFragment);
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

        beginTransaction.hide(teacherCourseDisciplineChooseFragment);
        beginTransaction.add(R.id.fragment_container, littleToolsFragment);
        beginTransaction.show(littleToolsFragment);
        beginTransaction.addToBackStack(null);
        beginTransaction.commitAllowingStateLoss();
    }
}
