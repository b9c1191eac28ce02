/*
 * Hosts one fragment container. It starts with an introduction fragment for the ResourceBean
 * passed in the intent. When that fragment calls back through its listener interface, the
 * container switches to a student-choice fragment or a homework-catalog fragment. Each switch
 * replaces the container's content and is added to the back stack, so Back returns to the previous
 * fragment. The introduction is added only on a fresh start; after a restore, onAttachFragment
 * picks up the fragments the manager recreates and sets this activity as their listener again.
 */
package com.cyrevel.wisdom.cloud;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.cyrevel.utils.CommonUtils;
import com.cyrevel.wisdom.application.BaseActivity;
import com.cyrevel.wisdom.bean.ActiveBookBean;
import com.cyrevel.wisdom.bean.HKStudentBean;
import com.cyrevel.wisdom.bean.ResourceBean;
import com.cyrevel.wisdom.fragment.ActiveIntroduceFragment;
import com.cyrevel.wisdom.fragment.ActiveTeacherChooseStudentFragment;
import com.cyrevel.wisdom.student.fragment.ActiveHomeworkCatalogChooseFragment;

public class ActiveIntroduceActivity extends BaseActivity implements ActiveIntroduceFragment.ActiveHomeWorkListener, ActiveTeacherChooseStudentFragment.ActiveChooseStudentListener {
    private ResourceBean resourceBean;
    private ActiveIntroduceFragment introduceFragment;
    private ActiveTeacherChooseStudentFragment teacherChooseStudentFragment;
    private ActiveHomeworkCatalogChooseFragment catalogChooseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contain_fragment_standard_layout);
        getBundleExtras();
        if (savedInstanceState == null) {
            initView();
        }
    }

    /**
     * Runs for fragments that are re-attached after recreation as well as for new ones. Without
     * it, restored fragments would have no listener set from this activity instance.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof ActiveIntroduceFragment) {
            introduceFragment = (ActiveIntroduceFragment) fragment;
            introduceFragment.setListener(this);
        } else if (fragment instanceof ActiveTeacherChooseStudentFragment) {
            teacherChooseStudentFragment = (ActiveTeacherChooseStudentFragment) fragment;
            teacherChooseStudentFragment.setListener(this);
        }
    }

    /**
     * If the extras have no ResourceBean key, resourceBean stays null and the fragments below are
     * created with null. A key with a null value only shows a "missing parameter" toast, and the
     * screen still carries on.
     */
    private void getBundleExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("ResourceBean")) {
                resourceBean = bundle.getParcelable("ResourceBean");
                if (resourceBean == null) {
                    CommonUtils.showShortToast(this, "缺少必要参数");
                    return;
                }
            }
        }
    }

    private void initView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        introduceFragment = ActiveIntroduceFragment.newInstance(resourceBean);
        introduceFragment.setListener(this);
        transaction.add(R.id.fragment_container, introduceFragment);
        transaction.commit();
    }

    @Override
    public void onOpenHomeworkCatalog() {
        openCatalogChooseFragment(null,null);
    }

    @Override
    public void onOpenStudentChooseFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // commitAllowingStateLoss lets the switch go ahead even after state has been saved. In
        // that case the transaction may be lost on restore.
        teacherChooseStudentFragment = ActiveTeacherChooseStudentFragment.newInstance("activeTest", resourceBean);
        teacherChooseStudentFragment.setListener(this);
        transaction.replace(R.id.fragment_container, teacherChooseStudentFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Both arguments may be null. The plain catalog path passes null for both the student and the
     * book, while the student-records path passes the chosen student and book.
     */
    public void openCatalogChooseFragment(HKStudentBean hkStudentBean,ActiveBookBean activeRecordBook){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        catalogChooseFragment = ActiveHomeworkCatalogChooseFragment.newInstance(resourceBean, hkStudentBean,activeRecordBook);
        transaction.replace(R.id.fragment_container, catalogChooseFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onOpenStudentRecordsFragment(HKStudentBean studentBean,ActiveBookBean activeBook) {
        openCatalogChooseFragment(studentBean,activeBook);
    }
}
